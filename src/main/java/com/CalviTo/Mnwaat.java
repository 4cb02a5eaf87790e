/*
 * Plays a list of audio tracks built from parallel string-array resources, with play, pause and
 * stop buttons, a seek bar, elapsed and total time labels, and a web view tied to the selected
 * track. Tapping a row resets the one shared MediaPlayer, loads that row's sound URL
 * asynchronously and copies the row's title and three links into text views. The prepared callback
 * then fills the time labels and starts playback with a thread that moves the seek bar. The share,
 * open-link and web-panel handlers read those text views rather than the list, so they act on the
 * last tapped row.
 */
package com.CalviTo;

import android.annotation.SuppressLint;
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

public class Mnwaat extends AppCompatActivity {

    TextView  text_onwan ,text_dowen2, text_view_total;

    LinearLayout ly_1,ly_2;
    Button cap_khir, share ,btn_close , btn_close_web,btn_back,dowenload_sound ,dowenload_pdf ,share3 , dowenload_fwaed, btn_save;
    EditText editText;
    /**
     * link, link2 and link3 also hold state: onItemClick writes the selected row's sound URL, pdf
     * and web_text values into them, and share, the two open-link handlers and the web loader read
     * them back.
     */
    TextView link , from, tfreeg , link2 ,link3, tvTitle , tvCurrentTime,tvTotalTime;
    Typeface myfonts1,myfonts2,myfonts3,myfonts4,myfonts5;
    ListView listView ;
    Animation anim1,anim2,anim3;
    /**
     * Filled once in onCreate in resource order and handed to the adapter as the same list, so a
     * row position from onItemClick indexes it directly.
     */
    ArrayList<listitemOnline2a> listitemOnline2as =new ArrayList<>();
    /**
     * One player for the activity, reused for every track: onItemClick puts it back to idle with
     * stop and reset before each new data source, and onDestroy resets it.
     */
    MediaPlayer sound =new MediaPlayer() ;
    WebView web ;
    ScrollView scrol_1;
    Button btn_play,btn_pause,btn_stop ;
    private  SeekBar seekBar;



