package com.draterel.babyalarm_clock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The alarm list: one row per stored alarm, and an add control that opens MainActivity for a new
 * alarm.
 */
public class Multiply_Alarm extends AppCompatActivity {
    /**
     * The privacy dialog shows only when the list first opens after the app starts.
     */
    static boolean privacyShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multiply_alarm);
        ListView listView = findViewById(R.id.listview);
        listView.setAdapter(new alarmadpter(this, new DBHelper(this).getAutoList()));
        if (!privacyShown) {
            privacyShown = true;
            new mydialog().show(getFragmentManager(), "privacy");
        }
    }

    /**
     * Any "name" but "editAlarm" opens MainActivity for a new alarm.
     */
    public void addAlarm(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("name", "newAlarm");
        startActivity(intent);
        finish();
    }
}
