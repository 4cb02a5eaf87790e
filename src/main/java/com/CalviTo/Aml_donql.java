/*
 * Shows a list of entries built from five string arrays, plays the audio of the tapped entry with
 * a SeekBar and time labels, and loads that entry's web page into a WebView. A row tap resets the
 * one shared MediaPlayer, starts an async prepare and copies the row's links into the link
 * TextViews. The prepared listener then sets the times and starts playback, and a polling thread
 * moves the SeekBar. The share, download and chat handlers later read the link TextViews back, so
 * they work with whichever row was tapped last. Layout-wired buttons switch between the list view
 * and the web view, open links in other apps, or close the screen.
 */
package com.CalviTo;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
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

public class Aml_donql extends AppCompatActivity {
    /**
     * Backing list for the adapter, filled once in onCreate with one entry per element of the
     * sound URL array.
     */
    ArrayList<listitemOnline2a> listitemOnline2as = new ArrayList<>();
    ScrollView scrol_1;
    LinearLayout ly_1,ly_2;
    ListView listView;
    /**
     * One player serves every row: each tap stops and resets it before giving it a new data
     * source, and onDestroy resets it.
     */
    MediaPlayer sound= new MediaPlayer();
    Button btn_play;
    Button btn_pause;
    Button btn_stop ;
    Button btn_save;
    Button btn_close;
    Button dowenload_sound;
    Button dowenload_pdf;
    Button cap_khir;
    TextView tvTitle , tvCurrentTime,tvTotalTime;
    WebView web;
    Button dowenload_fwaed;
    Button btn_back,btn_close_web;
    TextView text_dowen2,from;
    Typeface myfonts1, myfonts2,myfonts3,myfonts4,myfonts5;
    TextView text_onwan,tfreeg;
    TextView link,link2,link3;
    private SeekBar seekBar;
    Button share,share3;
    Animation anim1, anim2,anim3;
    TextView text_view_total;
    EditText editText;


