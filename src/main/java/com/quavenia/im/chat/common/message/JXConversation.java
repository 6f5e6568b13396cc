package com.quavenia.im.chat.common.message;

/**
 * 一个会话（conversation 表的一行）与它的最后一条消息预览
 */
public class JXConversation {

    public enum SessionStatus {
        NONE(0), WAITING(1), ACTIVE(2), CLOSED(3);

        private final int value;

        SessionStatus(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private final long id;
    private String customerId;
    private String nickname;
    private String sessionId;
    private SessionStatus sessionStatus;
    private String ip;
    private String ipLocator;
    private String sequence;
    private String channel;
    private String skillsId;
    private String subject;
    private long date;
    private String suborgId;
    private String pid;
    private String storeId;
    private String logoUrl;
    private JXMessage.Type messageType = JXMessage.Type.TEXT;
    private int barCycle = -1;
    private String body = "";

    public JXConversation(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionStatus getSessionStatus() {
        return sessionStatus;
    }

    public String getIp() {
        return ip;
    }

    public String getIpLocator() {
        return ipLocator;
    }

    public String getSequence() {
        return sequence;
    }

    public String getChannelString() {
        return channel;
    }

    public String getSkillsId() {
        return skillsId;
    }

    public String getSubject() {
        return subject;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getSuborgId() {
        return suborgId;
    }

    public String getPid() {
        return pid;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public JXMessage.Type getMessageType() {
        return messageType;
    }

    public void setMessageType(JXMessage.Type messageType) {
        this.messageType = messageType;
    }

    public int getBarCycle() {
        return barCycle;
    }

    public void setBarCycle(int barCycle) {
        this.barCycle = barCycle;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "JXConversation{id=" + id + ", subject=" + subject + "}";
    }
}
