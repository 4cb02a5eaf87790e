/*
 * Lists audio items built from parallel string arrays, plays the chosen one through a single
 * shared MediaPlayer and shows its linked text page in a WebView. onCreate fills the list and
 * wires the buttons and the seek bar. A row click resets the player, sets the new source and
 * prepares it asynchronously, and the prepared listener then sets the times and starts playback
 * through Play_direct. While a track plays, a background thread polls the position every 100 ms to
 * move the seek bar, and the seek bar's listener refreshes the time labels through soundTime. The
 * link text views keep the current row's sound, PDF and text URLs, which the share and download
 * handlers read back later.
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

public class Ali_fify extends AppCompatActivity {

    Typeface myfonts1;
    Typeface myfonts2;
    Typeface myfonts3;
    Typeface myfonts4;
    Typeface myfonts5;
    Animation anim1, anim2, anim3;

    ScrollView scrol_1;
    LinearLayout ly_1, ly_2;
    ListView listView;
    EditText editText;

    /**
     * Holds one entry per row; the adapter is given this same list and a row click indexes it by
     * position, so list rows and entries line up.
     */
    ArrayList<listitemOnline2a> listitemOnline2as = new ArrayList<>();

    /**
     * One player is reused for every track; a row click stops and resets it before loading the
     * next source.
     */
    MediaPlayer sound = new MediaPlayer();
    Button btn_play, btn_pause, btn_stop, btn_save, btn_close, share, share3, dowenload_sound, dowenload_pdf, cap_khir, btn_back, dowenload_fwaed, btn_close_web;
    TextView tvTitle, tvCurrentTime, tvTotalTime, text_view_total, text_onwan, text_dowen2, from, tfreeg, link, link2, link3;
    private SeekBar seekBar;
    WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qalebb);

        web = findViewById(R.id.web);
        web.getSettings().setUseWideViewPort(true);
        web.setInitialScale(1);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        // Loads a bundled asset page so the web view has content before any row is chosen.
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


        // 1-  تعريف الخطوط
        text_onwan.setTypeface(myfonts2);
        tvTitle.setTypeface(myfonts2);
        tvCurrentTime.setTypeface(myfonts2);
        tvTotalTime.setTypeface(myfonts2);

//------------ 2- عند اختيار نص من ملف الستيرغ اكس ال :  تعريف النصوص-------------------------------------

        //============= عنوان الكتاب =======================
        String name13 = getResources().getString(R.string.name13);
        text_onwan.setText(name13);
//--------------- قراءة المعلومات من ملف الستيرنغ ارايس ----------------------------

        String[] Titles = getResources().getStringArray(R.array.Titles13);
        String[] photo = getResources().getStringArray(R.array.photo13);
        String[] URLsound = getResources().getStringArray(R.array.URLsound13);
        String[] web_text = getResources().getStringArray(R.array.web_text13);
        String[] pdf = getResources().getStringArray(R.array.pdf13);

//-------------- حفظ المعلومات في قائمه عباره عن كلاس فيها متغيرات

        for (int i = 0; i < URLsound.length; i++) {
            listitemOnline2as.add(new listitemOnline2a(Titles[i], photo[i], URLsound[i], web_text[i], pdf[i]));
        }


