// Stand-in for the JPush client's cn.jpush.android.data.ResourceEntity: a message with a resource download.
package cn.jpush.android.data;

public class ResourceEntity extends DownloadEntity {
    public String resourcePath;

    @Override
    public boolean isResourceDownload() { return true; }
    @Override
    public boolean isFileDownload() { return false; }
}
