/*
 * The screen states along the launch path are printed, not asserted, so the test fails only if a
 * step throws.
 */
package com.draterel.babyalarm_clock;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

/**
 * The start: Robolectric plays the Android host. It launches the manifest's launcher activity,
 * presses its start button and prints what the alarm list screen then shows.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        // The entry activity comes from the package manager, so the run starts with the intent the
        // manifest declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = launch(splash_activity.class, launch);
        System.out.println("Started " + launch.getComponent().getShortClassName() + "; pressing " + text(splash, R.id.btn_start));
        splash.findViewById(R.id.btn_start).performClick();
        Activity list = follow(splash);
        ListView rows = list.findViewById(R.id.listview);
        System.out.println(list.getClass().getSimpleName() + ": " + rows.getCount() + " alarm(s)");
        for (int i = 0; i < rows.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row, so each row's texts can be
            // read without the list drawing it.
            View row = rows.getAdapter().getView(i, null, rows);
            System.out.println("  " + text(row, R.id.timeshow) + " " + text(row, R.id.ampm) + "  " + text(row, R.id.namealarm));
        }
        System.out.println("  [" + text(list, R.id.add) + "]");
        DialogFragment privacy = (DialogFragment) list.getFragmentManager().findFragmentByTag("privacy");
        // The tag lookup gives null when no privacy dialog is showing, so the title is printed
        // only when one is.
        if (privacy != null) {
            System.out.println("Over it: " + privacy.getDialog().getWindow().getAttributes().getTitle());
        }
    }
}
