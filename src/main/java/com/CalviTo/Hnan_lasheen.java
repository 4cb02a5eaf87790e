/*
 * An Android screen that lists book entries built from parallel string-array resources, streams
 * the chosen entry's audio through one shared MediaPlayer and shows its web text in a WebView.
 * Tapping a row resets the player, gives it the entry's audio URL and prepares it asynchronously.
 * The prepared callback fills the time labels and starts playback with a thread that polls the
 * position into the seek bar. The TextViews link, link2 and link3 hold the current entry's audio,
 * PDF and web-text URLs, and the share and open-link handlers read them back from there. Play,
 * pause, stop and seek all act on the same player, and onDestroy resets it.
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

public class Hnan_lasheen extends AppCompatActivity{

    TextView text_onwan,text_dowen2;
    Typeface myfonts1, myfonts2,myfonts3, myfonts5,myfonts4;
    Button btn_play,btn_stop,btn_pause,btn_close,share,dowenload_pdf,dowenload_sound,dowenload_fwaed,cap_khir;
    Button btn_back;
    ListView listView;
    /**
     * Entries in resource order. The adapter keeps this same list reference, so the list index
     * clicked in the ListView maps straight to an entry here.
     */
    ArrayList<listitemOnline2a> listitemOnline2as = new ArrayList<>();
    /**
     * One player reused for every track. Its state machine sets the order of calls: it must be
     * idle (after reset) before setDataSource, and prepared before start, pause or seekTo.
     */
    MediaPlayer sound = new MediaPlayer();
    private SeekBar seekBar;
    /**
     * link, link2 and link3 act as storage for the selected entry's audio, PDF and web-text URLs.
     * While one is empty, the matching open-link handler returns without starting anything.
     */
    TextView from,tfreeg,link,link2,link3,tvTitle,tvCurrentTime,tvTotalTime;
    WebView web;
    Button btn_close_web,btn_save,share3;
    EditText editText;
    TextView text_view_total;
    ScrollView scrol_1;
    LinearLayout ly_1,ly_2;
    Animation anim2,anim3,anim1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qalebb);
            // Until a row is tapped the WebView shows a bundled asset page. Wide viewport with
            // initial scale 1 lets the page fit to the screen width.
            web = findViewById(R.id.web);
            web.getSettings().setUseWideViewPort(true);
            web.setInitialScale(1);
            web.getSettings().setJavaScriptEnabled(true);
            web.setWebViewClient(new WebViewClient());
            web.loadUrl("file:///android_asset/st1.htm");

        // Views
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

        // TextViews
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

        // Animation
        anim2 = AnimationUtils.loadAnimation(this, R.anim.slide_bottom);
        anim3 = AnimationUtils.loadAnimation(this, R.anim.slide_top);
        listView.setAnimation(anim3);


        // Fonts
        myfonts1 = Typeface.createFromAsset(getAssets(), "fonts/Mohammad Laha_0.ttf");
        myfonts2 = Typeface.createFromAsset(getAssets(), "fonts/mohammad bold art 1_0.ttf");
        myfonts3 = Typeface.createFromAsset(getAssets(), "fonts/Mohamedamer_EBN-ELNILE_0.ttf");

        text_onwan.setTypeface(myfonts2);
        tvTitle.setTypeface(myfonts2);
        tvCurrentTime.setTypeface(myfonts2);
        tvTotalTime.setTypeface(myfonts2);

        // title
        String name = getResources().getString(R.string.name15);
        text_onwan.setText(name);

        // The five arrays are parallel: index i in each describes the same entry. The loop runs to
        // URLsound.length, so each other array must be at least that long. For example, 10 sounds
        // and 9 titles throws ArrayIndexOutOfBoundsException at i = 9, while extra elements in
        // longer arrays are ignored.
        String[] Titles = getResources().getStringArray(R.array.Titles15);
        String[] photo = getResources().getStringArray(R.array.photo15);
        String[] URLsound = getResources().getStringArray(R.array.URLsound15);
        String[] web_text = getResources().getStringArray(R.array.web_text15);
        String[] pdf = getResources().getStringArray(R.array.pdf15);

        // build the list items
        for(int i =0 ; i<URLsound.length ; i++){
            listitemOnline2a item = new listitemOnline2a(Titles[i], photo[i], URLsound[i], web_text[i],pdf[i]);
            listitemOnline2as.add(item);
        }
        listAdapter adapter = new listAdapter(listitemOnline2as);
        listView.setAdapter(adapter);


        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored while already playing, so repeated taps don't start a second polling
                // thread.
                if(!sound.isPlaying()){
                   Thread background = new Thread(){

                        @Override
                        public void run() {
                            // The duration is read once as the loop bound. For a 180000 ms track
                            // the thread wakes about 1800 times at 100 ms each until the position
                            // reaches it or playback stops.
                            int total = sound.getDuration();
                            seekBar.setMax(total);

                            int current = 0;
                            // Polls every 100 ms and ends once the position reaches the duration
                            // read at start, or playback stops.
                            while (current < total && sound.isPlaying()){
                                try {
                                    sleep(100);
                                    current = sound.getCurrentPosition();
                                    // setProgress here fires onProgressChanged with fromUser
                                    // false, which refreshes the time labels without seeking.
                                    seekBar.setProgress(current);
                                }catch (InterruptedException e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    };
                    sound.start();
                    background.start();
                }
            }
        });

        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The polling thread sees isPlaying() turn false and ends; pressing play later
                // starts a fresh thread.
                sound.pause();
            }
        });
        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pause plus seekTo(0) is used instead of stop() so the player stays prepared;
                // after stop() it would need preparing again before play could work.
                sound.pause();
                sound.seekTo(0);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user drags seek the player. Progress set by the polling thread arrives with
                // b false, so it never feeds back into a seek.
                if(b){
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
                // soundTime() sets the seek bar maximum to the new track's duration before
                // Play_direct() starts playback and the polling.
                soundTime();
                Play_direct();
            }
        });
        sound.setOnErrorListener(new SoundErrorToast(this));
        // list
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // stop() then reset() returns the player to idle whatever its current state.
                // setDataSource is only accepted in idle, so skipping these would make a second
                // selection fail.
                sound.stop();
                sound.reset();
                view.setSelected(true);

                try {
                    sound.setDataSource(listitemOnline2as.get(i).getURLsound());
                    // prepareAsync() returns at once, so a slow stream doesn't hold up the screen;
                    // onPrepared above times and starts the track once it is ready.
                    sound.prepareAsync();
                    // The labels and link fields are set right after prepareAsync, before the
                    // track is ready. If setDataSource throws, these lines are skipped and the
                    // previous entry's values remain.
                    tvTitle.setText(listitemOnline2as.get(i).getTitles());
                    link.setText(listitemOnline2as.get(i).getURLsound());
                    link2.setText(listitemOnline2as.get(i).getPdf());
                    link3.setText(listitemOnline2as.get(i).getweb_text());


                    // The web-text URL is read back from link3, which was just set from the same
                    // entry, and the WebView then gets zoom gestures without on-screen zoom
                    // buttons.
                    String text = link3.getText().toString();
                    web = findViewById(R.id.web);
                    web.getSettings().setUseWideViewPort(true);
                    web.setInitialScale(1);
                    web.getSettings().setJavaScriptEnabled(true);
                    web.getSettings().setBuiltInZoomControls(true);
                    web.getSettings().setDisplayZoomControls(false);
                    web.setWebViewClient(new WebViewClient());
                    web.loadUrl(text);

                }catch (IOException e){
                    e.printStackTrace();
                    Toast.makeText(Hnan_lasheen.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
//seekBar
    private void soundTime() {
        // Converts milliseconds to minutes and seconds with integer division. For a 185000 ms
        // duration, tmp1 = 185, giving "3 : 5"; seconds are not zero-padded. A progress of 65000
        // ms shows "1 : 5".
        seekBar.setMax(sound.getDuration());

        int tmp1 = seekBar.getMax() / 1000;
        int    total_m =tmp1/60;
        int    total_s = tmp1 % 60;

        int tmp2 = seekBar.getProgress() / 1000;
        int    CurrentTime_m =tmp2/60;
        int    CurrentTime_s =tmp2%60;

        tvTotalTime.setText(total_m+" : "+total_s);
        tvCurrentTime.setText(CurrentTime_m+" : "+CurrentTime_s);
    }

    public void share( View View)
    {

        // Builds one plain-text message from the title label and the three stored URLs, separated
        // by underline rows, and hands it to whichever app handles ACTION_SEND.
        String title = tvTitle.getText().toString();
        String URL1 = link.getText().toString();
        String URL2 = link2.getText().toString();
        String URL0=  link3.getText().toString();

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "عنوان الكتاب :\n"+title+"\n______________\n"
                + "الرابط الصوتي"+":\n"+URL1+"\n______________\n" +"الفوائد النصية"+":\n"+URL0+"\n______________"+"\n"+"رابط تحميل الكتاب"+":\n"
                +URL2+"\n______________\n"
                + "تمت المشاركة من تطبيق حدوتة كتاب -مقروءة ومسموعة"
                + " \n"+ "https://play.google.com/store/apps/details?id=com.CalviTo&hl=ar");

        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    public void dowenload_fwaed( View v)
    {
        // Shows the WebView full-screen by hiding the list and player panels. btn_close_web
        // reverses exactly these five views, so a view added to one method needs adding to the
        // other.
        web.setVisibility(View.VISIBLE);
        btn_close_web.setVisibility(View.VISIBLE);

        scrol_1.setVisibility(View.GONE);
        ly_1.setVisibility(View.GONE);
        ly_2.setVisibility(View.GONE);
    }
    public void btn_close_web( View v )
    {
        web.setVisibility(View.GONE);
        btn_close_web.setVisibility(View.GONE);

        scrol_1.setVisibility(View.VISIBLE);
        ly_1.setVisibility(View.VISIBLE);
        ly_2.setVisibility(View.VISIBLE);


    }


  public void dowenload_pdf( View View)
  {
      // Opens the stored PDF URL in whatever app handles ACTION_VIEW for that URI; nothing happens
      // before an entry has been chosen.
      String URL2 = link2.getText().toString();
      if (URL2.isEmpty()) return;
             Intent intent = new Intent(Intent.ACTION_VIEW);
             intent.setData(Uri.parse(URL2));
             startActivity(intent);
     }

    public void dowenload_sound( View View)
    {
        // Same as dowenload_pdf but for the stored audio URL.
        String URL1 = link.getText().toString();
        if (URL1.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(URL1));
        startActivity(intent);
    }

    public void btn_menu( View View)
    {Intent intent = new Intent(this, Menu.class);
        startActivity(intent);}
    public void btn_back( View view)
    {
        // Playback stops before the activity finishes; the player itself is reset later in
        // onDestroy.
        sound.stop();
        finish();
    }

    public void btn_close( View view)
    {
        close();
    }

    public void close()
    {
        // Asks for confirmation. "Yes" shows a centered toast and finishes this activity; "No"
        // only shows a toast and leaves the screen open.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("هل تريد الخروج من التطبيق؟") ;

        builder.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast toastWn = Toast.makeText(Hnan_lasheen.this, "نستودعك الله الذي لا تضيع ودائعه",Toast.LENGTH_SHORT);
                // getView() can return null for text toasts on newer Android versions, so the
                // background color is set only when a view exists.
                if (toastWn.getView() != null)
                    toastWn.getView().setBackgroundColor(Color.parseColor("#a2cde8"));
                toastWn.setGravity(Gravity.CENTER,0,0);
                toastWn.show();
                finish();
            }
        });

        builder.setNegativeButton("لا", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast toastWe = Toast.makeText(Hnan_lasheen.this, "مرحبا بك دوما ", Toast.LENGTH_SHORT);
                if (toastWe.getView() != null)
                    toastWe.getView().setBackgroundColor(Color.parseColor("#a2cde8"));
                toastWe.setGravity(Gravity.CENTER,0,0);
                toastWe.show();

            }
        });

        //Creating dialog box
        AlertDialog dialog  = builder.create();
        dialog.show();

    }



    public void cap_khir( View view)
    {
        // Builds a wa.me chat link with a prefilled greeting and opens it through ACTION_VIEW, so
        // the system picks the app that handles it.
        String url = "https://wa.me/+15550100000" + "?text= " + "السلام عليكم ورحمة الله وبركاته ..." + "هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة"
                + " " + "\n_______________";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }



    // list adapter
    class listAdapter extends BaseAdapter{
        /**
         * Replaced by the constructor argument; the adapter then reads the activity's own list
         * rather than a copy.
         */
        ArrayList<listitemOnline2a> lis = new ArrayList<>();

        public listAdapter(ArrayList<listitemOnline2a> lis){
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the recycled view passed in is not reused.
            // Inflating with a null parent means the row root's layout parameters are not applied.
            view = getLayoutInflater().inflate(R.layout.raw_item15, null);
            TextView num = view.findViewById(R.id.num);
            TextView name = view.findViewById(R.id.book_name);
            // The num field shows the entry's photo string, and book_name shows its title.
            num.setText(lis.get(i).getphoto());
            name.setText(lis.get(i).getTitles());
            return view;
        }

        @Override
        public long getItemId(int i) {
            // The id is the position itself, matching the index used in onItemClick.
            return i;
        }

    }


    // starts playback and tracks its progress on the seek bar
    private void Play_direct() {
        // Same start-and-poll logic as the play button; it runs from onPrepared so a selected
        // track starts without a tap. A change to one copy needs the same change in the other.
        if(!sound.isPlaying()){
            Thread background = new Thread(){

                @Override
                public void run() {
                    // The duration comes from the freshly prepared track, so the loop bound and
                    // seek bar maximum match the new entry.
                    int total = sound.getDuration();
                    seekBar.setMax(total);

                    int current = 0;
                    while (current < total && sound.isPlaying()){
                        try {
                            sleep(100);
                            current = sound.getCurrentPosition();
                            seekBar.setProgress(current);
                        }catch (InterruptedException e){
                            e.printStackTrace();
                        }
                    }
                }
            };
            sound.start();
            background.start();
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
