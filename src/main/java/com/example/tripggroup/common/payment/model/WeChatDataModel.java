package com.example.tripggroup.common.payment.model;

/** The backend's answer to a WeChat pre-pay request (WxPayApp): the code, a message and the pre-pay order. */
public class WeChatDataModel {
    /**
     * There are no setters or constructor, so only a name-based JSON mapper can fill these fields.
     * Field names must match the reply's keys exactly (Code, Message, Result, and the snake_case
     * keys below).
     */
    private int Code;
    private String Message;
    private ResultBean Result;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {
        private String appid;
        private String mch_id;
        private String prepay_id;
        private String nonce_str;

        public String getAppid() {
            return appid;
        }

        public String getMch_id() {
            return mch_id;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }
    }
}
