/*
 * Lists audio book entries built from parallel string-array resources, streams the chosen entry
 * through one shared MediaPlayer, and shows that entry's text page in a WebView. Tapping a row
 * resets the player, loads the entry's audio URL and prepares it asynchronously. onPrepared then
 * refreshes the time labels and calls Play_direct, which starts playback and a thread that copies
 * the position into the SeekBar every 100 ms. The link, link2 and link3 TextViews hold the current
 * entry's audio, PDF and text-page URLs. The share and download handlers read those texts back, so
 * what they send depends on the last row chosen.
 */
package com.CalviTo;

import android.annotation.SuppressLint;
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

public class Ayd_qrni extends AppCompatActivity {

    ScrollView scrol_1;
    LinearLayout ly_1, ly_2;
    /**
     * One player serves every row; it is reset before each new data source and again in onDestroy.
     */
    MediaPlayer sound = new MediaPlayer();
    /**
     * Filled once in onCreate in resource order, so a ListView position indexes straight into this
     * list.
     */
    ArrayList<listitemOnline2a> listitemOnline2as = new ArrayList<>();
    private SeekBar seekBar;
    Animation anim1, anim2, anim3;
    Typeface myfonts1, myfonts2, myfonts3, myfonts4,myfonts5;
    Button share, dowenload_sound, dowenload_pdf, btn_play, btn_pause, btn_stop, btn_back, dowenload_fwaed, btn_close,btn_save,cap_khir,share3;
    Button btn_close_web;
    ListView listView;
    TextView text_view_total;
    TextView text_dowen2, text_onwan, tvTitle, tvCurrentTime, tvTotalTime,tfreeg;
    /**
     * Mirror the selected entry's audio URL, PDF URL and text-page URL, in that order, for the
     * share and download handlers.
     */
    TextView link,link2,link3,from;
    EditText editText;
    WebView web;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qalebb);

        web=findViewById(R.id.web);
        web.getSettings().setUseWideViewPort(true);
        web.setInitialScale(1);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        // Shown before any row is picked; a row click replaces it with that entry's page.
        web.loadUrl("file:///android_asset/st1.htm");

        scrol_1=findViewById(R.id.scrol_1);
        ly_1=findViewById(R.id.ly_1);
        ly_2=findViewById(R.id.ly_2);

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



        String name22 = getResources().getString(R.string.name22);
        text_onwan.setText(name22);
        // The five arrays are read in parallel by index. The loop runs to URLsound22.length, so
        // each other array needs at least that many entries: with 10 sound URLs and 9 titles,
        // Titles22[9] throws ArrayIndexOutOfBoundsException.
        String[] Titles22 = getResources().getStringArray(R.array.Titles22);
        String[] photo22 = getResources().getStringArray(R.array.photo22);
        String[] URLsound22 = getResources().getStringArray(R.array.URLsound22);
        String[] web_text22 = getResources().getStringArray(R.array.web_text22);
        String[] pdf22 = getResources().getStringArray(R.array.pdf22);


        for (int i = 0; i < URLsound22.length; i++) {
            listitemOnline2as.add(new listitemOnline2a(Titles22[i], photo22[i], URLsound22[i], web_text22[i], pdf22[i]));
        }

        // The adapter keeps a reference to the same list rather than its own filled copy.
        listAdapter listAdapter = new listAdapter(listitemOnline2as);
        listView.setAdapter(listAdapter);


        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without this guard a second press during playback would start another polling
                // thread writing to the same SeekBar.
                if (!sound.isPlaying()) {

                    // Moves the seek bar along while the track plays
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            int total_time = sound.getDuration();
                            seekBar.setMax(total_time);

                            int current_pos2 = 0;
                            // Polls every 100 ms and stops once the reported position reaches the
                            // duration taken when the thread started, or playback stops.
                            while (current_pos2 < total_time && sound.isPlaying()) {
                                try {
                                    sleep(100);
                                    current_pos2 = sound.getCurrentPosition();
                                    seekBar.setProgress(current_pos2);

                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    };

                    // The player is started before the thread, so sound.isPlaying() is already
                    // true when the loop condition is first tested; in the other order the loop
                    // could exit at once.
                    sound.start();
                    thread.start();

                }
            }
        });
        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing keeps the position and makes isPlaying false, which ends the polling
                // loop; the next Play press starts a fresh thread.
                sound.pause();
            }
        });
        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pause plus seekTo(0) leaves the player prepared, so Play can restart the track.
                // MediaPlayer.stop() would require another prepare before start.
                sound.pause();
                sound.seekTo(0);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The flag is true only for user drags. Without this check, each setProgress from
                // the polling thread would seek the player to the position it just reported.
                if (b) {
                    sound.seekTo(i);

                }
                // Runs on every change, including polling updates, so the time labels follow
                // playback.
                soundTime();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Fires once per prepareAsync, so each new row refreshes the labels and starts playing
        // without another Play press.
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
                // reset() returns the player to the Idle state, the only state in which
                // setDataSource is allowed. Loading a second URL without it would throw
                // IllegalStateException.
                sound.stop();
                sound.reset();
                view.setSelected(true);
                try {
                    // setDataSource is the first call in the try, so an IOException here skips the
                    // title, link and web-page updates below and leaves the previous entry's
                    // values shown.
                    sound.setDataSource(listitemOnline2as.get(i).getURLsound());
                    // prepareAsync() returns at once, so a slow stream doesn't hold up the screen;
                    // onPrepared above times and starts the track once it is ready.
                    sound.prepareAsync();

                    tvTitle.setText(listitemOnline2as.get(i).getTitles());
                    link.setText(listitemOnline2as.get(i).getURLsound());
                    link2.setText(listitemOnline2as.get(i).getPdf());
                    link3.setText(listitemOnline2as.get(i).getweb_text());


                    String url = link3.getText().toString();
                    // Refinds the same WebView and reapplies its settings. It adds pinch zoom with
                    // the on-screen zoom buttons hidden.
                    web = findViewById(R.id.web);
                    web.getSettings().setUseWideViewPort(true);
                    web.setInitialScale(1);
                    web.getSettings().setJavaScriptEnabled(true);
                    web.getSettings().setBuiltInZoomControls(true);
                    web.getSettings().setDisplayZoomControls(false);
                    web.setWebViewClient(new WebViewClient());
                    web.loadUrl(url);

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Ayd_qrni.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
                }
            }
        });


    }


    /**
     * Converts milliseconds to whole minutes and seconds, without zero padding. For example, a
     * duration of 185000 ms gives 185 s and shows "3 : 5". Max is reset to the duration on each
     * call, so the progress and total labels use the same scale.
     */
    private void soundTime() {
        seekBar.setMax(sound.getDuration());
        int duration = seekBar.getMax() / 1000;
        int min = duration / 60;
        int sec = duration % 60;
        int current_pos = seekBar.getProgress() / 1000;
        int min_c = current_pos / 60;
        int sec_c = current_pos % 60;
        tvTotalTime.setText(min + " : " + sec);
        tvCurrentTime.setText(min_c + " : " + sec_c);

    }

    /**
     * Builds one row per entry from the shared list; item ids are just positions.
     */
    class listAdapter extends BaseAdapter {
        ArrayList<listitemOnline2a> lis = new ArrayList<>();

        public listAdapter(ArrayList<listitemOnline2a> lis) {
            this.lis = lis;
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
            // Inflates a new row on every call and ignores the recycled view passed in, so no row
            // state carries over between positions.
            view = getLayoutInflater().inflate(R.layout.raw_item22, null);
            TextView num = view.findViewById(R.id.num);
            TextView book_name = view.findViewById(R.id.book_name);

            // The num field shows the entry's photo string as text.
            num.setText(lis.get(i).getphoto());
            book_name.setText(lis.get(i).getTitles());

            return view;
        }
    }

    /**
     * Builds one plain-text message with Arabic labels, followed by the title, the audio,
     * text-page and PDF links, and a store link for the app. The system chooser offers whichever
     * apps accept ACTION_SEND.
     */
    public void share(View view) {
        String title =tvTitle.getText().toString();
        String link =this.link.getText().toString();
        String link2 =this.link2.getText().toString();
        String link3 =this.link3.getText().toString();

        Intent intent =new Intent (Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT,"عنوان الكتاب :\n"+title+"\n______________\n"+"الرابط الصوتي:\n"+link +"\n______________\n" +"الفوائد النصية:\n"+link3

                +"\n______________\n" +"رابط تحميل الكتاب:\n"+link2


                +"\n______________\n" +"تمت المشاركة من تطبيق حدوتة كتاب -مقروءة ومسموعة \n"

                +"https://play.google.com/store/apps/details?id=com.CalviTo&hl=ar");
        startActivity(intent);


    }

    /**
     * Gives the screen to the WebView by hiding the list and player layouts; btn_close_web
     * restores exactly these five views.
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
     * Does nothing when no PDF link is set. Otherwise it hands the URL to any app that handles
     * ACTION_VIEW; if none does, startActivity throws ActivityNotFoundException.
     */
    public void dowenload_pdf(View view) {
        String link_dowen = link2.getText().toString();
        if (link_dowen.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link_dowen));
        startActivity(intent);
    }

    /**
     * Same as dowenload_pdf, but for the audio URL held in link.
     */
    public void dowenload_sound(View view) {
        String link_dowen = link.getText().toString();
        if (link_dowen.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link_dowen));
        startActivity(intent);
    }



    public void btn_menu(View view) {
        Intent intent = new Intent(this, Menu.class);
        startActivity(intent);
    }

    /**
     * Stops playback before leaving; onDestroy then resets the player.
     */
    public void btn_back(View view) {
        sound.stop();
        finish();
    }

    public void btn_close(View view) {
        close();
    }

    /**
     * Asks for confirmation before closing. Yes shows a farewell toast and finishes only this
     * activity; No shows a welcome toast and stays.
     */
    public void close() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Ayd_qrni.this);
        alertDialog.setMessage("هل تريد الخروج من التطبيق؟");
        alertDialog.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast toast = Toast.makeText(Ayd_qrni.this, "نستودعك الله الذي لا تضيع ودائعه", Toast.LENGTH_SHORT);
                // getView() can return null for text toasts on newer Android versions, so the
                // background colour is applied only when a view exists.
                View view = toast.getView();
                int color = Color.parseColor("#a2cde8");
                if (view != null)
                    view.setBackgroundColor(color);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            }
        });
        alertDialog.setNegativeButton("لا", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast toast = Toast.makeText(Ayd_qrni.this, "مرحبا بك دوما ", Toast.LENGTH_SHORT);
                View view = toast.getView();
                int color = Color.parseColor("#a2cde8");
                if (view != null)
                    view.setBackgroundColor(color);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
        AlertDialog alertDialog1 = alertDialog.create();
        alertDialog1.show();
    }

    /**
     * Opens a chat link with a fixed recipient and a prefilled Arabic message through ACTION_VIEW.
     * The message is appended to the URL as is, and Uri.parse handles the result.
     */
    public void cap_khir(View view) {
        String appId = "+15550100000";
        String Msg = "السلام عليكم ورحمة الله وبركاته ...هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة \n"+"_______________";

        String url = "https://wa.me/" + appId + "?text= " + Msg;
        Intent intent1 = new Intent(Intent.ACTION_VIEW);
        intent1.setData(Uri.parse(url));
        startActivity(intent1);

    }

    /**
     * Runs the same start-and-poll sequence as the Play button. It is called from onPrepared, so a
     * chosen row plays as soon as its stream is ready.
     */
    private void Play_direct (){
        if (!sound.isPlaying()) {

            // Moves the seek bar along while the track plays
            Thread thread = new Thread() {
                @Override
                public void run() {
                    // Runs on the polling thread after start(), reading the duration of the track
                    // just prepared.
                    int total_time = sound.getDuration();
                    seekBar.setMax(total_time);

                    int current_pos2 = 0;
                    while (current_pos2 < total_time && sound.isPlaying()) {
                        try {
                            sleep(100);
                            current_pos2 = sound.getCurrentPosition();
                            seekBar.setProgress(current_pos2);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

            };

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
