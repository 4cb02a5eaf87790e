/*
 * Shows a list of audio items built from string resources, plays the chosen item's stream in one
 * shared MediaPlayer, and loads that item's page in the WebView. Clicking a row resets the player,
 * sets the new source and prepares it asynchronously. onPrepared then fills in the time labels and
 * starts playback, while a background thread moves the seek bar. The link TextViews keep the
 * selected item's sound, pdf and page URLs, and the share and download handlers read them back
 * from there. Other handlers switch between the web page and the list, and confirm leaving through
 * a dialog.
 */
package com.CalviTo;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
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

public class Nezar_qbany extends AppCompatActivity {

    WebView web;
    Button btn_play , btn_pause, btn_stop , btn_back, btn_save , btn_close,cap_khir,
            btn_close_web, dowenload_fwaed ,dowenload_pdf, dowenload_sound;
    Button share;

    TextView tvTitle, tvCurrentTime, tvTotalTime ,from , tfreeg , text_dowen2, text_onwan, text_view_total;
    ScrollView scrol_1;
    LinearLayout ly_1 , ly_2;
    private SeekBar seekBar;
    /**
     * link, link2 and link3 hold the selected item's sound URL, pdf URL and page URL as text. They
     * are the only record of the current selection, and share, dowenload_pdf and dowenload_sound
     * read from them.
     */
    TextView link ;
    TextView link2 ;
    TextView link3 ;
    EditText editText ;

    Button share3;

    Animation anim2;
    Animation anim3;
    Animation anim1;

    Typeface myfonts1;
    Typeface myfonts2;
    Typeface myfonts3;
    Typeface myfonts4;
    Typeface myfonts5;

    /**
     * Filled once in onCreate and handed to listAdapter by reference. The position of a clicked
     * row indexes this same list in the item click handler.
     */
    ArrayList<listitemOnline2a> listitemOnline2as
            = new ArrayList<listitemOnline2a>();
    ListView listView;

