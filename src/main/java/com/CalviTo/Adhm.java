/*
 * Activity that lists entries built from parallel string-array resources, streams the chosen
 * entry's audio through one shared MediaPlayer, and loads the entry's page into a WebView. Tapping
 * a row resets the player, sets the new source and prepares it in the background. When preparation
 * finishes, onPrepared fills the time labels and starts playback along with a polling thread that
 * feeds the position into the seek bar. Seek-bar changes refresh the time labels and, when
 * dragged, move the player. The row's URLs are stored as text in link, link2 and link3, and the
 * share, download and web-view handlers later read them back from there.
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

public class Adhm extends AppCompatActivity {
    /**
     * link, link2 and link3 hold the current entry's audio, pdf and page URLs. share,
     * dowenload_sound and dowenload_pdf read them back from their text rather than from the list.
     */
    TextView link, link2, link3, tvTitle, from, tvCurrentTime, tvTotalTime, tfreeg, text_dowen2, text_onwan;
    Button btn_close, share, share3,cap_khir, btn_back, btn_pause, btn_stop, btn_play, dowenload_fwaed,
            dowenload_sound, dowenload_pdf, btn_save, btn_close_web;
    EditText editText;
    WebView web;

    Typeface myfonts1,myfonts2,myfonts3,myfonts4,myfonts5;

    /**
     * Filled once in onCreate and handed by reference to the adapter, so a row position in
     * listView is the same index that onItemClick uses here.
     */
    ArrayList<listitemOnline2a> listitemOnline2as = new ArrayList<listitemOnline2a>();
    /**
     * The single player is reused for every track. It is reset between selections and reset again
     * in onDestroy.
     */
    MediaPlayer sound = new MediaPlayer();
    private SeekBar seekBar;

    ListView listView;
    ScrollView scrol_1;
    LinearLayout ly_1, ly_2;
    Animation anim1, anim2, anim3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qalebb);

        web = findViewById(R.id.web);
        // A wide viewport with an initial scale of 1 lets the bundled start page open zoomed out
        // to fit the width.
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


        myfonts1 = Typeface.createFromAsset(getAssets(), "fonts/Mohammad Laha_0.ttf");
        myfonts2 = Typeface.createFromAsset(getAssets(), "fonts/mohammad bold art 1_0.ttf");
        myfonts3 = Typeface.createFromAsset(getAssets(), "fonts/Mohamedamer_EBN-ELNILE_0.ttf");


        text_onwan.setTypeface(myfonts2);
        tvTitle.setTypeface(myfonts2);
        tvCurrentTime.setTypeface(myfonts2);
        tvTotalTime.setTypeface(myfonts2);


        String on = getResources().getString(R.string.name12);
        text_onwan.setText(on);


        // The five arrays are read in parallel by index, so each must hold at least as many
        // entries as URLsound12.
        String[] titles = getResources().getStringArray(R.array.Titles12);
        String[] photo = getResources().getStringArray(R.array.photo12);
        String[] soundUrls = getResources().getStringArray(R.array.URLsound12);
        String[] web_text = getResources().getStringArray(R.array.web_text12);
        String[] pdf = getResources().getStringArray(R.array.pdf12);


        // With five sound URLs, items 0 to 4 are each built from element i of every array.
        for (int i = 0; i < soundUrls.length; i++) {
            listitemOnline2as.add(new listitemOnline2a(titles[i], photo[i], soundUrls[i], web_text[i], pdf[i]));
        }


        listAdapter adapter = new listAdapter(listitemOnline2as);
        listView.setAdapter(adapter);

        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guard keeps a second tap during playback from starting another polling
                // thread.
                if(!sound.isPlaying()){
                    Thread thread = new Thread(){
                        @Override
                        public void run() {
                            // Duration and position are both in milliseconds, so progress maps
                            // directly onto the playback position.
                            int totalduration = sound.getDuration();
                            seekBar.setMax(totalduration);

                            int currentposition = 0;
                            // Polls every 100 ms until the position reaches the duration or playback
                            // stops; a 300000 ms track takes about 3000 polls.
                            while (currentposition < totalduration && sound.isPlaying()){
                                try
                                {
                                    sleep(100);
                                    currentposition = sound.getCurrentPosition();
                                    seekBar.setProgress(currentposition);
                                }
                                catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };
                    // start() runs before thread.start() so that isPlaying() is already true when
                    // the loop first checks it; otherwise the thread could exit at once.
                    sound.start();
                    thread.start();
                }
            }
        });

        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing keeps the position, and the polling loop ends because isPlaying() turns
                // false. The next play tap starts a fresh thread from that point.
                sound.pause();
            }
        });
        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop is a pause plus a seek to 0 instead of MediaPlayer.stop(), which would
                // require preparing again before the next start().
                sound.pause();
                sound.seekTo(0);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the player. The polling thread's setProgress calls also
                // land here, and seeking on those would jump the player to its own position every
                // 100 ms.
                if(fromUser){
                    sound.seekTo(progress);
                }
                // Because this runs on every change, the time labels also refresh on each 100 ms
                // poll.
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
                // The duration is only known once preparation is done, so the labels are set here
                // before playback begins automatically.
                soundTime();
                Play_direct();
            }
        });
        sound.setOnErrorListener(new SoundErrorToast(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {


                // reset() returns the player to its idle state, the only state in which
                // setDataSource is accepted.
                sound.stop();
                sound.reset();

                view.setSelected(true);


                try
                {
                    // If this throws, the toast is shown and the title, links and page below keep
                    // the previous entry, since they are set only after the source succeeds.
                    sound.setDataSource(listitemOnline2as.get(position).getURLsound());
                    // prepareAsync() returns at once, so a slow stream doesn't hold up the screen;
                    // onPrepared above times and starts the track once it is ready.
                    sound.prepareAsync();

                    tvTitle.setText(listitemOnline2as.get(position).getTitles());
                    // These stored URLs are what share and the download handlers later read.
                    link.setText(listitemOnline2as.get(position).getURLsound());
                    link2.setText(listitemOnline2as.get(position).getPdf());
                    link3.setText(listitemOnline2as.get(position).getweb_text());

                    // The page URL is taken back from link3's text.
                    String web2 = link3.getText().toString();

                    web = findViewById(R.id.web);
                    web.getSettings().setUseWideViewPort(true);
                    web.setInitialScale(1);

                    web.getSettings().setJavaScriptEnabled(true);
                    web.getSettings().setBuiltInZoomControls(true);
                    web.getSettings().setDisplayZoomControls(false);

                    web.setWebViewClient(new WebViewClient());
                    // The entry's page loads now but is only brought into view by dowenload_fwaed.
                    web.loadUrl(web2);
                }
                catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Adhm.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
                }
            }
        });



    }  //  end onCreat
    /**
     * Converts milliseconds into minute and second text without zero padding. A duration of 185000
     * ms gives 185 s, shown as "3 : 5", and a progress of 65000 ms gives "1 : 5".
     */
    private void soundTime(){
        // The max is reset to the player's duration on every call, so the total stays correct
        // after a new track is prepared.
        seekBar.setMax(sound.getDuration());
        int soundfirsttime = seekBar.getMax() / 1000;
        int minute = soundfirsttime / 60;
        int second = soundfirsttime % 60;

        int secondtime =  seekBar.getProgress() / 1000;
        int minsoundsecondtime = secondtime / 60;
        int sendsoundsecondtime = secondtime % 60;

        tvTotalTime.setText(minute + " : " + second);
        tvCurrentTime.setText(minsoundsecondtime + " : " + sendsoundsecondtime);
    }

    /**
     * Builds a plain-text message from the title, audio URL, page URL, pdf URL and a store link,
     * then sends it with ACTION_SEND so the user chooses the receiving app.
     */
    public void share(View view) {
        String sh = tvTitle.getText().toString();
        String sh2 = link.getText().toString();
        String sh3 = link2.getText().toString();
        String sh4 = link3.getText().toString();

        Intent sharin = new Intent(Intent.ACTION_SEND);
        sharin.setType("text/plain");
        String shareBody = "عنوان الكتاب :\n" + sh + "\n______________"
                + "\nالرابط الصوتي:\n" + sh2 + "\n______________"
                + "\nالفوائد النصية:\n" + sh4 + "\n______________"
                + "\nرابط تحميل الكتاب:\n" + sh3 + "\n______________"
                + "\nتمت المشاركة من تطبيق حدوتة كتاب -مقروءة ومسموعة "
                + "\n" + "https://play.google.com/store/apps/details?id=com.CalviTo&hl=ar";

        sharin.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(sharin);
    }


    /**
     * Switches to the web view by showing it and its close button and hiding the list area.
     * btn_close_web undoes exactly these five visibility changes.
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
     * An empty link returns early, so nothing opens before an entry with a pdf URL has been
     * chosen.
     */
    public void dowenload_pdf(View view) {
        String link22 = link2.getText().toString();
        if (link22.isEmpty()) return;
        Intent intent_1 = new Intent(Intent.ACTION_VIEW);
        intent_1.setData(Uri.parse(link22));
        startActivity(intent_1);
    }

    public void dowenload_sound(View view) {
        String link111 = link.getText().toString();
        if (link111.isEmpty()) return;
        Intent intent_2 = new Intent(Intent.ACTION_VIEW);
        intent_2.setData(Uri.parse(link111));
        startActivity(intent_2);
    }

    /**
     * Adapter over the shared item list. Item ids are simply positions.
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
        public Object getItem(int pos) {
            return lis.get(pos);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int pos, View v, ViewGroup parent) {
            // A new row is inflated on every call, and the recycled view passed in is not reused.
            v = getLayoutInflater().inflate(R.layout.raw_item12,
                    null);
            TextView num = v.findViewById(R.id.num);
            TextView book_name = v.findViewById(R.id.book_name);

            // The num view shows the item's photo string.
            num.setText(lis.get(pos).getphoto());
            book_name.setText(lis.get(pos).getTitles());
            return v;
        }
    }
    /**
     * Opens Menu on top of this activity, which stays on the back stack.
     */
    public void btn_menu(View view) {
        Intent mainIntent = new Intent(this, Menu.class);
        startActivity(mainIntent);
    }

    /**
     * Playback stops at once rather than continuing until onDestroy resets the player.
     */
    public void btn_back(View view) {
        sound.stop();
        finish();
    }
    public void btn_close(View view) {
        close();
    }
    /**
     * Asks for confirmation before closing. "Yes" shows a farewell toast and finishes this
     * activity, while "No" only shows a welcome toast.
     */
    public void close() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Adhm.this);
        builder.setMessage("هل تريد الخروج من التطبيق؟");
        builder.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast toast =Toast.makeText(Adhm.this, "نستودعك الله الذي لا تضيع ودائعه", Toast.LENGTH_SHORT);
                // Text toasts can return a null view on newer Android releases, so the background
                // colour is set only when a view exists.
                if (toast.getView() != null)
                    toast.getView().setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            }
        });
        builder.setNegativeButton("لا", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast toast =Toast.makeText(Adhm.this, "مرحبا بك دوما ", Toast.LENGTH_SHORT);
                if (toast.getView() != null)
                    toast.getView().setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
        AlertDialog alertDialog_close = builder.create();
        alertDialog_close.show();
    }
    /**
     * Opens a messaging link to a fixed number, with a prefilled greeting, through ACTION_VIEW.
     */
    public void cap_khir(View view) {
        Intent sharin2 = new Intent(Intent.ACTION_VIEW);
        sharin2.setData(Uri.parse("https://wa.me/" + "+15550100000" + "?text= " + "السلام عليكم ورحمة الله وبركاته ...هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة " + "\n_______________"));
        startActivity(sharin2);
    }
    /**
     * Called from onPrepared, and works the same way as the play button's listener, so playback
     * starts as soon as the track is ready.
     */
    private void Play_direct() {
        if(!sound.isPlaying()) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    int totalduration = sound.getDuration();
                    seekBar.setMax(totalduration);

                    int currentposition = 0;
                    // The loop ends when the position reaches the duration or playback stops, for
                    // example after a pause. That is why every new start needs its own thread.
                    while (currentposition < totalduration && sound.isPlaying()) {
                        try {
                            sleep(100);
                            currentposition = sound.getCurrentPosition();
                            seekBar.setProgress(currentposition);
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
