/*
 * Plays a list of audio items built from parallel string-array resources, showing the chosen
 * item's title and web page and offering buttons to share the item or open its addresses. onCreate
 * builds the items, binds them through the inner adapter and wires the listeners. Tapping a row
 * resets the single shared MediaPlayer, points it at that row's sound address and prepares it
 * asynchronously; the prepared listener then sets the time labels and starts playback through
 * Play_direct. The link, link2 and link3 text views hold the selected item's addresses, and share,
 * dowenload_sound, dowenload_pdf and the web page read them back, so until a row is chosen they
 * hold whatever the layout gives them.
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

public class Mohmd_gzaly extends AppCompatActivity
{
    Button btn_play,btn_pause,btn_stop,btn_close,share,dowenload_sound,dowenload_pdf,dowenload_fwaed;
    Button btn_back,cap_khir,share3,btn_save,btn_close_web;
    EditText editText;
    TextView link,link2,link3,tvTitle,tvCurrentTime,tvTotalTime,from,tfreeg,text_onwan,text_dowen2,text_view_total;
    WebView web;
    private SeekBar seekBar;
    /**
     * The one player for the whole activity, reused for every item rather than recreated.
     */
    MediaPlayer sound;
    Typeface myfonts1,myfonts2,myfonts3,myfonts4,myfonts5;
    ScrollView scrol_1;
    LinearLayout ly_1,ly_2;
    Animation  anim1,anim2,anim3;
    ListView listView;
    /**
     * Items in resource order; the adapter keeps this same list reference, so a row position
     * indexes both alike.
     */
    ArrayList<listitemOnline2a> listitemOnline2as = new ArrayList<listitemOnline2a>();
    /**
     * Creating the player here means the listeners attached in onCreate exist before any item is
     * picked.
     */
    public  Mohmd_gzaly()
    {
        sound = new MediaPlayer();

    };
    @Override
    protected void onCreate( Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qalebb);


        // Before any item is chosen, the web view shows a page bundled in the app's assets;
        // choosing an item replaces it with that item's address.
        web = findViewById(R.id.web);
        web.getSettings().setUseWideViewPort(true);
        web.setInitialScale(1);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        web.loadUrl("file:///android_asset/st1.htm");

        scrol_1=findViewById(R.id.scrol_1);
        ly_1=findViewById(R.id.ly_1);
        ly_2=findViewById(R.id.ly_2);
        listView =findViewById(R.id.listView);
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
        anim3=AnimationUtils.loadAnimation(this,R.anim.slide_top);
        listView.setAnimation(anim3);

        myfonts1=Typeface.createFromAsset(getAssets(),"fonts/Mohammad Laha_0.ttf");
        myfonts2=Typeface.createFromAsset(getAssets(),"fonts/mohammad bold art 1_0.ttf");
        myfonts3=Typeface.createFromAsset(getAssets(),"fonts/Mohamedamer_EBN-ELNILE_0.ttf");

        text_onwan.setTypeface(myfonts2);
        tvTitle.setTypeface(myfonts2);
        tvCurrentTime.setTypeface(myfonts2);
        tvTotalTime.setTypeface(myfonts2);
        String name3 =getResources().getString(R.string.name3);
        text_onwan.setText(name3);

        //Data information


        String[] Titles=getResources().getStringArray(R.array.Titles3);
        // These arrays are read in parallel by index. The loop is bounded by URLsound's length, so
        // the other four must be at least that long or indexing throws; with 5 sounds and 6
        // titles, the sixth title is simply unused.
        String[] photo=getResources().getStringArray(R.array.photo3);
        String[] URLsound=getResources().getStringArray(R.array.URLsound3);
        String[] web_text=getResources().getStringArray(R.array.web_text3);
        String[] pdf=getResources().getStringArray(R.array.pdf3);


        for(int i=0;i<URLsound.length;++i)
        {
            listitemOnline2as.add(new listitemOnline2a(Titles[i],photo[i],URLsound[i],web_text[i],pdf[i]));
        }

        listAdapter adapter =new listAdapter(listitemOnline2as);
        listView.setAdapter(adapter);

        btn_play.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Starting only when not playing stops repeated taps from starting several polling
                // threads at once.
                if(!sound.isPlaying())
                {
                    // keeps the seek bar in step with the playback position
                    Thread thread =new Thread(){
                        @Override
                        public void run()
                        {
                            // Duration is read once; pausing or stopping makes isPlaying false, so
                            // the loop ends and the next play press starts a new thread.
                            int total=sound.getDuration();
                            seekBar.setMax(total);
                            int pos=0;
                            while (pos < total && sound.isPlaying())
                            {
                                try
                                {
                                    sleep(100);
                                    pos=sound.getCurrentPosition();
                                    seekBar.setProgress(pos);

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


        });

        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The polling thread sees isPlaying turn false on its next 100 ms check and ends.
                sound.pause();
            }
        });

        // Pausing at the start, rather than stop(), keeps the player prepared, so play starts the
        // track again from its beginning.
        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sound.pause();
                sound.seekTo(0);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Without this check, each progress update from the polling thread would seek the
                // player back to its own position every 100 ms.
                if(fromUser)
                {
                    sound.seekTo(progress);
                }
                // Called for user and programmatic changes alike, so the time labels follow both
                // dragging and playback.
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
                // Duration is only known once prepared, so the seek bar's maximum and the
                // total-time label are set here before playback starts.
                soundTime();
                Play_direct();
            }
        });
        sound.setOnErrorListener(new SoundErrorToast(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The player is reused for every item: stop then reset return it to the idle
                // state, which setDataSource requires. prepareAsync() returns at once, and
                // onPrepared above times and starts the track once it is ready.
                sound.stop();
                sound.reset();
                // Marks the tapped row as the selected one.
                view.setSelected(true);

                try
                {
                    // If setDataSource throws IOException, none of the title, link
                    // fields or web page below are updated, so they keep the previous item's
                    // values.
                    sound.setDataSource(listitemOnline2as.get(position).getURLsound());
                    sound.prepareAsync();
                    tvTitle.setText(listitemOnline2as.get(position).getTitles());
                    link.setText(listitemOnline2as.get(position).getURLsound());
                    link2.setText(listitemOnline2as.get(position).getPdf());
                    link3.setText(listitemOnline2as.get(position).getweb_text());




                    // The page address is read back from link3, which was just set from the same
                    // item.
                    String web_text=link3.getText().toString();

                    web = findViewById(R.id.web);
                    web.getSettings().setUseWideViewPort(true);
                    web.setInitialScale(1);
                    web.getSettings().setJavaScriptEnabled(true);
                    // Built-in zoom enables pinch zoom, while the next line hides the on-screen
                    // zoom buttons.
                    web.getSettings().setBuiltInZoomControls(true);
                    web.getSettings().setDisplayZoomControls(false);
                    web.setWebViewClient(new WebViewClient());
                    web.loadUrl(web_text);



                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    // The user sees a short error message; the previous item's title, links and
                    // page stay shown.
                    Toast.makeText(Mohmd_gzaly.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    /**
     * Converts milliseconds to minutes and seconds with integer division. Example: a duration of
     * 125,500 ms gives s2 = 125, m2 = 2, s2 = 5, shown as "2 : 5"; progress of 61,000 ms shows "1
     * : 1". Seconds are not zero-padded. The maximum is reset from the player each call, so it
     * matches the current item.
     */
    private void soundTime()
    {
        seekBar.setMax(sound.getDuration());

        int s2=seekBar.getMax()/1000;
        int m2=s2/60;
        s2=s2%60;

        int s1=seekBar.getProgress()/1000;
        int m1=s1/60;
        s1=s1%60;

        tvTotalTime.setText(m2 + " : "+ s2);
        tvCurrentTime.setText(m1 + " : "+ s1);
    }



    /**
     * Builds one plain-text message from the title and the three stored addresses, in labelled
     * sections separated by underscore rules and ended by the app's store page, and hands it to
     * whatever app the user picks for ACTION_SEND.
     */
    public void share(View v)
    {
        String title =tvTitle.getText().toString();
        String URLsound =link.getText().toString();
        String URLpdf =link2.getText().toString();
        String web_text =link3.getText().toString();


        Intent i =new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT,
                "عنوان الكتاب :\n"+title+"\n"+"______________\n"+
                        "الرابط الصوتي:\n"+URLsound+"\n"+"______________\n"+
                        "الفوائد النصية:\n"+web_text+"\n"+"______________\n"+
                        "رابط تحميل الكتاب:\n"+URLpdf+"\n"+"______________\n"+
                        "تمت المشاركة من تطبيق حدوتة كتاب -مقروءة ومسموعة "+"\n"+
                        "https://play.google.com/store/apps/details?id=com.CalviTo&hl=ar");
        startActivity(i);

    }


    /**
     * Switches to a full-view web page: the web view and its close button appear while the list
     * and both control areas are hidden; btn_close_web reverses each of these five visibility
     * changes.
     */
    public void dowenload_fwaed(View v)
    {
        web.setVisibility(View.VISIBLE);
        btn_close_web.setVisibility(View.VISIBLE);

        scrol_1.setVisibility(View.GONE);
        ly_1.setVisibility(View.GONE);
        ly_2.setVisibility(View.GONE);
    }
    public void btn_close_web(View v)
    {
        web.setVisibility(View.GONE);
        btn_close_web.setVisibility(View.GONE);
        scrol_1.setVisibility(View.VISIBLE);
        ly_1.setVisibility(View.VISIBLE);
        ly_2.setVisibility(View.VISIBLE);

    }
    public void dowenload_pdf(View v)
    {
        String URLpdf =link2.getText().toString();
        // Nothing is opened when no document address has been stored yet.
        if (URLpdf.isEmpty()) return;
        Intent intent =new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(URLpdf));
        startActivity(intent);
    }
    public void dowenload_sound(View v)
    {
        String URLsound =link.getText().toString();
        // As with the document, an empty sound address opens nothing; otherwise the address is
        // handed to any app that can view it.
        if (URLsound.isEmpty()) return;
        Intent intent =new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(URLsound));
        startActivity(intent);
    }
    public void btn_menu(View v)
    {
        // Opens the menu on top of this activity, so playback and the current item stay as they
        // are underneath.
        Intent intent =new Intent(this,Menu.class);
        startActivity(intent);
    }
    public void btn_back(View v)
    {
        // Stops playback before leaving; onDestroy then resets the player.
        sound.stop();
        finish();
    }


    public void btn_close(View v)
    {
        close();
    }

    /**
     * Asks for confirmation. Yes shows a farewell toast and finishes this activity, No only shows
     * a welcome-back toast and leaves everything as it was.
     */
    public void close()
    {
        AlertDialog.Builder builder=new  AlertDialog.Builder(this);
        builder.setMessage("هل تريد الخروج من التطبيق؟");
        builder.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                Toast toast= Toast.makeText( Mohmd_gzaly.this
                        ,"نستودعك الله الذي لا تضيع ودائعه" ,Toast.LENGTH_SHORT);
                // getView can return null for text toasts on newer Android versions, hence the
                // check; there the toast keeps its default background.
                View view =toast.getView();
                if (view != null)
                    view.setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            }
        });
        builder.setNegativeButton("لا", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                Toast toast= Toast.makeText( Mohmd_gzaly.this
                        ,"مرحبا بك دوما " ,Toast.LENGTH_SHORT);
                View view =toast.getView();
                if (view != null)
                    view.setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
        AlertDialog alertDialog=builder.create();
        alertDialog.show();

    }
    public void cap_khir(View v)
    {
        // A fixed number and a prefilled greeting are put into a chat address and opened with
        // ACTION_VIEW, leaving the choice of handling app to the system.
        String sNumber ="+10000000000";
        String sMsg ="السلام عليكم ورحمة الله وبركاته ...هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة \n_______________";
        String url="https://wa.me/"+sNumber+"?text= "+sMsg;
        Intent intent =new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
    /**
     * Shows one row per item with a short label and the title; item ids are simply positions.
     */
    class  listAdapter extends BaseAdapter
    {
        ArrayList<listitemOnline2a> lis=new ArrayList<>();

        public listAdapter(ArrayList<listitemOnline2a> lis) {
            this.lis = lis;
        }

        @Override
        public int getCount()
        {
            return lis.size();
        }

        @Override
        public Object getItem(int position)
        {
            return lis.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) ///عملية الجلب داخل عرض
        {
            // A fresh row view is inflated for each call and filled from the item at that
            // position.
            View view =getLayoutInflater().inflate(R.layout.raw_item3,null);

            TextView num=view.findViewById(R.id.num);
            TextView book_name=view.findViewById(R.id.book_name);


            // The num view shows the item's photo string as text.
            num.setText(lis.get(position).getphoto());
            book_name.setText(lis.get(position).getTitles());

            return view;
        }
    }
    /**
     * Starts playback of the item just prepared and polls the position every 100 ms. The loop ends
     * once the position reaches the duration read at its start, or playback stops.
     */
    private void Play_direct(){


        // Same guard and polling thread as the play button, run here once the player reports it is
        // prepared, so a newly chosen item starts without pressing play.
        if(!sound.isPlaying())
        {
            // keeps the seek bar in step with the playback position
            Thread thread =new Thread(){
                @Override
                public void run()
                {
                    int total=sound.getDuration();
                    seekBar.setMax(total);
                    int pos=0;
                    while (pos<total && sound.isPlaying())
                    {
                        try
                        {
                            sleep(100);
                            pos=sound.getCurrentPosition();
                            seekBar.setProgress(pos);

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
}
