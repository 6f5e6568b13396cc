package com.quavenia.im.chat.common.message;

import android.database.Cursor;

/**
 * 由 message 表的一行建出对应类型的消息，填好公共列；内容由 MessageJsonUtil 解出
 */
public final class JXMessageUtil {

    private JXMessageUtil() {
    }

    public static JXMessage createMessage(Cursor cursor) {
        JXMessage.Type type = JXMessage.Type.valueOf(cursor.getInt(cursor.getColumnIndex("msg_type")));
        JXMessage message;
        switch (type) {
            case IMAGE:
                message = new ImageMessage();
                break;
            case VOICE:
                message = new VoiceMessage();
                break;
            case VIDEO:
                message = new VideoMessage();
                break;
            case LOCATION:
                message = new LocationMessage();
                break;
            case VCARD:
                message = new VcardMessage();
                break;
            case FILE:
                message = new FileMessage();
                break;
            case RICHTEXT:
                message = new RichTextMessage();
                break;
            default:
                message = new TextMessage(type);
                break;
        }
        message.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        message.setConversationId(cursor.getLong(cursor.getColumnIndex("conversation_id")));
        message.setMessageId(cursor.getString(cursor.getColumnIndex("message_id")));
        message.setDirect(JXMessage.Direction.valueOf(cursor.getInt(cursor.getColumnIndex("direction"))));
        String username = cursor.getString(cursor.getColumnIndex("username"));
        if (message.isSend()) {
            message.setTo(username);
        } else {
            message.setFrom(username);
        }
        message.setDate(cursor.getLong(cursor.getColumnIndex("date")));
        message.setChatType(JXMessage.ChatType.valueOf(cursor.getInt(cursor.getColumnIndex("chat_type"))));
        message.setStatus(JXMessage.Status.valueOf(cursor.getInt(cursor.getColumnIndex("status"))));
        message.setRecord(cursor.getInt(cursor.getColumnIndex("record")) == 1);
        message.setDeliveryRequired(cursor.getInt(cursor.getColumnIndex("delivery_required")));
        message.setDisplayRequired(cursor.getInt(cursor.getColumnIndex("display_required")));
        message.setDisplayed(cursor.getInt(cursor.getColumnIndex("displayed")));
        message.setBurned(cursor.getInt(cursor.getColumnIndex("burned")));
        message.setBarCycle(cursor.getInt(cursor.getColumnIndex("burn")));
        message.setSessionId(cursor.getString(cursor.getColumnIndex("session_id")));
        return message;
    }
}
