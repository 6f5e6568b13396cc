/*
 * Holds a single shared static callback that receives an integer error code.
 */
package com.example.tripggroup.hotels.activity;

public class WXShareResult {
    public interface WXResult {
        void OnResult(int errCode);
    }

    public static WXResult result;
}
