/*
 * Plays a list of audio items and shows a web page for the chosen one, with play, pause, stop and
 * seek controls plus share, open-link and exit actions. onCreate builds the list from five
 * parallel string arrays. Tapping a row resets the single MediaPlayer and prepares the new source
 * asynchronously; onPrepared then refreshes the time labels and calls Play_direct, which starts
 * playback and a thread that moves the seek bar every 100 ms. The text of link, link2 and link3
 * holds the current item's audio, PDF and page addresses, which share, dowenload_sound and
 * dowenload_pdf read back. The public methods taking a View have the signature Android uses for
 * click handlers named in a layout.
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

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

public class Ali_tntawy extends AppCompatActivity {

    Typeface myfonts1;
    Typeface myfonts2;
    Typeface myfonts3;
    Typeface myfonts4;
    Typeface myfonts5;
    /**
     * Row data in the same order as the list rows, so a clicked position indexes straight into it.
     */
    ArrayList<listitemOnline2a> listitemOnline2as = new ArrayList<>();
    /**
     * One player is reused for every item; each row click stops and resets it before giving it a
     * new source.
     */
    MediaPlayer sound = new MediaPlayer();
    private SeekBar seekBar;
    TextView tvCurrentTime, tvTotalTime, tvTitle;
    Button btn_play, btn_pause, btn_stop, btn_save, btn_close, share,share3, dowenload_sound,
            dowenload_pdf, dowenload_fwaed , btn_back,btn_close_web;
    ListView listView;
    EditText editText;
    TextView  text_onwan,text_view_total,text_dowen2 ;
    ScrollView scrol_1;
    LinearLayout ly_1, ly_2;
    Animation anim1, anim2, anim3 ;
    /**
     * Hold the current item's audio URL, PDF link and page URL as text, acting as shared state for
     * share and the download methods.
     */
    TextView link, link2, link3;
    WebView web;
    Button cap_khir;
    TextView from, tfreeg;

    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState)
{
   super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_qalebb);
        web = findViewById(R.id.web);
        web.getSettings().setUseWideViewPort(true);
        // A 1 percent initial scale is below the allowed minimum, so the WebView clamps it; with
        // the wide viewport the page opens fully zoomed out.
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
    btn_close = findViewById(R.id.btn_close);
    share = findViewById(R.id.share);
    dowenload_sound = findViewById(R.id.dowenload_sound);
    dowenload_pdf = findViewById(R.id.dowenload_pdf);
    dowenload_fwaed =findViewById(R.id.dowenload_fwaed);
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
    // setAnimation attaches the animation so it runs when the list is next drawn, rather than
    // starting it at once.
    listView.setAnimation(anim3);
    myfonts1 = Typeface.createFromAsset(getAssets(), "fonts/Mohammad Laha_0.ttf");
    myfonts2 = Typeface.createFromAsset(getAssets(), "fonts/mohammad bold art 1_0.ttf");
    myfonts3 = Typeface.createFromAsset(getAssets(), "fonts/Mohamedamer_EBN-ELNILE_0.ttf");
    text_onwan.setTypeface(myfonts2);
    tvTitle.setTypeface(myfonts2);
    tvCurrentTime.setTypeface(myfonts2);
    tvTotalTime.setTypeface(myfonts2);
    ///////////////////// تخصيص العنوان ///////////////////////////////////////////////////////////////////////
        String name = getResources().getString(R.string.name26);
        text_onwan.setText(name);
        String[] arrayTitles = getResources().getStringArray(R.array.Titles26);
    String[] photo = getResources().getStringArray(R.array.photo26);
    String[] URLs = getResources().getStringArray(R.array.URLsound26);
    String[] web_text = getResources().getStringArray(R.array.web_text26);
    String[] link_pdf = getResources().getStringArray(R.array.pdf26);
    // The loop is bounded by URLs.length, so each other array needs at least that many entries.
    // With 10 URLs and 9 titles, i = 9 throws ArrayIndexOutOfBoundsException; extra entries in the
    // other arrays are ignored.
    for (int i = 0; i < URLs.length; i++)
{
            listitemOnline2as.add(new listitemOnline2a(arrayTitles[i], photo[i], URLs[i], web_text[i], link_pdf[i])
);}
    // The adapter wraps the same list object, so its positions match the click handler's indexes.
    listAdapter listAdapterAll = new listAdapter(listitemOnline2as);
        listView.setAdapter(listAdapterAll);
        btn_play.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
            // Acting only when idle keeps repeated taps from starting a second polling thread on
            // the same player.
            if (!sound.isPlaying())
{
                // Polls the position every 100 ms until it reaches the duration read at start.
                // Pausing or stopping ends the loop; play starts a new one.
                Thread thread = new Thread()
{
    @Override
    public void run() {
   int totalDuration = sound.getDuration();
   seekBar.setMax(totalDuration);

           int currentPosition = 0;
        while (currentPosition < totalDuration && sound.isPlaying()) {
    try {
        sleep(100);
   currentPosition = sound.getCurrentPosition();
        seekBar.setProgress(currentPosition);

        } catch (InterruptedException e)
{e.printStackTrace();}}}};
                    sound.start();
                    thread.start();
}}});

        btn_pause.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view)
{sound.pause();    }});

        btn_stop.setOnClickListener(new View.OnClickListener() {
        // Pausing and seeking to 0, instead of calling stop(), keeps the player prepared, so play
        // can restart from the beginning without preparing again.
        public void onClick(View view) {sound.pause(); sound.seekTo(0);    }  });

    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            // Only user drags seek the player. The polling thread's setProgress also lands here
            // with fromUser false, and then only the labels refresh.
            if (fromUser) {sound.seekTo(progress);
        }
            // Runs on every change, so during playback the current-time label updates about every
            // 100 ms.
            soundTime();
        }
        public void onStartTrackingTouch(SeekBar seekBar)
         {
        }
        public void onStopTrackingTouch(SeekBar seekBar)
  { }});
        // Fires once prepareAsync finishes, so the duration is known before soundTime reads it.
        sound.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                soundTime();
                Play_direct();
            }
        });
        sound.setOnErrorListener(new SoundErrorToast(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // stop() followed by reset() returns the player to the idle state, the only state
                // in which setDataSource accepts a new source.
                sound.stop();
                sound.reset();
                view.setSelected(true);
                try {
                    sound.setDataSource(listitemOnline2as.get(i).getURLsound());
                    // prepareAsync() returns at once, so a slow stream doesn't hold up the screen;
                    // onPrepared above times and starts the track once it is ready.
                    // If setDataSource throws IOException, the catch skips every update below, so the
                    // title, links and page keep the previous item's values.
                    sound.prepareAsync();
                    tvTitle.setText(listitemOnline2as.get(i).getTitles());
                    link.setText(listitemOnline2as.get(i).getURLsound());
                    link2.setText(listitemOnline2as.get(i).getPdf());
                    link3.setText(listitemOnline2as.get(i).getweb_text());
                    // abc is the page URL just written to link3 for this item.
                    String abc = link3.getText().toString();
                    // The same WebView is reconfigured, this time with pinch zoom on and the
                    // on-screen zoom buttons hidden.
                    web = findViewById(R.id.web);
                    web.getSettings().setUseWideViewPort(true);
                    web.setInitialScale(1);
                    web.getSettings().setJavaScriptEnabled(true);
                    web.getSettings().setBuiltInZoomControls(true);
                    web.getSettings().setDisplayZoomControls(false);
                    web.setWebViewClient(new WebViewClient());
                    web.loadUrl(abc);

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Ali_tntawy.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
                }}});

}
    /**
     * Sets the seek bar maximum to the duration in ms and writes both labels as minutes and
     * seconds. For 125000 ms: 125 s gives "2 : 5". Seconds are not zero-padded. The current label
     * uses the bar's progress, not the player.
     */
    private void soundTime() {
        seekBar.setMax(sound.getDuration());

        int dsek = seekBar.getMax() / 1000;
        int dmin = dsek / 60;
        dsek = dsek % 60;

        int sek = seekBar.getProgress() / 1000;
        int min = sek / 60;
        sek = sek % 60;

        tvTotalTime.setText(dmin + " : " + dsek);
        tvCurrentTime.setText(min + " : " + sek);
    }

    /**
     * Supplies the list rows: count, item and id come from the wrapped list, and the id is simply
     * the position.
     */
    class listAdapter extends BaseAdapter {
        ArrayList<listitemOnline2a> lis = new ArrayList<>();
        public listAdapter(ArrayList<listitemOnline2a> lis) {
            this.lis = lis; }
        @Override
        public int getCount() {
            return lis.size();
        }

        public Object getItem(int i) {
            return lis.get(i);
        }

        public long getItemId(int i) {
            return i; }
        /**
         * Inflates raw_item26 for each call, putting the item's photo string in num and its title
         * in book_name; the passed-in view is not used.
         */
        public View getView(int i, View view, ViewGroup viewGroup)
        { View vv = getLayoutInflater().inflate(R.layout.raw_item26, null);
       TextView photo = vv.findViewById(R.id.num);
       TextView Titles = vv.findViewById(R.id.book_name);
            photo.setText(lis.get(i).getphoto());
            Titles.setText(lis.get(i).getTitles());
     return vv;  }}

    /**
     * Builds one plain-text message from the displayed title and the three link texts, separated
     * by rule lines, and hands it to ACTION_SEND so the user picks the app to share with.
     */
    public void  share(View view) {
          String  title = tvTitle.getText().toString();
            String  url = link.getText().toString();
            String  pdf = link2.getText().toString();
            String  web_text = link3.getText().toString();
            Intent Sharing = new Intent(Intent.ACTION_SEND);
                Sharing.setType("text/plain");

             Sharing.putExtra(Intent.EXTRA_TEXT, "عنوان الكتاب :\n"+title +"\n"+"______________" +
                    "\n" + "الرابط الصوتي:" +"\n" + url+
                     "\n"+"______________" +"\n"+"الفوائد النصية:"+"\n"+web_text+
                     "\n"+"______________" +"\n"+"رابط تحميل الكتاب:"+"\n"+pdf+
                     "\n"+"______________"+
                    "\n" + "تمت المشاركة من تطبيق حدوتة كتاب -مقروءة ومسموعة "+"\n"+
             "https://play.google.com/store/apps/details?id=com.CalviTo&hl=ar");
                startActivity(Sharing);
    }


    /**
     * Shows the page full screen by revealing the WebView and its close button and hiding the
     * scroll view and both layouts; btn_close_web reverses each change.
     */
    public void  dowenload_fwaed(View view) {
        web.setVisibility(View.VISIBLE);
        btn_close_web.setVisibility(View.VISIBLE);

        scrol_1.setVisibility(View.GONE);
        ly_1.setVisibility(View.GONE);
        ly_2.setVisibility(View.GONE);

    }
    public void  btn_close_web(View view) {
        web.setVisibility(View.GONE);
        btn_close_web.setVisibility(View.GONE);

        scrol_1.setVisibility(View.VISIBLE);
        ly_1.setVisibility(View.VISIBLE);
        ly_2.setVisibility(View.VISIBLE);
    }

    /**
     * Nothing happens when no PDF link has been set. Otherwise ACTION_VIEW lets the system choose
     * the app that opens the link.
     */
    public void dowenload_pdf(View view) {
        String  pdf = link2.getText().toString();
        if (pdf.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(pdf));
        startActivity(intent);
    }

    /**
     * Same pattern as dowenload_pdf but for the audio URL held in link.
     */
    public void dowenload_sound(View view) {
        String  url = link.getText().toString();
        if (url.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);

    }

    /**
     * Stops playback before leaving, so the sound ends at once rather than when onDestroy resets
     * the player.
     */
    public void btn_back(View view) {
        sound.stop();
    finish();
}

    /**
     * Exit goes through the confirmation dialog in close() instead of finishing at once.
     */
    public void btn_close(View view) {
        close();
    }
    /**
     * Starts Menu without calling finish(), so this activity stays on the back stack beneath it.
     */
    public void btn_menu(View view) {

      Intent intent = new Intent(this,Menu.class);
        startActivity(intent);

    }

    /**
     * Shows a yes/no dialog. Yes shows a toast and finishes the activity; no shows a toast and
     * leaves the screen as it is.
     */
    public void close() {
        androidx.appcompat.app.AlertDialog.Builder adb = new androidx.appcompat.app.AlertDialog.Builder(this);
        adb.setMessage("هل تريد الخروج من التطبيق؟");
        adb.setPositiveButton("نعم", new DialogInterface.OnClickListener()
        {
            @Override public void onClick(DialogInterface dialog, int which)
            {
                Toast toast = Toast.makeText(Ali_tntawy.this, "نستودعك الله الذي لا تضيع ودائعه", Toast.LENGTH_SHORT);
                // getView() can return null for text toasts on newer Android versions, so the
                // background color is applied only when a view exists.
                View view = toast.getView();                if (view != null) view.setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER, 0, 0); toast.show();
                finish();         }  });
        adb.setNegativeButton( "لا", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast toast = Toast.makeText(Ali_tntawy. this , "مرحبا بك دوما ", Toast. LENGTH_SHORT );
                View view = toast.getView();
                if (view != null)
                    view.setBackgroundColor(Color.parseColor("#a2cde8"));                 toast.setGravity(Gravity. CENTER , 0 , 0);
                toast.show();
            } });
        adb.create(). show();   }


    public void  cap_khir(View view) {
        // Opens a wa.me chat link built from toNumber with message appended as the text query,
        // using ACTION_VIEW.
        String toNumber = "+15550100100";
        String message = " السلام عليكم ورحمة الله وبركاته ..." +
                "هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة " + "\n" +"_______________";
        Intent Sharing = new Intent(Intent.ACTION_VIEW);
        Sharing.setData(Uri.parse("https://wa.me/" + toNumber +"?text=" + message));
        startActivity(Sharing);
    }


    /**
     * Same start-and-poll logic as the play button, run from onPrepared so a newly selected item
     * plays without a tap. The isPlaying check skips the start if playback is already running.
     */
    private void  Play_direct() {
        if (!sound.isPlaying())
        {
            Thread thread = new Thread()
            {
                @Override
                public void run() {
                    // totalDuration is read once, so the loop ends when the position reaches this
                    // value or playback pauses or stops.
                    int totalDuration = sound.getDuration();
                    seekBar.setMax(totalDuration);

                    int currentPosition = 0;
                    while (currentPosition < totalDuration && sound.isPlaying()) {
                        try {
                            sleep(100);
                            currentPosition = sound.getCurrentPosition();
                            seekBar.setProgress(currentPosition);

                        } catch (InterruptedException e) {e.printStackTrace();}}}};

            sound.start();
            thread.start();}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // reset() ends playback and frees the stream. A polling thread may still read the player
        // once before it ends, and a released player would throw there.
        sound.reset();
    }
}
