package com.quavenia.im.chat.common.message;

/**
 * 文件消息：远程地址、文件名和大小（字节）
 */
public class FileMessage extends JXMessage {
    private String url;
    private String fileName;
    private long filesize;

    public FileMessage() {
        super(Type.FILE);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }
}