    @SuppressLint({"ResourceAsColor", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qalebb);


        web =findViewById(R.id.web);

        web.getSettings().setUseWideViewPort(true);
        web.setInitialScale(1);//push web to full width for desktop mode

        web.getSettings().setJavaScriptEnabled(true);//allow javascript
        web.setWebViewClient(new WebViewClient());//make webView to go to next pages inside webview not open outer browser
        // Page shown in the web view until a row is tapped and replaces it with that row's
        // web_text address.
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
        share =findViewById(R.id.share) ;
        dowenload_sound=findViewById(R.id.dowenload_sound);
        dowenload_pdf=findViewById(R.id.dowenload_pdf);
        dowenload_fwaed=findViewById(R.id.dowenload_fwaed);


        btn_back=findViewById(R.id.btn_back);
        btn_close_web=findViewById(R.id.btn_close_web);

        text_onwan=findViewById(R.id.text_onwan);
        text_dowen2=findViewById(R.id.text_dowen2);
        from=findViewById(R.id.from);
        tfreeg=findViewById(R.id.tfreeg);
        link=findViewById(R.id.link);
        link2=findViewById(R.id.link2);
        link3=findViewById(R.id.link3);
        tvTitle=findViewById(R.id.tvTitle);
        tvCurrentTime=findViewById(R.id.tvCurrentTime);
        tvTotalTime=findViewById(R.id.tvTotalTime);


        anim2= AnimationUtils.loadAnimation(this,R.anim.slide_bottom);
        anim3= AnimationUtils.loadAnimation(this,R.anim.slide_top);

        listView.setAnimation(anim3);

        myfonts1=Typeface.createFromAsset(getAssets(),"fonts/Mohammad Laha_0.ttf");
        myfonts2=Typeface.createFromAsset(getAssets(),"fonts/mohammad bold art 1_0.ttf");
        myfonts3=Typeface.createFromAsset(getAssets(),"fonts/Mohamedamer_EBN-ELNILE_0.ttf");


        text_onwan.setTypeface(myfonts2);
        tvTitle.setTypeface(myfonts2);
        tvCurrentTime.setTypeface(myfonts2);
        tvTotalTime.setTypeface(myfonts2);


        String name = getResources().getString(R.string.name34);
        text_onwan.setText(name);


        // The five arrays are parallel, index i of each describing one track.
        String[] titles = getResources().getStringArray(R.array.Titles31);
        String[] photo = getResources().getStringArray(R.array.photo31);
        String[] URLsound = getResources().getStringArray(R.array.URLsound31);
        String[] web_text = getResources().getStringArray(R.array.web_text31);
        String[] pdf = getResources().getStringArray(R.array.pdf31);

        // The loop is bounded by URLsound.length, so every other array needs at least that many
        // entries or the constructor call throws ArrayIndexOutOfBoundsException; extra entries are
        // ignored.
        for (int i =0 ; i<URLsound.length ; i++)
        {
            listitemOnline2as.add(new listitemOnline2a(titles[i] , photo[i] , URLsound[i] ,web_text[i] ,pdf[i] ));
        }
        listAdapter listAdapter = new listAdapter(listitemOnline2as);
        listView.setAdapter(listAdapter);

        btn_play.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                // After a pause isPlaying is false, so this path also resumes from the paused
                // position; while already playing, taps do nothing and no second polling thread
                // starts.
                if(!sound.isPlaying())
                {
                    // keeps the seek bar in step with playback
                    Thread thread=new Thread()
                    {
                        public  void run()
                        {
                            int duration=sound.getDuration();
                            seekBar.setMax(duration);
                            // If getDuration gives 0 or less the loop never runs and the seek bar
                            // is left at that maximum.
                            int position =0 ;
                            // Polls every 100 ms and ends once the reported position reaches the
                            // duration read at the start, or playback stops.
                            while (position<duration && sound.isPlaying())
                            {
                                try {
                                    sleep(100);
                                    position=sound.getCurrentPosition();
                                    seekBar.setProgress(position);


                                }
                                catch (InterruptedException e)
                                {
                                    // An interrupt is only logged; the loop keeps polling until
                                    // its condition fails.
                                    e.printStackTrace();
                                }
                            }

                        }


                    };

                    // The player starts before the thread so the loop's isPlaying test is true on
                    // its first check; in the other order the thread could see a stopped player
                    // and end at once.
                    sound.start();
                    thread.start();

                }

            }
        });

        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The polling thread sees isPlaying turn false and ends; the play button starts a
                // new one on resume.
                sound.pause();

            }
        });

        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing and rewinding instead of calling stop() keeps the player prepared, so
                // play can start it again; after stop() it would need another prepare first.
                sound.pause();
                sound.seekTo(0);



            }
        });




        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // b is true only for user drags; the polling thread's setProgress calls also land
                // here, and seeking on those would fight playback.
                if (b)
                {
                    sound.seekTo(progress);
                }
                // Runs for both user and thread changes, so the labels refresh about every 100 ms
                // while playing.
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
                // Labels are filled before playback starts so the total time shows even if
                // playback is already running and the start step is skipped.
                soundTime();
                Play_direct();
            }
        });
        sound.setOnErrorListener(new SoundErrorToast(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {




                // stop then reset brings the player to idle, the only state that accepts
                // setDataSource; a tap on the track already loaded therefore restarts it from the
                // beginning once prepared.
                sound.stop();
                sound.reset();
                view.setSelected(true);


                try {


                    // If this throws, the catch shows a toast and the title and links below keep
                    // the previous row's values, because they are written only after prepareAsync.
                    sound.setDataSource(listitemOnline2as.get(position).getURLsound());
                    // prepareAsync() returns at once, so a slow stream doesn't hold up the screen;
                    // onPrepared above times and starts the track once it is ready.
                    sound.prepareAsync();

                    tvTitle.setText(listitemOnline2as.get(position).getTitles());
                    link.setText(listitemOnline2as.get(position).getURLsound());
                    link2.setText(listitemOnline2as.get(position).getPdf());
                    link3.setText(listitemOnline2as.get(position).getweb_text());







                            String urlwebsite = link3.getText().toString() ;

                            web =findViewById(R.id.web);

                            web.getSettings().setUseWideViewPort(true);
                            web.setInitialScale(1);//push web to full width for desktop mode

                            web.getSettings().setJavaScriptEnabled(true);//allow javascript
                            // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
                            web.getSettings().setBuiltInZoomControls(true);
                            web.getSettings().setDisplayZoomControls(false);

                            web.setWebViewClient(new WebViewClient());//make webView to go to next pages inside webview not open outer browser
                            // Loads the row's web_text value, so that entry must be a URL the web
                            // view can open.
                            web.loadUrl(urlwebsite);



                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Mnwaat.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
                }



            }
        });






    }



    // shows total and elapsed time as "minutes : seconds"
    private  void  soundTime()
    {
        // The maximum is refreshed from the player on each call. Milliseconds become whole seconds
        // by integer division, so 125400 ms gives 125 s, then 125 / 60 = 2 and 125 % 60 = 5, shown
        // as "2 : 5" with no zero padding.
        seekBar.setMax(sound.getDuration());
        int soundTotal=seekBar.getMax()/1000;
        int sMinute= soundTotal/60 ;
        int SSecond=soundTotal% 60 ;
        int soundDo=seekBar.getProgress()/1000;
        int dminute=soundDo/60 ;
        int dSecond=soundDo %60 ;

        tvTotalTime.setText(""+sMinute +" : " +SSecond);
        tvCurrentTime.setText(""+dminute +" : " +dSecond);


    }




    /**
     * Adapter over the shared item list; the item id is simply the position.
     */
    class  listAdapter extends BaseAdapter
    {
        ArrayList<listitemOnline2a> lis = new ArrayList<>();
        public listAdapter(ArrayList<listitemOnline2a> lis)
        {
            this.lis = lis ;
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            View view2 = getLayoutInflater().inflate(R.layout.raw_item31,null);
            TextView  textView =view2.findViewById(R.id.num);
            TextView textView2 =view2.findViewById(R.id.book_name);


            // The row's num field shows the item's photo value and book_name its title.
            textView.setText(lis.get(position).getphoto());
            textView2.setText(lis.get(position).getTitles());

            return view2;
        }
    }

    /**
     * Builds one plain-text message from the title and the three link views and hands it to
     * ACTION_SEND; fields are empty sections until a row has been tapped.
     */
    public void share(View view) {

        String book_name = tvTitle.getText().toString();
        String sound = link.getText().toString();
        String pdf = link2.getText().toString();

        String fwaed = link3.getText().toString();



        Intent intent =new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT,"عنوان الكتاب :\n" + book_name+ "\n______________"+
                "\nالرابط الصوتي:\n"+ sound+"\n______________" +
                "\nالفوائد النصية:\n"+ fwaed+"\n______________"+
                "\nرابط تحميل الكتاب:\n" +pdf+ "\n______________"+
                "\nتمت المشاركة من تطبيق حدوتة كتاب -مقروءة ومسموعة "
                + "\nhttps://play.google.com/store/apps/details?id=com.CalviTo&hl=ar");
        startActivity(intent);
    }

    /**
     * Swaps the list panels for the web view and its close button; the web view shows whatever it
     * last loaded, the asset page before any tap or else the row's web_text page.
     */
    public void dowenload_fwaed(View view)
    {
        web.setVisibility(View.VISIBLE);
        btn_close_web.setVisibility(View.VISIBLE);

        scrol_1.setVisibility(View.GONE);
        ly_1.setVisibility(View.GONE);
        ly_2.setVisibility(View.GONE);

    }
    /**
     * Exact reverse of dowenload_fwaed; the loaded page stays in the web view for the next time it
     * opens.
     */
    public void btn_close_web(View view) {

        web.setVisibility(View.GONE);
        btn_close_web.setVisibility(View.GONE);


        scrol_1.setVisibility(View.VISIBLE);
        ly_1.setVisibility(View.VISIBLE);
        ly_2.setVisibility(View.VISIBLE);


    }

    public void dowenload_pdf(View view) {


        String pdf = link2.getText().toString();
        // An empty value means there is nothing to open, so no intent is sent.
        if (pdf.isEmpty()) return;


        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(pdf));
        startActivity(intent);

    }

    /**
     * Hands the current track's sound URL to whichever app handles ACTION_VIEW for it, instead of
     * playing it here.
     */
    public void dowenload_sound(View view) {
        String sound = link.getText().toString();
        // Same empty guard as dowenload_pdf.
        if (sound.isEmpty()) return;


        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(sound));
        startActivity(intent);

    }

    /**
     * Opens the Menu activity on top of this one without stopping playback here.
     */
    public void btn_menu(View view) {
        Intent intent =new Intent(this ,Menu.class);
        startActivity(intent);



    }

    public void btn_back(View view) {
        // Playback stops before the activity closes; onDestroy then resets the player.
        sound.stop();
        finish();


    }


    public void btn_close(View view) {

close();

    }

    @SuppressLint("ResourceAsColor")
    public void close()
    {
        AlertDialog.Builder aler =new AlertDialog.Builder(this);
        aler.setMessage("هل تريد الخروج من التطبيق؟" );
        aler.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Toast Toas = Toast.makeText(Mnwaat.this, "نستودعك الله الذي لا تضيع ودائعه", Toast.LENGTH_SHORT);
                // getView can return null for plain text toasts on newer Android versions, so the
                // background colour is set only when a view exists.
                View view = Toas.getView();
                if (view != null)
                    view.setBackgroundColor(Color.parseColor("#a2cde8"));
                Toas.setGravity(Gravity.CENTER, 0, 0);
                Toas.show();
                finish();

            }
        });

        aler.setNegativeButton("لا", new DialogInterface.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                Toast Toas = Toast.makeText(Mnwaat.this,"مرحبا بك دوما ", Toast.LENGTH_SHORT);
                View view = Toas.getView();
                if (view != null)
                    view.setBackgroundColor(Color.parseColor("#a2cde8"));
                Toas.setGravity(Gravity.CENTER, 0, 0);
                Toas.show();

            }
        });


        aler.create().show();

    }

    public void cap_khir(View view) {

        // The greeting goes into the link's text query so the app that opens the URL can prefill
        // it.
        String url = "https://wa.me/+10000000000"+"?text= السلام عليكم ورحمة الله وبركاته ...هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة "+"\n_______________";
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(in);

    }

    /**
     * Same start logic as the play button, called from onPrepared so each track starts as soon as
     * it is ready; the guard stops a second polling thread if the player is already running.
     */
    @SuppressLint("ResourceAsColor")
    private  void  Play_direct()
    {
        if (!sound.isPlaying())
        {
            // keeps the seek bar in step with playback
            Thread thread=new Thread()
            {
                public  void run()
                {
                    int duration=sound.getDuration();
                    seekBar.setMax(duration);
                    int position =0 ;
                    // As in the play button's thread, polling ends once the position reaches the
                    // duration read at the start or playback stops.
                    while (position<duration && sound.isPlaying())
                    {
                        try {

                            sleep(100);
                            position=sound.getCurrentPosition();
                            seekBar.setProgress(position);


                        }
                        catch (InterruptedException e)
                        {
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
}//end class
