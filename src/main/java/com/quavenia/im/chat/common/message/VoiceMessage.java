package com.quavenia.im.chat.common.message;

/**
 * 语音消息：远程地址、本地路径和时长（秒）
 */
public class VoiceMessage extends JXMessage {
    private String url;
    /**
     * Written to the content JSON only when getJson is not for the server. A missing key decodes
     * to an empty string.
     */
    private String localPath;
    private int duration;

    public VoiceMessage() {
        super(Type.VOICE);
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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
