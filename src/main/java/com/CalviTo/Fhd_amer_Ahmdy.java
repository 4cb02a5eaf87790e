/*
 * Shows a list of items built from parallel resource arrays, where each item has a title, a label,
 * an audio URL, a web page URL and a PDF URL, and plays the chosen item's audio on one shared
 * MediaPlayer. Tapping a row resets that player onto the item's audio, prepares it asynchronously
 * and loads the item's page into the WebView. Once the player is prepared, it starts on its own,
 * and a background thread copies the playback position into the seek bar every 100 ms. The
 * selected item's URLs are written into the link TextViews, and the share, PDF and audio handlers
 * read them back from there. So those handlers act on whichever row was tapped last.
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

public class Fhd_amer_Ahmdy extends AppCompatActivity {
    ListView listView;
    LinearLayout ly_1,ly_2;
    ScrollView scrol_1;

   TextView tfreeg;
    Button  btn_back,share,share3,dowenload_pdf,dowenload_sound,dowenload_fwaed,btn_save,cap_khir;
    /**
     * These three views hold the selected item's audio, PDF and web URLs; share, dowenload_pdf,
     * dowenload_sound and the page load read the values back from them rather than from the list.
     */
    TextView link,link2,link3;
    /**
     * Filled once in onCreate; the adapter and the row click handler both index this same list by
     * position, so a row's position always maps to the same item.
     */
    ArrayList<listitemOnline2a> listitemOnline2as = new ArrayList<>();
    /**
     * The one player for the whole screen: the list click, the play, pause and stop buttons, the
     * seek bar, every polling thread and onDestroy all act on this object, and a track change only
     * happens through the stop, reset, setDataSource and prepareAsync sequence in onItemClick.
     */
    MediaPlayer sound = new MediaPlayer();
     Animation anim1,anim2,anim3;

    TextView text_onwan,text_view_total,text_dowen2,from;
    WebView web;
    Button   btn_close,btn_close_web;

    EditText editText;
  private SeekBar seekBar;
    Typeface myfonts1,myfonts2,myfonts3,myfonts4,myfonts5;
    TextView tvTitle;
    Button btn_play;
    Button btn_pause;
    Button btn_stop;
    TextView tvTotalTime;
    TextView tvCurrentTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qalebb);
        // Shows a bundled asset page before any row is chosen; the wide viewport with an initial
        // scale of 1 makes the page start zoomed out.
        web = findViewById(R.id.web);
        web.getSettings().setUseWideViewPort(true);
        web.setInitialScale(1);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        web.loadUrl("file:///android_asset/st1.htm");

        scrol_1 = findViewById(R.id.scrol_1);

        ly_1=findViewById(R.id.ly_1);
        ly_2=findViewById(R.id.ly_2);
        listView = findViewById(R.id.listView);
        seekBar = findViewById(R.id.seekBar);
        btn_play = findViewById(R.id.btn_play);
        btn_pause = findViewById(R.id.btn_pause);
        btn_stop = findViewById(R.id.btn_stop);
        btn_close=findViewById(R.id.btn_close);
        share = findViewById(R.id.share);
        dowenload_sound = findViewById(R.id.dowenload_sound);
        dowenload_pdf = findViewById(R.id.dowenload_pdf);
        dowenload_fwaed = findViewById(R.id.dowenload_fwaed);

        btn_back=findViewById(R.id.btn_back);
        btn_close_web=findViewById(R.id.btn_close_web);
        text_onwan=findViewById(R.id.text_onwan);
       text_dowen2=findViewById(R.id.text_dowen2);
       from=findViewById(R.id.from);
        tfreeg=findViewById(R.id.tfreeg);
        link = findViewById(R.id.link);
        link2 = findViewById(R.id.link2);
        link3 = findViewById(R.id.link3);
        tvTitle = findViewById(R.id.tvTitle);
        tvCurrentTime = findViewById(R.id.tvCurrentTime);
        tvTotalTime = findViewById(R.id.tvTotalTime);

        anim2 = AnimationUtils.loadAnimation(this, R.anim.slide_bottom);
        anim3 = AnimationUtils.loadAnimation(this, R.anim.slide_top);
        listView.setAnimation(anim3);
        //fonts
         myfonts1 = Typeface.createFromAsset(getAssets(), "fonts/Mohammad Laha_0.ttf");
         myfonts2 = Typeface.createFromAsset(getAssets(), "fonts/mohammad bold art 1_0.ttf");
         myfonts3 = Typeface.createFromAsset(getAssets(), "fonts/Mohamedamer_EBN-ELNILE_0.ttf");

        text_onwan.setTypeface(myfonts2);
        tvTitle.setTypeface(myfonts2);
        tvCurrentTime.setTypeface(myfonts2);
        tvTotalTime.setTypeface(myfonts2);

        String name =getResources().getString(R.string.name21);
        text_onwan.setText(name);
        // The five arrays are parallel, so index i of each describes row i.
        String[] Titles = getResources().getStringArray(R.array.Titles21);
        String[] photo = getResources().getStringArray(R.array.photo21);
        String[] URLsound = getResources().getStringArray(R.array.URLsound21);
        String[] web_text = getResources().getStringArray(R.array.web_text21);
        String[] pdf = getResources().getStringArray(R.array.pdf21);
        // The loop length comes from URLsound, so every other array needs at least that many
        // entries. For example, with 10 sound URLs and 9 titles, the call throws
        // ArrayIndexOutOfBoundsException at i = 9, and extra entries in the other arrays are
        // ignored.
        for (int i=0; i<URLsound.length;i++)
            listitemOnline2as.add(new listitemOnline2a(Titles[i],photo[i] ,URLsound[i],web_text[i],pdf[i]));

        listAdapter adapter = new listAdapter(listitemOnline2as);
        listView.setAdapter(adapter);

        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!sound.isPlaying()){
                    // keeps the seek bar in step with playback
                    Thread Thread_play = new Thread()
                    {
                        @Override
                        public void run() {
                            // Polls every 100 ms and ends once the position reaches the duration
                            // read at thread start, or playback stops.
                            int total = sound.getDuration();
                            int pro = 0;
                            seekBar.setMax(total);
                            while (pro < total && sound.isPlaying())
                            {
                                try {
                                    sleep(100);
                                    pro = sound.getCurrentPosition();
                                    seekBar.setProgress(pro);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    };
                    // start() runs before the thread starts, so the loop's first isPlaying() test
                    // sees true; in the other order the poller could exit at once.
                    sound.start();
                    Thread_play.start();
                }
            }
        });
        //Button pause
        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The running poller ends with the pause; play starts a new one.
                sound.pause();
            }
        });
        //Button stop
        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing and seeking to 0, rather than calling stop(), leaves the player
                // prepared, so play can restart the track without another prepare.
                sound.pause();
                sound.seekTo(0);
            }
        });
        //seekBar
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // b is true only for user drags; progress set by the polling thread skips the
                // seek, so playback is not moved to where it already is, but the time labels still
                // refresh.
                if (b){
                    sound.seekTo(i);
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
        sound.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // soundTime first sets the seek bar maximum from the now-known duration and fills
                // both labels; Play_direct then starts the track without a tap on play.
                soundTime();
                Play_direct();
            }
        });
        sound.setOnErrorListener(new SoundErrorToast(this));
        //list-item
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // reset() returns the player to the idle state, which setDataSource requires,
                // whatever track was loaded before.
                sound.stop();
                sound.reset();
                    view.setSelected(true);
                try {
                    sound.setDataSource(listitemOnline2as.get(position).getURLsound());
                    // prepareAsync() returns at once, so a slow stream doesn't hold up the screen;
                    // onPrepared above times and starts the track once it is ready.
                    sound.prepareAsync();

                    // These setText calls come after setDataSource, so if it throws, the title and
                    // links keep the previous item's values.
                    tvTitle.setText(listitemOnline2as.get(position).getTitles());
                    link.setText(listitemOnline2as.get(position).getURLsound());
                    link2.setText(listitemOnline2as.get(position).getPdf());
                    link3.setText(listitemOnline2as.get(position).getweb_text());

                    // The page URL is read back from link3, so the page that loads is exactly the
                    // text shown there.
                    String linkweb = link3.getText().toString();

                    // Configures the same WebView as onCreate, and also enables pinch zoom with
                    // the on-screen zoom buttons hidden.
                    web = findViewById(R.id.web);
                    web.getSettings().setUseWideViewPort(true);
                    web.setInitialScale(1);
                    web.getSettings().setJavaScriptEnabled(true);
                    web.getSettings().setBuiltInZoomControls(true);
                    web.getSettings().setDisplayZoomControls(false);
                    web.setWebViewClient(new WebViewClient());
                    web.loadUrl(linkweb);

                } catch (IOException e) {
                    // Only setDataSource throws IOException here; failures during the asynchronous
                    // prepare arrive later through the error listener set above.
                    e.printStackTrace();
                    Toast.makeText(Fhd_amer_Ahmdy.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }








    /**
     * Both labels come from the seek bar: the maximum is reset from the player's duration on each
     * call, and the progress is the last value set by the poller or a drag. Milliseconds are cut
     * to whole seconds, then split into minutes and seconds with no zero padding. For example,
     * 125000 ms gives 125 s and shows as "2 : 5", and a progress of 61500 shows as "1 : 1".
     */
    private void soundTime() {
        seekBar.setMax(sound.getDuration());
        int Tsec = seekBar.getMax();
        Tsec /=1000;
        int m = Tsec /60;
        int s= Tsec %60;
        int Csec = seekBar.getProgress();
        Csec /=1000;
        int ActM = Csec/60;
        int ActS = Csec%60;
        tvTotalTime.setText(m+" : "+s);
        tvCurrentTime.setText(ActM +" : "+ActS);
    }


    /**
     * Builds one plain-text message from the title and the three link fields, each under its own
     * heading and followed by an underscore divider, and sends it with ACTION_SEND. If no row has
     * been tapped yet, the message carries whatever those views held before.
     */
    public void share( View v) {

        String title = tvTitle.getText().toString();
        String url = link.getText().toString();
        String pdf = link2.getText().toString();
        String web_text = link3.getText().toString();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT,
                "عنوان الكتاب :" + "\n"

                        + title+"\n"+"______________"+"\n"
                        +"الرابط الصوتي:"+"\n"+ url+"\n"+"______________"+"\n"
                        +"الفوائد النصية:"+"\n"+ web_text+"\n"+"______________"+"\n"

                        +"رابط تحميل الكتاب:"+"\n"+ pdf+"\n"+"______________"+"\n"

                        +"تمت المشاركة من تطبيق حدوتة كتاب -مقروءة ومسموعة "+"\n"+"https://play.google.com/store/apps/details?id=com.CalviTo&hl=ar");
        startActivity(intent);

    }
    /**
     * Shows the web view and its close button and hides the three list panels. btn_close_web does
     * the exact inverse, so the two methods must keep touching the same five views.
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
     * An empty link2 means no PDF URL has been set, so nothing is launched. Otherwise ACTION_VIEW
     * hands the URL to another app, and startActivity throws ActivityNotFoundException if no app
     * can handle it.
     */
    public void dowenload_pdf(View view) {
        String pdf = link2.getText().toString();
        if (pdf.isEmpty()) return;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(pdf));
        startActivity(intent);
    }
    /**
     * Same pattern as dowenload_pdf, but it opens the audio URL stored in link.
     */
    public void dowenload_sound(View view) {

        String url = link.getText().toString();
        if (url.isEmpty()) return;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
    /**
     * Opens Menu on top of this screen without finishing it, so returning comes back here with the
     * player in whatever state it was left.
     */
    public void btn_menu(View view) {
        startActivity(new Intent(Fhd_amer_Ahmdy.this,Menu.class));


    }
    /**
     * Stops playback first, so the sound ends at once rather than when onDestroy resets the player.
     */
    public void btn_back(View view) {

     sound.stop();
        finish();


    }
    public void btn_close(View view) {
        close();
    }

    /**
     * Asks for confirmation before leaving. The positive button shows a centred toast and finishes
     * this activity, and the negative button only shows a toast. The getView null checks are
     * needed because text toasts on newer Android versions return no view, and in that case the
     * background colour is simply skipped.
     */
    public void close() {

        AlertDialog.Builder builder = new AlertDialog.Builder(Fhd_amer_Ahmdy.this);

        builder.setMessage("هل تريد الخروج من التطبيق؟");

        builder.setPositiveButton("نعم", new DialogInterface.OnClickListener() {

            @Override

            public void onClick(DialogInterface dialog, int which) {
                Toast toast = Toast.makeText(Fhd_amer_Ahmdy.this, "نستودعك الله الذي لا تضيع ودائعه", Toast.LENGTH_SHORT);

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
                Toast toast = Toast.makeText(Fhd_amer_Ahmdy.this, "مرحبا بك دوما ", Toast.LENGTH_SHORT);
                if (toast.getView() != null)
                    toast.getView().setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER, 0, 0);

                toast.show();
            }

        });

        AlertDialog alertDialog = builder.create();

        alertDialog.show();

    }
    /**
     * Builds a chat link whose text parameter carries a fixed greeting and opens it with
     * ACTION_VIEW, so the system picks the app that handles it.
     */
    public void cap_khir(View view) {
        String sms = "https://wa.me/+15550100100"+"?text="+" السلام عليكم ورحمة الله وبركاته ..."+"هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة "+"\n" + "_______________";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(sms));
        startActivity(intent);
    }
    //listAdapter

    class listAdapter extends BaseAdapter
    {
    /**
     * The constructor replaces this empty list with the caller's list object itself, so the rows
     * read the same list that onItemClick indexes.
     */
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
        // The row id is the position itself, which matches the id passed to onItemClick.
        return i;
    }
        @Override
        public View getView( int pos, View view, ViewGroup viewGroup) {

            // A new row is inflated on every call; the num view gets the item's photo string and
            // book_name gets its title.
            View v = getLayoutInflater().inflate ( R.layout.raw_item21, null );

            TextView txt_num = v.findViewById(R.id.num);
            TextView txt_Titles = v.findViewById(R.id.book_name);

            txt_num.setText(lis.get(pos).getphoto());
            txt_Titles.setText(lis.get(pos).getTitles());

            return v;
        }
    }
    /**
     * Called only from onPrepared, and repeats the play button's sequence: start before the
     * thread, with the loop ending once the position reaches the duration read at thread start or
     * playback stops.
     */
    private void Play_direct() {
        if (!sound.isPlaying()){
            // keeps the seek bar in step with playback
            Thread Thread_play = new Thread()
            {
                @Override
                public void run() {
                    int total = sound.getDuration();
                    int pro = 0;
                    seekBar.setMax(total);
                    while (pro < total && sound.isPlaying())
                    {
                        try {
                            sleep(100);
                            pro = sound.getCurrentPosition();
                            seekBar.setProgress(pro);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }
            };
            sound.start();
            Thread_play.start();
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
