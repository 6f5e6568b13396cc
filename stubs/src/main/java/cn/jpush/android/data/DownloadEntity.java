// Stand-in for the JPush client's cn.jpush.android.data.DownloadEntity: a message carrying a file download.
package cn.jpush.android.data;

public class DownloadEntity extends PushEntity {
    public String downloadUrl;

    @Override
    public boolean isFileDownload() { return true; }
}
