package com.draterel.babyalarm_clock;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

/**
 * Service to play Alarm “Ringtone”
 */
public class RingtonePlayingService extends Service {
    MediaPlayer mMediaPlayer;
    Screenoff screenoff;
   String result1;
    int result,curr_volumne, maxvolume=100;

    public static final String URI_BASE = RingtonePlayingService.class.getName() + ".";
    public static final String ACTION_DISMISS = URI_BASE + "ACTION_DISMISS";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The first start registers a Screenoff receiver, so turning the screen off stops the ringing.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IntentFilter screenStateFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        if (screenoff == null) registerReceiver(screenoff = new Screenoff(), screenStateFilter);
        String action = intent.getAction();
        // tone uri and volume passed with the intent
        result1 = (String)intent.getExtras().get("id");
        curr_volumne = (int) intent.getExtras().get("vol");
        Log.i("gerat",""+curr_volumne);
        // handle action based on notification/broadcast
        if (ACTION_DISMISS.equals(action)) {
            dismissAlarm();
        } else {
            Uri myRingtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            // A start while a tone rings replaces that tone.
            if (mMediaPlayer != null) mMediaPlayer.release();
            // A one-character "id" selects the device's default alarm tone. Anything longer is
            // parsed as the tone's URI.
            if (result1.length()==1){
                Log.i("ToneAlarm",""+myRingtone);
                mMediaPlayer = MediaPlayer.create(this, myRingtone);
            }else {
                Log.i("ToneAlarmset",""+myRingtone);
                mMediaPlayer = MediaPlayer.create(this, Uri.parse(result1));
            }
            // A tone that can't be opened gives way to the default alarm tone.
            if (mMediaPlayer == null) mMediaPlayer = MediaPlayer.create(this, myRingtone);
            AudioManager audiomanager = (AudioManager)getSystemService(AUDIO_SERVICE);


            // Silent mode is switched back to normal so the tone is audible. The volume index goes
            // to the music stream and must lie within that stream's range.
            if (audiomanager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                Log.i("Volumne", "" + curr_volumne);
                Log.i("gerat22",""+curr_volumne);
                audiomanager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, curr_volumne, 0);
            } else {

                Log.i("Volumne", "" + curr_volumne);
                Log.i("gerat22",""+curr_volumne);
                audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, curr_volumne, 0);

            }
            try {
                // The tone loops until the service is stopped. If even the default tone could not
                // be opened, the failure is swallowed here.
                mMediaPlayer.setLooping(true);
                mMediaPlayer.start();
            }catch (Exception e){}
        }
        // The service is not restarted if the system kills it, so a killed service leaves the
        // alarm silent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(screenoff);
        // The player is null when this start was only a dismiss, hence the catch.
        try {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }catch (Exception e){

        }
    }

    private void dismissAlarm() {


    }
}
