/*
 * Lists audio tracks built from parallel string-array resources, plays the chosen one on a shared
 * MediaPlayer, and loads that item's page in a WebView. Tapping a row resets the player, sets its
 * source and prepares it asynchronously. The prepared listener then sizes the seek bar and starts
 * playback, with a background thread feeding the position into the seek bar. The seek bar listener
 * seeks on user drags and refreshes the time labels. The three link TextViews hold the chosen
 * item's audio, PDF and page URLs, and the share and download handlers read them back from there.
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

public class Ibrahem_fqy extends AppCompatActivity {

    WebView web ;

    Button btn_back, btn_close,btn_close_web,share,share3,btn_save,dowenload_pdf,dowenload_sound,dowenload_fwaed;

    TextView text_onwan,text_dowen2,from,tfreeg,link,link2,link3,text_view_total;

    /**
     * Filled once in onCreate with one entry per resource-array index; a list row's position
     * indexes straight into it.
     */
    ArrayList<listitemOnline2a> listitemOnline2as =new ArrayList<>();

    ListView listView;
    private SeekBar seekBar;
    Button btn_play,btn_pause,btn_stop;
    /**
     * One player serves every track: it is reset on each selection rather than replaced, so the
     * listeners set in onCreate stay attached.
     */
    MediaPlayer sound=new MediaPlayer();
    TextView tvCurrentTime;
    TextView tvTotalTime;
    TextView tvTitle;
    EditText editText;

    Button  cap_khir;

    ScrollView scrol_1;

    LinearLayout ly_1,ly_2;

    Typeface myfonts1,myfonts2,myfonts3,myfonts4,myfonts5;

    Animation anim1,anim2,anim3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qalebb);


        // Start page shown until a row is tapped; a row tap loads the item's own page in its
        // place.
        final String url="file:///android_asset/st1.htm";
        web = findViewById(R.id.web);
        web.getSettings().setUseWideViewPort(true);
        // With a wide viewport, a scale of 1 makes the page open zoomed out to its full width.
        web.setInitialScale(1);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(url);


        scrol_1=findViewById(R.id.scrol_1);

        ly_1=findViewById(R.id.ly_1);
        ly_2=findViewById(R.id.ly_2);

        listView = findViewById(R.id.listView);

        seekBar = findViewById(R.id.seekBar);

        btn_play = findViewById(R.id.btn_play);
        btn_pause = findViewById(R.id.btn_pause);
        btn_stop = findViewById(R.id.btn_stop);

        btn_close = findViewById(R.id.btn_close);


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


        tvTitle = findViewById(R.id.tvTitle);
        tvCurrentTime = findViewById(R.id.tvCurrentTime);
        tvTotalTime = findViewById(R.id.tvTotalTime);


        anim2= AnimationUtils.loadAnimation(this,R.anim.slide_bottom);
        anim3= AnimationUtils.loadAnimation(this,R.anim.slide_top);

        // setAnimation only attaches anim3; it runs when the list is next drawn.
        listView.setAnimation(anim3);

        myfonts1= Typeface.createFromAsset(getAssets(),"fonts/Mohammad Laha_0.ttf");
        myfonts2= Typeface.createFromAsset(getAssets(),"fonts/mohammad bold art 1_0.ttf");
        myfonts3= Typeface.createFromAsset(getAssets(),"fonts/Mohamedamer_EBN-ELNILE_0.ttf");



//استدعاء الخطوط وادخالها
        text_onwan.setTypeface(myfonts2);
        tvTitle.setTypeface(myfonts2);
        tvCurrentTime.setTypeface(myfonts2);
        tvTotalTime.setTypeface(myfonts2);


