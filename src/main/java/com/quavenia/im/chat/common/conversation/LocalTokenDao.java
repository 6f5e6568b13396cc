package com.quavenia.im.chat.common.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavenia.im.chat.common.entity.Token;
import com.quavenia.im.util.log.JXLog;

/**
 * token 表的本地实现：每个用户名存一条，再存即替换
 */
public final class LocalTokenDao extends TokenDao {

    @Override
    public void saveToken(String tn, Token token) {
        SQLiteOpenHelper helper = getHelper();
        if (helper == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(tableName, "username=?", new String[]{tn});
            ContentValues values = new ContentValues();
            values.put("username", tn);
            values.put("token", token.getToken());
            values.put("expire_time", token.getExpireTime());
            db.insert(tableName, null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            JXLog.e(JXLog.Module.config, "token", "save", e.getMessage(), e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 没有存过时为 null
     */
    @Override
    public Token getToken(String tn) {
        SQLiteOpenHelper helper = getHelper();
        if (helper == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().query(tableName, new String[]{"token", "expire_time"},
                    "username=?", new String[]{tn}, null, null, null);
            if (cursor.moveToFirst()) {
                return new Token(cursor.getString(0), cursor.getLong(1));
            }
        } catch (Exception e) {
            JXLog.e(JXLog.Module.config, "token", "get", e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