    @Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_qalebb);


    // Until a row is tapped, the WebView shows a page bundled in the app's assets.
    web = findViewById(R.id.web);
    web.getSettings().setUseWideViewPort(true);
    web.setInitialScale(1);
    web.getSettings().setJavaScriptEnabled(true);
    web.setWebViewClient(new WebViewClient());
    web.loadUrl("file:///android_asset/st1.htm");
    scrol_1=findViewById(R.id.scrol_1);
    ly_1=findViewById(R.id.ly_1);
    ly_2=findViewById(R.id.ly_2);
    listView=findViewById(R.id.listView);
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
    text_onwan=findViewById(R.id.text_onwan);
    text_dowen2 =findViewById(R.id.text_dowen2);
    from =findViewById(R.id.from);
    tfreeg =findViewById(R.id.tfreeg);
    link=findViewById(R.id.link);
    link2=findViewById(R.id.link2);
    link3=findViewById(R.id.link3);
    tvTitle=findViewById(R.id.tvTitle);
    tvCurrentTime=findViewById(R.id.tvCurrentTime);
    tvTotalTime=findViewById(R.id.tvTotalTime);


    ///أنيمشن////
    anim2 = AnimationUtils.loadAnimation(this, R.anim.slide_bottom);
    anim3 = AnimationUtils.loadAnimation(this, R.anim.slide_top);
    listView.setAnimation(anim3);


    //////////////////الخطوط///////////////////////
    myfonts1=Typeface.createFromAsset(getAssets(),"fonts/Mohammad Laha_0.ttf");
    myfonts2=Typeface.createFromAsset(getAssets(),"fonts/mohammad bold art 1_0.ttf");
    myfonts3=Typeface.createFromAsset(getAssets(),"fonts/Mohamedamer_EBN-ELNILE_0.ttf");

    text_onwan.setTypeface(myfonts2);
    tvTitle.setTypeface(myfonts2);
    tvCurrentTime.setTypeface(myfonts2);
    tvTotalTime.setTypeface(myfonts2);


    Resources res=getResources();
    String name =res.getString(R.string.name29);
    text_onwan.setText(name);
    ///// للعنوان والصورة والروابط كيفية التعامل مع ////////
    String []  titles=getResources().getStringArray(R.array.Titles29);
    String [] imgs1 =getResources().getStringArray(R.array.photo29);
    String [] urls1 =getResources().getStringArray(R.array.URLsound29);
    String [] weblinks1=getResources().getStringArray(R.array.web_text29);
    String [] pdf1=getResources().getStringArray(R.array.pdf29);
    // The loop length comes from the sound URL array. The other four arrays need at least that
    // many elements or indexing throws ArrayIndexOutOfBoundsException, and any extra elements in
    // them are ignored.
    for (int i=0; i<urls1.length; i++){
        listitemOnline2a list=new listitemOnline2a(
                titles[i],imgs1[i],urls1[i],weblinks1[i],pdf1[i]);
        listitemOnline2as.add(list);
    }
    listAdapter adapter=new listAdapter(listitemOnline2as);
    listView.setAdapter(adapter);
    btn_play.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // While audio is already playing, pressing play does nothing, so a second polling
            // thread is never started for the same playback.
            if (!sound.isPlaying()){
                // Each setProgress in the loop fires onProgressChanged with fromUser false, which
                // calls soundTime, so the time labels follow the track.
                Thread thread=new Thread(){
                    @Override
                    public void run() {
                        int duration =sound.getDuration();
                        int position=0;
                        seekBar.setMax(duration);
                        // The thread polls every 100 ms and ends once the reported position
                        // reaches the duration read at start, or playback stops.
                        while (position<duration && sound.isPlaying()){
                            try {
                                sleep(100);
                                position=sound.getCurrentPosition();
                                seekBar.setProgress(position);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
                // The player starts before the thread so that isPlaying() is already true when the
                // loop condition is first checked; otherwise the loop could end at once.
                sound.start();
                thread.start();
            }

        }
    });

    btn_pause.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Pause keeps the current position, so a later play resumes from there.
            sound.pause();

        }
    });

    btn_stop.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stop is done as pause plus seek to zero, not MediaPlayer.stop(), because a stopped
            // player must be prepared again before start() works, and the play button never
            // prepares.
            sound.pause();
            sound.seekTo(0);
        }
    });

    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek the player; progress set by the polling thread arrives with
            // fromUser false, so it does not seek back onto itself.
            if (fromUser){
                sound.seekTo(progress);

            }
            // The labels are refreshed for user and thread changes alike.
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
            // soundTime runs first so the SeekBar max and the total label hold the new track's
            // duration before playback starts.
            soundTime();
            Play_direct();
        }
    });
    sound.setOnErrorListener(new SoundErrorToast(this));
    /// للنقر عل لصوت والفائدة وفتح الصفحة + مشاركة+وكذلك تحميل
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // reset() returns the player to the idle state, which setDataSource requires no matter
            // what the previous track was doing.
            sound.stop();
            sound.reset();
            view.setSelected(true);
            try {
                // If setDataSource throws IOException, the title, links and web page below are not
                // updated and still show the previous row.
                sound.setDataSource(listitemOnline2as.get(position).getURLsound());
                // prepareAsync() returns at once, so a slow stream doesn't hold up the screen;
                // onPrepared above times and starts the track once it is ready.
                sound.prepareAsync();
                tvTitle.setText(listitemOnline2as.get(position).getTitles());
                // These TextViews hold the row's URLs for later handlers, so share and both
                // downloads use the most recently tapped row.
                link.setText(listitemOnline2as.get(position).getURLsound());
                link2.setText(listitemOnline2as.get(position).getPdf());
                link3.setText(listitemOnline2as.get(position).getweb_text());
                String url=link3.getText().toString();
                // Besides the onCreate settings, this turns on pinch zoom and hides the on-screen
                // zoom buttons.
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
                Toast.makeText(Aml_donql.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
            }
        }
    });

}

    /////////// وقت الصوت/////////////////////
private void soundTime() {
    // The max is reset from the player on every call. For example, a 185000 ms track gives 185 s,
    // which is 3 min and 5 s and shows as "3 : 5".
    seekBar.setMax(sound.getDuration());
    int totalSeconds = seekBar.getMax() / 1000;
    int totalMinutes = totalSeconds / 60;
    int reminSec = totalSeconds % 60;
    // The current time uses the same arithmetic on the progress: 61500 ms gives 61 s and shows "1
    // : 1". Seconds are not zero-padded.
    int currentSeconds = seekBar.getProgress() / 1000;
    int currentMinutes = currentSeconds / 60;
    int reminCur = currentSeconds % 60;
    tvTotalTime.setText(totalMinutes + " : " + reminSec);
    tvCurrentTime.setText(currentMinutes + " : " + reminCur);


}
/////////////////////// زر مشاركة/////////////




public void share(View view){
    // All four values come from the TextViews filled by the last row tap; they are joined into one
    // plain-text message with labelled sections and divider lines and sent with ACTION_SEND.
    String title= tvTitle.getText().toString();
    String sound= link.getText().toString();
    String pdf= link2.getText().toString();
    String web= link3.getText().toString();
    Intent intent=new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_TEXT,
            "عنوان الكتاب :\n"+title+
                    "\n______________"
                    +"\nالرابط الصوتي:\n"+sound+
                    "\n______________"
                    +"\nالفوائد النصية:\n"+web+
                    "\n______________"
                    +"\nرابط تحميل الكتاب:\n"+pdf+
                    "\n______________"
                    +"\nتمت المشاركة من تطبيق حدوتة كتاب -مقروءة ومسموعة "
                    +"\nhttps://play.google.com/store/apps/details?id=com.CalviTo&hl=ar");
    startActivity(intent);

}