//تعريف للأماكن المطلوبة من خلال dataarry

        //دخول الاسم

        String name =getResources().getString(R.string.name10);

        text_onwan.setText(name);


        // عنوان الكتاب

        String[]Titles=getResources().getStringArray(R.array.Titles10);

        //رقم الكتاب

        String[]photo=getResources().getStringArray(R.array.photo10);

        //موقع الكتاب

        String[]URLsound=getResources().getStringArray(R.array.URLsound10);

        //extra text

        String[]web_text=getResources().getStringArray(R.array.web_text10);

        //pdf

        String[]pdf=getResources().getStringArray(R.array.pdf10);

        // The bound is URLsound.length, and Titles, photo, web_text and pdf are read at the same
        // i, so each must have at least that many entries or the read throws
        // ArrayIndexOutOfBoundsException.
        for(int i=0;i<URLsound.length;i++){

            listitemOnline2as.add(new listitemOnline2a(Titles[i],photo[i],URLsound[i],web_text[i],pdf[i]));


        }

        listAdapter adapter=new listAdapter(listitemOnline2as);

        listView.setAdapter(adapter);

        /*
          أزرار التحكم في حدوث الاحداث من ()حد
         */

        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The guard stops a tap during playback from starting a second player start and a
                // second polling thread.
                if(!sound.isPlaying()){

                    // Polls every 100 ms and pushes the position into the seek bar. The loop ends
                    // once the reported position reaches the duration, or playback stops.
                    final Thread  t=new Thread(){
                        @Override
                        public void run() {
                            // The duration is read once when the thread begins, so the loop's end
                            // point is fixed for this run.
                            int length=sound.getDuration();
                            seekBar.setMax(length);

                            int position=0;
                            while (position<length && sound.isPlaying()){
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
                    // The player starts before the thread so isPlaying() is already true at the
                    // loop's first check; in the other order the loop could exit at once.
                    sound.start();
                    t.start();
                }

            }
        });

        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pause() keeps the position, and the polling loop ends because isPlaying() turns
                // false; the next play tap starts a new thread from there.
                sound.pause();
            }
        });

        //ايقاف الصوت
        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing and seeking to 0 leaves the player prepared, so play restarts from the
                // beginning; stop() would need another prepare before start() works.
                sound.pause();
                sound.seekTo(0);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser separates drags from the polling thread's setProgress calls; without
                // it, each poll would seek the player to where it already is.
                if(fromUser){
                    sound.seekTo(progress);
                }
                // Runs on every change, polls included, so both time labels follow playback.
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
                // soundTime sets the seek bar's max to the new track's duration before playback
                // begins.
                soundTime();
                Play_direct();
            }
        });
        // Errors reported by the player after preparation go to this listener; only IOException
        // from setDataSource is handled in the row handler.
        sound.setOnErrorListener(new SoundErrorToast(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // reset() puts the player back in the Idle state from any state, and setDataSource
                // is only accepted there.
                sound.stop();
                sound.reset();

                //اجعل العنصر محدد
                view.setSelected(true);

                try {
                    sound.setDataSource(listitemOnline2as.get(position).getURLsound());
                    // prepareAsync() returns at once, so a slow stream doesn't hold up the screen;
                    // onPrepared above times and starts the track once it is ready.
                    sound.prepareAsync();



                    // The labels and links change only after setDataSource succeeds; on
                    // IOException they keep the previous item's values.
                    tvTitle.setText( listitemOnline2as.get(position).getTitles());
                    link.setText(listitemOnline2as.get(position).getURLsound());
                    link2.setText(listitemOnline2as.get(position).getPdf());
                    link3.setText(listitemOnline2as.get(position).getweb_text());

                    // The page URL is read back from link3, which now holds this item's web_text
                    // value.
                    String url2 =link3.getText().toString();


                    web = findViewById(R.id.web);
                    web.getSettings().setUseWideViewPort(true);
                    web.setInitialScale(1);
                    web.getSettings().setJavaScriptEnabled(true);
                    // Built-in zoom allows pinch zoom, and turning off display controls hides the
                    // on-screen zoom buttons.
                    web.getSettings().setBuiltInZoomControls(true);
                    web.getSettings().setDisplayZoomControls(false);
                    web.setWebViewClient(new WebViewClient());
                    web.loadUrl(url2);

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Ibrahem_fqy.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    /*

     أزرار التحكم في حدوث الاحداث الى (حد)

 */
    private void  soundTime(){

        // The max is refreshed from the player on each call. Example: 185,000 ms gives s = 185,
        // shown as "3 : 5". Integer division truncates, so 185,999 ms shows the same, and seconds
        // are not zero-padded.
        seekBar.setMax(sound.getDuration());

        int s =seekBar.getMax()/1000;
        int minuties=s/60;
        int second =s%60;

        // Current time comes from the seek bar's progress, not the player, so it shows the last
        // value polled or dragged.
        int cS=seekBar.getProgress()/1000;
        int currentMin=cS/60;
        int currentSec=cS%60;

        tvTotalTime.setText(minuties+" : "+second);
        tvCurrentTime.setText(currentMin +" : "+currentSec);


    }


//مشاركة الرابط والفائده أصل الكتاب

    public void share(View view) {

        // The text is built from the title label and the three link views in the order title,
        // audio link, page text (link3), then PDF link (link2).
        String txt = tvTitle.getText().toString();
        String txt2 = link.getText().toString();
        String txt3 = link2.getText().toString();
        String txt4 = link3.getText().toString();
        Intent sendIntent = new Intent();

        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                "عنوان الكتاب :" + "\n"+txt+"\n______________"

                        +"\n"+"الرابط الصوتي:"+"\n"+txt2 +"\n______________"


                        +"\n"+"الفوائد النصية:"+"\n"+txt4 +"\n______________"


                        +"\n"+"رابط تحميل الكتاب:"+"\n"+txt3 +"\n______________"


                        +"\n"+"تمت المشاركة من تطبيق حدوتة كتاب -مقروءة ومسموعة "+"\n"+"https://play.google.com/store/apps/details?id=com.CalviTo&hl=ar"
        );

        sendIntent.setType("text/plain");

        // Sent as a plain ACTION_SEND with type text/plain; the system picks the receiving app,
        // with no chooser built here.
        startActivity(sendIntent);

    }





    /**
     * Shows the page by hiding the scroll view and both layouts; btn_close_web reverses exactly
     * these five visibility changes.
     */
    public void dowenload_fwaed(View view) {
        web.setVisibility(View.VISIBLE);
        btn_close_web.setVisibility(View.VISIBLE);

        scrol_1.setVisibility(View.GONE);

        ly_1.setVisibility(View.GONE);
        ly_2.setVisibility(View.GONE);

    }

    public void btn_close_web(View view) {

        web.setVisibility(View.GONE);
        btn_close_web.setVisibility(View.GONE);

        scrol_1.setVisibility(View.VISIBLE);

        ly_1.setVisibility(View.VISIBLE);
        ly_2.setVisibility(View.VISIBLE);


    }

    public void dowenload_pdf(View view) {
        String pdf =link2.getText().toString();
        // Returns early while link2 is empty, as before any row has been chosen, so no view intent
        // is launched.
        if (pdf.isEmpty()) return;
        Intent shoot =new Intent(Intent.ACTION_VIEW, Uri.parse(pdf));
        startActivity(shoot);
    }

    public void dowenload_sound(View view) {

        // This local String hides the player field of the same name; only the link text is read
        // here.
        String sound =link.getText().toString();
        if (sound.isEmpty()) return;
        Intent shoot =new Intent(Intent.ACTION_VIEW, Uri.parse(sound));
        startActivity(shoot);
    }

    public void btn_menu(View view) {
        Intent intent = new Intent(Ibrahem_fqy.this, Menu.class);
        startActivity(intent);
    }
    public void btn_back(View view) {
        // The track is stopped before finish() so it doesn't keep playing while the activity
        // closes; onDestroy then resets the player.
        sound.stop();
        finish();
    }

    public void btn_close(View view) {

        close();
    }

    public void close(){

        // Asks for confirmation. "Yes" shows a centered toast and finishes this activity; "No"
        // only shows a toast.
        AlertDialog.Builder build=new AlertDialog.Builder(this);
        build.setMessage("هل تريد الخروج من التطبيق؟");
        build.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast toast= Toast.makeText(Ibrahem_fqy.this,"نستودعك الله الذي لا تضيع ودائعه",Toast.LENGTH_SHORT);
                // getView() can return null for text toasts on newer Android versions, hence the
                // null check before recoloring.
                View vToast=toast.getView();
                if (vToast != null)
                    vToast.setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER, 0, 0);

                toast.show();
                finish();



            }
        });
        build.setNegativeButton("لا", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast toast= Toast.makeText(Ibrahem_fqy.this,"مرحبا بك دوما ",Toast.LENGTH_SHORT);
                View vToast=toast.getView();
                if (vToast != null)
                    vToast.setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER, 0, 0);

                toast.show();
            }
        });

        AlertDialog alertDialog=build.create();
        alertDialog.show();
    }

    public void cap_khir(View view) {

        // Opens a messaging link through ACTION_VIEW with the greeting passed as the text query
        // parameter.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://wa.me/"+ "+15550100000" + "?text="+" السلام عليكم ورحمة الله وبركاته ...هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة "+"\n" +"_______________"));
        startActivity(intent);


    }


    /**
     * Adapter over the activity's item list. The constructor keeps the passed list reference,
     * replacing the empty list made by the field initializer.
     */
    class listAdapter extends BaseAdapter {

        ArrayList<listitemOnline2a> lis =new ArrayList<>();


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
            // An item's id is just its position.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is never reused; with a null
            // parent, the root's layout_* attributes are not applied.
            View v =getLayoutInflater().inflate(R.layout.raw_item10,null);
            TextView book_num = v.findViewById(R.id.num);
            TextView book_name = v.findViewById(R.id.book_name);

            // The number view shows the item's photo string, and the name view shows its title.
            book_num.setText(lis.get(position).getphoto());
            book_name.setText(lis.get(position).getTitles());




            return v;
        }

    }


    /**
     * Same start-and-poll logic as the play button, called from onPrepared so a chosen track
     * starts without a tap; it does nothing if the player is already playing.
     */
    private  void Play_direct(){

        if(!sound.isPlaying()){

            final Thread  t=new Thread(){
                @Override
                public void run() {
                    int length=sound.getDuration();
                    seekBar.setMax(length);

                    int position=0;
                    while (position<length && sound.isPlaying()){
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
            t.start();
        }
    }

    @Override
    protected void onDestroy() {
        // The base class runs its teardown first, then the player is reset.
        super.onDestroy();
        // reset() ends playback and frees the stream. A polling thread may still read the player
        // once before it ends, and a released player would throw there.
        sound.reset();
    }
}
