/*
 * Builds a list from four parallel string-array resources, plays the tapped row's audio stream
 * through one shared MediaPlayer and loads its linked document into a WebView. A row click resets
 * the player, sets the new source and prepares it asynchronously. When it is ready, onPrepared
 * refreshes the time labels and Play_direct starts playback plus a background thread that copies
 * the position into the SeekBar every 100 ms. The SeekBar listener seeks only on user drags and
 * refreshes the labels on every change. The link and link2 TextViews hold the last tapped row's
 * audio and document URLs, and share and the two open handlers read them back from there.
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
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

public class Mnwaat1 extends AppCompatActivity {
    ListView listView;
    Button cap_khir;
    Button btn_close;
    Button btn_back;
    Button btn_play;
    Button btn_stop;
    Button btn_pause;
    Button share;
    Button dowenload_sound;
    Button dowenload_pdf;
    Button share3;
    /**
     * One entry per index of the string arrays, filled in onCreate and passed by reference to the
     * adapter, so a clicked row's position indexes this list directly.
     */
    ArrayList<listitemOnline2> listitemOnline2s= new ArrayList<>();
    /**
     * A single player is reused for every row; each row click stops and resets it before loading a
     * new source, and onDestroy resets it.
     */
    MediaPlayer sound =new MediaPlayer();
    TextView text_onwan;
    TextView tvTitle;
    TextView text_view_total;
    TextView text_dowen2;
    TextView from;
    TextView tfreeg;
    TextView link;
    TextView link2;
    TextView tvCurrentTime;
    TextView tvTotalTime;
    private SeekBar seekBar;
    Animation anim2;
    Animation anim1,anim3;
    Typeface myfonts1;
    Typeface myfonts2;
    Typeface myfonts3;
    Typeface myfonts4;
    Typeface myfonts5;
    WebView web;
    EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qaleb);
        //web
        web=findViewById(R.id.web);
        // The wide viewport with initial scale 1 makes the bundled start page open zoomed out to
        // fit, and the plain WebViewClient keeps link navigation inside this view.
        web.getSettings().setUseWideViewPort(true);
        web.setInitialScale(1);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        web.loadUrl("file:///android_asset/st1.htm");
        listView=findViewById(R.id.listView);
        seekBar=findViewById(R.id.seekBar);
        btn_play=findViewById(R.id.btn_play);
        btn_pause=findViewById(R.id.btn_pause);
        btn_stop=findViewById(R.id.btn_stop);
        btn_close = findViewById(R.id.btn_close);
        share = findViewById(R.id.share);

        dowenload_sound = findViewById(R.id.dowenload_sound);
        dowenload_pdf = findViewById(R.id.dowenload_pdf);
        btn_back = findViewById(R.id.btn_back);
        text_onwan=findViewById(R.id.text_onwan);
        text_dowen2=findViewById(R.id.text_dowen2);
        tvTitle =findViewById(R.id.tvTitle);
        tvCurrentTime =findViewById(R.id.tvCurrentTime);
        tvTotalTime =findViewById(R.id.tvTotalTime);
        from =findViewById(R.id.from);
        tfreeg =findViewById(R.id.tfreeg);
        link=findViewById(R.id.link);
        link2=findViewById(R.id.link2);
        //Animation
        anim2 = AnimationUtils.loadAnimation(this,R.anim.slide_bottom);
        anim3 = AnimationUtils.loadAnimation(this,R.anim.slide_top);
        listView.setAnimation(anim3);
        myfonts1= Typeface.createFromAsset(getAssets(),"fonts/Mohammad Laha_0.ttf");
        myfonts2= Typeface.createFromAsset(getAssets(),"fonts/mohammad bold art 1_0.ttf");
        myfonts3= Typeface.createFromAsset(getAssets(),"fonts/Mohamedamer_EBN-ELNILE_0.ttf");
        tvTitle.setTypeface(myfonts2);
        text_onwan.setTypeface(myfonts2);
        tvCurrentTime.setTypeface(myfonts2);
        tvTotalTime.setTypeface(myfonts2);
        String name=getResources().getString(R.string.name34);
        text_onwan.setText(name);
        //string.xml
        String[] titles =getResources().getStringArray(R.array.Titles31);
        String[] photo =getResources().getStringArray(R.array.photo31);
        String[] URLsound =getResources().getStringArray(R.array.URLsound31);
        String[] pdf =getResources().getStringArray(R.array.pdf31);
        // The loop length comes from URLsound, so titles, photo and pdf each need at least as many
        // entries or the lookup throws ArrayIndexOutOfBoundsException; their extra entries are
        // ignored. For example, 10 sound URLs with 9 titles fails at i = 9.
        for(int i=0;i<URLsound.length;i++)
        {
            listitemOnline2s.add(new listitemOnline2( titles[i],photo[i],URLsound[i],pdf[i]));
        }
        listAdapter listit= new listAdapter(listitemOnline2s);//دمج listitemOnline2 مع listAdapter
        listView.setAdapter(listit);//دمج listView مع listAdapter

        //إجراء عملية تشغيل البرنامج play stop pause
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard stops a second tap during playback from starting another polling
                // thread; after a pause, start resumes from the paused position.
                if(!sound.isPlaying()){
                    Thread thread=new Thread(){
                        @Override
                        public void run() {
                            // The duration is read once, in milliseconds. The loop ends when the
                            // position reaches it or playback stops, and polls every 100 ms until then.
                            int total =sound.getDuration();
                            int current=0;
                            seekBar.setMax(total);
                            while (current<total && sound.isPlaying()){
                                try {
                                    sleep(100);
                                    current=sound.getCurrentPosition();
                                    // setProgress raises onProgressChanged with the user flag
                                    // false, so the time labels refresh without the player being
                                    // seeked.
                                    seekBar.setProgress(current);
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
        });
        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sound.pause();
            }
        });
        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause followed by seekTo(0) keeps the player prepared, so play can start again
                // at once; stop would require another prepare before start.
                sound.pause();
                sound.seekTo(0);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // b is true only for user drags. Progress set by the polling thread also arrives
                // here, and seeking on it would make playback jump back to the position it had
                // just reported.
                if(b){
                    sound.seekTo(i);
                }
                // Runs on every change, user or not, so the current-time label follows both
                // playback and dragging.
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
                // This is the only place a tapped track starts: the labels get the real duration
                // first, then Play_direct starts playback and polling.
                soundTime();
                Play_direct();
            }
        });
        sound.setOnErrorListener(new SoundErrorToast(this));
        //إجراء عملية onItemClick
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // stop then reset return the player to the idle state, which setDataSource
                // requires; without them a second row click would fail on a player that already
                // has a source.
                sound.stop();
                sound.reset();
                view.setSelected(true);
                try {
                    // The catch handles only setDataSource failing at once; errors during the
                    // asynchronous prepare go to the SoundErrorToast listener instead.
                    sound.setDataSource(listitemOnline2s.get(position).getURLsound());
                    // prepareAsync() returns at once, so a slow stream doesn't hold up the screen;
                    // onPrepared above times and starts the track once it is ready.
                    sound.prepareAsync();
                    // The title, audio URL and document URL are copied into the views, which later
                    // act as the current selection for share and the open buttons.
                    tvTitle.setText(listitemOnline2s.get(position).getTitles());
                    link.setText(listitemOnline2s.get(position).getURLsound());
                    link2.setText(listitemOnline2s.get(position).getPdf());

                    //PDF
                    String pdf=link2.getText().toString();
                    web=findViewById(R.id.web);
                    web.getSettings().setUseWideViewPort(true);
                    web.setInitialScale(1);
                    web.getSettings().setJavaScriptEnabled(true);
                    web.getSettings().setBuiltInZoomControls(true);
                    web.getSettings().setDisplayZoomControls(false);
                    web.setWebViewClient(new WebViewClient());
                    // The document replaces the start page in the same WebView, now with pinch
                    // zoom enabled and the on-screen zoom buttons hidden.
                    web.loadUrl(pdf);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Mnwaat1.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void soundTime(){//لـ SeekBar
        // Durations are in milliseconds and seconds are not zero-padded: 125000 ms gives totalTime
        // 125, munT 2 and secT 5, shown as "2 : 5".
        seekBar.setMax(sound.getDuration());
        int totalTime=seekBar.getMax()/1000;
        int munT=totalTime/60;
        int secT=totalTime%60;
        // Current time is taken from the bar's progress, not the player, so it shows whatever the
        // poller or a drag last set.
        int currentTime=seekBar.getProgress()/1000;
        int munC=currentTime/60;
        int secC=currentTime%60;

        tvTotalTime.setText(munT +" : "+secT );
        tvCurrentTime.setText(munC +" : "+secC );
    }

    public void share(View v){
        // The text comes from the three views, not the list, so it describes the last tapped row;
        // before any tap it holds the layout's initial text.
        String tvt=tvTitle.getText().toString();
        String tv=link.getText().toString();
        String tv2=link2.getText().toString();
        Intent intent=new Intent(Intent.ACTION_SEND );
        intent.setType("text/plain");
        // A plain-text ACTION_SEND intent lets the user pick the target app; the message joins the
        // title, audio link and document link with separator lines.
        intent.putExtra(Intent.EXTRA_TEXT,"عنوان الكتاب :\n" +tvt+
                 "\n"+"______________"+"\n"+"الرابط الصوتي:"+"\n"+ tv+
                "\n"+"______________"+"\n"+"الفوائد النصية:"+"\n"+tv2+
                "\n"+"______________"+"\n" +"تمت المشاركة من تطبيق حدوتة كتاب -مقروءة ومسموعة "+
                "\n" +"https://play.google.com/store/apps/details?id=com.CalviTo&hl=ar"
                 );
        startActivity(intent);
    }


    public void dowenload_pdf(View v){
        String tv2=link2.getText().toString();
        // An empty link returns early, so no ACTION_VIEW is started with an empty Uri.
        if (tv2.isEmpty()) return;
        Intent intent1= new Intent(Intent.ACTION_VIEW);
        intent1.setData(Uri.parse(tv2));
        startActivity(intent1);
    }

    public void dowenload_sound(View v){
        String tv=link.getText().toString();
        // As with the document link, an empty audio link returns before any intent is built.
        if (tv.isEmpty()) return;
        Intent intent2= new Intent(Intent.ACTION_VIEW);
        intent2.setData(Uri.parse(tv));
        startActivity(intent2);
    }

    public void btn_menu(View v)
    {
       startActivity(new Intent(this,Menu.class));
    }

    public void btn_back(View v) {
        // The player stops before finish, so the stream does not keep playing after this screen
        // closes.
        sound.stop();
        finish();
    }

    public void btn_close(View v)
    {
        close();
    }
    public void close() {

        // Only the positive button finishes the activity. The negative one shows a toast, and the
        // dialog closes itself after either click.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("هل تريد الخروج من التطبيق؟");

        builder.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // When user click yes button then app will close

                Toast toast=Toast.makeText(Mnwaat1.this,"نستودعك الله الذي لا تضيع ودائعه", Toast.LENGTH_SHORT);
                View view=toast.getView();
                // getView() can return null for text toasts on newer Android releases, so the
                // background colour is set only when a view exists.
                if (view != null)
                    view.setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER_HORIZONTAL |Gravity.CENTER_VERTICAL, 0,0);
                toast.show();
                finish();

            }
        });

        builder.setNegativeButton("لا", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // If user click no then dialog box is canceled.
                Toast toast=Toast.makeText(Mnwaat1.this,"مرحبا بك دوما ", Toast.LENGTH_SHORT);
                View view=toast.getView();
                if (view != null)
                    view.setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER_HORIZONTAL |Gravity.CENTER_VERTICAL, 0,0);
                toast.show();
            }
        });

        AlertDialog alertDialog = builder.create();

        // Show the Alert Dialog box
        alertDialog.show();
    }
    public void cap_khir(View v) {
        // The chat link carries a prefilled message in its text query and is handed to whatever
        // app handles the URL.
        Intent intent=new Intent(Intent.ACTION_VIEW );
        String uri = "https://wa.me/+15550000000"+"?text= "+"السلام عليكم ورحمة الله وبركاته ..."+"هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة "+ "\n"+"_______________";
        intent.setData(Uri.parse(uri));
        startActivity(intent);
    }

    /**
     * Play_direct runs the same polling loop as the play button, but it is started from
     * onPrepared, so a tapped row plays without pressing play.
     */
    private void Play_direct(){//لـ SeekBar
        if(!sound.isPlaying()){
            Thread thread=new Thread(){
                @Override
                public void run() {
                    int total =sound.getDuration();
                    int current=0;
                    seekBar.setMax(total);
                    // Polling continues while the position stays below the duration read at thread
                    // start and the track plays.
                    while (current<total && sound.isPlaying()){
                        try {
                            sleep(100);
                            current=sound.getCurrentPosition();
                            seekBar.setProgress(current);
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

    ///إجتاء رقم عنصر وإسم عنصر  في listAdapter
    class listAdapter extends BaseAdapter {
        ArrayList<listitemOnline2> lis = new ArrayList<>();

        /**
         * The adapter keeps the activity's list reference, so count and rows follow that list.
         */
        public listAdapter(ArrayList<listitemOnline2> lis) {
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
            // The position doubles as the row id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row view is inflated on every call; the recycled view passed in is
            // overwritten, not reused.
            view = getLayoutInflater().inflate(R.layout.raw_item31, null);//دمج العرض

            TextView num = view.findViewById(R.id.num);
            TextView book_name = view.findViewById(R.id.book_name);
            // The number field shows the photo array entry for the row.
            num.setText(lis.get(i).getphoto());
            book_name.setText(lis.get(i).getTitles());


            return view;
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
