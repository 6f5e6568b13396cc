/*
 * Stores group chat records in the "group_chat" table of the shared SQLite database from
 * BaseDao.getDbHelper() and reads them back as JXGroupChat objects. The single-record insert and
 * update wrap their argument in a one-element list and hand it to the private batch methods, which
 * write every row inside one transaction. Booleans are stored as 0/1 integers and read back by
 * comparing with 1. The instance writers are synchronized on the singleton, but the static readers
 * and the delete are not. Each method returns quietly when the helper is null, and exceptions
 * caught in its try block are printed or logged rather than rethrown.
 */
package com.quavenia.im.chat.common.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.quavenia.im.chat.common.entity.JXGroupChat;
import com.quavenia.im.util.log.JXLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊table
 *
 */
public final class GroupChatDao extends BaseDao {

    /**
     * Log tag for the instance methods; the static methods cannot read an instance field, so they
     * pass the literal "JXGroupChatDao" instead.
     */
    private final String tag = "JXGroupChatDao";

    /**
     * Private so that the only instance is the one created by Holder.
     */
    private GroupChatDao() {
    }

    public static GroupChatDao getInstance() {
        // The JVM initializes Holder once, on the first call here, so every caller shares one
        // instance and one monitor for the synchronized writers.
        return Holder.instance;
    }

