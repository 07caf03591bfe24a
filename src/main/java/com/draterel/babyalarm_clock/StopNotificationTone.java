/*
 * Receives a broadcast and, when its action is StopService, stops RingtonePlayingService.
 */
package com.draterel.babyalarm_clock;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class StopNotificationTone extends BroadcastReceiver {
    public static final String URI_BASE = StopNotificationTone.class.getName()
            + '.';
    /**
     * Equals the class name plus ".StopService", that is
     * "com.draterel.babyalarm_clock.StopNotificationTone.StopService". Senders must use this exact
     * action.
     */
    public static final String StopService = URI_BASE + "StopService";
    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i("AlarmStopTone","hdgfcdvgddhsdjgsjd");
        String action = intent.getAction();
        if (action.equals(StopService)) {
            Intent sd= new Intent(context, RingtonePlayingService.class);
            PendingIntent sdsf=PendingIntent.getService(context, 123,
                    sd, PendingIntent.FLAG_UPDATE_CURRENT);

            sd.setAction(RingtonePlayingService.ACTION_DISMISS);
            Intent myIntent = new Intent(context, AlarmReceiver.class);
            // stopService finds the running service by the intent's component, so the action set
            // above does not change which service is stopped.
            context.stopService(sd);

        }
    }
}
