/*
 * Retrofit declaration of the forgot_password GET endpoint; the three arguments become query
 * parameters and the reply parses into ResponseForgotPass.
 */
package com.melvevan.applock.data.network;

import com.melvevan.applock.data.network.response.ResponseForgotPass;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIInterface {

  @GET("forgot_password")
  Call<ResponseForgotPass> forgotPassword(@Query("app_name") String app_name,
      @Query("reset_mail") String reset_mail,
      @Query("reset_code") String reset_code);
}
