package com.melvevan.applock.data.network.core;

import com.melvevan.applock.utils.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the app's API: JSON through Gson, against the system property
 * "applock.base_url", or Constants.BASE_URL when it is not set.
 */
public class APIBuilder {

  public static Retrofit getApiBuilder() {
    return new Retrofit.Builder()
        .baseUrl(System.getProperty("applock.base_url", Constants.BASE_URL))
        .addConverterFactory(GsonConverterFactory.create())
        .build();
  }
}
