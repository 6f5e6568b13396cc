// Stand-in for the JPush client's cn.jpush.android.data.NotificationDatabase: local notifications in SQLite.
package cn.jpush.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NotificationDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "t_localnotification";
    private static final int MAX_ROWS = 200;
    private SQLiteDatabase db;

    public NotificationDatabase(Context context) {
        super(context, "jpush_local_notification.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase d) {
        d.execSQL("CREATE TABLE " + TABLE + " (ln_id INTEGER PRIMARY KEY, ln_count INTEGER, ln_remove INTEGER,"
                + " ln_type INTEGER, ln_extra TEXT, ln_trigger_time INTEGER, ln_add_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
    }

    public void open(boolean writable) {
        db = writable ? getWritableDatabase() : getReadableDatabase();
    }

    private ContentValues values(long id, int count, int remove, int type, String content, long triggerTime, long addTime) {
        ContentValues v = new ContentValues();
        v.put("ln_id", id);
        v.put("ln_count", count);
        v.put("ln_remove", remove);
        v.put("ln_type", type);
        v.put("ln_extra", content);
        v.put("ln_trigger_time", triggerTime);
        v.put("ln_add_time", addTime);
        return v;
    }

    public long insertRecord(long id, int count, int remove, int type, String content, long triggerTime, long addTime) {
        return db.insert(TABLE, null, values(id, count, remove, type, content, triggerTime, addTime));
    }

    public int updateRecord(long id, int count, int remove, int type, String content, long triggerTime, long addTime) {
        return db.update(TABLE, values(id, count, remove, type, content, triggerTime, addTime), "ln_id=?",
                new String[]{String.valueOf(id)});
    }

    public Cursor queryById(long id, int remove) {
        return db.query(TABLE, null, "ln_id=? AND ln_remove=?", new String[]{String.valueOf(id), String.valueOf(remove)},
                null, null, null);
    }

    /** Rows with the given pending count whose time has come. */
    public Cursor queryDue(int count, long now) {
        return db.query(TABLE, null, "ln_count=? AND ln_trigger_time<=?", new String[]{String.valueOf(count), String.valueOf(now)},
                null, null, null);
    }

    /** Pending rows due within the window after now. */
    public Cursor queryUpcoming(long now, long window) {
        return db.query(TABLE, null, "ln_count>0 AND ln_trigger_time>=? AND ln_trigger_time<?",
                new String[]{String.valueOf(now), String.valueOf(now + window)}, null, null, "ln_trigger_time");
    }

    /** Fills the record from the cursor's current row (its first if not yet moved), or clears it when there is none. */
    public void readRecord(Cursor cursor, NotificationRecord record) {
        boolean onRow = cursor != null && (cursor.getPosition() >= 0 && !cursor.isAfterLast() || cursor.moveToFirst());
        if (onRow) {
            record.id = cursor.getLong(cursor.getColumnIndex("ln_id"));
            record.pendingCount = cursor.getInt(cursor.getColumnIndex("ln_count"));
            record.state = cursor.getInt(cursor.getColumnIndex("ln_remove"));
            record.content = cursor.getString(cursor.getColumnIndex("ln_extra"));
            record.broadcastTime = cursor.getLong(cursor.getColumnIndex("ln_trigger_time"));
            record.addTime = cursor.getLong(cursor.getColumnIndex("ln_add_time"));
        } else {
            record.id = 0;
            record.pendingCount = 0;
            record.state = 0;
            record.content = null;
            record.broadcastTime = 0;
            record.addTime = 0;
        }
    }

    /** Deletes finished rows beyond the newest MAX_ROWS; true when any were removed. */
    public boolean trimStorage() {
        int n = db.delete(TABLE, "ln_count=0 AND ln_id NOT IN (SELECT ln_id FROM " + TABLE
                + " ORDER BY ln_add_time DESC LIMIT " + MAX_ROWS + ")", null);
        return n > 0;
    }
}
