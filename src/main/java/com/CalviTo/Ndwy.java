/*
 * Builds a list of tracks from five parallel string arrays, streams the chosen track through one
 * shared MediaPlayer, and loads that item's text page into a WebView. Tapping a row resets the
 * player and calls prepareAsync; onPrepared then sets the timing labels and starts playback
 * through Play_direct. A background thread copies the play position into the seek bar, and each
 * progress change refreshes the time labels. The link, link2 and link3 text views keep the
 * selected item's sound, pdf and web-text URLs, which the share and open-link handlers read back
 * later.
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
import android.webkit.WebSettings;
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

public class Ndwy extends AppCompatActivity {
    TextView tfreeg, from, text_onwan, text_dowen2;
    /**
     * Besides being shown, these three views hold the current item's URLs: link for sound, link2
     * for pdf and link3 for the web text.
     */
    TextView link, link2, link3;
    ListView listView;
    ScrollView scrol_1;
    Button btn_play, btn_pause, btn_stop, btn_close, share, btn_back;
    /**
     * One player serves every track; it is reset and refilled on each row tap rather than created
     * again.
     */
    MediaPlayer sound = new MediaPlayer();
    /**
     * Filled once in onCreate; index i here is row i in the list, which the item-click handler
     * relies on.
     */
    ArrayList<listitemOnline2a> lis = new ArrayList<>();
    WebView web;
    EditText editText;
    Animation anim1, anim2, anim3;
    Typeface myfonts1, myfonts2, myfonts3, myfonts4, myfonts5;
    private SeekBar seekBar;
    Button dowenload_fwaed, dowenload_sound, dowenload_pdf, btn_close_web, cap_khir;

    TextView tvTitle, tvCurrentTime, tvTotalTime; // sound

    /**
     * Hidden together with scrol_1 while the web page is shown full screen, and restored by
     * btn_close_web.
     */
    LinearLayout ly_1, ly_2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qalebb);

        web = findViewById(R.id.web);
        final WebSettings settings = web.getSettings();
        settings.setUseWideViewPort(true);
        // A wide viewport plus the smallest initial scale lets the page open zoomed out to its
        // full width.
        web.setInitialScale(1);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        // A bundled asset page fills the web view until a row is picked.
        web.loadUrl("file:///android_asset/st1.htm");
        scrol_1 = findViewById(R.id.scrol_1);
        ly_1 = findViewById(R.id.ly_1);
        ly_2 = findViewById(R.id.ly_2);
        // 1 تعريف متغيرات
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

        // sound
        tvTitle = findViewById(R.id.tvTitle);   // عنوان الصوت
        tvCurrentTime = findViewById(R.id.tvCurrentTime);
        tvTotalTime = findViewById(R.id.tvTotalTime); //عداد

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
        String title = (getResources().getString(R.string.name19));
        text_onwan.setText(title);
        // Element i of each of these arrays belongs to the same item.
        String[] Titles = getResources().getStringArray(R.array.Titles19);
        String[] URL_photo = getResources().getStringArray(R.array.photo19);
        String[] URLsound = getResources().getStringArray(R.array.URLsound19);
        String[] web_text = getResources().getStringArray(R.array.web_text19);
        String[] pdf = getResources().getStringArray(R.array.pdf19);
        // The loop length comes from URLsound, so each of the other four arrays must be at least
        // that long, or indexing throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < URLsound.length; i++) {
            lis.add(new listitemOnline2a(Titles[i], URL_photo[i], URLsound[i], web_text[i], pdf[i]));
        }
        // The adapter gets this same list object, so adapter positions and lis indexes always
        // match.
        ListAdapter list = new ListAdapter(lis);
        listView.setAdapter(list);
        btn_play.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Skipped while already playing, so a second tap doesn't start a second polling
                // thread.
                if (!sound.isPlaying()) {
                    // keeps the seek bar in step with playback
                    Thread thread = new Thread() {
                        @Override
                        public void run() {

                            // The duration is read once. The loop ends when the position reaches
                            // it or playback stops, and every 100 ms the position is copied into the seek
                            // bar.
                            int total = sound.getDuration();
                            seekBar.setMax(total);
                            int currentPosition = 0;
                            while (currentPosition < total && sound.isPlaying()) {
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
                    // The player is started before the thread because the loop tests isPlaying
                    // first; started the other way round, the loop could see false and end at
                    // once.
                    sound.start();
                    thread.start();
                }
            }
        });


        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing keeps the position; the polling loop sees isPlaying false and ends, so
                // the next play starts a fresh thread.
                sound.pause();
            }
        });

        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop is done as pause plus seek to 0, not stop(), so the player stays prepared
                // and play can start it again without another prepare.
                sound.pause();
                sound.seekTo(0);
            }
        });


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The polling thread's setProgress also lands here; only drags by the user seek,
                // so the player is not sent back to positions it has already passed.
                if (fromUser) {
                    sound.seekTo(progress);
                }
                // Runs for both user and thread changes, so the labels follow the bar either way.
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
                // Duration is only known once prepared, so the bar maximum and total label are set
                // here before playback starts.
                soundTime();
                Play_direct();
            }
        });
        sound.setOnErrorListener(new SoundErrorToast(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // reset() returns the player to the idle state that setDataSource needs.
                sound.stop();
                sound.reset();
                // Marks the tapped row as selected.
                view.setSelected(true);
                try {
                    sound.setDataSource(lis.get(position).getURLsound());
                    // prepareAsync() returns at once, so a slow stream doesn't hold up the screen;
                    // onPrepared above times and starts the track once it is ready.
                    sound.prepareAsync();

                    tvTitle.setText(lis.get(position).getTitles());

                    // Stored for later use by share, dowenload_sound and dowenload_pdf.
                    link.setText(lis.get(position).getURLsound());
                    link2.setText(lis.get(position).getPdf());
                    link3.setText(lis.get(position).getweb_text());



                    // The page URL is read back from link3, so it is the item's web_text entry.
                    String url = link3.getText().toString();
                    web = findViewById(R.id.web);
                    final WebSettings settings = web.getSettings();
                    settings.setUseWideViewPort(true);
                    web.setInitialScale(1);
                    web.getSettings().setJavaScriptEnabled(true);
                    // Pinch zoom works on the item page but no on-screen zoom buttons are drawn.
                    web.getSettings().setBuiltInZoomControls(true);
                    web.getSettings().setDisplayZoomControls(false);
                    web.setWebViewClient(new WebViewClient());
                    web.loadUrl(url);


                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Ndwy.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    // shows total and current time as "minutes : seconds"
    private void soundTime() {
        // Both max and progress are in milliseconds of the track.
        seekBar.setMax(sound.getDuration());
        // Example: a duration of 125000 ms gives 125 s, so 2 minutes and 5 seconds, shown as "2 :
        // 5"; seconds are not zero-padded.
        int year2 = seekBar.getMax() / 1000;
        int month2 = year2 / 60;
        int day2 = year2 % 60;

        // Uses the bar's progress rather than the player, so the current label shows the same time
        // as the bar.
        int year = seekBar.getProgress() / 1000;
        int month = year / 60;
        int day = year % 60;

        tvTotalTime.setText(month2 + " : " + day2);
        tvCurrentTime.setText(month + " : " + day);

    }

    /**
     * Sends the current title and three links as plain text through ACTION_SEND; before any row is
     * tapped the fields still hold their starting text.
     */
    public void share(View view) {
        String tvtitle = (tvTitle.getText().toString());
        String slink = (link.getText().toString());
        String slink2 = (link2.getText().toString());
        String slink3 = (link3.getText().toString());
        Intent sharedintent = new Intent(Intent.ACTION_SEND);
        sharedintent.setType("text/plain");
        // Section order is title, sound link, web-text link (slink3), pdf link (slink2), then a
        // closing line about the app and its store link.
        String shared = ("عنوان الكتاب :" + "\n" +
                tvtitle + "\n"
                + "______________" + "\n"
                + "الرابط الصوتي:" + "\n"
                + slink + "\n"
                + "______________" + "\n"
                + "الفوائد النصية:" + "\n"
                + slink3 + "\n"
                + "______________" + "\n"
                + "رابط تحميل الكتاب:" + "\n"
                + slink2 + "\n"
                + "______________" + "\n"
                + "تمت المشاركة من تطبيق حدوتة كتاب -مقروءة ومسموعة " + "\n"
                + "https://play.google.com/store/apps/details?id=com.CalviTo&" + "hl=ar");
        sharedintent.putExtra(Intent.EXTRA_TEXT, shared);
        startActivity(sharedintent);

    }

    /**
     * Puts the web page over the screen by hiding the list area and both control rows;
     * btn_close_web undoes exactly these five changes.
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
        String pdf2 = (link2.getText().toString());
        // An empty link2 means no pdf URL is set, so nothing opens.
        if (pdf2.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // ACTION_VIEW passes the URL to whatever app the system picks for it.
        intent.setData(Uri.parse(pdf2));
        startActivity(intent);


    }

    public void dowenload_sound(View view) {
        String urlSound = link.getText().toString();
        // Same rule as for the pdf: with no sound URL set, the tap does nothing.
        if (urlSound.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlSound));
        startActivity(intent);

    }


    public void btn_menu(View view) {

        // Menu opens on top, and this activity stays in the back stack with its player as it was.
        Intent i = new Intent(this, Menu.class);
        this.startActivity(i);

    }

    public void btn_back(View view) {
        // Playback is stopped before finish so the track doesn't keep playing while the activity
        // closes.
        sound.stop();
        Ndwy.this.finish();
    }

    public void btn_close(View view) {
        close();
    }

    /**
     * Asks for confirmation: yes shows a farewell toast and finishes this activity, no shows a
     * welcome toast and leaves everything as it was.
     */
    public void close() {
        AlertDialog.Builder alert = new AlertDialog.Builder(Ndwy.this);
        alert.setMessage("هل تريد الخروج من التطبيق؟");

        alert.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast toast = Toast.makeText(Ndwy.this, "نستودعك الله الذي لا تضيع ودائعه", Toast.LENGTH_SHORT);
                // getView() can return null for text toasts on newer Android versions, so the
                // background color is only set when a view exists.
                if (toast.getView() != null)
                    toast.getView().setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Ndwy.this.finish();
            }
        });
        alert.setNegativeButton("لا", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast toast = Toast.makeText(Ndwy.this, "مرحبا بك دوما ", Toast.LENGTH_SHORT);
                if (toast.getView() != null)
                    toast.getView().setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

            }
        });

        alert.create().show();
    }

    public void cap_khir(View view) {
        // Builds a chat link to a fixed number with a preset greeting as the text parameter, then
        // opens it through ACTION_VIEW.
        String url = "https://wa.me/" + "+15555550100" + "?text= السلام عليكم ورحمة الله وبركاته ...هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة " + "\n"
                + "_______________";

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);


    }

    /**
     * Inner class, so getView can use the activity's getLayoutInflater.
     */
    class ListAdapter extends BaseAdapter {

        ArrayList<listitemOnline2a> lis = new ArrayList<>();

        public ListAdapter(ArrayList<listitemOnline2a> lis) {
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
            // The row id is just its position, matching the index into lis.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row puts the item's photo string as text in the num view and its title in
            // book_name.
            convertView = getLayoutInflater().inflate(R.layout.raw_item19, null);
            TextView tvphoto = convertView.findViewById(R.id.num);
            TextView tvTitle = convertView.findViewById(R.id.book_name);
            tvphoto.setText(lis.get(position).getphoto());
            tvTitle.setText(lis.get(position).getTitles());

            return convertView;
        }
    }


    /**
     * Runs the same start-and-poll steps as the play button, but from onPrepared, so a tapped
     * track starts as soon as it is ready.
     */
    private void Play_direct() {
        if (!sound.isPlaying()) {
            // keeps the seek bar in step with playback
            Thread thread = new Thread() {
                @Override
                public void run() {
                    // Read after preparation, so the loop bound is the real track length in
                    // milliseconds.
                    int total = sound.getDuration();
                    seekBar.setMax(total);
                    int currentPosition = 0;
                    while (currentPosition < total && sound.isPlaying()) {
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
            // Started before the thread so the loop's first isPlaying test is true.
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
