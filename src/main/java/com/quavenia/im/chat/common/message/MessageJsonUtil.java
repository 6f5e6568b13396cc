package com.quavenia.im.chat.common.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息内容与 JSON 互转（存库的 content 列）。getJson 的 forServer 为真时不带本地路径。
 */
public final class MessageJsonUtil {

    private MessageJsonUtil() {
    }

    /**
     * Every message gets "type". A subclass not listed below gets only that key. A JSONException
     * gives an empty string, never partial JSON.
     */
    public static String getJson(JXMessage message, boolean forServer) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", message.getType().value());
            // TextMessage also carries notification, call and rating types, so all of them are
            // stored under "text" with their own type value.
            if (message instanceof TextMessage) {
                json.put("text", ((TextMessage) message).getContent());
            } else if (message instanceof ImageMessage) {
                ImageMessage m = (ImageMessage) message;
                json.put("url", m.getUrl()).put("width", m.getWidth()).put("height", m.getHeight());
                // A local path goes only into the device copy. decodeImage reads it back, and an
                // absent key gives an empty string.
                if (!forServer) {
                    json.put("localPath", m.getLocalPath());
                }
            } else if (message instanceof VoiceMessage) {
                VoiceMessage m = (VoiceMessage) message;
                json.put("url", m.getUrl()).put("duration", m.getDuration());
                if (!forServer) {
                    json.put("localPath", m.getLocalPath());
                }
            } else if (message instanceof VideoMessage) {
                VideoMessage m = (VideoMessage) message;
                // Video has no local path, so the JSON is the same with or without forServer.
                json.put("url", m.getUrl()).put("thumbUrl", m.getThumbUrl()).put("duration", m.getDuration());
            } else if (message instanceof LocationMessage) {
                LocationMessage m = (LocationMessage) message;
                json.put("latitude", m.getLatitude()).put("longitude", m.getLongitude()).put("address", m.getAddress());
            } else if (message instanceof VcardMessage) {
                VcardMessage m = (VcardMessage) message;
                json.put("name", m.getName()).put("phone", m.getPhone());
            } else if (message instanceof FileMessage) {
                FileMessage m = (FileMessage) message;
                json.put("url", m.getUrl()).put("fileName", m.getFileName()).put("filesize", m.getFilesize());
            } else if (message instanceof RichTextMessage) {
                RichTextMessage m = (RichTextMessage) message;
                json.put("title", m.getTitle()).put("content", m.getContent()).put("url", m.getUrl())
                        .put("imageUrl", m.getImageUrl()).put("filesize", m.getFilesize());
            }
        } catch (JSONException e) {
            return "";
        }
        return json.toString();
    }

    /**
     * Null, empty or malformed input becomes an empty object. Every decode below then sets
     * defaults (empty string, 0) instead of throwing.
     */
    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json == null ? "" : json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * 文本消息 JSON 里的文字，取不到为空串
     */
    public static String getText(String json) {
        return parse(json).optString("text");
    }

    public static void decodeText(TextMessage message, String json) {
        message.setContent(parse(json).optString("text"));
    }

    /**
     * Group chat notifications use the text layout, so this only delegates.
     */
    public static void decodeGroupChatNotification(TextMessage message, String json) {
        decodeText(message, json);
    }

    public static void decodeImage(ImageMessage message, String json) {
        JSONObject o = parse(json);
        message.setUrl(o.optString("url"));
        message.setLocalPath(o.optString("localPath"));
        message.setWidth(o.optInt("width"));
        message.setHeight(o.optInt("height"));
    }

    public static void decodeVoice(VoiceMessage message, String json) {
        JSONObject o = parse(json);
        message.setUrl(o.optString("url"));
        message.setLocalPath(o.optString("localPath"));
        message.setDuration(o.optInt("duration"));
    }

    public static void decodeVideo(VideoMessage message, String json) {
        JSONObject o = parse(json);
        message.setUrl(o.optString("url"));
        message.setThumbUrl(o.optString("thumbUrl"));
        message.setDuration(o.optInt("duration"));
    }

    /**
     * optDouble gives NaN for a missing or non-numeric key, so empty content yields NaN
     * coordinates rather than 0, 0.
     */
    public static void decodeLocation(LocationMessage message, String json) {
        JSONObject o = parse(json);
        message.setLatitude(o.optDouble("latitude"));
        message.setLongitude(o.optDouble("longitude"));
        message.setAddress(o.optString("address"));
    }

    public static void decodeVCard(VcardMessage message, String json) {
        JSONObject o = parse(json);
        message.setName(o.optString("name"));
        message.setPhone(o.optString("phone"));
    }

    /**
     * filesize is read as a long, and a missing key gives 0.
     */
    public static void decodeFile(FileMessage message, String json) {
        JSONObject o = parse(json);
        message.setUrl(o.optString("url"));
        message.setFileName(o.optString("fileName"));
        message.setFilesize(o.optLong("filesize"));
    }

    /**
     * A missing filesize gives 0, which RichTextMessage treats as the image not being on the
     * device.
     */
    public static void decodeRichText(RichTextMessage message, String json) {
        JSONObject o = parse(json);
        message.setTitle(o.optString("title"));
        message.setContent(o.optString("content"));
        message.setUrl(o.optString("url"));
        message.setImageUrl(o.optString("imageUrl"));
        message.setFilesize(o.optLong("filesize"));
    }
}
