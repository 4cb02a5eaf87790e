/*
 * Streams a list of audio tracks built from parallel string-array resources and shows a web page
 * for the selected one. Tapping a row resets the shared MediaPlayer, loads the row's sound URL
 * asynchronously, copies the row's URLs into the link TextViews and loads its web URL. onPrepared
 * then fills the time labels and starts playback, with a polling thread moving the SeekBar. Share,
 * PDF and sound handlers read their URLs back from those TextViews, so they act on the row tapped
 * last. The PDF and sound handlers return early until a row is chosen.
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

public class Sayd_qtb extends AppCompatActivity {

    Button  btn_back , btn_close , share , dowenload_sound ,
            dowenload_pdf , dowenload_fwaed, cap_khir ,
            btn_play , btn_pause , btn_stop , btn_close_web  , btn_save , share3  ;

    /**
     * link, link2 and link3 hold the selected row's sound URL, PDF URL and web URL; they are the
     * only record of the current selection that the later handlers read.
     */
    TextView  from , tfreeg , link , link2 , link3 ,text_view_total , text_onwan , text_dowen2 ,tvTitle ,tvCurrentTime , tvTotalTime;

    EditText editText;
    WebView web;
    Animation anim1 , anim2 , anim3;
    ListView listView;
    ScrollView scrol_1;

    private SeekBar seekBar;


    /**
     * Built once in onCreate; the adapter and the item click listener share this list, so a list
     * position indexes both.
     */
    ArrayList<listitemOnline2a> listitemOnline2as = new ArrayList<>();
    LinearLayout ly_1 , ly_2  ;

    Typeface myfonts1 , myfonts2 , myfonts3 , myfonts4 , myfonts5;


    /**
     * One player is reused for every track; each row tap puts it back to idle with reset() before
     * a new source is set.
     */
    MediaPlayer sound = new MediaPlayer();




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_qalebb);


        web = findViewById(R.id.web);
        // A wide viewport with an initial scale of 1 percent opens the page zoomed out as far as
        // the WebView allows.
        web.getSettings().setUseWideViewPort(true);
        web.setInitialScale(1);
        web.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        web. setWebViewClient(new WebViewClient());
        // The asset page is shown until a row tap loads that row's web URL.
        web.loadUrl("file:///android_asset/st1.htm");


        scrol_1 =  findViewById(R.id.scrol_1);
        ly_1 =  findViewById(R.id.ly_1);
        ly_2 =  findViewById(R.id.ly_2);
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


        String name = getResources().getString(R.string.name7);
        text_onwan.setText(name);

        // The five arrays are parallel: index i of each describes the same row.
        String[] Titles = getResources().getStringArray(R.array.Titles7);
        String[] photo = getResources().getStringArray(R.array.photo7);
        String[] URLsound = getResources().getStringArray(R.array.URLsound7);
        String[] web_text = getResources().getStringArray(R.array.web_text7);
        String[] pdf = getResources().getStringArray(R.array.pdf7);

        // The loop is bounded by URLsound's length, so each other array needs at least that many
        // entries or an ArrayIndexOutOfBoundsException is thrown; extra entries are ignored.
        for (int i = 0; i < URLsound.length; i++) {
            listitemOnline2as.add(new listitemOnline2a(Titles[i], photo[i], URLsound[i], web_text[i]  , pdf[i]));
        }

        listAdapter adapter = new listAdapter(listitemOnline2as);
        listView.setAdapter(adapter);


        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without this guard a tap during playback would start a second polling thread;
                // after a pause, isPlaying() is false, so play resumes and a fresh thread starts.
                if (!sound.isPlaying()) {
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            // Duration is read once; the loop ends when the position reaches it or
                            // playback stops, so every pause or stop ends this thread.
                            int totalDuration = sound.getDuration();
                            int currentPosition = 0;
                            // إعداد الحد الأقصى 

                            seekBar.setMax(totalDuration);

                            // يحدّث الخيط موضع شريط التقدم كل 100 مللي ثانية 
                            while (currentPosition < totalDuration && sound.isPlaying())
                            { try {
                                sleep(100);
                                currentPosition = sound.getCurrentPosition();
                                seekBar.setProgress(currentPosition);
                            } 
							
							catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            }

                        }
                    };
                    // start() runs before thread.start() so isPlaying() is already true at the
                    // loop's first check; in the other order the loop could exit at once.
                    sound.start();
                    thread.start();
                }
            }
        });
        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The polling loop sees isPlaying() false at its next check and ends, leaving the
                // bar where it was.
                sound.pause();

            }
        });
        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause plus seekTo(0) is used instead of MediaPlayer.stop(), which would need
                // another prepare before start() could play again.
                sound.pause();
                sound.seekTo(0);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // b is true only for user drags; the polling thread's setProgress calls also land
                // here and must not seek the player.
                if (b) {
                    sound.seekTo(progress);
                }
                // Runs for both user and thread changes, so the time labels follow playback.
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
                // Playback starts as soon as the track is ready, without a tap on play.
                Play_direct();
            }
        });
        sound.setOnErrorListener(new SoundErrorToast(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sound.stop();
                // reset() returns the player to idle from any state, which setDataSource requires.
                sound.reset();
                view.setSelected(true);
                try {

                    // A bad source can throw IOException here; the catch below reports it with a
                    // toast and leaves the labels unchanged.
                    sound.setDataSource(listitemOnline2as.get(position).getURLsound());
                    // prepareAsync() returns at once, so a slow stream doesn't hold up the screen;
                    // onPrepared above times and starts the track once it is ready.
                    sound.prepareAsync();

                    // Labels and links are filled right away, before preparation finishes.
                    tvTitle.setText(listitemOnline2as.get(position).getTitles());
                    link.setText(listitemOnline2as.get(position).getURLsound());
                    link2.setText(listitemOnline2as.get(position).getPdf());
                    link3.setText(listitemOnline2as.get(position).getweb_text());


                   //تحميل الويب 
                    String webUrl = link3.getText().toString();
                    // Repeats the onCreate setup and adds pinch zoom with the on-screen zoom
                    // buttons hidden.
                    web = findViewById(R.id.web);
                    web.getSettings().setUseWideViewPort(true);
                    web.setInitialScale(1);
                    web.getSettings().setJavaScriptEnabled(true);
                    web.getSettings().setBuiltInZoomControls(true); // تفعيل التحكم في التكبير والتصغير 
                    web.getSettings().setDisplayZoomControls(false); // لإخفاء أزرار التحكم 
                    web.setWebViewClient(new WebViewClient());
                    web.loadUrl(webUrl);

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Sayd_qtb.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Converts milliseconds to minutes and seconds without zero padding: a 185000 ms duration
     * gives 185 s, shown as "3 : 5"; progress 61500 gives 61 s, shown as "1 : 1". The max is
     * refreshed from the player on every call.
     */
    private void soundTime() {
        seekBar.setMax(sound.getDuration());

        int totalTime = seekBar.getMax() / 1000;

        int minutes = totalTime / 60;

        int seconds = totalTime % 60;

        int secondplayed = seekBar.getProgress() / 1000;

        int minplayed = secondplayed / 60;

        int secondsplayed = secondplayed % 60;

        tvTotalTime.setText(minutes + " : " + seconds);
        tvCurrentTime.setText(minplayed + " : " + secondsplayed);

    }

    /**
     * Before any row is tapped, the title and links are whatever the layout initially holds.
     */
    public void share(View view) {

        // get text from TextView 
        String name_book = tvTitle.getText().toString();
        String l1 = link.getText().toString();
        String l2 = link2.getText().toString();
        String l3 = link3.getText().toString();

        //create the intent 
        Intent intent = new Intent(Intent.ACTION_SEND);
        //set the type 
        intent.setType("text/plain");

        // Order in the message is title, sound link, web text link (l3), then PDF link (l2).
        intent.putExtra(Intent.EXTRA_TEXT, "عنوان الكتاب :\n" +name_book + "" +
                "\n______________\nالرابط الصوتي:\n" + l1 +
                "\n______________\nالفوائد النصية:\n" + l3 +
                "\n______________\nرابط تحميل الكتاب:\n" + l2 +
                "\n______________\nتمت المشاركة من تطبيق حدوتة كتاب -مقروءة ومسموعة \n" +
                "https://play.google.com/store/apps/details?id=com.CalviTo&hl=ar");

        //start the activity when btn clicked
        startActivity(intent);

    }


    /**
     * Shows the WebView on its own by hiding the scroll view and both layouts; btn_close_web
     * reverses the same five visibility changes.
     */
    public void dowenload_fwaed(View view) {
    	// عند الضغط على تحميل الفوائد لكي تفتح صفحة الويب كاملة 
        web.setVisibility(View.VISIBLE);
        btn_close_web.setVisibility(View.VISIBLE);
        scrol_1.setVisibility(View.GONE);
        ly_1.setVisibility(View.GONE);
        ly_2.setVisibility(View.GONE);

    }
    

    public void btn_close_web(View view) {
    	// عند الضغط على زر التراجع بعد ظهور صفحة الويب كاملة وبعد الضغط على تحميل الفوائد مباشر 
        web.setVisibility(View.GONE);
        btn_close_web.setVisibility(View.GONE);
        scrol_1.setVisibility(View.VISIBLE);
        ly_1.setVisibility(View.VISIBLE);
        ly_2.setVisibility(View.VISIBLE);

    }

    public void dowenload_pdf(View view) {
        String llink = link2.getText().toString();
        // An empty link means no row has been chosen or the row's entry is empty, so no intent is
        // sent.
        if (llink.isEmpty()) return;

        // ACTION_VIEW with the parsed URI lets the system pick an app for the link's scheme.
        Intent intent2 = new Intent(Intent.ACTION_VIEW);
        intent2.setData(Uri.parse(llink));

        startActivity(intent2);
    }

    public void dowenload_sound(View view) {

        String llink = link.getText().toString();
        if (llink.isEmpty()) return;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Same pattern as dowenload_pdf, using the sound URL in link.
        intent.setData(Uri.parse(llink));
        startActivity(intent);

    }

    public void btn_menu(View view) {

        Intent intent = new Intent(this, Menu.class);
        startActivity(intent);

    }

    public void btn_back(View view) {
        // Stopping before finish() keeps audio from going on after the screen closes; onDestroy
        // then resets the player.
        sound.stop();
        finish();
    }

    public void btn_close(View view) {

        close();

    }

    public void close() {

        // Yes shows a centred toast and finishes only this activity; No shows a toast and leaves
        // the screen as it is.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("هل تريد الخروج من التطبيق؟");

        builder.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast toast = Toast.makeText(Sayd_qtb.this, "نستودعك الله الذي لا تضيع ودائعه", Toast.LENGTH_SHORT);
                // On newer platform versions getView() returns null for text toasts, so the
                // background colour is set only when a view exists.
                View viewx = toast.getView();
                if (viewx != null)
                    viewx.setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            }
        });

        builder.setNegativeButton("لا", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast toast = Toast.makeText(Sayd_qtb.this, "مرحبا بك دوما ", Toast.LENGTH_SHORT);
                View viewx = toast.getView();
                // Same null check as the Yes handler.
                if (viewx != null)
                    viewx.setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }

    public void cap_khir(View view) {

        String text_whatsapp = "السلام عليكم ورحمة الله وبركاته ...هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة \n_______________";
        String whatsapp = "+15555550100";
        Intent intent3 = new Intent(Intent.ACTION_VIEW);
        // Opens a chat link on the public wa.me service, with the number in the path and the
        // greeting as the text query value after a leading space.
        intent3.setData(Uri.parse("https://wa.me/" + whatsapp + "?text=" + " " + text_whatsapp));
        startActivity(intent3);
    }

    /**
     * Adapter over the same list the click listener reads; getItemId returns the position itself.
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
            // Each call inflates raw_item7 anew and fills its two TextViews for position i.
            view = getLayoutInflater().inflate(R.layout.raw_item7, null);

            TextView num = view.findViewById(R.id.num);
            TextView book_name = view.findViewById(R.id.book_name);


            // num is filled from getphoto(), not from the position.
            num.setText(lis.get(i).getphoto());
            book_name.setText(lis.get(i).getTitles());

            return view;
        }
    }





    /**
     * Called from onPrepared; the same polling loop as the play button. If the player is already
     * playing, nothing happens.
     */
    private void Play_direct() {


        if (!sound.isPlaying()) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    int totalDuration = sound.getDuration();
                    int currentPosition = 0;
                    // إعداد الحد الأقصى 

                    seekBar.setMax(totalDuration);

                    // يحدّث الخيط موضع شريط التقدم كل 100 مللي ثانية 
                    while (currentPosition < totalDuration && sound.isPlaying()) {
                        try {
                            sleep(100);
                            currentPosition = sound.getCurrentPosition();
                            seekBar.setProgress(currentPosition);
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
