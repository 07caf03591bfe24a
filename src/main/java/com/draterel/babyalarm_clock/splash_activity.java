/*
 * Shows the start screen; forwardClick calls callActivity, which opens Multiply_Alarm and finishes
 * this activity, so Back does not return to it.
 */
package com.draterel.babyalarm_clock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class splash_activity extends AppCompatActivity   {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activty);


        findViewById(R.id.btn_start);



    }

    public void forwardClick(View view)
    {

                callActivity();
            }




        public void callActivity() {

                Intent intent = new Intent(splash_activity.this, Multiply_Alarm.class);
                startActivity(intent);

                // Finishing removes the splash screen from the back stack.
                finish();

        }

}
