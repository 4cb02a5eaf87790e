/*
 * Lists entries built from parallel string-array resources and plays each entry's audio through
 * one shared MediaPlayer. Tapping a row resets the player, prepares the entry's audio URL in the
 * background and loads the entry's page into the WebView. The row's title and URLs are copied into
 * TextViews, which the share and open methods later read back, so those methods act on the last
 * tapped row. Play, pause, stop and the seek bar drive the same player, and a polling thread keeps
 * the bar in step during playback.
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

public class Aymn_atoom extends AppCompatActivity {
    WebView web;
    LinearLayout ly_1;
    LinearLayout ly_2;
    Button btn_close_web;

    Animation anim1, anim2, anim3;
    TextView text_onwan, text_dowen2, from, tfreeg
            , link, link2, link3;

    Button cap_khir, btn_play, btn_stop, btn_pause, btn_save, share3
            , share, dowenload_sound
            , dowenload_pdf, dowenload_fwaed
            , btn_back, btn_close;

    EditText editText;
    ScrollView scrol_1;
    TextView tvTitle, tvCurrentTime, tvTotalTime, text_view_total;
    ListView listView;
    private SeekBar seekBar;
    /**
     * Created with the activity and shared by every handler below, so there is one player for all
     * rows; tapping a row reuses it through reset() rather than making a new one.
     */
    MediaPlayer sound = new MediaPlayer();
    /**
     * Backs the adapter and is also read by position in onItemClick; both hold this same list, so
     * row i on screen is entry i here.
     */
    ArrayList<listitemOnline2a> listitemOnline2as = new ArrayList<listitemOnline2a>();
    Typeface myfonts1, myfonts2, myfonts3, myfonts4, myfonts5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qalebb);

        web = findViewById(R.id.web);
        // Auto Fit in All Window.
        web.getSettings().setUseWideViewPort(true);
        web.setInitialScale(1);

        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        // Before any row is tapped the WebView shows this bundled asset page; onItemClick replaces
        // it with the entry's own page.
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

        ////////////////////// للصوت ////////////////////////////////
        tvTitle = findViewById(R.id.tvTitle);
        tvCurrentTime = findViewById(R.id.tvCurrentTime);
        tvTotalTime = findViewById(R.id.tvTotalTime);
        ///////////////////////////////////////////////////////////////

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

        ////////////////////////////////////// List Open Books //////////////////////////////////////////////////////////////////
        String onwaa;
        onwaa = getResources().getString(R.string.name16);
        text_onwan.setText(onwaa);

        String[] Titles, URLsound, photo, web_text, pdf;
        Titles = getResources().getStringArray(R.array.Titles16);
        photo = getResources().getStringArray(R.array.photo16);
        URLsound = getResources().getStringArray(R.array.URLsound16);
        web_text = getResources().getStringArray(R.array.web_text16);
        pdf = getResources().getStringArray(R.array.pdf16);

        // The count comes from the sound array, so each other array must have at least as many
        // entries or the lookup throws ArrayIndexOutOfBoundsException; extra entries in the other
        // arrays are ignored.
        for (int i = 0; i < URLsound.length; i++) {
            listitemOnline2as.add(new listitemOnline2a(Titles[i], photo[i], URLsound[i], web_text[i], pdf[i]));
        }
        listAdapter adapter = new listAdapter(listitemOnline2as);
        listView.setAdapter(adapter);
        ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////

        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only starts when idle, so pressing play during playback doesn't launch a second
                // polling thread.
                if (!sound.isPlaying()) {
                    // Polls the position every 100 ms and mirrors it on the seek bar. The loop
                    // ends once the position reaches the duration read at start, or playback stops.
                    Thread th = new Thread() {
                        @Override
                        public void run() {
                            int total = sound.getDuration();
                            seekBar.setMax(total);
                            int current = 0;
                            while (current < total && sound.isPlaying()) {
                                try {
                                    Thread.sleep(100);
                                    current = sound.getCurrentPosition();
                                    seekBar.setProgress(current);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };
                    // The player is started before the thread because the loop runs only while
                    // isPlaying() is true; started the other way round it could exit on its first
                    // check.
                    sound.start();
                    th.start();
                }

            }
        });

        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing makes isPlaying() false, which ends the polling loop; the next play
                // press starts a new thread.
                sound.pause();
            }
        });

        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing and seeking to the start, instead of calling stop(), keeps the player
                // prepared, so play can start it again without preparing anew.
                sound.pause();
                sound.seekTo(0);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The flag is true only for user drags, so the polling thread's own setProgress
                // calls don't seek the player back onto itself.
                if (b == true) {
                    sound.seekTo(i);
                }
                // Runs on every change, user or programmatic, so the time labels follow playback
                // as the polling thread moves the bar.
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
                // Sets the bar's maximum and total time before playback begins, then Play_direct
                // starts the sound so a tapped row plays without pressing play.
                soundTime();
                Play_direct();
            }
        });
        sound.setOnErrorListener(new SoundErrorToast(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // reset() returns the player to its idle state, the only state in which
                // setDataSource is accepted, whatever it was doing for the previous row.
                sound.stop();
                sound.reset();
                // Marks the tapped row as selected in the list.
                view.setSelected(true);
                try {

                    sound.setDataSource(listitemOnline2as.get
                            (i).getURLsound());
                    // prepareAsync() returns at once, so a slow stream doesn't hold up the screen;
                    // onPrepared above times and starts the track once it is ready.
                    // If setDataSource throws IOException, the title, links and page below are left
                    // showing the previous item.
                    sound.prepareAsync();
                    // These TextViews act as the current row's store: share, dowenload_pdf,
                    // dowenload_sound and the WebView below all read their text.
                    tvTitle.setText(listitemOnline2as.get(i).getTitles());
                    link.setText(listitemOnline2as.get(i).getURLsound());
                    link2.setText(listitemOnline2as.get(i).getPdf());
                    link3.setText(listitemOnline2as.get(i).getweb_text());


                    /////////////////////////////////////
                    String url = link3.getText().toString();

                    web = findViewById(R.id.web);
                    // Auto Fit in All Window.
                    web.getSettings().setUseWideViewPort(true);
                    web.setInitialScale(1);

                    web.getSettings().setJavaScriptEnabled(true);
                    // Pinch zoom is enabled but the on-screen zoom buttons are hidden; the startup
                    // page loaded in onCreate had neither setting.
                    web.getSettings().setBuiltInZoomControls(true);
                    web.getSettings().setDisplayZoomControls(false);
                    web.setWebViewClient(new WebViewClient());
                    web.loadUrl(url);


                } catch (IOException e) {
                    // The player was reset above, so after this failure nothing plays until
                    // another row is tapped.
                    e.printStackTrace();
                    Toast.makeText(Aymn_atoom.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Turns the bar's max and progress, both in milliseconds, into minute and second labels;
     * reading the duration again also fixes the bar's maximum to the current track.
     */
    private void soundTime() {
        seekBar.setMax(sound.getDuration());
        // Example: a duration of 125000 ms gives 125 s, so m = 2 and s = 5 and the label reads "2
        // : 5"; seconds aren't zero-padded.
        int total = seekBar.getMax() / 1000;
        int m = total / 60;
        int s = total % 60;
        int current = seekBar.getProgress() / 1000;
        int m2 = current / 60;
        int s2 = current % 60;
        tvTotalTime.setText(String.valueOf(m + " : " + s));
        tvCurrentTime.setText(String.valueOf(m2 + " : " + s2));
    }

    /**
     * Binds each entry to a freshly inflated row showing its photo string and title; the list is
     * never changed after it is filled, so the count stays fixed.
     */
    class listAdapter extends BaseAdapter {
        ArrayList<listitemOnline2a> lis = new ArrayList<listitemOnline2a>();

        public listAdapter(ArrayList<listitemOnline2a> lis) {
            this.lis = lis;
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
            // The position serves as the id, which is the same i that onItemClick uses to index
            // the list.
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // The row is inflated for every call, and the recycled view passed in is not used.
            View v2 = getLayoutInflater().inflate(R.layout.raw_item16, null);
            TextView num = v2.findViewById(R.id.num);
            TextView book_name = v2.findViewById(R.id.book_name);

            // The photo value is shown as text in the num field.
            num.setText(lis.get(position).getphoto());
            book_name.setText(lis.get(position).getTitles());

            return v2;
        }
    }

    //نهاية كلاس صنف listAdapter

    /////////////////////////////////////////



    public void share(View view) {
        // All values come from the TextViews filled by the last row tap, so before any tap the
        // shared text holds whatever the layout shows.
        String title = tvTitle.getText().toString();
        String link1 = link.getText().toString();
        String link22 = link2.getText().toString();
        String link33 = link3.getText().toString();

        String message = "عنوان الكتاب :";
        String message2 = "الرابط الصوتي:";
        String message3 = "الفوائد النصية:";
        String message4 = "رابط تحميل الكتاب:";

        String message5 = "تمت المشاركة من تطبيق حدوتة كتاب -مقروءة ومسموعة \nhttps://play.google.com/store/apps/details?id=com.CalviTo&hl=ar";
        String message6 = "______________";

        Intent send_intent = new Intent(Intent.ACTION_SEND);
        send_intent.setType("text/plain");
        // Each label is followed by its value on its own line, and the blocks are split by the
        // divider line, ending with the fixed footer.
        send_intent.putExtra(Intent.EXTRA_TEXT, message + "\n" + title + "\n" + message6
                + "\n" + message2 + "\n" + link1 + "\n" + message6
                + "\n" + message3 + "\n" + link33 + "\n" + message6
                + "\n" + message4 + "\n" + link22 + "\n" + message6
                + "\n" + message5);
        // Sent as a plain ACTION_SEND, so the system offers any app that handles text/plain.
        startActivity(send_intent);
    }

    ////////

    public void dowenload_fwaed(View view) {
        // Swaps the list and controls for the full-screen WebView; btn_close_web does the exact
        // reverse, so the two must change the same five views.
        web.setVisibility(view.VISIBLE);
        btn_close_web.setVisibility(view.VISIBLE);
        scrol_1.setVisibility(view.GONE);
        ly_1.setVisibility(view.GONE);
        ly_2.setVisibility(view.GONE);
    }

    public void btn_close_web(View view) {
        web.setVisibility(view.GONE);
        btn_close_web.setVisibility(view.GONE);
        scrol_1.setVisibility(view.VISIBLE);
        ly_1.setVisibility(view.VISIBLE);
        ly_2.setVisibility(view.VISIBLE);
    }

    public void dowenload_pdf(View view) {
        String pdf = link2.getText().toString();
        // Returns with no action while no row has filled the PDF link yet, so an empty string is
        // never parsed into a Uri.
        if (pdf.isEmpty()) return;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(pdf));
        startActivity(i);
    }

    public void dowenload_sound(View view) {
        String url = link.getText().toString();
        // Same guard as dowenload_pdf: with no audio link stored nothing opens.
        if (url.isEmpty()) return;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }


    /////////////////////////////////////////////////////////////

    public void btn_menu(View view) {
        // Opens the menu screen on top of this one; this activity stays in the back stack.
        Intent i = new Intent(Aymn_atoom.this, Menu.class);
        startActivity(i);
    }

    public void btn_back(View view) {
        // Stops playback before leaving; onDestroy then resets the player.
        sound.stop();
        finish();
    }

    public void btn_close(View view) {
        close();
    }

    ///////////////////////////////////////////// btn_close
    public void close() {
        // Asks for confirmation before closing: yes shows a goodbye toast and finishes, no shows a
        // welcome toast and stays.
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("هل تريد الخروج من التطبيق؟");

        dialog.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                Toast toast = Toast.makeText(Aymn_atoom.this, "نستودعك الله الذي لا تضيع ودائعه", Toast.LENGTH_SHORT);
                // On newer Android versions a text toast has no custom view and getView() returns
                // null, so the background color is only set where one exists.
                if (toast.getView() != null)
                    toast.getView().setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // finish() closes only this activity, not the screens under it in the stack.
                finish();
            }
        });

        dialog.setNegativeButton("لا", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                Toast toast = Toast.makeText(Aymn_atoom.this, "مرحبا بك دوما ", Toast.LENGTH_SHORT);
                if (toast.getView() != null)
                    toast.getView().setBackgroundColor(Color.parseColor("#a2cde8"));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });

        dialog.create().show();
    }

    public void cap_khir(View view) {
        String phoneNumber = "+15550100000";
        String message = "السلام عليكم ورحمة الله وبركاته ...هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة \n_______________";

        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        // Opens a chat link for the fixed number with the fixed message appended as its text
        // parameter, passed to whichever app handles the link.
        sendIntent.setData(Uri.parse("https://wa.me/" + phoneNumber + "?text= " + message));
        startActivity(sendIntent);
    }

    private void Play_direct() {
        // Shares its logic with the play button but is reached from onPrepared, so a track that is
        // already playing is not started again.
        if (!sound.isPlaying()) {
            Thread th = new Thread() {
                @Override
                public void run() {
                    int total = sound.getDuration();
                    seekBar.setMax(total);
                    int current = 0;
                    // The duration is read once at start; the loop ends when the position reaches
                    // it or playback stops, polling every 100 ms.
                    while (current < total && sound.isPlaying()) {
                        try {
                            Thread.sleep(100);
                            current = sound.getCurrentPosition();
                            seekBar.setProgress(current);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            sound.start();
            th.start();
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
