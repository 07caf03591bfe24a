/*
 * Full-screen ringing screen for an alarm. It loads the ringing alarm's record from DBHelper, then
 * shows its time, the intent's "name" extra, today's date and an animated picture chosen from the
 * saved tone title. Dismissing stops RingtonePlayingService and schedules the same alarm a day
 * later through fireAlarm. Snoozing stops the service and schedules a one-off AlarmReceiver
 * broadcast. A background thread does the dismiss work after three minutes unless onDestroy
 * interrupts it. State lives in the "mypref" preferences: a marker under "id", the last ringing
 * alarm under "key" and a snooze value under "idsnooze". Screenoff writes the same file and "id"
 * key.
 */
package com.draterel.babyalarm_clock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.skyfishjy.library.RippleBackground;

import java.util.Calendar;
import java.util.Date;

public class MyDialogFragment extends Activity {
    /**
     * Both action strings are built on RingtonePlayingService's class name. This ACTION_DISMISS
     * ends in "ACTION_DIS", so it is a different string from
     * RingtonePlayingService.ACTION_DISMISS.
     */
    public static final String URI_BASE = RingtonePlayingService.class.getName() + ".";
    public static final String ACTION_DISMISS = URI_BASE + "ACTION_DIS";
    public static final String ACTION_SNOOZE = URI_BASE + "ACTION_SNOOZE";
    DBHelper dbHelper;
    String action,alarmname, songname;
    TextView date, textView, missedAlarm;
    SharedPreferences sharedpreferences;
    /**
     * The file name and the "id" key must stay equal to the ones in Screenoff, because both
     * classes write the same marker.
     */
    public static final String mypreference = "mypref";
    /**
     * The "id" key holds 500 once an alarm has been dismissed or snoozed, and the ringing alarm's
     * id while it rings. onCreate treats 200 (also the default when the key is absent) and 500 as
     * meaning nothing was missed.
     */
    public static final String alrmid = "id";
    public static final String alrmidsnooze = "idsnooze";
    public static final String songtitle = "songtitle";
    ImageView clock;
    Button button, button1;
    /**
     * Set to the ringing alarm's id by the snooze paths and by fireAlarm before it goes into the
     * AlarmReceiver intent.
     */
    int id;
    AlarmFunction alarmFunction;
    Runnable runnable;
    Thread thread;
   Handler  handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.alarmshow);
       button=(Button)findViewById(R.id.button);
       button1 = (Button)findViewById(R.id.button2);

       // These flags let the screen appear over the lock screen, switch the display on and keep it
       // on while the alarm rings.
       getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
               WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
               WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON |
               WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
               WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
       dbHelper = new DBHelper(MyDialogFragment.this);
       sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
       clock = (ImageView)findViewById(R.id.imageview);
        // A missing title yields "gfgfgg", which matches no case in setimagebackground, so the
        // default picture is used.
        songname = sharedpreferences.getString(songtitle,"gfgfgg");
       setimagebackground(clock,songname);
       // The cast needs every drawable that setimagebackground can set to be a frame animation;
       // any other drawable type throws ClassCastException here.
       AnimationDrawable frameAnimation =(AnimationDrawable) clock.getBackground();
        frameAnimation.start();
       missedAlarm = (TextView)findViewById(R.id.missedAlarm);
       Info alarm = dbHelper.getAlarm(alarmFunction.getRingingId());

                // The marker is 200 or 500 when the last alarm was handled, so the current ringing
                // id is recorded under both keys. Any other value means a ringing screen ended
                // without writing 500, and the alarm saved under "key" is reported as missed.
                // Example: alarm 7 rang and was never dismissed, so "id" is still 7; when alarm 9
                // rings, the screen shows alarm 7 as missed and leaves both keys unchanged.
                if (sharedpreferences.getInt(alrmid,200)==200){
                    setSharedpreferences(alarmFunction.getRingingId());
                    setmissalarmkey(alarmFunction.getRingingId());
                } else if (sharedpreferences.getInt(alrmid,200)==500){
                    setSharedpreferences(alarmFunction.getRingingId());
                    setmissalarmkey(alarmFunction.getRingingId());
                }else {
                    Info missed = dbHelper.getAlarm(sharedpreferences.getInt("key", 200));
                    // Hour and minute are joined raw here, so 7:05 prints as "7:5".
                    missedAlarm.setText("You Missed: "+missed.getName()+ " at" + missed.getHour() + ":" + missed.getMin());
                }
        if (alarm.getSnooze_onoff()==0){
            button1.setVisibility(View.INVISIBLE);
            }
       settime();
       final RippleBackground rippleBackground=(RippleBackground)findViewById(R.id.content);
       rippleBackground.startRippleAnimation();
       date = (TextView) findViewById(R.id.datee);
        Date da= new Date();
        // Today's date, shown as full month name, day and four-digit year, e.g. "March 4, 2024 ".
        date.setText(DateFormat.format("MMMM d, yyyy ", da.getTime()));
        // Any exception while reading the intent leaves action and alarmname null. A null action
        // matches neither branch below, so the screen simply waits for a button press.
        try {
            Intent intent = getIntent();
            action = intent.getAction();
            alarmname = intent.getStringExtra("name");
        }catch (Exception e){
        }
        textView = (TextView) findViewById(R.id.name);
        textView.setText(alarmname);
        alarmFunction = new AlarmFunction();
        // The timer thread is started on every creation and sleeps three minutes inside task.
        thread = new Thread(new task());
        thread.start();
        // handle action based on notification/broadcast
        if (ACTION_DISMISS.equals(action)) {
            Log.i("dismiss","Alarm");
            dismissAlarm();
        } else if (ACTION_SNOOZE.equals(action)) {
            snooze();
        }
        // Dismiss button. It writes 500 before finishing so that the next ringing screen does not
        // report this alarm as missed. It then stops the tone and reschedules the alarm for the
        // next day.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rippleBackground.stopRippleAnimation();
                setSharedpreferences(500);
                Log.w("auto text field", "gggggg");
                Intent intent1 = new Intent(MyDialogFragment.this.getApplicationContext(), RingtonePlayingService.class);
                PendingIntent pendingIntent1 = PendingIntent.getService(getApplication(), 123, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                intent1.setAction(RingtonePlayingService.ACTION_DISMISS);
                Intent myalarm = new Intent(MyDialogFragment.this.getApplication(), AlarmReceiver.class);
                // stopService finds the service by its class, so the action set on intent1 has no
                // effect on which service stops.
                stopService(intent1);
                fireAlarm();
                 finish();
            }
        });
        // Snooze button. It repeats snooze() but does not cancel notification 0.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rippleBackground.stopRippleAnimation();
                setSharedpreferences(500);
                Info alarm = dbHelper.getAlarm(alarmFunction.getRingingId());
                if (alarm.getSnooze_onoff()==1){
                    Log.i("Alarm", " " + alarmFunction.getRingingId());
                    Intent intent1 = new Intent(MyDialogFragment.this.getApplicationContext(), RingtonePlayingService.class);
                    PendingIntent pendingIntent1 = PendingIntent.getService(getApplication(), alarmFunction.getRingingId(), intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                    intent1.setAction(RingtonePlayingService.ACTION_DISMISS);
                    Intent myalarm = new Intent(MyDialogFragment.this.getApplication(), AlarmReceiver.class);
                    stopService(intent1);
                    id = alarmFunction.getRingingId();
                    // Snooze minutes are turned into milliseconds and added to now, e.g. snooze 5
                    // gives now + 300000 ms. A snooze of 0 falls back to 120000 ms, i.e. two
                    // minutes.
                    long time = (System.currentTimeMillis() + (alarm.getSnooze() * 1000*60));;
                    Intent intent = new Intent(MyDialogFragment.this.getApplicationContext(), AlarmReceiver.class);
                    intent.putExtra("id", id);
                    if (alarm.getSnooze()==0)
                        time = System.currentTimeMillis()+120000;
                    setSnoozeSharedpreferences(0); //here initially making snooze time to 0
                    // The snooze broadcast always uses request code 0 with the same component.
                    // With FLAG_UPDATE_CURRENT, snoozing any alarm replaces a pending snooze of
                    // another alarm, with only the id extra updated.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplication(), 0, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                    // From API 21 setAlarmClock fires at the exact time and lists the alarm as the
                    // device's next alarm clock; older versions fall back to an RTC_WAKEUP alarm.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(time, pendingIntent);
                        alarmManager.setAlarmClock(alarmClockInfo, pendingIntent);
                    } else {

                        alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
                    }
                }else {
                    dismissAlarm();
                }
                 // Closes the screen on both branches; in the else branch dismissAlarm has already
                 // called finish.
                 finish();
            }
        });

    }

    /**
     * A screen that closes before the 3 minutes pass ends its timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The interrupt wakes task's sleep with InterruptedException, which task catches. Neither
        // stopService nor fireAlarm then runs from the thread.
        thread.interrupt();
    }
/**
 * Waits 180000 ms, then stops the tone, reschedules the alarm for the next day and closes the
 * screen. Unlike the buttons, it does not write 500, so the "id" marker keeps the ringing id and
 * the next ringing screen reports this alarm as missed.
 */
