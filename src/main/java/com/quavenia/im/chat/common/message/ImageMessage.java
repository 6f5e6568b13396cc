package com.quavenia.im.chat.common.message;

/**
 * 图片消息：远程地址、本地路径和尺寸
 */
public class ImageMessage extends JXMessage {
    private String url;
    private String localPath;
    private int width;
    private int height;

    public ImageMessage() {
        super(Type.IMAGE);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
