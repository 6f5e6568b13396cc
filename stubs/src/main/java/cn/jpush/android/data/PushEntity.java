// Stand-in for the JPush client's cn.jpush.android.data.PushEntity: a pushed message.
package cn.jpush.android.data;

import java.io.Serializable;

public class PushEntity implements Serializable {
    public String messageId;
    public String filePath;
    public boolean downloadFailed;
    public boolean downloadFinished;
    public boolean downloadCompleted;

    public boolean isReady() { return downloadCompleted; }
    public boolean isAppDownload() { return false; }
    public boolean isResourceDownload() { return false; }
    public boolean isFileDownload() { return false; }
}
