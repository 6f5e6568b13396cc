/*
 * Receives callbacks from a download and applies them to the DownloadService's current entity.
 * onProgress updates the progress notification unless the download is silent. onFailed cancels the
 * notification for taskId, reports failure codes when DownloadTask.isFailure accepts the status,
 * and hands off to DownloadService.onDownloadFailed. onComplete stores the file path according to
 * the entity's kind, reports a result code, schedules cleanup, and calls
 * DownloadService.onDownloadFinished.
 */
package cn.jpush.android.service;

import cn.jpush.android.data.AppEntity;
import cn.jpush.android.data.ResourceEntity;
import cn.jpush.android.helpers.AppHelper;
import cn.jpush.android.helpers.ReportHelper;
import cn.jpush.android.util.CommonUtils;
import cn.jpush.android.util.LogUtil;

/**
 * Download listener of {@link DownloadService}.
 */
final class ServiceDownloadListener implements DownloadCallback
{
  private static final String[] STRINGS;
  final boolean silent;
  /**
   * Used both as the notification id to cancel or update and as the message 'what' sent to
   * cleanupHandler.
   */
  final int taskId;
  final DownloadService service;

  static {
    String[] strings = new String[3];
    strings[0] = decode("");
    strings[1] = decode("");
    strings[2] = decode("");
    STRINGS = strings;
  }

  // XOR-decodes an obfuscated string with a five-value rolling key
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    int index = 0;
    while (index < chars.length) {
      int key;
      switch (index % 5) {
        case 0:
          key = 66;
          break;
        case 1:
          key = 63;
          break;
        case 2:
          key = 32;
          break;
        case 3:
          key = 8;
          break;
        default:
          key = 65;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
      index++;
    }
    return new String(chars).intern();
  }
  
  ServiceDownloadListener(DownloadService service,boolean silent, int taskId){
    this.service =service;
  this.silent = silent;
 this.taskId=taskId;
  }

    @Override
    public final void onFailed(int status){
      // The notification is cancelled for every status; only failures accepted by isFailure are
      // reported.
      this.service.notificationManager.cancel(this.taskId);      
      if (DownloadTask.isFailure(status)){      
        this.service.entity.downloadFailed = true;        
        ReportHelper.report(this.service.entity.messageId, 1011, this.service);        
        String downloadUrl = "";
 // The cast sits inside the try, so an entity that is not an AppEntity leaves the URL empty
 // instead of aborting the report.
 try{ downloadUrl= ((AppEntity) this.service.entity).downloadUrl;}  catch (Exception e){} 
        ReportHelper.reportWithDetail(this.service.entity.messageId, 1022, CommonUtils.describeFailure(this.service, downloadUrl), this.service);
      }     
      // Set before calling onDownloadFailed, so the service sees the entity as finished.
      this.service.entity.downloadFinished = true;      
      DownloadService.onDownloadFailed(this.service, this.taskId, this.service.entity, status);
    }

    @Override
    public final void onProgress(long currentPosition, long totalSize){    
      new StringBuilder(STRINGS[1]).append((int) ((float) currentPosition / totalSize * 100.0F)).append(STRINGS[0]).append(currentPosition).append(STRINGS[2]).append(totalSize);
     LogUtil.debug();
      if (!this.silent)      
        this.service.showProgress(this.service.entity, this.taskId, currentPosition, totalSize);
    }

    @Override
    public final void onComplete(String filePath, boolean alreadyDownloaded)
    {      
      this.service.entity.downloadCompleted = true;      
      DownloadService.pendingEntities.remove(this.service.entity);
      
      // Code 1001 is the default. An app already installed with the same package and version name
      // gives 1003, and a resource download gives 1004. alreadyDownloaded overrides all of these
      // with 1013.
      int reportCode = 1001;      
      if (this.service.entity.isAppDownload()){
        AppEntity appEntity =(AppEntity) this.service.entity;
        appEntity.apkPath= filePath;
        appEntity.installed= false;
        if (AppHelper.isInstalled(appEntity.packageName, appEntity.versionName, this.service)){
          reportCode = 1003;          
          appEntity.installed = true;
        }
      } else if (this.service.entity.isResourceDownload()){        
        ((ResourceEntity)this.service.entity).resourcePath = filePath;          
        reportCode = 1004;
      } else if (this.service.entity.isFileDownload()) {        
        this.service.entity.filePath = filePath;          
      }      
      
      ReportHelper.report(this.service.entity.messageId, alreadyDownloaded?1013:reportCode, this.service);      
      // File downloads get no cleanup message; the others send taskId to cleanupHandler after 500
      // ms.
      if (!this.service.entity.isFileDownload()) this.service.cleanupHandler.sendEmptyMessageDelayed(this.taskId, 500L);      
      this.service.entity.downloadFinished = true;
      
      DownloadService.onDownloadFinished(this.service, this.service.entity);
    }
}
