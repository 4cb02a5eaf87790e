/*
 * Plays a list of audio tracks built from parallel string-array resources, with a seek bar and
 * elapsed and total time labels, and shows a matching page in a WebView. onCreate builds the list,
 * wires the buttons and the one MediaPlayer; tapping a row resets the player, prepares the row's
 * stream asynchronously, and writes the row's audio, PDF and page addresses into the link
 * TextViews. Those TextViews are the state the share, download and page handlers later read, so
 * they reflect whichever row was tapped last. Each playback start launches a thread that polls the
 * position into the seek bar, and the seek bar listener turns that progress into the time labels.
 * Other handlers swap the list panels for the WebView and back, and the exit dialog, back button
 * and onDestroy end the activity and stop or reset the player.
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

public class Ahlam extends AppCompatActivity {
    Typeface myfonts1,myfonts2,myfonts3,myfonts4,myfonts5;
    EditText editText;
    WebView web;
    ListView listView;
    Button btn_play,btn_pause,btn_stop,btn_close,share,share3,dowenload_sound,dowenload_pdf,btn_save,
            dowenload_fwaed,cap_khir,btn_back,btn_close_web;
    TextView tvTitle,tvCurrentTime,tvTotalTime,text_onwan,text_dowen2,tfreeg,from,link,link2,link3,text_view_total;
    private SeekBar seekBar;
    /**
     * The single player reused for every track; a row tap resets it and loads a new source rather
     * than creating another instance, and onDestroy resets it.
     */
    MediaPlayer sound=new MediaPlayer();
    Animation anim1,anim2,anim3;
    LinearLayout ly_1,ly_2;
    ScrollView scrol_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qalebb);
        web=findViewById(R.id.web);
        web.getSettings().setUseWideViewPort(true);

        // With the wide viewport, a 1 percent initial scale opens the page zoomed out as far as
        // the WebView allows, so its full width fits on screen.
        web.setInitialScale(1);

        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        // A bundled asset page is shown until a row is tapped and replaces it with that row's
        // page.
        web.loadUrl("file:///android_asset/st1.htm");
        scrol_1=findViewById(R.id.scrol_1);
        ly_1=findViewById(R.id.ly_1);
        ly_2=findViewById(R.id.ly_2);
        listView=findViewById(R.id. listView);
        seekBar=findViewById(R.id.seekBar);
        btn_play=findViewById(R.id.btn_play);
        btn_pause=findViewById(R.id.btn_pause);
        btn_stop=findViewById(R.id.btn_stop);
        btn_close=findViewById(R.id.btn_close);
        share=findViewById(R.id.share);
        dowenload_sound=findViewById(R.id.dowenload_sound);
        dowenload_pdf=findViewById(R.id.dowenload_pdf);
        dowenload_fwaed=findViewById(R.id.dowenload_fwaed);
        btn_back=findViewById(R.id.btn_back);
        btn_close_web=findViewById(R.id.btn_close_web);
        text_onwan=findViewById(R.id. text_onwan);
        text_dowen2=findViewById(R.id. text_dowen2);
        from=findViewById(R.id. from);
        tfreeg=findViewById(R.id.tfreeg);
        link=findViewById(R.id.link);
        link2=findViewById(R.id.link2);
        link3=findViewById(R.id.link3);
        tvTitle=findViewById(R.id.tvTitle);
        tvCurrentTime=findViewById(R.id.tvCurrentTime);
        tvTotalTime=findViewById(R.id.tvTotalTime);
        anim2 = AnimationUtils.loadAnimation(this,R.anim.slide_bottom);
        anim3 = AnimationUtils.loadAnimation(this,R.anim.slide_top);
        listView.setAnimation(anim3);
        myfonts1 = Typeface.createFromAsset(getAssets(), "fonts/Mohammad Laha_0.ttf");
        myfonts2 = Typeface.createFromAsset(getAssets(), "fonts/mohammad bold art 1_0.ttf");
        myfonts3 = Typeface.createFromAsset(getAssets(), "fonts/Mohamedamer_EBN-ELNILE_0.ttf");

        text_onwan.setTypeface(myfonts2);
        tvTitle.setTypeface(myfonts2);
        tvCurrentTime.setTypeface(myfonts2);
        tvTotalTime.setTypeface(myfonts2);
        //get data from resources
        String onwan = getResources().getString(R.string.name11);
        text_onwan.setText(onwan);
        String[]Titles=getResources().getStringArray(R.array.Titles11);
        String[]photo=getResources().getStringArray(R.array.photo11);
        String[]URLsound=getResources().getStringArray(R.array.URLsound11);
        String[]web_text=getResources().getStringArray(R.array.web_text11);
        String[]pdf=getResources().getStringArray(R.array.pdf11);

        // The arrays are parallel: entry i of each describes the same track. The loop runs to
        // URLsound.length, so every other array needs at least that many entries or indexing
        // throws ArrayIndexOutOfBoundsException; extra entries in them are ignored.
        for (int i = 0; i < URLsound.length; i++)
            listitemOnline2as.add(new listitemOnline2a(Titles[i], photo[i],URLsound[i],web_text[i], pdf[i]));
        /* set this adabter to listview*/
        listAdapter Adapter = new listAdapter(listitemOnline2as);
        // The adapter wraps this same list object, so the position passed to onItemClick indexes
        // listitemOnline2as directly.
        listView.setAdapter(Adapter);

        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without this check, a tap while already playing would start a second polling
                // thread.
                if (!sound.isPlaying()) {
                    // Polls the position every 100 ms. The loop ends once the reported
                    // position reaches the duration read at start, or playback stops.
                    Thread thread=new Thread(){
                        @Override
                        public void run() {
                            // Duration is read once when the thread starts; for a 185000 ms track
                            // the loop runs at most about 1850 times at 100 ms each.
                            int Duration=sound.getDuration();
                            seekBar.setMax(Duration);
                            int mCurrentPosition=0;
                            while( mCurrentPosition<Duration && sound.isPlaying()){
                                try {sleep(100);
                                    mCurrentPosition=sound.getCurrentPosition();
                                    seekBar.setProgress(mCurrentPosition);

                                } catch (InterruptedException ex) {ex.printStackTrace(); }
                            }
                        }
                    };
                    // Starting playback before the thread means isPlaying is already true when the
                    // loop condition is first checked; in the other order the loop could end
                    // before its first pass.
                    sound.start();
                    thread.start();
                }
            }
        });

        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sound.pause();
            }
        });
        // Pausing and seeking to 0 keeps the player prepared, whereas MediaPlayer.stop() would
        // need another prepare before start; play then resumes from the beginning. The polling
        // loop also ends because isPlaying turns false.
        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sound.pause();
                sound.seekTo(0);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // b is true only for user drags. Progress set by the polling thread arrives with b
                // false, so it only refreshes the labels instead of seeking back to the position
                // just polled.
                if(b){   sound.seekTo(progress); }
                soundTime();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        // onPrepared runs once prepareAsync finishes, so getDuration returns the real length here
        // and the labels and autoplay can rely on it.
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
                // reset() returns the player to the idle state that setDataSource requires,
                // dropping whatever track was loaded before.
                sound.stop();
                sound.reset();
                view.setSelected(true);
                try {
                    sound.setDataSource(listitemOnline2as.get(position).getURLsound());
                    // prepareAsync() returns at once, so a slow stream doesn't hold up the screen;
                    // onPrepared above times and starts the track once it is ready.
                    sound.prepareAsync();
                    tvTitle.setText(listitemOnline2as.get(position).getTitles());
                    // These TextViews hold the row's audio, PDF and page addresses; share,
                    // dowenload_sound and dowenload_pdf read them back later.
                    link.setText(listitemOnline2as.get(position).getURLsound());
                    link2.setText(listitemOnline2as.get(position).getPdf());
                    link3.setText(listitemOnline2as.get(position).getweb_text());


                    String url1 = link3.getText().toString();
                    // The same settings are applied again, plus pinch zoom with the on-screen zoom
                    // buttons hidden.
                    web=findViewById(R.id.web);
                    web.getSettings().setUseWideViewPort(true);
                    web.setInitialScale(1);
                    web.getSettings().setJavaScriptEnabled(true);
                    web.getSettings().setBuiltInZoomControls(true);
                    web.getSettings().setDisplayZoomControls(false);
                    web.setWebViewClient(new WebViewClient());
                    // The row's web_text entry is loaded as an address into the WebView that
                    // dowenload_fwaed reveals.
                    web.loadUrl(url1);
                } catch (IOException e) {e.printStackTrace(); Toast.makeText(Ahlam.this, R.string.sound_error, Toast.LENGTH_SHORT).show();}
            }
        });
    }


    /**
     * Filled once in onCreate, in resource order; list positions double as row positions.
     */
    ArrayList<listitemOnline2a> listitemOnline2as = new ArrayList<listitemOnline2a>();
    /**
     * Shows each track as a row; getItemId returns the position itself, matching how onItemClick
     * looks up items.
     */
    class listAdapter extends BaseAdapter {
        ArrayList<listitemOnline2a> lis = new ArrayList<listitemOnline2a>();
        public listAdapter(ArrayList<listitemOnline2a> lis) {
            this.lis = lis;
        }
        @Override
        public int getCount() {  return lis.size();}
        @Override
        public Object getItem(int i) {  return lis.get(i);}
        @Override
        public long getItemId(int i) { return i; }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call; the num field shows the item's photo string and
            // book_name its title.
            View view1 = getLayoutInflater().inflate(R.layout.raw_item11,null);
            TextView num = view1.findViewById(R.id.num);
            TextView book_name = view1.findViewById(R.id.book_name);
            num.setText(lis.get(i).getphoto());
            book_name.setText(lis.get(i).getTitles());
            return view1;
        }
    }

    /**
     * Sets the seek bar max from the player on each call, then formats max and progress as minutes
     * and seconds with integer division and no zero padding: a duration of 185400 ms gives 185 s,
     * so "3 : 5".
     */
    private void soundTime() {
        seekBar.setMax(sound.getDuration());
        int currMinute = seekBar.getMax() / 1000; //convert milliseconds to seconds because 1000 millisecond is 1 second .
        int currSecond = currMinute % 60; // seconds left over after whole minutes
        currMinute = currMinute / 60; // whole minutes
//-----------------------------------
        int elapsedMinute = seekBar.getProgress() / 1000;
        int elapsedSeconds = elapsedMinute % 60;
        elapsedMinute = elapsedMinute / 60;

        tvTotalTime.setText(currMinute + " : " + currSecond);// set total time --------------
        tvCurrentTime.setText(elapsedMinute + " : " + elapsedSeconds);//current change position
    }
 /**
  * Builds one plain-text message from the title and the three link fields, separated by divider
  * lines, and hands it to the system share chooser; it carries whichever row was tapped last.
  */
 public void share(View v) {

    String title = tvTitle.getText().toString();
    String kitab = link.getText().toString();
    String epub = link2.getText().toString();
    String fwaaed = link3.getText().toString();
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("text/plain");
    shareIntent.putExtra(Intent.EXTRA_TEXT,

                    "عنوان الكتاب :"+"\n"+ title+
                    "\n"+"______________"+"\n" +"الرابط الصوتي:"+"\n" + kitab+
                    "\n"+"______________"+"\n" +"الفوائد النصية:"+"\n" + fwaaed
                    +"\n"+"______________"+"\n" +"رابط تحميل الكتاب:"+"\n" + epub

            +"\n"+"______________"+"\n" +"تمت المشاركة من تطبيق حدوتة كتاب -مقروءة ومسموعة " +"\n"+ "https://play.google.com/store/apps/details?id=com.CalviTo&hl=ar");
           startActivity(shareIntent);
}
    /*----***************** الفوائد النصية ****------*/
  public void dowenload_fwaed(View v) {
    // Shows the WebView and its close button over the screen by hiding the scroll view and both
    // panels; btn_close_web undoes exactly these five changes.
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
   String pdf=link2.getText().toString();
   // An empty address returns without starting a view intent.
   if (pdf.isEmpty()) return;
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(pdf));
    startActivity(intent);
}
   public void dowenload_sound(View v) {
    String sound1=link.getText().toString();
    // Same guard as dowenload_pdf: an empty audio address starts nothing.
    if (sound1.isEmpty()) return;
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(sound1));
    startActivity(intent);}
    public void btn_menu(View v) {
        // finish() is not called, so this activity stays below the menu and the player is left as
        // it is.
        startActivity(new Intent(this, Menu.class));
    }
    public void btn_back(View v) {
        // Stopping before finish ends the audio as the screen closes; onDestroy then resets the
        // player.
        sound.stop();
        finish();
    }
    public void btn_close(View v) {
        close();
    }

    /**
     * Asks for confirmation: the positive button shows a centered toast and finishes the activity,
     * while the negative button only shows a toast and leaves it open.
     */
    public void close() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("هل تريد الخروج من التطبيق؟");
        builder.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Toast toast= Toast.makeText(Ahlam.this, "نستودعك الله الذي لا تضيع ودائعه", Toast.LENGTH_SHORT);
                View view=toast.getView();
                // text toasts have no view on newer Android versions
                if (view != null) {
                    view.setBackgroundColor(Color.parseColor("#a2cde8"));
                }
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();

            }
        });
        builder.setNegativeButton("لا", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Toast toast= Toast.makeText(Ahlam.this, "مرحبا بك دوما ", Toast.LENGTH_SHORT);
                View view=toast.getView();
                if (view != null) {
                    view.setBackgroundColor(Color.parseColor("#a2cde8"));
                }
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    public void cap_khir(View view) {
       // Builds a messaging link with a prefilled greeting and opens it with ACTION_VIEW in
       // whatever app handles it.
       String url="https://wa.me/"+"+10000000000"+"?text= السلام عليكم ورحمة الله وبركاته ...هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة \n"+"_______________";
        Uri uri= Uri.parse(url);
        Intent intent=new  Intent(Intent.ACTION_VIEW,uri);
        startActivity(intent);
    }
    /*-----------------------play---------------------------*/
    private void Play_direct(){
        // Called from onPrepared once a tapped item is ready, so it starts playing without
        // pressing play.
        if (!sound.isPlaying()) {
            // Same polling loop as the play button; here getDuration is valid because this runs
            // from onPrepared.
            Thread thread=new Thread(){
                @Override
                public void run() {
                    int Duration=sound.getDuration();
                    seekBar.setMax(Duration);
                    int mCurrentPosition=0;
                    while( mCurrentPosition<Duration && sound.isPlaying()){
                        try {sleep(100);
                            mCurrentPosition=sound.getCurrentPosition();
                            seekBar.setProgress(mCurrentPosition);
                        } catch (InterruptedException ex) {ex.printStackTrace();}}}};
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
