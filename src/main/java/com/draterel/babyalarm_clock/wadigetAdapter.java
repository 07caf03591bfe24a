/*
 * Fills a list of alarm rows, using the widegtaalarm layout, from Info items only. It reads no
 * database and sets no click handlers, unlike the main alarm list. Each call inflates a new row,
 * shows the id, the name and the time, and turns active days green. The time is taken from the
 * decimal digits of getId(), read as HHMM.
 */
package com.draterel.babyalarm_clock;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class wadigetAdapter extends BaseAdapter {
    Context context;
    List<Info> list;
    private LayoutInflater mInflater;

    public wadigetAdapter(Context context, List<Info> list){
        this.context=context;
        this.list=list;

    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int index) {
        return list.get(index);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The recycled view passed in is replaced, so every row is inflated new.
        view = inflater.inflate(R.layout.widegtaalarm, viewGroup, false);

        Info mInfo = (Info) getItem(i);

        TextView time=(TextView)view.findViewById(R.id.timeshow);
        TextView textView1=(TextView)view.findViewById(R.id.mon);
        TextView textView2=(TextView)view.findViewById(R.id.tue);
        TextView textView3=(TextView)view.findViewById(R.id.wed);
        TextView textView4=(TextView)view.findViewById(R.id.thr);
        TextView textView5=(TextView)view.findViewById(R.id.fri);
        TextView textView6=(TextView)view.findViewById(R.id.sat);
        TextView textView7=(TextView)view.findViewById(R.id.sun);
        TextView idd=(TextView)view.findViewById(R.id.ttt);
        TextView name=(TextView)view.findViewById(R.id.name);

        idd.setText(mInfo.getIds()+"");

        // The last four decimal digits of getId() are split into hour and minute digits. For
        // example, 730 gives ones 0, tens 3, hunds 7, thead 0 and shows "07:30", and 1845 shows
        // "18:45". Digits beyond the fourth are not shown.
        int s=mInfo.getId();
        int ones = s % 10;
        s = s / 10;
        int tens = s % 10;
        s = s / 10;
        int hunds = s % 10;
        s = s / 10;
        int thead = s % 10;
        s = s / 10;
        int t_head = s % 10;
        // Unlike the main list, the time is shown in 24-hour form, with no AM/PM and no settime
        // conversion.
        time.setText(thead+String.valueOf(hunds)+":"+String.valueOf(tens)+String.valueOf(ones));
        // Only days whose flag is exactly 1 turn green; the others keep the layout's color.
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
        Log.i("Assss", mInfo.getName());
        name.setText(mInfo.getName());


        return view;
    }
}
