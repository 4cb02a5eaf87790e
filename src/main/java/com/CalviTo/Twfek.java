/*
 * Runs a screen that lists entries built from parallel string-array resources, streams the audio
 * of a tapped entry through one shared MediaPlayer and loads that entry's page in a WebView. A tap
 * resets the player, sets the entry's URL and prepares it asynchronously; onPrepared then fills
 * the time labels and starts playback, and a background thread mirrors the position on the seek
 * bar. The tapped entry's URLs are copied into the link, link2 and link3 text views, and the
 * share, open and download methods later read them back as the current selection. Other methods
 * that take a View swap the WebView with the list layout, open links or show an exit dialog, and
 * onDestroy resets the player.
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

public class Twfek extends AppCompatActivity {

    /**
     * Built once in onCreate and passed to the adapter as the same list, so a list row position is
     * also an index into this list in the item click handler.
     */
    ArrayList<listitemOnline2a> listitemOnline2as = new ArrayList<>();
    /**
     * A single player is reused for every track and is read by each polling thread, so it is reset
     * before each new source rather than replaced.
     */
    MediaPlayer sound = new MediaPlayer();
    private SeekBar seekBar;
    WebView web ;
    TextView link ,link2 ,link3 ,text_view_total , from ,text_dowen2 , tfreeg , tvTitle ,tvCurrentTime , tvTotalTime;
    Button share , dowenload_sound ,dowenload_pdf ,dowenload_fwaed ,btn_play ,btn_pause , btn_stop , btn_back , btn_close , btn_save , btn_close_web ,cap_khir , share3;
    EditText editText;
    Typeface myfonts1,myfonts2,myfonts3,myfonts4,myfonts5;
    LinearLayout ly_1 , ly_2;
    ListView listView;
    ScrollView scrol_1;
    Animation anim1 , anim2 , anim3;
    TextView text_onwan;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qalebb);

        web = findViewById(R.id.web);
        // A wide viewport with an initial scale of 1 percent makes the page open zoomed out to fit
        // the view's width.
        web.getSettings().setUseWideViewPort(true);
        web.setInitialScale(1);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        // This bundled page stays shown until an entry is tapped and its own page is loaded.
        web.loadUrl("file:///android_asset/st1.htm");

        scrol_1 = findViewById(R.id.scrol_1);
        ly_1 = findViewById(R.id.ly_1);
        ly_2 = findViewById(R.id.ly_2);
        listView = findViewById(R.id.listView);
        seekBar  = findViewById(R.id.seekBar);
        btn_play  = findViewById(R.id.btn_play);
        btn_pause  = findViewById(R.id.btn_pause);
        btn_stop  = findViewById(R.id.btn_stop);
        btn_close  = findViewById(R.id.btn_close);
        share  = findViewById(R.id.share);
        dowenload_sound  = findViewById(R.id.dowenload_sound);
        dowenload_pdf  = findViewById(R.id.dowenload_pdf);
        dowenload_fwaed  = findViewById(R.id.dowenload_fwaed);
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
        // setAnimation only attaches the slide animation, which then runs when the list is next
        // drawn.
        listView.setAnimation(anim3);
        myfonts1 = Typeface.createFromAsset(getAssets(), "fonts/Mohammad Laha_0.ttf");
        myfonts2 = Typeface.createFromAsset(getAssets(), "fonts/mohammad bold art 1_0.ttf");
        myfonts3 = Typeface.createFromAsset(getAssets(), "fonts/Mohamedamer_EBN-ELNILE_0.ttf");
        // Only the second loaded font is applied, to the heading, track title and both time
        // labels.
        text_onwan.setTypeface(myfonts2);
        tvTitle.setTypeface(myfonts2);
        tvCurrentTime.setTypeface(myfonts2);
        tvTotalTime.setTypeface(myfonts2);



        // جلب البيانات الاجمالية
        String ONwan = getResources().getString(R.string.name8);
        text_onwan.setText(ONwan);
        // The five arrays are parallel: index i in each one describes the same entry.
        String[] Titles = getResources().getStringArray(R.array.Titles8);
        String[] photo = getResources().getStringArray(R.array.photo8);
        String[] URLsound = getResources().getStringArray(R.array.URLsound8);
        String[] web_text = getResources().getStringArray(R.array.web_text8);
        String[] pdf = getResources().getStringArray(R.array.pdf8);

        // The loop is bounded by the sound array, so the other arrays must be at least as long;
        // with 10 sound URLs and 12 titles, 10 entries are built and the last two titles are
        // ignored.
        for (int i = 0; i < URLsound.length ; i++){
            listitemOnline2as.add(new listitemOnline2a(Titles[i] ,photo[i] ,URLsound[i] ,web_text[i] , pdf[i]));

        }
        listAdapter adapter = new listAdapter(listitemOnline2as);
        listView.setAdapter(adapter);




        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while the track is playing does nothing, which keeps a second polling
                // thread from starting.
                if(sound.isPlaying()== false){
                    // Polls the player position every 100 ms and mirrors it on the seek bar until
                    // the position reaches the duration read at start, or playback stops.
                    Thread thread = new Thread(){
                        @Override
                        public void run() {
                            int total = sound.getDuration();
                            int currentpositon =0;
                            seekBar.setMax(total);
                            // The loop ends once the position reaches the duration or the player
                            // stops playing, so a pause ends this thread and the next play starts
                            // a new one.
                            while (currentpositon<total && sound.isPlaying()){
                                try {
                                    sleep(100);
                                    currentpositon = sound.getCurrentPosition();
                                    seekBar.setProgress(currentpositon);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }


                        }
                    };
                    // Playback starts before the thread so that isPlaying() is already true at the
                    // thread's first loop check; in the other order the loop could end at once.
                    sound.start();
                    thread.start();
                }


            }
        });


        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing keeps the position, and the polling thread exits once it sees the player
                // is no longer playing.
                sound.pause();

            }
        });


        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing and rewinding instead of calling stop() keeps the player prepared, so
                // play can restart from the beginning without another prepare.
                sound.pause();
                sound.seekTo(0);

            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the player; without this check each progress update from
                // the polling thread would seek the track to the position it just reported.
                if (fromUser)
                    sound.seekTo(progress);
                // Called for user and programmatic changes alike, so the time labels refresh on
                // each 100 ms poll.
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
                // The duration is known only after preparation, so the seek bar maximum and total
                // label are set before playback begins.
                soundTime();
                Play_direct();
            }
        });
        sound.setOnErrorListener(new SoundErrorToast(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // stop() then reset() returns the player to the idle state, which setDataSource
                // requires; a player that already has a source throws IllegalStateException on
                // another setDataSource.
                sound.stop();
                sound.reset();
                view.setSelected(true);

                try {
                    sound.setDataSource(listitemOnline2as.get(position).getURLsound());
                    // prepareAsync() returns at once, so a slow stream doesn't hold up the screen;
                    // onPrepared above times and starts the track once it is ready.
                    sound.prepareAsync();
                    tvTitle.setText(listitemOnline2as.get(position).getTitles());
                    // These fields hold the current selection for share, dowenload_sound and
                    // dowenload_pdf.
                    link.setText(listitemOnline2as.get(position).getURLsound());
                    link2.setText(listitemOnline2as.get(position).getPdf());
                    link3.setText(listitemOnline2as.get(position).getweb_text());



                    String url = link3.getText().toString();

                    web = findViewById(R.id.web);
                    web.getSettings().setUseWideViewPort(true);
                    web.setInitialScale(1);
                    web.getSettings().setJavaScriptEnabled(true);
                    // Pinch zoom is enabled while the on-screen zoom buttons are hidden.
                    web.getSettings().setBuiltInZoomControls(true);
                    web.getSettings().setDisplayZoomControls(false);
                    web.setWebViewClient(new WebViewClient());
                    web.loadUrl(url);


                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Twfek.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
                }



            }
        });






    }




    /**
     * Serves the entry list to the ListView; item ids are the row positions.
     */
    class listAdapter extends BaseAdapter {
        ArrayList<listitemOnline2a> lis = new ArrayList<>();

        public listAdapter(ArrayList<listitemOnline2a> lis) {
            this.lis = lis;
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
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row; with a null parent the row's root layout parameters
            // come from its own layout.
            View myview = getLayoutInflater().inflate(R.layout.raw_item8, null);
            TextView num = myview.findViewById(R.id.num);
            TextView book_name = myview.findViewById(R.id.book_name);

            // The num field shows the entry's photo string as text.
            num.setText(lis.get(position).getphoto());

            book_name.setText(lis.get(position).getTitles());



            return myview;
        }
    }

    /**
     * Converts milliseconds to minutes and seconds without zero padding: a 754000 ms track gives
     * 754 s, shown as 12 : 34, and a 65000 ms progress shows as 1 : 5.
     */
    private void soundTime() {

        // The maximum is reset from the player on every call, so it follows whichever track is
        // loaded.
        seekBar.setMax(sound.getDuration());
        int totalDuration = seekBar.getMax()/1000;
        final int minutes = totalDuration/60;
        final int seconds = totalDuration%60;
        // The current time comes from the seek bar progress, not straight from the player.
        int currentDuration = seekBar.getProgress()/1000;
        final int currentminute = currentDuration/60;
        final int currentseconds = currentDuration%60;

        tvTotalTime.setText(minutes+" : "+seconds );
        tvCurrentTime.setText(currentminute+" : "+currentseconds );



    }

    /**
     * Builds one plain-text message from the title and the three link fields; before any entry is
     * tapped these fields hold whatever text the layout gave them.
     */
    public void share(View view){

        String title = tvTitle.getText().toString();
        String url_sound = link.getText().toString();
        String url_pdf = link2.getText().toString();
        String url_w = link3.getText().toString();

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "عنوان الكتاب :\n"+title+"\n______________\n"+"الرابط الصوتي:"+"\n"+url_sound+"\n______________\n"+"الفوائد النصية:"+"\n"+url_w+"\n______________\n"+"رابط تحميل الكتاب:"+"\n"+url_pdf+"\n______________"+"\n"+"تمت المشاركة من تطبيق حدوتة كتاب -مقروءة ومسموعة "+"\n"+"https://play.google.com/store/apps/details?id=com.CalviTo&hl=ar");
        startActivity(sendIntent);

    }

    /**
     * Shows the WebView and its close button and hides the list layout; btn_close_web reverses
     * exactly these five views.
     */
    public void dowenload_fwaed(View view){

        web.setVisibility(View.VISIBLE);
        btn_close_web.setVisibility(View.VISIBLE);
        scrol_1.setVisibility(View.GONE);
        ly_1.setVisibility(View.GONE);
        ly_2.setVisibility(View.GONE);

    }

    public void btn_close_web(View view){

        web.setVisibility(View.GONE);
        btn_close_web.setVisibility(View.GONE);
        scrol_1.setVisibility(View.VISIBLE);
        ly_1.setVisibility(View.VISIBLE);
        ly_2.setVisibility(View.VISIBLE);
    }

    public void dowenload_pdf(View view){

        String link_url =link2.getText().toString();
        // An empty link opens nothing.
        if (link_url.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link_url));
        startActivity(intent);

    }

    public void dowenload_sound(View view){

        String link_url =link.getText().toString();
        if (link_url.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link_url));
        startActivity(intent);

    }

    public void btn_menu(View view){
        // This screen is not finished, so it stays on the back stack under the menu.
        Intent intent = new Intent(Twfek.this,Menu.class);
        startActivity(intent);
    }

    public void btn_back(View view){

        // Playback is stopped before finishing so the track ends when leaving through this button.
        sound.stop();
        finish();

    }

    public void btn_close(View view){
        close();
      }



    /**
     * Asks before leaving: "yes" shows a toast and finishes this activity, "no" shows a different
     * toast and stays.
     */
    public void close() {

        AlertDialog.Builder builder = new AlertDialog.Builder(Twfek.this);
        builder.setMessage("هل تريد الخروج من التطبيق؟");
        builder.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast toast = Toast.makeText(Twfek.this, ("نستودعك الله الذي لا تضيع ودائعه"), Toast.LENGTH_SHORT);
                View view = toast.getView();
                // toast.getView() can return null for text toasts on newer platform versions, so
                // the background color is set only when a view exists.
                if (view != null)
                    view.setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // finish() ends only this activity; other activities on the stack remain.
                finish();
            }
        });

        builder.setNegativeButton("لا", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast toast = Toast.makeText(Twfek.this, "مرحبا بك دوما ", Toast.LENGTH_SHORT);
                View view = toast.getView();
                if (view != null)
                    view.setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });

        builder.create().show();
    }

    public void cap_khir(View view) {

        String msg = "\n_______________";
        String Text = "السلام عليكم ورحمة الله وبركاته ...هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة "+msg;
        String number = "+15550100000";
        // The message link carries the number in the path and the greeting text as a query
        // parameter, and the ACTION_VIEW intent lets the system choose an app to open it.
        Uri uri = Uri.parse("https://wa.me/"+number+"?text= "+Text);
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        startActivity(intent);

    }

    /**
     * Shares the play button's start-and-poll logic and runs from onPrepared, so a tapped entry
     * starts playing as soon as it is ready.
     */
    private void Play_direct() {
        if(sound.isPlaying()== false){
            Thread thread = new Thread(){
                @Override
                public void run() {
                    int total = sound.getDuration();
                    int currentpositon =0;
                    seekBar.setMax(total);
                    while (currentpositon<total && sound.isPlaying()){
                        try {
                            sleep(100);
                            currentpositon = sound.getCurrentPosition();
                            seekBar.setProgress(currentpositon);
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
