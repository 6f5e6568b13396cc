package com.quavenia.im.chat.common.message;

/**
 * 文本消息；通知、通话和评价消息也用它，类型由构造时给出
 */
public class TextMessage extends JXMessage {
    private String content;

    public TextMessage() {
        super(Type.TEXT);
    }

    /**
     * Used for notification, call and rating messages. The content is still stored under the
     * "text" key.
     */
    public TextMessage(Type type) {
        super(type);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