////////////////////// الفوائد النصية//////////////



public void dowenload_fwaed(View view) {

    // Shows the web view and hides the list and player containers; btn_close_web undoes exactly
    // these five visibility changes.
    web.setVisibility(View.VISIBLE);
    btn_close_web.setVisibility(View.VISIBLE);
    scrol_1.setVisibility(View.GONE);
    ly_1.setVisibility(View.GONE);
    ly_2.setVisibility(View.GONE);


}
/////////////////////////url btn_close_web/////////
public void btn_close_web(View view){
    web.setVisibility(View.GONE);
    btn_close_web.setVisibility(View.GONE);
    scrol_1.setVisibility(View.VISIBLE);
    ly_1.setVisibility(View.VISIBLE);
    ly_2.setVisibility(View.VISIBLE);


}

    public void dowenload_pdf(View view){
        String pdf= link2.getText().toString();
        // An empty link returns early, so no ACTION_VIEW intent is sent with an empty Uri.
        if (pdf.isEmpty()) return;
        Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(pdf));
        startActivity(intent);
    }


    public void dowenload_sound(View view){
            String sound= link.getText().toString();
            // Same early return as the PDF handler; a non-empty link opens in whatever app handles
            // its scheme.
            if (sound.isEmpty()) return;
            Intent intent=new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(sound));
            startActivity(intent);
    }

    public void btn_menu (View view){

    // Menu opens on top of this screen, which stays in the back stack.
    Intent intent=new Intent(this,Menu.class);
    startActivity(intent);
    }

    public void btn_back(View view){
    // Stopping before finish() ends the audio at once instead of waiting for onDestroy to reset
    // the player.
    sound.stop();
     finish();

}

    public void btn_close(View view){
        close();
    }
    /**
     * Pressing yes shows a farewell toast and then finishes this activity; pressing no only shows
     * a welcome toast.
     */
    public void close(){
        AlertDialog.Builder alert=new AlertDialog.Builder(this);
        alert.setMessage("هل تريد الخروج من التطبيق؟");
        alert.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                Toast toast=Toast.makeText(Aml_donql.this,
                        "نستودعك الله الذي لا تضيع ودائعه",Toast.LENGTH_SHORT);
                // On newer Android versions getView() on a text toast can return null, so the
                // background colour is applied only when a view exists.
                if (toast.getView() != null)
                    toast .getView().setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
                finish();

            }
        });

        alert.setNegativeButton("لا", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                Toast toast=Toast.makeText(Aml_donql.this,
                        "مرحبا بك دوما ", Toast.LENGTH_SHORT);
                if (toast.getView() != null)
                    toast .getView().setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            }
        });
        alert.create().show();
    }

    public void cap_khir(View view) {
        // Opens a chat link built from the number in a with a prefilled text query, handled by any
        // app that claims such links.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String a = "+10000000000";
        intent.setData(Uri.parse("https://wa.me/" + a + "?text= " +
                "السلام عليكم ورحمة الله وبركاته ..." +
                "هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة \n" +
                "_______________"));
        startActivity(intent);
    }



    ////////////////// Play directly ///////////
    private void Play_direct(){
        // Called from onPrepared, so a newly prepared track starts without a press. It uses the
        // same guard, start-before-thread order and polling loop as the play button.
        if (!sound.isPlaying()){
            Thread thread=new Thread(){
                @Override
                public void run() {
                    int duration =sound.getDuration();
                    int position=0;
                    seekBar.setMax(duration);
                    while (position<duration && sound.isPlaying()){
                        try {
                            sleep(100);
                            position=sound.getCurrentPosition();
                            seekBar.setProgress(position);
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


    /// ملء ليست فيو بالاسماء والصور////
    class listAdapter extends BaseAdapter{
        ArrayList<listitemOnline2a> lis = new ArrayList<>();
        public listAdapter(ArrayList<listitemOnline2a>lis){
            this.lis=lis;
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
            // The position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh row layout is inflated on every call, and the view passed in is not reused.
            view = getLayoutInflater().inflate(R.layout.raw_item29,null);
            TextView li1 =view.findViewById(R.id.num);
            TextView li2 =view.findViewById(R.id.book_name);
            li1.setText(lis.get(i).getphoto());
            li2.setText(lis.get(i).getTitles());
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
