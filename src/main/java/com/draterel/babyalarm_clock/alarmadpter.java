/*
 * Builds each row of an alarm list from Info items, shows its time, AM/PM, name and active days,
 * and wires three click handlers: delete, open for editing, and on/off toggle. The displayed time
 * and name are re-read from DBHelper by the item's getIds() value, while the day colors come from
 * the list item itself. The stored dismiss value is the on/off flag: alarmFire writes 1 and
 * disableAlarm writes 0. The static helpers schedule and cancel AlarmReceiver broadcasts through
 * AlarmManager. They use the alarm id as the PendingIntent request code, so a later cancel with
 * the same id and receiver class finds the broadcast alarmFire registered.
 */
package com.draterel.babyalarm_clock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

public class alarmadpter extends BaseAdapter {
    Context context;
    List<Info> list;
    private LayoutInflater mInflater;
     /**
      * Shared by every row and every adapter instance: 1 after a toggle click turned an alarm off,
      * 0 after one turned an alarm on.
      */
     static int dissmiss=0;
    public alarmadpter(Context context, List<Info> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and the recycled view passed in is overwritten, so
        // no row view is reused.
        view = inflater.inflate(R.layout.listshow, viewGroup, false);

        Info mInfo = (Info) getItem(i);

        TextView time=(TextView)view.findViewById(R.id.timeshow);
        final TextView textView1=(TextView)view.findViewById(R.id.mon);
        final TextView textView2=(TextView)view.findViewById(R.id.tue);
        final TextView textView3=(TextView)view.findViewById(R.id.wed);
        final TextView textView4=(TextView)view.findViewById(R.id.thr);
        final TextView textView5=(TextView)view.findViewById(R.id.fri);
        final TextView textView6=(TextView)view.findViewById(R.id.sat);
        final TextView textView7=(TextView)view.findViewById(R.id.sun);
        final TextView textView10 = (TextView)view.findViewById(R.id.ampm);
        final TextView textView11 = (TextView)view.findViewById(R.id.namealarm);

        final TextView idd=(TextView)view.findViewById(R.id.ttt);

        final ImageView imageView=(ImageView)view.findViewById(R.id.clear);
        final ImageView imageView1=(ImageView)view.findViewById(R.id.x);

        // The database id is stored as text in this view so the row click handler can read it back
        // with Integer.parseInt.
        idd.setText(mInfo.getIds()+"");
        // pos is the database id used by the delete handler; it differs from i, which is only the
        // position in the list.
        final int pos=mInfo.getIds();
        mInfo.getId();
        DBHelper dbHelper=new DBHelper(context);
        Info info=dbHelper.getAlarm(mInfo.getIds());
        // settime turns the stored 24-hour hour into 12-hour text, e.g. hour 18 and minute 5 give
        // "06:05".
        String st_time = settime(info.getHour(), info.getMin());
        textView11.setText(info.getName());
        // Green is the default; the off branch below turns the name black again.
        textView11.setTextColor(Color.parseColor("#00c853"));

        Log.i("Name2222", (String) textView11.getText());


        // Hours 12 to 23 show PM and 0 to 11 show AM, so 12:15 reads "12:15 PM" and 0:15 reads
        // "00:15 AM".
        if (info.getHour() >= 12) {
            textView10.setText("PM");
        } else {
            textView10.setText("AM");
        }

        time.setText(st_time);



        // A dismiss value of 0 is drawn as off: clock1 icon and all text black.
        if (info.getDismiss()==0){
            imageView1.setImageResource(R.mipmap.clock1);
            textView11.setTextColor(Color.parseColor("#000000"));
            textView1.setTextColor(Color.parseColor("#000000"));
            textView2.setTextColor(Color.parseColor("#000000"));
            textView3.setTextColor(Color.parseColor("#000000"));
            textView4.setTextColor(Color.parseColor("#000000"));
            textView5.setTextColor(Color.parseColor("#000000"));
            textView6.setTextColor(Color.parseColor("#000000"));
            textView7.setTextColor(Color.parseColor("#000000"));

        }else {
            imageView1.setImageResource(R.mipmap.onclock);
            // Any nonzero dismiss value is written back to the database as 1 each time the row is
            // drawn.
            dbHelper.updateDismiss(mInfo.getIds(),1);

            if (mInfo.getMon()==1){
                textView1.setTextColor(Color.parseColor("#00c853"));
            }
            if (mInfo.getTue()==1){
                textView2.setTextColor(Color.parseColor("#00c853"));
            }
            if (mInfo.getWed()==1){
                textView3.setTextColor(Color.parseColor("#00c853"));
            }
            if (mInfo.getThr()==1){
                textView4.setTextColor(Color.parseColor("#00c853"));
            }
            if (mInfo.getFri()==1){
                textView5.setTextColor(Color.parseColor("#00c853"));
            }if (mInfo.getSat()==1){
                textView6.setTextColor(Color.parseColor("#00c853"));
            }if (mInfo.getSun()==1){
                textView7.setTextColor(Color.parseColor("#00c853"));
            }

        }






        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DBHelper dbHelper=new DBHelper(context);
                // The database row is removed by id and the list entry by the position captured
                // when this row was built, then the list is redrawn before the scheduled broadcast
                // is cancelled.
                dbHelper.remove(pos);
                list.remove(i);
                notifyDataSetChanged();

                Intent ii=new Intent(context,AlarmReceiver.class);
                // Extras are not part of PendingIntent matching, so this Intent without the "id"
                // extra still matches the one alarmFire registered under request code pos, and
                // cancel removes it.
                PendingIntent sender= PendingIntent.getBroadcast(context,pos,ii,PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                am.cancel(sender);
            }
        });



        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The id comes back from the text written into idd when the row was built.
                int ids=Integer.parseInt(idd.getText().toString());

                Log.i("Idsss",ids+"");
                Intent intent=new Intent(context,MainActivity.class);
                // The editor is opened with "name" set to "editAlarm" and the id passed as a
                // String.
                intent.putExtra("name","editAlarm");
                intent.putExtra("id",ids+"");
                // The adapter's context must be a Multiply_Alarm activity, because it is cast to
                // that type and finished once the editor starts.
                context.startActivity(intent);
                ((Multiply_Alarm)context).finish();
            }

        });



        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    DBHelper dbHelper=new DBHelper(context);

                // This row's stored dismiss value decides which way to toggle: 0 is off, any other
                // value on.
                if (dbHelper.getAlarm(mInfo.getIds()).getDismiss()!=0) {
                    imageView1.setImageResource(R.mipmap.clock1);
                    dbHelper.updateDismiss(mInfo.getIds(),0);
                    // disableAlarm cancels this alarm's broadcast, and disableAlarmSnooze also
                    // cancels the one registered under request code 0.
                    disableAlarm(mInfo.getIds(),context);
                    disableAlarmSnooze (context);


                    dissmiss=1;
                    textView11.setTextColor(Color.parseColor("#000000"));
                    textView1.setTextColor(Color.parseColor("#000000"));
                    textView2.setTextColor(Color.parseColor("#000000"));
                    textView3.setTextColor(Color.parseColor("#000000"));
                    textView4.setTextColor(Color.parseColor("#000000"));
                    textView5.setTextColor(Color.parseColor("#000000"));
                    textView6.setTextColor(Color.parseColor("#000000"));
                    textView7.setTextColor(Color.parseColor("#000000"));

                }else {
                    textView11.setTextColor(Color.parseColor("#00c853"));
                    imageView1.setImageResource(R.mipmap.onclock);
                    dbHelper.updateDismiss(mInfo.getIds(),1);
                    // The alarm is scheduled with the hour and minute from the list item, not from
                    // the database row read above; alarmFire also writes dismiss 1.
                    alarmFire(mInfo.getIds(),mInfo.getHour(),mInfo.getMin(),context);

                    if (mInfo.getMon()==1){
                        textView1.setTextColor(Color.parseColor("#00c853"));
                    }
                    if (mInfo.getTue()==1){
                        textView2.setTextColor(Color.parseColor("#00c853"));
                    }
                    if (mInfo.getWed()==1){
                        textView3.setTextColor(Color.parseColor("#00c853"));
                    }
                    if (mInfo.getThr()==1){
                        textView4.setTextColor(Color.parseColor("#00c853"));
                    }
                    if (mInfo.getFri()==1){
                        textView5.setTextColor(Color.parseColor("#00c853"));
                    }if (mInfo.getSat()==1){
                        textView6.setTextColor(Color.parseColor("#00c853"));
                    }if (mInfo.getSun()==1){
                        textView7.setTextColor(Color.parseColor("#00c853"));
                    }

                    dissmiss=0;

                }


            }
        });




        return view;
    }



    /**
     * Schedules the alarm for the next occurrence of hours:mins. The id is marked on in the
     * database and is used as both the request code and the "id" extra of the AlarmReceiver
     * broadcast.
     */
    public static void alarmFire(int ids,int hours,int mins,Context context1) {

        DBHelper dbHelper= new DBHelper(context1);
        dbHelper.updateDismiss(ids,1);

        // The calendar keeps today's date and only the time of day is replaced, with seconds and
        // milliseconds zeroed so the alarm fires on the minute.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, mins);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);


        Intent intent = new Intent(context1, AlarmReceiver.class);
        intent.putExtra("id",ids);

        /*
         * notice that we are using the same REQUEST_CODE also here so that we can
         * retrieve the same pending intent
         */
        PendingIntent pending = PendingIntent.getBroadcast(context1, ids, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context1.getSystemService(Context.ALARM_SERVICE);
        long time;


        // A time not later than now is moved one day ahead. For example, at 09:00 an alarm for
        // 07:30 gives today 07:30, which has passed, so it is set to tomorrow 07:30 plus 1 ms
        // (INTERVAL_DAY is 86,400,000 ms).
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()){
            time = calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY+1;
            Log.i("long set", time+"");

        }else {
            time = calendar.getTimeInMillis();
            Log.i("long set22", time+"");

        }

        // From API 21, setAlarmClock sets a single alarm that the system shows as an upcoming
        // alarm clock, with the same PendingIntent used as its show intent. Older versions use
        // setRepeating, which fires every 24 hours.
        if (Build.VERSION.SDK_INT >= 21) {
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(time,pending),pending);
        } else {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, pending);
        }

    }


    /**
     * Marks the alarm off in the database and cancels the broadcast whose request code is the
     * alarm id.
     */
    public static void disableAlarm(int ids,Context context){
        DBHelper dbHelper= new DBHelper(context);
        dbHelper.updateDismiss(ids,0);

        Intent intent=new Intent(context,AlarmReceiver.class);
        intent.putExtra("id",ids);
        PendingIntent pendingIntent=PendingIntent.getBroadcast(context,ids,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);


    }

    /**
     * Cancels only the AlarmReceiver broadcast registered with request code 0; it does not touch
     * the database.
     */
    public static void disableAlarmSnooze(Context context){

        Intent intent=new Intent(context,AlarmReceiver.class);
        intent.putExtra("id",0);
        PendingIntent pendingIntent=PendingIntent.getBroadcast(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);


    }
    /**
     * Formats a 24-hour hour ms and a minute md as hh:mm in 12-hour style. Minutes below 10 get a
     * leading zero (5 becomes "05"). Hours 10 to 12 print as they are, 13 to 23 become 01 to 11,
     * and every other hour gets a "0" prefix.
     */
    public static String settime(int ms, int md) {
        String st_time;
        String st_mins;
        if (md < 10) {
            st_mins = "0" + md;
        } else {
            st_mins = "" + md;
        }

        switch (ms) {
            case 10:
                st_time = ms + ":" + st_mins;

                break;
            case 11:
                st_time = ms + ":" + st_mins;

                break;

            case 12:
                st_time = ms + ":" + st_mins;

                break;
            case 13:
                st_time = "01:" + st_mins;

                break;

            case 14:
                st_time = "02:" + st_mins;

                break;

            case 15:
                st_time = "03:" + st_mins;

                break;
            case 16:
                st_time = "04:" + st_mins;

                break;
            case 17:
                st_time = "05:" + st_mins;

                break;
            case 18:
                st_time = "06:" + st_mins;

                break;
            case 19:
                st_time = "07:" + st_mins;

                break;
            case 20:
                st_time = "08:" + st_mins;

                break;
            case 21:
                st_time = "09:" + st_mins;

                break;
            case 22:
                st_time = "10:" + st_mins;

                break;
            case 23:
                st_time = "11:" + st_mins;

                break;

            // Hours 0 to 9 end up here and print as "00" to "09". An hour outside 0 to 23 also
            // lands here, e.g. 24 gives "024".
            default:
                st_time = "0" + ms + ":" + st_mins;

                break;

        }
        return st_time;
    }
}
