/*
 * Shows a single-choice list of snooze lengths and turns the chosen label into minutes for
 * AlarmFunction.setSnooze. Tapping a row only records its label in selectedFromList. Nothing is
 * applied until the select button compares that label against each entry of snoozeLengths. Both
 * select and cancel then open MainActivity with the extra "name" set to "ssss" and finish the host
 * activity.
 */
package com.draterel.babyalarm_clock;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class Snooze extends Fragment {

    /**
     * Found in onCreateView by the ids button3 and button4. Select applies the chosen length, and
     * cancel always applies 0.
     */
    Button select,cancel;

    /**
     * Labels shown in the list, in this order. The select handler matches these exact strings, so
     * a label edited without its branch there falls through to the 0 minute case.
     */
    String[] snoozeLengths = { "2 Min", "4 Min", "6 Min",
            "10 Min", "13 Min", "15 Min","20 Min",

    };
    /**
     * A new AlarmFunction is created each time the view is built, and both buttons pass their
     * minute value to it.
     */
    AlarmFunction alarmFunction;

    /**
     * Starts as a single space, which matches no label, so pressing select before tapping a row
     * takes the final else branch and sets 0.
     */
    String selectedFromList =" ";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view=inflater.inflate(R.layout.snoonedetail,null);
       final ListView listView =view.findViewById(R.id.listview);
       ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        // Uses the platform single-choice row layout, and getView is overridden only to restyle
        // each row's text.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_single_choice,
                snoozeLengths){
            @Override
            public View getView(int position,  View convertView,  ViewGroup parent) {
               View view = super.getView(position, convertView, parent);
                TextView textView=(TextView) view.findViewById(android.R.id.text1);
                // The row view may be recycled through convertView, so color and size are set on
                // every call rather than once.
                textView.setTextColor(Color.BLUE);
                textView.setTextSize(20);

                return view;

            }
        };



        select =(Button)view.findViewById(R.id.button3);
        cancel=(Button)view.findViewById(R.id.button4);
        alarmFunction=new AlarmFunction();

        listView.setAdapter(adapter);

        // Stores the tapped label and shows it in a short toast. The list's own checked state is
        // not read anywhere here.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedFromList = (String) (listView.getItemAtPosition(position));
                Toast.makeText(getActivity(), selectedFromList, Toast.LENGTH_SHORT).show();

            }
        });

        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each branch maps one label to its number of minutes, for example "13 Min" gives
                // setSnooze(13). It then opens MainActivity and finishes the host activity.
                if (selectedFromList.equals("2 Min")) {

                    alarmFunction.setSnooze(2);
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("name", "ssss");
                    startActivity(intent);
                    getActivity().finish();


                }
               else if (selectedFromList.equals("4 Min")) {

                    alarmFunction.setSnooze(4);
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("name", "ssss");
                    startActivity(intent);
                    getActivity().finish();


                }
                else if (selectedFromList.equals("6 Min")) {

                    alarmFunction.setSnooze(6);
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("name", "ssss");
                    startActivity(intent);
                    getActivity().finish();


                }
                else if (selectedFromList.equals("10 Min")) {

                    alarmFunction.setSnooze(10);
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("name", "ssss");
                    startActivity(intent);
                    getActivity().finish();


                }
                else if (selectedFromList.equals("13 Min")) {

                    alarmFunction.setSnooze(13);
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("name", "ssss");
                    startActivity(intent);
                    getActivity().finish();


                }
                else if (selectedFromList.equals("15 Min")) {

                    alarmFunction.setSnooze(15);
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("name", "ssss");
                    startActivity(intent);
                    getActivity().finish();


                }
                else if (selectedFromList.equals("20 Min")) {

                    alarmFunction.setSnooze(20);
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("name", "ssss");
                    startActivity(intent);
                    getActivity().finish();


                }
                else  {

                    // Reached when no row was tapped or when a label has no branch, and it treats
                    // that as a snooze of 0.
                    alarmFunction.setSnooze(0);
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("name", "ssss");
                    startActivity(intent);
                    getActivity().finish();


                }




            }
        });

        // Ignores any row that was tapped and sets the snooze to 0 before going back to
        // MainActivity, the same outcome as select with nothing chosen.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alarmFunction.setSnooze(0);
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("name", "ssss");
                startActivity(intent);
                getActivity().finish();
            }
        });



       return view;
    }
}
