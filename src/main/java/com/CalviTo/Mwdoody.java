/*
 * Lists recordings built from parallel string-array resources and plays the tapped one through a
 * single shared MediaPlayer, while a web view shows that item's text page. Tapping a row resets
 * the player, sets its data source and prepares it asynchronously. onPrepared then fills the time
 * labels and calls Play_direct, which starts playback and a polling thread that moves the seek
 * bar. The seek bar's listener seeks on user drags and refreshes the labels through soundTime. The
 * TextViews link, link2 and link3 hold the current item's sound, PDF and page addresses, and the
 * share, open and page buttons read them back from there.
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

public class Mwdoody extends AppCompatActivity {

    /**
     * Filled once in onCreate with one entry per element of the sound URL array, so a ListView row
     * position indexes it directly.
     */
    ArrayList<listitemOnline2a> listitemOnline2as = new ArrayList<listitemOnline2a>();

    /**
     * One player is reused for every item. The play, pause, stop and row-click handlers change its
     * state, and the polling threads read it.
     */
    MediaPlayer sound = new MediaPlayer();
    private SeekBar seekBar;

    WebView web;

    TextView tvTitle, tvCurrentTime, tvTotalTime;

    Button btn_play, btn_pause, btn_stop;
    Button share, dowenload_sound, dowenload_pdf, dowenload_fwaed, btn_back, share3, btn_save;
    Button cap_khir;
    Button btn_close_web;
    Button btn_close;
    Animation anim1, anim2, anim3;

    Typeface myfonts1, myfonts2, myfonts3, myfonts4, myfonts5;

    TextView text_onwan, text_view_total, text_dowen2, from, tfreeg;
    ListView listView;
    ScrollView scrol_1;
    LinearLayout ly_1, ly_2;

    TextView link, link2, link3;
    EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qalebb);

        web = findViewById(R.id.web);
        // A wide viewport with an initial scale of 1 opens the bundled page zoomed out as far as
        // the page allows, rather than zoomed in.
        web.getSettings().setUseWideViewPort(true);
        web.setInitialScale(1);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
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

        // تحديد الخطوط
        myfonts1 = Typeface.createFromAsset(getAssets(), "fonts/Mohammad Laha_0.ttf");
        myfonts2 = Typeface.createFromAsset(getAssets(), "fonts/mohammad bold art 1_0.ttf");
        myfonts3 = Typeface.createFromAsset(getAssets(), "fonts/Mohamedamer_EBN-ELNILE_0.ttf");

        text_onwan.setTypeface(myfonts2);
        tvTitle.setTypeface(myfonts2);
        tvCurrentTime.setTypeface(myfonts2);
        tvTotalTime.setTypeface(myfonts2);

        String name = getResources().getString(R.string.name18);
        text_onwan.setText(name);

        // تحديد المصفوفات
        String[] titles = getResources().getStringArray(R.array.Titles18);
        String[] photo = getResources().getStringArray(R.array.photo18);
        String[] URLsound = getResources().getStringArray(R.array.URLsound18);
        String[] web_text = getResources().getStringArray(R.array.web_text18);
        String[] pdf = getResources().getStringArray(R.array.pdf18);

        // The loop is bounded by URLsound's length, so every other array needs at least that many
        // elements, or an ArrayIndexOutOfBoundsException ends onCreate.
        for (int i = 0; i < URLsound.length; i++)
            listitemOnline2as.add(new listitemOnline2a(titles[i], photo[i], URLsound[i], web_text[i], pdf[i]));

        // تمرير و تعريف الأداب
        listAdapter adapta = new listAdapter(listitemOnline2as);
        listView.setAdapter(adapta);

        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against a second start while already playing, which would otherwise start
                // a second polling thread on the same player.
                if (!sound.isPlaying()) {
                    // Polls the position every 100 ms until it reaches the duration or playback
                    // stops.
                    Thread th = new Thread() {
                        public void run() {
                            // The duration is read once. The loop ends when the position reaches
                            // it, or when isPlaying turns false after pause, stop or completion;
                            // resuming later starts a fresh thread.
                            int total = sound.getDuration();
                            seekBar.setMax(total);
                            int current = 0;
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
                    // start() runs before th.start() so that isPlaying is already true at the
                    // thread's first loop check; in the other order the loop could end at once.
                    sound.start();
                    th.start();
                }
            }
        });
        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pause() keeps the position, so the play button resumes from the same point.
                sound.pause();
            }
        });

        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing and seeking to 0, instead of calling stop(), keeps the player prepared,
                // so play can start again without preparing the track anew.
                sound.pause();
                sound.seekTo(0);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. Progress set by the polling thread also arrives here with
                // fromUser false, so it only refreshes the time labels.
                if (fromUser) {
                    sound.seekTo(progress);
                }
                soundTime();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Runs once prepareAsync has finished, so duration is known here and playback can begin
        // without another tap.
        sound.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                soundTime();
                Play_direct();
            }
        });
        sound.setOnErrorListener(new SoundErrorToast(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // reset() returns the player to its idle state, the only state that accepts
                // setDataSource, so a new track can be loaded over whatever was playing.
                sound.stop();
                sound.reset();
                view.setSelected(true);
                try {
                    sound.setDataSource(listitemOnline2as.get(i).getURLsound());

                    // prepareAsync() returns at once, so a slow stream doesn't hold up the screen;
                    // onPrepared above times and starts the track once it is ready.
                    sound.prepareAsync();
                    tvTitle.setText(listitemOnline2as.get(i).getTitles());
                    // The item's three addresses are parked in these labels; share,
                    // dowenload_sound and dowenload_pdf read them back later.
                    link.setText(listitemOnline2as.get(i).getURLsound());
                    link2.setText(listitemOnline2as.get(i).getPdf());
                    link3.setText(listitemOnline2as.get(i).getweb_text());


                    // The page address is read back from link3 rather than from the item. The web
                    // view stays hidden until dowenload_fwaed shows it.
                    String url3 = link3.getText().toString();

                    web = findViewById(R.id.web);
                    web.getSettings().setUseWideViewPort(true);
                    web.setInitialScale(1);
                    web.getSettings().setJavaScriptEnabled(true);
                    web.getSettings().setBuiltInZoomControls(true);
                    web.getSettings().setDisplayZoomControls(false);
                    web.setWebViewClient(new WebViewClient());
                    web.loadUrl(url3);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Mwdoody.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Resets the seek bar's maximum to the duration, then splits milliseconds into whole minutes
     * (hr) and remaining seconds (min). For example, 185000 ms gives total 185, shown as 3 : 5,
     * with no zero padding.
     */
    private void soundTime() {
        seekBar.setMax(sound.getDuration());
        int total = seekBar.getMax() / 1000;
        int hr = total / 60;
        int min = total % 60;

        int current = seekBar.getProgress() / 1000;
        int hr1 = current / 60;
        int min1 = current % 60;

        tvTotalTime.setText(hr + " : " + min);
        tvCurrentTime.setText(hr1 + " : " + min1);
    }

    /**
     * Joins the title and the three link labels into one plain-text message and hands it to any
     * app that handles ACTION_SEND.
     */
    public void share(View view) {
        String s1 = tvTitle.getText().toString();
        String s2 = link.getText().toString();
        String s3 = link2.getText().toString();
        String small_book = link3.getText().toString();
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT,
                "عنوان الكتاب :\n" + s1 + "\n______________" + "\n" +
                        "الرابط الصوتي:\n" + s2 + "\n______________" + "\n" +
                        "الفوائد النصية:\n" + small_book + "\n______________" + "\n" +
                        "رابط تحميل الكتاب:\n" + s3 + "\n______________\nتمت المشاركة من تطبيق حدوتة كتاب -مقروءة ومسموعة \n" +
                        "https://play.google.com/store/apps/details?id=com.CalviTo&hl=ar");
        startActivity(i);
    }

    /**
     * Shows the web view and its close button and hides the list areas; btn_close_web reverses
     * each of these five visibility changes.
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
        String dowenload_pdf = link2.getText().toString();
        // An empty label returns early, so no ACTION_VIEW intent is sent with an empty Uri.
        if (dowenload_pdf.isEmpty()) return;
        Intent in = new Intent(Intent.ACTION_VIEW);
        in.setData(Uri.parse(dowenload_pdf));
        startActivity(in);
    }

    public void dowenload_sound(View view) {
        String dowenload_sound = link.getText().toString();
        // Same empty-label check as dowenload_pdf, applied to the sound address in link.
        if (dowenload_sound.isEmpty()) return;
        Intent in = new Intent(Intent.ACTION_VIEW);
        in.setData(Uri.parse(dowenload_sound));
        startActivity(in);
    }

    public void btn_menu(View view) {
        Intent intent = new Intent(this, Menu.class);
        startActivity(intent);
    }

    public void btn_back(View view) {
        // Stops playback before leaving; onDestroy then resets the player.
        sound.stop();
        finish();
    }

    public void btn_close(View view) {
        close();
    }

    /**
     * Asks for confirmation. "Yes" shows a toast and finishes only this activity; "No" just shows
     * a toast and keeps the screen open.
     */
    public void close() {
        String msg = "هل تريد الخروج من التطبيق؟";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Toast toast = Toast.makeText(Mwdoody.this, "نستودعك الله الذي لا تضيع ودائعه", Toast.LENGTH_SHORT);
                // getView() can return null for text toasts on newer Android versions, so the
                // background color is set only when a view exists.
                if (toast.getView() != null)
                    toast.getView().setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            }
        });
        builder.setNegativeButton("لا", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Toast toast = Toast.makeText(Mwdoody.this, "مرحبا بك دوما ", Toast.LENGTH_SHORT);
                if (toast.getView() != null)
                    toast.getView().setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Joins a fixed chat address, a query prefix and a message, then opens the result with
     * ACTION_VIEW.
     */
    public void cap_khir(View view) {
        String url1 = "https://wa.me/+10000000000";
        String url2 = "?text= ";
        String url3 = "السلام عليكم ورحمة الله وبركاته ...هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة" + " \n_______________";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url1 + url2 + url3));
        startActivity(intent);
    }

    /**
     * Each row shows the item's photo string in the num view and its title in book_name; getItemId
     * returns the position itself.
     */
    class listAdapter extends BaseAdapter {
        ArrayList<listitemOnline2a> lis = new ArrayList<listitemOnline2a>();

        public listAdapter(ArrayList<listitemOnline2a> list) {
            this.lis = list;
        }

        @Override
        public int getCount() {
            return lis.size();
        }

        @Override
        public Object getItem(int i) {
            return lis.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View v = getLayoutInflater().inflate(R.layout.raw_item18, null);

            TextView num = v.findViewById(R.id.num);
            TextView book_name = v.findViewById(R.id.book_name);

            num.setText(lis.get(i).getphoto());
            book_name.setText(lis.get(i).getTitles());
            return v;
        }
    }

    /**
     * Called from onPrepared. It uses the same start-then-poll steps as the play button, guarded
     * the same way, so a track that is already playing is not started twice.
     */
    private void Play_direct() {
        if (!sound.isPlaying()) {
            Thread th = new Thread() {
                public void run() {
                    int total = sound.getDuration();
                    seekBar.setMax(total);
                    int current = 0;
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
            sound.start();
            th.start();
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
