/*
 * Plays a list of audio entries built from parallel string-array resources, each entry also
 * carrying a web page address and a document address. Tapping a row resets the shared MediaPlayer,
 * loads that entry's sound asynchronously, fills the title and three link views, and loads the
 * entry's page into the web view. onPrepared then sets the time labels and starts playback through
 * Play_direct. Each start launches a thread that polls the player position into the seek bar, and
 * the seek bar's listener refreshes the time labels and seeks on user drags. The link views double
 * as the current-entry state that the share and open-link handlers read later, and layout-bound
 * click methods switch between the web view and the player panels.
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

public class Slman_oadah extends AppCompatActivity {

    WebView web;
    ListView listView;
    TextView from,tfreeg,text_onwan,text_dowen2,link,link2 ,link3;
    /**
     * Filled once in onCreate and handed to the adapter as the same list object, so a row position
     * indexes the same entry the item click reads.
     */
    ArrayList<listitemOnline2a> listitemOnline2as = new ArrayList<>();
    /**
     * One player for the whole screen: every track change goes through stop and reset on it, and
     * the polling threads and onDestroy use this same instance.
     */
    MediaPlayer sound = new MediaPlayer();
    TextView tvTitle,tvCurrentTime, tvTotalTime;
    LinearLayout ly_1,ly_2;
    ScrollView scrol_1;
    private SeekBar seekBar;
    Button dowenload_sound,dowenload_pdf,dowenload_fwaed,btn_pause,btn_play,btn_stop,btn_save
            ,share,btn_back,btn_close,btn_close_web,cap_khir;
    Animation anim1,anim2,anim3;
    Typeface myfonts1,myfonts2,myfonts3,myfonts4,myfonts5;
    Button share3;
    EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qalebb);
        web = findViewById(R.id.web);
        web.getSettings().setUseWideViewPort(true);
        web.setInitialScale(1);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        // Page shown until a row is tapped, when the item click loads that entry's page into the
        // same view.
        web.loadUrl("file:///android_asset/st1.htm");
        scrol_1 = findViewById(R.id.scrol_1);
        ly_1 = findViewById(R.id.ly_1);
        ly_2 = findViewById(R.id.ly_2);
        listView = findViewById(R.id.listView);
        seekBar = findViewById(R.id.seekBar);
        btn_play = findViewById(R.id.btn_play);
        btn_pause = findViewById(R.id.btn_pause);
        btn_stop = findViewById(R.id.btn_stop);
        btn_close = findViewById(R.id.btn_close);
        share = findViewById(R.id.share);
        dowenload_sound = findViewById(R.id.dowenload_sound);
        dowenload_pdf = findViewById(R.id.dowenload_pdf);
        dowenload_fwaed = findViewById(R.id.dowenload_fwaed);
        btn_back = findViewById(R.id.btn_back);
        btn_close_web = findViewById(R.id.btn_close_web);
        text_onwan = findViewById(R.id.text_onwan);
        text_dowen2 = findViewById(R.id.text_dowen2);
        from = findViewById(R.id.from);
        tfreeg = findViewById(R.id.tfreeg);
        link = findViewById(R.id.link);
        link2 = findViewById(R.id.link2);
        link3 = findViewById(R.id.link3);
        tvTitle = findViewById(R.id.tvTitle);
        tvCurrentTime = findViewById(R.id.tvCurrentTime);
        tvTotalTime = findViewById(R.id.tvTotalTime);
        anim2 = AnimationUtils.loadAnimation(this, R.anim.slide_bottom);
        anim3 = AnimationUtils.loadAnimation(this, R.anim.slide_top);
        listView.setAnimation(anim3);
        myfonts1 = Typeface.createFromAsset(getAssets(), "fonts/Mohammad Laha_0.ttf");
        myfonts2 = Typeface.createFromAsset(getAssets(), "fonts/mohammad bold art 1_0.ttf");
        myfonts3 = Typeface.createFromAsset(getAssets(), "fonts/Mohamedamer_EBN-ELNILE_0.ttf");
        text_onwan.setTypeface(myfonts2);
        tvTitle.setTypeface(myfonts2);
        tvCurrentTime.setTypeface(myfonts2);
        tvTotalTime.setTypeface(myfonts2);
        String n = getResources().getString(R.string.name23);
        text_onwan.setText(n);
        // get from strings and items
        String[] s1 = getResources().getStringArray(R.array.Titles23);
        String[] s2 = getResources().getStringArray(R.array.photo23);
        String[] s3 = getResources().getStringArray(R.array.URLsound23);
        String[] s4 = getResources().getStringArray(R.array.web_text23);
        String[] s5 = getResources().getStringArray(R.array.pdf23);

        // The arrays are read in parallel by index and the loop is bounded by the sound array, so
        // each other array needs at least as many entries or indexing throws; extra entries in
        // them are ignored.
        for (int i=0 ;  i<s3.length ;i++) {
            listitemOnline2as.add(new listitemOnline2a (s1[i], s2[i], s3[i], s4[i], s5[i]));
        }
        listAdapter adapter = new listAdapter(listitemOnline2as);
        listView.setAdapter(adapter);
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap while playing does nothing, so only one polling thread runs per
                // start; after a pause, play resumes from the paused position and starts a new
                // thread.
                if (!sound.isPlaying()) {
                    // Polls the player every 100 ms and pushes the position into the seek bar. It
                    // ends once the position reaches the duration or playback stops, so a 180000 ms
                    // track takes about 1800 polls.
                    Thread th1 = new Thread() {
                        @Override
                        public void run() {
                            int timer = sound.getDuration();
                            seekBar.setMax(timer);
                            int current = 0;
                            while (current < timer && sound.isPlaying()) {
                                try {
                                    sleep(100);
                                    current = sound.getCurrentPosition();
                                    seekBar.setProgress((current));

                                } catch (InterruptedException e) {
                                    e.printStackTrace();

                                }

                            }

                        }
                    };

                    // The player starts before the thread, so the loop's first isPlaying check
                    // sees playback; in the other order the loop could end before it ever polls.
                    sound.start();
                    th1.start();
                } }
        });

        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing makes isPlaying false, which ends the polling thread at its next check.
                sound.pause();
            }
        });

        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing and seeking to 0 keeps the player prepared, unlike stop(), so play
                // restarts from the beginning without preparing again.
                sound.pause();
                sound.seekTo(0);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes come both from drags and from the polling thread; only drags seek,
                // otherwise every poll would seek the player to where it already is.
                if (fromUser) {
                    sound.seekTo(progress);
                }
                // Runs on every change, so the current-time label follows the thread's updates as
                // well as drags.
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
                // The duration is known only once the player is prepared, so the range and total
                // time are set here before playback starts.
                soundTime();
                Play_direct();
            }
        });
        sound.setOnErrorListener(new SoundErrorToast(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stop then reset returns the player to the idle state, which setDataSource
                // requires; it also ends the previous track's polling thread through its isPlaying
                // check.
                sound.stop();
                sound.reset();
                view.setSelected(true);
                try {
                    sound.setDataSource(listitemOnline2as.get(position).getURLsound());
                    // prepareAsync() returns at once, so a slow stream doesn't hold up the screen;
                    // onPrepared above times and starts the track once it is ready.
                    // If setDataSource throws IOException, the title, links and web page keep the
                    // previous entry.
                    sound.prepareAsync();
                    tvTitle.setText(listitemOnline2as.get(position).getTitles());
                    link.setText(listitemOnline2as.get(position).getURLsound());
                    link2.setText(listitemOnline2as.get(position).getPdf());
                    link3.setText(listitemOnline2as.get(position).getweb_text());
                    // The page address is read back from the link view just filled, so it equals
                    // the entry's web_text value.
                    String l3 = link3.getText().toString();
                    web = findViewById(R.id.web);
                    web.getSettings().setUseWideViewPort(true);// to make it fit the screen you could also set to false
                    web.setInitialScale(1);// set the base zoom level you want the page loaded at
                    web.getSettings().setJavaScriptEnabled(true);
                    web.getSettings().setBuiltInZoomControls(true);// allows the user to zoom
                    web.getSettings().setDisplayZoomControls(false);
                    web.setWebViewClient(new WebViewClient());//keep the links in webview
                    web.loadUrl(l3);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Slman_oadah.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
                }



            }
        });





    }

    /**
     * Sets the seek bar range to the track length and writes the total and elapsed times as
     * minutes and seconds, both worked out from milliseconds cut down to whole seconds. For a
     * 185000 ms track at progress 65000, the labels read 3 : 5 and 1 : 5, with the seconds
     * unpadded.
     */
    private void soundTime() {
        seekBar.setMax(sound.getDuration());
        int duration = seekBar.getMax()/1000;
        int min = duration/60;
        int sec = duration % 60;
        int current = seekBar.getProgress()/1000;
        int cmin = current/60;
        int csec = current%60;
        tvTotalTime.setText(min+" : "+sec);
        tvCurrentTime.setText(cmin+" : "+csec);

    }
    /**
     * Builds a plain-text share from the title and the three link views, so it reflects the last
     * tapped entry; before any tap it uses whatever text the layout gives those views. The fixed
     * labels and closing line are appended as written.
     */
    public void share(View view) {
        String l = tvTitle.getText().toString();
        String l2 = link.getText().toString();
        String l3 = link2.getText().toString();
        String l4 = link3.getText().toString();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String shareBody = "عنوان الكتاب"+" :"+"\n"+l+"\n______________"+"\n"+"الرابط الصوتي:"+"\n"+l2
                +"\n______________"+"\n"+ "الفوائد النصية:"+"\n"+l4 +"\n______________"
                +"\n"+ "رابط تحميل الكتاب:"+"\n"+l3 +"\n______________"
                + "\n"+"تمت المشاركة من تطبيق حدوتة كتاب -مقروءة ومسموعة "+"\n"+"https://play.google.com/store/apps/details?id=com.CalviTo&hl=ar";
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(shareIntent);


    }
    /**
     * Shows the web view and its close button and hides the scroll view and both panels;
     * btn_close_web reverses exactly these five visibility changes.
     */
    public void dowenload_fwaed(View view) {
        web.setVisibility(View.VISIBLE);
        btn_close_web.setVisibility(View.VISIBLE);
        scrol_1.setVisibility(View.GONE);
        ly_1.setVisibility(View.GONE);
        ly_2.setVisibility(View.GONE);


    }
    public void btn_close_web(View view) {
        web.setVisibility(View.GONE);
        btn_close_web.setVisibility(View.GONE);
        scrol_1.setVisibility(View.VISIBLE);
        ly_1.setVisibility(View.VISIBLE);
        ly_2.setVisibility(View.VISIBLE);


    }


    public void dowenload_pdf(View view) {
        String l2 = link2.getText().toString();
        // An entry with an empty document string returns here without starting anything.
        if (l2.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(l2));
        startActivity(intent);
    }
    public void dowenload_sound(View view) {
        String l = link.getText().toString();
        // Same guard for the sound address.
        if (l.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(l));
        startActivity(intent);
    }

    public void btn_menu(View view) {
        // Opens the menu over this screen without finishing it, so the player keeps its state and
        // any track keeps playing.
        startActivity(new Intent(Slman_oadah.this, Menu.class));
    }

    public void btn_back(View view) {
        // Stopping before finish silences the track at once; onDestroy then resets the player.
        sound.stop();
        finish();
    }


    /**
     * Shows one row per entry, with the entry's photo string in the number field and its title
     * beside it.
     */
    class listAdapter extends BaseAdapter {
        ArrayList<listitemOnline2a> items = new ArrayList<>();

        public listAdapter(ArrayList<listitemOnline2a> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id.
            return i;
        }



        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row without a parent and does not use convertView.
            View v = getLayoutInflater().inflate(R.layout.raw_item23, null);
            TextView numv = v.findViewById(R.id.num);
            TextView title = v.findViewById(R.id.book_name);
            numv.setText(items.get(pos).getphoto());
            title.setText(items.get(pos).getTitles());

            return v;
        }

    }

    public void btn_close(View view) {
        close();
    }
    /**
     * Asks before leaving: the positive button shows one toast and finishes this screen, and the
     * negative button shows another toast and leaves the screen open.
     */
    public void close() {
        final AlertDialog.Builder msg = new AlertDialog.Builder(this);
        msg.setMessage("هل تريد الخروج من التطبيق؟");

        msg.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast mes = Toast.makeText(Slman_oadah.this, "نستودعك الله الذي لا تضيع ودائعه", Toast.LENGTH_SHORT);
                // Text toasts can return no view on newer Android versions, so the background
                // color is applied only when a view exists.
                if (mes.getView() != null)
                    mes.getView().setBackgroundColor(Color.parseColor("#a2cde8"));
                mes.setGravity(Gravity.CENTER, 0, 0);
                mes.show();
                finish();
            }
        });

        msg.setNegativeButton("لا", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast mes = Toast.makeText(Slman_oadah.this, "مرحبا بك دوما ", Toast.LENGTH_SHORT);
                if (mes.getView() != null)
                    mes.getView().setBackgroundColor(Color.parseColor("#a2cde8"));
                mes.setGravity(Gravity.CENTER, 0, 0);
                mes.show();

            }
        });
        AlertDialog alert = msg.create();
        alert.show();
    }
    /**
     * Opens a chat address built from a fixed number, with the message appended as its text
     * parameter, and hands it to whatever app handles that address.
     */
    public void cap_khir(View view) {
        String message = " السلام عليكم ورحمة الله وبركاته ...هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة \n_______________"
        ;

        String smsNumber = "+15555550100";

        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setData(Uri.parse("https://wa.me/" +
                smsNumber + "?text=" + message));

        startActivity(sendIntent);
    }

    /**
     * The same start-and-poll step as the play button, called from onPrepared so a newly chosen
     * track starts as soon as it is ready; nothing happens if the player is already playing.
     */
    private void Play_direct() {
                if (!sound.isPlaying()) {
                    Thread th1 = new Thread() {
                        @Override
                        public void run() {
                            // Read once per start, so the loop bound is the length of the track
                            // that is loaded when the thread begins.
                            int timer = sound.getDuration();
                            seekBar.setMax(timer);
                            int current = 0;
                            while (current < timer && sound.isPlaying()) {
                                try {
                                    sleep(100);
                                    current = sound.getCurrentPosition();
                                    seekBar.setProgress((current));

                                } catch (InterruptedException e) {
                                    e.printStackTrace();

                                }

                            }

                        }
                    };

                    sound.start();
                    th1.start();
                } }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // reset() ends playback and frees the stream. A polling thread may still read the player
        // once before it ends, and a released player would throw there.
        sound.reset();
    }
}
