/*
 * Shows a privacy-policy dialog fragment with a title, a text view with clickable links, a
 * checkbox and a yes button. The checkbox listener mirrors the box state into count. The yes
 * button reads count and dismisses the dialog only when it is 1; otherwise it shows a toast asking
 * the user to check the box.
 */
package com.draterel.babyalarm_clock;

import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

public class mydialog extends DialogFragment {
    TextView linktextview;
    Button yesButton;
    Button noButton;
    SharedPreferences PrivacyPolicyPrefs;
    CheckBox checkboxid;
    /**
     * 1 means the checkbox is checked and 0 unchecked. It starts at 0, so the yes button only
     * shows the toast until the box is ticked.
     */
    int count  =0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_dialog_fragment, container, false);
        getDialog().setTitle(getActivity().getResources().getString(R.string.privacy_title));
        linktextview = view.findViewById(R.id.linktextview);
        checkboxid = view.findViewById(R.id.checkboxid);

        yesButton = view.findViewById(R.id.yesButton);

        // LinkMovementMethod makes links in the text respond to taps.
        linktextview.setMovementMethod(LinkMovementMethod.getInstance());
        checkboxid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (checkboxid.isChecked()) {
                    count = 1;
                } else {
                    count = 0;
                }
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved on acceptance here; the dialog is only closed.
                if (count==1) {
                    getDialog().dismiss();


                }
                else {
                    Toast.makeText(getActivity(), "Please Check the required field if agreed on terms and conditions", Toast.LENGTH_SHORT).show();
                }
            }
        });




        return view;
    }
}
