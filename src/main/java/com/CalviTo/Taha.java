/*
 * Plays a list of audio tracks, each paired with a web page and a download link, all built from
 * parallel string-array resources. Choosing a row resets the single shared MediaPlayer, points it
 * at that row's stream and prepares it asynchronously. The row's page opens in the WebView, and
 * its sound, pdf and web-text addresses are copied into the link, link2 and link3 text views. The
 * prepared callback fills the time labels and starts playback, with a background thread that moves
 * the seek bar every 100 ms until the track ends or is paused. The share, download and web-page
 * handlers later read the current selection back from those link views.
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

public class Taha extends AppCompatActivity {

    ScrollView scrol_1;
    LinearLayout ly_1, ly_2;
    Typeface myfonts1, myfonts2, myfonts3, myfonts4, myfonts5;
    Animation anim1, anim2, anim3;
    Button btn_play, btn_stop, share, share3, dowenload_sound, dowenload_pdf, dowenload_fwaed,
            btn_pause, btn_back, btn_save, btn_close, cap_khir, btn_close_web;
    WebView web;

    ListView listView;
    private SeekBar seekBar;
    // ArrayList
    ArrayList<listitemOnline2a> listitemOnline2as = new ArrayList<>();
    /**
     * The one player for the whole screen; each new selection stops and resets it rather than
     * creating another.
     */
    MediaPlayer sound = new MediaPlayer();
    /**
     * link, link2 and link3 hold the sound, pdf and web-text addresses of the selected row; share
     * and the download methods take their values from here.
     */
    TextView tvTitle, tvCurrentTime, tvTotalTime, link, link2, link3;
    TextView text_onwan, text_view_total, from, tfreeg, text_dowen2;
    EditText editText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qalebb);

        web =  findViewById(R.id.web);
        web.getSettings().setUseWideViewPort(true);
        // With the wide viewport enabled, a scale of 1 makes the page open fully zoomed out,
        // fitted to the screen width.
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

        myfonts1 = Typeface.createFromAsset(getAssets(), "fonts/Mohammad Laha_0.ttf");
        myfonts2 = Typeface.createFromAsset(getAssets(), "fonts/mohammad bold art 1_0.ttf");
        myfonts3 = Typeface.createFromAsset(getAssets(), "fonts/Mohamedamer_EBN-ELNILE_0.ttf");


        text_onwan.setTypeface(myfonts2);
        tvTitle.setTypeface(myfonts2);
        tvCurrentTime.setTypeface(myfonts2);
        tvTotalTime.setTypeface(myfonts2);

        String name = getResources().getString(R.string.name6);
        text_onwan.setText(name);

        String[] Titles = getResources().getStringArray(R.array.Titles6);
        String[] photo = getResources().getStringArray(R.array.photo6);
        String[] URL = getResources().getStringArray(R.array.URLsound6);
        String[] web_text = getResources().getStringArray(R.array.web_text6);
        String[] pdf = getResources().getStringArray(R.array.pdf6);

        // URL.length sets the count, so every other array needs at least as many entries: with 10
        // URLs and 9 titles, Titles[9] throws ArrayIndexOutOfBoundsException and onCreate fails.
        for (int i = 0; i < URL.length; i++) {
            listitemOnline2as.add(new listitemOnline2a(Titles[i], photo[i], URL[i], web_text[i], pdf[i]));
        }

        Taha.listAdapter adapter = new Taha.listAdapter(listitemOnline2as);
        listView.setAdapter(adapter);


        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing play while a track is already playing does nothing, so a second polling
                // thread is never started for the same playback.
                if (!sound.isPlaying()) {
                    // Polls every 100 ms, so a 3-minute track (duration 180000) gets about 1800
                    // seek-bar updates.
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            int duration = sound.getDuration();
                            seekBar.setMax(duration);
                            int currentPosition = 0;
                            // The loop exits when the reported position reaches the duration read
                            // before playback began, or when playback stops.
                            while (currentPosition < duration && sound.isPlaying()) {
                                try {
                                    sleep(100);
                                    currentPosition = sound.getCurrentPosition();
                                    seekBar.setProgress(currentPosition); // يجعل الشريط متحرك وفق الوقت الزمني للصوت

                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };
                    // The player is started before the thread so that isPlaying() is already true
                    // at the first loop check; otherwise the loop would end at once.
                    sound.start();
                    thread.start();
                }
            }
        });

        // تختلف عن  sound.reset(); ولاكن يمكن الستمرار
        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing makes isPlaying() false, which ends the polling loop; pressing play then
                // resumes from the same position and starts a new thread.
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
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // The polling thread's setProgress also fires this callback; seeking only on user
                // drags keeps the player from seeking to its own position every 100 ms.
                if (fromUser) {
                    sound.seekTo(i);
                }
                // Runs on every change, from drags and polling alike, so the time labels follow
                // the bar.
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
                // Playback starts as soon as the selection is ready, without a press of the play button.
                Play_direct();
            }
        });
        sound.setOnErrorListener(new SoundErrorToast(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // setDataSource is only accepted on an idle player, and reset() returns the player
                // to that state whatever the previous track left it in.
                sound.stop();
                sound.reset();
                view.setSelected(true);


                try {
                    sound.setDataSource(listitemOnline2as.get(position).getURLsound());
                    // prepareAsync() returns at once, so a slow stream doesn't hold up the screen;
                    // onPrepared above times and starts the track once it is ready.
                    sound.prepareAsync();


                    // These views are only updated when setDataSource succeeds; after an
                    // IOException the title and links keep the previous selection.
                    tvTitle.setText(listitemOnline2as.get(position).getTitles());
                    link.setText(listitemOnline2as.get(position).getURLsound());
                    link2.setText(listitemOnline2as.get(position).getPdf());
                    link3.setText(listitemOnline2as.get(position).getweb_text());


                    // The page address is read back from link3, which was set from the same item
                    // just above.
                    String Link_3 = link3.getText().toString();
                    web = findViewById(R.id.web);
                    web.getSettings().setUseWideViewPort(true);
                    web.setInitialScale(1);
                    web.getSettings().setJavaScriptEnabled(true);
                    // Pinch zoom is enabled here, but the on-screen zoom buttons are hidden by the
                    // next setting.
                    web.getSettings().setBuiltInZoomControls(true);
                    web.getSettings().setDisplayZoomControls(false);
                    web.setWebViewClient(new WebViewClient());
                    web.loadUrl(Link_3);

                } catch (IOException e) {
                    e.printStackTrace();
                    // The player is left reset with no source, so play does nothing useful until
                    // another row is chosen.
                    Toast.makeText(Taha.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
                }

            }
        });


    }// ================ end Oncreate======================================================


    /**
     * Labels are minutes and seconds without zero padding: a duration of 125000 ms gives 125 s,
     * shown as "2 : 5", and a position of 61500 ms gives "1 : 1".
     */
    private void soundTime() {
        // The maximum is refreshed from the player on each call, so the total label matches the
        // prepared track.
        seekBar.setMax(sound.getDuration());

        int finalTime = seekBar.getMax();
        int finalTime_min = (finalTime / 1000) / 60;// حسب الدقائق
        int finalTime_sec = (finalTime / 1000) % 60; // حسب الثواني

        int CurrentTime = seekBar.getProgress();
        int CurrentTime_min = (CurrentTime / 1000) / 60;// حسب الدقائق
        int CurrentTime_sec = (CurrentTime / 1000) % 60; // حسب الثواني

        tvTotalTime.setText(finalTime_min + " : " + finalTime_sec);
        tvCurrentTime.setText(CurrentTime_min + " : " + CurrentTime_sec);
    }


    /**
     * Joins the title, the sound link, the web-text link and the pdf link into one plain-text
     * message, separated by rule lines and ending with a store link, and sends it with
     * ACTION_SEND.
     */
    public void share(View v) {
        String content = tvTitle.getText().toString();
        String content2 = link.getText().toString();
        String content4 = link2.getText().toString();
        String content5 = link3.getText().toString();
        Intent share_nass = new Intent(Intent.ACTION_SEND);
        share_nass.setType("text/plain");
        String mess = "عنوان الكتاب :" + "\n";
        String nass = content + "" + "\n______________\n"+ "الرابط الصوتي:" + "\n";
        String nass2 = content2 + "" + "\n______________\n"+ "الفوائد النصية:" + "\n"+ content5;
        String nass4 = "\n______________\n"+ "رابط تحميل الكتاب:" + "\n"+content4+ "\n______________\n";
        String mess3 = "تمت المشاركة من تطبيق حدوتة كتاب -مقروءة ومسموعة "+"\n" +"https://play.google.com/store/apps/details?id=com.CalviTo&hl=ar";

        share_nass.putExtra(android.content.Intent.EXTRA_TEXT, mess + nass + nass2+ nass4 + mess3 );
        startActivity(share_nass);
    }






    // عرض الفوائد من web view
    public void dowenload_fwaed(View v) {

        // Swaps to a full view of the page: the web view and its close button are shown, and the
        // list area is hidden; btn_close_web reverses exactly these five changes.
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
        String url = link2.getText().toString();
        // Returns without starting anything while no address has been set, for example before any
        // row has been chosen.
        if (url.isEmpty()) return;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    public void dowenload_sound(View v) {
        String url = link.getText().toString();
        // Same check as for the pdf link, applied to the sound address.
        if (url.isEmpty()) return;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }


    public void btn_menu(View view) {

        // This screen is not finished, so going back from the menu returns here with playback
        // state intact.
        Intent intent = new Intent(this, Menu.class);
        startActivity(intent);

    }

    public void btn_back(View view) {

        // Playback is stopped before finishing so the track does not keep playing once the screen
        // is gone.
        sound.stop();
        finish();

    }

    public void btn_close(View view) {

        close();

    }

    /**
     * Yes shows a farewell toast and finishes this activity; No shows a welcome toast and leaves
     * the screen as it was.
     */
    public void close() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("هل تريد الخروج من التطبيق؟");

        dialog.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Toast toast = Toast.makeText(Taha.this, "نستودعك الله الذي لا تضيع ودائعه", Toast.LENGTH_SHORT);
                // getView() can return null for plain text toasts on newer Android versions, so
                // the background color is only set when a view exists.
                View view = toast.getView();
                if (view != null)
                    view.setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
                toast.show();

                finish();
            }
        });

        dialog.setNegativeButton("لا", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast toast2 = Toast.makeText(Taha.this, "مرحبا بك دوما ", Toast.LENGTH_SHORT);
                View view2 = toast2.getView();
                if (view2 != null)
                    view2.setBackgroundColor(Color.parseColor("#a2cde8"));
                toast2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
                toast2.show();

            }
        });
        AlertDialog alert = dialog.create();
        alert.show();
    }


    /**
     * Builds a messaging link with a preset greeting as its text parameter and hands it to
     * whichever app handles ACTION_VIEW for it.
     */
    public void cap_khir(View view) {

        Intent intent3 = new Intent(Intent.ACTION_VIEW);
        String url = "https://wa.me/+10000000000" + "?text=" + " السلام عليكم ورحمة الله وبركاته" + " ...هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة " + "\n" + "_______________";

        intent3.setData(Uri.parse(url));
        startActivity(intent3);
    }


    /**
     * Adapter over the shared item list; the item id is simply the position.
     */
    class listAdapter extends BaseAdapter {
        ArrayList<listitemOnline2a> lis = new ArrayList<listitemOnline2a>();

        public listAdapter(ArrayList<listitemOnline2a> items) {
            lis = items;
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
            // convertView is ignored, so a new row view is inflated for every call.
            convertView = getLayoutInflater().inflate(R.layout.raw_item6, null);
            TextView num = convertView.findViewById(R.id.num);
            TextView book_name = convertView.findViewById(R.id.book_name);

            // The photo string is shown as text in the number view, not loaded as an image.
            num.setText(lis.get(position).getphoto());
            book_name.setText(lis.get(position).getTitles());
            return convertView;
        }
    }

    /**
     * Same start-and-poll sequence as the play button, called from onPrepared so a newly prepared
     * track starts by itself; the isPlaying check again prevents a second polling thread.
     */
    private void Play_direct()
    {
        if (!sound.isPlaying()) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    int duration = sound.getDuration();
                    seekBar.setMax(duration);
                    int currentPosition = 0;
                    // The duration is read once before the loop: for a 90000 ms track the loop
                    // ends once a poll reports a position of 90000, or earlier if playback stops.
                    while (currentPosition < duration && sound.isPlaying()) {
                        try {
                            sleep(100);
                            currentPosition = sound.getCurrentPosition();
                            seekBar.setProgress(currentPosition); // يجعل الشريط متحرك وفق الوقت الزمني للصوت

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
