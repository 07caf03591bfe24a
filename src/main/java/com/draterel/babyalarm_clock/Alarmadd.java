/*
 * Home-screen widget that shows one stored alarm per widget and lets a tap on its image arm or
 * disarm that alarm. Each widget's alarm id text comes from AlarmaddConfigureActivity's
 * preferences, and updateAppWidget loads that alarm from DBHelper, draws its time, name and
 * weekdays, and wires two tap targets. A tap broadcasts back to onReceive, which records the
 * tapped id in updatecheckWidget and the direction in count, then redraws every widget. Widgets
 * whose alarm id matches toggle through alarmFire or disableAlarm; the others are drawn from the
 * stored dismiss flag. alarmFire, disableAlarm and the snooze in AlertDialogClass share
 * AlarmReceiver PendingIntents keyed by alarm id.
 */
package com.draterel.babyalarm_clock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.Calendar;

/**.
 * Implementation of App Widget functionality.
 */
public class Alarmadd extends AppWidgetProvider {
    /**
     * Action shared by the tap PendingIntent built in updateAppWidget and the check in onReceive;
     * a broadcast with any other action only goes through super.onReceive.
     */
    private static final String ACTION_UPDATE_CLICK = "MY_OWN_WIDGET_UPDATE";
    /**
     * Set by each tap in onReceive, before the refresh, from the tapped alarm's stored dismiss
     * flag: 0 makes the tapped widget arm its alarm and 1 disarms it. Static fields last only as
     * long as the process.
     */
    public static int count = 0;
    public static String name;

    /**
     * Alarm id parsed from the last tap's extra in onReceive; updateAppWidget toggles a widget
     * only when its alarm id equals this value. It is 0 until the first tap.
     */
    public static int updatecheckWidget = 0;

    /**
     * The alarm id of a widget drawn last, as text.
     */
    public static String valuecheck = "";

    /**
     * Shared instance that receives a copy of valuecheck whenever a widget is drawn in the armed
     * look.
     */
    public static AlarmFunction alarmfunction = new AlarmFunction();

