/*
 * Handles each alarm broadcast: it reads the alarm id from the intent, loads that alarm from the
 * database, and uses today's weekday to decide whether it rings now or is moved to the same time
 * tomorrow. When it rings, the screen state and API level pick one of three paths: an ongoing
 * notification with Dismiss and Snooze actions, the AlertDialogClass activity, or the
 * MyDialogFragment activity. Each path also starts the ringtone service with the tone and volume.
 * Two shared-preference ints link one ringing to the next: the last id shown by notification, and
 * an older id that fills a "You Missed" subtitle. onReceive must run first, because it fills the
 * fields that check, show and fireAlarm read.
 */
package com.draterel.babyalarm_clock;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.sql.Time;
import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * result holds the alarm id taken from the broadcast and is the key for every database lookup
     * in this class. date packs the local time as hours*100+minutes, so 7:05 gives 705; it is only
     * logged.
     */
    int result, date;
    DBHelper dbHelper;
    AlarmFunction alarmFunction;
    /**
     * Set on each onReceive from PowerManager. For a day-enabled alarm, true leads to the
     * notification or AlertDialogClass path and false leads to the MyDialogFragment activity.
     */
    boolean isScreenOn;
    /**
     * Subtitle passed to show. Within a call it stays as it was unless the third shared-preference
     * branch of check rebuilds it from the missed alarm.
     */
    String miss="";
    SharedPreferences sharedpreferences;
    /**
     * Name of the private preference file that onReceive opens and the two setters write to.
     */
    public static final String mypreference = "mypref";
    /**
     * Key holding the getIds() value of the last alarm shown through the notification path. Every
     * read uses 200 as the default, so 200 means nothing has been stored yet.
     */
    public static final String alrmid = "id";
    /**
     * Key holding the getIds() value that the missed-alarm branch of check looks up to build its
     * "You Missed" text. Reads also default to 200.
     */
    public static final String missAlarmkey = "key";

    /**
     * Entry point for the broadcast. It fills every field the other methods use, in order, and
     * then hands over to check, which does all the ringing or rescheduling.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent must carry an Integer extra named "id". If it is absent, the cast yields null
        // and unboxing it into the int field throws before anything rings.
        result = (Integer) intent.getExtras().get("id");

        Log.i("Alarm", " " + result);

        // The screen state is read before check runs, because check uses it to choose how a
        // day-enabled alarm is presented.
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Opened here so that check, setSharedpreferences and setmissalarmkey all work on the same
        // preference file during this broadcast.
        sharedpreferences = context.getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        //For Android 5.0+
        if (Build.VERSION.SDK_INT >= 21){
            // isInteractive is used from API 21 here. Older devices fall back to isScreenOn, which
            // the platform deprecated in favour of isInteractive; both report whether the device
            // is awake for the user.
            isScreenOn = powerManager.isInteractive();
            Log.i("AlarmScreen", " " + isScreenOn);

        }
        else {
            isScreenOn = powerManager.isScreenOn();
            Log.i("AlarmScreen", " " + isScreenOn);
        }

        dbHelper = new DBHelper(context.getApplicationContext());
        alarmFunction = new AlarmFunction();
        // java.sql.Time gives the local hour and minute of the current instant. Hours times 100
        // plus minutes gives HHMM form, so 23:59 becomes 2359.
        date = new Time(System.currentTimeMillis()).getHours() * 100 + new Time(System.currentTimeMillis()).getMinutes();
        Log.i("Alarm", " " + date);
        // Records which alarm is ringing. fireAlarm reads the id back through getRingingId instead
        // of using result, so the two must be set to the same value before check runs.
        alarmFunction.setRingingId(result);

       check(context);
    }

    /**
     * Starts the ringtone for the alarm in result and posts notification id 0, with miss as its
     * subtitle. Every caller in check runs dismissAlarm first, so the previous ringtone is stopped
     * and the old notification replaced. The miss parameter shadows the field; callers pass the
     * field itself.
     */
    private void show(Context context,String miss) {


        // All steps share one try block. If the lookup, the service start or the builder throws,
        // the exception is logged and the rest is skipped. A failure after startService leaves the
        // ringtone started without this notification.
        try {

            // Loads the alarm again by result. check has already loaded the same record, so both
            // reads use the id from onReceive.
            Info alarm = dbHelper.getAlarm(result);
            Intent intent = new Intent(context, RingtonePlayingService.class);
            // The service receives the tone URL under "id" and the volume under "vol". Every
            // ringing path in check sends the same two extras.
            intent.putExtra("id", alarm.getTone_url());
            intent.putExtra("vol", alarm.getVolume());
            context.startService(intent);
            Intent intent3 = new Intent(context,MyDialogFragment.class);
            intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent3.setAction(MyDialogFragment.ACTION_DISMISS);
            // Both actions open MyDialogFragment as an activity with request code 0. Their actions
            // differ, so the two intents do not match and yield two separate PendingIntents.
            // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same action and builds
            // a new one.
            PendingIntent killPendingIntent =
                    PendingIntent.getActivity(context, 0, intent3, PendingIntent.FLAG_CANCEL_CURRENT);
            Log.i("AlarmNotifi", alarm.getTone_url());

            Intent intent6 = new Intent(context,MyDialogFragment.class);
            intent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent6.setAction(MyDialogFragment.ACTION_SNOOZE);
            PendingIntent snoozePendingIntent =
                    PendingIntent.getActivity(context, 0, intent6, PendingIntent.FLAG_CANCEL_CURRENT);
            // setOngoing stops the user from swiping the notification away, so it stays until it
            // is cancelled. CATEGORY_CALL and PRIORITY_MAX request the most prominent
            // presentation. setSubText shows the missed-alarm text and is empty when miss is "".
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.clock)
                    .setContentTitle("")
                    .setContentText(alarm.getName())
                    .setSubText(miss)
                    .setCategory(Notification.CATEGORY_CALL)
                    .setOngoing(true)
                    .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .addAction(R.drawable.dismissnotification,"Dismiss",killPendingIntent)
                    .addAction(R.drawable.snoozenot,"Snooze",snoozePendingIntent);

            NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Id 0 is the id that dismissAlarm cancels, which is how the two methods work as a
            // pair.
            nManager.notify(0, builder.build());

        }catch (Exception e){
            Log.e("Erroeeee",""+e);

        }



    }

    /**
     * Builds a notification with id 123. Tapping it opens MainActivity, and its Dismiss action
     * sends ACTION_DISMISS to RingtonePlayingService. It uses a different id from show's
     * notification 0, so the two do not replace each other.
     */
    private void createNotification(Context context){
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.image)
                .setContentText("Alarm")
                .setContentTitle("Alarm is Ring")
                .setPriority(NotificationCompat.PRIORITY_HIGH);


        Intent i = new Intent(context, MainActivity.class);
        // Request code 123 with FLAG_UPDATE_CURRENT keeps one PendingIntent for MainActivity and
        // refreshes its extras on each call.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 123,i, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);

        // Dismiss action stopping the ringtone service
        Intent guzzlerIntent = new Intent(context, RingtonePlayingService.class);
        guzzlerIntent.setAction(RingtonePlayingService.ACTION_DISMISS);
        // Also request code 123, but this is a service PendingIntent, not an activity one. The two
        // kinds are kept apart, so this does not overwrite contentIntent.
        PendingIntent pendingIntent=PendingIntent.getService(context,123,guzzlerIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        builder.addAction(new NotificationCompat.Action(android.R.drawable.ic_lock_idle_alarm, "Dismiss", pendingIntent));
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = builder.build();
        // This is a plain assignment, not a bitwise OR. FLAG_AUTO_CANCEL therefore replaces any
        // flag the builder had set, and the notification clears itself when tapped.
        n.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(123, n);
    }

    // Rings on the selected weekdays; on other days the alarm is moved to the next day
    public void check(Context context) {
        // Each of the seven cases repeats the same tree. A day flag of 1 rings the alarm, and any
        // other value calls fireAlarm. Ringing with the screen on at API 19 or higher goes through
        // the preference state below. With the screen on below API 19 it starts AlertDialogClass.
        // With the screen off it starts MyDialogFragment with the alarm name. Every ringing path
        // also starts RingtonePlayingService.
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK values run from SUNDAY (1) to SATURDAY (7), and the switch has a case for
        // each, so exactly one case runs.
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        // Looked up by the id from onReceive. show and fireAlarm load the same id again later.
        Info alarm = dbHelper.getAlarm(result);
        switch (weekday) {
            case Calendar.SUNDAY:
                // Only the value 1 counts as selected. Any other value, 0 included, goes to
                // fireAlarm and moves the alarm to tomorrow.
                if (alarm.getSun() == 1) {

                    if (isScreenOn){
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                            Notification notification = new Notification();
                            // This preference state is the same in every weekday case. A stored
                            // 200 (the read default) or 500 shows the notification without missed
                            // text and writes getIds() under both keys. Any other stored value
                            // runs the missed branch, which names the alarm stored under
                            // missAlarmkey and updates only alrmid. A getIds() of 200 or 500 is
                            // read back as one of these two states.
                            if(sharedpreferences.getInt(alrmid,200)==200){
                                Log.i("Shared", "" + sharedpreferences.getInt(alrmid, 200));
                                notification.defaults = 0;
                                // dismissAlarm runs before show, so any ringtone service and
                                // notification 0 left by an earlier ringing are stopped before the
                                // new ones start.
                                dismissAlarm(context);
                                show(context,miss);
                                // Both writes use commit, so the next broadcast reads both keys as
                                // getIds() of this alarm. For example, if getIds() returns 3, both
                                // keys become 3.
                                setmissalarmkey(alarm.getIds());
                                setSharedpreferences(alarm.getIds());



                                }
                                else if(sharedpreferences.getInt(alrmid,200)==500){
                                // Has the same end result as the 200 branch; only the order of the
                                // two writes differs.
                                setSharedpreferences(alarm.getIds());
                                notification.defaults = 0;
                                dismissAlarm(context);
                                show(context,miss);
                                setmissalarmkey(alarm.getIds());
                                Log.i("Shared", "" + sharedpreferences.getInt(alrmid, 200));
                                }
                            else{

                                // Continuing the example, if alarm 5 rings while alrmid holds 3,
                                // the alarm stored under missAlarmkey (3) is named. This branch
                                // leaves missAlarmkey unchanged, so later rings keep naming that
                                // alarm until a 200 or 500 state rewrites the key.
                                Info missed = dbHelper.getAlarm(sharedpreferences.getInt(missAlarmkey,200));
                                // For example, name "Feed", getHour 7 and getMin 5 give "You
                                // Missed: Feed at7:5". There is no space after "at" and the
                                // minutes are not zero-padded.
                                miss="You Missed: "+missed.getName()+" at"+missed.getHour()+":"+missed.getMin();
                                notification.defaults = 0;
                                dismissAlarm(context);
                                show(context,miss);
                                // Only alrmid moves to this alarm's getIds(); missAlarmkey keeps
                                // the older value that was just shown as missed.
                                setSharedpreferences(alarm.getIds());
                                Log.i("Shared", "" + sharedpreferences.getInt(alrmid, 200));
                                }
                        }else{
                            // Below API 19 with the screen on, an activity is shown instead of the
                            // notification. FLAG_ACTIVITY_NEW_TASK is required to start an
                            // activity from a receiver's context.
                            Intent dialogIntent = new Intent(Intent.ACTION_MAIN);
                            dialogIntent.setClass(context, AlertDialogClass.class);
                            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(dialogIntent);
                            // Started here directly because this path never calls show, which is
                            // where the notification path starts the service.
                            Intent intent = new Intent(context, RingtonePlayingService.class);
                            intent.putExtra("id", alarm.getTone_url());
                            intent.putExtra("vol", alarm.getVolume());
                            context.startService(intent);
                        }
                    }else {
                        // With the screen off, MyDialogFragment opens as an activity and gets the
                        // alarm name under "name". No preference is read or written here, so the
                        // missed-alarm state changes only on the screen-on path at API 19 or
                        // higher.
                        Intent intent4 = new Intent(context.getApplicationContext(), MyDialogFragment.class);
                        intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent4.putExtra("name", alarm.getName());
                        context.startActivity(intent4);
                        Log.i("Alarm 3", " " + alarm.getId());
                        Intent intent = new Intent(context, RingtonePlayingService.class);
                        intent.putExtra("id", alarm.getTone_url());
                        intent.putExtra("vol", alarm.getVolume());
                        context.startService(intent);
                    }
                }
                else {

                    // Today is not selected, so nothing rings and the alarm is set again for
                    // tomorrow at its saved time.
                    fireAlarm(context);
                }
                break;

            case Calendar.MONDAY:
                // Same tree as Sunday, tested against getMon. The preference branches below behave
                // exactly as described there.
                if(alarm.getMon()==1){
                    if(isScreenOn){
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                            Notification notification = new Notification();
                            if(sharedpreferences.getInt(alrmid,200)==200) {
                                Log.i("Shared", "" + sharedpreferences.getInt(alrmid, 200));
                                notification.defaults = 0;
                                dismissAlarm(context);
                                show(context, miss);
                                setmissalarmkey(alarm.getIds());
                                setSharedpreferences(alarm.getIds());

                            }
                            else if(sharedpreferences.getInt(alrmid,200)==500){
                                setSharedpreferences(alarm.getIds());
                                notification.defaults = 0;
                                dismissAlarm(context);
                                show(context,miss);
                                setmissalarmkey(alarm.getIds());
                                Log.i("Shared", "" + sharedpreferences.getInt(alrmid, 200));
                            }
                            else{

                                Info missed = dbHelper.getAlarm(sharedpreferences.getInt(missAlarmkey,200));
                                miss="You Missed: "+missed.getName()+" at"+missed.getHour()+":"+missed.getMin();
                                notification.defaults = 0;
                                dismissAlarm(context);
                                show(context,miss);
                                setSharedpreferences(alarm.getIds());
                                Log.i("Shared", "" + sharedpreferences.getInt(alrmid, 200));
                            }
                        }
                        else{
                            Intent dialogIntent = new Intent(Intent.ACTION_MAIN);
                            dialogIntent.setClass(context, AlertDialogClass.class);
                            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(dialogIntent);
                            Intent intent = new Intent(context, RingtonePlayingService.class);
                            intent.putExtra("id", alarm.getTone_url());
                            intent.putExtra("vol", alarm.getVolume());
                            context.startService(intent);
                        }
                    }else{
                        Intent intent4 = new Intent(context.getApplicationContext(), MyDialogFragment.class);
                        intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent4.putExtra("name", alarm.getName());
                        context.startActivity(intent4);
                        Log.i("Alarm 3", " " + alarm.getId());
                        Intent intent = new Intent(context, RingtonePlayingService.class);
                        intent.putExtra("id", alarm.getTone_url());
                        intent.putExtra("vol", alarm.getVolume());
                        context.startService(intent);
                    }
                }
                else{

                    fireAlarm(context);
                }

                break;
            //Tuesday

            case Calendar.TUESDAY:
                // Same tree, tested against getTue. The braces below are indented unevenly but
                // nest the same way: the else after the preference branches belongs to the API
                // check, the next else to the screen check, and the last else to the day flag.
                if(alarm.getTue()==1){
                    if(isScreenOn){
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){

                            Notification notification = new Notification();
                            if(sharedpreferences.getInt(alrmid,200)==200){
                                Log.i("Shared", "" + sharedpreferences.getInt(alrmid, 200));
                                notification.defaults = 0;
                                dismissAlarm(context);
                                show(context,miss);
                                setmissalarmkey(alarm.getIds());
                                setSharedpreferences(alarm.getIds());



                            }
                            else if(sharedpreferences.getInt(alrmid,200)==500){
                                setSharedpreferences(alarm.getIds());
                                notification.defaults = 0;
                                dismissAlarm(context);
                                show(context,miss);
                                setmissalarmkey(alarm.getIds());
                                Log.i("Shared", "" + sharedpreferences.getInt(alrmid, 200));
                            }
                            else{

                                // Reads missAlarmkey with default 200, as in every other day's
                                // missed branch.
                                Info missed = dbHelper.getAlarm(sharedpreferences.getInt(missAlarmkey,200));
                                miss="You Missed: "+missed.getName()+" at"+missed.getHour()+":"+missed.getMin();
                                notification.defaults = 0;
                                dismissAlarm(context);
                                show(context,miss);
                                setSharedpreferences(alarm.getIds());
                                Log.i("Shared", "" + sharedpreferences.getInt(alrmid, 200));
                            }



                    }
                else{
                        Intent dialogIntent = new Intent(Intent.ACTION_MAIN);
                        dialogIntent.setClass(context, AlertDialogClass.class);
                        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(dialogIntent);
                        Intent intent = new Intent(context, RingtonePlayingService.class);
                        intent.putExtra("id", alarm.getTone_url());
                        intent.putExtra("vol", alarm.getVolume());
                        context.startService(intent);
                    }
                }
                else{
                    // Screen-off path for Tuesday, at the same nesting level as the screen-on
                    // branch despite its indentation.
                    Intent intent4 = new Intent(context.getApplicationContext(), MyDialogFragment.class);
                    intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent4.putExtra("name", alarm.getName());
                    context.startActivity(intent4);
                    Log.i("Alarm 3", " " + alarm.getId());
                    Intent intent = new Intent(context, RingtonePlayingService.class);
                    intent.putExtra("id", alarm.getTone_url());
                    intent.putExtra("vol", alarm.getVolume());
                    context.startService(intent);
                }
            }else{
                // Closes the getTue check; only a Tuesday flag other than 1 reaches this
                // reschedule.
                fireAlarm(context);
            }
                break;
            // WEDNESDAY
            case Calendar.WEDNESDAY:
                // Same tree tested against getWed, with the same uneven brace layout as Tuesday.
                if(alarm.getWed()==1){
                    if(isScreenOn){
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){

                            Notification notification = new Notification();
                            if(sharedpreferences.getInt(alrmid,200)==200){
                                Log.i("Shared", "" + sharedpreferences.getInt(alrmid, 200));
                                notification.defaults = 0;
                                dismissAlarm(context);
                                show(context,miss);
                                setmissalarmkey(alarm.getIds());
                                setSharedpreferences(alarm.getIds());



                            }
                            else if(sharedpreferences.getInt(alrmid,200)==500){
                                setSharedpreferences(alarm.getIds());
                                notification.defaults = 0;
                                dismissAlarm(context);
                                show(context,miss);
                                setmissalarmkey(alarm.getIds());
                                Log.i("Shared", "" + sharedpreferences.getInt(alrmid, 200));
                            }
                            else{

                                Info missed = dbHelper.getAlarm(sharedpreferences.getInt(missAlarmkey,200));
                                miss="You Missed: "+missed.getName()+" at"+missed.getHour()+":"+missed.getMin();
                                notification.defaults = 0;
                                dismissAlarm(context);
                                show(context,miss);
                                setSharedpreferences(alarm.getIds());
                                Log.i("Shared", "" + sharedpreferences.getInt(alrmid, 200));
                            }


                    }
                    else{
                        Intent dialogIntent = new Intent(Intent.ACTION_MAIN);
                        dialogIntent.setClass(context, AlertDialogClass.class);
                        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(dialogIntent);
                        Intent intent = new Intent(context, RingtonePlayingService.class);
                        intent.putExtra("id", alarm.getTone_url());
                        intent.putExtra("vol", alarm.getVolume());
                        context.startService(intent);
                    }
                }
                else{
                    // Screen-off path for Wednesday, which passes the alarm name under "name" like
                    // the other days.
                    Intent intent4 = new Intent(context.getApplicationContext(), MyDialogFragment.class);
                    intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent4.putExtra("name", alarm.getName());
                    context.startActivity(intent4);
                    Log.i("Alarm 3", " " + alarm.getId());
                    Intent intent = new Intent(context, RingtonePlayingService.class);
                    intent.putExtra("id", alarm.getTone_url());
                    intent.putExtra("vol", alarm.getVolume());
                    context.startService(intent);
                }
            }else{
                // Closes the getWed check; a flag other than 1 reschedules instead of ringing.
                fireAlarm(context);
            }
                break;
            // Thursday
            case Calendar.THURSDAY:
                // Same tree tested against getThr.
                if(alarm.getThr()==1){
                    if (isScreenOn) {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){


                            Notification notification = new Notification();
                            if(sharedpreferences.getInt(alrmid,200)==200){
                                Log.i("Shared", "" + sharedpreferences.getInt(alrmid, 200));
                                notification.defaults = 0;
                                dismissAlarm(context);
                                show(context,miss);
                                setmissalarmkey(alarm.getIds());
                                setSharedpreferences(alarm.getIds());



                            }
                            else if(sharedpreferences.getInt(alrmid,200)==500){
                                setSharedpreferences(alarm.getIds());
                                notification.defaults = 0;
                                dismissAlarm(context);
                                show(context,miss);
                                setmissalarmkey(alarm.getIds());
                                Log.i("Shared", "" + sharedpreferences.getInt(alrmid, 200));
                            }
                            else{

                                Info missed = dbHelper.getAlarm(sharedpreferences.getInt(missAlarmkey,200));
                                miss="You Missed: "+missed.getName()+" at"+missed.getHour()+":"+missed.getMin();
                                notification.defaults = 0;
                                dismissAlarm(context);
                                show(context,miss);
                                setSharedpreferences(alarm.getIds());
                                Log.i("Shared", "" + sharedpreferences.getInt(alrmid, 200));
                            }

                        }
                        else{
                            Intent dialogIntent = new Intent(Intent.ACTION_MAIN);
                            dialogIntent.setClass(context, AlertDialogClass.class);
                            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(dialogIntent);
                            Intent intent = new Intent(context, RingtonePlayingService.class);
                            intent.putExtra("id", alarm.getTone_url());
                            intent.putExtra("vol", alarm.getVolume());
                            context.startService(intent);
                        }
                    }
                    else{
                        Log.i("AlarmScreen333", " " + isScreenOn);
                        // Unlike most other days, the activity intent here is built on the
                        // receiver's context instead of the application context, and "name" is set
                        // before the flags.
                        Intent intent4 = new Intent(context,MyDialogFragment.class);
                        intent4.putExtra("name",alarm.getName());
                        intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent4);

                        Log.i("Alarm 3", " " + alarm.getId());
                        Intent intent = new Intent(context, RingtonePlayingService.class);
                        intent.putExtra("id", alarm.getTone_url());
                        intent.putExtra("vol", alarm.getVolume());
                        context.startService(intent);
                    }
                }
                else{
                    fireAlarm(context);
                }
                break;
            //Friday

            case Calendar.FRIDAY:

                // Same tree tested against getFri.
                if(alarm.getFri()==1){
                    if (isScreenOn) {
                        if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.KITKAT){

                            Notification notification = new Notification();
                            if(sharedpreferences.getInt(alrmid,200)==200){
                                Log.i("Shared", "" + sharedpreferences.getInt(alrmid, 200));
                                notification.defaults = 0;
                                dismissAlarm(context);
                                show(context,miss);
                                setmissalarmkey(alarm.getIds());
                                setSharedpreferences(alarm.getIds());



                            }
                            else if(sharedpreferences.getInt(alrmid,200)==500){
                                setSharedpreferences(alarm.getIds());
                                notification.defaults = 0;
                                dismissAlarm(context);
                                show(context,miss);
                                setmissalarmkey(alarm.getIds());
                                Log.i("Shared", "" + sharedpreferences.getInt(alrmid, 200));
                            }
                            else{

                                Info missed = dbHelper.getAlarm(sharedpreferences.getInt(missAlarmkey,200));
                                miss="You Missed: "+missed.getName()+" at"+missed.getHour()+":"+missed.getMin();
                                notification.defaults = 0;
                                dismissAlarm(context);
                                show(context,miss);
                                setSharedpreferences(alarm.getIds());
                                Log.i("Shared", "" + sharedpreferences.getInt(alrmid, 200));
                            }

                        }
                        else{
                            Intent dialogIntent = new Intent(Intent.ACTION_MAIN);
                            dialogIntent.setClass(context, AlertDialogClass.class);
                            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(dialogIntent);
                            Intent intent = new Intent(context, RingtonePlayingService.class);
                            intent.putExtra("id", alarm.getTone_url());
                            intent.putExtra("vol", alarm.getVolume());
                            context.startService(intent);
                        }

                    }
                    else{
                        Intent intent4 = new Intent(context.getApplicationContext(),MyDialogFragment.class);
                        intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent4.putExtra("name",alarm.getName());
                        context.startActivity(intent4);
                        Log.i("Alarm 3", " " + alarm.getId());
                        Intent intent = new Intent(context, RingtonePlayingService.class);
                        intent.putExtra("id", alarm.getTone_url());
                        intent.putExtra("vol", alarm.getVolume());
                        context.startService(intent);
                    }
                }
                else {
                    // Logs the Friday flag value that sent control here, which is useful for
                    // seeing why a Friday alarm was moved instead of rung.
                    Log.i("Alarm 3", " " + alarm.getFri());
                    fireAlarm(context);
                }
                break;
            //Saturday
            case Calendar.SATURDAY:
                // Same tree tested against getSat, the last case of the switch.
                if(alarm.getSat()==1){
                    if (isScreenOn) {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){

                            Notification notification = new Notification();
                            if(sharedpreferences.getInt(alrmid,200)==200){
                                Log.i("Shared", "" + sharedpreferences.getInt(alrmid, 200));
                                notification.defaults = 0;
                               dismissAlarm(context);
                                show(context,miss);
                                setmissalarmkey(alarm.getIds());
                                setSharedpreferences(alarm.getIds());



                            }
                            else if(sharedpreferences.getInt(alrmid,200)==500){
                               setSharedpreferences(alarm.getIds());
                                notification.defaults = 0;
                                dismissAlarm(context);
                                show(context,miss);
                                setmissalarmkey(alarm.getIds());
                                Log.i("Shared", "" + sharedpreferences.getInt(alrmid, 200));
                            }
                            else{

                                Info missed = dbHelper.getAlarm(sharedpreferences.getInt(missAlarmkey,200));
                                miss="You Missed: "+missed.getName()+" at"+missed.getHour()+":"+missed.getMin();
                                notification.defaults = 0;
                                dismissAlarm(context);
                                show(context,miss);
                                setSharedpreferences(alarm.getIds());
                                Log.i("Shared", "" + sharedpreferences.getInt(alrmid, 200));
                            }

                        }
                        else{
                            Intent dialogIntent = new Intent(Intent.ACTION_MAIN);
                            dialogIntent.setClass(context, AlertDialogClass.class);
                            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(dialogIntent);
                            Intent intent = new Intent(context, RingtonePlayingService.class);
                            intent.putExtra("id", alarm.getTone_url());
                            intent.putExtra("vol", alarm.getVolume());
                            context.startService(intent);
                        }
                    }
                    else{
                        // As on Thursday, built on the receiver's context rather than the
                        // application context.
                        Intent intent4 = new Intent(context,MyDialogFragment.class);
                        intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent4.putExtra("name",alarm.getName());
                        context.startActivity(intent4);
                        Log.i("Alarm 3", " " + alarm.getId());
                        Intent intent = new Intent(context, RingtonePlayingService.class);
                        intent.putExtra("id", alarm.getTone_url());
                        intent.putExtra("vol", alarm.getVolume());
                        context.startService(intent);
                    }
                }
                else {
                    // A Saturday flag other than 1 re-arms the alarm for Sunday at the same time.
                    fireAlarm(context);

                }
                break;

        }
    }


    /**
     * Writes id under alrmid. commit writes synchronously on the calling thread, so the value is
     * stored before onReceive returns.
     */
    public void setSharedpreferences(int id) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(alrmid, id);

        editor.commit();
    }

    /**
     * Same as setSharedpreferences, but for missAlarmkey. The two are called together in the 200
     * and 500 branches and never in the missed branch.
     */
    public void setmissalarmkey(int id){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(missAlarmkey, id);
        editor.commit();
    }

    /**
     * Stops RingtonePlayingService and cancels notification 0 posted by show. stopService
     * identifies the service by its component, so the action set on serviceIntent does not change
     * which service stops. If no ringtone is playing, the call has nothing to stop.
     */
    private void dismissAlarm(Context context){
        Intent serviceIntent = new Intent(context,RingtonePlayingService.class);
        PendingIntent pendingIntent =PendingIntent.getService(context,123,serviceIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        serviceIntent.setAction(RingtonePlayingService.ACTION_DISMISS);
        Intent intentAlarm = new Intent(context,AlarmReceiver.class);
        context.stopService(serviceIntent);
        NotificationManager notificationDismiss = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 0 matches the notification posted by show; notification 123 from createNotification
        // is not cancelled here.
        notificationDismiss.cancel(0);

    }

    /**
     * Sets this alarm again for tomorrow at its saved hour and minute. check calls it for every
     * weekday whose flag is not 1.
     */
    public void fireAlarm(Context context){
        // ringingId was set to result in onReceive, so this loads the same alarm that check
        // loaded.
        Info alarm = dbHelper.getAlarm(alarmFunction.getRingingId());
        Calendar calendar = Calendar.getInstance();
        // getHour is applied as HOUR_OF_DAY, so it is read as a 0–23 hour.
        calendar.set(Calendar.HOUR_OF_DAY, alarm.getHour());
        calendar.set(Calendar.MINUTE, alarm.getMin());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Adds INTERVAL_DAY (86,400,000 ms) plus 1 ms to today's HH:MM:00.000. A 7:30 alarm
        // handled on Tuesday at 10:00 gets Wednesday 7:30:00.001. The base is always today, so the
        // result is tomorrow whether or not today's time has passed. Across a daylight-saving
        // change, a fixed 24 hours shifts the wall-clock time by that change.
        long triggerTime = calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY + 1;

        // Targets this receiver again with the same "id" extra, so the next onReceive loads the
        // same alarm and repeats the weekday check.
        Intent intent2 = new Intent(context.getApplicationContext(), AlarmReceiver.class);
        intent2.putExtra("id", result);
        // Request code result with FLAG_UPDATE_CURRENT maps each alarm id to one PendingIntent.
        // Scheduling again replaces any pending alarm for that id instead of adding a second one.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context.getApplicationContext(), result, intent2,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= 21) {
            // The same PendingIntent serves as both the alarm-clock show intent and the operation.
            // Scheduling happens only inside this API 21 check.
            am.setAlarmClock(new AlarmManager.AlarmClockInfo(triggerTime, contentIntent), contentIntent);

        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(triggerTime);
        // The minute is concatenated directly before the date text. For example, minute 30 logs as
        // "30" followed by the full trigger date.
        Log.i("AlarmTime", ""+c.get(Calendar.MINUTE)+c.getTime());


    }

}