class task implements Runnable{
    @Override
    public void run() {
        try {
            // stop the ringtone automatically after three minutes
            Thread.sleep(180000);

            Intent intent1 = new Intent(MyDialogFragment.this.getApplicationContext(), RingtonePlayingService.class);
            PendingIntent pendingIntent1 = PendingIntent.getService(getApplication(), 123, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
            intent1.setAction(RingtonePlayingService.ACTION_DISMISS);
            Intent myalarm = new Intent(MyDialogFragment.this.getApplication(), AlarmReceiver.class);
            stopService(intent1);
            fireAlarm();
           finish();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}


    /**
     * Writes the handled marker, stops the tone, reschedules for the next day and closes the
     * screen. finish does not return early, so notification 0 is still cancelled afterwards.
     */
    private void dismissAlarm() {
        Info alarm = dbHelper.getAlarm(alarmFunction.getRingingId());
        setSharedpreferences(500);
        Intent intent1 = new Intent(this.getApplicationContext(), RingtonePlayingService.class);
        PendingIntent pendingIntent1 = PendingIntent.getService(getApplication(), 123, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        intent1.setAction(RingtonePlayingService.ACTION_DISMISS);
        Intent myalarm = new Intent(this.getApplication(), AlarmReceiver.class);
        stopService(intent1);
        fireAlarm();
        finish();
        ((NotificationManager) MyDialogFragment.this.getSystemService(MyDialogFragment.this.NOTIFICATION_SERVICE)).cancel(0);

    }

    @SuppressLint("NewApi")
    private void snooze() {
        setSharedpreferences(500);
        Info alarm = dbHelper.getAlarm(alarmFunction.getRingingId());
        if (alarm.getSnooze_onoff()==1){
            Log.i("Alarm", " " + alarmFunction.getRingingId());
            Intent intent1 = new Intent(this.getApplicationContext(), RingtonePlayingService.class);
            PendingIntent pendingIntent1 = PendingIntent.getService(getApplication(), alarmFunction.getRingingId(), intent1, PendingIntent.FLAG_UPDATE_CURRENT);
            intent1.setAction(RingtonePlayingService.ACTION_DISMISS);
            Intent myalarm = new Intent(MyDialogFragment.this.getApplication(), AlarmReceiver.class);
            stopService(intent1);
            id = alarmFunction.getRingingId();
            long time = (System.currentTimeMillis() + (alarm.getSnooze() * 1000*60));;
            Intent intent = new Intent(MyDialogFragment.this.getApplicationContext(), AlarmReceiver.class);
            intent.putExtra("id", id);
            if (alarm.getSnooze()==0)
                time = System.currentTimeMillis()+120000;
            setSnoozeSharedpreferences(0); //here initially making snooze time to 0
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this.getApplication(), 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(time, pendingIntent);
                alarmManager.setAlarmClock(alarmClockInfo, pendingIntent);
            } else {

                alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            }

            ((NotificationManager) this.getSystemService(this.NOTIFICATION_SERVICE)).cancel(0);
            finish();
        }else {
            dismissAlarm();
        }
    }
    /**
     * commit writes synchronously, so the marker is stored before the caller goes on to finish the
     * screen.
     */
    public void setSharedpreferences( int id1) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(alrmid, id1);
        editor.commit();
    }

    /**
     * Every snooze stores 0 under "idsnooze".
     */
    public void setSnoozeSharedpreferences( int id1) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(alrmidsnooze, id1);
        editor.commit();
    }

/**
 * Builds today's date at the alarm's hour and minute, with seconds 0 and millisecond 1, then adds
 * one day, whether or not today's time has passed. The alarm id is the request code, so each alarm
 * has its own pending broadcast and a new call replaces the earlier one for that id. Below API 21
 * this method sets no alarm.
 */
public void fireAlarm(){
    Info alarm = dbHelper.getAlarm(alarmFunction.getRingingId());
    // schedule the same alarm time again for the next day
    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.HOUR_OF_DAY, alarm.getHour());
    cal.set(Calendar.MINUTE, alarm.getMin());
    cal.set(Calendar.SECOND, 00);
    cal.set(Calendar.MILLISECOND, 1);