    /**
     * A single player for the whole activity. Every click handler, both polling threads and
     * onDestroy act on this same instance.
     */
    MediaPlayer sound = new MediaPlayer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qalebb);

        web =findViewById(R.id.web);
        web.getSettings().setUseWideViewPort(true);
        // With a wide viewport, the smallest initial scale makes the page open fully zoomed out.
        web.setInitialScale(1);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        web.loadUrl("file:///android_asset/st1.htm");

        scrol_1 = findViewById(R.id.scrol_1);
        ly_1 = findViewById(R.id.ly_1);
        ly_2 = findViewById(R.id.ly_2);

        listView = findViewById(R.id.listView);
        seekBar = findViewById(R.id.seekBar);

        btn_play = findViewById(R.id.btn_play);
        btn_pause = findViewById(R.id.btn_pause);
        btn_stop = findViewById(R.id.btn_stop);

        btn_close= findViewById(R.id.btn_close);
        share = findViewById(R.id.share);
        dowenload_sound = findViewById(R.id.dowenload_sound);
        dowenload_pdf = findViewById(R.id.dowenload_pdf);
        dowenload_fwaed = findViewById(R.id.dowenload_fwaed);
        btn_back= findViewById(R.id.btn_back);
        btn_close_web= findViewById(R.id.btn_close_web);
        text_onwan = findViewById(R.id.text_onwan);
        text_dowen2 = findViewById(R.id.text_dowen2);
        from =findViewById(R.id.from);
        tfreeg = findViewById(R.id.tfreeg);
        link = findViewById(R.id.link);
        link2 = findViewById(R.id.link2);
        link3 = findViewById(R.id.link3);

        tvTitle = findViewById(R.id.tvTitle);
        tvCurrentTime = findViewById(R.id.tvCurrentTime);
        tvTotalTime = findViewById(R.id.tvTotalTime);

        anim2 = AnimationUtils.loadAnimation(this, R.anim.slide_bottom);
        anim3 = AnimationUtils.loadAnimation(this, R.anim.slide_top);
        listView.setAnimation(anim3);

        //start Fonts_____________________

        myfonts1 = Typeface.createFromAsset(getAssets(), "fonts/Mohammad Laha_0.ttf");
        myfonts2 = Typeface.createFromAsset(getAssets(), "fonts/mohammad bold art 1_0.ttf");
        myfonts3 = Typeface.createFromAsset(getAssets(), "fonts/Mohamedamer_EBN-ELNILE_0.ttf");

        text_onwan.setTypeface(myfonts2);
        tvTitle.setTypeface(myfonts2);
        tvCurrentTime.setTypeface(myfonts2);
        tvTotalTime.setTypeface(myfonts2);


        //end Fonts___________________

        // start listOnlin _____________________

        Resources res = getResources();
        String txt_onwan = res.getString(R.string.name27);
        String[] Titles = this.getResources().getStringArray(R.array.Titles27);
        String[] photo = this.getResources().getStringArray(R.array.photo27);
        String[] URLsound = this.getResources().getStringArray(R.array.URLsound27);
        String[] web_text = this.getResources().getStringArray(R.array.web_text27);
        String[] pdf = this.getResources().getStringArray(R.array.pdf27);

        text_onwan.setText(txt_onwan);

        // The loop runs to the length of URLsound, so Titles, photo, web_text and pdf must each
        // have at least that many entries or the index goes out of bounds. Entry i of every array
        // makes up item i.
        for (int i=0; i<URLsound.length ; i++)
        {
            listitemOnline2as.add(new listitemOnline2a(Titles[i],photo[i],URLsound[i],web_text[i],pdf[i]));
        }

        listAdapter adapter = new listAdapter(listitemOnline2as);
        listView.setAdapter(adapter);

        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while already playing, so repeated taps don't start a second
                // polling thread.
                if (!sound.isPlaying()) {

                    Thread th = new Thread() {
                        public void run() {
                            // The duration is read once. The loop polls every 100 ms and ends when
                            // the reported position reaches that duration or playback stops. An interrupt is
                            // logged and the loop keeps polling.
                            int duration = sound.getDuration();
                            seekBar.setMax(duration);
                            int current = 0;
                            while (current < duration && sound.isPlaying()) {
                                try {

                                    sleep(100);
                                    current = sound.getCurrentPosition();
                                    seekBar.setProgress(current);

                                } catch (InterruptedException ex) {

                                    ex.printStackTrace();
                                }
                            }
                        }
                    };

                    // start() runs before th.start() so that isPlaying() is already true when the
                    // loop condition is first checked. In the other order, the loop could end at
                    // once.
                    sound.start();
                    th.start();
                }

            }
        });

        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pause() keeps the position, so the next play resumes from there. The polling
                // thread sees isPlaying() turn false and ends.
                sound.pause();
            }
        });

        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause plus seekTo(0) is used instead of stop(). A stopped MediaPlayer must be
                // prepared again before start(), while this keeps it ready, so play starts again
                // from the beginning.
                sound.pause();
                sound.seekTo(0);

            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only user drags move the player. Progress set by the polling threads also
                // arrives here and is not fed back into seekTo.
                if (fromUser)
                {
                    sound.seekTo(progress);
                }
                // Refreshes both time labels on every change, including each 100 ms update from a
                // polling thread.
                soundTime();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // start click in item list_______________________

        sound.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The duration is known only after preparation, so the labels are set here before
                // playback starts.
                soundTime();
                Play_direct();
            }
        });
        sound.setOnErrorListener(new SoundErrorToast(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // stop() then reset() return the player to its idle state, the only state in which
                // setDataSource is accepted. This holds whether the player was playing, paused or
                // never used.
                sound.stop();
                sound.reset();
                view.setSelected(true);


                try
                {
                    sound.setDataSource(listitemOnline2as.get(position).getURLsound());
                    // prepareAsync() returns at once, so a slow stream doesn't hold up the screen;
                    // onPrepared above times and starts the track once it is ready.
                    sound.prepareAsync();

                    // The title and links are set right after prepareAsync returns, before the
                    // stream is ready. If setDataSource throws, these lines are skipped and the
                    // labels keep the previous item's values.
                    tvTitle.setText(listitemOnline2as.get(position).getTitles());
                    link.setText (listitemOnline2as.get(position).getURLsound());
                    link2.setText (listitemOnline2as.get(position).getPdf());
                    link3.setText (listitemOnline2as.get(position).getweb_text());


                    // The page URL is read back from link3, which was just set from the same
                    // item's getweb_text().
                    String url =link3.getText().toString();

                    // Applies the onCreate settings again, plus pinch zoom, before loading this
                    // item's page.
                    web =findViewById(R.id.web);
                    web.getSettings().setUseWideViewPort(true);
                    web.setInitialScale(1);
                    web.getSettings().setJavaScriptEnabled(true);
                    web.getSettings().setBuiltInZoomControls(true); // سماح بالتكبير
                    web.getSettings().setDisplayZoomControls(false); //  منع ازرار تكبير
                    web.setWebViewClient(new WebViewClient());
                    web.loadUrl(url);


                }
                catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Nezar_qbany.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Both labels are built from the seek bar, whose max is first set to the player's duration in
     * milliseconds. The pair derived from max is the total length and goes to tvTotalTime; the
     * pair from progress is the position and goes to tvCurrentTime. Example: a duration of 754000
     * ms gives 754 s, shown as "12 : 34". Seconds are not zero-padded, so 65000 ms reads "1 : 5".
     */
    private void soundTime()
    {
        seekBar.setMax(sound.getDuration());
        int current_M = (seekBar.getMax()/1000)/60;
        int curent_S = (seekBar.getMax()/1000)%60;

        int total_M = (seekBar.getProgress()/1000)/60;
        int total_s = (seekBar.getProgress()/1000)%60;

        tvTotalTime.setText(current_M+" : "+curent_S);
        tvCurrentTime.setText(total_M+" : "+total_s);

    }


    /**
     * Builds one plain-text message from the title label and the three stored links, with fixed
     * headings and rule lines between them and an app link at the end, then hands it to
     * ACTION_SEND for the user to pick a target.
     */
    public void share(View v){

        String text_onwan = tvTitle.getText().toString();

        String URLsound = link.getText().toString();
        String pdf = link2.getText().toString();
        String web_text = link3.getText().toString();

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "عنوان الكتاب :" +"\n"+
                text_onwan +"\n"+ "______________" +"\n" +
                "الرابط الصوتي:" +"\n"+ URLsound +"\n"+ "______________" +"\n" +
                "الفوائد النصية:" +"\n"+ web_text   +"\n" +  "______________" +"\n" +
                "رابط تحميل الكتاب:" +"\n"+ pdf + "\n"+ "______________" +"\n" + "تمت المشاركة من تطبيق حدوتة كتاب -مقروءة ومسموعة "+"\n" +
                "https://play.google.com/store/apps/details?id=com.CalviTo&hl=ar" );

        startActivity(sendIntent);
    }


    /**
     * Shows the web page on its own by hiding the scroll area and both layouts. btn_close_web
     * reverses exactly these five visibility changes.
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


    /**
     * Opens the selected item's pdf URL with whatever app handles ACTION_VIEW. An empty link
     * returns early, so no intent is built from an empty Uri.
     */
    public void dowenload_pdf(View v){

        String pdf_link = link2 .getText().toString();
        if (pdf_link.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(pdf_link));
        startActivity(intent);

    }

    /**
     * Same pattern as dowenload_pdf, using the sound URL kept in link.
     */
    public void dowenload_sound(View v){

        String sound_link = link.getText().toString();
        if (sound_link.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(sound_link));
        startActivity(intent);
    }


    public void btn_menu(View v){

        startActivity(new Intent(this, Menu.class));

    }

    public void btn_back(View v){

        // stop() comes before finish() so the stream doesn't keep playing while the activity
        // closes; onDestroy then resets the player.
        sound.stop();
        finish();
    }

    public void btn_close(View v){
        close();
    }

    /**
     * Asks before leaving. Yes shows a farewell toast and finishes this activity. No shows a
     * greeting toast and leaves the screen as it is. Either button dismisses the dialog.
     */
    public void close() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("هل تريد الخروج من التطبيق؟");
        //اذا ضغط نعم على زر
        alertDialog.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Toast toast = Toast.makeText(Nezar_qbany.this,"نستودعك الله الذي لا تضيع ودائعه", Toast.LENGTH_SHORT);
                // getView() can return null for a text toast, so the background color is set only
                // when a view exists.
                if (toast.getView() != null)
                    toast.getView().setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();

            }
        });
        //اذا ضغط لا على زر
        alertDialog.setNegativeButton("لا", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Toast toast = Toast.makeText(Nezar_qbany.this,"مرحبا بك دوما ", Toast.LENGTH_SHORT);
                if (toast.getView() != null)
                    toast.getView().setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();              }
        });

        alertDialog.create().show();
    }



    public void  cap_khir(View v){




        // Opens a chat link through ACTION_VIEW, with a fixed greeting message placed in its text
        // parameter.
        Intent i = new Intent(Intent.ACTION_VIEW);
        String url = "https://wa.me/+10000000000"+"?text= " + "السلام عليكم ورحمة الله وبركاته ..."+ "هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة " + "\n" + "_______________";
        i.setData(Uri.parse(url));
        startActivity(i);
    }


    // Method Play_direct

    private void Play_direct(){

        // Same start-and-poll sequence as the btn_play handler. It is called from onPrepared once
        // a clicked item is ready, so playback starts without a separate tap.
        if (!sound.isPlaying()) {

            Thread th = new Thread() {
                public void run() {
                    int duration = sound.getDuration();
                    seekBar.setMax(duration);
                    int current = 0;
                    while (current < duration && sound.isPlaying()) {
                        try {

                            sleep(100);
                            current = sound.getCurrentPosition();
                            seekBar.setProgress(current);

                        } catch (InterruptedException ex) {

                            ex.printStackTrace();
                        }
                    }
                }
            };

            sound.start();
            th.start();
        }
    }


    // _________ Start class adapter __________________

    class listAdapter extends BaseAdapter{

        /**
         * Replaced in the constructor by the activity's own list, so the rows read that list
         * directly.
         */
        ArrayList<listitemOnline2a> lis = new ArrayList<listitemOnline2a>();

        public listAdapter(ArrayList<listitemOnline2a> listitemOnline) {
            this.lis=listitemOnline;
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
            // The row position doubles as the id, which matches the index used in the item click
            // handler.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            // A new row is inflated on every call, and convertView is never reused.
            convertView=inflater.inflate(R.layout.raw_item27,null);

            TextView photo=convertView.findViewById(R.id.num);
            TextView Titles=convertView.findViewById(R.id.book_name);

            // The item's photo string is shown as plain text in the num view, not loaded as an
            // image.
            photo.setText(lis.get(position).getphoto());
            Titles.setText(lis.get(position).getTitles());

            return convertView;
        }
    }



    // _________ end class adapter __________________

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // reset() ends playback and frees the stream. A polling thread may still read the player
        // once before it ends, and a released player would throw there.
        sound.reset();
    }
}
