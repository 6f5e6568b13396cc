package com.quavenia.im.chat.common.message;

/**
 * 一条 IM 消息的公共部分；内容字段在各子类里，存库时整体写成 JSON（MessageJsonUtil）。
 */
public abstract class JXMessage {

    public enum Type {
        TEXT(0), IMAGE(1), VOICE(2), VIDEO(3), LOCATION(4), VCARD(5), FILE(6), RICHTEXT(7),
        NOTIFICATION(8), VOICE_CALL(9), VIDEO_CALL(10), EVALUATION(11);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /**
         * 未知的值按 TEXT
         */
        public static Type valueOf(int value) {
            for (Type type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return TEXT;
        }
    }

    public enum Direction {
        SEND(0), RECEIVE(1);

        private final int value;

        Direction(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static Direction valueOf(int value) {
            return value == 1 ? RECEIVE : SEND;
        }
    }

    public enum ChatType {
        CHAT(0), GROUP_CHAT(1), CUSTOMER_SERVICE(2);

        private final int value;

        ChatType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static ChatType valueOf(int value) {
            for (ChatType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return CHAT;
        }
    }

    public enum Status {
        SENDING(0), SUCCESS(1), FAILED(2), DOWNLOADING(3);

        private final int value;

        Status(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static Status valueOf(int value) {
            for (Status status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return FAILED;
        }
    }

    private final Type type;
    private long id;
    private long conversationId;
    private String messageId;
    private String from;
    private String to;
    private long date;
    private Direction direct = Direction.SEND;
    private ChatType chatType = ChatType.CUSTOMER_SERVICE;
    private Status status = Status.SENDING;
    private int deliveryRequired;
    private int displayRequired;
    private int displayed;
    private int burned;
    private int barCycle = -1;
    private boolean record;
    private String sessionId;

    protected JXMessage(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getConversationId() {
        return conversationId;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public Direction getDirect() {
        return direct;
    }

    public void setDirect(Direction direct) {
        this.direct = direct;
    }

    public boolean isSend() {
        return direct == Direction.SEND;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public int getDeliveryRequired() {
        return deliveryRequired;
    }

    public void setDeliveryRequired(int deliveryRequired) {
        this.deliveryRequired = deliveryRequired;
    }

    public int getDisplayRequired() {
        return displayRequired;
    }

    public void setDisplayRequired(int displayRequired) {
        this.displayRequired = displayRequired;
    }

    public int getDisplayed() {
        return displayed;
    }

    public void setDisplayed(int displayed) {
        this.displayed = displayed;
    }

    public int getBurned() {
        return burned;
    }

    public void setBurned(int burned) {
        this.burned = burned;
    }

    /**
     * 阅后即焚的秒数，-1 表示不焚
     */
    public int getBarCycle() {
        return barCycle;
    }

    public void setBarCycle(int barCycle) {
        this.barCycle = barCycle;
    }

    public boolean isRecord() {
        return record;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + ", messageId=" + messageId + ", type=" + type + "}";
    }
}
