package com.quavenia.im.chat.common.message;

/**
 * 视频消息：远程地址、封面和时长（秒）
 */
public class VideoMessage extends JXMessage {
    /**
     * Unlike VoiceMessage there is no local path here, so getJson writes the same JSON whether or
     * not it is for the server.
     */
    private String url;
    private String thumbUrl;
    private int duration;

    public VideoMessage() {
        super(Type.VIDEO);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