//================ كل عنصر في هذا اللست ليس نص انما كائن فيه عدة متغيرات ==============
        listAdapter adapter = new listAdapter(listitemOnline2as);
        listView.setAdapter(adapter);


        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when nothing is playing, so repeated taps during playback don't start
                // extra polling threads.
                if (!sound.isPlaying()) {
                    // polls the playback position to move the seek bar
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            int totalDur = sound.getDuration();
                            // The seek bar's max is the duration in milliseconds, so every
                            // progress value is a playback position in ms.
                            seekBar.setMax(totalDur);
                            int currentDur = 0;
                            // Polls every 100 ms and stops once the reported position reaches the
                            // duration read when the thread started, or playback stops.
                            while (currentDur < totalDur && sound.isPlaying()) {

                                try {
                                    sleep(100);
                                    currentDur = sound.getCurrentPosition();
                                    seekBar.setProgress(currentDur);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };
                    // start() runs before thread.start() so isPlaying() is already true when the
                    // loop first checks it; in the reverse order the loop could end at once.
                    sound.start();
                    thread.start();
                }
            }
        });
        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause keeps the position, so play resumes from there; the polling loop ends
                // because isPlaying turns false, and the next play starts a new thread.
                sound.pause();
            }
        });
        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing and seeking to 0 instead of calling stop() keeps the player prepared, so
                // play can restart it without preparing again.
                sound.pause();
                sound.seekTo(0);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags move playback; progress set by the polling thread also fires
                // this listener, but with fromUser false, so it never seeks.
                if (fromUser) {
                    sound.seekTo(progress);
                }
                // Runs on every progress change, so the labels refresh on each 100 ms tick and
                // after each drag.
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
                // soundTime sets the seek bar's max to the new track's duration before Play_direct
                // starts it.
                soundTime();
                Play_direct();
            }
        });
        sound.setOnErrorListener(new SoundErrorToast(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // reset() returns the player to the idle state that setDataSource requires;
                // without it a second selection would throw IllegalStateException.
                sound.stop();
                sound.reset();
                view.setSelected(true);
                try {
                    // 3- لكي يحدث فعل الاستماع يجب استقبال السيلكشن على المأخذ
                    sound.setDataSource(listitemOnline2as.get(position).getURLsound());
                    // prepareAsync() returns at once, so a slow stream doesn't hold up the screen;
                    // onPrepared above times and starts the track once it is ready.
                    sound.prepareAsync();
                    tvTitle.setText(listitemOnline2as.get(position).getTitles());
                    // These views also serve as storage: share, dowenload_sound and dowenload_pdf
                    // read these texts back, so they describe the last row chosen.
                    link.setText(listitemOnline2as.get(position).getURLsound());
                    link2.setText(listitemOnline2as.get(position).getPdf());

                    link3.setText(listitemOnline2as.get(position).getweb_text());

                    //4- لكي يظهر النص
                    String webviewUrl = link3.getText().toString();
                    // Finds the same web view again and reapplies the onCreate settings, adding
                    // pinch zoom with the on-screen zoom buttons hidden.
                    web = findViewById(R.id.web);
                    web.getSettings().setUseWideViewPort(true);
                    web.setInitialScale(1);
                    web.getSettings().setJavaScriptEnabled(true);
                    web.getSettings().setBuiltInZoomControls(true);
                    web.getSettings().setDisplayZoomControls(false);
                    web.setWebViewClient(new WebViewClient());
                    web.loadUrl(webviewUrl);

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Ali_fify.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
                }


            }
        });
    }


    /**
     * Turns milliseconds into minutes and seconds; a max of 245000 ms gives 245 s, shown as "4 :
     * 5", since seconds are not zero-padded. The current time comes from the seek bar's progress,
     * not from the player.
     */
    private void soundTime() {
        seekBar.setMax(sound.getDuration());
        int totalDuration = seekBar.getMax() / 1000;
        int minutes = totalDuration / 60;
        int seconds = totalDuration % 60;
        int currentTime = seekBar.getProgress() / 1000;
        int cminutes = currentTime / 60;
        int cseconds = currentTime % 60;
        tvTotalTime.setText(minutes + " : " + seconds);
        tvCurrentTime.setText(cminutes + " : " + cseconds);
    }



    /**
     * Builds one plain-text message from the title and the three link views and sends it with
     * ACTION_SEND; the texts come from the last row click.
     */
    public void share(View view) {


        String title=tvTitle.getText().toString();
        String link1=link.getText().toString();
        String link_10=link2.getText().toString();
        String link_20=link3.getText().toString();


        Intent i1= new Intent(Intent.ACTION_SEND);
        i1.setType("text/plain");
        i1.putExtra(Intent.EXTRA_TEXT, "عنوان الكتاب :"+"\n"+title+"\n______________"+"\n"+ "الرابط الصوتي:"+"\n" + link1+"\n______________"+"\n"+
                "الفوائد النصية:"+"\n" + link_20+"\n______________"+"\n"+ "رابط تحميل الكتاب:" +"\n" +link_10+"\n______________\n"+
                "تمت المشاركة من تطبيق حدوتة كتاب -مقروءة ومسموعة "+"\n" +"https://play.google.com/store/apps/details?id=com.CalviTo&hl=ar" );
        startActivity(i1);
    }

    /**
     * Shows the web view by hiding the scroll view and both layouts; btn_close_web sets the same
     * five views back.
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

        String link_10=link2.getText().toString();
        // An empty link returns early instead of starting ACTION_VIEW with an empty URI.
        if (link_10.isEmpty()) return;

        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link_10));
        startActivity(intent);
    }

    public void dowenload_sound(View view) {
        // Opens the sound URL itself with ACTION_VIEW, so whichever app handles the link does the
        // download; the same empty check applies.
        String link1=link.getText().toString();
        if (link1.isEmpty()) return;
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link1));
        startActivity(browserIntent);
    }


    public void btn_menu(View view) {
        Intent intent_menu = new Intent(Ali_fify.this, Menu.class);
        startActivity(intent_menu);


    }

    public void btn_back(View view) {

        // Stopping before finish keeps the track from playing after the screen closes; onDestroy
        // then resets the player.
        sound.stop();
        finish();

    }

    public void btn_close(View view) {
        close();
    }

    public void close() {
        //Instantiate builder variable
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        //set content area
        builder.setMessage("هل تريد الخروج من التطبيق؟");

        //set positive button
        builder.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Toast t = Toast.makeText(Ali_fify.this, "نستودعك الله الذي لا تضيع ودائعه", Toast.LENGTH_SHORT);
                View view = t.getView();
                // Toast.getView() can return null for text toasts on newer Android versions, so
                // the background color is set only when a view exists.
                if (view != null)
                    view.setBackgroundColor(Color.parseColor("#a2cde8"));
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();

                finish();
            }
        });
        //set negative button
        builder.setNegativeButton("لا", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast t = Toast.makeText(Ali_fify.this, "مرحبا بك دوما ", Toast.LENGTH_SHORT);
                View view = t.getView();
                if (view != null)
                    view.setBackgroundColor(Color.parseColor("#a2cde8"));
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();

            }
        });

        // create the dialog alert
        AlertDialog alert = builder.create();

        // show alert dialog
        alert.show();
    }

    public void cap_khir(View view) {
        // Builds a message link with a fixed number and prefilled greeting text, then opens it
        // with ACTION_VIEW.
        Intent intent = new Intent(Intent.ACTION_VIEW);

        String url = "https://wa.me/+10000000000" + "?text= " + "السلام عليكم ورحمة الله وبركاته ...هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة " + "\n" + "_______________";

        intent.setData(Uri.parse(url));
        startActivity(intent);


    }

    /**
     * Adapter over the list it is given, which replaces the field's default empty list. Each
     * getView call inflates a new row without reusing convertView, and it puts the item's photo
     * string into the num text view.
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
        public Object getItem(int position) {
            return lis.get(position);
        }

        @Override
        public long getItemId(int position) {
            // A row's id is its position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = getLayoutInflater().inflate(R.layout.raw_item13, null);
            TextView num = v.findViewById(R.id.num);
            TextView book_name = v.findViewById(R.id.book_name);
            num.setText(lis.get(position).getphoto());
            book_name.setText(lis.get(position).getTitles());
            return v;
        }

    }

    /**
     * Same start-and-poll logic as the play button, called from onPrepared so a chosen row starts
     * playing once it is ready; the isPlaying check skips it if a track is already playing.
     */
    private void Play_direct() {
        if (!sound.isPlaying()) {
            // polls the playback position to move the seek bar
            Thread thread = new Thread() {
                @Override
                public void run() {
                    int totalDur = sound.getDuration();
                    seekBar.setMax(totalDur);
                    int currentDur = 0;
                    while (currentDur < totalDur && sound.isPlaying()) {

                        try {
                            sleep(100);
                            currentDur = sound.getCurrentPosition();
                            seekBar.setProgress(currentDur);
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
