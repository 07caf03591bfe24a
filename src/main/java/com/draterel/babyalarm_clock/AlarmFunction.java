package com.draterel.babyalarm_clock;

/**
 * Alarm state shared by the screens, the receivers and the widget. Each of them makes its own
 * instance and reads what another one set, so the state and the members are static.
 */
public class AlarmFunction {
    /**
     * Snooze length in minutes.
     */
    static int snooze;
    /**
     * Raw tone id, stored in the Info table's tone column.
     */
    static int url;
    /**
     * Picked time packed as hour*100+minute.
     */
    static int pickedTime;
    /**
     * Id of the alarm that is ringing.
     */
    static int ringingId;
    /**
     * The tone's uri. A single space means no tone was chosen, and the default alarm tone rings.
     */
    static String tone_url = " ";
    /**
     * The widget's alarm id as text.
     */
    static String valuecheck = "";

    public static int getSnooze() {
        return snooze;
    }

    public static void setSnooze(int snooze) {
        AlarmFunction.snooze = snooze;
    }

    public static int getUrl() {
        return url;
    }

    public static void setUrl(int url) {
        AlarmFunction.url = url;
    }

    public static void setPickedTime(int pickedTime) {
        AlarmFunction.pickedTime = pickedTime;
    }

    public static int getRingingId() {
        return ringingId;
    }

    public static void setRingingId(int ringingId) {
        AlarmFunction.ringingId = ringingId;
    }

    public static String getTone_url() {
        return tone_url;
    }

    public static void setTone_url(String tone_url) {
        AlarmFunction.tone_url = tone_url;
    }

    public static String getValuecheck() {
        return valuecheck;
    }

    public static void setValuecheck(String valuecheck) {
        AlarmFunction.valuecheck = valuecheck;
    }
}
