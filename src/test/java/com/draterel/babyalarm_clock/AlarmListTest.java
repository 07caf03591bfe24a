/*
 * Checks the alarm list, Multiply_Alarm, and how a user gets to it: the splash start button, the
 * one-time privacy dialog, the rows its adapter builds, and the row controls that delete an alarm,
 * switch it off or on, or open it for editing. Each row comes from the adapter's getView with no
 * view to reuse, so every call builds a new view bound to that position's stored alarm. The checks
 * read texts, text colours and the clock icon's resource id from that view. After each control the
 * test reads back DBHelper and the shadow AlarmManager, to see that the database row and the
 * scheduled broadcast changed together.
 */
package com.draterel.babyalarm_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AlarmListTest extends AppTestBase {
    /**
     * ARGB colours of a row's day labels and name: green while the alarm is on, black while it is
     * off.
     */
    static final int GREEN = 0xff00c853, BLACK = 0xff000000;

    Multiply_Alarm openList() {
        return launch(Multiply_Alarm.class, new Intent(app, Multiply_Alarm.class));
    }

    static View row(Activity list, int position) {
        ListView rows = list.findViewById(R.id.listview);
        // Binds a new row on each call, so a test that clicks a row and then checks it must keep
        // the same view.
        return rows.getAdapter().getView(position, null, rows);
    }

    static int color(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    static int icon(View row) {
        // The resource that the clock icon's drawable was made from, which tells on from off.
        return shadowOf(((ImageView) row.findViewById(R.id.x)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launcherSplashStartOpensTheAlarmList() throws Exception {
        // Starts the app as the launcher would, through the splash screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = launch(splash_activity.class, launch);
        splash.findViewById(R.id.btn_start).performClick();
        assertTrue(splash.isFinishing());
        assertTrue(follow(splash) instanceof Multiply_Alarm);
    }

    @Test
    public void privacyDialogShowsOnceAndClosesOnlyWithItsBoxTicked() {
        // The flag is static and outlives a list, so it is cleared to get the first-launch dialog.
        Multiply_Alarm.privacyShown = false;
        Multiply_Alarm list = openList();
        Dialog dialog = ((mydialog) list.getFragmentManager().findFragmentByTag("privacy")).getDialog();
        assertTrue(dialog.isShowing());
        // Yes without the box ticked shows a toast and leaves the dialog up.
        dialog.findViewById(R.id.yesButton).performClick();
        assertEquals("Please Check the required field if agreed on terms and conditions", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.checkboxid).performClick();
        dialog.findViewById(R.id.yesButton).performClick();
        // Idling lets the dismissal run before the check.
        idle();
        assertFalse(dialog.isShowing());
        // A second list shows no dialog, because the flag is now set.
        assertNull(openList().getFragmentManager().findFragmentByTag("privacy"));
    }

    @Test
    public void listShowsEachAlarmAndAddOpensAnEmptyForm() throws Exception {
        // Both alarms cover every day; only dismiss differs, 1 for on and 0 for off.
        alarm(40, 7, 5, "Feed", 1, 0, 0, " ", 1);
        alarm(41, 19, 30, "Nap", 1, 0, 0, " ", 0);
        Multiply_Alarm list = openList();
        View on = row(list, 0), off = row(list, 1);
        // Times show in 12-hour form with a padded hour, so 19:30 reads 07:30 PM.
        assertEquals("07:05 AM Feed", text(on, R.id.timeshow) + " " + text(on, R.id.ampm) + " " + text(on, R.id.namealarm));
        assertEquals("07:30 PM Nap", text(off, R.id.timeshow) + " " + text(off, R.id.ampm) + " " + text(off, R.id.namealarm));
        // The day flags are the same in both rows, so the colour follows the on/off state alone.
        assertEquals(GREEN, color(on, R.id.sun));
        assertEquals(BLACK, color(off, R.id.sun));
        assertEquals(R.mipmap.onclock, icon(on));
        assertEquals(R.mipmap.clock1, icon(off));

        list.findViewById(R.id.add).performClick();
        // The list finishes itself when it opens the form.
        assertTrue(list.isFinishing());
        MainActivity form = (MainActivity) follow(list);
        // The form opens in new-alarm mode, not in edit mode.
        assertNotEquals("editAlarm", MainActivity.checkingnew);
        assertEquals("", text(form, R.id.name));
    }

    @Test
    public void deleteRemovesRowDatabaseRowAndSchedule() {
        alarm(40, 7, 5, "Feed", 1, 0, 0, " ", 1);
        // The alarm is scheduled first, so the delete must also cancel its broadcast.
        alarmadpter.alarmFire(40, 7, 5, app);
        Multiply_Alarm list = openList();
        // The clear control removes the alarm from the list, the database and AlarmManager; -1
        // from scheduled means no broadcast with request code 40 is left.
        row(list, 0).findViewById(R.id.clear).performClick();
        assertEquals(0, ((ListView) list.findViewById(R.id.listview)).getCount());
        assertTrue(new DBHelper(app).getAutoList().isEmpty());
        assertEquals(-1, scheduled(40, 40));
    }

    @Test
    public void clockIconTurnsTheAlarmOffThenOn() {
        alarm(40, 7, 5, "Feed", 1, 0, 0, " ", 1);
        alarmadpter.alarmFire(40, 7, 5, app);
        View row = row(openList(), 0);
        // Turning the alarm off writes dismiss 0, cancels the broadcast and redraws this same row
        // view.
        row.findViewById(R.id.x).performClick();
        assertEquals(0, new DBHelper(app).getAlarm(40).getDismiss());
        assertEquals(-1, scheduled(40, 40));
        assertEquals(R.mipmap.clock1, icon(row));
        assertEquals(BLACK, color(row, R.id.namealarm));

        // Turning it back on schedules the next 7:05 again.
        row.findViewById(R.id.x).performClick();
        assertEquals(1, new DBHelper(app).getAlarm(40).getDismiss());
        assertNext(scheduled(40, 40), 7, 5);
        assertEquals(R.mipmap.onclock, icon(row));
        assertEquals(GREEN, color(row, R.id.mon));

        // Each row toggles by its own stored state and recolours itself, whichever row was bound last.
        alarm(41, 8, 0, "Nap", 1, 0, 0, " ", 0);
        Multiply_Alarm list = openList();
        View first = row(list, 0), second = row(list, 1);
        second.findViewById(R.id.x).performClick();
        assertEquals(1, new DBHelper(app).getAlarm(41).getDismiss());
        first.findViewById(R.id.x).performClick();
        assertEquals(0, new DBHelper(app).getAlarm(40).getDismiss());
        assertEquals(BLACK, color(first, R.id.namealarm));
    }

    @Test
    public void tappingARowOpensTheAlarmForEdit() throws Exception {
        // Every day is set, snooze is on at 10 minutes, the tone is a resource uri and the alarm
        // is on.
        alarm(40, 19, 30, "Nap", 1, 1, 10, RES + 2131623946, 1);
        Multiply_Alarm list = openList();
        row(list, 0).performClick();
        assertTrue(list.isFinishing());
        MainActivity form = (MainActivity) follow(list);
        TimePicker picker = form.findViewById(R.id.timePicker);
        assertEquals(19, picker.getHour());
        assertEquals(30, picker.getMinute());
        assertEquals("Nap", text(form, R.id.name));
        // 60 is the volume the base class stores with each alarm.
        assertEquals(60, ((SeekBar) form.findViewById(R.id.sb)).getProgress());
        assertTrue(((Switch) form.findViewById(R.id.switch1)).isChecked());
        assertEquals("10 min", text(form, R.id.setsnooze));
        // The tone control shows the number at the end of the stored url, not a tone title.
        assertEquals("2131623946", text(form, R.id.settone));
        // day7 is checked because all seven day flags are 1.
        assertTrue(((ToggleButton) form.findViewById(R.id.day7)).isChecked());
    }
}
