/*
 * Shows a list of book entries built from parallel string-array resources. It streams the chosen
 * entry's audio through one shared MediaPlayer and shows that entry's text page in a WebView.
 * Tapping a row resets the player, sets the new source and prepares it asynchronously. onPrepared
 * then fills the time labels and starts playback, and a thread copies the playback position into
 * the SeekBar every 100 ms. The row's audio, PDF and web URLs are stored in the link TextViews,
 * and the share, download and web-panel handlers read them back from there.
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

public class Dedat extends AppCompatActivity {
    /**
     * Backs the list adapter; filled once in onCreate with one entry per audio URL, and row clicks
     * index into it by list position.
     */
    ArrayList<listitemOnline2a> listitemOnline2as = new ArrayList<>();
    Button btn_play, btn_pause, btn_stop;private SeekBar seekBar;
    TextView tvTitle, tvCurrentTime, tvTotalTime;


    /**
     * The one player reused for every track; each row click takes it through stop, reset,
     * setDataSource and prepareAsync, and onPrepared starts it.
     */
    MediaPlayer sound = new MediaPlayer();
    Typeface myfonts1, myfonts2, myfonts3, myfonts4, myfonts5;
    EditText editText;
    Button btn_save, btn_close, btn_back, share, dowenload_sound, dowenload_pdf, dowenload_fwaed, btn_close_web, share3, cap_khir;

    Animation anim1, anim2, anim3;
    ListView listView;
    TextView text_onwan, text_dowen2, tfreeg, from, link, link2, link3;
    WebView web;
    LinearLayout ly_1,ly_2;
    ScrollView scrol_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qalebb);
        web = findViewById(R.id.web);
        // A wide viewport with an initial scale of 1 percent makes the WebView open at its
        // smallest allowed zoom, so the bundled asset page first shows at full width.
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
        from =  findViewById(R.id.from);
        tfreeg =  findViewById(R.id.tfreeg);
        link =  findViewById(R.id.link);
        link2 =  findViewById(R.id.link2);
        link3 =  findViewById(R.id.link3);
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

        // The URLsound20 array sets the item count, so every other array must have at least as
        // many entries: if it holds 12 URLs and Titles20 holds 11, index 11 throws
        // ArrayIndexOutOfBoundsException here in onCreate.
        String name = getResources().getString(R.string.name20);
        text_onwan.setText(name);
        String[] Titles = getResources().getStringArray(R.array.Titles20);
        String[] photo = getResources().getStringArray(R.array.photo20);
        String[] Total = getResources().getStringArray(R.array.URLsound20);
        String[] Web = getResources().getStringArray(R.array.web_text20);
        String[] pdf = getResources().getStringArray(R.array.pdf20);
        for (int i = 0; i < Total.length; i++) {
            listitemOnline2as.add(new listitemOnline2a(Titles[i], photo[i], Total[i], Web[i], pdf[i]));
        }
        listAdapter adapter = new listAdapter(listitemOnline2as);
        listView.setAdapter(adapter);
        // Play starts only when the player is idle or paused, so repeated taps never start a
        // second polling thread while one is already running.
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //make sure the sound is not playing
                if (!sound.isPlaying()) {
                    //create thread to update seekbar
                    Thread t = new Thread() {
                        @Override
                        public void run() {
                            // Duration is read once, and the loop ends when the position reaches
                            // it or playback stops, polling every 100 ms.
                            int duration = sound.getDuration();//get sound duration
                            //set max value
                            seekBar.setMax(duration);
                            int currentPosition = 0;
                            while (currentPosition < duration && sound.isPlaying()) {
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
                    //start
                    sound.start();
                    t.start();
                }
            }
        });


        //pause sound
        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing keeps the position, so the next Play resumes from there and starts a new
                // polling thread, since the old one ended when playback stopped.
                sound.pause();//pause
            }
        });


        //stop sound
        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pause plus seekTo(0) is used instead of stop(), which keeps the player prepared
                // so Play can restart at once without preparing again.
                sound.pause();//stop
                sound.seekTo(0);
            }
        });


        //seekbar change listener
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user drags seek the player; the polling thread's setProgress also lands
                // here, and seeking on those calls would make playback jump.
                if (b) {
                    sound.seekTo(i);//change sound position according to seekbar change manual
                }
                // The labels are refreshed on every progress change, including each 100 ms poll,
                // which is what makes the current-time label tick.
                soundTime();
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }


            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // Runs once prepareAsync finishes, so the real duration is known before the labels and the
        // SeekBar maximum are set and playback begins.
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // reset() returns the player to the Idle state, the only state in which
                // setDataSource is accepted, whatever track was loaded before.
                sound.stop();
                sound.reset();
                view.setSelected(true);
                // When setDataSource throws, the title, links and web page below are not updated
                // and still show the previous row.
                try {
                    sound.setDataSource(listitemOnline2as.get(position).getURLsound());
                    // prepareAsync() returns at once, so a slow stream doesn't hold up the screen;
                    // onPrepared above times and starts the track once it is ready.
                    sound.prepareAsync();
                    // The row's fields are copied into the labels so that share and the download
                    // handlers can read them later without knowing the position.
                    tvTitle.setText(listitemOnline2as.get(position).getTitles());
                    link.setText(listitemOnline2as.get(position).getURLsound());
                    link2.setText(listitemOnline2as.get(position).getPdf());
                    link3.setText(listitemOnline2as.get(position).getweb_text());
                    String url = link3.getText().toString();
                    // The same WebView is set up again, this time with pinch zoom enabled and the
                    // on-screen zoom buttons hidden, and then loads the row's page.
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
                    Toast.makeText(Dedat.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Converts milliseconds to minutes and seconds by integer division. For example, a duration of
     * 185,000 ms gives 185 s, which shows as "3 : 5", and progress of 65,400 ms shows as "1 : 5".
     * Seconds are not zero-padded.
     */
    private void soundTime() {


        // The maximum is read from the player on each call, while the current time comes from the
        // SeekBar's progress and not from the player.
        seekBar.setMax(sound.getDuration());
        int DurationSecond = (seekBar.getMax() / 1000);
        int DurationMinutes = DurationSecond / 60;
        DurationSecond = DurationSecond % 60;

        int currentSecond = seekBar.getProgress() / 1000;
        int currentMinutes = currentSecond / 60;
        currentSecond = currentSecond % 60;

        tvTotalTime.setText(DurationMinutes + " : " + DurationSecond);
        tvCurrentTime.setText(currentMinutes + " : " + currentSecond);
    }


    /**
     * Builds one plain-text message from the title label and the three stored links, each under an
     * Arabic heading and separated by underscore lines. It adds a closing line and a store link,
     * then hands the text to any app that accepts ACTION_SEND.
     */
    public void share(View v) {
        String Titles = tvTitle.getText().toString();
        String URLsound = link.getText().toString();
        String Pdf = link2.getText().toString();
        String web_text = link3.getText().toString();


        Intent in = new Intent(Intent.ACTION_SEND);
        in.setType("text/plain");
        String body = "عنوان الكتاب :" + "\n" + Titles + "\n______________" + "\n" + "الرابط الصوتي:" + "\n" + URLsound + "\n______________" + "\n" + "الفوائد النصية:" + "\n" + web_text
                + "\n______________" + "\n" + "رابط تحميل الكتاب:" + "\n" + Pdf + "\n______________" + "\n" + "تمت المشاركة من تطبيق حدوتة كتاب -مقروءة ومسموعة "
                + "\n" + "https://play.google.com/store/apps/details?id=com.CalviTo&hl=ar";
        in.putExtra(Intent.EXTRA_TEXT, body);
        startActivity(in);
    }


    /**
     * Shows the web page full-panel by hiding the list and the player rows; btn_close_web reverses
     * exactly these five visibility changes.
     */
    public void dowenload_fwaed(View v) {
        web.setVisibility(View.VISIBLE);
        btn_close_web.setVisibility(View.VISIBLE);
        scrol_1.setVisibility(View.GONE);
        ly_1.setVisibility(View.GONE);
        ly_2.setVisibility(View.GONE);
    }


    public void btn_close_web(View v) {
        web.setVisibility(View.GONE);
        btn_close_web.setVisibility(View.GONE);
        scrol_1.setVisibility(View.VISIBLE);
        ly_1.setVisibility(View.VISIBLE);
        ly_2.setVisibility(View.VISIBLE);
    }


    public void dowenload_pdf(View v) {
        String Pdf = link2.getText().toString();
        // Returns without starting an activity when no PDF link is stored.
        if (Pdf.isEmpty()) return;
        Intent in = new Intent(Intent.ACTION_VIEW);
        in.setData(Uri.parse(Pdf));
        startActivity(in);
    }


    public void dowenload_sound(View v) {
        String URLsound = link.getText().toString();
        // Returns without starting an activity when no audio link is stored.
        if (URLsound.isEmpty()) return;
        Intent in = new Intent(Intent.ACTION_VIEW);
        in.setData(Uri.parse(URLsound));
        startActivity(in);
    }


    /**
     * Opens Menu on top of this screen; this activity stays alive, so any playing track keeps
     * playing.
     */
    public void btn_menu(View v) {


        Intent in = new Intent(this, Menu.class);
        startActivity(in);
    }

    /**
     * Stops playback before finishing; onDestroy then resets the player.
     */
    public void btn_back(View v) {
        sound.stop();
        finish();
    }


    public void btn_close(View v) {
        close();
    }

    /**
     * Asks for confirmation in a dialog. Yes shows a centered toast and finishes only this
     * activity, while No shows a different toast and stays.
     */
    public void close() {


        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        // Setting Dialog Message
        alertDialog.setMessage("هل تريد الخروج من التطبيق؟");

        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton("نعم",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Toast toast = Toast.makeText(
                                Dedat.this, "نستودعك الله الذي لا تضيع ودائعه", Toast.LENGTH_SHORT);
                        // Toast.getView() returns null for text toasts on newer Android versions,
                        // so the background color is set only when a view exists.
                        if (toast.getView() != null)
                            toast.getView().setBackgroundColor(Color.parseColor("#a2cde8"));
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                        finish();
                    }
                });

        // Setting Negative "NO" Button
        alertDialog.setNegativeButton("لا",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Toast toast = Toast.makeText(
                                Dedat.this, "مرحبا بك دوما ", Toast.LENGTH_SHORT);
                        if (toast.getView() != null)
                            toast.getView().setBackgroundColor(Color.parseColor("#a2cde8"));
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                });

        // Showing Alert Message
        alertDialog.create().show();
    }

    /**
     * Opens a chat link with a fixed number and a prefilled Arabic greeting through ACTION_VIEW,
     * using whatever app handles that URL.
     */
    public void cap_khir(View v) {


        Intent in = new Intent(Intent.ACTION_VIEW);
        String cap = "https://wa.me/+15550100000";
        cap += "?text= " + "السلام عليكم ورحمة الله وبركاته ..." + "هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة " + "\n_______________";
        in.setData(Uri.parse(cap));
        startActivity(in);
    }


    /**
     * Adapter over the shared item list; getView inflates a new row for each position it is asked
     * to draw.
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
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = getLayoutInflater().inflate(R.layout.raw_item20, null);
            TextView num = v.findViewById(R.id.num);
            TextView book_name = v.findViewById(R.id.book_name);
            // The num label shows the item's photo string, and book_name shows its title.
            num.setText(lis.get(position).getphoto());
            book_name.setText(lis.get(position).getTitles());


            return v;
        }


    }

    /**
     * Same start logic as the Play button, called from onPrepared so that a newly chosen track
     * starts by itself; the isPlaying guard prevents a second polling thread.
     */
    private void Play_direct(){
        //make sure the sound is not playing
        if (!sound.isPlaying()) {
            //create thread to update seekbar
            Thread t = new Thread() {
                @Override
                public void run() {
                    int duration = sound.getDuration();//get sound duration
                    //set max value
                    seekBar.setMax(duration);
                    int currentPosition = 0;
                    // The loop ends at the duration read at start or as soon as playback pauses or
                    // stops.
                    while (currentPosition < duration && sound.isPlaying()) {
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
            //start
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
