/*
 * Creates the Retrofit service and runs calls asynchronously, passing each body or error message
 * to an APIListener.
 */
package com.melvevan.applock.data.network.core;

import com.melvevan.applock.data.model.ErrorObj;
import com.melvevan.applock.data.network.APIInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class BaseAPIHelper {

  public static APIInterface mApiService;

  /**
   * Each construction rebuilds the static service shared by every instance and subclass.
   */
  public BaseAPIHelper() {
    mApiService = APIBuilder.getApiBuilder().create(APIInterface.class);
  }

  public <T> void enqueueCall(Call<T> call, final APIListener apiListener) {
    call.enqueue(new Callback<T>() {
      @Override
      public void onResponse(Call<T> call, Response<T> response) {

        // Only a 2xx status delivers the body; any other status sends the HTTP reason phrase as
        // the error.
        if (response.isSuccessful()) {
          apiListener.onSuccess(response.body());
          Timber.d("success");
        } else {
          apiListener.onFailure(new ErrorObj(response.message()));
          Timber.d("failure : " + response.message());
        }
      }

      @Override
      public void onFailure(Call<T> call, Throwable t) {
        // Reached on network or conversion errors; only the throwable's message is kept.
        apiListener.onFailure(new ErrorObj(t.getMessage()));
        Timber.d("failure : " + t.getMessage());
      }
    });
  }

}
