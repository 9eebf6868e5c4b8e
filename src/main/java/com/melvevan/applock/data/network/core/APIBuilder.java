package com.melvevan.applock.data.network.core;

import com.melvevan.applock.utils.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the app's API: JSON through Gson, against Constants.BASE_URL.
 */
public class APIBuilder {

  public static Retrofit getApiBuilder() {
    return new Retrofit.Builder()
        .baseUrl(Constants.BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .build();
  }
}
