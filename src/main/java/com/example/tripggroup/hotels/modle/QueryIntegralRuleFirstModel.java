/*
 * Response holder with getters only, so parsing fills the private fields directly. A missing key
 * leaves statusCode or ispush at 0 and data or image null.
 */
package com.example.tripggroup.hotels.modle;

/**
 * 首单积分规则查询结果（gson 解析）：statusCode 为 200 时 data 有效
 */
public class QueryIntegralRuleFirstModel {
    private int statusCode;
    private DataBean data;

    public int getStatusCode() {
        return statusCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 1 为弹出首单提示 */
        private int ispush;
        private String image;

        public int getIspush() {
            return ispush;
        }

        public String getImage() {
            return image;
        }
    }
}
