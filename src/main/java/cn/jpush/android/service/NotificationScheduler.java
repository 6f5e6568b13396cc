/*
 * Keeps local notifications in NotificationDatabase and posts their broadcasts on the main looper,
 * as one shared instance created by getInstance. saveNotification inserts a record, or updates it
 * when a row with the same id already exists. If the broadcast is due within 300000 ms, it also
 * posts a ScheduleRunnable with that delay. rescheduleUpcoming posts the same kind of runnable for
 * every stored record that queryUpcoming returns. handleDueRecords broadcasts the rows that
 * queryDue returns and then rewrites them. The database handle and the single record buffer are
 * static and shared with ScheduleRunnable, so each read goes into the same object and overwrites
 * it.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.data.JPushLocalNotification;
import cn.jpush.android.data.NotificationDatabase;
import cn.jpush.android.data.NotificationRecord;
import cn.jpush.android.util.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stores local notifications and schedules their broadcasts.
 */
public final class NotificationScheduler
{
  private static final String[] STRINGS;
  private static Object lock;
  /**
   * Created once under lock by getInstance; every later call returns this object and ignores its
   * own Context.
   */
  private static NotificationScheduler instance = null;
  /**
   * Bound to the main looper, so each ScheduleRunnable runs on the UI thread, whatever thread
   * scheduled it.
   */
  private Handler handler = null;
  Context context = null;
  /**
   * A single worker thread, so tasks from submitTask run one at a time in the order they were
   * submitted.
   */
  private static ExecutorService executor;
  String packageName = "";
  static NotificationDatabase database;
  /**
   * Reusable buffer that readRecord fills; its previous values stay in place until the next read
   * overwrites them.
   */
  static NotificationRecord record;

  static {
    STRINGS = new String[] {
        decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
    };
    executor = Executors.newSingleThreadExecutor();
    record = new NotificationRecord();
    lock = new Object();
  }

  // XOR-decodes an obfuscated string with a five-value rolling key
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    int index = 0;
    while (index < chars.length) {
      int key;
      switch (index % 5) {
        case 0:
          key = 33;
          break;
        case 1:
          key = 48;
          break;
        case 2:
          key = 90;
          break;
        case 3:
          key = 37;
          break;
        default:
          key = 2;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
      index++;
    }
    return new String(chars).intern();
  }

  private NotificationScheduler(Context context){ 
    LogUtil.debug();
    this.handler = new Handler(Looper.getMainLooper());
    this.context = context;
    this.packageName = this.context.getPackageName();
  }

    /**
     * The context is used only when the instance is first built; its package name is captured once
     * at that point.
     */
    public static NotificationScheduler getInstance(Context context){     
     LogUtil.debug();
      synchronized (lock)
      {
        if (instance == null)
          instance = new NotificationScheduler(context);
        
      }
      return instance;
    }


    /**
     * Rejects negative ids. A delay of zero or less posts the runnable at once. For example, a
     * broadcast time 120000 ms from now is posted with postDelayed(…, 120000).
     */
    private synchronized void postTask(long id, long delay){
     LogUtil.debug();
      if (id < 0L){
        LogUtil.error();
        return;
      }
      
      if (this.handler != null)
      {
        ScheduleRunnable scheduleRunnable = new ScheduleRunnable(this, id);
        if (delay <= 0L)
        {
          LogUtil.debug();
          this.handler.post(scheduleRunnable);
        } else{
          new StringBuilder(STRINGS[0]).append(delay);
          LogUtil.debug();
          this.handler.postDelayed(scheduleRunnable, delay);
        }
      }
    }

  
    /**
     * Sends an ordered broadcast with the given strings and the int extra 1, adds the package name
     * as its category, and makes packageName plus a fixed suffix the receiver permission. Only
     * receivers holding that permission get it.
     */
    final void broadcastNotification(Context context, String content, String packageName, String msg2)
    {     
     LogUtil.debug();
      Intent intent = new Intent(STRINGS[5]);
      intent.putExtra(STRINGS[1], msg2);
      intent.putExtra(STRINGS[4], packageName);
      intent.putExtra(STRINGS[6], content);
      intent.putExtra(STRINGS[2], 1);
      intent.addCategory(packageName);
      String key = packageName + STRINGS[3];
      context.sendOrderedBroadcast(intent, key);
     LogUtil.debug();
    }


    /**
     * Creates the database lazily. Each row queryDue returns for flag 1 and the current time is
     * broadcast first and then rewritten with all three numeric fields set to 0, keeping its
     * content and times. Any exception is logged and stops the loop, and the cursor is still
     * closed.
     */
    final synchronized void handleDueRecords(Context context)
    {
      LogUtil.debug();
      Cursor cursor = null;
      try{
        if (database == null) database = new NotificationDatabase(context);
        database.open(true);
        long currentTimeMillis=System.currentTimeMillis();          
        cursor = database.queryDue(1, currentTimeMillis); 
        // An empty result skips the loop, and the database is then closed normally.
        if (cursor.moveToFirst()){
          do{
            database.readRecord(cursor, record);
            String notification = record.getContent();         
            broadcastNotification(context, notification, this.packageName, "");          
            database.updateRecord(record.getId(), 0, 0, 0, record.getContent(), record.getBroadcastTime(), record.getAddTime());
          } while (cursor.moveToNext());
        }
        database.close();      
      } catch (Exception e){
        String logInfo = new StringBuilder(STRINGS[10]).append(e.getMessage()).toString();
        LogUtil.warn(STRINGS[9], logInfo);
        e.printStackTrace();
      } finally {
        if (cursor != null) cursor.close();
      }
    }

