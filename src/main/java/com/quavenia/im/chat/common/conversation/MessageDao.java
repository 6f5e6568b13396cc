/*
 * Stores chat messages in the SQLite "message" table and keeps the preview columns of the matching
 * "conversation" row in step with them. Every method except the private constructor is static, and
 * each public entry point fetches the helper through getHelper(). When getHelper() returns null,
 * the method returns an empty list, false, null or 0 instead of touching the database. Reads turn
 * each row into a typed message through cursorToMessage, which picks a decoder from msg_type.
 * Deletes that can remove a conversation's newest message recompute the preview from the row that
 * is now newest, or blank it when none remain. Database errors are caught and logged, so callers
 * see only the neutral result.
 */
package com.quavenia.im.chat.common.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.quavenia.im.chat.common.message.FileMessage;
import com.quavenia.im.chat.common.message.ImageMessage;
import com.quavenia.im.chat.common.message.JXConversation;
import com.quavenia.im.chat.common.message.JXMessage;
import com.quavenia.im.chat.common.message.JXMessageUtil;
import com.quavenia.im.chat.common.message.LocationMessage;
import com.quavenia.im.chat.common.message.MessageJsonUtil;
import com.quavenia.im.chat.common.message.RichTextMessage;
import com.quavenia.im.chat.common.message.TextMessage;
import com.quavenia.im.chat.common.message.VcardMessage;
import com.quavenia.im.chat.common.message.VideoMessage;
import com.quavenia.im.chat.common.message.VoiceMessage;
import com.quavenia.im.chat.manager.JXConfigManager;
import com.quavenia.im.util.log.JXLog;

import java.util.ArrayList;
import java.util.List;

public final class MessageDao extends BaseDao {

	/**
	 * The JVM initializes this holder class only when getInstance first touches it, so the single
	 * instance is created lazily and exactly once.
	 */
	private static final class InstanceHolder {
		private static final MessageDao INSTANCE = new MessageDao();
	}

	private final String tableName;

	public static MessageDao getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private MessageDao() {
		tableName = "message";
	}

