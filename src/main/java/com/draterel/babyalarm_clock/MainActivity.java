/*
 * Runs the screen for creating or editing one alarm, which has a time picker, a name field, a
 * volume bar, a snooze switch and seven weekday toggles. On save it writes the alarm through
 * DBHelper and schedules a broadcast to AlarmReceiver with AlarmManager. The Intent extra "name"
 * selects the mode: "editAlarm" loads the stored row named by the "id" extra, and any other value
 * creates a new alarm. Most state sits in public static fields, such as the weekday flags, the id,
 * the edit marker and the saved form values, so it outlives the activity while the Snooze and Tone
 * fragments are open. Saving, cancelling and the final back press all reset those statics and open
 * Multiply_Alarm.
 */
package com.draterel.babyalarm_clock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity {

    /**
     * Toggles for Tuesday through Sunday in order; the Monday toggle is held in button, as dayshow
     * maps them.
     */
    ToggleButton day2, day3, day4, day5, day6, day7;
    public Switch onoff;
    TextView setSnooze;
    /**
     * Holds the "name" extra of the starting Intent; the value "editAlarm" means an existing alarm
     * is being edited.
     */
    public static String  checkingnew ;
    /**
     * Volume bar, starting at 100 for a new alarm; its progress is stored as the alarm volume.
     */
    public static SeekBar seekBar;

    /**
     * Weekday flags hold 0 or 1. hourcheck and mincheck keep the last picker time read. id is both
     * the database key and the PendingIntent request code.
     */
    public static int hourcheck, mincheck, thr, fri, sat, sun, mon, wed, tue, id;
    /**
     * Dismiss value copied from the stored alarm in edit mode and written back unchanged on
     * update; new alarms are inserted with 1.
     */
    static int dissmiss;
    /**
     * editcheck equals "editAlarm" only while editing; leaving the screen sets it to another
     * string. name keeps the field text while a fragment is shown.
     */
    public static String name = "", editcheck = " ";
    /**
     * check counts fragment openings since the last reset, and a positive count makes onCreate
     * restore the saved form values. value is the saved volume.
     */
    public static int check, value;
    public static boolean snoozeonoff;
    public static TimePicker alarmTimePicker;
    PendingIntent pendingIntent;
    AlarmManager alarmManager;
    Intent intent;
    DBHelper dbHelper;
    EditText editText;
    TableRow tableRow;
    ToggleButton button;
    InputMethodManager imm;
    TextView textView;
    TextView location;
    TextView setTone;
    /**
     * date packs the picked time as hour*100+minute, so 07:05 becomes 705. test is the snooze
     * switch stored as 1 or 0.
     */
    int date,test;
    AlarmFunction alarmFunction;

    /**
     * Kept so it can be passed as the arguments of the Snooze and Tone fragments; it is null on a
     * fresh start.
     */
    Bundle savedState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedState = savedInstanceState;

        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        dbHelper = new DBHelper(this);
        seekBar = (SeekBar) findViewById(R.id.sb);
        editText = (EditText) findViewById(R.id.name);
        // Pan mode shifts the window so the keyboard does not cover the focused name field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        alarmTimePicker = (TimePicker) findViewById(R.id.timePicker);
        onoff = (Switch) findViewById(R.id.switch1);
        setSnooze = (TextView) findViewById(R.id.setsnooze);
        setTone = (TextView) findViewById(R.id.settone);
        // The title of the default alarm tone is shown until a stored or picked tone replaces it.
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        Ringtone r = RingtoneManager.getRingtone(this, notification);
        String title = r.getTitle(this);
        setTone.setText(title);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The extras must carry "name"; without them bundle or checkingnew is null and the next
        // lines throw.
        checkingnew = (String) bundle.get("name");
        seekBar.setProgress(100);
        Log.i("rrr",checkingnew);
        // Edit mode: the form is filled from the stored row whose id came as a String extra.
        if (checkingnew.equals("editAlarm"))
        {editcheck=checkingnew;
            String idText = (String) bundle.get("id");
            Log.i("rrr",idText);
            // A non-numeric id extra throws NumberFormatException here.
            id =Integer.parseInt(idText);
            Log.i("rrr", ""+ id);
        Calendar cal = Calendar.getInstance();
        Info i = dbHelper.getAlarm(id);
        // setHour and setMinute exist from API 23; older devices use the deprecated setCurrentHour
        // and setCurrentMinute.
        if(Build.VERSION.SDK_INT >= 23)
        {
            alarmTimePicker.setHour(i.getHour());
            alarmTimePicker.setMinute(i.getMin());

        }
        else{
            alarmTimePicker.setCurrentHour(i.getHour());
            alarmTimePicker.setCurrentMinute(i.getMin());
        }
            dissmiss = i.getDismiss();
        mon = i.getMon();
        tue = i.getTue();
        wed = i.getWed();
        thr = i.getThr();
        fri = i.getFri();
        sat = i.getSat();
        sun = i.getSun();
        alarmFunction.setSnooze(i.getSnooze());
        alarmFunction.setUrl(i.getTone());
        Log.i("Idsss",""+i.getHour());
        Log.i("Idsss",""+ i.getMin());
            editText.setText(i.getName());
        seekBar.setProgress(i.getVolume());
        alarmFunction.setTone_url(i.getTone_url());
        // The loaded time is copied to the statics so a later restore with check > 0 shows the
        // same time.
        hourcheck = i.getHour();
        mincheck = i.getMin();
        // A stored snooze_onoff of 1 means on; any other value leaves the switch off.
        if (i.getSnooze_onoff() == 1) onoff.setChecked(true);
        else onoff.setChecked(false);
        // A stored snooze of 0 is shown as the 2 minute default, and any other value as that many
        // minutes.
        if (i.getSnooze() == 0) setSnooze.setText("2 min");
        else setSnooze.setText(i.getSnooze() + " min");
        // A one-character tone URL is taken as no chosen tone, so the default title stays;
        // otherwise the title is read from the stored URI.
        if (i.getTone_url().length()!=1) {
            Uri notification_1 = Uri.parse(i.getTone_url());
            Ringtone ring = RingtoneManager.getRingtone(this, notification_1);
            String title1 = ring.getTitle(this);
            setTone.setText(title1);
        }}
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // A positive check means the form was saved by snoozeclick or tones, so those statics
        // override both the defaults and the values loaded for editing.
        if (check > 0) {
            if (Build.VERSION.SDK_INT >= 23) {
                alarmTimePicker.setHour(hourcheck);
                alarmTimePicker.setMinute(mincheck);
            } else {
                alarmTimePicker.setCurrentHour(hourcheck);
                alarmTimePicker.setCurrentMinute(mincheck);

            }
            editText.setText(name);
            seekBar.setProgress(value);
            onoff.setChecked(snoozeonoff);
            if (alarmFunction.getSnooze() == 0) setSnooze.setText("2 min");
            else setSnooze.setText(alarmFunction.getSnooze() + " min");
            if (alarmFunction.getTone_url().length()!=1)
            {Uri notification_1 = Uri.parse(alarmFunction.getTone_url());
            Ringtone ring = RingtoneManager.getRingtone(this, notification_1);
            String title1 = ring.getTitle(this);
            setTone.setText(title1);}
        }
        tableRow = (TableRow) findViewById(R.id.week_days_row);
        button = ((ToggleButton) findViewById(R.id.day1));
        day2 = (ToggleButton) findViewById(R.id.day2);
        day3 = (ToggleButton) findViewById(R.id.day3);
        day4 = (ToggleButton) findViewById(R.id.day4);
        day5 = (ToggleButton) findViewById(R.id.day5);
        day6 = (ToggleButton) findViewById(R.id.day6);
        day7 = (ToggleButton) findViewById(R.id.day7);
        // Called after all seven toggles are found, so they show the static flags, which survive
        // recreation of the activity.
        dayshow();
        textView=(TextView)findViewById(R.id.snooze);
        alarmFunction = new AlarmFunction();
    }


    /**
     * Save handler: the whole store-and-schedule sequence runs in fireAlarm.
     */
    public void onToggleClicked(View view) {
        fireAlarm();
    }


    /**
     * Discards the form: it clears the day flags, the name and the volume, resets check and the
     * edit marker, and returns to Multiply_Alarm.
     */
    public void canceledit(View view)
    {
        Log.w("auto text field", "gggggg");
        clearDays();
        check=0;
        editcheck="fff";
        Intent intent=new Intent(MainActivity.this,Multiply_Alarm.class);
        startActivity(intent);

        finish();

    }
    /**
     * Saves the time, name, volume and snooze switch into statics and raises check before the
     * Snooze fragment is shown in frame_layout. addToBackStack lets back remove it, and
     * commitAllowingStateLoss avoids an exception if the state is already saved.
     */
    public void snoozeclick(View view)
    {
        if (Build.VERSION.SDK_INT >= 23) {
            hourcheck = alarmTimePicker.getHour();
            mincheck = alarmTimePicker.getMinute();
        } else {
            hourcheck = alarmTimePicker.getCurrentHour();
            mincheck = alarmTimePicker.getCurrentMinute();
        }
        Log.w("Activity","fff");
        check++;
        name=editText.getText().toString();
        value=seekBar.getProgress();
        snoozeonoff= onoff.isChecked();
        if (Build.VERSION.SDK_INT >= 23) {
            hourcheck = alarmTimePicker.getHour();
            mincheck = alarmTimePicker.getMinute();
        } else {
            hourcheck = alarmTimePicker.getCurrentHour();
            mincheck = alarmTimePicker.getCurrentMinute();
        }
        Snooze snooze=new Snooze();
        snooze.setArguments(this.savedState);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction f = supportFragmentManager.beginTransaction();
        f.replace(R.id.frame_layout, snooze, "my_fragment");
        f.addToBackStack(null);
        f.commitAllowingStateLoss();



    }
    /**
     * The weekday handlers are bound to the toggles and store 1 while checked and 0 otherwise; the
     * setChecked call here only repeats the state that is already set.
     */
    public void onMonday(View view) {
        ToggleButton cb = ((ToggleButton)view);
        if (cb.isChecked()) {
            mon=1;
            cb.setChecked(true);
        } else {
            mon=0;
        }
    }

    public void onTuesday(View view) {
        ToggleButton cb = ((ToggleButton)view);
        if (cb.isChecked()) {
            tue=1;
        } else {
            tue=0;
        }
    }

    public void onWed(View view) {
        ToggleButton cb = ((ToggleButton)view);
        if (cb.isChecked()) {
            wed=1;
        } else {
            wed=0;
        }

    }

    public void onTh(View view) {
        ToggleButton cb = ((ToggleButton)view);
        if (cb.isChecked()) {
            thr=1;
        } else {
            thr=0;
        }

    }

    public void onFre(View view) {
        ToggleButton cb = ((ToggleButton)view);
        if (cb.isChecked()) {
            fri=1;
        } else {
            fri=0;
        }

    }

    public void onSat(View view) {
        ToggleButton cb = ((ToggleButton)view);
        if (cb.isChecked()) {
            sat=1;
        } else {
            sat=0;
        }

    }

    public void onSun(View view) {
        ToggleButton cb = ((ToggleButton)view);
        if (cb.isChecked()) {
            sun=1;
        } else {
            sun=0;
        }

    }
    /**
     * Same save-then-show steps as snoozeclick, but it opens the Tone fragment in frame_layout2.
     */
    public void tones(View view)
    {
        if (Build.VERSION.SDK_INT >= 23) {
            hourcheck = alarmTimePicker.getHour();
            mincheck = alarmTimePicker.getMinute();
        } else {
            hourcheck = alarmTimePicker.getCurrentHour();
            mincheck = alarmTimePicker.getCurrentMinute();
        }
        check++;
        value=seekBar.getProgress();
        name=editText.getText().toString();
        snoozeonoff= onoff.isChecked();
        if (Build.VERSION.SDK_INT >= 23) {
            hourcheck = alarmTimePicker.getHour();
            mincheck = alarmTimePicker.getMinute();
        } else {
            hourcheck = alarmTimePicker.getCurrentHour();
            mincheck = alarmTimePicker.getCurrentMinute();
        }
        Tone tone=new Tone();
        tone.setArguments(this.savedState);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction f = supportFragmentManager.beginTransaction();
        f.replace(R.id.frame_layout2, tone, "my_fragment");
        f.addToBackStack(null);
        f.commitAllowingStateLoss();



    }

    /**
     * Pushes the seven static flags onto the toggles; any nonzero flag shows as checked.
     */
    public void dayshow() {
        if(mon==0)
            button.setChecked(false);
        else button.setChecked(true);
        if(tue ==0)
            day2.setChecked(false);
        else day2.setChecked(true);
        if(wed==0)
            day3.setChecked(false);
        else day3.setChecked(true);
        if(thr==0)
            day4.setChecked(false);
        else day4.setChecked(true);
        if(fri==0)
            day5.setChecked(false);
        else day5.setChecked(true);
        if(sat ==0)
            day6.setChecked(false);
        else day6.setChecked(true);
        if(sun ==0)
            day7.setChecked(false);
        else day7.setChecked(true);

    }
    /**
     * Resets the seven flags, empties the name field and sets the volume to 0; the id, the time
     * and the tone are left as they are.
     */
    public void clearDays() {mon =0; thr =0; wed =0; tue =0; fri =0; sun =0; sat =0;editText.setText("");seekBar.setProgress(0);

    }


    /**
     * With fragments on the back stack, one is popped and the activity stays. Otherwise the
     * activity finishes, the statics are reset and the alarm list opens again.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
         if (fragmentManager.getBackStackEntryCount()>0) {
            if (onBackPressed(fragmentManager)) {
                return;
            }

        }
        else {
            super.onBackPressed();

            editcheck="ffff";
            clearDays();
            check=0;
            Intent back=new Intent(MainActivity.this,Multiply_Alarm.class);
            startActivity(back);
            finish();
        }




    }

    /**
     * Order: mark today, build today's date at the picked time with seconds and milliseconds set
     * to zero, pick an id, insert or update the row, then schedule the broadcast and leave.
     */
    public void fireAlarm()
       {
           // Forces the current weekday flag to 1, so saving on a Wednesday sets wed even if the
           // user left it off.
           day();
 Calendar ca=Calendar.getInstance();
        int hour;
        int minute;
        if(Build.VERSION.SDK_INT >= 23)
        {
            ca.set(Calendar.HOUR_OF_DAY, alarmTimePicker.getHour());
            ca.set(Calendar.MINUTE, alarmTimePicker.getMinute());
            ca.set(Calendar.SECOND, 0);
            ca.set(Calendar.MILLISECOND, 0);
            hour = alarmTimePicker.getHour();
            minute = alarmTimePicker.getMinute();
            date=(hour*100)+minute;
            Log.i("Alarm"," "+date);
        }
        else {
            ca.set(Calendar.HOUR_OF_DAY, alarmTimePicker.getCurrentHour());
            ca.set(Calendar.MINUTE, alarmTimePicker.getCurrentMinute());
            ca.set(Calendar.SECOND, 0);
            ca.set(Calendar.MILLISECOND, 0);
            Log.i("Alarm"+alarmTimePicker.getCurrentHour()," "+alarmTimePicker.getCurrentMinute());
            hour = alarmTimePicker.getCurrentHour();
            minute = alarmTimePicker.getCurrentMinute();
            Log.i("hour", " "+hour);
            date=(hour*100)+minute;
            Log.i("Alarm"," "+date);
        }


           if(!editcheck.equals("editAlarm")) {
               Random random = new Random();
               // New alarms draw an id in 35..94, because nextInt(60) returns 0..59, and move up to
               // the next id that no stored alarm holds. The id is also the PendingIntent request
               // code, so equal ids would map to one PendingIntent.
               id= random.nextInt(60)+35;
               while (dbHelper.getAlarm(id).getIds() == id) id++;
           }
               Log.i("check"," "+check);
               // The packed value, for example 705 for 07:05, is handed to alarmFunction and
               // stored as date.
               alarmFunction.setPickedTime(date);
               value = seekBar.getProgress();
               Log.i("volume",""+value);
               if (onoff.isChecked()) test = 1;
               else
                   test = 0;
               name = editText.getText().toString();
               Log.w("Insert the data", editcheck);
               // An update keeps the loaded dismiss value, while an insert always passes 1.
               if (editcheck.equals("editAlarm")) {
                   Log.i("Insert the data", editcheck);
                   dbHelper.updatedata(date, alarmFunction.getSnooze(), mon, tue, wed, thr, fri, sat, sun, id, alarmFunction.getUrl(), value, hour, minute, name, alarmFunction.getTone_url(), test,dissmiss);
               } else {
                   Log.i("Insert the data33", editcheck);
                   dbHelper.insertData(date, alarmFunction.getSnooze(), mon, tue, wed, thr, fri, sat, sun, id, alarmFunction.getUrl(), value, hour, minute, name, alarmFunction.getTone_url(), test,1);
               }
               // The receiver gets the id so it can look up the stored row.
               intent = new Intent(this.getApplicationContext(), AlarmReceiver.class);
               intent.putExtra("id", id);
               long alarmTime;
               Log.i("long set",""+ca.getTimeInMillis());
               // a time that has already passed today is moved to the next day
               if (ca.getTimeInMillis()<= System.currentTimeMillis()){ {
                   // INTERVAL_DAY is 86,400,000 ms, and the extra 1
                   // ms puts the alarm strictly after the same moment tomorrow. For example, 07:30
                   // chosen at 14:00 gives tomorrow 07:30:00.001. A time equal to now also counts
                   // as passed.
                   alarmTime = ca.getTimeInMillis() + AlarmManager.INTERVAL_DAY+1;
                   Log.i("long set",""+alarmTime);
               }}
               else {
                   alarmTime = ca.getTimeInMillis();
                   Log.i("long set22",""+alarmTime);
               }
               // Editing builds a PendingIntent with the same request code and target as the first
               // schedule, so cancel removes the old alarm, because extras are not compared. The
               // time is then worked out again from the picker with the same past-time rule.
               if (editcheck.equals("editAlarm")) {
                   pendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                   alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                   alarmManager.cancel(pendingIntent);
                   pendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                   alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                   if (Build.VERSION.SDK_INT >= 23) {
                       hourcheck = alarmTimePicker.getHour();
                       mincheck = alarmTimePicker.getMinute();

                   } else {
                       hourcheck = alarmTimePicker.getCurrentHour();
                       mincheck = alarmTimePicker.getCurrentMinute();


                   }
                   ca.set(Calendar.HOUR_OF_DAY, hourcheck);
                   ca.set(Calendar.MINUTE, mincheck);
                   ca.set(Calendar.SECOND, 0);
                   ca.set(Calendar.MILLISECOND, 0);
                   if (ca.getTimeInMillis()<= System.currentTimeMillis()){ {
                       alarmTime = ca.getTimeInMillis() + AlarmManager.INTERVAL_DAY+1;
                       Log.i("long set",""+alarmTime);
                   }}
                   else {
                       alarmTime = ca.getTimeInMillis();
                       Log.i("long set22",""+alarmTime);
                   }

                   Log.i("EditTime", "" + hourcheck);
                   Log.i("EditTime", "" + mincheck);
                   // From API 21 setAlarmClock schedules one exact alarm and uses the same
                   // PendingIntent as its show intent; older devices get a daily repeating
                   // RTC_WAKEUP alarm.
                   if (Build.VERSION.SDK_INT >= 21) {
                       AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(alarmTime, pendingIntent);
                       alarmManager.setAlarmClock(alarmClockInfo, pendingIntent);
                   } else {
                       alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime, AlarmManager.INTERVAL_DAY , pendingIntent);
                   }
               } else {
                   pendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), id, intent,
                           PendingIntent.FLAG_UPDATE_CURRENT);
                   alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

                   if (Build.VERSION.SDK_INT >= 21) {
                       AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(alarmTime, pendingIntent);
                       alarmManager.setAlarmClock(alarmClockInfo, pendingIntent);
                   } else {
                       alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime, AlarmManager.INTERVAL_DAY, pendingIntent);
                   }
                   Calendar c = Calendar.getInstance();
                   c.setTimeInMillis(alarmTime);
                   Log.i("AlarmTime", "" + c.get(Calendar.MINUTE) + c.getTime());


               }
               // Statics are reset before leaving so the next new alarm starts with an empty form.
               clearDays();
               check=0;
               editcheck="fff";
               Intent intent=new Intent(getApplicationContext(),Multiply_Alarm.class);
               startActivity(intent);

               finish();
             }

   /**
    * Calendar.DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7. The matching flag becomes 1, and
    * the early break leaves a flag that is already 1 untouched.
    */
   public void day() {
       Calendar calendar = Calendar.getInstance();
       int day = calendar.get(Calendar.DAY_OF_WEEK);

       switch (day) {
           case Calendar.SUNDAY:
               if (sun == 1) break;
               sun = 1;
               break;
           case Calendar.MONDAY:
               if (mon == 1) break;
               mon = 1;
               break;
           case Calendar.TUESDAY:
               if (tue == 1) break;
               tue = 1;
               break;
           case Calendar.WEDNESDAY:
               if (wed == 1) break;
               wed = 1;
               break;
           case Calendar.THURSDAY:
               if (thr == 1) break;
               thr = 1;
               break;
           case Calendar.FRIDAY:
               if (fri == 1) break;
               fri = 1;
               break;
           case Calendar.SATURDAY:
               if (sat == 1) break;
               sat = 1;
               break;
       }
   }


      /**
       * Pops one entry from this manager and calls onResume on each fragment that remains,
       * returning true. With an empty stack it recurses into the child managers of visible
       * fragments. It returns false when nothing was popped at any level.
       */
      private boolean onBackPressed(FragmentManager fm) {
          if (fm != null) {
              if (fm.getBackStackEntryCount() > 0) {
                  // The pop runs at once, so only the fragments still shown after it are resumed.
                  fm.popBackStackImmediate();
                 for (Fragment fragment : fm.getFragments()) fragment.onResume();
                  return true;
              }
              // Reached only when this manager's own stack is empty, so the search moves down into
              // nested fragments.
              List<Fragment> fragments = fm.getFragments();
              if (fragments != null && fragments.size() > 0) {
                  for (Fragment fragment : fragments) {
                      if (fragment != null && fragment.isVisible()) {
                          if (onBackPressed(fragment.getChildFragmentManager())) {
                              return true;
                          }
                      }
                  }
              }
          }
          return false;
      }
}
