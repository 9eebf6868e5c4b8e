/*
 * Callback pair receiving either a parsed result with optional messages or an error object.
 */
package com.melvevan.applock.data.network.core;

import com.melvevan.applock.data.model.ErrorObj;

public interface APIListener<T> {

  void onSuccess(T t, String... mess);

  void onFailure(ErrorObj errorObj);

}
