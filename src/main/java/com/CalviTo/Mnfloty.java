/*
 * Lists items built from parallel string-array resources and streams the audio of whichever one is
 * tapped through a single shared MediaPlayer. Each tap also fills the title and three link text
 * views and loads that item's page into the WebView. The play, pause and stop buttons and the seek
 * bar drive the player. While it plays, a background thread moves the bar every 100 ms, and every
 * bar change refreshes the minutes-and-seconds labels. The link views hold the current item's
 * URLs, and the share, open-link, web-panel and dialog handlers that the layout binds through
 * their View parameter read them later.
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

public class Mnfloty extends AppCompatActivity {

    /**
     * Filled once in onCreate, so index i here is row i of listView and position i in the item
     * click handler.
     */
    ArrayList<listitemOnline2a> listitemOnline2as =new ArrayList<>();

    /**
     * One player serves every item. Each tap resets it and loads a new source, so only one track
     * exists at a time.
     */
    MediaPlayer sound = new MediaPlayer();

    TextView text_onwan,text_dowen2,link,from,tfreeg,link2,link3;
    ScrollView scrol_1;
    LinearLayout ly_1,ly_2;
    Button btn_play, btn_pause, btn_stop,btn_close;
    Button  dowenload_sound, dowenload_pdf,dowenload_fwaed,share,share3,btn_back,btn_close_web;
    ListView listView;
    EditText editText;
    WebView web;

    private SeekBar seekBar;

    TextView tvTitle,tvCurrentTime, tvTotalTime;

    Animation anim1, anim2, anim3;
    Button cap_khir;

    Typeface myfonts1,myfonts2,myfonts3,myfonts4,myfonts5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qalebb);

        web = findViewById(R.id.web);
        // Wide viewport plus the tiny initial scale makes the page start zoomed out to fit the
        // screen width. The asset page is what shows before any item is tapped.
        web.getSettings().setUseWideViewPort(true);
        web.setInitialScale(1);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        web.loadUrl("file:///android_asset/st1.htm");

        scrol_1 = findViewById(R.id.scrol_1);
        ly_1 = findViewById(R.id.ly_1);
        ly_2 = findViewById(R.id.ly_2);
        listView = findViewById(R.id.listView);

