/*
 * Runs on the scheduler's main-looper Handler for one notification id. It rereads that id's row
 * into the shared static record and acts on the stored values. A state of 1 rewrites the row
 * without broadcasting. A pending count above 1 is decremented, so 3 becomes 2. A count of exactly
 * 1 broadcasts once the broadcast time has passed and then zeroes the row.
 */
package cn.jpush.android.service;

import android.database.Cursor;

import cn.jpush.android.data.NotificationDatabase;
import cn.jpush.android.util.LogUtil;

final class ScheduleRunnable implements Runnable
{
    final NotificationScheduler scheduler;
    final long notificationId;

    ScheduleRunnable(NotificationScheduler scheduler, long notificationId) 
    {     
      this.scheduler = scheduler;
      this.notificationId= notificationId;
    }

    @Override
    public final void run(){
        // Creates the shared database only when none exists yet and a context is available.
        if ((NotificationScheduler.database == null) && (this.scheduler.context != null)){
          NotificationScheduler.database = new NotificationDatabase(this.scheduler.context);
        }
        Cursor cursor =null;     
        try
        { 
          NotificationScheduler.database.open(true);       
          cursor = NotificationScheduler.database.queryById(this.notificationId, 0);          
          NotificationScheduler.database.readRecord(cursor, NotificationScheduler.record);          
          if (1 == NotificationScheduler.record.getState()){
         LogUtil.debug();
            NotificationScheduler.database.updateRecord(NotificationScheduler.record.getId(), 0, 1, 0, NotificationScheduler.record.getContent(), NotificationScheduler.record.getBroadcastTime(), NotificationScheduler.record.getAddTime());
          } else{          
        
          if (NotificationScheduler.record.getPendingCount() <= 1)  
          {
            if (NotificationScheduler.record.getPendingCount() == 1){            
           LogUtil.debug();
              long currentTimeMillis = System.currentTimeMillis();                
              // A count of 1 whose time is still ahead is left unchanged, so a later post or pass
              // must broadcast it.
              if (NotificationScheduler.record.getBroadcastTime() <= currentTimeMillis){
                this.scheduler.broadcastNotification(this.scheduler.context, NotificationScheduler.record.getContent(), this.scheduler.packageName, "");
                NotificationScheduler.database.updateRecord(NotificationScheduler.record.getId(), 0, 0, 0, NotificationScheduler.record.getContent(), NotificationScheduler.record.getBroadcastTime(), NotificationScheduler.record.getAddTime());
              }
              else {
                LogUtil.debug();
              }
            } else LogUtil.debug();
            
         } else{
            LogUtil.debug();           
              NotificationScheduler.database.updateRecord(NotificationScheduler.record.getId(), NotificationScheduler.record.getPendingCount() - 1, 0, 0, NotificationScheduler.record.getContent(), NotificationScheduler.record.getBroadcastTime(), NotificationScheduler.record.getAddTime());
           
          }
       
          }
          NotificationScheduler.database.close(); 
        } catch (Exception e){     
        } finally {     
          if (cursor != null) cursor.close();
        }
    }
}
