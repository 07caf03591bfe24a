package com.draterel.babyalarm_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Calendar;
import java.util.List;

/**
 * Robolectric plays the device: each test starts as a new app process would (the app's static
 * state fresh), with the sounds a device has registered: its default alarm tone and the app's
 * raw tones.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final String RES = "android.resource://com.draterel.babyalarm_clock/";
    Application app;

    @Before
    public void freshProcess() {
        app = RuntimeEnvironment.getApplication();
        MainActivity.check = 0;
        MainActivity.editcheck = " ";
        MainActivity.mon = MainActivity.tue = MainActivity.wed = MainActivity.thr = 0;
        MainActivity.fri = MainActivity.sat = MainActivity.sun = 0;
        AlarmFunction.setSnooze(0);
        AlarmFunction.setUrl(0);
        AlarmFunction.setTone_url(" ");
        AlarmFunction.setRingingId(0);
        AlarmFunction.setValuecheck("");
        alarmadpter.dissmiss = 0;
        Alarmadd.count = 0;
        Alarmadd.updatecheckWidget = 0;
        Alarmadd.valuecheck = "";
        sound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        for (int id = 2131623936; id <= 2131623949; id++) {
            sound(Uri.parse(RES + id));
        }
    }

    void sound(Uri uri) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Stores an alarm as MainActivity does; days is the flag of all seven weekdays. */
    void alarm(int id, int hour, int min, String name, int days, int snoozeOnOff, int snooze, String toneUrl, int dismiss) {
        new DBHelper(app).insertData(hour * 100 + min, snooze, days, days, days, days, days, days, days, id,
                0, 60, hour, min, name, toneUrl, snoozeOnOff, dismiss);
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Launches what the activity started last, as the host would. */
    static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Object root, int id) {
        TextView view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((android.view.View) root).findViewById(id);
        return view.getText().toString();
    }

    List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** The one scheduled broadcast for this alarm id, checked to reach AlarmReceiver with it. */
    long scheduled(int requestCode, int id) {
        long at = -1;
        for (ShadowAlarmManager.ScheduledAlarm a : alarms()) {
            if (shadowOf(a.operation).getRequestCode() == requestCode) {
                Intent saved = shadowOf(a.operation).getSavedIntent();
                assertEquals(AlarmReceiver.class.getName(), saved.getComponent().getClassName());
                assertEquals(id, saved.getIntExtra("id", -1));
                at = a.triggerAtTime;
            }
        }
        return at;
    }

    /** The alarm's next occurrence: today, or tomorrow when that time has passed. */
    static void assertNext(long at, int hour, int min) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(at);
        assertEquals(hour, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(min, c.get(Calendar.MINUTE));
        assertTrue(at > System.currentTimeMillis() && at <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY + 1);
    }

    /** Today's hour and minute, one day (and a millisecond) on. */
    static void assertTomorrow(long at, int hour, int min) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, min);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        assertEquals(c.getTimeInMillis() + AlarmManager.INTERVAL_DAY + 1, at);
    }
}
