/*
 * An activity that lists audio items built from parallel string-array resources, streams the
 * tapped item through one shared MediaPlayer and loads the item's web page into a WebView. A row
 * tap resets the player, sets the new source and prepares it asynchronously. When it is ready,
 * onPrepared refreshes the time labels and starts playback, and a polling thread moves the seek
 * bar. The tapped item's sound, pdf and web addresses are copied into the link, link2 and link3
 * text views. The share and download methods read them back from there, so those fields stay empty
 * until a row is tapped.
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

public class Sfr_Hwaly extends AppCompatActivity {

    ScrollView scrol_1;
    WebView web;
    LinearLayout ly_1,ly_2;
    TextView text_onwan,text_dowen2,tfreeg,from,text_view_total;
    EditText editText;
    Button btn_back,dowenload_fwaed,btn_close,btn_save;
    Button dowenload_pdf, dowenload_sound,cap_khir;
    Button share,share3;
    ListView listView;
    Animation anim1,anim2,anim3;
    /**
     * Filled once in onCreate. The adapter keeps this same list by reference, and row clicks index
     * into it by position, so list order and row order always match.
     */
    ArrayList<listitemOnline2a> listitemOnline2as=new ArrayList<listitemOnline2a>();
    TextView tvTitle,tvCurrentTime,tvTotalTime,link,link3,link2;
    private SeekBar seekBar;
    Button btn_play,btn_pause,btn_stop,btn_close_web;
    /**
     * One player is reused for every item. It is stopped and reset before each new source, and it
     * stays idle until a row is tapped.
     */
    MediaPlayer sound=new MediaPlayer();
    Typeface myfonts1,myfonts2,myfonts3,myfonts4,myfonts5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qalebb);
        //***web
        web = findViewById(R.id.web);
        // A wide viewport with an initial scale of 1 opens the page zoomed out to its full width.
        // The bundled asset page is shown until an item supplies its own address.
        web.getSettings().setUseWideViewPort(true);
        web.setInitialScale(1);
        web.getSettings().setJavaScriptEnabled(true); // enable javascript
        web.setWebViewClient(new WebViewClient());
        web.loadUrl("file:///android_asset/st1.htm");
        scrol_1 = findViewById(R.id.scrol_1);
        ly_1=findViewById(R.id.ly_1);
        ly_2=findViewById(R.id.ly_2);
        listView=findViewById(R.id.listView);
        seekBar=findViewById(R.id.seekBar);
        btn_play =findViewById(R.id.btn_play);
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
        text_dowen2=findViewById(R.id.text_dowen2);
        from=findViewById(R.id.from);
        tfreeg=findViewById(R.id.tfreeg);
        link=findViewById(R.id.link);
        link2=findViewById(R.id.link2);
        link3=findViewById(R.id.link3);
        tvTitle=findViewById(R.id.tvTitle);
        tvCurrentTime=findViewById(R.id.tvCurrentTime);
        tvTotalTime=findViewById(R.id.tvTotalTime);
        anim2 = AnimationUtils.loadAnimation(this, R.anim.slide_bottom);
        anim3 = AnimationUtils.loadAnimation(this, R.anim.slide_top);
        listView.setAnimation(anim3);
        myfonts1 = Typeface.createFromAsset(getAssets(), "fonts/Mohammad Laha_0.ttf");
        myfonts2 = Typeface.createFromAsset(getAssets(), "fonts/mohammad bold art 1_0.ttf");
        myfonts3 = Typeface.createFromAsset(getAssets(), "fonts/Mohamedamer_EBN-ELNILE_0.ttf");
        text_onwan.setTypeface(myfonts2);
        tvTitle.setTypeface(myfonts2);
        tvCurrentTime.setTypeface(myfonts2);
        tvTotalTime.setTypeface(myfonts2);
        String name_book=getResources().getString(R.string.name24);
        text_onwan.setText(name_book);
        String[] titles,sound_url,pdf,web_text, photoRecource;
        titles=getResources().getStringArray(R.array.Titles24);
        photoRecource=getResources().getStringArray(R.array.photo24);
        sound_url=getResources().getStringArray(R.array.URLsound24);
        web_text=getResources().getStringArray(R.array.web_text24);
        pdf=getResources().getStringArray(R.array.pdf24);
        // The loop is bounded by the sound array's length. The title, photo, web and pdf arrays
        // must each have at least as many entries, or the indexing throws
        // ArrayIndexOutOfBoundsException.
        for(int i=0;i<sound_url.length;i++) {
            listitemOnline2as.add(new listitemOnline2a(titles[i],photoRecource[i],sound_url[i],web_text[i],pdf[i]));
        }
        listAdapter ad=new listAdapter(listitemOnline2as);
        listView.setAdapter(ad);
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!sound.isPlaying())
                {
                    // keeps the seek bar in step with playback
                    Thread thread=new Thread() {
                        // Polls every 100 ms and ends once the reported position reaches the
                        // duration or playback stops; an interrupt is only logged, and polling continues.
                        @Override
                        public void run()
                        {
                            // Duration and position are both in milliseconds. With the bar's
                            // maximum set to the duration, its progress maps directly onto player
                            // positions.
                            int totaltime=sound.getDuration();
                            seekBar.setMax(totaltime);
                            int currenttime = 0;
                            while(currenttime<totaltime && sound.isPlaying())
                            {
                                try{
                                    sleep(100);
                                    currenttime=sound.getCurrentPosition();
                                    seekBar.setProgress(currenttime);
                                }catch (InterruptedException e)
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
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The polling thread's setProgress calls fire this callback too. Seeking only on
                // user drags keeps those updates from pulling playback back to a stale position.
                if(fromUser)
                {
                    sound.seekTo(progress);
                }
                // Runs for user drags and for thread updates alike, so the current-time label
                // follows the bar.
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
                // The track starts only after preparation completes, because calling start() on a
                // player that is still preparing is not allowed.
                Play_direct();
            }
        });
        sound.setOnErrorListener(new SoundErrorToast(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // stop() followed by reset() returns the player to its idle state, which is the
                // only state in which setDataSource may be called.
                sound.stop();
                sound.reset();
                view.setSelected(true);

                try {
                    // If this throws, the title, the links and the web page below are left
                    // unchanged. Only the error toast in the catch block runs.
                    sound.setDataSource(listitemOnline2as.get(position).getURLsound());
                    // prepareAsync() returns at once, so a slow stream doesn't hold up the screen;
                    // onPrepared above times and starts the track once it is ready.
                    sound.prepareAsync();
                    tvTitle.setText(listitemOnline2as.get(position).getTitles());
                    // These views hold the selection for later use: share() reads all three links,
                    // while dowenload_sound and dowenload_pdf each open one of them.
                    link.setText(listitemOnline2as.get(position).getURLsound());
                    link2.setText(listitemOnline2as.get(position).getPdf());
                    link3.setText(listitemOnline2as.get(position).getweb_text());
                    String url3 = link3.getText().toString();
                    //***** webview
                    web = findViewById(R.id.web);
                    web.getSettings().setUseWideViewPort(true);
                    web.setInitialScale(1);
                    web.getSettings().setJavaScriptEnabled(true); // enable javascript
                    web.getSettings().setBuiltInZoomControls(true);
                    web.getSettings().setDisplayZoomControls(false);
                    web.setWebViewClient(new WebViewClient());
                    web.loadUrl(url3);
                    //**** end webview
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Sfr_Hwaly.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
    /**
     * Sets the bar's maximum from the player, then formats the total and current times as whole
     * minutes and seconds. Seconds are not zero-padded. For example, a duration of 125000 ms
     * becomes 125 s and shows "2 : 5", and a progress of 61500 ms becomes 61 s and shows "1 : 1".
     */
    private void soundTime()
    {
        seekBar.setMax(sound.getDuration());
        int totaltime=seekBar.getMax();
        // Integer division drops the leftover milliseconds, so the times round down to whole
        // seconds.
        totaltime=totaltime/1000;
        int minutes=totaltime/60;
        int seconds=totaltime%60;
        int currenttim=seekBar.getProgress();
        currenttim=currenttim/1000;
        int minutes2=currenttim/60;
        int seconds2=currenttim%60;
        tvTotalTime.setText(minutes+" : "+seconds);
        tvCurrentTime.setText(minutes2+" : "+seconds2);
    }

    /**
     * Builds one plain-text message from the title and the three stored links, followed by a fixed
     * store link, and hands it to any app that accepts ACTION_SEND. Before any row is tapped, the
     * title and link parts are empty.
     */
    public void share(View view)
    {
        String title=tvTitle.getText().toString();
        String sound=link.getText().toString();
        String pdf=link2.getText().toString();
        String link=link3.getText().toString();
        Intent i=new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT,"عنوان الكتاب :\n"+title+"\n______________\n"+"الرابط الصوتي:\n"+sound+"\n______________\n"+"الفوائد النصية:\n"+link+"\n______________\n"+"رابط تحميل الكتاب:\n"+pdf+"\n"+"______________\n"+"تمت المشاركة من تطبيق حدوتة كتاب -مقروءة ومسموعة \n"+"https://play.google.com/store/apps/details?id=com.CalviTo&hl=ar");
        startActivity(i);
    }
    /**
     * Hides the scroll view and both layouts and shows the WebView with its close button.
     * btn_close_web reverses exactly these five visibility changes.
     */
    public void dowenload_fwaed(View v){
        web.setVisibility(View.VISIBLE);
        btn_close_web.setVisibility(View.VISIBLE);
        scrol_1.setVisibility(View.GONE);
        ly_1.setVisibility(View.GONE);
        ly_2.setVisibility(View.GONE);
    }
    public void btn_close_web(View v){
        web.setVisibility(View.GONE);
        btn_close_web.setVisibility(View.GONE);
        scrol_1.setVisibility(View.VISIBLE);
        ly_1.setVisibility(View.VISIBLE);
        ly_2.setVisibility(View.VISIBLE);
    }
    public void dowenload_pdf(View view)
    {
        String url=link2.getText().toString();
        // The link is empty until a row has been tapped, so this returns without starting any
        // activity.
        if (url.isEmpty()) return;
        // ACTION_VIEW leaves opening the address to whichever app handles it, usually a browser.
        Intent i=new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);

    }
    public void dowenload_sound(View view)
    {
        String sound=link.getText().toString();
        if (sound.isEmpty()) return;
        Intent i=new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(sound));
        startActivity(i);
    }
    public void btn_menu(View view)
    {
        Intent i=new Intent(this, Menu.class);
        startActivity(i);
    }
    public void btn_back(View view)
    {
        // Stops playback before leaving. onDestroy then resets the player.
        sound.stop();
        finish();
    }
    public void btn_close(View view)
    {
        close();
    }
    /**
     * Asks for confirmation. The positive button shows a centred toast and finishes this activity.
     * The negative button only shows a toast and leaves the screen as it is.
     */
    public void close()
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("هل تريد الخروج من التطبيق؟");
        dialog.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast toast=Toast.makeText(Sfr_Hwaly.this,"نستودعك الله الذي لا تضيع ودائعه",Toast.LENGTH_SHORT);
                // getView() can return null for text toasts on newer Android versions, so the
                // background colour is applied only when a view exists.
                if (toast.getView() != null)
                    toast.getView().setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
                finish();
            }
        });
        dialog.setNegativeButton("لا", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast toast=Toast.makeText(Sfr_Hwaly.this,"مرحبا بك دوما ",Toast.LENGTH_SHORT);
                if (toast.getView() != null)
                    toast.getView().setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();

            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }
    /**
     * Opens a wa.me chat link for a fixed number, with the greeting appended as the text query
     * parameter, in whatever app handles that link.
     */
    public void cap_khir(View view)
    {
        String phone="15550000000";
        String title=" السلام عليكم ورحمة الله وبركاته ...هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة \n"+"_______________";
        Intent i=new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://wa.me/+"+phone+"?text="+title));
        startActivity(i);
    }
    //Media file
    private void Play_direct()
    {

        // Guards against starting a second polling thread when playback is already running.
        if(!sound.isPlaying())
        {
            // keeps the seek bar in step with playback
            Thread thread=new Thread() {
                @Override
                public void run()
                {
                    // Reads the duration only once, when the thread starts, and loops while
                    // playback continues and the last reported position is short of that value.
                    int totaltime=sound.getDuration();
                    seekBar.setMax(totaltime);
                    int currenttime = 0;
                    while(currenttime<totaltime && sound.isPlaying())
                    {
                        try{
                            sleep(100);
                            currenttime=sound.getCurrentPosition();
                            seekBar.setProgress(currenttime);
                        }catch (InterruptedException e)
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
    //listadapter
    class listAdapter extends BaseAdapter
    {
        ArrayList<listitemOnline2a> lis=new ArrayList<listitemOnline2a>();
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
            // The row's position serves as its id, since items carry no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and does not use convertView, so rows are never
            // recycled while scrolling.
            View v=getLayoutInflater().inflate(R.layout.raw_item24,null);
            TextView num=v.findViewById(R.id.num);
            TextView book_name=v.findViewById(R.id.book_name);
            // The item's photo string is shown as text in the number field. No image is loaded.
            num.setText(lis.get(position).getphoto());
            book_name.setText(lis.get(position).getTitles());
            return v;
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