    /**
     * 批量添加群聊信息
     */
    private synchronized void insertGroupChats(List<JXGroupChat> groupChats) {
        SQLiteOpenHelper helper = BaseDao.getDbHelper();
        if (helper == null) {
            return;
        }
        // All rows go into one transaction, so an exception part-way through the list discards the
        // rows already inserted.
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        long rowId = -1;
        try {
            for (JXGroupChat groupChat : groupChats) {
                ContentValues values = new ContentValues();
                // A null group id leaves the column out of the insert, so the table's default for
                // group_id applies.
                if (groupChat.getGroupId() != null) {
                    values.put("group_id", groupChat.getGroupId());
                }
                // Booleans are stored as 1 or 0 because the readers below turn the column back
                // into true only when it equals 1.
                if (groupChat.isCanInvite()) {
                    values.put("can_invite", 1);
                } else {
                    values.put("can_invite", 0);
                }

                if (groupChat.isCanChangeSubject()) {
                    values.put("can_change_subject", 1);
                } else {
                    values.put("can_change_subject", 0);
                }
                values.put("date", groupChat.getCreateDate());
                if (groupChat.getDescription() != null) {
                    values.put("description", groupChat.getDescription());
                }
                values.put("direction", groupChat.getDirection());

                if (groupChat.isPublic()) {
                    values.put("is_public", 1);
                } else {
                    values.put("is_public", 0);
                }

                if (groupChat.isIfNeedApply()) {
                    values.put("verify_required", 1);
                } else {
                    values.put("verify_required", 0);
                }

                values.put("jid",groupChat.getJid());

                values.put("max_count", groupChat.getMaxCount());
                values.put("owner", groupChat.getOwner());
                values.put("policy", groupChat.getPolicy());
                values.put("subject", groupChat.getSubject());
                values.put("remark", groupChat.getRemarkName());
                // SQLiteDatabase.insert reports a failed row by returning -1 instead of throwing,
                // so such a row is only logged and the loop and transaction carry on.
                rowId = db.insert("group_chat", null, values);
                JXLog.d(JXLog.Module.groupchat, tag, "insertGroupChats", "insertGroupChats ," + groupChat + ", rowId:" + rowId);
            }
            // Reached only when no exception was thrown; endTransaction in the finally block then
            // commits, otherwise it rolls back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();

            JXLog.e(JXLog.Module.groupchat, tag, "insertGroupChats", "insertGroupChats error.", e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 单个添加群聊信息
     */
    public final void insertGroupChat(JXGroupChat groupChat) {
        // A single record goes through the same transactional batch path as a list.
        List<JXGroupChat> groups = new ArrayList<>();
        groups.add(groupChat);
        insertGroupChats(groups);
    }

    /**
     * 更新群信息
     */
    private synchronized void updateGroupChats(List<JXGroupChat> groups) {
        // An empty list returns before any database is opened.
        if (groups.isEmpty()) {
            return;
        }
        SQLiteOpenHelper helper = BaseDao.getDbHelper();
        if (helper == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        int count = -1;
        try {
            for (JXGroupChat group : groups) {
                ContentValues values = new ContentValues();
                // group_id, description, date, direction, max_count and policy are always written,
                // so a null description clears the stored value. Owner, subject, remark and jid
                // are written only when non-null, so a null there keeps what is already stored.
                values.put("group_id", group.getGroupId());
                if (group.isCanInvite()) {
                    values.put("can_invite", 1);
                } else {
                    values.put("can_invite", 0);
                }
                if (group.isCanChangeSubject()) {
                    values.put("can_change_subject", 1);
                } else {
                    values.put("can_change_subject", 0);
                }
                values.put("date", group.getCreateDate());
                values.put("description", group.getDescription());
                values.put("direction", group.getDirection());

                if (group.isPublic()) {
                    values.put("is_public", 1);
                } else {
                    values.put("is_public", 0);
                }

                if (group.isIfNeedApply()) {
                    values.put("verify_required", 1);
                } else {
                    values.put("verify_required", 0);
                }
                values.put("max_count", group.getMaxCount());
                if (group.getOwner() != null) {
                    values.put("owner", group.getOwner());
                }
                values.put("policy", group.getPolicy());
                if (group.getSubject() != null) {
                    values.put("subject", group.getSubject());
                }
                if (group.getRemarkName() != null) {
                    values.put("remark", group.getRemarkName());
                }
                if (group.getJid() != null) {
                    values.put("jid", group.getJid());
                }
                // Rows are matched by group_id; when no row exists the count is 0 and nothing is
                // inserted, unlike saveGroupChats.
                count = db.update("group_chat", values, "group_id = ? ",
                        new String[]{group.getGroupId()});
                JXLog.d(JXLog.Module.groupchat, tag, "updateGroupChats", "updateGroupChats ," + group + ", count:" + count);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();

            JXLog.e(JXLog.Module.groupchat, tag, "updateGroupChats", "updateGroupChats error.", e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 更新某条群记录
     */
    public final void updateGroupChat(JXGroupChat group) {
        List<JXGroupChat> groups = new ArrayList<>();
        groups.add(group);
        updateGroupChats(groups);
    }

    /**
     * 更新某个群组名称
     */
    public final synchronized void updateGroupSubject(String groupId, String newSuject) {
        // A null subject is ignored; a non-null one is written as a single update with no explicit
        // transaction.
        if (newSuject == null) {
            return;
        }
        SQLiteOpenHelper helper = BaseDao.getDbHelper();
        if (helper == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            String[] whereArgs = {groupId};
            ContentValues cv = new ContentValues();
            cv.put("subject", newSuject);
            int count = db.update("group_chat", cv, "group_id = ? ", whereArgs);

            JXLog.d(JXLog.Module.groupchat, tag, "updateGroupSuject", "updateGroupSuject groupId:" + groupId + ", newSuject:" + newSuject + ", count:" + count);
        } catch (Exception e) {
            JXLog.e(JXLog.Module.groupchat, tag, "updateGroupSuject", "updateGroupSuject error, groupId:" + groupId + ", newSuject:" + newSuject, e);

            e.printStackTrace();
        }
    }

    /**
     * 取出群组列表信息
     */
    public static List<JXGroupChat> getAllGroupChats() {
        JXGroupChat group;
        List<JXGroupChat> groups = new ArrayList<>();
        SQLiteOpenHelper helper = BaseDao.getDbHelper();
        if(helper== null){
            return groups;
        }
        SQLiteDatabase db = helper.getReadableDatabase();
        // The read loop runs inside a transaction that is marked successful only when every row
        // has been converted.
        db.beginTransaction();
        Cursor cursor = db.query("group_chat", null, null, null, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex("_id"));
                    // Any stored value other than 1, including NULL read as 0, becomes false.
                    boolean canInvite = cursor.getInt(cursor.getColumnIndex("can_invite")) == 1;
                    boolean canChangeSubject = cursor.getInt(cursor.getColumnIndex("can_change_subject")) == 1;
                    long createDate = cursor.getLong(cursor.getColumnIndex("date"));
                    String description = cursor.getString(cursor.getColumnIndex("description"));
                    int direction = cursor.getInt(cursor.getColumnIndex("direction"));
                    String groupId = cursor.getString(cursor.getColumnIndex("group_id"));
                    boolean isPublic = cursor.getInt(cursor.getColumnIndex("is_public")) == 1;
                    // Only exactly 1 sets ifApply; for example 0 and 2 both leave it false.
                    int intVerifyRequired = cursor.getInt(cursor.getColumnIndex("verify_required"));
                    boolean ifApply = false;
                    if (intVerifyRequired != 0) {
                        if (intVerifyRequired == 1) {
                            ifApply = true;
                        }
                    }

                    String jid = cursor.getString(cursor.getColumnIndex("jid"));

                    int maxCounts = cursor.getInt(cursor.getColumnIndex("max_count"));
                    String owner = cursor.getString(cursor.getColumnIndex("owner"));
                    int policy = cursor.getInt(cursor.getColumnIndex("policy"));
                    String remarkName = cursor.getString(cursor.getColumnIndex("remark"));
                    String subject = cursor.getString(cursor.getColumnIndex("subject"));
                    // Arguments are passed in JXGroupChat's positional order, with the row's _id
                    // read as a string.
                    group = new JXGroupChat(id, groupId, subject, description, maxCounts,
                            policy, isPublic, canInvite,
                            canChangeSubject, createDate,
                            owner, direction,jid, remarkName, ifApply);
                    groups.add(group);
                }

                db.setTransactionSuccessful();
            } catch (Exception e) {
                JXLog.e(JXLog.Module.groupchat, "JXGroupChatDao", "getGroupChats", "getGroupChats error.", e);

                e.printStackTrace();
            } finally {
                // Runs on success or error, so the cursor is always closed and the transaction
                // ended once the cursor exists.
                cursor.close();
                db.endTransaction();
            }
        }

        return groups;
    }

    /**
     * Returns the first row whose group_id matches, or null for an empty id, a missing helper, no
     * matching row or a caught exception.
     */
    public static JXGroupChat getGroupChat(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        SQLiteOpenHelper helper = BaseDao.getDbHelper();
        if (helper == null) {
            return null;
        }
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("group_chat", null, "group_id = ? ", new String[]{groupId}, null, null, null);
        db.beginTransaction();
        if (cursor != null) {
            JXLog.d(JXLog.Module.groupchat, "JXGroupChatDao", "getGroupChat", "getGroupChat groupId :" + groupId + " ,count:" + cursor.getCount());
            try {
                // Only the first row is read, even when several rows share the same group_id.
                if (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex("_id"));
                    boolean canInvite = cursor.getInt(cursor.getColumnIndex("can_invite")) == 1;
                    boolean canChangeSubject = cursor.getInt(cursor.getColumnIndex("can_change_subject")) == 1;
                    long createDate = cursor.getLong(cursor.getColumnIndex("date"));
                    String description = cursor.getString(cursor.getColumnIndex("description"));
                    int direction = cursor.getInt(cursor.getColumnIndex("direction"));
                    String jid = cursor.getString(cursor.getColumnIndex("jid"));
                    boolean isPublic = cursor.getInt(cursor.getColumnIndex("is_public")) == 1;
                    int intVerifyRequired = cursor.getInt(cursor.getColumnIndex("verify_required"));
                    boolean ifApply = false;
                    if (intVerifyRequired != 0) {
                        if (intVerifyRequired == 1) {
                            ifApply = true;
                        }
                    }
                    int maxCounts = cursor.getInt(cursor.getColumnIndex("max_count"));
                    String owner = cursor.getString(cursor.getColumnIndex("owner"));
                    int policy = cursor.getInt(cursor.getColumnIndex("policy"));
                    String remar = cursor.getString(cursor.getColumnIndex("remark"));
                    String subject = cursor.getString(cursor.getColumnIndex("subject"));
                    JXGroupChat groupChat = new JXGroupChat(id, groupId, subject, description, maxCounts,
                            policy, isPublic, canInvite,
                            canChangeSubject, createDate,
                            owner, direction, jid,remar, ifApply);
                    // Returning from inside try still runs the finally block, which closes the
                    // cursor and ends the transaction before the caller gets the object.
                    return groupChat;
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
                db.endTransaction();
            }
        }
        return null;
    }

    /**
     * 删除群组和成员table中的数据
     */
    public static void deleteGroupAndMembers(String groupId) {
        // Both deletes share one transaction, so an exception in the second also restores the
        // group_chat rows removed by the first. Deleting a group with no members succeeds with
        // memberCount 0.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        SQLiteOpenHelper helper = BaseDao.getDbHelper();
        if (helper == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            int groupCount = db.delete("group_chat", "group_id = ? ", new String[]{groupId});

            JXLog.d(JXLog.Module.groupchat, "JXGroupChatDao", "deleteGroupAndMembers", "delete groupInfo,groupCount:" + groupCount);

            int memberCount = db.delete("group_member", "group_id = ? ", new String[]{groupId});

            JXLog.d(JXLog.Module.groupchat, "JXGroupChatDao", "deleteGroupAndMembers", "delete members,memberCount:" + memberCount);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            JXLog.e(JXLog.Module.groupchat, "JXGroupChatDao", "deleteGroupAndMembers", "deleteGroupAndMembers error, groupId:" + groupId, e);

            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 保存列表中的群记录
     */
    public final synchronized void saveGroupChats(List<JXGroupChat> groups) {
        // Update-or-insert for each group, all in one transaction. For example, with one stored
        // and one new group, the first update returns 1, while the second returns 0 and so falls
        // through to an insert. Every column is written unconditionally, so null fields overwrite
        // stored values.
        if (groups.isEmpty()) {
            return;
        }
        SQLiteOpenHelper helper = BaseDao.getDbHelper();
        if (helper == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (JXGroupChat group : groups) {
                ContentValues values = new ContentValues();
                values.put("group_id", group.getGroupId());
                if (group.isCanInvite()) {
                    values.put("can_invite", 1);
                } else {
                    values.put("can_invite", 0);
                }
                if (group.isCanChangeSubject()) {
                    values.put("can_change_subject", 1);
                } else {
                    values.put("can_change_subject", 0);
                }
                values.put("date", group.getCreateDate());
                values.put("description", group.getDescription());
                values.put("direction", group.getDirection());

                if (group.isPublic()) {
                    values.put("is_public", 1);
                } else {
                    values.put("is_public", 0);
                }

                if (group.isIfNeedApply()) {
                    values.put("verify_required", 1);
                } else {
                    values.put("verify_required", 0);
                }
                values.put("max_count", group.getMaxCount());
                values.put("owner", group.getOwner());
                values.put("policy", group.getPolicy());
                values.put("subject", group.getSubject());
                values.put("remark", group.getRemarkName());
                values.put("jid", group.getJid());
                // The count is the number of rows that matched group_id; 0 means the group is not
                // stored yet.
                int count = db.update("group_chat", values, "group_id = ? ",
                        new String[]{group.getGroupId()});
                if (count <= 0) {
                    // The values already hold every column written above, so the new row gets the
                    // same data the update would have written.
                    values.put("group_id", group.getGroupId());
                    db.insert("group_chat", null, values);
                }
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 保存群消息策略
     */
    public final synchronized void updateMessagePolicy(String groupId, int policy) {
        try {
            SQLiteOpenHelper helper = BaseDao.getDbHelper();
            if (helper == null) {
                return;
            }
            SQLiteDatabase database = helper.getWritableDatabase();
            // Besides the null helper, a closed database also skips the update instead of letting
            // it throw.
            if (database == null || !database.isOpen()) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("policy", policy);
            // Only the policy column changes; an unknown groupId matches no row and gives count 0.
            int count = database.update("group_chat", values, "group_id = ? ", new String[]{groupId});
            JXLog.d(JXLog.Module.groupchat, tag, "updateMessagePolicy", "updateMessagePolicy,groupId:" + groupId + ",policy:" + policy + ", count:" + count);
        } catch (Exception e) {
            JXLog.e(JXLog.Module.groupchat, tag, "updateMessagePolicy", "updateMessagePolicy error,groupId:" + groupId + ",policy:" + policy, e);
            e.printStackTrace();
        }
    }

    /**
     * Holds the singleton so it is created only when getInstance is first called.
     */
    private static final class Holder {
        private static final GroupChatDao instance = new GroupChatDao();
    }
}