	/**
	 * Returns up to batch messages of one conversation in ascending _id order, paging backwards
	 * from msgId. For example, with rows _id 1 to 10 and batch 3, a null msgId yields 8, 9, 10.
	 * Passing the message whose _id is 8 then yields 5, 6, 7. An unknown msgId or a query error
	 * yields an empty list.
	 */
	public static List<JXMessage> loadMessages(long conversationId, String msgId,
			int batch) {
		List<JXMessage> lstMessages = new ArrayList<JXMessage>();
		SQLiteOpenHelper helper = getHelper();
		if (helper == null) {
			return lstMessages;
		}
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		String limit = String.valueOf(batch);
		try {
			String condition;
			String[] selectionArgs;
			// A null msgId means the first page, which holds the newest rows.
			if (msgId == null) {
				condition = "conversation_id=?";
				selectionArgs = new String[] { String.valueOf(conversationId) };

				if (JXConfigManager.getInstance().isChannelSet()) {
					condition += " and channel_no= ?";
					// The argument array is rebuilt so that its values line up with the
					// placeholders in order.
					selectionArgs = new String[] { String.valueOf(conversationId), JXConfigManager.getInstance().getChannelNo() };
				}

			} else {
				// The anchor is looked up by message_id across the whole table. Its row _id
				// becomes an exclusive upper bound, so the next page holds only older rows.
				JXMessage msg = getMessageById(msgId);
				if (msg == null) {
					JXLog.e(JXLog.Module.message, "message",
							"msglist", "message not found id="
									+ conversationId + ", messageid=" + msgId);
					return lstMessages;
				}
				long lastMessageId = msg.getId();
				condition = "conversation_id=? and _id<?";
				selectionArgs = new String[] { String.valueOf(conversationId),
						String.valueOf(lastMessageId) };

				if (JXConfigManager.getInstance().isChannelSet()) {
					condition += " and channel_no= ?";
					selectionArgs = new String[] { String.valueOf(conversationId),
							String.valueOf(lastMessageId), JXConfigManager.getInstance().getChannelNo() };
				}
			}
			// Sorting by _id descending with the batch limit picks the newest batch rows below the
			// bound. A batch of 0 returns no rows.
			cursor = db.query("message", null, condition, selectionArgs,
					null, null, "_id desc", limit);
			// Walking from the last row back to the first reverses the descending order into
			// ascending _id, oldest first. Rows that decode to null are skipped.
			if (cursor != null && cursor.moveToLast()) {
				do {
					JXMessage message = cursorToMessage(cursor);
					if (message != null) {
						lstMessages.add(message);
					}
				} while (cursor.moveToPrevious());
			}
		} catch (Exception exception) {
			JXLog.e(JXLog.Module.message, "message",
					"msglist", "get message list exception id="
							+ conversationId + ", messageid=" + msgId);
			JXLog.e(JXLog.Module.message, "message",
					"msglist", exception.getMessage(),
					exception);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return lstMessages;
	}

	/**
	 * 查询消息是否存在
	 * 
	 * @param messageId
	 *            消息ID
	 * @return 执行结果，是否存在
	 */
	public static boolean messageExists(String messageId) {
		SQLiteOpenHelper helper = getHelper();
		if (helper == null) {
			return false;
		}
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		boolean result = false;
		final String condition = "message_id=?";
		try {
			cursor = db.query("message", null, condition,
					new String[] { messageId }, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				result = true;
			}
		} catch (Exception exception) {
			JXLog.e(JXLog.Module.message, "message",
					"msgexist", "message exist id="
							+ messageId);
			JXLog.e(JXLog.Module.message, "message",
					"msgexist", exception.getMessage(),
					exception);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Decodes only the first row that matches message_id. Returns null when no row matches, when
	 * there is no helper, or when the query fails.
	 */
	private static JXMessage getMessageById(String messageId) {
		SQLiteOpenHelper helper = getHelper();
		if (helper == null) {
			return null;
		}
		JXMessage message = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		final String condition = "message_id=?";
		try {
			cursor = db.query("message", null, condition,
					new String[] { messageId }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				message = cursorToMessage(cursor);

			}
		} catch (Exception exception) {
			JXLog.e(JXLog.Module.message, "message",
					"getmsg", "id=" + messageId);
			JXLog.e(JXLog.Module.message, "message",
					"getmsg", exception.getMessage(),
					exception);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return message;
	}

	/**
	 * Reads only the message_id of the conversation's row with the highest _id and compares it
	 * with messageId; "0,1" means offset 0, one row. An empty conversation gives false. A null
	 * messageId throws inside the try, which is logged and also gives false.
	 */
	private static boolean isLastMessage(SQLiteDatabase db,
			long conversationId, String messageId) {
		String condition = "conversation_id=?";
		String[] new_name = new String[] { "message_id" };
		String orderBy = "_id desc";
		String limit = "0,1";
		Cursor cursor = null;
		try {
			cursor = db.query("message", new_name, condition,
					new String[] { String.valueOf(conversationId) }, null,
					null, orderBy, limit);
			if (cursor != null && cursor.moveToFirst()) {
				String id = cursor.getString(cursor
						.getColumnIndex("message_id"));
				if (messageId.equals(id)) {
					return true;
				}
			}
		} catch (Exception exception) {
			JXLog.e(JXLog.Module.message, "message",
					"islast", "id=" + conversationId + ",msgId="
							+ messageId);
			JXLog.e(JXLog.Module.message, "message",
					"islast", exception.getMessage(),
					exception);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * Decodes the conversation's whole row with the highest _id, or returns null when the
	 * conversation has none. The delete paths call it after removing rows, so it sees the row that
	 * is newest now.
	 */
	private static JXMessage getLastMessage(SQLiteDatabase db,
			long conversationId) {
		String condition = "conversation_id=?";
		String[] selectionArgs = new String[] { String.valueOf(conversationId) };
		String limit = "0,1";
		JXMessage message = null;
		Cursor cursor = null;
		try {
			cursor = db.query("message", null, condition, selectionArgs,
					null, null, "_id desc", limit);
			if (cursor != null && cursor.moveToFirst()) {
				message = cursorToMessage(cursor);
			}
		} catch (Exception exception) {
			JXLog.e(JXLog.Module.message, "message",
					"getlast", "id=" + conversationId);
			JXLog.e(JXLog.Module.message, "message",
					"getlast", exception.getMessage(),
					exception);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return message;
	}

	/**
	 * Writes the message's type, burn cycle, date and JSON into the conversation row whose _id is
	 * message.getConversationId(), and mirrors the type, burn cycle, date and body on the
	 * in-memory conversation. Returns the number of rows updated, or 0 on error.
	 */
	private static int updateConversation(JXConversation conversation,
			SQLiteDatabase db, JXMessage message) {
		int result = 0;
		try {
			String msgJson = MessageJsonUtil.getJson(message, false);
			// The type is copied first because the body test below reads it back from the
			// conversation.
			conversation.setMessageType(message.getType());
			conversation.setBarCycle(message.getBarCycle());
			conversation.setDate(message.getDate());
			// Preview text is kept only for a TEXT message with burn cycle -1 and non-empty JSON.
			// For example, a TEXT message with burn cycle 10 gets an empty body, although its JSON
			// is still written to content.
			if (-1 == message.getBarCycle()
					&& JXMessage.Type.TEXT == conversation.getMessageType() && !TextUtils.isEmpty(msgJson)) {
				conversation.setBody(MessageJsonUtil.getText(msgJson));
			} else {
				conversation.setBody("");
			}
			ContentValues newValues = new ContentValues();
			newValues.put("msg_type", message.getType().value());
			newValues.put("burn",
					message.getBarCycle());
			newValues.put("date", message.getDate());
			newValues.put("content", msgJson);
			result = db.update("conversation",
					newValues,
					"_id=?",
					new String[] { String.valueOf(message.getConversationId()) });
		} catch (Exception exception) {
			JXLog.e(JXLog.Module.message, "message",
					"updatecv", "conversation=" + conversation
							+ ", msg=" + message);
			JXLog.e(JXLog.Module.message, "message",
					"updatecv", exception.getMessage(),
					exception);
		}
		return result;
	}

	/**
	 * Blanks the preview to an empty TEXT entry with burn -1 but keeps the date, in memory and in
	 * the row. resetConversation, by contrast, also zeroes the date.
	 */
	private static int resetConversationPreview(JXConversation conversation,
			SQLiteDatabase db) {
		int result = 0;
		try {
			conversation.setMessageType(JXMessage.Type.TEXT);
			conversation.setBarCycle(-1);
			conversation.setBody("");
			ContentValues newValues = new ContentValues();
			newValues.put("msg_type", JXMessage.Type.TEXT.value());
			newValues.put("burn", -1);
			newValues.put("content", "");
			result = db.update("conversation",
					newValues,
					"_id=?",
					new String[] { String.valueOf(conversation.getId()) });
		} catch (Exception exception) {
			JXLog.e(JXLog.Module.message, "message",
					"updatecv", "conversation=" + conversation);
			JXLog.e(JXLog.Module.message, "message",
					"updatecv", exception.getMessage(),
					exception);
		}
		return result;
	}

	/**
	 * Reads the content and msg_type columns of the current row. JXMessageUtil.createMessage
	 * builds the object from the cursor, and each cast assumes it returns the subclass for that
	 * msg_type. The matching decoder then fills type-specific fields from the content JSON. Types
	 * without a case leave the result null, which callers skip.
	 */
	private static JXMessage cursorToMessage(Cursor cursor) {
		JXMessage resultMessage = null;
		String content = cursor.getString(cursor
				.getColumnIndex("content"));
		JXMessage.Type type = JXMessage.Type.valueOf(cursor.getInt(cursor
				.getColumnIndex("msg_type")));
		switch (type) {
		case TEXT:
			TextMessage textMessage = (TextMessage) JXMessageUtil
					.createMessage(cursor);
			MessageJsonUtil.decodeText(textMessage, content);
			resultMessage = textMessage;
			break;
		case IMAGE:
			ImageMessage imageMessage = (ImageMessage) JXMessageUtil.createMessage(cursor);
			MessageJsonUtil.decodeImage(imageMessage, content);
			resultMessage = imageMessage;
			break;
		case VOICE:
			VoiceMessage voiceMessage = (VoiceMessage) JXMessageUtil.createMessage(cursor);
			MessageJsonUtil.decodeVoice(voiceMessage, content);
			resultMessage = voiceMessage;
			break;
		case VIDEO:
			VideoMessage videoMessage = (VideoMessage) JXMessageUtil.createMessage(cursor);
			MessageJsonUtil.decodeVideo(videoMessage, content);
			resultMessage = videoMessage;
			break;
		case LOCATION:
			LocationMessage locationMessage = (LocationMessage) JXMessageUtil.createMessage(cursor);
			MessageJsonUtil.decodeLocation(locationMessage, content);
			resultMessage = locationMessage;
			break;
		case VCARD:
			VcardMessage vcardMessage = (VcardMessage) JXMessageUtil.createMessage(cursor);
			MessageJsonUtil.decodeVCard(vcardMessage, content);
			resultMessage = vcardMessage;
			break;
		case FILE:
			FileMessage fileMessage = (FileMessage) JXMessageUtil.createMessage(cursor);
			MessageJsonUtil.decodeFile(fileMessage, content);
			resultMessage = fileMessage;
			break;
		case RICHTEXT:
			RichTextMessage richTextMessage = (RichTextMessage) JXMessageUtil.createMessage(cursor);
			MessageJsonUtil.decodeRichText(richTextMessage, content);
			// The local-file flag follows the decoded file size. For example, 0 gives false and
			// 2048 gives true.
			if (richTextMessage.getFilesize() == 0) {
				richTextMessage.setLocalFile(false);
			} else {
				richTextMessage.setLocalFile(true);
			}
			resultMessage = richTextMessage;
			break;
		case NOTIFICATION:
			TextMessage notifyMessage = (TextMessage) JXMessageUtil.createMessage(cursor);
			MessageJsonUtil.decodeGroupChatNotification(
					notifyMessage, content);
			resultMessage = notifyMessage;
			break;
		// Call and evaluation records are decoded with the plain text decoder.
		case VOICE_CALL:
		case VIDEO_CALL:
		case EVALUATION:
			TextMessage extMessage = (TextMessage) JXMessageUtil.createMessage(cursor);
			MessageJsonUtil.decodeText(extMessage, content);
			resultMessage = extMessage;
			break;
		default:
			break;
		}
		return resultMessage;
	}

	/**
	 * 获取会话的消息记录数
	 * 
	 * @param cid
	 *            会话ID
	 * @return 消息条数
	 */
	public static int getMessageCount(long cid) {
		SQLiteOpenHelper helper = getHelper();
		if (helper == null) {
			return 0;
		}
		SQLiteDatabase db = helper.getReadableDatabase();
		int count = 0;
		Cursor cursor = null;
		StringBuffer sql = new StringBuffer()
				.append("select count(*) from message where conversation_id=?");
		try {
			cursor = db.rawQuery(sql.toString(),
					new String[] { String.valueOf(cid) });
			if (cursor != null && cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception exception) {
			JXLog.e(JXLog.Module.message, "message",
					"getcount", "cid=" + cid);
			JXLog.e(JXLog.Module.message, "message",
					"getcount", exception.getMessage(),
					exception);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return count;
	}

	/**
	 * 删除一条消息
	 * 
	 * @param conversation
	 *            消息所属会话
	 * @param msgId
	 *            消息ID
	 * @return 执行结果，成功：1
	 */
	public static int deleteMessage(JXConversation conversation, String msgId) {
		int result = 0;
		try {
			SQLiteOpenHelper helper = getHelper();
			if (helper == null) {
				return 0;
			}
			long cid = conversation.getId();
			SQLiteDatabase queryDb = helper.getReadableDatabase();
			SQLiteDatabase db = helper.getWritableDatabase();
			// This check has to run before the delete, because afterwards the row is gone and the
			// check could never succeed.
			boolean isLast = isLastMessage(queryDb, cid, msgId);
			result = db.delete("message", "message_id=?",
					new String[] { msgId });
			// 删除的是最后一条消息时，刷新会话的预览
			if (isLast) {
				// Queried after the delete, so it returns the message that is newest now.
				JXMessage lastMessage = getLastMessage(queryDb, cid);
				if (lastMessage != null) {
					updateConversation(conversation, db, lastMessage);
				}else {
					resetConversationPreview(conversation, db);
				}
			}
		} catch (Exception exception) {
			JXLog.e(JXLog.Module.message, "message", "delete",
					"msgId=" + msgId);
			JXLog.e(JXLog.Module.message, "message", "delete",
					exception.getMessage(), exception);
		}
		return result;
	}

	/**
	 * 删除多条消息
	 * 
	 * @param conversation
	 *            消息所属会话
	 * @param messageIdList
	 *            消息ID
	 * @return 执行删除的消息条数
	 */
	public static int deleteMessages(JXConversation conversation, List<String> messageIdList) {
		int count = 0;
		try {
			SQLiteOpenHelper helper = getHelper();
			if (helper == null) {
				return 0;
			}
			long cid = conversation.getId();
			SQLiteDatabase queryDb = helper.getReadableDatabase();
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.beginTransaction();
				for (String messageId : messageIdList) {
					if (!TextUtils.isEmpty(messageId)) {
						db.delete("message", "message_id=?", new String[] { messageId });
						count++;
					}
				}
				db.setTransactionSuccessful();
			} catch (Exception exception) {
				JXLog.e(JXLog.Module.message,
						"message",
						"deletemmsg",
						"delete multi message failed");
				JXLog.e(JXLog.Module.message, "message",
						"deletemmsg", exception.getMessage(),
						exception);
			} finally {
				db.endTransaction();
			}
			// The preview is recomputed after the transaction regardless of outcome, even for an
			// empty list.
			JXMessage lastMessage = getLastMessage(queryDb, cid);
			if (lastMessage != null) {
				updateConversation(conversation, db, lastMessage);
			}else {
				resetConversationPreview(conversation, db);
			}
		} catch (Exception exception) {
			JXLog.e(JXLog.Module.message, "message", "deletemmsg",
					"messageIdList=" + messageIdList);
			JXLog.e(JXLog.Module.message, "message", "deletemmsg",
					exception.getMessage(), exception);
		}
		return count;
	}

	/**
	 * 标记消息已读
	 * 
	 * @param id
	 *            消息ID
	 * @return 执行结果，成功：1
	 */
	public static int markDisplayed(long id) {
		int result = 0;
		try {
			SQLiteOpenHelper helper = getHelper();
			if (helper == null) {
				return 0;
			}
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues newValues = new ContentValues();
			newValues.put("displayed", 1);
			result = db.update(
					"message",
					newValues,
					"_id=?",
					new String[] { String.valueOf(id) });
		} catch (Exception exception) {
			JXLog.e(JXLog.Module.message, "message",
					"setread", "id=" + id);
			JXLog.e(JXLog.Module.message, "message",
					"setread", exception.getMessage(),
					exception);
		}
		return result;
	}

	/**
	 * 保存消息到数据库
	 * 
	 * @param message
	 *            消息
	 * @return 数据库记录ID
	 */
	public static long saveMessage(JXMessage message) {
		long id = 0;
		try {
			// The username column stores the peer: the recipient for sent messages and the sender
			// for received ones.
			String toFrom = message.isSend() ? message.getTo() : message.getFrom();
			String jsonData = MessageJsonUtil.getJson(message, false);
			SQLiteOpenHelper helper = getHelper();
			if (helper == null) {
				return 0;
			}
			// The boolean record flag is stored as 1 or 0.
			int record = message.isRecord() ? 1 : 0;
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("conversation_id",
					message.getConversationId());
			values.put("username", toFrom);
			values.put("content", jsonData);
			values.put("record", record);
			values.put("date", message.getDate());
			values.put("direction", message.getDirect().value());
			values.put("chat_type",
					message.getChatType().value());
			values.put("msg_type", message.getType().value());
			values.put("delivery_required",
					message.getDeliveryRequired());
			values.put("display_required",
					message.getDisplayRequired());
			values.put("status", message.getStatus().value());
			values.put("displayed", message.getDisplayed());
			values.put("burned", message.getBurned());
			values.put("burn", message.getBarCycle());
			values.put("message_id", message.getMessageId());
			// A null or empty session id leaves the column out, so the column takes whatever
			// default the table gives it.
			if (!TextUtils.isEmpty(message.getSessionId())) {
				values.put("session_id", message.getSessionId());
			}
			// When isChannelSet() is true the row is tagged with channel_no getChannelNo(). loadMessages filters on the
			// same value.
			if (JXConfigManager.getInstance().isChannelSet()) {
				values.put("channel_no",
						JXConfigManager.getInstance().getChannelNo());
			}

			id = db.insert("message", null, values);
		} catch (Exception exception) {
			JXLog.e(JXLog.Module.message, "message", "save", exception.getMessage(), exception);
		}
		return id;
	}

	/**
	 * Matches message.getId() against the row _id and changes only the status column.
	 */
	public static int updateStatus(JXMessage message){
		return updateStatusById(message.getId(), message.getStatus());
	}

	/**
	 * 更新消息状态
	 * 
	 * @param id
	 *            消息ID
	 * @param newStatus
	 *            新的消息状态
	 * @return 执行结果，成功：1
	 */
	private static int updateStatusById(long id,
			JXMessage.Status newStatus) {
		int result = 0;
		try {
			SQLiteOpenHelper helper = getHelper();
			if (helper == null) {
				return 0;
			}
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues newValues = new ContentValues();
			newValues.put("status", newStatus.value());
			String whereClause = "_id=?";
			result = db.update("message",
					newValues,
					whereClause,
					new String[] { String.valueOf(id) });
		} catch (Exception exception) {
			JXLog.e(JXLog.Module.message, "message",
					"updatestatus", "id=" + id + ",status="
							+ newStatus);
			JXLog.e(JXLog.Module.message, "message",
					"updatestatus",
					exception.getMessage(), exception);
		}
		return result;
	}

	/**
	 * 设置消息焚尽
	 * 
	 * @param message
	 *            消息
	 * @return 执行结果，成功：1
	 */
	public static int setBurned(JXMessage message) {
		int result = 0;
		try {
			long id = message.getId();
			String jsonData = MessageJsonUtil.getJson(message, false);
			SQLiteOpenHelper helper = getHelper();
			if (helper == null) {
				return 0;
			}
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues newValues = new ContentValues();
			newValues.put("burned", 1);
			newValues.put("content", jsonData);
			result = db.update(
					"message",
					newValues,
					"_id=?",
					new String[] { String.valueOf(id) });
		} catch (Exception exception) {
			JXLog.e(JXLog.Module.message, "message",
					"setburn", exception.getMessage(),
					exception);
		}
		return result;
	}

	/**
	 * 更新未成功发送的消息为失败状态
	 * 
	 * @return 更新的消息条数
	 */
	public static int markUnsentAsFailed() {
		int result = 0;
		try {
			SQLiteOpenHelper helper = getHelper();
			if (helper == null) {
				return 0;
			}
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues newValues = new ContentValues();
			newValues.put("status", JXMessage.Status.FAILED.value());
			StringBuffer sb = new StringBuffer();
			sb.append("(");
			sb.append("status").append("=?");
			sb.append(" or ");
			sb.append("status").append("=?");
			sb.append(")");
			sb.append(" and ");
			sb.append("msg_type").append(" not in ");
			// Placeholder order is the two statuses first, then the three excluded types, and
			// selectionArgs must keep that order. For example, a SENDING TEXT row becomes FAILED,
			// while a SENDING VOICE_CALL row is left as it is.
			sb.append("(?,?,?)");
			String[] selectionArgs = new String[] {
					String.valueOf(JXMessage.Status.SENDING.value()),
					String.valueOf(JXMessage.Status.DOWNLOADING.value()),
					String.valueOf(JXMessage.Type.NOTIFICATION.value()),
					String.valueOf(JXMessage.Type.VOICE_CALL.value()),
					String.valueOf(JXMessage.Type.VIDEO_CALL.value()) };
			result = db.update("message",
					newValues,
					sb.toString(),
					selectionArgs);

		} catch (Exception exception) {
			JXLog.e(JXLog.Module.message, "message",
					"setfailed", exception.getMessage(),
					exception);
		}
		return result;
	}

	/**
	 * 删除会话的消息
	 * 
	 * @param conversation
	 *            会话
	 * @return 删除的消息条数
	 */
	public static int removeMessages(JXConversation conversation) {
		return deleteConversationMessages(conversation, true);
	}

	/**
	 * 清空会话消息
	 * 
	 * @param conversation
	 *            会话
	 * @return 删除的消息条数
	 */
	public static int clearConversation(JXConversation conversation) {
		return deleteConversationMessages(conversation, false);
	}

	/**
	 * With the flag true, only message rows are removed and the conversation row is left
	 * untouched. With it false, the conversation preview is also reset. Returns the number of
	 * message rows deleted.
	 */
	private static int deleteConversationMessages(JXConversation conversation, boolean is_delete_conversation) {
		int result = 0;
		try {
			long id = conversation.getId();
			SQLiteOpenHelper helper = getHelper();
			if (helper == null) {
				return result;
			}
			SQLiteDatabase db = helper.getWritableDatabase();
			result = db.delete("message", "conversation_id"
					+ "=?", new String[] { String.valueOf(id) });
			if (!is_delete_conversation) {
				resetConversation(conversation, db);
			}
		} catch (Exception exception) {
			JXLog.e(JXLog.Module.message, "message",
					"deletebycv", exception.getMessage(),
					exception);
		}
		return result;
	}

	/**
	 * Resets the preview to an empty TEXT entry with burn -1 and date 0, both on the object and in
	 * its row.
	 */
	private static int resetConversation(JXConversation conversation,
			SQLiteDatabase db) {
		int result = 0;
		try {
			conversation.setMessageType(JXMessage.Type.TEXT);
			conversation.setBarCycle(-1);
			conversation.setDate(0L);
			conversation.setBody("");
			ContentValues newValues = new ContentValues();
			newValues.put("msg_type", JXMessage.Type.TEXT.value());
			newValues.put("burn", -1);
			newValues.put("date", 0);
			newValues.put("content", "");
			result = db.update("conversation",
						newValues,
						"_id=?",
						new String[] { String.valueOf(conversation.getId()) });
		} catch (Exception exception) {
			JXLog.e(JXLog.Module.message, "message",
					"clearcv", exception.getMessage(),
					exception);
		}
		return result;
	}

	/**
	 * 删除某种类型的会话消息
	 * 
	 * @param chatType
	 *            消息会话类型
	 * @return 删除的消息条数
	 */
	public static int deleteByChatType(JXMessage.ChatType chatType) {
		int result = 0;
		try {
			SQLiteOpenHelper helper = getHelper();
			if (helper == null) {
				return 0;
			}
			SQLiteDatabase writeDb = helper.getWritableDatabase();
			String whereClause = "chat_type=?";
			result = writeDb.delete("message", whereClause, new String[] { String
					.valueOf(chatType.value()) });
		} catch (Exception exception) {
			JXLog.e(JXLog.Module.message, "message",
					"deletebychat", exception.getMessage(),
					exception);
		}
		return result;
	}

	/**
	 * Deletes EVALUATION rows whose burned column is 0, across all conversations. Returns the
	 * number removed, or 0 on error.
	 */
	public static int deleteUnevaluated() {
		int result = 0;
		try {
			SQLiteOpenHelper helper = getHelper();
			if (helper == null) {
				return 0;
			}
			SQLiteDatabase writeDb = helper.getWritableDatabase();
			result = writeDb.delete("message", "msg_type"
					+ "=? and " + "burned" + "=?",
					new String[] { String.valueOf(JXMessage.Type.EVALUATION.value()), "0" });
		} catch (Exception exception) {
			JXLog.e(JXLog.Module.message, "message",
					"delete unevaluate message", exception.getMessage(),
					exception);
		}
		return result;
	}

}
