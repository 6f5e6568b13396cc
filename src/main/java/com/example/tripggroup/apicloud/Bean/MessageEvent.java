/*
 * Holds a source label and an int result code. The one-argument constructor leaves code at 0, so
 * an event built with it reads as success.
 */
package com.example.tripggroup.apicloud.Bean;

/**
 * EventBus 消息：message 标明来源（"weixinPay"、"SignatureActivity"），code 为结果码（0 成功）
 */
public class MessageEvent {
    private String message;
    private int code;

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }
}
