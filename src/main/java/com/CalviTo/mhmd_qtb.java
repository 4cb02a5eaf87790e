/*
 * Lists entries built from parallel string-array resources, streams the chosen entry's audio
 * through one shared MediaPlayer, and shows that entry's page in a WebView. onCreate builds the
 * list and wires the listeners. Tapping a row resets the player and prepares the new stream
 * asynchronously. onPrepared then refreshes the time labels and calls Play_direct, which starts
 * playback and a thread that copies the position into the seek bar every 100 ms. The hidden link,
 * link2 and link3 views hold the selected entry's URLs, and share and the download handlers read
 * them back later.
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

/**
 * Screen activity whose click handlers, seek bar listener and polling threads all drive the single
 * sound player declared below.
 */
public class mhmd_qtb extends AppCompatActivity {

    ScrollView scrol_1;
    LinearLayout ly_1 , ly_2;
    WebView web;
    EditText editText;
    Button cap_khir;
    Typeface  myfonts1,myfonts2,myfonts3,myfonts4,myfonts5;
    TextView text_onwan, text_dowen2, from, tfreeg, link, link2, link3,tvTitle,tvCurrentTime, tvTotalTime;
    Button share, share3 ,btn_play, btn_pause, btn_stop, btn_save,btn_close_web,btn_close,btn_back;
    Button dowenload_sound ,dowenload_pdf,dowenload_fwaed ;
    ListView listView;
    Animation anim1, anim2, anim3;
    TextView text_view_total;
    private SeekBar seekBar;
    /**
     * Filled once in onCreate; the adapter receives this same list object, and the row-click
     * handler indexes into it by row position.
     */
    ArrayList<listitemOnline2a> listitemOnline2as = new ArrayList<listitemOnline2a>();
    /**
     * One player serves the whole screen; each row selection stops and resets it rather than
     * creating a new instance.
     */
    MediaPlayer sound = new MediaPlayer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qalebb);

        web = findViewById(R.id.web);
        web.getSettings().setUseWideViewPort(true);
        web.setInitialScale(1);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        // Shows a bundled asset page before any row has been chosen.
        web.loadUrl("file:///android_asset/st1.htm");

        scrol_1 = findViewById(R.id.scrol_1);
        ly_1 = findViewById(R.id.ly_1);
        ly_2 = findViewById(R.id.ly_2);

        listView = findViewById(R.id.listView);
        seekBar = findViewById(R.id.seekBar);
        btn_play = findViewById(R.id.btn_play);
        btn_pause = findViewById(R.id.btn_pause);
        btn_stop = findViewById(R.id.btn_stop);
        btn_close= findViewById(R.id.btn_close);
        share = findViewById(R.id.share);
        dowenload_sound = findViewById(R.id.dowenload_sound);
        dowenload_pdf = findViewById(R.id.dowenload_pdf);
        dowenload_fwaed = findViewById(R.id.dowenload_fwaed);
        btn_back= findViewById(R.id.btn_back);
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


        String onwan = getResources().getString(R.string.name25);
        text_onwan.setText(onwan);

        // The five arrays are read in parallel by index, and the loop below runs to
        // URLsound.length, so each other array needs at least that many entries; with 10 sound
        // URLs and 9 titles, Titles[9] throws ArrayIndexOutOfBoundsException.
        String[] Titles = getResources().getStringArray(R.array.Titles25);
        String[] photo = getResources().getStringArray(R.array.photo25);
        String[] URLsound = getResources().getStringArray(R.array.URLsound25);
        String[] web_text = getResources().getStringArray(R.array.web_text25);
        String[] pdf = getResources().getStringArray(R.array.pdf25);

        for (int i = 0; i < URLsound.length; i++) {
            listitemOnline2as.add(new listitemOnline2a(Titles[i], photo[i], URLsound[i], web_text[i], pdf[i]));
        }

        listAdapter la = new listAdapter(listitemOnline2as);
        listView.setAdapter(la);

        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping the start while already playing keeps a second press from launching
                // another polling thread.
                if (!sound.isPlaying()) {
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            // Polls every 100 ms and copies the playback position (in
                            // milliseconds) into the seek bar, stopping once the position reaches
                            // the duration or playback stops.
                            int total = sound.getDuration();
                            int current = 0;
                            seekBar.setMax(total);
                            // Exits when the position reaches the duration or playback pauses or
                            // stops; for a 180000 ms track it ends at the first poll that reads
                            // 180000 or more.
                            while (current < total && sound.isPlaying()) {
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

                    // Starting the player before the thread matters, because the loop checks
                    // isPlaying() on entry and would otherwise exit at once.
                    sound.start();
                    thread.start();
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
                // Pausing and rewinding leaves the player prepared, so a later play press can call
                // start() directly without preparing the stream again.
                sound.pause();
                sound.seekTo(0);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags seek the player; the poller's own setProgress calls also land here,
                // and seeking on them would jump the audio on every tick.
                if (fromUser) {
                    sound.seekTo(progress);
                }
                // Runs on every progress change, so the time labels follow both the poller and the
                // user's drag.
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
                // Reached only after prepareAsync finishes, so getDuration inside soundTime
                // returns the real length at this point.
                soundTime();
                Play_direct();
            }
        });
        sound.setOnErrorListener(new SoundErrorToast(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // stop() and then reset() put the player back in the idle state, which
                // setDataSource requires after a previous track was loaded.
                sound.stop();
                sound.reset();
                view.setSelected(true);
                try {
                    sound.setDataSource(listitemOnline2as.get(i).getURLsound()); // القيمة في  i  هي ما ستتغير وهي متغيرة حسب الاصباع
                    // prepareAsync() returns at once, so a slow stream doesn't hold up the screen;
                    // onPrepared above times and starts the track once it is ready.
                    sound.prepareAsync();

                    tvTitle.setText(listitemOnline2as.get(i).getTitles());
                    // These views keep the selected entry's sound, PDF and page URLs so that share
                    // and the download handlers can read them after the click.
                    link.setText(listitemOnline2as.get(i).getURLsound());
                    link2.setText(listitemOnline2as.get(i).getPdf());
                    link3.setText(listitemOnline2as.get(i).getweb_text());


                    // The page URL is read back from link3, which was set from getweb_text on the
                    // line above.
                    String url = link3.getText().toString();

                    web = findViewById(R.id.web);
                    web.getSettings().setUseWideViewPort(true);
                    web.setInitialScale(1);
                    web.getSettings().setJavaScriptEnabled(true);
                    // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
                    web.getSettings().setBuiltInZoomControls(true);
                    web.getSettings().setDisplayZoomControls(false);
                    web.setWebViewClient(new WebViewClient());
                    web.loadUrl(url);


                } catch (IOException e) {
                    e.printStackTrace();
                    // Only an IOException from setDataSource reaches here; the error listener set
                    // earlier handles failures that happen while the stream is prepared or played.
                    Toast.makeText(mhmd_qtb.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
        /**
         * Sets the bar's maximum to the duration in milliseconds and writes both labels as minutes
         * and seconds using integer division. For 125000 ms: 125 s, minute 2, second 5, shown as
         * "2 : 5" with no zero padding.
         */
        private void soundTime () {
        seekBar.setMax(sound.getDuration());
        int total = seekBar.getMax() / 1000; // تحويل من الملي ثانية إلى الثانية
        int seconds_total = total % 60;
        int minute_total = total / 60;

        // Current time comes from the bar's progress, not the player, so it shows whatever the
        // poller or the user last set.
        int current = seekBar.getProgress() / 1000;
        int seconds_current = current % 60;
        int minute_current = current / 60;

        tvTotalTime.setText(minute_total + " : " + seconds_total);
        tvCurrentTime.setText(minute_current + " : " + seconds_current);
    }



    /**
     * Builds one plain-text message from the title and the three stored links, then hands it to
     * ACTION_SEND so the user can pick a target app.
     */
    public void share(View view) {

        String onwan = tvTitle.getText().toString();
        String sound = link.getText().toString();
        String pdf = link2.getText().toString();
        String web_text = link3.getText().toString();


        Intent sd = new Intent();
        sd.setAction(Intent.ACTION_SEND);
        sd.setType("text/plain");
        sd.putExtra(Intent.EXTRA_TEXT, "عنوان الكتاب :" +

                "\n"
                + onwan
                + "\n______________"
                + "\nالرابط الصوتي:"
                + "\n"
                + sound
                + "\n______________"
                + "\nالفوائد النصية:" +

                "\n"
                + web_text
                + "\n______________"
                + "\nرابط تحميل الكتاب:"
                + "\n"
                + pdf
                + "\n______________"
                + "\n" + "تمت المشاركة من تطبيق حدوتة كتاب -مقروءة ومسموعة " + "\n" + "https://play.google.com/store/apps/details?id=com.CalviTo&hl=ar");
        startActivity(sd);


    }
    /**
     * Switches to the page view by showing the WebView and its close button and hiding the scroll
     * view and both layouts; btn_close_web reverses exactly these five visibility changes.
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
    /**
     * An empty link means nothing is stored to open, so the method returns before building an
     * ACTION_VIEW intent.
     */
    public void dowenload_pdf(View view) {
        String pdf = link2.getText().toString();
        if (pdf.isEmpty()) return;
        Intent lk = new Intent(Intent.ACTION_VIEW);
        lk.setData(Uri.parse(pdf));
        startActivity(lk);

    }
    /**
     * Same pattern as dowenload_pdf, but it opens the stored sound URL instead.
     */
    public void dowenload_sound(View view) {
        String sound = link.getText().toString();
        if (sound.isEmpty()) return;

        Intent lk = new Intent(Intent.ACTION_VIEW);
        lk.setData(Uri.parse(sound));
        startActivity(lk);

    }

    public void btn_menu(View view) {
        Intent intent = new Intent(mhmd_qtb.this, Menu.class);
        startActivity(intent);
    }
    /**
     * Stops audio before finishing so playback does not continue after the screen closes.
     */
    public void btn_back(View view) {
        sound.stop();
        finish();
    }
    public void btn_close(View view) {
        close();
    }
    /**
     * Asks for confirmation. The positive button shows a centered toast and finishes this
     * activity, and the negative button only shows a toast and stays.
     */
    public void close() {
        AlertDialog.Builder bulder = new AlertDialog.Builder(mhmd_qtb.this);

        bulder.setMessage("هل تريد الخروج من التطبيق؟");
        bulder.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                Toast toast = Toast.makeText(mhmd_qtb.this, "نستودعك الله الذي لا تضيع ودائعه", Toast.LENGTH_SHORT);
                View view = toast.getView();

                // getView() can be null for text toasts on newer Android versions
                if (view != null) {
                    view.setBackgroundColor(Color.parseColor("#a2cde8"));
                }
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            }
        });
        bulder.setNegativeButton("لا", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Toast toast = Toast.makeText(mhmd_qtb.this, "مرحبا بك دوما ", Toast.LENGTH_SHORT);
                View view = toast.getView();
                if (view != null) {
                    view.setBackgroundColor(Color.parseColor("#a2cde8"));
                }
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

            }
        });
        AlertDialog alertDialog = bulder.create();
        alertDialog.show();
    }
    /**
     * Builds a chat URL from a fixed number and greeting text, then opens it with ACTION_VIEW.
     */
    public void cap_khir(View view) {
        String mobile = "+10000000000";
        String message =" السلام عليكم ورحمة الله وبركاته ...هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة \n"+ "_______________";

        String url2 = "https://wa.me/" +mobile+"?text="+message;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url2));
        startActivity(intent);

    }


    /**
     * Adapter over the list it is given; it keeps that reference, so later changes to the list
     * show up after the ListView refreshes.
     */
    class listAdapter extends BaseAdapter {
        ArrayList<listitemOnline2a> lis = new ArrayList<listitemOnline2a>();

        public listAdapter(ArrayList<listitemOnline2a> lis) {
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
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call. The photo string is shown as text in the num
            // view, and the title goes in book_name.
            View view = getLayoutInflater().inflate(R.layout.raw_item25, null);
            TextView textView1 = view.findViewById(R.id.num);
            TextView textView2 = view.findViewById(R.id.book_name);

            textView1.setText(lis.get(position).getphoto());
            textView2.setText(lis.get(position).getTitles());

            return view;
        }


    }

  /*
  |--------------------------------------------------------------|
|                  دالة تشغيل الملف مباشرة بدون توقف****           |
|--------------------------------------------------------------|
      */
    private void Play_direct() {
        // Same start-and-poll logic as the play button. Because onPrepared calls it, a newly
        // selected track starts without a press, and the guard skips it if audio is already
        // running.
        if (!sound.isPlaying()) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    int total = sound.getDuration();
                    int current = 0;
                    seekBar.setMax(total);

                    while (current < total && sound.isPlaying()) {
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
            // Started before the thread for the same reason as in the play handler: the loop would
            // exit at once if isPlaying() were still false.
            sound.start();
            thread.start();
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
