/*
 * Lists audio items built from parallel string-array resources, plays the chosen one through one
 * shared MediaPlayer, and loads its companion page in a WebView. Choosing a list item resets the
 * player, sets its source and prepares it asynchronously. The prepared listener then sizes the
 * seek bar, formats both time labels and starts playback with a thread that polls the position
 * into the seek bar. The views link and link2 hold the current item's audio and page URLs, and the
 * share and open handlers read them back from there. A saved current-time string lives in private
 * SharedPreferences: show_data restores it at creation and btn_save writes it.
 */
package com.CalviTo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class Aqad1 extends AppCompatActivity {
    /**
     * Items in resource order. The adapter is given this same list, and item clicks index into it
     * by list position.
     */
    ArrayList<listitemOnline2>listitemOnline2s=new ArrayList<>();
    ListView listView;
    Button btn_play,btn_stop,btn_pause,btn_close,btn_save,share,dowenload_sound,dowenload_pdf ,btn_back,cap_khir,share3;
    /**
     * One player serves every item: item clicks stop and reset it before reuse, and onDestroy
     * resets it.
     */
    MediaPlayer sound=new MediaPlayer();
    TextView text_onwan,text_dowen2,from,tfreeg,link,link2;
    EditText editText,tvTitle,tvCurrentTime,tvTotalTime;
    WebView web;
    private SeekBar seekBar;
    Animation anim1,anim2,anim3;
    Typeface myfonts1,myfonts2,myfonts3,myfonts4,myfonts5;
    SharedPreferences sharedPreferences1a;
    /**
     * These are the preference key for the saved time text and the preference file name. Reads and
     * writes must use these exact strings to find the same value.
     */
    static final String C_time ="cTkey1a ";
    static final String myreference1a ="myref1a ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qaleb1);
        web = findViewById(R.id.web);
        web.getSettings().setUseWideViewPort(true);
        // A 1 percent initial scale together with the wide viewport starts the page zoomed out,
        // fitted to its width.
        web.setInitialScale(1);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        web.loadUrl("file:///android_asset/st1.htm");
        listView=findViewById(R.id.listView);
        seekBar = findViewById(R.id.seekBar);
        btn_play =findViewById(R.id.btn_play);
        btn_pause =findViewById(R.id.btn_pause);
        btn_stop =findViewById(R.id.btn_stop);
        btn_close =findViewById(R.id.btn_close);
        btn_save =findViewById(R.id.btn_save);
        share=findViewById(R.id.share);
        dowenload_sound =findViewById(R.id.dowenload_sound);
        dowenload_pdf =findViewById(R.id.dowenload_pdf);
        btn_back =findViewById(R.id.btn_back);
        text_onwan=findViewById(R.id.text_onwan);
        text_dowen2=findViewById(R.id.text_dowen2);
        from=findViewById(R.id.from);
        tfreeg=findViewById(R.id.tfreeg);
        link=findViewById(R.id.link);
        link2=findViewById(R.id.link2);

        tvTitle=findViewById(R.id.tvTitle);
        tvCurrentTime=findViewById(R.id.tvCurrentTime);
        tvTotalTime=findViewById(R.id.tvTotalTime);
        // show_data must run after tvCurrentTime is found, since it writes the saved time into it.
        // It is also where sharedPreferences1a is opened, which btn_save later relies on.
        show_data();
        anim2= AnimationUtils.loadAnimation(Aqad1.this,R.anim.slide_bottom);
        anim3= AnimationUtils.loadAnimation(Aqad1.this,R.anim.slide_top);
        listView.setAnimation(anim3);
        myfonts1=Typeface.createFromAsset(getAssets(),"fonts/Mohammad Laha_0.ttf");
        myfonts2=Typeface.createFromAsset(getAssets(),"fonts/mohammad bold art 1_0.ttf");
        myfonts3=Typeface.createFromAsset(getAssets(),"fonts/Mohamedamer_EBN-ELNILE_0.ttf");
        text_onwan.setTypeface(myfonts2);
        tvTitle.setTypeface(myfonts2);
        tvCurrentTime.setTypeface(myfonts2);
        tvTotalTime.setTypeface(myfonts2);

        String name1 =getResources().getString(R.string.name1);
        text_onwan.setText(name1);
        String [] Titles=getResources().getStringArray(R.array.Titles1);
        String [] photo=getResources().getStringArray(R.array.photo1);
        String [] URLsound =getResources().getStringArray(R.array.URLsound1);
        String [] pdf =getResources().getStringArray(R.array.pdf1);
        // The count comes from URLsound1. The other three arrays are read with the same i, so each
        // needs at least that many entries or indexing throws ArrayIndexOutOfBoundsException.
        for (int i=0;i<URLsound.length;i++){
            listitemOnline2s.add(new listitemOnline2(Titles[i],
                    photo[i],
                    URLsound[i],
                    pdf[i]));
        }
        listAdapter adapter=new listAdapter(listitemOnline2s);
        listView.setAdapter(adapter);
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping when already playing keeps a second polling thread from being started
                // for the same track.
                if (!sound.isPlaying()){
                    // keeps the seek bar in step with playback
                    Thread thread = new Thread(){

                        @Override

                        public void run(){

                            // The duration is read once when the thread starts, and the loop ends
                            // when the position reaches it or playback stops.
                            int duration = sound.getDuration();

                            int amonth = 0;

                            seekBar.setMax(duration);

                            // Pause or stop makes isPlaying false and ends this loop, so each
                            // later press of play starts a fresh thread.
                            while (amonth < duration && sound.isPlaying()) {

                                try {

                                    // A 100 ms step moves the bar about ten times a second.
                                    sleep(100);

                                    amonth = sound.getCurrentPosition();

                                    seekBar.setProgress(amonth);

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
                // Pausing at the start, rather than stop(), keeps the player prepared, so play
                // starts the track again from its beginning.
                sound.pause();
                sound.seekTo(0);
            }

        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override

            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // b is true only for a user drag. Progress set by the polling thread also arrives
                // here, but only drags move the player, so playback is not sought back to where it
                // already is.
                if (b){

                    sound.seekTo(i);

                }
                // This runs on every change, so the time labels follow both drags and normal
                // playback.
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
                // Selecting an item starts playback as soon as it is ready, without waiting for
                // the play button.
                Play_direct();
            }
        });
        sound.setOnErrorListener(new SoundErrorToast(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // stop then reset puts the player in the idle state, which setDataSource requires,
                // whatever state the previous track left it in.
                sound.stop();
                sound.reset();
                view.setSelected(true);
                try {
                    sound.setDataSource(listitemOnline2s.get(i).getURLsound());

                    // prepareAsync() returns at once, so a slow stream doesn't hold up the screen;
                    // onPrepared above times and starts the track once it is ready.
                    sound.prepareAsync();
                    tvTitle.setText(listitemOnline2s.get(i).getTitles());
                    // The share and download handlers read their URLs back from these two views,
                    // so they always act on the last item whose source could be set.
                    link.setText(listitemOnline2s.get(i).getURLsound());
                    link2.setText(listitemOnline2s.get(i).getPdf());


                    String url=link2.getText().toString();

                    // The same WebView is looked up again and reconfigured, now with pinch zoom on
                    // and the on-screen zoom buttons hidden. It then loads the item's page URL
                    // taken from link2.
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
                    Toast.makeText(Aqad1.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The duration becomes the seek bar maximum, and both maximum and progress are formatted as
     * minutes and seconds with integer division. For example, 185000 ms gives 185 s, then 3 min
     * and 185 % 60 = 5 s, shown as "3 : 5". Seconds are not zero-padded, and milliseconds below a
     * whole second are dropped.
     */
    private  void soundTime(){
        seekBar.setMax(sound.getDuration());

        int totalSoundSecond = seekBar.getMax()/1000;

        int totalSoundMinutes = totalSoundSecond/60;

        totalSoundSecond = totalSoundSecond % 60;

        int currentSoundSecond = seekBar.getProgress()/1000;

        int currentSoundMinutes = currentSoundSecond/60;

        currentSoundSecond = currentSoundSecond % 60;

        tvTotalTime.setText(totalSoundMinutes+" : "+totalSoundSecond);

        tvCurrentTime.setText(currentSoundMinutes+" : "+currentSoundSecond);
    }

    /**
     * Called by name from the layout. It stores the time label text, not the player position, so
     * the saved value is exactly what was on screen. commit() writes synchronously before the
     * toast appears.
     */
    public void  btn_save(View v){
        String cTime =tvCurrentTime.getText().toString();
        SharedPreferences.Editor editor=sharedPreferences1a.edit();
        editor.putString(C_time,cTime);
        editor.commit();
        Toast toast = Toast.makeText(this, "تم حفظ بيانات آخر زيارة", Toast.LENGTH_SHORT);
        // getView can return null for a plain text toast on newer Android versions, so the colour
        // is applied only when a view exists.
        if (toast.getView() != null)
            toast.getView().setBackgroundColor(Color.parseColor("#2196F3"));
        toast.setGravity(Gravity.CENTER,0, 0);
        toast.show();
    }

    public void show_data()
    {

        sharedPreferences1a=getSharedPreferences(myreference1a, Context.MODE_PRIVATE);
        // A saved value replaces the label only if one exists. Otherwise the label keeps its
        // layout text.
        if(sharedPreferences1a.contains(C_time)){
            tvCurrentTime.setText(sharedPreferences1a.getString(C_time,""));
        }
    }

    /**
     * Builds a plain-text message from the title and both link views, so it reflects the last item
     * whose source was set. The chooser target is left to the system.
     */
    public  void share(View view){
        String txtname2 = tvTitle.getText().toString();
        String txtname3 = link.getText().toString();
        String txtname4 = link2.getText().toString();
        Intent intent =new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "عنوان الكتاب :"+"\n"+txtname2+
                "\n"+"______________"+"\n"
                +"الرابط الصوتي:"+"\n"+txtname3+
                "\n"+"______________"+"\n"
                +"الفوائد النصية:"+"\n"+txtname4+
                "\n"+"______________"+"\n"
                +"تمت المشاركة من تطبيق حدوتة كتاب -مقروءة ومسموعة "
                +"\n" +"https://play.google.com/store/apps/details?id=com.CalviTo&hl=ar");
        startActivity(intent);
    }

    public void dowenload_pdf(View view) {
        String txtname4= link2.getText().toString();
        // An empty link2 returns without starting anything. Otherwise the URL goes to whatever app
        // handles ACTION_VIEW for it.
        if (txtname4.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(txtname4));
        startActivity(intent);
    }

    public void dowenload_sound(View view) {
        String txt1= link.getText().toString();
        // Same as the page handler, but for the audio URL held in link.
        if (txt1.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(txt1));
        startActivity(intent);
    }

    public void btn_menu(View view){
        Intent intent =new Intent(this,Menu.class);
        startActivity(intent);
    }

    public void btn_back(View view) {
        // Stopping first ends playback before the activity finishes; otherwise the player keeps
        // running until onDestroy resets it.
        sound.stop();
        finish();
    }

    public void btn_close(View view){
        close();
    }
    /**
     * Asks for confirmation. Only the positive button finishes this activity; the negative one
     * shows a toast and leaves the screen open.
     */
    public void close() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("هل تريد الخروج من التطبيق؟");

        alertDialog.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Toast toast = Toast.makeText(Aqad1.this, "نستودعك الله الذي لا تضيع ودائعه", Toast.LENGTH_SHORT);
                if (toast.getView() != null)
                    toast.getView().setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER,0, 0);
                toast.show();
                finish();

            }

        });

        alertDialog.setNegativeButton("لا", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast toast = Toast.makeText(Aqad1.this, "مرحبا بك دوما ", Toast.LENGTH_SHORT);
                if (toast.getView() != null)
                    toast.getView().setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER,0, 0);
                toast.show();
            }
        });

        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    public void cap_khir(View view){
        String number ="+15550100000";
        String message="السلام عليكم ورحمة الله وبركاته ...هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة "+"\n"
                +"_______________";
        Intent intent =new Intent(Intent.ACTION_VIEW);
        // Builds a chat link to a fixed number with the message as its text query, then opens it
        // with ACTION_VIEW.
        String url ="https://wa.me/"+number+"?text= "+message;
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
    /**
     * Uses the same start-and-poll steps as the play button, but is called from onPrepared so a
     * newly prepared track begins at once. The isPlaying check keeps a second thread from starting
     * if playback is already running.
     */
    private void Play_direct(){
        if (!sound.isPlaying()){
            // keeps the seek bar in step with playback
            Thread thread = new Thread(){

                @Override

                public void run(){

                    int duration = sound.getDuration();

                    int amonth = 0;

                    seekBar.setMax(duration);

                    while (amonth < duration && sound.isPlaying()) {

                        try {

                            sleep(100);

                            amonth = sound.getCurrentPosition();

                            seekBar.setProgress(amonth);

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

    /**
     * Adapter over the list passed in. Each row shows the item's photo string as text in num and
     * its title in book_name.
     */
    class listAdapter extends BaseAdapter {
        ArrayList<listitemOnline2>lis=new ArrayList<>();
        public listAdapter(ArrayList<listitemOnline2> lis){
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
            // The position doubles as the row id.
            return i;
        }
        @Override
        public View getView(int i, View view,ViewGroup viewGroup) {
            // Each call inflates a new row, and the view passed in for reuse is not used.
            View view1=getLayoutInflater().inflate(R.layout.raw_item1, null);
            TextView num=view1.findViewById(R.id.num);
            TextView book_name=view1.findViewById(R.id.book_name);
            num.setText(lis.get(i).getphoto());
            book_name.setText(lis.get(i).getTitles());
            return  view1;
        }
    }

    @Override
    protected void onDestroy() {
        // Letting the superclass run first leaves the player untouched until the activity's own
        // teardown has begun.
        super.onDestroy();
        // reset() ends playback and frees the stream. A polling thread may still read the player
        // once before it ends, and a released player would throw there.
        sound.reset();
    }
}
