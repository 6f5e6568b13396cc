package com.quavenia.im.chat.common.conversation;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * IM 本地库（会话、消息、群、群成员、token 五张表）。init 之前 getHelper 为 null，各 dao 此时什么都不做。
 */
public abstract class BaseDao {
    private static final String DB_NAME = "jxim.db";
    private static final int DB_VERSION = 1;
    private static SQLiteOpenHelper helper;

    /**
     * 打开这个应用 Context 的本地库（换了 Context 时关掉原来的）
     */
    public static synchronized void init(Context context) {
        if (helper != null) {
            helper.close();
        }
        helper = new DbHelper(context.getApplicationContext());
    }

    protected static SQLiteOpenHelper getHelper() {
        return helper;
    }

    public static SQLiteOpenHelper getDbHelper() {
        return helper;
    }

    private static final class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table conversation (_id integer primary key autoincrement, username text, chat_type integer,"
                    + " subject text, session_id text, session_status integer, nickname text, ip text, ip_locator text,"
                    + " sequence text, customer_id text, channel text, cs_skills_id text, date integer default 0,"
                    + " suborg_id text, pid text, store_id text, logo_url text, top integer default 0, top_time integer default 0,"
                    + " unread_count integer default 0, msg_type integer default 0, burn integer default -1, content text)");
            db.execSQL("create table message (_id integer primary key autoincrement, conversation_id integer, username text,"
                    + " content text, record integer default 0, date integer, direction integer, chat_type integer, msg_type integer,"
                    + " delivery_required integer default 0, display_required integer default 0, status integer,"
                    + " displayed integer default 0, burned integer default 0, burn integer default -1, message_id text,"
                    + " session_id text, channel_no text)");
            db.execSQL("create table group_chat (_id integer primary key autoincrement, group_id text, can_invite integer,"
                    + " can_change_subject integer, date integer, description text, direction integer, is_public integer,"
                    + " verify_required integer, jid text, max_count integer, owner text, policy integer, subject text, remark text)");
            db.execSQL("create table group_member (_id integer primary key autoincrement, group_id text, username text)");
            db.execSQL("create table token (_id integer primary key autoincrement, username text, token text, expire_time integer)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