    Calendar cal1 = Calendar.getInstance();
    // One day later: for example, 7:30 becomes tomorrow at
    // 07:30:00.001.
    long time = cal.getTimeInMillis() + AlarmManager.INTERVAL_DAY;
    Intent intent = new Intent(MyDialogFragment.this.getApplicationContext(), AlarmReceiver.class);
    id = alarmFunction.getRingingId();
    intent.putExtra("id", id);
    PendingIntent pendingIntent = PendingIntent.getBroadcast(MyDialogFragment.this.getApplicationContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    AlarmManager alarmManager = (AlarmManager) MyDialogFragment.this.getSystemService(ALARM_SERVICE);
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
        AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(time, pendingIntent);
        alarmManager.setAlarmClock(alarmClockInfo, pendingIntent);
        }
    // cal1 only turns the scheduled time back into a date for the log line.
    cal1.setTimeInMillis(time);
        Log.i("AlarmTime", ""+cal1.get(Calendar.MINUTE)+cal1.getTime());
    }

/**
 * Shows the ringing alarm's time in 12-hour form. The minute is zero-padded below 10, e.g. 5
 * becomes "05". Hours 0–11 print unpadded with AM, so midnight shows "0:05 AM". Hour 12 gets PM,
 * and 13–23 map to "01"–"11" PM, e.g. 18:05 shows "06:05 PM". Any other value prints raw with AM.
 */
