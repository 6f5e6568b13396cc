/*
 * Wraps one JSON string, set in the constructor and only read back afterwards.
 */
package com.example.tripggroup.plane.model;

public class ToSendJsonH5 {
  private String mJsonString;

  public ToSendJsonH5(String jsonString) {
    mJsonString = jsonString;
  }

  public String getmJsonString() {
    return mJsonString;
  }

}
