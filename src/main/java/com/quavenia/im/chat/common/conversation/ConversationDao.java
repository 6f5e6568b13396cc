/*
 * Stores and reads conversation rows in a SQLite "conversation" table, and touches the "message"
 * table when marking a conversation read or clearing everything. Each static method that fetches a
 * helper from getHelper() returns -1 or 0 when no helper is available. Lookups by customer id and
 * chat type go through queryId. The get-or-create methods query first without locking, then insert
 * under one shared static lock that repeats the query first. Most update and delete methods catch
 * exceptions, log the inputs and the exception through JXLog, and return 0 or the affected row
 * count. Subclasses supply the inserting, session-id, subject and list queries.
 */
package com.quavenia.im.chat.common.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavenia.im.chat.common.message.JXConversation;
import com.quavenia.im.chat.common.message.JXMessage;
import com.quavenia.im.util.log.JXLog;

import java.util.List;

public abstract class ConversationDao extends BaseDao {
	/**
	 * Instance field for subclasses; the static methods below cannot read it, so they write the
	 * table name out directly.
	 */
	protected final String tableName = "conversation";

	/**
	 * Static, so one monitor is shared by every subclass; it makes the repeated query and insert
	 * in insertId and insertWithSubject one step for threads in this process.
	 */
	protected static final Object lock = new Object();

	public abstract long insertConversation(String customerId, String channel, JXConversation.SessionStatus status,
			String nickName, String ip, String ipLocator, String sequence, String pid);

	/**
	 * Takes the unlocked path when the row already exists and only enters the lock to create one.
	 * Example: the first call for ("c1", some type) finds nothing, inserts, and returns the new
	 * row id, say 5; later calls return 5 straight from queryId. It yields -1 only when there is
	 * no helper or the insert fails.
	 */
	public static long getOrCreateId(String customerId, JXMessage.ChatType chatType) {
		long id = queryId(customerId, chatType);
		if (id == -1) {
			id = insertId(customerId, chatType);
		}
		return id;
	}

