/*
 * Reads the signed-in user's details from the "keys" preferences file, and adds a millisecond
 * timestamp and a blank-string test.
 */
package com.example.tripggroup.common.commonutils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 读取登录时保存在 "keys" 里的用户信息，及几个小判断
 */
public class Tools {

    /**
     * Each getter below goes through here, so a key that is missing from "keys" comes back as ""
     * and never as null.
     */
    private static String read(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("keys", Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    /** 登录账号 */
    public static String getUserCode(Context context) {
        return read(context, "user_code");
    }

    /** 第三方接入用的用户标识（登录账号） */
    public static String getUserId2(Context context) {
        // Reads the same "user_code" key as getUserCode, so both getters always return the same
        // value.
        return read(context, "user_code");
    }

    /** 中文姓名 */
    public static String getUserName(Context context) {
        return read(context, "cname");
    }

    /** 公司id */
    public static String getComId(Context context) {
        return read(context, "company_id");
    }

    /** 部门id */
    public static String getDepId(Context context) {
        return read(context, "dept_id");
    }

    /** 精确到毫秒的时间串 yyyyMMddHHmmssSSS */
    public static String getDateSSS() {
        // The result is 17 digits, in the order year, month, day, hour, minute, second and
        // millisecond.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
    }

    /** null、空串或 "null" 都算空 */
    public static boolean isStringNull(String str) {
        // The value is trimmed before both tests, so "   " and " NULL " are both treated as empty.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }
}
