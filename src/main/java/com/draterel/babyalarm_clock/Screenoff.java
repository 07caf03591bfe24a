/*
 * Receiver for the screen on and off broadcasts, registered by RingtonePlayingService while a tone
 * plays; screen-on broadcasts are ignored. When the screen turns off, it stops the ringtone
 * service and reschedules the ringing alarm for the same time the next day. It then writes 500
 * under "id" in "mypref" and cancels notification 0. Writing 500 means MyDialogFragment's next
 * onCreate does not report this alarm as missed.
 */
package com.draterel.babyalarm_clock;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Calendar;

public class Screenoff extends BroadcastReceiver {

    SharedPreferences sharedpreferences;
    /**
     * Must equal MyDialogFragment's file name and "id" key, since both write the same marker.
     */
    public static final String mypreference = "mypref";
    public static final String alrmid = "id";
    @Override
    public void onReceive(Context context, Intent intent) {
        // The field is filled on every broadcast before setSharedpreferences, which depends on it.
        sharedpreferences = context.getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            Intent intent1 = new Intent(context, RingtonePlayingService.class);

            PendingIntent pendingIntent1 = PendingIntent.getService(context, 123, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
            intent1.setAction(RingtonePlayingService.ACTION_DISMISS);
            Intent myalarm = new Intent(context, AlarmReceiver.class);
            // Stopping the service runs its onDestroy, which unregisters this receiver.
            context.stopService(intent1);
            fireAlarm(context);
            setSharedpreferences(500);
            ((NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE)).cancel(0);

        }
    }
    /**
     * commit stores the marker synchronously.
     */
    public void setSharedpreferences(int id) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(alrmid, id);
        editor.commit();
    }
    /**
     * Same scheduling as MyDialogFragment.fireAlarm, but with its own DBHelper and AlarmFunction
     * built from the context. The alarm id is the request code, so this replaces any pending
     * broadcast that the ringing screen set for the same alarm.
     */
    public void fireAlarm(Context context){

        DBHelper dbHelper = new DBHelper(context);
        AlarmFunction alarmFunction = new AlarmFunction();
        Info alarm = dbHelper.getAlarm(alarmFunction.getRingingId());
        // schedule the same alarm time again for the next day
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, alarm.getHour());
        cal.set(Calendar.MINUTE, alarm.getMin());
        cal.set(Calendar.SECOND, 00);
        cal.set(Calendar.MILLISECOND, 1);

        Calendar cal1 = Calendar.getInstance();
        // Example: an alarm at 6:45 gives today at 06:45:00.001, plus 86400000 ms, which is
        // tomorrow at 06:45:00.001.
        long time = cal.getTimeInMillis() + AlarmManager.INTERVAL_DAY;
        Intent intent = new Intent(context, AlarmReceiver.class);
        int id = alarmFunction.getRingingId();
        intent.putExtra("id", id);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(time, pendingIntent);
            alarmManager.setAlarmClock(alarmClockInfo, pendingIntent);
        }
        cal1.setTimeInMillis(time);
        Log.i("AlarmTime", ""+cal1.get(Calendar.MINUTE)+cal1.getTime());
    }
}
