/*
 * Follows an alarm from the moment its broadcast reaches AlarmReceiver until it is stopped. On a
 * day the alarm is set for, the receiver starts RingtonePlayingService with the tone url and
 * volume and posts a notification, and with the screen off it also opens the MyDialogFragment ring
 * screen; on other days it only schedules the alarm again for tomorrow. The ring screen, its
 * notification actions, AlertDialogClass and a screen-off broadcast each stop the service and then
 * snooze or set tomorrow's alarm. The "id" preference links one firing to the next: the receiver
 * stores the ringing alarm's id, the next firing reports that alarm as missed, and handling the
 * ring writes 500. The service is also driven directly.
 */
package com.draterel.babyalarm_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.text.format.DateFormat;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class RingingTest extends AppTestBase {

    /**
     * The preferences that the receiver and the ring screen share.
     */
    SharedPreferences prefs() {
        return app.getSharedPreferences("mypref", Context.MODE_PRIVATE);
    }

    /** The scheduled alarm goes off: its broadcast reaches AlarmReceiver. */
    void fire(int id) {
        // Delivers the alarm's broadcast as AlarmManager would; idling runs onReceive.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class).putExtra("id", id));
        idle();
        // Each call pops one stopped-service record, so the empty loop drains them all, and later
        // checks see only stops made after the firing.
        while (shadowOf(app).getNextStoppedService() != null) {
            // the receiver's own stop of an earlier tone
        }
    }

    void screenOff() {
        // With the screen not interactive, the receiver opens the ring screen as well as starting
        // the tone.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
    }

    void assertRingingStarted(String tone) {
        Intent ring = shadowOf(app).getNextStartedService();
        assertEquals(RingtonePlayingService.class.getName(), ring.getComponent().getClassName());
        assertEquals(tone, ring.getStringExtra("id"));
        // 60 is the volume the base class stores with each alarm, passed on as "vol".
        assertEquals(60, ring.getIntExtra("vol", -1));
    }

    void assertRingingStopped() {
        assertEquals(RingtonePlayingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    MyDialogFragment ringScreen(String action) {
        // Opens the ring screen as the notification's actions do; a null action is a plain open.
        return launch(MyDialogFragment.class, new Intent(app, MyDialogFragment.class).setAction(action).putExtra("name", "Feed"));
    }

    @Test
    public void onItsDayWithScreenOnItRingsWithANotificationThatTellsOfAMissedAlarm() {
        // Both alarms ring every day with snooze on, and 41 uses a resource tone.
        alarm(40, 7, 5, "Feed", 1, 1, 0, " ", 1);
        alarm(41, 8, 15, "Nap", 1, 1, 0, RES + 2131623946, 1);
        fire(40);
        assertRingingStarted(" ");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both firings post under notification id 0, so the second replaces the first.
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("Feed", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Dismiss", shown.actions[0].title);
        assertEquals(MyDialogFragment.ACTION_DISMISS, shadowOf(shown.actions[0].actionIntent).getSavedIntent().getAction());
        assertEquals(MyDialogFragment.ACTION_SNOOZE, shadowOf(shown.actions[1].actionIntent).getSavedIntent().getAction());
        // The receiver records the ringing alarm's id, which the next firing reads.
        assertEquals(40, prefs().getInt("id", 0));

        fire(41);
        assertRingingStarted(RES + 2131623946);
        shown = shadowOf(manager).getNotification(0);
        // Id 40 was still recorded when 41 fired, so Feed is reported missed; its time is hour and
        // minute unpadded with no space before them, as in at7:5.
        assertEquals("You Missed: Feed at7:5", shown.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
    }

    @Test
    public void withTheScreenOffTheRingScreenOpensAndTheToneRings() {
        alarm(40, 7, 5, "Feed", 1, 1, 0, " ", 1);
        screenOff();
        fire(40);
        Intent screen = shadowOf(app).getNextStartedActivity();
        // With the screen off, the ring screen is started and gets the alarm's name.
        assertEquals(MyDialogFragment.class.getName(), screen.getComponent().getClassName());
        assertEquals("Feed", screen.getStringExtra("name"));
        assertRingingStarted(" ");
    }

    @Test
    public void onAnotherDayItIsSetAgainForTomorrow() {
        // All day flags are 0, so the receiver starts no tone and only sets the alarm again.
        alarm(40, 7, 5, "Feed", 0, 1, 0, " ", 1);
        fire(40);
        assertNull(shadowOf(app).getNextStartedService());
        // The expected time is today's 7:05 plus one day and one millisecond, whatever the current
        // time is.
        assertTomorrow(scheduled(40, 40), 7, 5);
    }

    @Test
    public void ringScreenShowsTheAlarmAndDismissSetsTomorrow() throws Exception {
        alarm(40, 7, 5, "Feed", 1, 1, 0, " ", 1);
        alarm(41, 8, 15, "Nap", 1, 1, 0, " ", 1);
        // Recording 41 before 40 fires makes the ring screen report Nap as missed; with songtitle
        // set to The Finger Family, the johny_change_image animation is expected.
        prefs().edit().putString("songtitle", "The Finger Family").putInt("id", 41).putInt("key", 41).commit();
        screenOff();
        fire(40);
        // Built from the intent the receiver started, and the controller is kept so the screen can
        // be closed later.
        ActivityController<MyDialogFragment> screen = Robolectric.buildActivity(MyDialogFragment.class, shadowOf(app).getNextStartedActivity()).setup();
        MyDialogFragment ring = screen.get();
        assertEquals("Feed", text(ring, R.id.name));
        // Here the minute is padded, as in 7:05 AM, unlike the missed text.
        assertEquals("7:05 AM", text(ring, R.id.timesss));
        assertEquals(DateFormat.format("MMMM d, yyyy ", System.currentTimeMillis()).toString(), text(ring, R.id.datee));
        assertEquals("You Missed: Nap at8:15", text(ring, R.id.missedAlarm));
        ImageView picture = ring.findViewById(R.id.imageview);
        assertEquals(R.drawable.johny_change_image, shadowOf(picture.getBackground()).getCreatedFromResId());
        assertTrue(((AnimationDrawable) picture.getBackground()).isRunning());

        // Dismiss stops the tone, sets tomorrow's 7:05 and writes 500 to "id".
        ring.findViewById(R.id.button).performClick();
        assertRingingStopped();
        assertTomorrow(scheduled(40, 40), 7, 5);
        assertEquals(500, prefs().getInt("id", 0));
        assertTrue(ring.isFinishing());
        // Closing the screen ends its 3-minute timer.
        screen.pause().stop().destroy();
        // join waits up to 5 seconds for the screen's timer thread, which must have ended once the
        // screen is destroyed.
        ring.thread.join(5000);
        assertFalse(ring.thread.isAlive());
    }

    @Test
    public void snoozeRingsAgainInItsMinutesOrDismissesWhenSnoozeIsOff() {
        alarm(40, 7, 5, "Feed", 1, 1, 0, " ", 1);
        // The ring screen takes the alarm from the shared ringing id; its intent carries only a
        // name.
        AlarmFunction.setRingingId(40);
        MyDialogFragment ring = ringScreen(null);
        long now = System.currentTimeMillis();
        // A snooze length of 0 still snoozes for 2 minutes, so the broadcast lands 120 to 125
        // seconds on, under request code 0.
        ring.findViewById(R.id.button2).performClick();
        assertRingingStopped();
        long at = scheduled(0, 40);
        assertTrue(at >= now + 120000 && at < now + 125000);
        assertTrue(ring.isFinishing());

        alarm(42, 9, 30, "Play", 1, 1, 5, " ", 1);
        AlarmFunction.setRingingId(42);
        now = System.currentTimeMillis();
        // ACTION_SNOOZE snoozes as the screen opens; 5 minutes puts the broadcast 300000 ms on.
        ringScreen(MyDialogFragment.ACTION_SNOOZE);
        // scheduled asserts that every broadcast with request code 0 carries 42, so this snooze
        // must have replaced the one for 40.
        at = scheduled(0, 42);
        assertTrue(at >= now + 300000 && at < now + 305000);

        alarm(41, 8, 15, "Nap", 1, 0, 0, " ", 1);
        AlarmFunction.setRingingId(41);
        ring = ringScreen(null);
        // With snooze off, the snooze button is hidden.
        assertFalse(ring.findViewById(R.id.button2).isShown());
        // With snooze off, the snooze action dismisses instead and sets tomorrow's alarm under the
        // alarm's own request code.
        ring = ringScreen(MyDialogFragment.ACTION_SNOOZE);
        assertTomorrow(scheduled(41, 41), 8, 15);
        assertTrue(ring.isFinishing());
    }

    @Test
    public void notificationDismissStopsTheToneAndSetsTomorrow() {
        alarm(40, 7, 5, "Feed", 1, 1, 0, " ", 1);
        fire(40);
        // ACTION_DISMISS handles the ring as soon as the screen opens, and the screen closes.
        assertTrue(ringScreen(MyDialogFragment.ACTION_DISMISS).isFinishing());
        assertRingingStopped();
        assertTomorrow(scheduled(40, 40), 7, 5);
        // The ringing notification is removed.
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0));
    }

    @Test
    public void serviceLoopsTheToneAtItsVolumeUntilStopped() {
        // Started directly with the single-space tone, meaning the default alarm tone, and volume
        // 7.
        ServiceController<RingtonePlayingService> ringing = Robolectric.buildService(RingtonePlayingService.class,
                new Intent(app, RingtonePlayingService.class).putExtra("id", " ").putExtra("vol", 7)).create().startCommand(0, 1);
        RingtonePlayingService service = ringing.get();
        MediaPlayer first = service.mMediaPlayer;
        DataSource defaultTone = DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        assertEquals(defaultTone, shadowOf(first).getDataSource());
        assertTrue(first.isPlaying());
        assertTrue(first.isLooping());
        // The volume extra is set on the music stream.
        assertEquals(7, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));

        // A second start while it rings replaces the tone; one that can't be opened gives the default.
        ringing.withIntent(new Intent(app, RingtonePlayingService.class).putExtra("id", RES + 2131623936).putExtra("vol", 7)).startCommand(0, 2);
        // The earlier player is no longer started once the new tone takes over.
        assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).getState());
        assertEquals(DataSource.toDataSource(app, Uri.parse(RES + 2131623936)), shadowOf(service.mMediaPlayer).getDataSource());
        // Song 9 has no media info registered, so the player can't open it and falls back to the
        // default tone.
        ringing.withIntent(new Intent(app, RingtonePlayingService.class).putExtra("id", "content://media/external/audio/media/9").putExtra("vol", 7)).startCommand(0, 3);
        assertEquals(defaultTone, shadowOf(service.mMediaPlayer).getDataSource());
        assertTrue(service.mMediaPlayer.isPlaying());
        // Destroying the service stops the player.
        ringing.destroy();
        assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(service.mMediaPlayer).getState());
    }

    @Test
    public void screenGoingOffStopsTheToneSetsTomorrowAndMarksItHandled() {
        alarm(40, 7, 5, "Feed", 1, 1, 0, " ", 1);
        fire(40);
        // Runs the service from the intent the receiver started, so it is live when the screen
        // goes off.
        Robolectric.buildService(RingtonePlayingService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The screen-off broadcast handles the ring like dismiss: the tone stops, tomorrow is set
        // and "id" becomes 500.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertRingingStopped();
        assertTomorrow(scheduled(40, 40), 7, 5);
        assertEquals(500, prefs().getInt("id", 0));
    }

    @Test
    public void alertDialogOkStopsTheToneAndCancelSnoozes() {
        alarm(40, 7, 5, "Feed", 1, 1, 5, " ", 1);
        fire(40);
        AlertDialogClass alert = launch(AlertDialogClass.class, new Intent(app, AlertDialogClass.class));
        // Ok stops the tone and leaves no broadcast scheduled.
        alert.mAlertDialog.findViewById(R.id.ID_Ok).performClick();
        assertRingingStopped();
        assertTrue(alert.isFinishing());
        assertTrue(alarms().isEmpty());

        alert = launch(AlertDialogClass.class, new Intent(app, AlertDialogClass.class));
        long now = System.currentTimeMillis();
        // Cancel snoozes for the stored 5 minutes under the alarm's own request code 40, not the
        // ring screen's 0.
        alert.mAlertDialog.findViewById(R.id.ID_Cancel).performClick();
        assertRingingStopped();
        long at = scheduled(40, 40);
        assertTrue(at >= now + 300000 && at < now + 305000);
    }

    @Test
    public void stopServiceBroadcastStopsTheRinging() {
        // The StopNotificationTone.StopService action by itself stops the ringing service, even
        // with no alarm stored.
        app.sendBroadcast(new Intent(StopNotificationTone.StopService));
        idle();
        assertRingingStopped();
    }
}
