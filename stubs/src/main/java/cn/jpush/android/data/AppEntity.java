// Stand-in for the JPush client's cn.jpush.android.data.AppEntity: a message offering an app download.
package cn.jpush.android.data;

public class AppEntity extends DownloadEntity {
    public String apkPath;
    public String packageName;
    public String versionName;
    public boolean installed;

    @Override
    public boolean isAppDownload() { return true; }
    @Override
    public boolean isFileDownload() { return false; }
}
