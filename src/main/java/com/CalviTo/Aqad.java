/*
 * Shows one screen that lists audio items built from string-array resources, plays the chosen
 * item's sound stream and opens its page in a WebView. Tapping a row resets the shared
 * MediaPlayer, loads the item's stream and web link, and copies the item's title and links into
 * TextViews. The share, PDF, sound and web-page handlers later read those TextViews. Once
 * preparation finishes, onPrepared refreshes the time labels and starts playback together with a
 * thread that moves the SeekBar every 100 ms. The play, pause and stop buttons and the SeekBar
 * listener all act on that same player.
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

public class Aqad extends AppCompatActivity {

    Button btn_back,btn_close,share,cap_khir,btn_stop,btn_pause,btn_play,dowenload_fwaed,
            dowenload_pdf,dowenload_sound,btn_close_web;
    WebView web;
    TextView text_view_total,tfreeg,text_dowen2,from,text_onwan
            ,link,link2,link3,tvTitle,tvCurrentTime,tvTotalTime;
    Typeface myfonts1,myfonts2,myfonts3,myfonts4,myfonts5;
    EditText editText;
    ListView listView;
    Animation anim1,anim2,anim3;
    ScrollView scrol_1;
    LinearLayout ly_2,ly_1;


    /**
     * One entry per list row, in resource-array order, so a row's position indexes straight into
     * this list.
     */
    ArrayList<listitemOnline2a> listitemOnline2as =new ArrayList<>();

    Button btn_save;


    // بدأ المشغل الصوتي
    MediaPlayer sound = new MediaPlayer();
    // مكون تقدم صوتي
    private SeekBar seekBar;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qalebb);

        // webview
        web  = findViewById(R.id.web);
        // A wide viewport with initial scale 1 shows the local asset page zoomed out to fit the
        // screen width; a row tap later loads a different page into the same view.
        web.getSettings().setUseWideViewPort(true);
        web.setInitialScale(1);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        web.loadUrl("file:///android_asset/st1.htm");

        scrol_1= findViewById(R.id.scrol_1);
        ly_1= findViewById(R.id.ly_1);
        ly_2= findViewById(R.id.ly_2);

        //ListView
        listView = findViewById(R.id.listView);

        // مكون تقدم صوتي
        seekBar = findViewById(R.id.seekBar);

        // أزرار Audio
        btn_play = findViewById(R.id.btn_play);
        btn_pause  = findViewById(R.id.btn_pause);
        btn_stop  = findViewById(R.id.btn_stop);


        //buttons for close ,share ,dowenload_sound,pdf  ,... etc
        btn_close = findViewById(R.id.btn_close);
        share = findViewById(R.id.share);
        dowenload_sound = findViewById(R.id.dowenload_sound);
        dowenload_pdf = findViewById(R.id.dowenload_pdf);
        dowenload_fwaed = findViewById(R.id.dowenload_fwaed);
        btn_back = findViewById(R.id.btn_back);
        btn_close_web = findViewById(R.id.btn_close_web);

        //Text_View's
        text_onwan = findViewById(R.id.text_onwan);
        text_dowen2 = findViewById(R.id.text_dowen2);
        from = findViewById(R.id.from);
        tfreeg = findViewById(R.id.tfreeg);
        link = findViewById(R.id.link);
        link2 = findViewById(R.id.link2);
        link3 = findViewById(R.id.link3);
        tvTitle = findViewById(R.id.tvTitle);
        tvCurrentTime =findViewById(R.id.tvCurrentTime);
        tvTotalTime = findViewById(R.id.tvTotalTime);


        //Amimsion
        anim2 =  AnimationUtils.loadAnimation(this,R.anim.slide_bottom);
        anim3 =  AnimationUtils.loadAnimation(this,R.anim.slide_top);
        // Only the slide-top animation is attached, to the list, so the list animates in when the
        // screen is first drawn.
        listView.setAnimation(anim3);

        // FONTS
        myfonts1 = Typeface.createFromAsset(getAssets(),"fonts/Mohammad Laha_0.ttf");
        myfonts2 = Typeface.createFromAsset(getAssets(),"fonts/mohammad bold art 1_0.ttf");
        myfonts3 = Typeface.createFromAsset(getAssets(),"fonts/Mohamedamer_EBN-ELNILE_0.ttf");


        text_onwan.setTypeface(myfonts2);
        tvTitle.setTypeface(myfonts2);
        tvCurrentTime.setTypeface(myfonts2);
        tvTotalTime.setTypeface(myfonts2);





        // ArrayList
        String name1 = getResources().getString(R.string.name1);
        text_onwan.setText(name1);
        // These five arrays are read in parallel by index, so each must have at least as many
        // entries as URLsound1. A shorter array would throw ArrayIndexOutOfBoundsException in the
        // loop below.
        String [] Titles = getResources().getStringArray(R.array.Titles1);
        String [] photo = getResources().getStringArray(R.array.photo1);
        String [] URL = getResources().getStringArray(R.array.URLsound1);
        String [] web_text = getResources().getStringArray(R.array.web_text1);
        String [] pdf = getResources().getStringArray(R.array.pdf1);


        // URL.length sets the row count; with three sound URLs, three items are built from entries
        // 0 to 2 of each array.
        for (int i=0;i<URL.length ;i++){
            listitemOnline2as.add(new listitemOnline2a (Titles[i],photo[i],URL[i],web_text[i],pdf[i]));
        }

        listAdapter adapter = new listAdapter(listitemOnline2as);
        listView.setAdapter(adapter);




        // OnClick للتشغيل
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Acts only when nothing is playing, so repeated taps do not start extra polling
                // threads. Playback starts first and the thread second, because the loop ends as
                // soon as isPlaying() is false.
                if(!sound.isPlaying()){
                    Thread thread = new Thread(){
                        @Override
                        public void run() {
                            // The duration is read once at start, and the loop stops when the
                            // position reaches it or when playback stops; after a pause, the next
                            // tap on play starts a new thread.
                            int total = sound.getDuration();
                            int currentPosition = 0;
                            seekBar.setMax(total);
                            while (currentPosition <total && sound.isPlaying()){
                                try {
                                    sleep(100);
                                    currentPosition = sound.getCurrentPosition();
                                    seekBar.setProgress(currentPosition);
                                }catch (InterruptedException e){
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
        //  onClick إيقاف مؤقت
        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sound.pause();
            }
        });
        // أوقف OnClick
        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing and seeking to 0, instead of calling stop(), keeps the player prepared,
                // so play restarts from the beginning without preparing the stream again.
                sound.pause();
                sound.seekTo(0);
            }
        });
        // وظيفة التحكم الصوتي
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only a drag by the user seeks the player. The polling thread also calls
                // setProgress, and seeking on those calls would move playback back onto positions
                // it has already read.
                if (fromUser){
                    sound.seekTo(progress);

                }
                // Runs on every progress change, whether from the user or from the polling thread,
                // so the current-time label follows playback at about 100 ms steps.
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
                // The time labels are set before playback begins, so the total shows as soon
                // as the chosen item is ready.
                soundTime();
                Play_direct();
            }
        });
        sound.setOnErrorListener(new SoundErrorToast(this));
        // onClick to listView
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // stop() followed by reset() returns the player to its idle state, which
                // setDataSource requires, whatever state the previous item left it in.
                sound.stop();
                sound.reset();
                view.setSelected(true);


                try {
                    sound.setDataSource(listitemOnline2as.get(position).getURLsound());
                    // prepareAsync() returns at once, so a slow stream doesn't hold up the screen;
                    // onPrepared above times and starts the track once it is ready.
                    sound.prepareAsync();
                    // The TextViews keep the chosen item's title, sound URL, PDF URL and web link;
                    // share, dowenload_pdf and dowenload_sound read the links back from them
                    // later.
                    tvTitle.setText(listitemOnline2as.get(position).getTitles());
                    link.setText(listitemOnline2as.get(position).getURLsound());
                    link2.setText(listitemOnline2as.get(position).getPdf());
                    link3.setText(listitemOnline2as.get(position).getweb_text());


                    // webview
                    String WEB_link = link3.getText().toString();
                    web  = findViewById(R.id.web);
                    web.getSettings().setUseWideViewPort(true);
                    web.setInitialScale(1);
                    web.getSettings().setJavaScriptEnabled(true);
                    web.getSettings().setBuiltInZoomControls(true);
                    web.getSettings().setDisplayZoomControls(false);
                    web.setWebViewClient(new WebViewClient());
                    web.loadUrl(WEB_link);




                }catch (IOException e){
                    e.printStackTrace();
                    Toast.makeText(Aqad.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
                }

            }
        });

    }



    // وقت الصوت
    private void soundTime(){
        // The max is reset from the player on each call, so the total label follows whichever
        // track is loaded. Both labels use whole seconds: a duration of 125000 ms gives 125 s,
        // shown as "2 : 5", and seconds are not zero-padded.
        seekBar.setMax(sound.getDuration());
        int milisec  = seekBar.getMax()/1000;
        int minute = milisec /60;
        int sec = milisec % 60;

        // The current time comes from the SeekBar's progress, not the player, so it shows whatever
        // the polling thread or a drag last set.
        int milisecposition = seekBar.getProgress()/1000;
        int minuteposition = milisecposition/60;
        int secposition = milisecposition % 60;

        tvTotalTime.setText(minute+" : "+sec);
        tvCurrentTime.setText(minuteposition+" : "+secposition);
    }
    // طريقة المشاركة


    public void share (View view){


        // Before any row is tapped, these TextViews hold their layout text, so the shared message
        // carries those values in place of an item's links.
        String tvTitle1 = tvTitle.getText().toString();

        String link2 = this.link.getText().toString();
        String pdf = this.link2.getText().toString();
        String web_text = this.link3.getText().toString();
        String txt = "عنوان الكتاب" + " :" + "\n" + tvTitle1 + "\n" + "______________" +"\n"+"الرابط الصوتي" + ":" + "\n" + link2  + "\n" + "______________" +"\n"+ "الفوائد النصية" + ":" + "\n" + web_text +"\n" + "______________" +"\n"+"رابط تحميل الكتاب" + ":" + "\n" + pdf + "\n" + "______________" +"\n"+ "تمت المشاركة من تطبيق حدوتة كتاب" +" -" + "مقروءة ومسموعة" + " \n" + "https://play.google.com/store/apps/details?id=com.CalviTo&hl=ar";
        // ACTION_SEND with text/plain lets the system offer any app that accepts shared text.
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT,txt);
        startActivity(share);
    }
    public void dowenload_fwaed (View view){
        // Shows the web page full screen by hiding the scroll area and both layouts; btn_close_web
        // undoes exactly these five visibility changes.
        web.setVisibility(View.VISIBLE);
        btn_close_web.setVisibility(View.VISIBLE);
        scrol_1.setVisibility(View.GONE);
        ly_1.setVisibility(View.GONE);
        ly_2.setVisibility(View.GONE);
    }
    public void btn_close_web (View view){
        web.setVisibility(View.GONE);
        btn_close_web.setVisibility(View.GONE);
        scrol_1.setVisibility(View.VISIBLE);
        ly_1.setVisibility(View.VISIBLE);
        ly_2.setVisibility(View.VISIBLE);
    }

    // طريقة لتحميل ملف PDF
    public void dowenload_pdf (View view){
        String dowenload_pdf =  link2.getText().toString();
        // An empty link means nothing has been chosen or the item has no link, so no intent is
        // started rather than parsing an empty Uri.
        if (dowenload_pdf.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // ACTION_VIEW hands the URL to whatever app handles it, so the download itself happens
        // outside this screen.
        intent.setData(Uri.parse(dowenload_pdf));
        startActivity(intent);
    }

    // طريقة لتحميل الصوت
    public void dowenload_sound (View view){
        String dowenload_sound =  link.getText().toString();
        if (dowenload_sound.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(dowenload_sound));
        startActivity(intent);
    }

    // طريقة للذهاب الى الشاشة الرئيسية للتطبيق
    public void btn_menu(View view){
        startActivity(new Intent(this, Menu.class));
    }

    // طريقة لاغلاق الشاشة الحالية والعودة الى الشاشة الرئيسية
    public void btn_back(View view){
        // Stopping first ends the audio before the activity closes; onDestroy then resets the
        // player.
        sound.stop();
        finish();

    }

    // طريقة لإنهاء البرنامج
    public void btn_close(View view){

        close();

    }
    public void close() {

        // On "yes", only this activity finishes, after a centred toast; on "no", the dialog closes
        // and only a toast is shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("هل تريد الخروج من التطبيق؟");

        builder.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                    Toast toast = Toast.makeText(Aqad.this, "نستودعك الله الذي لا تضيع ودائعه", Toast.LENGTH_SHORT);
                    // getView() can return null for a plain text toast, so the background colour
                    // is applied only when a view exists.
                    if (toast.getView() != null)
                        toast.getView().setBackgroundColor(Color.parseColor("#a2cde8"));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    finish();
            }
        });

        builder.setNegativeButton("لا", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                Toast toast = Toast.makeText(Aqad.this, "مرحبا بك دوما ", Toast.LENGTH_SHORT);
                if (toast.getView() != null)
                    toast.getView().setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }


    // طريقة لمراسلة المبرمج عبر تطبيق الواتس اب
    public void cap_khir(View view) {
        // The greeting text is added after a "?text=" query key and the whole string is parsed as
        // a Uri, so the messaging handler receives it as a prefilled message.
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        String url = "https://wa.me/+15550100000";

        String text = "السلام عليكم ورحمة الله وبركاته ...هذه الرسالة عبر تطبيق"+" حدوتة كتاب "+"-"+"مقروءة ومسموعة"+" \n" + "_______________";

        sendIntent.setData(Uri.parse(url + "?text= " + text));
        startActivity(sendIntent);

    }
    /**
     * Called from onPrepared, so the first start of each new item comes from here and not from the
     * play button.
     */
    private void Play_direct(){
        // Skipped while already playing, so a repeated call does not add a second polling thread.
        // The thread polls every 100 ms and its loop ends once the position reaches the duration
        // read when it started, or playback stops.
        if(!sound.isPlaying()){
            Thread thread = new Thread(){
                @Override
                public void run() {
                    int total = sound.getDuration();
                    int currentPosition = 0;
                    seekBar.setMax(total);
                    while (currentPosition <total && sound.isPlaying()){
                        try {
                            sleep(100);
                            currentPosition = sound.getCurrentPosition();
                            seekBar.setProgress(currentPosition);
                        }catch (InterruptedException e){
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
     * Backs the ListView with the activity's item list; the constructor keeps the list it is
     * given, so rows follow that list.
     */
    class listAdapter extends BaseAdapter {

        ArrayList<listitemOnline2a> lis = new ArrayList<>();

        public listAdapter (ArrayList<listitemOnline2a> lis) {
            this.lis = lis;
        }
        @Override
        public int getCount()
        {
            return  lis.size();
        }
        @Override
        public Object getItem(int position) {
            return lis.get(position);
        }
        @Override
        public long getItemId(int position) {
            // The position doubles as the id, which matches the index used by the row click
            // handler.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is ignored, so each row
            // shown costs one inflation.
            View view = getLayoutInflater().inflate(R.layout.raw_item1   ,null);

            TextView photo = view.findViewById(R.id.num);
            TextView name_book = view.findViewById(R.id.book_name);

            // The item's photo string is shown as text in the view whose id is num, next to the
            // title.
            photo.setText(lis.get(position).getphoto());
            name_book.setText(lis.get(position).getTitles());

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