//        MAin seakbar
        seekBar = findViewById(R.id.seekBar);

        btn_play = findViewById(R.id.btn_play);
        btn_pause = findViewById(R.id.btn_pause);
        btn_stop = findViewById(R.id.btn_stop);
        btn_close = findViewById(R.id.btn_close);
        share = findViewById(R.id.share);
        dowenload_sound = findViewById(R.id.dowenload_sound);
        dowenload_pdf = findViewById(R.id.dowenload_pdf);
        dowenload_fwaed = findViewById(R.id.dowenload_fwaed);
        btn_back= findViewById(R.id.btn_back);
        btn_close_web= findViewById(R.id.btn_close_web);
        text_onwan = findViewById(R.id.text_onwan);
        text_dowen2 = findViewById(R.id.text_dowen2);
        from= findViewById(R.id.from);
        tfreeg= findViewById(R.id.tfreeg);
        link= findViewById(R.id.link);
        link2 = findViewById(R.id.link2);
        link3 = findViewById(R.id.link3);

        tvTitle = findViewById(R.id.tvTitle);
        tvCurrentTime = findViewById(R.id.tvCurrentTime);
        tvTotalTime = findViewById(R.id.tvTotalTime);


        anim2 = AnimationUtils.loadAnimation(this, R.anim.slide_bottom);
        anim3 = AnimationUtils.loadAnimation(this, R.anim.slide_top);
        // Attaches the slide_top animation to the list so it plays when the list is first drawn.
        listView.setAnimation(anim3);


        myfonts1 = Typeface.createFromAsset(getAssets(), "fonts/Mohammad Laha_0.ttf");
        myfonts2 = Typeface.createFromAsset(getAssets(), "fonts/mohammad bold art 1_0.ttf");
        myfonts3 = Typeface.createFromAsset(getAssets(), "fonts/Mohamedamer_EBN-ELNILE_0.ttf");

        text_onwan.setTypeface(myfonts2);
        tvTitle.setTypeface(myfonts2);
        tvCurrentTime.setTypeface(myfonts2);
        tvTotalTime.setTypeface(myfonts2);

        String name = getResources().getString(R.string.name5);
        text_onwan.setText(name);

        String[] Titles = getResources().getStringArray(R.array.Titles5);
        String[] photo = getResources().getStringArray(R.array.photo5);
        String[] URLsound = getResources().getStringArray(R.array.URLsound5);
        String[] web_text = getResources().getStringArray(R.array.web_text5);
        String[] pdf = getResources().getStringArray(R.array.pdf5);

        // The loop length comes from URLsound, so Titles, photo, web_text and pdf must each have
        // at least as many entries, or the lookup throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < URLsound.length; i++) {
            this.listitemOnline2as.add(new listitemOnline2a(Titles[i], photo[i], URLsound[i],web_text[i], pdf[i]));
        }

        // The adapter gets the same list object, so items added to listitemOnline2as later would
        // show once the adapter is told to refresh.
        listAdapter adapterlist= new listAdapter(this.listitemOnline2as);
        listView.setAdapter(adapterlist);


        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A second tap while playing is ignored, so only one polling thread is started per
                // play.
                if(!sound.isPlaying()){

                    Thread thread = new Thread(){
                        @Override
                        public void run(){

                            int currentPosition = 0;
                            // The duration is read once per thread, so the loop bound stays fixed
                            // even if a new track is loaded meanwhile.
                            int total = sound.getDuration();
                            seekBar.setMax(total);

                            // The bar polls every 100 ms and stops once the position reaches the
                            // duration read when the thread started, or playback stops.
                            while (currentPosition < total && sound.isPlaying()){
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

        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing makes isPlaying false, which ends the polling loop. Play then starts a
                // fresh thread from the paused position.
                sound.pause();
            }
        });

        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pause plus seekTo(0) leaves the player prepared, so play can restart it at once.
                // Calling stop() would require preparing again before start().
                sound.pause();
                sound.seekTo(0);
            }
        });


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only a user drag seeks the player. The polling thread's setProgress calls also
                // land here, and seeking on those would jump playback every 100 ms.
                if(fromUser){
                    sound.seekTo(progress);
                }
                // Runs for user and programmatic changes alike, so the time labels follow both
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
                // soundTime sets the bar's maximum to the new duration before Play_direct starts
                // playback and its polling thread.
                soundTime();
                Play_direct();
            }
        });
        sound.setOnErrorListener(new SoundErrorToast(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int position,final long id) {
                // stop then reset brings the player back to the idle state, the only state in
                // which setDataSource is accepted.
                sound.stop();
                sound.reset();
                // Marks the tapped row as selected so its selected-state styling shows.
                v.setSelected(true);
                try {

                    sound.setDataSource(listitemOnline2as.get(position).getURLsound());
                    // prepareAsync() returns at once, so a slow stream doesn't hold up the screen;
                    // onPrepared above times and starts the track once it is ready.
                    // If setDataSource throws IOException, nothing below runs, so the title, links and
                    // web page keep the previous item's values.
                    sound.prepareAsync();
                    tvTitle.setText(listitemOnline2as.get(position).getTitles());
                    link.setText((listitemOnline2as.get(position).getURLsound()));

                    link2.setText((listitemOnline2as.get(position).getPdf()));
                    link3.setText((listitemOnline2as.get(position).getweb_text()));

                    // The page URL is read back from link3, which was set from this item's
                    // web_text just above.
                    String web_text= link3.getText().toString();
                    web = findViewById(R.id.web);
                    web.getSettings().setUseWideViewPort(true);
                    web.setInitialScale(1);
                    web.getSettings().setJavaScriptEnabled(true);
                    web.getSettings().setBuiltInZoomControls(true);
                    web.getSettings().setDisplayZoomControls(false);
                    web.setWebViewClient(new WebViewClient());
                    web.loadUrl(web_text);


                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Mnfloty.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
                }

            }
        });


    }



    /**
     * Turns the bar's maximum and progress, both in milliseconds, into whole minutes and seconds.
     * For example, a 125000 ms duration gives 125 s, so the label shows "2 : 5". A progress of
     * 61500 ms gives 61 s, shown as "1 : 1". Seconds are not zero-padded, and the current time
     * comes from the bar's progress, not from the player.
     */
    private void soundTime() {
        // Resetting the maximum here keeps the total label in step with the loaded track even when
        // this is called from onPrepared before any polling.
        seekBar.setMax(sound.getDuration());

        final int total_second = seekBar.getMax()/1000;
        int minute_s =total_second/60;
        int second_s= total_second%60;

        int progress_second = seekBar.getProgress()/1000;
        int minute_p =progress_second/60;
        int second_p= progress_second%60;

        tvTotalTime.setText( minute_s + " : " + second_s );
        tvCurrentTime.setText( minute_p + " : " + second_p );

    }



    /**
     * Builds a plain-text message from the title and the three link views and hands it to any app
     * that accepts ACTION_SEND. Before any item is tapped, these views still hold whatever text
     * the layout gives them.
     */
    public void share(View view) {
        String text_1 = tvTitle.getText().toString();
        String text_2 = link.getText().toString();
        String text_3 = link2.getText().toString();
        String text_4 = link3.getText().toString();

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "عنوان الكتاب :\n"+text_1+
                "\n______________"+
                "\nالرابط الصوتي:\n"+text_2+
                "\n______________"+
                "\nالفوائد النصية:\n"+text_4+
                "\n______________"+
                "\nرابط تحميل الكتاب:\n"+text_3+
                "\n______________"+
                "\nتمت المشاركة من تطبيق حدوتة كتاب -مقروءة ومسموعة "+
                "\nhttps://play.google.com/store/apps/details?id=com.CalviTo&hl=ar");
        sendIntent.setType("text/plain");

        startActivity(sendIntent);

    }


    /**
     * Swaps the main panels for the full WebView and its close button. btn_close_web reverses
     * exactly these five visibility changes.
     */
    public void dowenload_fwaed(View  view){

        web.setVisibility(View.VISIBLE);
        btn_close_web.setVisibility(View.VISIBLE);
        scrol_1.setVisibility(View.GONE);
        ly_1.setVisibility(View.GONE);
        ly_2.setVisibility(View.GONE);
    }

    public void btn_close_web(View  view){
        web.setVisibility(View.GONE);
        btn_close_web.setVisibility(View.GONE);
        scrol_1.setVisibility(View.VISIBLE);
        ly_1.setVisibility(View.VISIBLE);
        ly_2.setVisibility(View.VISIBLE);

    }



    /**
     * Opens the current item's pdf link with whatever app handles ACTION_VIEW for it. An empty
     * link view, as before any item is tapped, does nothing.
     */
    public void dowenload_pdf(View  view){
        String text_dowen= link2.getText().toString();
        if (text_dowen.isEmpty()) return;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(text_dowen));
        startActivity(intent);
    }

    /**
     * Same as dowenload_pdf, but for the audio URL held in link.
     */
    public void dowenload_sound(View  view){
        String text_dowen= link.getText().toString();
        if (text_dowen.isEmpty()) return;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(text_dowen));
        startActivity(intent);
    }


    public void btn_menu(View  view){
        Intent intent= new Intent(Mnfloty.this,Menu.class);
        startActivity(intent);
    }



    /**
     * Stops playback before finishing so the track doesn't keep playing after the screen closes.
     */
    public void btn_back(View  view){
        sound.stop();
        finish();
    }

    public void btn_close(View view) {
        close();
    }

    /**
     * Asks for confirmation before closing. Yes shows a centred toast and finishes this activity,
     * while No only shows a toast.
     */
    public void close() {

        AlertDialog.Builder dialog2 = new AlertDialog.Builder(this);
        dialog2.setMessage("هل تريد الخروج من التطبيق؟");
        dialog2.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

                Toast toast = Toast.makeText(Mnfloty.this,"نستودعك الله الذي لا تضيع ودائعه",Toast.LENGTH_SHORT );
                // On newer Android versions getView() returns null for text toasts, so the
                // background colour is only applied where a view exists.
                if (toast.getView() != null)
                    toast.getView().setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();


                finish();
            }

        });
        dialog2.setNegativeButton("لا", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface arg0, int arg1)
            {


                Toast toast = Toast.makeText(Mnfloty.this,"مرحبا بك دوما ",Toast.LENGTH_SHORT );
                if (toast.getView() != null)
                    toast.getView().setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();

            }
        });
        AlertDialog alert = dialog2.create();
        alert.show();}


    /**
     * Builds a wa.me chat link from the fixed number and message and opens it with ACTION_VIEW.
     * The message is concatenated into the URL as-is.
     */
    public void cap_khir(View  view){

        String number= "+10000000000";

        String msg="السلام عليكم ورحمة الله وبركاته ...هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة \n"+"_______________" ;
        String url = "https://wa.me/"+number+"?text= "+msg;


        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);

    }

    /**
     * Binds each list item to a raw_item5 row, with the row id equal to its position.
     */
    class listAdapter extends BaseAdapter {

        ArrayList<listitemOnline2a> lis =new ArrayList<>();

        public listAdapter(ArrayList<listitemOnline2a> lis) {
            this.lis = lis;
        }

        @Override
        public int getCount() {
            return this.lis.size();
        }

        @Override
        public Object getItem(int i) {
            return this.lis.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, and the recycled view passed in is replaced.
            view=getLayoutInflater().inflate(R.layout.raw_item5,null);

            TextView photo_txt= view.findViewById(R.id.num);
            TextView Titles_txt= view.findViewById(R.id.book_name);


            // The item's photo string is shown as text in the num view, next to the title.
            photo_txt.setText(lis.get(position).getphoto());
            Titles_txt.setText(lis.get(position).getTitles());


            return view;
        }
    }

    /**
     * Runs the same start-and-poll sequence as the play button, but is triggered from onPrepared
     * so a tapped item starts without pressing play.
     */
    private void Play_direct(){
        if(!sound.isPlaying()){
            Thread thread = new Thread(){
                @Override
                public void run(){
                    int currentPosition = 0;
                    int total = sound.getDuration();
                    seekBar.setMax(total);

                    // The loop ends when the position reaches the duration read at start or when
                    // playback stops, for example through pause, stop or a new tap.
                    while (currentPosition < total && sound.isPlaying()){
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // reset() ends playback and frees the stream. A polling thread may still read the player
        // once before it ends, and a released player would throw there.
        sound.reset();
    }
}