public void settime(){
    Info alarm = dbHelper.getAlarm(alarmFunction.getRingingId());
    int hour,min;
    hour = alarm.getHour();
    min = alarm.getMin();
    TextView txt = (TextView)findViewById(R.id.timesss);
    String mint;
    if (min<10){
        mint = "0"+min;
    }else {
        mint = ""+min;
    }

    switch (hour) {
        case 0:
            txt.setText("" + hour + ":" + mint+" AM");
            break;
        case 1:
            (txt).setText("" + hour + ":" + mint+" AM");
            break;
        case 2:
            (txt).setText("" + hour + ":" + mint+" AM");
            break;
        case 3:
            (txt).setText("" + hour + ":" + mint+" AM");
            break;
        case 4:
            (txt).setText("" + hour + ":" + mint+" AM");
            break;
        case 5:
            (txt).setText("" + hour + ":" + mint+" AM");
            break;
        case 6:
            (txt).setText("" + hour + ":" + mint+" AM");
            break;
        case 7:
            (txt).setText("" + hour + ":" + mint+" AM");
            break;
        case 8:
            (txt).setText("" + hour + ":" + mint+" AM");
            break;
        case 9:
            (txt).setText("" + hour + ":" + mint+" AM");
            break;
        case 10:
            (txt).setText("" + hour + ":" + mint+" AM");
            break;
        case 11:
            (txt).setText("" + hour + ":" + mint+" AM");
            break;
        case 12:
            (txt).setText("" + hour + ":" + mint + " PM");
            break;
        case 13:
            (txt).setText("01:" + mint + " PM");
            break;
        case 14:
            (txt).setText("02:" + mint + " PM");
            break;
        case 15:
            (txt).setText("03:" + mint + " PM");
            break;
        case 16:
            (txt).setText("04:" + mint + " PM");
            break;
        case 17:
            (txt).setText("05:" + mint + " PM");
            break;
        case 18:
            (txt).setText("06:" + mint + " PM");
            break;
        case 19:
            (txt).setText("07:" + mint + " PM");
            break;
        case 20:
            (txt).setText("08:" + mint + " PM");
            break;
        case 21:
            (txt).setText("09:" + mint + " PM");
            break;
        case 22:
            (txt).setText("10:" + mint + " PM");
            break;
        case 23:
            (txt).setText("11:" + mint + " PM");
            break;
        default:
            (txt).setText("" + hour + ":" + mint+" AM");
            break;


    }
}
 /**
  * Stores the ringing alarm id under "key"; onCreate reads it back to name the missed alarm.
  */
 public void setmissalarmkey(int id1) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("key", id1);
        editor.commit();
        }
    /**
     * Exact, case-sensitive match of the tone title; several titles share one drawable. Unknown
     * titles use money_change_image, and a null name would throw NullPointerException at the
     * switch.
     */
    public void setimagebackground(ImageView iv, String name){
        switch (name){
            case "Morning":
                iv.setBackgroundResource(R.drawable.bird_change_image);
                break;
            case "Koyal":
                iv.setBackgroundResource(R.drawable.bird_change_image);
                break;
            case "Rooster":
                iv.setBackgroundResource(R.drawable.hen_change_image);
                break;
            case "Baa Baa Black Sheep":
                iv.setBackgroundResource(R.drawable.goat_change_image);
                break;

            case "Bulbul ka Bacha":
                iv.setBackgroundResource(R.drawable.koel_image_change);
                break;
            case "Five Little Ducks":
                iv.setBackgroundResource(R.drawable.duck_change_image);
                break;
            case "Five Little Monkeys":
                iv.setBackgroundResource(R.drawable.money_change_image);
                break;
            case "Humpty Dumpty":
                iv.setBackgroundResource(R.drawable.money_change_image);
                break;
            case "Johny Johny Yes Papa":
                iv.setBackgroundResource(R.drawable.johny_change_image);
                break;
            case "Lakdi Ki Kathi":
                iv.setBackgroundResource(R.drawable.changeimage);
                break;

            case "Nani Teri Morani":
                iv.setBackgroundResource(R.drawable.peacock_change_image);
                break;
            case "The Finger Family":
                iv.setBackgroundResource(R.drawable.johny_change_image);
                break;
            case "This is the way":
                iv.setBackgroundResource(R.drawable.money_change_image);
                break;
            case "Twinkle Twinkle Little Star":
                iv.setBackgroundResource(R.drawable.star_change_image);
                break;

            default:
                iv.setBackgroundResource(R.drawable.money_change_image);
        }
    }

}