	/**
	 * Matches on both username and the chat type's numeric value, passed as a string because
	 * selection arguments are strings. It returns -1 when nothing matches, when there is no
	 * helper, or when the query throws, for example on a null chatType.
	 */
	protected static long queryId(String customerId, JXMessage.ChatType chatType) {
		SQLiteOpenHelper dbHelper = getHelper();
		if (dbHelper == null) {
			return -1;
		}
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		long id = -1;
		Cursor cursor = null;
		try {
			cursor = db.query("conversation", new String[] { "_id" }, "username=? and chat_type=?",
					new String[] { customerId, String.valueOf(chatType.value()) },
					null, null, null);
			// moveToFirst is false on an empty result; if several rows match, only the first one's
			// _id is returned.
			if (cursor != null && cursor.moveToFirst()) {
				id = cursor.getLong(cursor.getColumnIndex("_id"));
			}
		} catch (Exception e) {
			JXLog.e(JXLog.Module.conversation, "conversation", "get", "get conversation username=" + customerId +
					", chatType=" + chatType);
			JXLog.e(JXLog.Module.conversation, "conversation", "get", e.getMessage(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return id;
	}

	/**
	 * Only username and chat_type are written, so every other column starts at its table default.
	 */
	private static long insertId(String customerId, JXMessage.ChatType chatType) {
		synchronized (lock) {
			// Repeated inside the lock because another thread may have created the row between the
			// caller's unlocked query and acquiring the lock; without this check, two rows could
			// be inserted.
			long id = queryId(customerId, chatType);
			// the conversation has been generated
			if (-1 != id) {
				return id;
			}

			SQLiteOpenHelper dbHelper = getHelper();
			if (dbHelper == null) {
				return -1;
			}
			SQLiteDatabase db = dbHelper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("username", customerId);
			values.put("chat_type", chatType.value());
			// insert returns the new row id, or -1 if the row could not be added.
			id = db.insert("conversation", null, values);
			return id;
		}
	}

	/**
	 * Same flow as getOrCreateId, but the subject is written only when the row is created. An
	 * existing row keeps its stored subject; use updateSubject to change it. Note that chatType
	 * comes first here.
	 */
	public static long getOrCreateIdWithSubject(JXMessage.ChatType chatType, String customerId, String subject) {
		long id = queryId(customerId, chatType);
		if (id == -1) {
			id = insertWithSubject(customerId, chatType, subject);
		}
		return id;
	}

	/**
	 * Mirrors insertId, with the subject column added to the new row.
	 */
	private static long insertWithSubject(String customerId, JXMessage.ChatType chatType, String subject) {
		synchronized (lock) {
			long id = queryId(customerId, chatType);
			// the conversation has been generated
			if (-1 != id) {
				return id;
			}

			SQLiteOpenHelper dbHelper = getHelper();
			if (dbHelper == null) {
				return -1;
			}
			SQLiteDatabase db = dbHelper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("username", customerId);
			values.put("chat_type", chatType.value());
			values.put("subject", subject);
			id = db.insert("conversation", null, values);
			return id;
		}
	}

	/**
	 * Matches by username alone, so every row with that username is updated, whatever its chat
	 * type. A null status throws inside the try, is logged, and 0 is returned.
	 */
	public static int updateSessionStatus(String csSkillsId, String sessionId, JXConversation.SessionStatus status) {
		int count = 0;
		try {
			SQLiteOpenHelper dbHelper = getHelper();
			if (dbHelper == null) {
				return count;
			}
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("session_id", sessionId);
			values.put("session_status", status.value());
			count = db.update("conversation", values, "username=?", new String[] { csSkillsId });
		} catch (Exception e) {
			JXLog.e(JXLog.Module.conversation, "conversation", "updatemcs", "update mcs session skillsId=" +
					csSkillsId + ", sessionId=" + sessionId);
			JXLog.e(JXLog.Module.conversation, "conversation", "updatemcs", e.getMessage(), e);
		}
		return count;
	}

	public abstract int updateSessionId(long id, String sessionId);

	/**
	 * Returns 1 when the row with that _id exists, and 0 when it does not or the update fails.
	 */
	public static int updateSubject(long id, String subject) {
		int count = 0;
		try {
			SQLiteOpenHelper dbHelper = getHelper();
			if (dbHelper == null) {
				return count;
			}
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("subject", subject);
			count = db.update("conversation", values, "_id=?", new String[] { String.valueOf(id) });
		} catch (Exception e) {
			JXLog.e(JXLog.Module.conversation, "conversation", "subject", "update subject id=" + id + ", subject=" +
					subject);
			JXLog.e(JXLog.Module.conversation, "conversation", "subject", e.getMessage(), e);
		}
		return count;
	}

	public abstract String getSubject(String customerId);

	/**
	 * Pinning stores the current time in top_time so pinned rows can be ordered by when they were
	 * pinned. Unpinning resets both columns to 0.
	 */
	public static int setTop(long id, boolean isTop) {
		int count = 0;
		try {
			SQLiteOpenHelper dbHelper = getHelper();
			if (dbHelper == null) {
				return count;
			}
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			if (isTop) {
				values.put("top", 1);
				values.put("top_time", System.currentTimeMillis());
			} else {
				values.put("top", 0);
				values.put("top_time", 0);
			}
			count = db.update("conversation", values, "_id=?", new String[] { String.valueOf(id) });
		} catch (Exception e) {
			JXLog.e(JXLog.Module.conversation, "conversation", "settop", "set top id=" + id + ", isTop=" + isTop);
			JXLog.e(JXLog.Module.conversation, "conversation", "settop", e.getMessage(), e);
		}
		return count;
	}

	/**
	 * Resets the unread count and flags received text messages as displayed inside one
	 * transaction. markDisplayed catches its own errors, so a failure there does not roll back the
	 * reset. The result counts conversation rows, not messages.
	 */
	public static int markRead(long id) {
		int count = 0;
		try {
			SQLiteOpenHelper dbHelper = getHelper();
			if (dbHelper == null) {
				return count;
			}
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				ContentValues values = new ContentValues();
				values.put("unread_count", 0);
				count = db.update("conversation", values, "_id=?", new String[] { String.valueOf(id)
				});
				markDisplayed(db, id);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				JXLog.e(JXLog.Module.conversation, "conversation", "setread", "set read transaction id=" + id);
				JXLog.e(JXLog.Module.conversation, "conversation", "setread", e.getMessage(), e);
			} finally {
				// Runs on every path, so the database is never left inside an open transaction;
				// without setTransactionSuccessful, both changes are rolled back.
				db.endTransaction();
			}
		} catch (Exception e) {
			JXLog.e(JXLog.Module.conversation, "conversation", "setread", "set read id=" + id);
			JXLog.e(JXLog.Module.conversation, "conversation", "setread", e.getMessage(), e);
		}
		return count;
	}

	/**
	 * Sets displayed=1 only on messages of this conversation that are text, not yet displayed and
	 * received. Sent messages and other types are left alone. It works on the caller's db, so it
	 * joins the caller's transaction.
	 */
	private static int markDisplayed(SQLiteDatabase db, long conversationId) {
		int count = 0;
		try {
			ContentValues values = new ContentValues();
			values.put("displayed", 1);
			StringBuffer whereClause = new StringBuffer().append(
					"conversation_id=? and msg_type=? and displayed=? and direction=?");
			count = db.update("message", values, whereClause.toString(), new String[] {
					String.valueOf(conversationId), String.valueOf(JXMessage.Type.TEXT.value()), "0", String.valueOf
					(JXMessage.Direction.RECEIVE.value())
			});
		} catch (Exception e) {
			JXLog.e(JXLog.Module.conversation, "conversation", "setread", "set all read id=" + conversationId);
			JXLog.e(JXLog.Module.conversation, "conversation", "setread", e.getMessage(), e);
		}
		return count;
	}

	/**
	 * Writes an absolute value, not an increment. Opening the database happens outside the try, so
	 * exceptions there reach the caller.
	 */
	public static int updateUnreadCount(long id, int count) {
		SQLiteOpenHelper dbHelper = getHelper();
		if (dbHelper == null) {
			return 0;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int effect = 0;
		try {
			ContentValues values = new ContentValues();
			values.put("unread_count", count);
			StringBuffer whereClause = new StringBuffer().append("_id=?");
			effect = db.update("conversation", values, whereClause.toString(), new String[] { String.valueOf(id)
			});
		} catch (Exception e) {
			JXLog.e(JXLog.Module.conversation, "conversation", "unread", "update unread id=" + id + ",count=" + count);
			JXLog.e(JXLog.Module.conversation, "conversation", "unread", e.getMessage(), e);
		}
		return effect;
	}

    /**
     * Partial update: only non-null fields, plus a positive date, are written, so this method
     * cannot clear a column to null. A null conversation or an id of 0 or less returns 0 without
     * touching the database. If every field is unset, Android's update rejects the empty values;
     * that error is caught and logged, and 0 is returned.
     */
    public static int updateConversation(JXConversation conversation) {
        if (conversation == null) {
            return 0;
        }
        if (conversation.getId() <= 0) {
            return 0;
        }
        SQLiteOpenHelper dbHelper = getHelper();
        if (dbHelper == null) {
            return 0;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int effect = 0;
        try {
            ContentValues values = new ContentValues();
            if (conversation.getNickname() != null) {
                values.put("nickname", conversation.getNickname());
            }
            if (conversation.getSessionId() != null) {
                values.put("session_id", conversation.getSessionId());
            }
            if (conversation.getSessionStatus() != null) {
                values.put("session_status", conversation.getSessionStatus().value());
            }
            if (conversation.getIp() != null) {
                values.put("ip", conversation.getIp());
            }
            if (conversation.getIpLocator() != null) {
                values.put("ip_locator", conversation.getIpLocator());
            }
            if (conversation.getSequence() != null) {
                values.put("sequence", conversation.getSequence());
            }
            if (conversation.getCustomerId() != null) {
                values.put("customer_id", conversation.getCustomerId());
            }
            if (conversation.getChannelString() != null) {
                values.put("channel", conversation.getChannelString());
            }
            if (conversation.getSkillsId() != null) {
                values.put("cs_skills_id", conversation.getSkillsId());
            }
            if (conversation.getSubject() != null) {
                values.put("subject", conversation.getSubject());
            }
            // date is a primitive, so 0 or a negative value stands for "not set" instead of null.
            if (conversation.getDate() > 0) {
                values.put("date", conversation.getDate());
            }
            if (conversation.getSuborgId() != null) {
                values.put("suborg_id", conversation.getSuborgId());
            }
            if (conversation.getPid() != null) {
                values.put("pid", conversation.getPid());
            }
            if (conversation.getStoreId() != null) {
                values.put("store_id", conversation.getStoreId());
            }
            if (conversation.getLogoUrl() != null) {
                values.put("logo_url", conversation.getLogoUrl());
            }
            StringBuffer whereClause = new StringBuffer().append("_id=?");
            effect = db.update("conversation", values, whereClause.toString(), new String[] { String.valueOf(conversation
                    .getId())
            });
        } catch (Exception e) {
            JXLog.e(JXLog.Module.conversation, "conversation", "update", "update failed " + conversation);
            JXLog.e(JXLog.Module.conversation, "conversation", "update", e.getMessage(), e);
        }
        return effect;
    }

	public abstract List<JXConversation> getAll();

	/**
	 * Deletes only the conversation row; message rows with that conversation_id stay in the
	 * message table.
	 */
	public static int deleteById(long id) {
		int count = 0;
		try {
			SQLiteOpenHelper dbHelper = getHelper();
			if (dbHelper == null) {
				return count;
			}
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			count = db.delete("conversation", "_id=?", new String[] { String.valueOf(id) });
		} catch (Exception e) {
			JXLog.e(JXLog.Module.conversation, "conversation", "delete", "delete id=" + id);
			JXLog.e(JXLog.Module.conversation, "conversation", "delete", e.getMessage(), e);
		}
		return count;
	}
	
	/**
	 * Both tables are cleared in one transaction, so either both are emptied or neither is. The
	 * returned count is the number of conversation rows deleted.
	 */
	public static int deleteAll() {
		int count = 0;
		try {
			SQLiteOpenHelper dbHelper = getHelper();
			if (dbHelper == null) {
				return count;
			}
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			//requires transaction
			db.beginTransaction();
			try {
				count = db.delete("conversation", null, null);
                db.delete("message", null, null);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				JXLog.e(JXLog.Module.conversation, "conversation", "delete", "delete all");
				JXLog.e(JXLog.Module.conversation, "conversation", "delete", e.getMessage(), e);
			} finally {
				db.endTransaction();
			}
			
		} catch (Exception e) {
			JXLog.e(JXLog.Module.conversation, "conversation", "delete", "delete all");
			JXLog.e(JXLog.Module.conversation, "conversation", "delete", e.getMessage(), e);
		}
		return count;
	}

	/**
	 * Removes every conversation of the given chat type; the message table is not touched.
	 */
	public static int deleteByChatType(JXMessage.ChatType chatType) {
		SQLiteOpenHelper dbHelper = getHelper();
		if (dbHelper == null) {
			return 0;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int effect = 0;
		try {
			effect = db.delete("conversation", "chat_type =?", new String[] { String.valueOf(chatType
					.value())
			});
		} catch (Exception e) {
			JXLog.e(JXLog.Module.conversation, "conversation", "deleteByChatType", e.getMessage(), e);
		}
		return effect;
	}

}
