/*
 * Drives the alarm form, MainActivity, as a user would under Robolectric. It launches the form
 * with a "name" extra, either "newAlarm" or "editAlarm" with an "id", then sets controls and
 * clicks save, cancel or a fragment's buttons. It then checks the DBHelper rows, the broadcasts in
 * the shadow AlarmManager and the screen the form starts next. The snooze and tone fragments are
 * opened through the form's own click, found by the tag "my_fragment" and driven through their
 * list rows. A fragment's confirm starts the form again, so follow launches that new form, and the
 * checks read it to see that what was entered before is kept. A small ContentProvider under the
 * "media" authority serves two song rows for the song-picking test.
 */
package com.draterel.babyalarm_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.util.DataSource;

import java.util.Calendar;
import java.util.List;

public class AlarmFormTest extends AppTestBase {
    /** An hour that is not the current one, so the alarm is not due this minute. */
    final int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2) % 24;

    /**
     * Launches the form as the list does: "newAlarm" opens an empty form, while "editAlarm" with
     * the alarm's id as text loads that row; a new alarm passes a null id extra.
     */
    MainActivity form(String name, String id) {
        return launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("name", name).putExtra("id", id));
    }

    /**
     * The picker takes 24-hour values, so 19 sets an evening hour.
     */
    static void setTime(MainActivity form, int hour, int min) {
        TimePicker picker = form.findViewById(R.id.timePicker);
        picker.setHour(hour);
        picker.setMinute(min);
    }

    /** Opens a fragment from the form, as the form's click does. */
    static <T extends Fragment> T open(MainActivity form, int control) {
        // The form's click posts a fragment transaction, and idling runs it; without it
        // findFragmentByTag would find nothing yet. The cast is unchecked, so a wrong type only
        // fails where the caller uses the result.
        form.findViewById(control).performClick();
        idle();
        return (T) form.getSupportFragmentManager().findFragmentByTag("my_fragment");
    }

    static void pick(Fragment fragment, int list, int position) {
        ListView rows = fragment.getView().findViewById(list);
        // Clicks a row with a freshly bound row view and the position passed again as the row id,
        // so the fragment's item listener gets the arguments a touch would give.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
    }

    String defaultTitle() {
        // The title of the device's default alarm tone, which the form shows on its tone control
        // while the tone url is still the single space.
        return RingtoneManager.getRingtone(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)).getTitle(app);
    }

    @Test
    public void saveStoresANewAlarmAndSchedulesItsNextOccurrence() throws Exception {
        // A new alarm two hours past the current hour at :45, named Feed, with volume 70, snooze
        // on and the first day button pressed.
        MainActivity form = form("newAlarm", null);
        setTime(form, hour, 45);
        ((EditText) form.findViewById(R.id.name)).setText("Feed");
        ((SeekBar) form.findViewById(R.id.sb)).setProgress(70);
        ((Switch) form.findViewById(R.id.switch1)).setChecked(true);
        // As the getMon check below shows, day1 is stored as the Monday flag.
        form.findViewById(R.id.day1).performClick();
        form.findViewById(R.id.save).performClick();

        List<Info> all = new DBHelper(app).getAutoList();
        assertEquals(1, all.size());
        Info saved = all.get(0);
        // One string compares the saved fields at once: hour 9, for example, gives "9:45 Feed 70 1
        // 1", with the minute unpadded and the two 1s for snooze on and Monday.
        assertEquals(hour + ":45 Feed 70 1 1", saved.getHour() + ":" + saved.getMin() + " " + saved.getName()
                + " " + saved.getVolume() + " " + saved.getSnooze_onoff() + " " + saved.getMon());
        // With no tone picked, the single-space url is kept, which rings the default tone.
        assertEquals(" ", saved.getTone_url());
        // Dismiss 1 marks the alarm as on; the list draws such a row with the lit clock icon.
        assertEquals(1, saved.getDismiss());
        // The id is drawn from 35 to 94, and the same number is both the broadcast's request code
        // and its "id" extra, which scheduled checks.
        assertTrue(saved.getIds() >= 35 && saved.getIds() < 95);
        // Two hours ahead of now falls later today, or early tomorrow when it wraps past midnight
        // (23 gives 1), which is why assertNext allows up to a day.
        assertNext(scheduled(saved.getIds(), saved.getIds()), hour, 45);
        assertTrue(follow(form) instanceof Multiply_Alarm);
        // Sending the scheduled PendingIntent and idling delivers it to AlarmReceiver, which
        // starts the ringing service with the stored tone url as its "id" extra.
        alarms().get(0).operation.send();
        idle();
        assertEquals(" ", shadowOf(app).getNextStartedService().getStringExtra("id"));

        // With every id that can be drawn taken, a new alarm still gets one of its own.
        for (int id = 35; id < 95; id++) {
            // Fills all 60 ids from 35 to 94, including the id the first alarm drew.
            alarm(id, 6, 0, "Old", 1, 0, 0, " ", 1);
        }
        // A form saved without any change still stores a row.
        form("newAlarm", null).findViewById(R.id.save).performClick();
        // The count is 61: the 60 filled ids, the first alarm's among them, plus the row for the
        // new alarm.
        assertEquals(61, new DBHelper(app).getAutoList().size());
    }

    @Test
    public void cancelAndBackReturnToTheListWithoutSaving() throws Exception {
        // Cancel and back are both checked from a fresh form each.
        MainActivity form = form("newAlarm", null);
        form.findViewById(R.id.cancel).performClick();
        assertTrue(follow(form) instanceof Multiply_Alarm);
        form = form("newAlarm", null);
        // Back is handled by the form and leads to the list rather than just closing the screen.
        form.onBackPressed();
        assertTrue(follow(form) instanceof Multiply_Alarm);
        // Neither way out leaves a row or a scheduled broadcast behind.
        assertTrue(new DBHelper(app).getAutoList().isEmpty());
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void savingAnEditedAlarmUpdatesItsRowAndReschedulesIt() {
        alarm(40, 7, 5, "Feed", 1, 0, 0, " ", 1);
        // alarmFire schedules the stored alarm as the list does, so saving the edit must replace
        // that broadcast rather than add a second one.
        alarmadpter.alarmFire(40, 7, 5, app);
        // The id extra is a string, not an int.
        MainActivity form = form("editAlarm", "40");
        setTime(form, hour, 20);
        ((EditText) form.findViewById(R.id.name)).setText("Nap");
        form.findViewById(R.id.save).performClick();

        // Still one row: saving in edit mode updates row 40 instead of inserting a new one.
        assertEquals(1, new DBHelper(app).getAutoList().size());
        Info saved = new DBHelper(app).getAlarm(40);
        assertEquals(hour + ":20 Nap", saved.getHour() + ":" + saved.getMin() + " " + saved.getName());
        // A single broadcast, because the reschedule reuses request code 40 and AlarmManager
        // replaces a matching PendingIntent.
        assertEquals(1, alarms().size());
        assertNext(scheduled(40, 40), hour, 20);
    }

    @Test
    public void snoozeLengthIsShownAndSavedAndCancelGivesZero() throws Exception {
        MainActivity form = form("newAlarm", null);
        ((EditText) form.findViewById(R.id.name)).setText("Feed");
        Snooze snooze = open(form, R.id.setsnooze);
        // Row 4 is the 13-minute choice, as the form's text shows afterwards.
        pick(snooze, R.id.listview, 4);
        // button3 confirms the choice and starts the form again.
        snooze.getView().findViewById(R.id.button3).performClick();
        // The relaunched form keeps the typed name, and its tone control still shows the default
        // tone's title.
        form = (MainActivity) follow(form);
        assertEquals("13 min", text(form, R.id.setsnooze));
        assertEquals(defaultTitle(), text(form, R.id.settone));
        assertEquals("Feed", text(form, R.id.name));
        form.findViewById(R.id.save).performClick();
        assertEquals(13, new DBHelper(app).getAutoList().get(0).getSnooze());

        form = form("newAlarm", null);
        // button4 cancels: the relaunched form reads "2 min" while the stored snooze length stays
        // 0.
        open(form, R.id.setsnooze).getView().findViewById(R.id.button4).performClick();
        assertEquals("2 min", text(follow(form), R.id.setsnooze));
        assertEquals(0, AlarmFunction.getSnooze());

        // Two taps stack two entries over one fragment; back pops one of them.
        form = form("newAlarm", null);
        open(form, R.id.setsnooze);
        open(form, R.id.setsnooze);
        form.onBackPressed();
        assertEquals(1, form.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void builtInTonePreviewsLoopingAndIsSavedWithItsTitle() throws Exception {
        MainActivity form = form("newAlarm", null);
        Tone tone = open(form, R.id.settone);
        ListView tones = tone.getView().findViewById(R.id.listview);
        // There are 14 tones, one for each of the 14 raw resource ids the base class registers
        // with the media player.
        assertEquals(14, tones.getCount());
        assertEquals("The Finger Family", tones.getItemAtPosition(11));
        // Picking a row previews it at once, looping, through the fragment's own player.
        pick(tone, R.id.listview, 2);
        // The url is the app's resource uri followed by the raw id; the last check of this test
        // pins that number to R.raw.rooster_alarm.
        assertEquals(DataSource.toDataSource(app, Uri.parse(RES + 2131623946)), shadowOf(tone.mMediaPlayer).getDataSource());
        assertTrue(tone.mMediaPlayer.isPlaying());
        assertTrue(tone.mMediaPlayer.isLooping());

        // butt confirms: the preview stops, the row's label goes to the "songtitle" preference and
        // the form starts again.
        tone.getView().findViewById(R.id.butt).performClick();
        assertFalse(tone.mMediaPlayer.isPlaying());
        assertEquals("Rooster", app.getSharedPreferences("mypref", 0).getString("songtitle", null));
        form = (MainActivity) follow(form);
        // The form shows the title the platform gives for that uri, not the label from the list.
        assertEquals(RingtoneManager.getRingtone(app, Uri.parse(RES + 2131623946)).getTitle(app), text(form, R.id.settone));
        form.findViewById(R.id.save).performClick();
        Info saved = new DBHelper(app).getAutoList().get(0);
        // The saved row keeps both the uri and the raw id in its tone column.
        assertEquals(RES + 2131623946, saved.getTone_url());
        assertEquals(R.raw.rooster_alarm, saved.getTone());
        assertEquals(2131623946, R.raw.rooster_alarm);
    }

    /** The device's songs, as MediaStore serves them. */
    public static class Songs extends ContentProvider {
        /**
         * Row ids start at 1, so id 2 is "Rain Song".
         */
        static final String[] TITLES = {"Lullaby", "Rain Song"};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the caller's projection, and any column other than _id and title is
            // left null.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int id = 1; id <= TITLES.length; id++) {
                // A uri ending in "media" lists every song, and one ending in a number returns
                // only that row; ".../media/2" gives Rain Song, and any other ending gives an
                // empty cursor.
                if (uri.getLastPathSegment().equals("media") || uri.getLastPathSegment().equals("" + id)) {
                    Object[] row = new Object[projection.length];
                    for (int c = 0; c < projection.length; c++) {
                        row[c] = projection[c].equals("_id") ? (Object) id : projection[c].equals("title") ? TITLES[id - 1] : null;
                    }
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        /**
         * Only query is used; the other members do nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aDeviceSongIsListedPreviewedChosenAndSaved() throws Exception {
        Robolectric.setupContentProvider(Songs.class, "media");
        String song = "content://media/external/audio/media/2";
        // Registers song 2 with the shadow media player, so previewing it can start.
        sound(Uri.parse(song));
        MainActivity form = form("newAlarm", null);
        Tone tone = open(form, R.id.settone);
        // AddToneButton fills a second list with the device's songs.
        tone.getView().findViewById(R.id.AddToneButton).performClick();
        ListView songs = tone.getView().findViewById(R.id.addTonelistview);
        assertEquals(2, songs.getCount());
        assertEquals("Rain Song", songs.getItemAtPosition(1));
        // Row 1 is song id 2, and it plays through the song preview player, not the one used for
        // built-in tones.
        pick(tone, R.id.addTonelistview, 1);
        assertTrue(tone.mMediaplayerSong.isPlaying());

        tone.getView().findViewById(R.id.butt).performClick();
        form = (MainActivity) follow(form);
        assertEquals("Rain Song", text(form, R.id.settone));
        form.findViewById(R.id.save).performClick();
        // The alarm keeps the song's content uri as its tone url.
        assertEquals(song, new DBHelper(app).getAutoList().get(0).getTone_url());
        // The chosen song is also stored in a song table with its title, and it comes back first
        // here.
        List<Toneurl> saved = new DBHelper(app).getAutoSongList();
        assertEquals("Rain Song " + song, saved.get(0).getTitle() + " " + saved.get(0).getUri());
    }
}
