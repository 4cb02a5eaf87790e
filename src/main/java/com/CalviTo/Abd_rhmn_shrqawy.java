/*
 * Plays a list of audio tracks built from parallel resource arrays, shows each entry's title and
 * links, and loads its text page into a WebView. onCreate zips five string arrays into
 * listitemOnline2a items for the list. Tapping an item resets the single MediaPlayer, points it at
 * that item's sound URL and prepares it asynchronously; onPrepared then refreshes the time labels
 * and starts playback through Play_direct. The play, pause and stop buttons and the seek bar all
 * act on that one player, and each start launches a thread that polls its position into the seek
 * bar. The link TextViews hold the current entry's URLs, and the share and open methods read them
 * back from there.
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

public class Abd_rhmn_shrqawy extends AppCompatActivity {
    Button btn_play,btn_pause,btn_stop,btn_close;
    Button share,dowenload_sound,dowenload_pdf,dowenload_fwaed,cap_khir,share3,btn_close_web,btn_back;
    ScrollView scrol_1;
    LinearLayout ly_1,ly_2;
    Animation anim1,anim2,anim3;
    Typeface myfonts1,myfonts2,myfonts3,myfonts4,myfonts5;

    ListView listView;
    /**
     * Filled once in onCreate and handed to the adapter by reference. The item click handler
     * indexes it by the clicked position, so list positions and indexes here must stay aligned.
     */
    ArrayList<listitemOnline2a> listitemOnline2as=new ArrayList<listitemOnline2a>();
    EditText editText;
    TextView tvTitle,tvCurrentTime,tvTotalTime,text_onwan,from,link,link2,link3,text_dowen2,tfreeg;
    WebView web;
    /**
     * One player serves the whole screen. Each new track reuses it through stop, reset and
     * setDataSource rather than creating a fresh instance.
     */
    MediaPlayer sound = new MediaPlayer();
    private SeekBar seekBar;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qalebb);

        web=  findViewById(R.id.web);
        web.getSettings().setUseWideViewPort(true);
        web.setInitialScale(1);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        // A bundled asset page is shown until an item is tapped and that item's own page replaces
        // it.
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

        // The list slides in from the top when it is first drawn.
        listView.setAnimation(anim3);

        myfonts1= Typeface.createFromAsset( getAssets(),"fonts/Mohammad Laha_0.ttf");
        myfonts2= Typeface.createFromAsset( getAssets(),"fonts/mohammad bold art 1_0.ttf" );
        myfonts3= Typeface.createFromAsset( getAssets(),"fonts/Mohamedamer_EBN-ELNILE_0.ttf" );

        text_onwan.setTypeface(myfonts2);

        tvTitle.setTypeface(myfonts2 );
        tvCurrentTime.setTypeface(myfonts2 );
        tvTotalTime.setTypeface(myfonts2 );

        String s_text_onwan=getResources().getString(R.string.name30);
        text_onwan.setText(s_text_onwan);

        // The five arrays are parallel: entry i of each describes the same track. The loop below
        // is bounded by URLsound's length, so each other array needs at least that many entries,
        // or the constructor call throws ArrayIndexOutOfBoundsException.
        String[] Titles=getResources().getStringArray(R.array.Titles30);
        String[] photo=getResources().getStringArray(R.array.photo30);
        String[] URLsound=getResources().getStringArray(R.array.URLsound30);
        String[] web_text=getResources().getStringArray(R.array.web_text30);
        String[] pdf=getResources().getStringArray(R.array.pdf30);

        for(int i=0;i<URLsound.length;i++)
        {
            listitemOnline2as.add( new listitemOnline2a(Titles[i],photo[i],URLsound[i],web_text[i],pdf[i]));

        }
        listAdapter adapter =new listAdapter(listitemOnline2as );
        listView.setAdapter(adapter);

        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guard stops a second start while playing, which would also launch a second
                // polling thread.
                if(!sound.isPlaying()) {
                    // keeps the seek bar in step with playback
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            // The duration is read once when the thread starts. The loop ends when
                            // the position reaches that value or playback stops.
                            int total = sound.getDuration();
                            // Max and progress are both in milliseconds, so one unit on the bar is
                            // one millisecond; a three-minute track gives a max of 180000.
                            seekBar.setMax(total);

                            int curPositin = 0;
                            while (curPositin < total && sound.isPlaying()) {
                                try {
                                    // Polls ten times a second. sleep is Thread.sleep here because
                                    // this is an anonymous Thread subclass.
                                    sleep(100);
                                    curPositin = sound.getCurrentPosition();
                                    seekBar.setProgress(curPositin);

                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                            }


                        }
                    };

                    // The player must start before the thread. The loop condition checks
                    // isPlaying(), so a thread that ran first would see false and exit at once.
                    sound.start();
                    thread.start();

                }



            }
        });
        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing also ends the polling thread, because its loop needs isPlaying();
                // pressing play again starts a fresh thread.
                sound.pause();

            }
        });
        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stop is pause plus rewind, so the player stays prepared and play resumes from
                // the beginning. MediaPlayer.stop() would instead need a new prepare before start.
                sound.pause();
                sound.seekTo(0);

            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // b is the fromUser flag. Only user drags seek the player, so progress set by the
                // polling thread never seeks back into the playing track.
                if(b==true){
                    sound.seekTo(progress);

                }
                // Runs on every change, including the polling updates, so the current-time label
                // advances with playback.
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
                // Duration is only meaningful once the player is prepared, so the labels are
                // refreshed here, before playback starts.
                soundTime();
                Play_direct();
            }
        });
        sound.setOnErrorListener(new SoundErrorToast(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // stop then reset returns the player to idle from whatever state the previous
                // track left it in, and setDataSource needs idle.
                sound.stop();
                sound.reset();
                view.setSelected( true );
                try {
                    sound.setDataSource(listitemOnline2as.get(i).getURLsound());
                    // prepareAsync() returns at once, so a slow stream doesn't hold up the screen;
                    // onPrepared above times and starts the track once it is ready.
                    // If setDataSource throws IOException, the title and links keep the previous entry.
                    sound.prepareAsync();
                    tvTitle.setText( listitemOnline2as.get(i).getTitles() );
                    // link, link2 and link3 cache the sound, pdf and web_text URLs of the selected
                    // entry for share, dowenload_sound and dowenload_pdf.
                    link.setText( listitemOnline2as.get(i).getURLsound() );
                    link2.setText( listitemOnline2as.get(i).getPdf() );
                    link3.setText( listitemOnline2as.get(i).getweb_text() );

                    // The page URL is read back from link3, which was just set from web_text. The
                    // repeated settings add built-in pinch zoom with the on-screen zoom buttons
                    // hidden.
                    String url = link3.getText().toString();
                    web= findViewById(R.id.web);
                    web.getSettings().setUseWideViewPort(true);
                    web.setInitialScale(1);
                    web.getSettings().setJavaScriptEnabled(true);
                    web.getSettings().setBuiltInZoomControls(true);
                    web.getSettings().setDisplayZoomControls(false);
                    web.setWebViewClient(new WebViewClient());
                    web.loadUrl(url );

                } catch (IOException e) {
                    e.printStackTrace();
                    // Only IOException is caught. The player stays reset with no data source until
                    // another item is tapped.
                    Toast.makeText(Abd_rhmn_shrqawy.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
                }

            }
        });


    }
    /**
     * Adapter over the shared item list. Row i shows item i's photo string in the num view and its
     * title in the book_name view.
     */
    class listAdapter extends BaseAdapter{

        ArrayList< listitemOnline2a> lis=new ArrayList<listitemOnline2a>();




        public listAdapter( ArrayList<listitemOnline2a> lis){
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
            // Ids are simply positions.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {

            View viewlist=getLayoutInflater().inflate(R.layout.raw_item30,null);

            TextView txt1=viewlist.findViewById(R.id.num);
            TextView txt2=viewlist.findViewById(R.id.book_name);

            // The photo string is set as text in the num view, not loaded as an image.
            txt1.setText(lis.get(i).getphoto());
            txt2.setText( lis.get(i).getTitles() );

            return viewlist;
        }
    }
    /**
     * Converts the player's duration and the bar's progress from milliseconds to whole minutes and
     * seconds. For example, 185400 ms truncates to 185 s, which gives 3 minutes and 5 seconds,
     * shown as "3 : 5" with no zero padding. It also resets the bar's max to the duration, so it
     * only gives sensible totals after the player is prepared.
     */
    private void soundTime(){
        seekBar.setMax(sound.getDuration());
        int total=seekBar.getMax()/1000;
        int minutes=total/60;
        int seconds=total%60;

        int current=seekBar.getProgress()/1000;
        int currentminu=current/60;
        int currentsec=current%60;

        tvTotalTime.setText(minutes+" : "+seconds);
        tvCurrentTime.setText(currentminu+" : "+currentsec);


    }

    /**
     * Builds one plain-text message from the title and the three cached links under Arabic
     * headings, ends it with a line naming the app, and hands it to ACTION_SEND. Before any item
     * is tapped, the fields hold whatever those views already contain.
     */
    public void share(View view) {
        String namebook=tvTitle.getText().toString();
        String urlses=link.getText().toString();
        String linkpdf=link2.getText().toString();
        String link3p=link3.getText().toString();
        Intent intent=new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT,
                "عنوان الكتاب :\n"+namebook
                        +"\n______________"
                        +"\nالرابط الصوتي:\n"+urlses
                        +"\n______________"
                        +"\nالفوائد النصية:\n"+link3p
                        +"\n______________"
                        +"\nرابط تحميل الكتاب:\n"+linkpdf
                        +"\n______________"
                        +"\nتمت المشاركة من تطبيق حدوتة كتاب -مقروءة ومسموعة "
                        +"\nhttps://play.google.com/store/apps/details?id=com.CalviTo&hl=ar");
        startActivity(intent);

    }
    /**
     * Switches to the web page: the WebView and its close button are shown, and the scroll view
     * and both layouts are hidden. btn_close_web reverses each of these steps.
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
    /**
     * Opens the cached PDF link in whichever app handles ACTION_VIEW for that URI; an empty link
     * returns early. If no app can handle the URI, startActivity throws ActivityNotFoundException.
     */
    public void dowenload_pdf(View view) {

        String linkpdf=link2.getText().toString();
        if (linkpdf.isEmpty()) return;

        Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(linkpdf));
        startActivity(intent);

    }
    /**
     * Same as dowenload_pdf, but for the sound URL held in link.
     */
    public void dowenload_sound(View view){
        String urlses=link.getText().toString();
        if (urlses.isEmpty()) return;
        Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlses));
        startActivity(intent);

    }






    /**
     * Opens Menu on top of this screen without finishing it, so pressing back returns here.
     */
    public void btn_menu(View view){
        Intent intent  = new Intent(this,Menu.class);
        startActivity(intent);


    }


    /**
     * Stops playback before finishing; the stopped player is then reset in onDestroy.
     */
    public void btn_back(View view){
        sound.stop();
        finish();


    }
    public void btn_close(View view){
        close();

    }
    /**
     * Asks the user to confirm leaving. Yes shows a centred farewell toast and finishes this
     * activity; no shows a welcome toast and keeps the screen open.
     */
    public void close(){
        AlertDialog.Builder dialog=new AlertDialog.Builder(this);
        dialog.setMessage("هل تريد الخروج من التطبيق؟");

        dialog.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Toast toast= Toast.makeText(Abd_rhmn_shrqawy.this,"نستودعك الله الذي لا تضيع ودائعه", Toast.LENGTH_SHORT);
                // getView() can return null for text toasts on newer Android versions, hence the
                // check before colouring the background.
                View view = toast.getView();
                if (view != null)
                    view.setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();


                finish();

            }
        });
        dialog.setNegativeButton("لا", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Toast toast=Toast.makeText(Abd_rhmn_shrqawy.this,"مرحبا بك دوما ", Toast.LENGTH_SHORT);
                View view = toast.getView();
                if (view != null)
                    view.setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();

            }
        });
        AlertDialog a1 = dialog.create();
        a1.show();


    }
    /**
     * Opens an external chat link for a fixed phone number, with a greeting that names the app
     * prefilled as its text parameter.
     */
    public void cap_khir(View view){

        String s="\n_______________" ;
        String msg="السلام عليكم ورحمة الله وبركاته ..."
                +"هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة "+s;

        Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://wa.me/"+"+10000000000"+"?text= "+msg) );
        startActivity(intent);

    }

    /**
     * Uses the same start-and-poll logic as the play button, but is called from onPrepared so a
     * tapped track starts on its own. The isPlaying guard keeps a second polling thread from
     * starting.
     */
    private void Play_direct() {
        if(!sound.isPlaying()) {
            // keeps the seek bar in step with playback
            Thread thread = new Thread() {
                @Override
                public void run() {
                    // Reached only after preparation, so the duration read here is valid.
                    int total = sound.getDuration();
                    seekBar.setMax(total);

                    int curPositin = 0;
                    while (curPositin < total && sound.isPlaying()) {
                        try {
                            sleep(100);
                            curPositin = sound.getCurrentPosition();
                            seekBar.setProgress(curPositin);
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
