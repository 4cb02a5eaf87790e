/*
 * Plays a list of audio tracks whose URLs come from string-array resources, on one screen with a
 * list, play, pause and stop buttons, a seek bar and time labels. onCreate builds the items from
 * three parallel arrays and shows them through the inner adapter. Tapping an item resets the
 * single shared MediaPlayer and loads that URL asynchronously; the prepared callback then fills
 * the time labels and starts playback. Each start also launches a thread that copies the playback
 * position into the seek bar every 100 ms, while the seek bar listener turns user drags into seeks
 * and refreshes the labels. Other handlers share the title and link, open the menu, or close the
 * screen.
 */
package com.CalviTo;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

public class Arcief extends AppCompatActivity {
    TextView tvTitle, tvCurrentTime, tvTotalTime, text_onwan, text_dowen2,from, tfreeg, link;
    Animation slideTop, slideBottom,anim1;
    Button btn_play, btn_pause, btn_back, btn_stop, btn_close, share, share2,share3, cap_khir;
    EditText editText;
    Typeface myfonts1, myfonts2, myfonts3,myfonts4,myfonts5;

    /**
     * One player serves every track: the item click, the buttons, the seek bar and the polling
     * threads all act on this same instance, which is reset rather than replaced between tracks.
     */
    MediaPlayer sound = new MediaPlayer();
    private SeekBar seekBar;
    ListView listView;
    /**
     * Filled once in onCreate and handed to the adapter as the same list, so an adapter position
     * and a click position name the same item.
     */
    ArrayList<listitemOnline1> listitemOnline1s = new ArrayList<>();




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archief);

        listView = findViewById(R.id.listView);
        seekBar = findViewById(R.id.seekBar);
        btn_play = findViewById(R.id.btn_play);
        btn_pause = findViewById(R.id.btn_pause);
        btn_stop = findViewById(R.id.btn_stop);
        btn_close = findViewById(R.id.btn_close);
        share = findViewById(R.id.share);

        btn_back = findViewById(R.id.btn_back);

        text_onwan = findViewById(R.id.text_onwan);
        text_dowen2 = findViewById(R.id.text_dowen2);
        tvTitle = findViewById(R.id.tvTitle);
        tvCurrentTime = findViewById(R.id.tvCurrentTime);
        tvTotalTime = findViewById(R.id.tvTotalTime);
        from=findViewById(R.id.from);
        tfreeg=findViewById(R.id.tfreeg);
       link = findViewById(R.id.link);

        slideBottom = AnimationUtils.loadAnimation(this, R.anim.slide_bottom);
        slideTop = AnimationUtils.loadAnimation(this, R.anim.slide_top);


        listView.setAnimation(slideTop);
        myfonts1 = Typeface.createFromAsset(getAssets(), "fonts/Mohammad Laha_0.ttf");

        myfonts2 = Typeface.createFromAsset(getAssets(), "fonts/mohammad bold art 1_0.ttf");
        myfonts3 = Typeface.createFromAsset(getAssets(), "fonts/Mohamedamer_EBN-ELNILE_0.ttf");

        tvTitle.setTypeface(myfonts2);
        text_onwan.setTypeface(myfonts2);
        tvCurrentTime.setTypeface(myfonts2);
        tvTotalTime.setTypeface(myfonts2);
        String s= getResources().getString(R.string.name31);
        text_onwan.setText(s);



        String[] Titles = getResources().getStringArray(R.array.Titles);
        String[] photo = getResources().getStringArray(R.array.photo);
        String[] URLsound = getResources().getStringArray(R.array.URLsound);


        // The loop runs over the length of URLsound and indexes Titles and photo by the same i, so
        // those two arrays need at least as many entries; a shorter one throws
        // ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < URLsound.length; i++) {
            listitemOnline1s.add(new listitemOnline1(Titles[i], photo[i], URLsound[i]));
        }
        listAdapter adapter = new listAdapter(listitemOnline1s);
        listView.setAdapter(adapter);

        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start is skipped while a track is already playing, so repeated presses don't
                // start extra polling threads.
                if (!sound.isPlaying()) {

                    // Polls the playback position to move the seek bar
                    Thread t = new Thread() {
                        @Override
                        public void run() {
                            int duration = sound.getDuration();
                            int current = 0;
                            seekBar.setMax(duration);

                            // The poller ends once the reported position reaches the duration or
                            // playback stops, sampling every 100 ms, about ten updates a second.
                            while (current < duration && sound.isPlaying()) {
                                try {
                                    sleep(100);
                                    current = sound.getCurrentPosition();
                                    seekBar.setProgress(current);

                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    };

                    sound.start();
                    t.start();
                }
            }
        });

        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sound.pause();
            }
        });
        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing at the start, rather than stop(), keeps the player prepared, so play
                // starts the track again from its beginning.
                sound.pause();
                sound.seekTo(0);
            }
        });



        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the player. The polling thread's setProgress calls also
                // arrive here, and without this check each poll would issue a seek to a position
                // that is already slightly behind playback.
                if (fromUser) {
                    sound.seekTo(progress);
                }
                // Runs on every change, whether from the user or from a poll, so the time labels
                // follow the bar.
                soundTime();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sound.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                soundTime();
                // Starts playback of the chosen item as soon as it is ready, without a press of
                // the play button.
                Play_direct();
            }
        });
        sound.setOnErrorListener(new SoundErrorToast(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // stop() then reset() returns the player to its idle state, which is the only
                // state in which setDataSource may be called for the new URL.
                sound.stop();
                sound.reset();
                v.setSelected(true);

                try {
                    sound.setDataSource(listitemOnline1s.get(position).getURLsound());
                    // prepareAsync() returns at once, so a slow stream doesn't hold up the screen;
                    // onPrepared above times and starts the track once it is ready.
                    sound.prepareAsync();
                    tvTitle.setText(listitemOnline1s.get(position).getTitles());
                    // The URL is kept in the link view so share can read it back later along with
                    // the title.
                    link.setText(listitemOnline1s.get(position).getURLsound());
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Arcief.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    /**
     * Turns millisecond values into minute and second labels: the bar's max is reset to the
     * duration, then both max and progress are divided by 1000 and split by 60. For a 125000 ms
     * track at progress 61500, totalTime is 125, giving "2 : 5", and currentTime is 61, giving "1
     * : 1". Seconds are not padded to two digits.
     */
    private void soundTime() {
        seekBar.setMax(sound.getDuration());
        int totalTime = seekBar.getMax() / 1000;
        int minutesTotalTime = totalTime / 60;
        int secondsTotalTime = totalTime % 60;
        int currentTime = seekBar.getProgress() / 1000;
        int minutesCurrentTime = currentTime / 60;
        int secondsCurrentTime = currentTime % 60;
        tvTotalTime.setText(minutesTotalTime + " : " + secondsTotalTime);
        tvCurrentTime.setText(minutesCurrentTime + " : " + secondsCurrentTime);
    }

    /**
     * Sends the current title and link text as a plain-text share. Both come from the views, so
     * before any item is picked they hold whatever text the layout set.
     */
    public void share(View view) {


        String name = tvTitle.getText().toString();
        String URL = link.getText().toString();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "عنوان الكتاب :\n" + name + "\n______________\nالرابط الصوتي:\n" + URL + "\n______________\nتمت المشاركة من تطبيق حدوتة كتاب -مقروءة ومسموعة \nhttps://play.google.com/store/apps/details?id=com.CalviTo&hl=ar");
        startActivity(intent);

    }


    public void btn_menu(View view) {

        // The menu screen opens on top of this one without stopping the player, so a playing track
        // keeps going.
        Intent j = new Intent(this, Menu.class);
        startActivity(j);
    }


    public void btn_back(View view) {

        // Stopping before finish keeps the track from playing on after leaving; onDestroy then
        // resets the player.
        sound.stop();
        finish();
    }


    public void btn_close(View view) {
        close();

    }

    /**
     * Asks for confirmation. Yes shows a farewell toast and finishes this activity; no shows a
     * welcome toast and leaves everything as it was.
     */
    public void close() {

        AlertDialog.Builder dilog = new AlertDialog.Builder(this);
        dilog.setMessage("هل تريد الخروج من التطبيق؟");
        dilog.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Toast toast = Toast.makeText(Arcief.this, "نستودعك الله الذي لا تضيع ودائعه", Toast.LENGTH_SHORT);
                // getView() can return null for text toasts on newer Android versions, so the
                // background colour is set only when a view exists.
                if (toast.getView() != null)
                    toast.getView().setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            }
        });
        dilog.setNegativeButton("لا", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Toast toast = Toast.makeText(Arcief.this, "مرحبا بك دوما ", Toast.LENGTH_SHORT);
                if (toast.getView() != null)
                    toast.getView().setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
        AlertDialog a = dilog.create();
        a.show();

    }


    /**
     * Shows each item as a row with its photo string in the num view and its title beside it;
     * getItemId is just the position.
     */
    class listAdapter extends BaseAdapter {
        ArrayList<listitemOnline1> lis = new ArrayList<>();


        public listAdapter(ArrayList<listitemOnline1> lis) {
            this.lis = lis;
        }

        @Override
        public int getCount() {
            return lis.size();
        }

        @Override
        public Object getItem(int position) {
            return lis.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated for each call, with no parent attached.
            View view = getLayoutInflater().inflate(R.layout.raw_item_archief, null);

            TextView num = view.findViewById(R.id.num);
            TextView book_name = view.findViewById(R.id.book_name);

            num.setText(lis.get(position).getphoto());
            book_name.setText(lis.get(position).getTitles());
            return view;

        }
    }

    public void cap_khir(View view) {


        // Opens a chat link with a greeting already in its text parameter, and the system chooses
        // which app handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String url = "https://wa.me/+15550100000" + "?text= السلام عليكم ورحمة الله وبركاته ...هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة \n_______________";
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Mirrors the play button's logic so a track starts by itself once it is prepared; it does
     * nothing if the player is already playing.
     */
    private void Play_direct () {
        if (!sound.isPlaying()) {

            // Polls the playback position to move the seek bar
            Thread t = new Thread() {
                @Override
                public void run() {
                    // Duration is read once. The loop ends when the position reaches it or when
                    // playback pauses or stops, and any later start runs a new thread.
                    int duration = sound.getDuration();
                    int current = 0;
                    seekBar.setMax(duration);

                    while (current < duration && sound.isPlaying()) {
                        try {
                            sleep(100);
                            current = sound.getCurrentPosition();
                            seekBar.setProgress(current);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

            };

            sound.start();
            t.start();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // reset() ends playback and frees the stream. A polling thread may still read the player
        // once before it ends, and a released player would throw there.
        sound.reset();
    }
}
