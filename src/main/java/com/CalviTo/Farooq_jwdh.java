/*
 * Plays a list of audio tracks read from string-array resources, with a seek bar, time labels and
 * a web page per track, plus share, download and exit actions. onCreate builds one
 * listitemOnline2a per track and wires the controls. A list click resets the single MediaPlayer,
 * prepares the track's stream asynchronously, and stores the item's audio, PDF and web links in
 * the hidden link, link2 and link3 text views. The share and download handlers later read their
 * URLs from those views, so they only work after an item has been chosen. Playback progress is
 * copied to the seek bar by a polling thread started together with the player.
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

public class Farooq_jwdh extends AppCompatActivity {
    WebView web;
    TextView text_onwan,text_dowen2 ,from,tfreeg,link,link2,link3;
    ListView listView;
    Button btn_play, btn_pause, btn_stop,btn_close,share,dowenload_sound,dowenload_pdf,dowenload_fwaed,btn_back,cap_khir,btn_close_web,share3;
    Animation anim1, anim2,anim3 ;
    /**
     * Built once in onCreate; its indexes match the ListView positions, so a clicked position
     * looks up its track here directly.
     */
    ArrayList<listitemOnline2a> listitemOnline2as=new ArrayList<>();
    private SeekBar seekBar;
    /**
     * One player serves every track; a list click resets and reloads it rather than creating a new
     * one.
     */
    MediaPlayer sound= new MediaPlayer();
    LinearLayout ly_1,ly_2;
    Typeface myfonts1,myfonts2,myfonts3,myfonts4,myfonts5;
    ScrollView scrol_1;
    TextView  tvTitle, tvCurrentTime, tvTotalTime;
    EditText editText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qalebb);

        // Before any item is chosen, the web view shows a bundled asset page.
        web = findViewById(R.id.web);
        web.getSettings().setUseWideViewPort(true);
        web.setInitialScale(1);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        web.loadUrl("file:///android_asset/st1.htm");



        scrol_1= findViewById(R.id.scrol_1);
        ly_1 = findViewById(R.id.ly_1);
        ly_2 = findViewById(R.id.ly_2);
        listView= findViewById(R.id.listView);
        seekBar= findViewById(R.id.seekBar);
        btn_play= findViewById(R.id.btn_play);
        btn_pause= findViewById(R.id.btn_pause);
        btn_stop= findViewById(R.id.btn_stop);
        btn_close= findViewById(R.id.btn_close);
        share =findViewById(R.id.share);
        dowenload_sound= findViewById(R.id.dowenload_sound);
        dowenload_pdf= findViewById(R.id.dowenload_pdf);
        dowenload_fwaed =findViewById(R.id.dowenload_fwaed);
        btn_back =findViewById(R.id.btn_back);

        btn_close_web =findViewById(R.id.btn_close_web);
        text_onwan = findViewById(R.id.text_onwan);
        text_dowen2 = findViewById(R.id.text_dowen2);
        from = findViewById(R.id.from);
        tfreeg = findViewById(R.id.tfreeg);
        link = findViewById(R.id.link);
        link2= findViewById(R.id.link2);
        link3= findViewById(R.id.link3);
        tvTitle = findViewById(R.id.tvTitle);
        tvCurrentTime = findViewById(R.id.tvCurrentTime);
        tvTotalTime = findViewById(R.id.tvTotalTime);


        anim2 = AnimationUtils.loadAnimation(this, R.anim.slide_bottom);
        anim3 = AnimationUtils.loadAnimation(this, R.anim.slide_top);

        listView.setAnimation(anim3);

        myfonts1=Typeface.createFromAsset(getAssets(),"fonts/Mohammad Laha_0.ttf");
        myfonts2=Typeface.createFromAsset(getAssets(),"fonts/mohammad bold art 1_0.ttf");
        myfonts3=Typeface.createFromAsset(getAssets(),"fonts/Mohamedamer_EBN-ELNILE_0.ttf");

        text_onwan.setTypeface(myfonts2);
        tvTitle.setTypeface(myfonts2);
        tvCurrentTime.setTypeface(myfonts2);
        tvTotalTime.setTypeface(myfonts2);







        // The title and all five arrays come from the same numbered resource set, so the list
        // shows one fixed collection.
        String name= getResources().getString(R.string.name28);
        text_onwan.setText(name);

        String [] titles=getResources().getStringArray(R.array.Titles28);
        String [] photos=getResources().getStringArray(R.array.photo28);
        String [] URLsound=getResources().getStringArray(R.array.URLsound28);
        String [] web_text=getResources().getStringArray(R.array.web_text28);
        String [] pdf=getResources().getStringArray(R.array.pdf28);


        // The loop count comes from URLsound, so titles, photos, web_text and pdf must each have
        // at least as many entries, or the loop throws ArrayIndexOutOfBoundsException.
        for (int i=0;i<URLsound.length;i++)
        {
            listitemOnline2as.add(new listitemOnline2a(titles[i],photos[i],URLsound[i],web_text[i],pdf[i]));
        }

        listAdapter adapter= new listAdapter(listitemOnline2as);
        listView.setAdapter(adapter);



        // click play

        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The check keeps a second click from starting another polling thread while one is
                // already running.
                if (!sound.isPlaying()) {
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            // The duration is read once when the thread starts, so the loop's
                            // bound is fixed for this playback run.
                            int totalDuration = sound.getDuration();
                            int currentPosition = 0;

                            seekBar.setMax(totalDuration);

                            // Polls the player every 100 ms and copies its position to the seek
                            // bar until the position reaches the duration read at start, or playback
                            // stops.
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

                    // start() must run before thread.start(): the loop needs isPlaying() to be
                    // true, and with the opposite order it could exit at once.
                    sound.start();
                    thread.start();
                }

            }
        });

        // click pause
        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sound.pause();
            }
        });



        // click stop
        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing and seeking to zero, unlike stop(), leaves the player prepared, so the
                // play button can restart the track without preparing it again.
                sound.pause();
                sound.seekTo(0);

            }
        });

        // click seekBar

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only a drag by the user moves playback; progress set by the polling thread also
                // fires this callback, and there it only refreshes the time labels.
                if (fromUser)  {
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
        // click list item

        sound.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Runs once prepareAsync finishes, so the duration is known here and the track
                // begins without the user pressing play.
                soundTime();
                Play_direct();
            }
        });
        sound.setOnErrorListener(new SoundErrorToast(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // reset() puts the player back into its idle state, which setDataSource requires;
                // without it, loading a second track would fail.
                sound.stop( );
                sound.reset();
                view.setSelected(true);
                try {
                    sound.setDataSource(listitemOnline2as.get(position).getURLsound());
                    // prepareAsync() returns at once, so a slow stream doesn't hold up the screen;
                    // onPrepared above times and starts the track once it is ready.
                    sound.prepareAsync();
                    // These three views are the only place the chosen item's links are kept;
                    // share, dowenload_sound, dowenload_pdf and the web view all read them back
                    // from here.
                    tvTitle.setText(listitemOnline2as.get(position).getTitles());
                    link.setText(listitemOnline2as.get(position).getURLsound());
                    link2.setText(listitemOnline2as.get(position).getPdf());
                    link3.setText(listitemOnline2as.get(position).getweb_text());

                    // The web view loads the item's web_text URL now but stays in its current
                    // visibility; dowenload_fwaed is what brings it to the front.
                    String url = link3.getText().toString();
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
                    Toast.makeText(Farooq_jwdh.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
                }

            }

        });

    }


    /**
     * Sets the bar's maximum to the duration in milliseconds and writes both times as whole
     * minutes and seconds without zero padding. For example, a 125400 ms duration gives 125 s,
     * shown as "2 : 5", and progress 61000 shows "1 : 1".
     */
    private void soundTime() {
        seekBar.setMax(sound.getDuration());

        int totalTime = seekBar.getMax() / 1000;
        int totalMinute = totalTime / 60;
        int totalSecond = totalTime % 60;



        int currentTime = seekBar.getProgress() / 1000;
        int currentMinute = currentTime / 60;
        int currentSecond = currentTime % 60;

        tvTotalTime.setText(totalMinute + " : " + totalSecond);
        tvCurrentTime.setText(currentMinute + " : " + currentSecond);

    }


    /**
     * Builds one plain-text message from the title and the three link views, each under a fixed
     * Arabic heading, followed by a store link, and hands it to the system share chooser. If no
     * item has been chosen, the link sections are blank.
     */
    public void share(View view) {
        String ontwan = tvTitle.getText().toString();
        String linkk = link.getText().toString();
        String linkk2 = link2.getText().toString();
        String linkk3 = link3.getText().toString();



        Intent sh = new Intent(Intent.ACTION_SEND);
        sh.setType("text/plain");
        sh.putExtra(Intent.EXTRA_TEXT, "عنوان الكتاب :\n"+ontwan+"\n______________\n"+"الرابط الصوتي:"+"\n"+ linkk+"\n______________\n" +"الفوائد النصية:" +"\n"+ linkk3+
                "\n______________\n" +"رابط تحميل الكتاب:"+"\n"+ linkk2+"\n______________\n"+"تمت المشاركة من "+
                "تطبيق حدوتة كتاب -مقروءة ومسموعة "+"\n" +"https://play.google.com/store/apps/details?id=com.CalviTo&hl=ar");
        startActivity(sh);
    }



    /**
     * Shows the web view full screen by hiding the scroll area and both layouts; btn_close_web
     * undoes exactly these five visibility changes.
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
     * Opens the chosen item's PDF link in whatever app handles the URL. It returns without doing
     * anything while the field is empty.
     */
    public void dowenload_pdf(View view) {
        String url =link2.getText().toString();
        if (url.isEmpty()) return;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }
    /**
     * Same as dowenload_pdf, but for the audio link stored in link.
     */
    public void dowenload_sound(View view) {
        String url =link.getText().toString();
        if (url.isEmpty()) return;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /**
     * Opens the Menu activity on top of this one; this screen is not finished, so back navigation
     * returns to it.
     */
    public void btn_menu(View view) {
        Intent b= new Intent(this,Menu.class);
        startActivity(b);

    }
    /**
     * Stops the audio before finishing, so playback does not continue past this screen.
     */
    public void btn_back(View view) {

        sound.stop();
        finish();


    }

    public void btn_close(View view) {

        close();
    }
    /**
     * Asks for confirmation before leaving. "Yes" shows a centred farewell toast and finishes this
     * activity; "No" only shows a welcome toast and stays.
     */
    public void close() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("هل تريد الخروج من التطبيق؟");
        builder.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast toast=Toast.makeText(Farooq_jwdh.this,"نستودعك الله الذي لا تضيع ودائعه",Toast.LENGTH_SHORT);
                View v=toast.getView();
                // getView() can return null, so the background colour is applied only when a view
                // is returned.
                if (v != null)
                    v.setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
                finish();
            }
        });
        builder.setNegativeButton("لا", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast toast=Toast.makeText(Farooq_jwdh.this,"مرحبا بك دوما ",Toast.LENGTH_SHORT);
                View vii=toast.getView();
                if (vii != null)
                    vii.setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * Opens a messaging link to a fixed number, with a greeting passed as the text query, through
     * any app that handles ACTION_VIEW for that URI.
     */
    public void cap_khir(View view) {
        String text=" السلام عليكم ورحمة الله وبركاته ...هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة "+"\n"+"_______________";

        Uri uri= Uri.parse("https://wa.me/+10000000000"+"?text="+text);

        Intent share = new Intent(Intent.ACTION_VIEW);
        share.setData(uri);
        startActivity(share);
    }
    /**
     * Same start-and-poll sequence as the play button, called from onPrepared so a newly loaded
     * track starts on its own. If the player is already playing, neither the player nor a second
     * thread is started.
     */
    private void Play_direct() {
        if (!sound.isPlaying()) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    int totalDuration = sound.getDuration();
                    int currentPosition = 0;

                    seekBar.setMax(totalDuration);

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
    // list adapter
    class listAdapter extends BaseAdapter{
        /**
         * The constructor replaces this empty list with the caller's list, so the adapter shares
         * listitemOnline2as and does not copy it.
         */
        ArrayList<listitemOnline2a>lis=new ArrayList<>();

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
        public long getItemId(int position) {return position;
        }

        @Override
        public View getView( final int position,  View view,  ViewGroup parent) {
            // A new row is inflated on every call and the recycled view is not reused; each row's
            // content depends only on its position.
            @SuppressLint({"ViewHolder", "InflateParams"}) View menuview = getLayoutInflater().inflate(R.layout.raw_item28, null);
            TextView num =menuview.findViewById(R.id.num);
            TextView book_name =menuview.findViewById(R.id.book_name);



            // The num view shows the item's photo string as text, not as an image.
            num.setText(lis.get(position).getphoto());
            book_name.setText(lis.get(position).getTitles());


            return menuview;
        }
    }

    /**
     * Runs when the activity is destroyed, whether through finish() or by the system.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // reset() ends playback and frees the stream. A polling thread may still read the player
        // once before it ends, and a released player would throw there.
        sound.reset();
    }
}
