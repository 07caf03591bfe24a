/*
 * Stores alarms and songs in a local SQLite database through Android's SQLiteOpenHelper, with one
 * table of alarm rows keyed by intentId and one table of song titles with their URLs. Write
 * methods take every alarm value as a separate argument and put the values into ContentValues by
 * column name. Read methods select whole rows and rebuild Info or Toneurl objects by column
 * position. Each method opens the database, runs one statement or query and closes it again,
 * reusing the mDatabase field, so no connection is held between calls.
 */
package com.draterel.babyalarm_clock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * Each method overwrites this with a freshly opened database and closes it before returning,
     * so it carries no state from one call to the next.
     */
    private SQLiteDatabase mDatabase;
    private Context mContext;
    public static final String DBNAME = "Alarm.db";
    public static final String TABLE_NAME = "Info";
    public static final String TABLE_NAME2 = "Songs";


    public static final String ID = "intentId";
    public static final String SNOOZE = "snooze";
    public static final String COLUMN_ID = "id";
    public static final String DAY = "monday";
    public static final String DAY2 = "tuesday";
    public static final String DAY3 = "wed";
    public static final String DAY4 = "thr";
    public static final String DAY5 = "fri";
    public static final String DAY6 = "sat";
    public static final String DAY7 = "sun";
    public static final String SONGTITLE = "titlename";
    public static final String SONGURL = "songUrl";
    public static final String NAME = "name";


    public static final String URL_TONE = "tone";
    public static final String TONE_URL = "tone_url";
    public static final String SNOOZE_ONOFF= "snooze_onoff";
    public static final String DISMISS= "dismiss";

    public static final String HOUR = "hour";
    public static final String MINUTE = "min";
    public static final String Volume = "volume";

    public DBHelper(Context context) {
        // Schema version 2. Raising this number makes the helper run onUpgrade on existing
        // installs, which discards every stored alarm and song.
        super(context, DBNAME, null, 2);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order is a contract. getAlarm and getAutoList use SELECT * and read by
        // index 0..17 in exactly this order into the Info constructor. Reordering or inserting a
        // column shifts every field. Only intentId is unique; the id column may repeat.
        db.execSQL("create table Info" +
                "("+COLUMN_ID+" integer ," +
                SNOOZE+" integer," +
                DAY+" integer," +
                DAY2+" integer," +
                DAY3+" integer," +
                DAY4+" integer," +
                DAY5+" integer," +
                DAY6+" integer," +
                DAY7+" integer," +
                ID+" integer primary key," +
                URL_TONE+" integer," +
                Volume+" integer," +
                HOUR+" integer," +
                MINUTE+" integer," +
                NAME+" text," +
                TONE_URL+" text," +
                SNOOZE_ONOFF+" integer," +
                DISMISS+" integer"+
                ")");

        // Song titles are the primary key, so a second song with the same title cannot be
        // inserted.
        db.execSQL("create table Songs" +
                "("+SONGTITLE+" text primary key ," +
                SONGURL+" text)");



    }

    // Upgrading drops all tables and recreates them.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS Info");
        db.execSQL("DROP TABLE IF EXISTS Songs");
        onCreate(db);
    }


    /**
     * Adds one alarm row. Values are matched to columns by name, so their order here does not
     * matter, unlike in the reads. SQLiteDatabase.insert reports a failed insert, such as a
     * repeated intentId, by returning -1 rather than throwing. That result is not checked, so the
     * existing row for that intentId stays as it was and the call returns normally. Other
     * exceptions are caught and logged.
     */
    public void insertData(int id,int snooze,int monday,int tuesday,int wed,int thr, int fri,int sat,int sun,int intentId,int tone, int volume,int hour, int min, String name,String toneurl,int snooze_onoff,int dismiss) { // this method is for only data add
        try {
            Log.i("yt Alarm", " "+fri);
            mDatabase = getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(COLUMN_ID, id);
            values.put(SNOOZE, snooze);
            values.put(DAY,monday);
            values.put(DAY2,tuesday);
            values.put(DAY3,wed);
            values.put(DAY4,thr);
            values.put(DAY5,fri );
            values.put(DAY6,sat);
            values.put(DAY7,sun);
            values.put(ID,intentId);
            values.put(URL_TONE,tone);
            values.put(Volume,volume);
            values.put(HOUR,hour);
            values.put(MINUTE,min);
            values.put(NAME,name);
            values.put(TONE_URL,toneurl);
            values.put(SNOOZE_ONOFF,snooze_onoff);
            values.put(DISMISS,dismiss);
            // inserting row
            mDatabase.insert(TABLE_NAME, null, values);
            mDatabase.close();
        }catch (Exception e){
            Log.e("gggggg",""+e);
            Log.i("gggggg",""+e);
        }
    }
    /**
     * Adds one song. The same -1 return applies when the title already exists, so the earlier URL
     * is kept, and any exception is ignored.
     */
    public void insertSongTable(String name, String urls) {
        try {

            mDatabase = getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(SONGTITLE, name);
            values.put(SONGURL, urls);
            // inserting row
            mDatabase.insert(TABLE_NAME2, null, values);
            mDatabase.close();
        }catch (Exception e){} }

    /**
     * Looks up the alarm whose intentId equals id. The quoted literal still matches because SQLite
     * gives it the column's integer affinity, so '7' compares equal to 7. Since intentId is the
     * primary key, at most one row comes back; if several did, the loop would keep only the last.
     */
    public Info getAlarm(int id)
    {
        Info info = null;
        mDatabase = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_NAME + "  WHERE " + ID + " = '" + id + "'";
        Cursor cur = mDatabase.rawQuery(selectQuery, null);
        cur.moveToFirst();
        while (cur.isAfterLast() == false )
        {
            Log.w("auto text field", "gggggg");
            info = new Info(cur.getInt(0), cur.getInt(1), cur.getInt(2), cur.getInt(3),cur.getInt(4), cur.getInt(5),cur.getInt(6), cur.getInt(7),cur.getInt(8), cur.getInt(9),cur.getInt(10), cur.getInt(11),cur.getInt(12), cur.getInt(13),cur.getString(14), cur.getString(15),cur.getInt(16), cur.getInt(17));

            cur.moveToNext();

        }
        cur.close();
        mDatabase.close();
        if (info == null) {
            // no alarm with this id: return placeholder values
            info = new Info(1, 2, 3, 3,3, 3,3, 3,3, 3,3, 3,3, 3,"ddd", "ddd",3, 3);
        }
        else {
            Log.w("auto text field", id+"");
        }
        return info;
    }

    /**
     * Returns every song, in the order the query yields them, as Toneurl objects built from column
     * 0 (the title) and column 1 (the URL). An empty table gives an empty list.
     */
    public List<Toneurl> getAutoSongList() {

        List<Toneurl> list = new ArrayList<Toneurl>();
        mDatabase = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_NAME2;
        Cursor cur = mDatabase.rawQuery(selectQuery, null);
        cur.moveToFirst();
        while (!cur.isAfterLast() )
        {
            Log.w("auto text field", "gggggg");
            list.add(new Toneurl(cur.getString(0),cur.getString(1)));

            cur.moveToNext();

        }
        cur.close();

        mDatabase.close();

        return list;
    }

    /**
     * Every alarm row, mapped by column index like getAlarm. Returns an empty list when there
     * are no alarms.
     */
    public List<Info> getAutoList() {

        List<Info> list = new ArrayList<Info>();
        mDatabase = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_NAME;
        Cursor cur = mDatabase.rawQuery(selectQuery, null);
        cur.moveToFirst();
        while (cur.isAfterLast() == false )
        {
            Log.w("auto text field", "gggggg");
            list.add(new Info(cur.getInt(0), cur.getInt(1), cur.getInt(2), cur.getInt(3),cur.getInt(4), cur.getInt(5),cur.getInt(6), cur.getInt(7),cur.getInt(8), cur.getInt(9),cur.getInt(10), cur.getInt(11),cur.getInt(12), cur.getInt(13),cur.getString(14), cur.getString(15),cur.getInt(16), cur.getInt(17)));
            cur.moveToNext();
        }
        cur.close();

        mDatabase.close();

        return list;
    }




    /**
     * Overwrites every column of the alarm whose intentId equals intentId. The WHERE clause and
     * the stored key use the same value, so this cannot move an alarm to a new intentId. If no row
     * matches, update changes zero rows and nothing is inserted. For example, intentId 12 with
     * hour 7 and min 30 rewrites only the row keyed 12.
     */
    public void updatedata(int id,int snooze,int monday,int tuesday,int wed,int thr, int fri,int sat,int sun,int intentId,int tone, int volume,int hour, int min,String name,String toneurl,int snooze_onoff,int dismiss ) {
        mDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, id);
        values.put(SNOOZE, snooze);
        values.put(DAY,monday);
        values.put(DAY2,tuesday);
        values.put(DAY3,wed);
        values.put(DAY4,thr);
        values.put(DAY5,fri );
        values.put(DAY6,sat);
        values.put(DAY7,sun);
        values.put(ID,intentId);
        values.put(URL_TONE,tone);
        values.put(Volume,volume);
        values.put(HOUR,hour);
        values.put(MINUTE,min);
        values.put(NAME,name);
        values.put(TONE_URL,toneurl);
        values.put(SNOOZE_ONOFF,snooze_onoff);
        values.put(DISMISS,dismiss);

        mDatabase.update(TABLE_NAME, values,
                ID+"="+intentId, null);

        mDatabase.close();
    }

    /**
     * Deletes the alarm keyed by intentId; the parameter is that intentId, not the id column. An
     * unknown value deletes nothing.
     */
    public void remove(int intent) {
        mDatabase = getWritableDatabase();

        mDatabase.delete(TABLE_NAME,ID+"=" + intent, null);
        mDatabase.close();

    }

    /**
     * Changes only the dismiss column of the row whose intentId is id, since intentId is rewritten
     * with its own value. Times, days and tone stay as they were.
     */
    public void updateDismiss(int id,int dismiss ) {
        mDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ID, id);
        values.put(DISMISS, dismiss);

        mDatabase.update(TABLE_NAME, values,
                ID+"="+id, null);

        mDatabase.close();

    }


}
