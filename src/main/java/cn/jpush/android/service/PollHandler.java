/*
 * Drives a fixed-interval progress loop for a DownloadTask. Each message passes the task's
 * downloadedSize and totalSize to the callback and then queues another message through
 * task.pollHandler 2000 ms later. The loop ends at the first message that sees task.stopped set.
 */
package cn.jpush.android.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jpush.android.util.LogUtil;

/**
 * Polls the download progress of a task every two seconds.
 */
final class PollHandler extends Handler
{	  
  private DownloadCallback callback = null;
  final DownloadTask task;
  
    public PollHandler(DownloadTask task, Looper looper,  DownloadCallback callback)
      {
        super(looper);   
        this.task= task;
        this.callback = callback;
      }

    @Override
    public final void handleMessage(Message msg)
    {   
      super.handleMessage(msg);
      // Returning here without re-sending is the only way the two-second cycle ends.
      if (this.task.stopped) 
      {       
        LogUtil.info();
        return;
      }
      if (this.callback != null)      
      {
        this.callback.onProgress(this.task.downloadedSize, this.task.totalSize);
      }
      this.task.pollHandler.sendEmptyMessageDelayed(0, 2000L);
    }
}
