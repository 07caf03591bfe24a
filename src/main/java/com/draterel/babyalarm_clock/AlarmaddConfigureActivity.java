package com.draterel.babyalarm_clock;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**.
 * The configuration screen for the {@link Alarmadd Alarmadd} AppWidget.
 */
public class AlarmaddConfigureActivity extends Activity {
    ListView listView;
    DBHelper dbHelper;
    List<Info> list;
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * Each widget's alarm id is kept under "appwidget_" plus its widget id, e.g. "appwidget_42",
     * in this private prefs file.
     */
    private static final String PREFS_NAME
            = "com.draterel.babyalarm_clock.Alarmadd";
    private static final String PREF_PREFIX_KEY = "appwidget_";

    // Write the prefix to the SharedPreferences object for this widget
    static void saveTitlePref(Context context, int appWidgetId, String text) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
        prefs.putString(PREF_PREFIX_KEY + appWidgetId, text);
        prefs.apply();
    }

    // Read the prefix from the SharedPreferences object for this widget.
    // If there is no preference saved, get the default from a resource
    static String loadTitlePref(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Alarmadd.updateAppWidget parses the returned text as an int, so the resource fallback
        // renders only if it is numeric.
        String titleValue = prefs.getString(PREF_PREFIX_KEY + appWidgetId, null);
        if (titleValue != null) {
            return titleValue;
        } else {
            return context.getString(R.string.appwidget_text);
        }
    }

    static void deleteTitlePref(Context context, int appWidgetId) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
        prefs.remove(PREF_PREFIX_KEY + appWidgetId);
        prefs.apply();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);


        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        setResult(RESULT_CANCELED);

        setContentView(R.layout.alarmadd_configure);
        listView= (ListView) findViewById(R.id.listview);
        dbHelper = new DBHelper(this);

        list = dbHelper.getAutoList();

        wadigetAdapter adab = new wadigetAdapter(this,list);
        listView.setAdapter(adab);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> l, View v, int position, long id)
            {

                   // The text of the row's R.id.ttt view is the alarm id this widget will follow.
                   TextView txt = v.findViewById(R.id.ttt);
                   String widgetText = txt.getText().toString();

                final Context context = AlarmaddConfigureActivity.this;
                // Saving must come before the update: updateAppWidget reads the id back from
                // prefs, and apply() makes it visible in memory at once.
                    // When an item is clicked, store its alarm id locally
                saveTitlePref(context, mAppWidgetId, widgetText);

                // It is the responsibility of the configuration activity to update the app widget
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                Alarmadd.updateAppWidget(context, appWidgetManager, mAppWidgetId);

                // Make sure we pass back the original appWidgetId
                Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                setResult(RESULT_OK, resultValue);
                finish();

            }
        });


        // Find the widget id from the intent.
        Intent intent = getIntent();
        // The click listener reads mAppWidgetId only when a row is tapped, which is after onCreate
        // has set it here.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // If they gave us an intent without the widget id, just bail.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // The result is still RESULT_CANCELED, so the host drops the widget.
            finish();
        }

    }
}