      /**
       * Reads the record for id into the shared buffer. Only when its pending count is above 0 is
       * it rewritten with the numeric fields 0, 1, 0. This returns true whether or not a rewrite
       * happened, and false only if an exception occurred.
       */
      public final synchronized boolean consumeRecord(Context context, long id){     
        LogUtil.debugWithTag(STRINGS[9], STRINGS[12]);
        if (database == null) database = new NotificationDatabase(context);
        
        Cursor cursor = null;
        try
        {
          database.open(true);          
          cursor = database.queryById(id, 0);
          database.readRecord(cursor, record);          
          if (record.getPendingCount() > 0) {
            new StringBuilder(STRINGS[11]).append(record.getPendingCount());
         LogUtil.debug();
            database.updateRecord(id, 0, 1, 0, record.getContent(), record.getBroadcastTime(), record.getAddTime());
          }          
          database.close();          
        } catch (Exception e){ 
          return false;
         } finally {
          if (cursor != null) cursor.close();
          
        }
        return true;
      }
      
      
      /**
       * Stores the notification and maybe schedules it. timeDue is the broadcast time minus now.
       * For example, 240000 ms ahead is stored and posted; 600000 ms ahead is only stored; a past
       * time gives a negative delay and is posted at once.
       */
      public final synchronized boolean saveNotification(Context context, JPushLocalNotification notification)
      {       
        LogUtil.debugWithTag(STRINGS[9], STRINGS[8]);
        long currentTimeMillis = System.currentTimeMillis();        
        long timeDue = notification.getBroadcastTime()-currentTimeMillis;      
        if (ServiceInterface.isStopped(context))  LogUtil.debug();
        if (database == null) database = new NotificationDatabase(context);   
        
        Cursor cursor = null;
        try{         
          database.open(true);          
          cursor = database.queryById(notification.getNotificationId(), 0);          
          database.readRecord(cursor, record);
          // A differing id in the buffer after the read means no matching row was found, so the
          // notification is inserted; otherwise the existing row is overwritten. Either way the
          // current time is written as the add time.
          if (record.getId() != notification.getNotificationId())      
            database.insertRecord(notification.getNotificationId(), 1, 0, 0, notification.toJSON(), notification
                .getBroadcastTime(), currentTimeMillis);
          else database.updateRecord(notification.getNotificationId(), 1, 0, 0, notification.toJSON(), notification
                .getBroadcastTime(), currentTimeMillis);
    
          database.close();           
        } catch (Exception e){           
          // A database failure returns false before anything is scheduled.
          return false;
        }
        finally{     
          if (cursor != null) cursor.close();
        }
        
          if (timeDue < 300000L){
            postTask(notification.getNotificationId(), timeDue);
            return true;
          }
        return true;
      }
      
      
      /**
       * Unlike the other database methods, this one has no try block, so an exception from open or
       * trimStorage reaches the caller and close is skipped.
       */
      public final synchronized void checkStorage(Context context){
       LogUtil.debugWithTag(STRINGS[9], STRINGS[13]);
        if (database == null) database = new NotificationDatabase(context); 
        database.open(true);
        if (database.trimStorage()) 
         LogUtil.debug();
        database.close();
      }
         
      
      /**
       * Uses the same 300000 ms window as saveNotification. Each upcoming record is posted with
       * its broadcast time minus now, so records already due run at once. Exceptions inside the
       * query are swallowed; the outer catch covers failures while creating the database.
       */
      public final synchronized void rescheduleUpcoming(Context context){
        LogUtil.debug();
        try{
        if (database == null) database = new NotificationDatabase(context);
        Cursor cursor = null;
        try{
          database.open(false);          
          long currentTimeMillis = System.currentTimeMillis();          
          cursor = database.queryUpcoming(currentTimeMillis, 300000L);          
          if (cursor.moveToFirst()){
            do{        
              database.readRecord(cursor, record);
              postTask(record.getId(), record.getBroadcastTime() - currentTimeMillis);
            } while (cursor.moveToNext());
          }
          database.close();          
          return; } catch (Exception e){ 
            
          } finally {
          if (cursor != null) cursor.close(); 
        } 
        
        }catch (Exception e) {
                new StringBuilder(STRINGS[7]).append(e);
          LogUtil.debug();
                e.printStackTrace();
              }
      }
      
     
      /**
       * Returns straight away; the work runs on the single executor thread.
       */
      public final void submitTask(Context context)
      {
       LogUtil.debug();
        executor.execute(new SchedulerTask(this, context));
      }
}
