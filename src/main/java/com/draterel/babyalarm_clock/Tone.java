/*
 * Lets the user pick an alarm tone from two panels: built-in raw resources listed by getBuiltIn,
 * and the device's songs read from MediaStore. Tapping a row in either list previews it on a
 * looping MediaPlayer and records the title in selectedFromList and the URI in url. The addSong
 * button switches to the song panel and sets checklayout to 1, and cancel there switches back.
 * Select stores the title in shared preferences and stops both previews. It then saves a chosen
 * song to DBHelper when the song panel is showing, hands url to alarmFunction, opens MainActivity
 * and finishes the host activity.
 */
package com.draterel.babyalarm_clock;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class Tone extends Fragment {
    /**
     * Preview player for the built-in list. It is replaced on each tap there and released in
     * onDetach.
     */
    MediaPlayer mMediaPlayer;
    ListView listView;
    ListView songlistView;
    Button select,cancel,addSong;

    DBHelper dbHelper;
    /**
     * Preview player for the device song list, handled the same way as mMediaPlayer.
     */
    MediaPlayer mMediaplayerSong;
    /**
     * The two panels. Only one is VISIBLE at a time, and addSong and cancel switch between them.
     */
    LinearLayout tonelist,songList;
    List<Toneurl> songnamefromDatabase;
    /**
     * Song titles in cursor order, backing songsAdapter, so a row position matches the same index
     * in songname.
     */
    ArrayList<String> songs;
    /**
     * Built-in titles in getBuiltIn order, backing tonesAdapter, so a row position matches the
     * same index in tonename.
     */
    ArrayList<String> tonepl;
    AlarmFunction alarmFunction;
    public static final String mypreference = "mypref";
    public static final String songtitle = "songtitle";
    SharedPreferences sharedpreferences;

    /**
     * Shared by both lists' tap handlers. The first tap on either list raises it to 1, and after
     * that every tap in either list tries to release that list's player, with the try absorbing
     * the case where that player was never created.
     */
    int j=0;
    /**
     * The last tapped title from either list. It begins as a single space, which matches no title.
     */
    String selectedFromList =" ";
    /**
     * URI string of the last previewed row. It stays a single space until a row is tapped, and
     * this is the value select and cancel pass to setTone_url.
     */
    String url=" ";
    /**
     * Set to 0 while the built-in panel shows and to 1 after addSong opens the song panel. Select
     * and cancel branch on it.
     */
    int checklayout=0;

    /**
     * Title and URI pairs. The titles are the keys the click handlers match selectedFromList
     * against.
     */
    ArrayList<Toneurl> songname,tonename;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.tone_layout,null);
        // This is the same preference file that setSongTitle writes the title to.
        sharedpreferences = getActivity().getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);
        listView = view.findViewById(R.id.listview);
        songlistView = view.findViewById(R.id.addTonelistview);
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        cancel = (Button) view.findViewById(R.id.cancel);
        addSong = (Button) view.findViewById(R.id.AddToneButton);
        tonelist = (LinearLayout) view.findViewById(R.id.tonelist);
        songList = (LinearLayout) view.findViewById(R.id.addToneList);
        dbHelper = new DBHelper(getContext());
        songnamefromDatabase = dbHelper.getAutoSongList();
        songs = new ArrayList<String>();
        tonepl = new ArrayList<String>();

        tonename = getBuiltIn();
        // Titles feed tonesAdapter in getBuiltIn order.
        try {
            for (int i = 0; i < tonename.size(); i++) {
                Toneurl ringtone = tonename.get(i);
                tonepl.add(ringtone.getTitle());
            }
        }
        catch (Exception e){
            Log.i("fault3","sggsgssgsg");
        }

        // Without a media provider or permission, or with a null cursor, the catch logs and songs
        // stays empty, so the song list shows no rows.
        try {
        // The device's songs, read from MediaStore: each one's title and its content uri.
        songname = new ArrayList<Toneurl>();
        // The projection puts _ID at column 0 and TITLE at column 1, which is why the loop reads
        // getLong(0) and getString(1). An _ID of 42 becomes EXTERNAL_CONTENT_URI with "/42"
        // appended.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE}, null, null, null);
        while (cursor.moveToNext()) {
            songname.add(new Toneurl(cursor.getString(1), ContentUris.withAppendedId(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)).toString()));
        }
        cursor.close();
        // Copies the titles in the same order, so a row position in songs points at the same song
        // in songname.
        for(int i=0;i<songname.size();i++){
            Toneurl ringtone = songname.get(i);
            songs.add(ringtone.getTitle());
        }
    }
        catch (Exception e){
            Log.i("fault4","sggsgssgsg");
        }
        ArrayAdapter<String> songsAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_single_choice,
                songs);
        ArrayAdapter<String> tonesAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_single_choice,
                tonepl){
            // Only the built-in list is restyled in blue at size 20. Song rows keep the platform
            // default look.
            @Override
            public View getView(int position,  View convertView,  ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView=(TextView) view.findViewById(android.R.id.text1);
                textView.setTextColor(Color.BLUE);
                textView.setTextSize(20);

                return view;

            }
        };

      select=(Button)view.findViewById(R.id.butt);

        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is saved even when it is still the initial single space or is a
                // built-in tone name.
                setSongTitle(selectedFromList);

                // Each stop is wrapped separately because either player may never have been
                // created, and one failure must not skip the other stop.
                try {
                    mMediaPlayer.stop();
                }catch (Exception e){}
                try {
                    mMediaplayerSong.stop();
                }catch (Exception e){}
                // Runs only in the song panel. Every song whose title equals the selection is
                // inserted, so duplicate titles in MediaStore give several rows. A built-in title
                // chosen before addSong matches nothing here.
                if(checklayout ==1 && songname != null){
                    for (int i = 0; i < songname.size(); i++) {
                        Toneurl ringtone = songname.get(i);
                        Log.i("Ringtone", ringtone.getTitle());

                        if (selectedFromList.equals(ringtone.getTitle())) {
                            Log.i("Time", ringtone.getTitle() + "\n" + ringtone.getUri());
                            dbHelper.insertSongTable(ringtone.getTitle(), ringtone.getUri());

                        }

                    }
                }
                // Both calls run on every exit through select. The rooster resource id is passed
                // to setUrl and the last previewed URI to setTone_url.
                alarmFunction.setUrl(R.raw.rooster_alarm);
                alarmFunction.setTone_url(url);
                Intent intent =new Intent(getActivity(),MainActivity.class);
                // MainActivity gets "name" set to "gggg" here, while Snooze sends "ssss".
                intent.putExtra("name","gggg");
                startActivity(intent);
                getActivity().finish();

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In the song panel, cancel only returns to the built-in panel and stops the
                // previews. It leaves this screen only when pressed from the built-in panel.
                if(checklayout==1){

                    checklayout=0;
                    tonelist.setVisibility(View.VISIBLE);
                    songList.setVisibility(View.INVISIBLE);
                    try {
                        mMediaPlayer.stop();
                    }catch (Exception e){}
                    try {
                        mMediaplayerSong.stop();
                    }catch (Exception e){}


                }
                else {
                    try {
                        mMediaPlayer.stop();
                    }catch (Exception e){}
                    try {
                        mMediaplayerSong.stop();
                    }catch (Exception e){}
                    alarmFunction.setUrl(R.raw.rooster_alarm);
                    alarmFunction.setTone_url(url);
                    Intent intent =new Intent(getActivity(),MainActivity.class);
                    intent.putExtra("name","gggg");
                    startActivity(intent);
                    getActivity().finish();

                }

            }
        });


        songlistView.setAdapter(songsAdapter);
        listView.setAdapter(tonesAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedFromList = (String) (listView.getItemAtPosition(position));

                // j becomes 1 on the first tap. Every later tap releases the previous player before
                // a new one is created.
                if(j>0) {
                    try {
                        mMediaPlayer.release();
                    } catch (Exception e) {
                    }
                }
                else
                    j++;

                // Scans every built-in tone. If titles repeated, the last match would set both the
                // player and url.
                for (int i = 0; i < tonename.size(); i++) {
                    Toneurl ringtone = tonename.get(i);
                    if(selectedFromList.equals(ringtone.getTitle())){

                        // MediaPlayer.create prepares the player before it returns, so start can
                        // follow directly.
                        mMediaPlayer=MediaPlayer.create(getActivity(), Uri.parse(ringtone.getUri()));
                        url=ringtone.getUri();}

                }

                mMediaPlayer.start();
                mMediaPlayer.setLooping(true);
            }
        });

        songlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedFromList = (String) (songlistView.getItemAtPosition(position));
                Toast.makeText(getContext(), selectedFromList, Toast.LENGTH_SHORT).show();
                Log.i("Ringtone222",selectedFromList);

                if(j>0) {
                    try {
                        mMediaplayerSong.release();
                    } catch (Exception e) {
                    }
                }
                else
                    j++;


                    // The last song with a matching title supplies both the player and url, so
                    // among songs with the same title only the last cursor row is previewed.
                    for (int i = 0; i < songname.size(); i++) {
                        Toneurl ringtone = songname.get(i);
                        Log.i("Ringtone", ringtone.getTitle());
                        Log.i("Ringtone", ringtone.getUri());

                        if(selectedFromList.equals(ringtone.getTitle())){
                            mMediaplayerSong=MediaPlayer.create(getActivity(), Uri.parse(ringtone.getUri()));
                            url=ringtone.getUri();
                        }

                    }

                // If MediaPlayer.create could not open the song it returns null, and the try turns
                // the failed start into silence.
                try {


                    mMediaplayerSong.start();
                    mMediaplayerSong.setLooping(true);
                } catch (Exception e) {
                }



            }
        });

        addSong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE keeps the built-in panel's space in the layout while the song panel
                // shows.
                tonelist.setVisibility(View.INVISIBLE);
                songList.setVisibility(View.VISIBLE);
                try {
                     mMediaPlayer.stop();
                 }catch (Exception e){}
                // Tells select and cancel that the song panel is showing.
                checklayout = 1;
            }
        });

        return  view;
    }


    public ArrayList<Toneurl> getBuiltIn() {
        ArrayList<Toneurl> builtIn = new ArrayList<>();

        builtIn.add(new Toneurl("Koyal", "android.resource://" + getActivity().getPackageName() + "/" + R.raw.koyal));
        builtIn.add(new Toneurl("Morning", "android.resource://" + getActivity().getPackageName() + "/" + R.raw.morning));
        builtIn.add(new Toneurl("Rooster", "android.resource://" + getActivity().getPackageName() + "/" + R.raw.rooster_alarm));

        builtIn.add(new Toneurl("Baa Baa Black Sheep", "android.resource://" + getActivity().getPackageName() + "/" + R.raw.baa_baa_black_sheep));
        builtIn.add(new Toneurl("Bulbul ka Bacha", "android.resource://" + getActivity().getPackageName() + "/" + R.raw.bulbul_ka_bacha));
        builtIn.add(new Toneurl("Five Little Ducks", "android.resource://" + getActivity().getPackageName() + "/" + R.raw.five_little_ducks));
        builtIn.add(new Toneurl("Five Little Monkeys", "android.resource://" + getActivity().getPackageName() + "/" + R.raw.five_little_monkeys));
        builtIn.add(new Toneurl("Humpty Dumpty", "android.resource://" + getActivity().getPackageName() + "/" + R.raw.humpty_dumpty));
        builtIn.add(new Toneurl("Johny Johny Yes Papa", "android.resource://" + getActivity().getPackageName() + "/" + R.raw.johny_johny_yes_papa));
        builtIn.add(new Toneurl("Lakdi Ki Kathi", "android.resource://" + getActivity().getPackageName() + "/" + R.raw.lakdi_ki_kathi));
        builtIn.add(new Toneurl("Nani Teri Morani", "android.resource://" + getActivity().getPackageName() + "/" + R.raw.nani_teri_morani));
        builtIn.add(new Toneurl("The Finger Family", "android.resource://" + getActivity().getPackageName() + "/" + R.raw.the_finger_family));
        builtIn.add(new Toneurl("This is the way", "android.resource://" + getActivity().getPackageName() + "/" + R.raw.this_is_the_way));
        builtIn.add(new Toneurl("Twinkle Twinkle Little Star", "android.resource://" + getActivity().getPackageName() + "/" + R.raw.twinkle_twinkle_little_star));
        return builtIn;
    }
    /**
     * Both previews are released on detach so playback does not outlive the fragment.
     * setSongTitle stores the given title under "songtitle" in "mypref".
     */
    @Override public void onDetach()
    { super.onDetach(); try{ mMediaPlayer.release(); }catch (Exception e){} try{ mMediaplayerSong.release(); }catch (Exception e){} } public void setSongTitle(String title) {

        // commit writes synchronously and returns only after saving, so the title is stored before
        // select starts MainActivity.
        SharedPreferences.Editor editor = sharedpreferences.edit();

        editor.putString(songtitle, title);

        editor.commit();

    }
}
