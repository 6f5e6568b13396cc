/*
 * Base event type with a nested network-error event that carries a tip string, defaulted unless
 * one is passed in.
 */
package com.example.tripggroup.hotels.event;

public class BaseEvent {

    public static class OnWebDataError{

        public String tip = "网络不给力哦...";

        public OnWebDataError() {
        }

        public OnWebDataError(String tip) {
            this.tip = tip;
        }
    }
}
