/*
 * Drives the home-screen widget under Robolectric's shadow widget manager. A configure activity
 * binds each new widget to a chosen alarm, and the drawn widget is then read and clicked. The
 * toggle image flips the stored dismiss flag and the schedule, and the widget body opens that
 * alarm's edit form.
 */
package com.draterel.babyalarm_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAppWidgetManager;

public class WidgetTest extends AppTestBase {

    /**
     * Reads the drawable resource the toggle image was created from, so the on or off state is
     * compared by resource id.
     */
    static int image(View widget) {
        return shadowOf(((ImageView) widget.findViewById(R.id.imageView2)).getDrawable()).getCreatedFromResId();
    }

    ShadowAppWidgetManager widgets;

    AlarmaddConfigureActivity configure(int widgetId) {
        return launch(AlarmaddConfigureActivity.class,
                new Intent(app, AlarmaddConfigureActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
    }

    @Test
    public void configuredWidgetShowsItsAlarmTogglesItAndOpensItsEditForm() {
        // Alarm 40 is stored at 19:30 and named Nap. The configure list shows it in 24-hour form,
        // while the widget shows 07:30 with a separate PM field.
        alarm(40, 19, 30, "Nap", 1, 0, 0, " ", 1);
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = widgets.createWidget(Alarmadd.class, R.layout.alarmadd);
        AlarmaddConfigureActivity configure = configure(widgetId);
        ListView alarms = configure.findViewById(R.id.listview);
        View row = alarms.getAdapter().getView(0, null, alarms);
        assertEquals("19:30 Nap", text(row, R.id.timeshow) + " " + text(row, R.id.name));
        // Picking the row ends the configure activity with RESULT_OK, which is the result a widget
        // host needs in order to keep the widget.
        alarms.performItemClick(row, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
        assertTrue(configure.isFinishing());

        View widget = widgets.getViewFor(widgetId);
        assertEquals("07:30 PM Nap", text(widget, R.id.timeshow) + " " + text(widget, R.id.ampm) + " " + text(widget, R.id.name));
        assertEquals(0xff00c853, ((TextView) widget.findViewById(R.id.mon)).getCurrentTextColor());
        assertEquals(R.drawable.select_image, image(widget));

        widget.findViewById(R.id.imageView2).performClick();
        idle();
        // The view is fetched again after each click, so the assertions see the view drawn from
        // the alarm's new state.
        widget = widgets.getViewFor(widgetId);
        assertEquals(0, new DBHelper(app).getAlarm(40).getDismiss());
        assertEquals(R.drawable.nonslected, image(widget));
        // With dismiss at 0, nothing is scheduled for alarm 40. The second click sets it back to
        // 1, with the next firing at 19:30.
        assertEquals(-1, scheduled(40, 40));
        widget.findViewById(R.id.imageView2).performClick();
        idle();
        widget = widgets.getViewFor(widgetId);
        assertEquals(1, new DBHelper(app).getAlarm(40).getDismiss());
        assertNext(scheduled(40, 40), 19, 30);

        widget.findViewById(R.id.widget).performClick();
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("editAlarm " + 40, edit.getStringExtra("name") + " " + edit.getStringExtra("id"));

        // A widget for alarm 55, drawn after the first, taps and opens its own alarm, and each tap
        // goes by the tapped alarm's stored state.
        alarm(55, 6, 0, "Walk", 1, 0, 0, " ", 1);
        int second = widgets.createWidget(Alarmadd.class, R.layout.alarmadd);
        alarms = configure(second).findViewById(R.id.listview);
        // The new alarm is second in the list, so position 1 binds this widget to alarm 55.
        alarms.performItemClick(alarms.getAdapter().getView(1, null, alarms), 1, 1);
        widgets.getViewFor(second).findViewById(R.id.imageView2).performClick();
        idle();
        // Alarm 40 was left on by the earlier second tap. Tapping it here, after tapping alarm 55,
        // switches each alarm off from its own stored state.
        widgets.getViewFor(widgetId).findViewById(R.id.imageView2).performClick();
        idle();
        assertEquals(0, new DBHelper(app).getAlarm(55).getDismiss());
        assertEquals(0, new DBHelper(app).getAlarm(40).getDismiss());
        widgets.getViewFor(second).findViewById(R.id.widget).performClick();
        assertEquals("55", shadowOf(app).getNextStartedActivity().getStringExtra("id"));
    }
}
