// Stand-in for Baidu speech SDK's com.baidu.speech.EventListener.
package com.baidu.speech;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
