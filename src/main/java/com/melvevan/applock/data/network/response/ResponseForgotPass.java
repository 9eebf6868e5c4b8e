/*
 * Gson maps the forgot-password reply onto these two public string fields, response_message and
 * response_code; the getters and setters read and write them directly.
 */
package com.melvevan.applock.data.network.response;

import com.google.gson.annotations.SerializedName;

public class ResponseForgotPass {

  @SerializedName("response_message")
  public String responseMessage;
  @SerializedName("response_code")
  public String responseCode;

  public String getReponseMessage() {
    return responseMessage;
  }

  public String getResponseCode() {
    return responseCode;
  }

  public void setReponseMessage(String responseMessage) {
    this.responseMessage = responseMessage;
  }

  public void setResponseCode(String responseCode) {
    this.responseCode = responseCode;
  }
}
