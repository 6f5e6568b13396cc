package com.quavenia.im.chat.common.message;

/**
 * 名片消息：姓名和电话
 */
public class VcardMessage extends JXMessage {
    /**
     * Stored as "name" and "phone" in the content JSON. A missing key decodes to an empty string.
     */
    private String name;
    private String phone;

    public VcardMessage() {
        super(Type.VCARD);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
