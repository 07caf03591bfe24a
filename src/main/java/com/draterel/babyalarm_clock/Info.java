/*
 * Holds the values of one alarm row in plain fields, with getters and setters for most of them.
 * The full constructor takes its arguments in the same order as the Info table's columns, which is
 * how DBHelper fills it by cursor index. The two shorter constructors leave the remaining fields
 * at 0 or null. Setters only change this object and write nothing to the database.
 */
package com.draterel.babyalarm_clock;

public  class Info {

    /**
     * Mirrors the id column, which may repeat across rows; it can only be set through a
     * constructor.
     */
    private int id;
    /**
     * ids holds the intentId primary key, tone holds the integer tone column and volume holds the
     * volume column. These and the other fields not marked private can be read directly from the
     * same package.
     */
    int ids,tone,volume;
    private int snooze;
    int mon;
    int tue;
    int wed;
    int thr;
    int fri;
    int sat;
    int sun;
    int hour;
    int min;
    String name;
    /**
     * Text column tone_url, kept separate from the integer tone value.
     */
    String tone_url;
    int snooze_onoff;
    int dismiss;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSnooze_onoff() {
        return snooze_onoff;
    }

    public int getDismiss() {
        return dismiss;
    }

    public void setDismiss(int dismiss) {
        this.dismiss = dismiss;
    }

    public void setSnooze_onoff(int snooze_onoff) {
        this.snooze_onoff = snooze_onoff;
    }

    /**
     * Argument order must match the column order in DBHelper.onCreate, since callers pass cursor
     * values by index. Two swapped int arguments would still compile and would land in the wrong
     * fields.
     */
    public Info(int id,int snooze,int mon,int tue,int wed,int thr,int fri,int sat,int sun,int ids,int tone, int volume,int hour,int min,String name,String tone_url, int snooze_onoff,int dismiss)
    {
        this.id=id;
        this.snooze=snooze;
        this.mon=mon;
        this.tue=tue;
        this.wed=wed;
        this.thr=thr;
        this.fri=fri;
        this.sat=sat;
        this.sun=sun;
        this.ids=ids;
        this.tone=tone;
        this.volume=volume;
        this.hour=hour;
        this.min=min;
        this.name=name;
        this.tone_url=tone_url;
        this.snooze_onoff=snooze_onoff;
        this.dismiss=dismiss;
    }

    /**
     * Fills only id, snooze, the seven day flags and ids. Hour, min, tone, volume and the other
     * ints stay 0, and name and tone_url stay null.
     */
    public Info(int id,int snooze,int mon,int tue,int wed,int thr,int fri,int sat,int sun,int ids)
    {
        this.id=id;
        this.snooze=snooze;
        this.mon=mon;
        this.tue=tue;
        this.wed=wed;
        this.thr=thr;
        this.fri=fri;
        this.sat=sat;
        this.sun=sun;
        this.ids=ids;
    }

    /**
     * Only id and snooze are set; every other int is 0 and both strings are null.
     */
    public Info(int id,int snooze)
    {
        this.id=id;
        this.snooze=snooze;

    }
    public String getTone_url() {
        return tone_url;
    }

    public void setTone_url(String tone_url) {
        this.tone_url = tone_url;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }



    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    /**
     * No setter exists for ids, so an alarm's key is fixed once the object is built.
     */
    public int getIds() {
        return ids;
    }

    public int getMon() {
        return mon;
    }



    public int getTone() {
        return tone;
    }

    public void setTone(int tone) {
        this.tone = tone;
    }


    public void setMon(int mon) {
        this.mon = mon;
    }

    public int getTue() {
        return tue;
    }

    public void setTue(int tue) {
        this.tue = tue;
    }

    public int getWed() {
        return wed;
    }

    public void setWed(int wed) {
        this.wed = wed;
    }

    public int getThr() {
        return thr;
    }

    public void setThr(int thr) {
        this.thr = thr;
    }

    public int getFri() {
        return fri;
    }

    public void setFri(int fri) {
        this.fri = fri;
    }

    public int getSat() {
        return sat;
    }

    public void setSat(int sat) {
        this.sat = sat;
    }

    public int getSun() {
        return sun;
    }

    public void setSun(int sun) {
        this.sun = sun;
    }



    public int getId() {
        return id;
    }




    public int getSnooze() {
        return snooze;
    }



}
