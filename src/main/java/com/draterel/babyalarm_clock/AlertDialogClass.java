/*
 * Activity that shows a dialog while an alarm rings, with OK to dismiss and Cancel to snooze. Both
 * buttons stop RingtonePlayingService. Snooze looks up the ringing alarm's snooze minutes and
 * schedules a one-shot AlarmReceiver broadcast under that alarm's id. A background thread started
 * in onCreate stops the ringtone and finishes the screen after three minutes unless onDestroy
 * interrupts it first.
 */
package com.draterel.babyalarm_clock;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

public class AlertDialogClass extends Activity {

    View mDialogView = null;
    AlertDialog mAlertDialog;
    AlertDialog.Builder mAlertDlgBuilder;
    Button mOKBtn,mCancelBtn;
    DBHelper dbHelper;
    AlarmFunction alarmFunction;
    /**
     * Ringing alarm id, copied at snooze time and used as both the broadcast's extra and its
     * request code.
     */
    int id;
    Thread thread;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflater = getLayoutInflater();
        dbHelper = new DBHelper(this);
        alarmFunction = new AlarmFunction();



        // The timer ends with the screen, so an answer given before three minutes stops it.
        thread = new Thread(new task());
        // The thread only sleeps at first, so starting it before the dialog is built does not
        // delay the screen.
        thread.start();




        mAlertDlgBuilder = new AlertDialog.Builder(this);

        mDialogView = mInflater.inflate(R.layout.dialog_layout, null);
        mOKBtn = (Button) mDialogView.findViewById(R.id.ID_Ok);
        mCancelBtn = (Button) mDialogView.findViewById(R.id.ID_Cancel);
        mOKBtn.setOnClickListener(mDialogbuttonClickListener);
        mCancelBtn.setOnClickListener(mDialogbuttonClickListener);

        // Not cancelable: back or a tap outside cannot close it, so it ends by a button, the
        // timer, or the activity going away.
        mAlertDlgBuilder.setCancelable(false);
        mAlertDlgBuilder.setInverseBackgroundForced(true);

        mAlertDlgBuilder.setView(mDialogView);

        mAlertDialog = mAlertDlgBuilder.create();


        mAlertDialog.show();
    }

    View.OnClickListener mDialogbuttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (view.getId() == R.id.ID_Ok) {

                // stopService matches the running service by component, so the action set on this
                // intent does not change which service stops.
                Intent ringtoneService = new Intent(getApplicationContext(), RingtonePlayingService.class);
                PendingIntent pendingIntent=PendingIntent.getService(getApplication(),123,ringtoneService, PendingIntent.FLAG_UPDATE_CURRENT);
                ringtoneService.setAction(RingtonePlayingService.ACTION_DISMISS);
                Intent intent = new Intent(getApplication(), AlarmReceiver.class);

                stopService(ringtoneService);
                finish();
                mAlertDialog.dismiss();

                finish();
            } else if (view.getId() == R.id.ID_Cancel) {

                // The ringing alarm is read first because the snooze length comes from its record.
                Info alarm = dbHelper.getAlarm(alarmFunction.getRingingId());
                Intent ringtoneService = new Intent(getApplicationContext(), RingtonePlayingService.class);
                PendingIntent pendingIntent=PendingIntent.getService(getApplication(),alarmFunction.getRingingId(),ringtoneService, PendingIntent.FLAG_UPDATE_CURRENT);
                ringtoneService.setAction(RingtonePlayingService.ACTION_DISMISS);
                Intent intent = new Intent(getApplication(), AlarmReceiver.class);

                stopService(ringtoneService);
                id = alarmFunction.getRingingId();

                // Snooze: schedule the alarm again after the configured number of minutes
                long timeInMilliseconds = System.currentTimeMillis() + (alarm.getSnooze()*1000*60);
                Intent intentAlarm = new Intent(AlertDialogClass.this.getApplicationContext(), AlarmReceiver.class);
                intentAlarm.putExtra("id",id);
                AlarmManager alarmManager = (AlarmManager) AlertDialogClass.this.getSystemService(Context.ALARM_SERVICE);
                // A stored snooze of 0 falls back to two minutes.
                if (alarm.getSnooze() == 0){
                    timeInMilliseconds = System.currentTimeMillis() + 1000 * 60 * 2;
                }
                // Same component and request code as Alarmadd.alarmFire, so this is that alarm's
                // PendingIntent. set() replaces its schedule, and Alarmadd.disableAlarm also
                // cancels the snooze.
                PendingIntent pendingIntent1 = PendingIntent.getBroadcast(getApplication(), id,intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.set(AlarmManager.RTC_WAKEUP,timeInMilliseconds,pendingIntent1);
                mAlertDialog.dismiss();

                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting the sleeping timer throws InterruptedException in run, so it does not stop
        // the service or finish this screen after it is gone.
        thread.interrupt();
    }

    // Stops the ringtone and closes the dialog after three minutes
    class task implements Runnable {

        @Override
        public void run() {

            try {
                // 180000 ms is three minutes.
                Thread.sleep(180000);
                Intent ringtoneService = new Intent(getApplicationContext(), RingtonePlayingService.class);
                PendingIntent pendingIntent=PendingIntent.getService(getApplication(),123,ringtoneService, PendingIntent.FLAG_UPDATE_CURRENT);
                ringtoneService.setAction(RingtonePlayingService.ACTION_DISMISS);
                Intent intent = new Intent(getApplication(), AlarmReceiver.class);

                stopService(ringtoneService);
                finish();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


        }
    }


}
