// Stand-in for the litesuits ORM library: the app uses only this class's log tag.
package com.litesuits.orm.db.utils;

public final class DataUtil {

    public static final String TAG = "DataUtil";

    private DataUtil() {
    }
}
