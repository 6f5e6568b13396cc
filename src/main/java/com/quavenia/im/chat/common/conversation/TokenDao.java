/*
 * Base for storing Token values in the "token" table under a string key, with subclasses providing
 * save and read; the static delete removes rows by username.
 */
package com.quavenia.im.chat.common.conversation;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavenia.im.chat.common.entity.Token;
import com.quavenia.im.util.log.JXLog;

/**
 * 本地缓存访问token的dao
 */
public abstract class TokenDao extends BaseDao {

    /**
     * Table name for the subclasses; deleteByUsername uses the same name as a literal because it
     * is static.
     */
    protected final String tableName = "token";

    /**
     * 保存token
     */
    public abstract void saveToken(String tn, Token token);

    /**
     * 获取保存的token
     */
    public abstract Token getToken(String tn);

    /**
     * Returns the number of deleted rows, or 0 when the helper is missing or an exception is
     * caught and logged.
     */
    public static int deleteByUsername(String username) {
        int count = 0;
        try {
            SQLiteOpenHelper helper = BaseDao.getDbHelper();
            if (helper == null) {
                return count;
            }
            SQLiteDatabase database = helper.getWritableDatabase();
            String sql = "username=?";
            count = database.delete("token", sql, new String[]{username});
        } catch (Exception e) {
            JXLog.e(JXLog.Module.config, "token", "delete", e.getMessage(), e);

        }
        return count;
    }
}
