package com.quavenia.im.chat.common.message;

/**
 * 图文消息：标题、摘要、链接、图片；filesize 不为 0 表示图片已在本地
 */
public class RichTextMessage extends JXMessage {
    private String title;
    private String content;
    private String url;
    private String imageUrl;
    /**
     * A non-zero value means the image is already on the device. It is written to the content
     * JSON, so it survives a reload.
     */
    private long filesize;
    /**
     * getJson and decodeRichText do not carry this flag, so it holds only for the instance it is
     * set on.
     */
    private boolean localFile;

    public RichTextMessage() {
        super(Type.RICHTEXT);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public boolean isLocalFile() {
        return localFile;
    }

    public void setLocalFile(boolean localFile) {
        this.localFile = localFile;
    }
}
