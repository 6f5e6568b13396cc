/*
 * Holds one string helper that treats null or blank text as empty.
 */
package com.example.tripggroup.hotels.gdmap;

/**
 * 高德地图相关的小工具
 */
public class AMapUtil {

    /** 空、null或只有空白时为true */
    public static boolean IsEmptyOrNullString(String s) {
        return s == null || s.trim().length() == 0;
    }
}
