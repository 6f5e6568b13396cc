package com.quavenia.im.chat.common.entity;

/**
 * 群聊信息，一行 group_chat 表
 */
public class JXGroupChat {
    private String id;
    private String groupId;
    private String subject;
    private String description;
    private int maxCount;
    private int policy;
    private boolean isPublic;
    private boolean canInvite;
    private boolean canChangeSubject;
    private long createDate;
    private String owner;
    private int direction;
    private String jid;
    private String remarkName;
    private boolean ifNeedApply;

    public JXGroupChat(String id, String groupId, String subject, String description, int maxCount, int policy,
                       boolean isPublic, boolean canInvite, boolean canChangeSubject, long createDate, String owner,
                       int direction, String jid, String remarkName, boolean ifNeedApply) {
        this.id = id;
        this.groupId = groupId;
        this.subject = subject;
        this.description = description;
        this.maxCount = maxCount;
        this.policy = policy;
        this.isPublic = isPublic;
        this.canInvite = canInvite;
        this.canChangeSubject = canChangeSubject;
        this.createDate = createDate;
        this.owner = owner;
        this.direction = direction;
        this.jid = jid;
        this.remarkName = remarkName;
        this.ifNeedApply = ifNeedApply;
    }

    public String getId() {
        return id;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getPolicy() {
        return policy;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public boolean isCanInvite() {
        return canInvite;
    }

    public boolean isCanChangeSubject() {
        return canChangeSubject;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getOwner() {
        return owner;
    }

    public int getDirection() {
        return direction;
    }

    public String getJid() {
        return jid;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public boolean isIfNeedApply() {
        return ifNeedApply;
    }

    @Override
    public String toString() {
        return "JXGroupChat{groupId=" + groupId + ", subject=" + subject + ", owner=" + owner + "}";
    }
}
