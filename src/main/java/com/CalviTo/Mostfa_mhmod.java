/*
 * Plays a list of audio tracks built from parallel string-array resources and shows a title, a
 * seek bar, elapsed and total time, and a per-item page in a WebView. onCreate builds the rows by
 * index. A row tap resets the shared MediaPlayer, gives it that row's sound URL and prepares it
 * asynchronously. The onPrepared callback then runs soundTime and Play_direct, which starts
 * playback and a thread that moves the seek bar every 100 ms. The row tap also copies the row's
 * links into link, link2 and link3, and the share and download methods read them back from there.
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

public class Mostfa_mhmod extends AppCompatActivity {
    Typeface myfonts1,myfonts2,myfonts3,myfonts4,myfonts5;
    /**
     * Rows are kept in resource-array order, and the list shows them in that same order, so a
     * tapped position indexes this list directly.
     */
    ArrayList<listitemOnline2a> listitemOnline2as = new ArrayList<>();
    ListView listView;
    TextView link,link2,link3,text_onwan,text_dowen2,from,tfreeg,tvTitle,tvCurrentTime,tvTotalTime;
    Button btn_play,btn_pause,btn_stop,btn_close,dowenload_pdf,dowenload_sound,dowenload_fwaed,btn_back,btn_save, share;
    Animation anim1,anim2,anim3;
    private SeekBar seekBar;
    /**
     * One player serves the whole screen. Each row tap reuses it through stop and reset instead of
     * creating a new one, and onDestroy resets it.
     */
    MediaPlayer sound = new MediaPlayer();
    ScrollView scrol_1;
    LinearLayout ly_1,ly_2;
    Button cap_khir;
    WebView web;
    Button btn_close_web,share3;
    EditText editText;
    TextView text_view_total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qalebb);



        web = findViewById(R.id.web);
        web.getSettings().setUseWideViewPort(true);//حتي يتناسب مع الشاشة
        web.setInitialScale(1);//حتي يصبح الحجم الافتراضي
        web.getSettings().setJavaScriptEnabled(true); //لتمكين برمجةJavaScriptمن تحميل موقع
        web.setWebViewClient(new WebViewClient());
        // Until a row is tapped the WebView shows a bundled asset page; a row tap replaces it with
        // that row's web_text entry.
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
        dowenload_fwaed = findViewById(R.id.dowenload_fwaed);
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
        listView.setAnimation(anim3);

        myfonts1 = Typeface.createFromAsset(getAssets(), "fonts/font_one_0.ttf");
        myfonts2 = Typeface.createFromAsset(getAssets(), "fonts/font_two_bold_1_0.ttf");
        myfonts3 = Typeface.createFromAsset(getAssets(), "fonts/font_three_0.ttf");


        text_onwan.setTypeface(myfonts2);
        tvTitle.setTypeface(myfonts2);
        tvCurrentTime.setTypeface(myfonts2);
        tvTotalTime.setTypeface(myfonts2);


        String name = getResources().getString(R.string.name2);
        text_onwan.setText(name);

        String[] Titles = getResources().getStringArray(R.array.Titles2);
        String[] photo = getResources().getStringArray(R.array.photo2);
        String[] URLsound = getResources().getStringArray(R.array.URLsound2);
        String[] web_text = getResources().getStringArray(R.array.web_text2);

        String[] pdf = getResources().getStringArray(R.array.pdf2);


        // The loop runs to the length of URLsound but reads the other four arrays at the same
        // index, so each must have at least as many entries. With 10 sound URLs and only 9 pdf
        // entries, i = 9 throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < URLsound.length; i++) {
            listitemOnline2as.add(new listitemOnline2a(Titles[i], photo[i], URLsound[i], web_text[i],pdf[i]));
        }
        // The adapter keeps a reference to this same list instead of a copy.
        listAdapter adapter = new listAdapter(listitemOnline2as);
        listView.setAdapter(adapter);


        // تهيئة مشغل الموسيقى وعرض الوقت
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping play while audio is already playing does nothing, so no second polling
                // thread is started. After a pause, play resumes from the paused position and
                // starts a fresh polling thread, because the old one ended when isPlaying turned
                // false.
                if (!sound.isPlaying()) {
                    final Thread thread = new Thread() {
                        @Override
                        public void run() {
                            // Duration is read once when the thread starts. The loop polls every
                            // 100 ms and ends when the position reaches that total or playback stops.
                            int total = sound.getDuration();
                            seekBar.setMax(total);

                            int currentPosition = 0;
                            while (currentPosition < total && sound.isPlaying()) {
                                try {

                                    sleep(100);
                                    currentPosition = sound.getCurrentPosition();
                                    seekBar.setProgress(currentPosition);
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

                // Stop is done as pause plus seekTo(0) rather than MediaPlayer.stop(). The player
                // stays prepared, so play can start again from the beginning without preparing it
                // again.
                sound.pause();
                sound.seekTo(0);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // b is true only for user drags. Progress set by the polling thread therefore
                // never seeks the player back to a position it just reported. soundTime still runs
                // for every change, so the time labels follow both drags and playback.
                if (b) {

                    sound.seekTo(i);

                }
                soundTime();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

        });

        // soundTime runs first so the seek bar maximum and the total-time label reflect the new
        // track before Play_direct starts it.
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reset returns the player to its idle state, which setDataSource needs when the
                // player already holds an earlier track.
                sound.stop();
                sound.reset();
                view.setSelected(true);
                try {

                    // position comes straight from the ListView and is used as an index into
                    // listitemOnline2as, which holds the same order as the adapter.
                    sound.setDataSource(listitemOnline2as.get(position).getURLsound());

                    // prepareAsync() returns at once, so a slow stream doesn't hold up the screen;
                    // onPrepared above times and starts the track once it is ready.
                    sound.prepareAsync();

                    // The row's URLs are kept in these text views so that share, dowenload_sound,
                    // dowenload_pdf and the WebView can read them after this handler returns.
                    tvTitle.setText(listitemOnline2as.get(position).getTitles());
                    link.setText(listitemOnline2as.get(position).getURLsound());
                    link2.setText(listitemOnline2as.get(position).getPdf());
                    link3.setText(listitemOnline2as.get(position).getweb_text());



                    // The page URL is read back from link3, which was set from the same row's
                    // web_text two lines earlier.
                    String web_text = link3. getText ().toString ();
                    web = findViewById(R.id.web);
                    web.getSettings().setUseWideViewPort(true);//حتي يتناسب مع الشاشة
                    web.setInitialScale(1);//حتي يصبح الحجم الافتراضي
                    web.getSettings().setJavaScriptEnabled(true); //لتمكين برمجةJavaScriptمن تحميل موقع
                    web.getSettings().setBuiltInZoomControls (true);//عرض أزرار "التكبير والتصغير"
                    web.getSettings().setDisplayZoomControls (false);//إخفاء أزرار "التكبير والتصغير"
                    web.setWebViewClient(new WebViewClient());
                    web.loadUrl(web_text );

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Mostfa_mhmod.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
                }


            }
        });

    }


    /**
     * Adapter over the rows list; the item id is simply the position.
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

            // A new row view is inflated on every call, and convertView is not reused.
            View view = getLayoutInflater().inflate(R.layout.raw_item2, null);

            TextView num = view.findViewById(R.id.num);
            TextView book_name = view.findViewById(R.id.book_name);

            // The photo entry is shown as text in the num view; it is not loaded as an image.
            num.setText(lis.get(position).getphoto());
            book_name.setText(lis.get(position).getTitles());

            return view;

        }
    }

    /**
     * Converts milliseconds to minutes and seconds by integer division. With a duration of 185,400
     * ms, total is 185 s, which shows as "3 : 5"; a progress of 65,000 ms shows as "1 : 5".
     * Seconds are not zero-padded. The seek bar maximum is reset to the player's duration on every
     * call.
     */
    private void soundTime() {

        seekBar.setMax(sound.getDuration());
        int total = (seekBar.getMax()) / 1000;
        int minute1 = total / 60;
        int second1 = total % 60;

        int current = (seekBar.getProgress()) / 1000;
        int minute2 = current / 60;
        int second2 = current % 60;

        tvTotalTime.setText(minute1 + " : " + second1);
        tvCurrentTime.setText(minute2 + " : " + second2);


    }

    /**
     * Builds one plain-text message from the title and the three stored links, divided by
     * separator lines and ending with a fixed app link, and sends it through ACTION_SEND so the
     * user picks the target app.
     */
    public void share(View v) {

        String nam_book = tvTitle.getText().toString();
        String sound = link.getText().toString();
        String pdf = link2.getText().toString();
        String text = link3.getText().toString();

        // If no row has been tapped yet, the message carries whatever the text views held from the
        // layout.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, ("عنوان الكتاب :" + "\n" + nam_book + "\n"

                + "______________" + "\n" + "الرابط الصوتي:\n" + sound + "\n"

                + "______________" + "\n" + "الفوائد النصية:\n" + text + "\n"

                + "______________" + "\n" + "رابط تحميل الكتاب:\n" + pdf + "\n"

                + "______________" + "\n" + "تمت المشاركة من تطبيق حدوتة كتاب -مقروءة ومسموعة " + "\n"+ "https://play.google.com/store/apps/details?id=com.CalviTo&hl=ar"));

        startActivity(shareIntent);

    }

    /**
     * Switches the screen to the WebView by showing it and its close button and hiding the scroll
     * view and both layouts. btn_close_web does the exact opposite, so the two must stay mirror
     * images.
     */
    public void dowenload_fwaed(View v) {

        web.setVisibility(View.VISIBLE);
        btn_close_web.setVisibility(View.VISIBLE);
        scrol_1.setVisibility(View.GONE);
        ly_1.setVisibility(View.GONE);
        ly_2.setVisibility(View.GONE);
    }

    public void btn_close_web(View v) {

        web.setVisibility(View.GONE);
        btn_close_web.setVisibility(View.GONE);
        scrol_1.setVisibility(View.VISIBLE);
        ly_1.setVisibility(View.VISIBLE);
        ly_2.setVisibility(View.VISIBLE);
    }



    public void dowenload_pdf(View v) {

        String pdf = link2.getText().toString();
        // An empty link returns early, so no ACTION_VIEW intent is sent with an empty URI.
        // Otherwise the app that opens it depends on the scheme of the stored URL.
        if (pdf.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(pdf));
        startActivity(intent);
    }

    public void dowenload_sound(View v) {

        String sound = link.getText().toString();
        // The same empty check as dowenload_pdf, but it reads the sound URL from link.
        if (sound.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(sound));
        startActivity(intent);

    }

    public void btn_menu(View v) {

        // This screen is not finished here, so it stays on the back stack under Menu.
        Intent i = new Intent(this, Menu.class);
        startActivity(i);

    }

    public void btn_back(View view) {
        // The player is stopped before finish so the audio ends as soon as the user leaves by this
        // button; onDestroy resets it afterwards.
        sound.stop();
        finish();
    }

    public void btn_close(View view) {



        close();

    }

    /**
     * Shows a dialog asking whether to leave. Yes shows a centred toast and finishes this
     * activity; No shows a different toast and leaves the screen as it is.
     */
    public void close() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("هل تريد الخروج من التطبيق؟");

        alert.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Toast toast= Toast.makeText(Mostfa_mhmod.this,"نستودعك الله الذي لا تضيع ودائعه",Toast.LENGTH_SHORT);
                // Toast.getView() can return null for text toasts on newer Android versions, so
                // the background colour is set only when a view exists.
                View view1=toast.getView();
                if (view1 != null)
                    view1.setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();

                finish();
            }
        });
        alert.setNegativeButton("لا", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                Toast toast= Toast.makeText(Mostfa_mhmod.this,"مرحبا بك دوما ",Toast.LENGTH_SHORT);
                View view1=toast.getView();
                if (view1 != null)
                    view1.setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();


            }
        });


        AlertDialog dialog = alert.create();
        dialog.show();

    }

    public void cap_khir(View view) {
        // Builds a link with a greeting in the text parameter and opens it with ACTION_VIEW. The
        // greeting is concatenated as is, not URL-encoded.
        String url = "https://wa.me/+15550100123" + "?text=" + " السلام عليكم ورحمة الله وبركاته ...هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة " + "\n_______________";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /**
     * The same start-and-poll logic as the play button, run from onPrepared so a tapped track
     * starts without a second tap. A freshly prepared player is not playing, so the guard always
     * passes on that path.
     */
    private void Play_direct() {

        if (!sound.isPlaying()) {
            final Thread thread = new Thread() {
                @Override
                public void run() {
                    int total = sound.getDuration();
                    seekBar.setMax(total);

                    int currentPosition = 0;
                    while (currentPosition < total && sound.isPlaying()) {
                        try {

                            sleep(100);
                            currentPosition = sound.getCurrentPosition();
                            seekBar.setProgress(currentPosition);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }

                }
            };

            // The player is started before the thread so that the loop's isPlaying check is
            // already true when run() begins.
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
