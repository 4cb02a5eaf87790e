/*
 * Lists audio book items and plays the tapped one: resource string arrays are zipped into item
 * objects and shown in a ListView. A tap streams the item's sound URL through one shared
 * MediaPlayer and loads its page into a WebView. Once the track is prepared, its times are shown
 * and playback starts, while a background thread polls the position every 100 ms to move the seek
 * bar. The seek bar listener refreshes the minute/second labels and seeks when the user drags it.
 * Three TextViews hold the chosen item's sound, PDF and page links, which the share and download
 * handlers read back.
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

public class Islam_jmal extends AppCompatActivity {
    private SeekBar seekBar;
     TextView tvTitle,tvCurrentTime,tvTotalTime,from;
     Button btn_play,btn_pause,btn_stop,btn_save,btn_close,cap_khir,share,share3;
    /**
     * Filled once in onCreate from the resource arrays; the adapter and the row click handler use
     * this same list, so a row position indexes the matching item.
     */
    ArrayList<listitemOnline2a> listitemOnline2as=new ArrayList<listitemOnline2a>();
     /**
      * The one player for every track; each row tap stops and resets it before loading a new
      * source, so only one stream is held at a time.
      */
     MediaPlayer sound=new MediaPlayer();
    Animation anim1,anim2,anim3;
     ListView listView;
     EditText editText;
     LinearLayout ly_1,ly_2;
     Typeface myfonts1,myfonts2,myfonts3,myfonts4,myfonts5;
    TextView text_onwan,text_dowen2,link,link2,link3;
    TextView tfreeg,text_view_total;
     Button btn_close_web,dowenload_pdf,dowenload_fwaed,btn_back,dowenload_sound;
    WebView web;
    ScrollView  scrol_1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qalebb);

        web= findViewById(R.id.web);
        web.getSettings().setUseWideViewPort(true);
        web.setInitialScale(1);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        // Before any row is tapped the view shows this bundled page; a row tap later loads that
        // item's own page URL into the same view.
        web.loadUrl("file:///android_asset/st1.htm");
        scrol_1=findViewById(R.id.scrol_1);

        ly_1=findViewById(R.id.ly_1);ly_2=findViewById(R.id.ly_2);
       listView=findViewById(R.id.listView);btn_play=findViewById(R.id.btn_play);
        seekBar=findViewById(R.id.seekBar);
        btn_pause=findViewById(R.id.btn_pause);btn_stop=findViewById(R.id.btn_stop);
        btn_close=findViewById(R.id.btn_close);share=findViewById(R.id.share);
        dowenload_sound=findViewById(R.id.dowenload_sound);
        dowenload_pdf=findViewById(R.id.dowenload_pdf);
        dowenload_fwaed=findViewById(R.id.dowenload_fwaed);
        btn_back=findViewById(R.id.btn_back);
        btn_close_web=findViewById(R.id.btn_close_web);text_onwan=findViewById(R.id.text_onwan);
        text_dowen2=findViewById(R.id.text_dowen2);
        from=findViewById(R.id.from);

        tfreeg=findViewById(R.id.tfreeg);
        link=findViewById(R.id.link);
        link2=findViewById(R.id.link2);link3=findViewById(R.id.link3);
        tvTitle=findViewById(R.id.tvTitle);
        tvCurrentTime=findViewById(R.id.tvCurrentTime);
        tvTotalTime=findViewById(R.id.tvTotalTime);


        anim2= AnimationUtils.loadAnimation(this, R.anim.slide_bottom);
        anim3= AnimationUtils.loadAnimation(this, R.anim.slide_top);
        listView.setAnimation(anim3);
        myfonts1=Typeface.createFromAsset(getAssets(),"fonts/Mohammad Laha_0.ttf");
        myfonts2=Typeface.createFromAsset(getAssets(),"fonts/mohammad bold art 1_0.ttf");
        myfonts3=Typeface.createFromAsset(getAssets(),"fonts/Mohamedamer_EBN-ELNILE_0.ttf");
        text_onwan.setTypeface(myfonts2);
        tvTitle.setTypeface(myfonts2); tvCurrentTime.setTypeface(myfonts2); tvTotalTime.setTypeface(myfonts2); 
        String text_onwans=getResources().getString(R.string.name14);
        text_onwan.setText(text_onwans);
        String[] Titles14=getResources().getStringArray(R.array.Titles14);
        String[] photo14=getResources().getStringArray(R.array.photo14);
        String[] URLsound14=getResources().getStringArray(R.array.URLsound14);
        String[] web_text14=getResources().getStringArray(R.array.web_text14);
        String[] pdf14=getResources().getStringArray(R.array.pdf14);

        // The count comes from the sound array, so each of the other four arrays needs at least as
        // many entries or the loop throws ArrayIndexOutOfBoundsException; extra entries in them
        // are ignored.
        for (int i=0;i<URLsound14.length;i++){
            listitemOnline2as.add(new listitemOnline2a(Titles14[i],photo14[i],URLsound14[i],web_text14[i],pdf14[i]));
        }

        listAdapter m=new listAdapter(listitemOnline2as);  listView.setAdapter(m);

        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard skips a second start while audio is playing, so repeated taps don't
                // start extra polling threads.
                if (!sound.isPlaying())
                {
                 // keeps the seek bar in step with playback
                 Thread thread =new Thread(){
                    @Override
                    public  void run(){
                        // Duration is read once when the thread starts; the loop ends when the
                        // position reaches it or playback stops, so a pause ends this thread and
                        // the next play tap starts a fresh one.
                        int totalduration=sound.getDuration();
                        int currentPosition=0;
                        seekBar.setMax(totalduration);
                        while (currentPosition<totalduration && sound.isPlaying()){
                            try {

                                // Polling every 100 ms moves the bar about ten times a second.
                                sleep(100);
                                currentPosition =sound.getCurrentPosition();
                                seekBar.setProgress(currentPosition);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };sound.start();   thread.start(); }
            }
        });

        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {    sound.pause();     }
        });
        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  sound.pause(); sound.seekTo(0);      }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean user) {
                // Only user drags seek the player; progress set by the polling thread arrives with
                // user false and only refreshes the time labels.
                if (user){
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
        sound.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // soundTime runs before playback starts, so the total time is shown as soon as
                // the chosen item is ready.
                soundTime();
                Play_direct();
            }
        });
        sound.setOnErrorListener(new SoundErrorToast(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // reset() puts the player back in the idle state that setDataSource needs, dropping the
        // previous track.
        sound.stop();sound.reset();

                view.setSelected(true);
                try {
                    sound.setDataSource(listitemOnline2as.get(position).getURLsound());
                    // prepareAsync() returns at once, so a slow stream doesn't hold up the screen;
                    // onPrepared above times and starts the track once it is ready.
                    sound.prepareAsync();
                    tvTitle.setText(listitemOnline2as.get(position).getTitles());
                    // These three views store the current item's links for the share and download
                    // handlers; they keep the last tapped item's values.
                    link.setText(listitemOnline2as.get(position).getURLsound());
                    link2.setText(listitemOnline2as.get(position).getPdf());
                    link3.setText(listitemOnline2as.get(position).getweb_text());




                    // The page URL is read back from link3, which was just set from the tapped
                    // item.
                    String url=link3.getText().toString();


                    web=findViewById(R.id.web);

                    web.getSettings().setUseWideViewPort(true);
                    web.setInitialScale(1);
                    web.getSettings().setJavaScriptEnabled(true);

                    // Pinch zoom is on while the on-screen zoom buttons stay hidden.
                    web.getSettings().setBuiltInZoomControls(true);
                    web.getSettings().setDisplayZoomControls(false);
                    web.setWebViewClient(new WebViewClient());
                    web.loadUrl(url);


                } catch (IOException e) {
                    // If setDataSource throws, the title and link views keep the previous item's
                    // values, because they are set only after it succeeds.
                    e.printStackTrace();
                    Toast.makeText(Islam_jmal.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void soundTime() {
        // Max is reset to the duration on every call, so the labels follow the current track even
        // before a polling thread sets it.
        seekBar.setMax(sound.getDuration());
        // Times are in milliseconds: a duration of 185000 gives s1 185, then m1 3 and s1 5, shown
        // as "3 : 5" with no zero padding.
        int s1=seekBar.getMax()/1000;
        int m1=s1/60;s1=s1%60;
        // The current time is taken from the bar's progress, not from the player.
        int s=seekBar.getProgress()/1000;
        int m=s/60;s=s%60;
        tvTotalTime.setText(m1+" : "+s1);
        tvCurrentTime.setText(m+" : "+s);
    }

    private void Play_direct() {
        // Same start-and-poll steps as the play button, run when a tapped track becomes ready; the
        // guard avoids a second start if it is already playing.
        if (!sound.isPlaying())
        {
            Thread thread =new Thread(){
                @Override
                public  void run(){
                    int totalduration=sound.getDuration();
                    int currentPosition=0;
                    seekBar.setMax(totalduration);
                    while (currentPosition<totalduration && sound.isPlaying()){
                        try {
                            sleep(100);
                            currentPosition =sound.getCurrentPosition();
                            seekBar.setProgress(currentPosition);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };sound.start();   thread.start(); }
    }

    public void share(View view) {
        // All four values come from the title and link views, so the message describes the last
        // tapped item.
        String titleSh=tvTitle.getText().toString();
        String soundSh=link.getText().toString();
        String pdfSh=link2.getText().toString();
        String webSh=link3.getText().toString();

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // One plain-text body is built with a labeled section per value, separated by underscore
        // lines, then a closing line with the store link.
        sendIntent.putExtra(Intent.EXTRA_TEXT,"عنوان الكتاب :\n"+titleSh+"\n______________\nالرابط الصوتي:\n"+soundSh+"\n______________\nالفوائد النصية:\n"+webSh+"\n______________\nرابط تحميل الكتاب:\n"+pdfSh+"\n______________\n" +
                "تمت المشاركة من تطبيق حدوتة كتاب -مقروءة ومسموعة \nhttps://play.google.com/store/apps/details?id=com.CalviTo&hl=ar");
        sendIntent.setType("text/plain");

        startActivity(sendIntent);
    }

    public void dowenload_fwaed(View view) {
        // Shows the web page in place of the list by hiding the scroll view and both layouts;
        // btn_close_web reverses exactly these five visibility changes.
        web.setVisibility(View.VISIBLE);
        btn_close_web.setVisibility(View.VISIBLE);
        scrol_1.setVisibility(View.GONE);
        ly_1.setVisibility(View.GONE);
        ly_2.setVisibility(View.GONE);
    }
    /**
     * Adapter over the shared item list; getItemId returns the position itself.
     */
    class listAdapter extends BaseAdapter{
        ArrayList<listitemOnline2a> lis=new ArrayList<>();
        public listAdapter(ArrayList<listitemOnline2a> lis){
            // Keeps the caller's list reference, so the empty list from the field initializer is
            // replaced at once.
            this.lis=lis;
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
        public View getView(int position,View convertView,ViewGroup viewGroup) {
            // A new row is inflated on each call rather than reusing convertView; with a null
            // parent the row's root layout params from XML are not applied.
            View v1=getLayoutInflater().inflate(R.layout.raw_item14,null);
            TextView num=v1.findViewById(R.id.num);
            TextView book_name=v1.findViewById(R.id.book_name);
            // The photo string is shown as text in the number view, not loaded as an image.
            num.setText(lis.get(position).getphoto());
            book_name.setText(lis.get(position).getTitles());
            return v1;
        }
        @Override
        public long getItemId(int p2) {
            return p2;
        }
    }

    public void btn_close_web(View view) {
        web.setVisibility(View.GONE);
        btn_close_web.setVisibility(View.GONE);
        scrol_1.setVisibility(View.VISIBLE);
        ly_1.setVisibility(View.VISIBLE);
        ly_2.setVisibility(View.VISIBLE);
    }

    public void dowenload_pdf(View view) {
        String pdf=link2.getText().toString();
        // An empty link returns early, so no view intent is started with an empty URI.
        if (pdf.isEmpty()) return;

        Intent browserlink=new Intent(Intent.ACTION_VIEW);

        // Opens the link in whatever app handles ACTION_VIEW for that URI.
        browserlink.setData(Uri.parse(pdf));startActivity(browserlink);
    }

    public void dowenload_sound(View view) {
        String url=link.getText().toString();
        // Same early return as the PDF handler, for the sound link.
        if (url.isEmpty()) return;

        Intent browserlink=new Intent(Intent.ACTION_VIEW);

        browserlink.setData(Uri.parse(url));startActivity(browserlink);
    }

    public void btn_menu(View view) {
        // Menu opens on top of this activity, which stays on the back stack; playback is not
        // stopped here.
        startActivity(new Intent(this,Menu.class));
    }

    public void btn_back(View view) {
    // Playback stops before finish so the audio ends with the screen; onDestroy then resets the
    // player.
    sound.stop();
        finish();
    }

    public void btn_close(View view) { close();   }
    /**
     * Asks for confirmation: yes shows a farewell toast and finishes this activity, no shows a
     * greeting toast and changes nothing else.
     */
    public void close(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("هل تريد الخروج من التطبيق؟");
        builder.setPositiveButton("نعم",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Toast toast= Toast.makeText(Islam_jmal.this,"نستودعك الله الذي لا تضيع ودائعه",Toast.LENGTH_SHORT);
                        // Text toasts return a null view on newer Android versions, so the
                        // background color is set only when a view exists.
                        if (toast.getView() != null)
                            toast.getView().setBackgroundColor(Color.parseColor("#a2cde8"));
                        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                        // finish() ends only this activity, not others on the back stack.
                        finish();
                    }
                });
        builder.setNegativeButton("لا",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Toast toast= Toast.makeText(Islam_jmal.this,"مرحبا بك دوما ",Toast.LENGTH_SHORT);
                        if (toast.getView() != null)
                            toast.getView().setBackgroundColor(Color.parseColor("#a2cde8"));
                        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void cap_khir(View view) {
        String mobile="15550000000";
        String message =" السلام عليكم ورحمة الله وبركاته ..." +
                "هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة \n"+"_______________";

        // Builds a chat link from the fixed number with the message appended as query text, then
        // opens it through ACTION_VIEW.
        String url="https://wa.me/+"+mobile+"?text="+message;
        Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // reset() ends playback and frees the stream. A polling thread may still read the player
        // once before it ends, and a released player would throw there.
        sound.reset();
    }
}
