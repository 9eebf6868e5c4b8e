/*
 * Offers a lazily created shared helper whose forgotPassword builds the Retrofit request from the
 * inherited service and hands it, with the caller's listener, to enqueueCall.
 */
package com.melvevan.applock.data.network;

import com.melvevan.applock.data.network.core.APIListener;
import com.melvevan.applock.data.network.core.BaseAPIHelper;
import com.melvevan.applock.data.network.response.ResponseForgotPass;

public class APIHelper extends BaseAPIHelper {

  public static APIHelper mApiHelper;

  public static APIHelper getInstance() {
    // The first call constructs the helper, which also builds the shared service.
    if (mApiHelper == null) {
      mApiHelper = new APIHelper();
    }
    return mApiHelper;
  }

  public void forgotPassword(String app_name, String reset_mail, String reset_code,
      APIListener<ResponseForgotPass> apiListener) {
    enqueueCall(mApiService.forgotPassword(app_name, reset_mail, reset_code), apiListener);
  }
}