    private static PendingIntent getPendingSelfIntent(Context context, String action) throws
            ClassNotFoundException {
        name = Alarmadd.class.getName();
        Intent intent = new Intent(context, Class.forName(name));
        intent.setAction(ACTION_UPDATE_CLICK);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    /**
     * Redraws one widget from the alarm whose id is stored as that widget's preference text,
     * arming or disarming the alarm first when that widget was just tapped. The result goes to the
     * widget manager with two click targets: the image toggles, the rest of the widget opens the
     * editor.
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {
        // Text saved by AlarmaddConfigureActivity for this widget, the chosen alarm's id; without
        // a saved value it is the appwidget_text string resource.
        String widgetText = AlarmaddConfigureActivity.loadTitlePref(context, appWidgetId);
        // Construct the RemoteViews object
        DBHelper dbHelper = new DBHelper(context);

        // Any exception in the body, such as Integer.parseInt failing on text that is not a
        // number, is caught below and only logged, so the widget keeps its previous view on that
        // pass.
        try {
            // A new RemoteViews on each pass; updateAppWidget sends it as the full view, so
            // anything not set below shows the layout's default.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.alarmadd);
            views.setTextViewText(R.id.appwidget_text, widgetText);
        int id = Integer.parseInt(widgetText);
        Info alarm = dbHelper.getAlarm(id);
        // ids is the database key used for updateDismiss and as the AlarmManager request code, and
        // it is what gets compared with updatecheckWidget.
        int ids = alarm.getIds();
            // Tapped-widget path: onReceive has set updatecheckWidget to this alarm's id and count
            // to the direction. If several widgets show the same alarm, each of them takes this
            // path in the same refresh.
            if (updatecheckWidget == alarm.getIds()) {

            // count 0 means the alarm was stored as disarmed: schedule it, store dismiss 1 and
            // draw the armed look.
            if (count == 0) {
                //check box value save
                alarmFire(ids, alarm.getHour(), alarm.getMin(), context);
                dbHelper.updateDismiss(alarm.getIds(),1);
                alarm.getId();

                // Widget texts "3" and "55" leave valuecheck untouched.
                if(id != 3 && id != 55) {
                    // After this, valuecheck and alarmfunction hold the id text of the widget most
                    // recently drawn armed.
                    valuecheck = widgetText;
                    alarmfunction.setValuecheck(valuecheck);
                    Log.i("rrrww112", "" + valuecheck);
                    Log.i("rrrww112", "" + alarmfunction.getValuecheck());
                }
                // Hours 12 to 23 get PM and 0 to 11 get AM; the digits come from settime, which
                // turns 13 into 01.
                if (alarm.getHour() >= 12) {
                    views.setTextViewText(R.id.ampm, "PM");
                } else {
                    views.setTextViewText(R.id.ampm, "AM");
                }
                views.setTextViewText(R.id.timeshow, settime(alarm.getHour(), alarm.getMin()));
                views.setTextViewText(R.id.name, alarm.getName());

                // select_image is drawn when the alarm is armed; the disarm and stored-disarmed
                // paths draw nonslected instead.
                views.setImageViewResource(R.id.imageView2, R.drawable.select_image);

                views.setTextColor(R.id.timeshow, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.name, Color.parseColor("#FFFFFF"));
                // Each weekday label whose flag is 1 is drawn in #00c853 and every other one in
                // white, so the widget shows the alarm's days. For example, getMon() 1 and
                // getTue() 0 give a coloured Mon and a white Tue.
                if (alarm.getMon() == 1) {
                    Log.i("Alarmwidget221", "" + alarm.getMon());

                    views.setTextColor(R.id.mon, Color.parseColor("#00c853"));
                } else {
                    views.setTextColor(R.id.mon, Color.parseColor("#FFFFFF"));

                }
                if (alarm.getTue() == 1) {
                    Log.i("Alarmwidget221", "" + alarm.getTue());
                    views.setTextColor(R.id.tue, Color.parseColor("#00c853"));

                } else {
                    views.setTextColor(R.id.tue, Color.parseColor("#FFFFFF"));
                }
                if (alarm.getWed() == 1) {
                    Log.i("Alarmwidget221", "" + alarm.getWed());
                    views.setTextColor(R.id.wed, Color.parseColor("#00c853"));
                } else {
                    views.setTextColor(R.id.wed, Color.parseColor("#FFFFFF"));
                }
                if (alarm.getThr() == 1) {
                    Log.i("Alarmwidget221", "" + alarm.getThr());
                    views.setTextColor(R.id.thr, Color.parseColor("#00c853"));
                } else {
                    views.setTextColor(R.id.thr, Color.parseColor("#FFFFFF"));

                }
                if (alarm.getFri() == 1) {
                    Log.i("Alarmwidget221", "" + alarm.getFri());
                    views.setTextColor(R.id.fri, Color.parseColor("#00c853"));
                } else {
                    views.setTextColor(R.id.fri, Color.parseColor("#FFFFFF"));

                }
                if (alarm.getSat() == 1) {
                    Log.i("Alarmwidget221", "" + alarm.getSat());
                    views.setTextColor(R.id.sat, Color.parseColor("#00c853"));
                } else {
                    views.setTextColor(R.id.sat, Color.parseColor("#FFFFFF"));

                }
                if (alarm.getSun() == 1) {
                    Log.i("Alarmwidget221", "" + alarm.getSun());
                    views.setTextColor(R.id.sun, Color.parseColor("#00c853"));

                } else {
                    views.setTextColor(R.id.sun, Color.parseColor("#FFFFFF"));

                }
                views.setTextColor(R.id.ampm, Color.parseColor("#FFFFFF"));

            } else {
                // count 1 means the alarm was stored as armed: store dismiss 0, cancel its
                // scheduled broadcast and the request-code-0 one, and draw every label in grey
                // #9E9E9E.
                Log.i("Alarmwidget22", "" + count);

                dbHelper.updateDismiss(alarm.getIds(),0);
                disableAlarm(ids, context);
                // Cancels only the AlarmReceiver PendingIntent with request code 0. A snooze from
                // AlertDialogClass uses the alarm id as request code, so for other ids the
                // disableAlarm call above is what cancels the snooze.
                disableAlarmSnooze(context);
                views.setTextViewText(R.id.timeshow, settime(alarm.getHour(), alarm.getMin()));
                views.setTextViewText(R.id.name, alarm.getName());
                views.setImageViewResource(R.id.imageView2, R.drawable.nonslected);

                views.setTextColor(R.id.name, Color.parseColor("#9E9E9E"));
                views.setTextColor(R.id.timeshow, Color.parseColor("#9E9E9E"));
                views.setTextColor(R.id.mon, Color.parseColor("#9E9E9E"));
                views.setTextColor(R.id.mon, Color.parseColor("#9E9E9E"));

                views.setTextColor(R.id.tue, Color.parseColor("#9E9E9E"));

                views.setTextColor(R.id.wed, Color.parseColor("#9E9E9E"));
                views.setTextColor(R.id.thr,Color.parseColor("#9E9E9E"));
                views.setTextColor(R.id.fri,Color.parseColor("#9E9E9E"));
                views.setTextColor(R.id.sat,Color.parseColor("#9E9E9E"));
                views.setTextColor(R.id.sun,Color.parseColor("#9E9E9E"));
                views.setTextColor(R.id.ampm,Color.parseColor("#9E9E9E"));

            }

        }else {
                // Widgets that were not tapped only mirror the stored dismiss flag, drawing 1 as
                // armed and anything else as grey; no alarm is scheduled or cancelled here.
                if (alarm.getDismiss() == 1){
                alarm.getId();

                if(id != 3 && id != 55) {
                    valuecheck = widgetText;
                    alarmfunction.setValuecheck(valuecheck);
                    Log.i("rrrww112", "" + valuecheck);
                    Log.i("rrrww112", "" + alarmfunction.getValuecheck());
                }
                if (alarm.getHour() >= 12) {
                    views.setTextViewText(R.id.ampm, "PM");
                } else {
                    views.setTextViewText(R.id.ampm, "AM");
                }
                views.setTextViewText(R.id.timeshow, settime(alarm.getHour(), alarm.getMin()));
                views.setTextViewText(R.id.name, alarm.getName());

                views.setImageViewResource(R.id.imageView2, R.drawable.select_image);

                views.setTextColor(R.id.timeshow, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.name, Color.parseColor("#FFFFFF"));
                if (alarm.getMon() == 1) {
                    Log.i("Alarmwidget221", "" + alarm.getMon());

                    views.setTextColor(R.id.mon, Color.parseColor("#00c853"));
                } else {
                    views.setTextColor(R.id.mon, Color.parseColor("#FFFFFF"));

                }
                if (alarm.getTue() == 1) {
                    Log.i("Alarmwidget221", "" + alarm.getTue());
                    views.setTextColor(R.id.tue, Color.parseColor("#00c853"));

                } else {
                    views.setTextColor(R.id.tue, Color.parseColor("#FFFFFF"));
                }
                if (alarm.getWed() == 1) {
                    Log.i("Alarmwidget221", "" + alarm.getWed());
                    views.setTextColor(R.id.wed, Color.parseColor("#00c853"));
                } else {
                    views.setTextColor(R.id.wed, Color.parseColor("#FFFFFF"));
                }
                if (alarm.getThr() == 1) {
                    Log.i("Alarmwidget221", "" + alarm.getThr());
                    views.setTextColor(R.id.thr, Color.parseColor("#00c853"));
                } else {
                    views.setTextColor(R.id.thr, Color.parseColor("#FFFFFF"));

                }
                if (alarm.getFri() == 1) {
                    Log.i("Alarmwidget221", "" + alarm.getFri());
                    views.setTextColor(R.id.fri, Color.parseColor("#00c853"));
                } else {
                    views.setTextColor(R.id.fri, Color.parseColor("#FFFFFF"));

                }
                if (alarm.getSat() == 1) {
                    Log.i("Alarmwidget221", "" + alarm.getSat());
                    views.setTextColor(R.id.sat, Color.parseColor("#00c853"));
                } else {
                    views.setTextColor(R.id.sat, Color.parseColor("#FFFFFF"));

                }
                if (alarm.getSun() == 1) {
                    Log.i("Alarmwidget221", "" + alarm.getSun());
                    views.setTextColor(R.id.sun, Color.parseColor("#00c853"));

                } else {
                    views.setTextColor(R.id.sun, Color.parseColor("#FFFFFF"));

                }
                views.setTextColor(R.id.ampm, Color.parseColor("#FFFFFF"));
            } else {

                // Here only the static field takes the widget text; alarmfunction is left as it
                // was.
                valuecheck = widgetText;
                views.setTextViewText(R.id.timeshow, settime(alarm.getHour(), alarm.getMin()));
                views.setTextViewText(R.id.name, alarm.getName());
                views.setImageViewResource(R.id.imageView2, R.drawable.nonslected);

                views.setTextColor(R.id.name, Color.parseColor("#9E9E9E"));
                views.setTextColor(R.id.timeshow, Color.parseColor("#9E9E9E"));
                views.setTextColor(R.id.mon, Color.parseColor("#9E9E9E"));
                views.setTextColor(R.id.mon, Color.parseColor("#9E9E9E"));

                views.setTextColor(R.id.tue, Color.parseColor("#9E9E9E"));

                views.setTextColor(R.id.wed, Color.parseColor("#9E9E9E"));
                views.setTextColor(R.id.thr, Color.parseColor("#9E9E9E"));
                views.setTextColor(R.id.fri, Color.parseColor("#9E9E9E"));
                views.setTextColor(R.id.sat, Color.parseColor("#9E9E9E"));
                views.setTextColor(R.id.sun, Color.parseColor("#9E9E9E"));
                views.setTextColor(R.id.ampm, Color.parseColor("#9E9E9E"));
            }


            }

            // Tapping the image sends a broadcast back to this provider with this widget's alarm id.
            // Request code appWidgetId keeps each widget's PendingIntent separate.
            // FLAG_UPDATE_CURRENT replaces the extra on an existing one.
            Intent active = new Intent(context, Alarmadd.class);
            // The alarm id travels as a String; onReceive parses it back with Integer.parseInt.
            active.putExtra("id", widgetText);
            active.setAction(ACTION_UPDATE_CLICK);


            PendingIntent actionPendingIntent = PendingIntent.getBroadcast(context, appWidgetId, active, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.imageView2, actionPendingIntent);


            // Construct an intent that will open the alarm editor in MainActivity.
            Intent intent = new Intent(context, MainActivity.class);
            // MainActivity receives name "editAlarm" and the alarm id as text.
            intent.putExtra("name", "editAlarm");

            Log.i("Alarmwidget",""+ alarm.getIds());
            intent.putExtra("id",""+ id);
            Log.i("rrrww11",""+ valuecheck);

            // Same request code as the tap intent above, but an activity PendingIntent is kept
            // apart from a broadcast one, so neither replaces the other.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent,
                     PendingIntent.FLAG_UPDATE_CURRENT);
            // Attach the on-click listener to the whole widget
            views.setOnClickPendingIntent(R.id.widget, pendingIntent);
            // Instruct the widget manager to update the widget
            AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }catch (Exception e){
            Log.e("widget",""+e);
        }

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            // Each id is redrawn on its own; one that fails is logged inside updateAppWidget and
            // does not stop the rest.
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // When the user deletes the widget, delete the preference associated with it.
        for (int appWidgetId : appWidgetIds) {
            // Only the stored alarm id text is removed; the alarm record and any schedule set
            // through the widget stay as they are.
            AlarmaddConfigureActivity.deleteTitlePref(context, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive dispatches the standard widget broadcasts to onUpdate, onDeleted,
        // onEnabled and onDisabled; the click action is handled only by the check below.
        super.onReceive(context, intent);
        if (ACTION_UPDATE_CLICK.equals(intent.getAction())) {

            intent.getExtras();
            Log.i("Alarmwidget",""+ count);


            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Ids of every placed widget of this provider, so the refresh at the end redraws them
            // all and not just the tapped one.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), Alarmadd.class.getName()));
            Log.i("Alarmwidget44", intent.getStringExtra("id"));
            // The extra is the tapped widget's alarm id.
            updatecheckWidget = Integer.parseInt(intent.getStringExtra("id"));

            Log.i("Alarmwidgetiggg", "" + appWidgetIds);
            // Toggle the on/off state of the tapped alarm: an armed one (dismiss 1) is disarmed
            if (new DBHelper(context).getAlarm(updatecheckWidget).getDismiss() == 1) {
                count = 1;

            } else {
                count = 0;


            }
            // Must run after updatecheckWidget and count are set, since updateAppWidget reads both
            // to choose the widget to toggle and the direction.
            onUpdate(context, appWidgetManager, appWidgetIds);

        }
    }



    /**
     * Schedules alarm id at hour:min today, or tomorrow if that moment has passed. An
     * AlarmReceiver intent with request code id is the key that disableAlarm and the snooze reuse,
     * so all three address the same PendingIntent.
     */
    public static void alarmFire(int id, int hour, int min,Context context) {
        // Calendar.getInstance starts at the current time in the default zone; only the clock
        // fields are replaced, so the date stays today.
        Calendar calendar = Calendar.getInstance();
        DBHelper dbHelper = new DBHelper(context);
        dbHelper.updateDismiss(id,1);
        calendar.set(Calendar.HOUR_OF_DAY,hour);
        calendar.set(Calendar.MINUTE,min);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.putExtra("id",id);
        // FLAG_UPDATE_CURRENT keeps an existing PendingIntent for this request code and refreshes
        // its extra, and scheduling the same PendingIntent again replaces the earlier alarm for
        // this id.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        long alarmTime;
        // A time at or before now moves a day ahead: at 08:30, an alarm for 07:00 is set to 07:00
        // tomorrow plus 1 ms, while one for 09:00 fires at 09:00 today.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            alarmTime = calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY + 1;
            Log.i("long set",""+alarmTime);
        } else {
            alarmTime = calendar.getTimeInMillis();
            Log.i("long set22",""+alarmTime);
        }
        // On Lollipop and later, setAlarmClock sets a single alarm and passes the same
        // PendingIntent as its show intent; older versions repeat every day from alarmTime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(alarmTime, pendingIntent), pendingIntent);
        } else {
            alarmManager.setRepeating(
                    AlarmManager.RTC_WAKEUP, alarmTime, AlarmManager.INTERVAL_DAY, pendingIntent);

        }



    }



                    /**
                     * Stores dismiss 0 and cancels the alarm for id. The PendingIntent is rebuilt
                     * with the same component and request code as in alarmFire, which is what
                     * AlarmManager.cancel matches on; the extra plays no part in the match.
                     */
                    public static void disableAlarm(int id, Context context){
        DBHelper dbHelper = new DBHelper(context);
        dbHelper.updateDismiss(id,0);
                        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
                        alarmIntent.putExtra("id",id);
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        alarmManager.cancel(pendingIntent);
    }

    /**
     * Cancels the AlarmReceiver broadcast registered with request code 0 and leaves every dismiss
     * flag alone.
     */
    public static void disableAlarmSnooze( Context context){

        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.putExtra("id",0);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Formats a 24-hour time as 12-hour text with a two-digit minute and no AM/PM; updateAppWidget
     * draws AM/PM separately.
     */
    public static String settime(int hour, int min  ) {
        String minute;
        // Minutes below 10 get a leading zero, so 5 becomes "05".
        if (min<10){
            minute="0"+min;
        }else {

            minute= ""+min;
        }
        String time;
        // Hours 13 to 23 lose twelve and keep two digits: 14 with minute 5 gives "02:05". Hours 10
        // to 12 print as they are.
        switch (hour) {
            case 10:
                time=10+":"+minute;
                break;
            case 11:
                time=11+":"+minute;
                break;
            case 12:
                time=12+":"+minute;
                break;
            case 13:
                time="01:"+minute;
                break;
            case 14:
                time="02:"+minute;
                break;
            case 15:
                time="03:"+minute;
                break;
            case 16:
                time="04:"+minute;
                break;
            case 17:
                time="05:"+minute;
                break;
            case 18:
                time="06:"+minute;
                break;
            case 19:
                time="07:"+minute;
                break;
            case 20:
                time="08:"+minute;
                break;
            case 21:
                time="09:"+minute;
                break;
            case 22:
                time="10:"+minute;
                break;
            case 23:
                time="11:"+minute;
                break;
            // The remaining hours, 0 to 9 among them, get a 0 prefix: 7 with minute 30 gives
            // "07:30".
            default:
                time=0+""+hour+":"+minute;
        }
        return time;
    }

}
