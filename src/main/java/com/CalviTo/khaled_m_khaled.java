/*
 * Runs a screen that lists tracks built from five parallel string resources, streams the chosen
 * track through one MediaPlayer and shows its text page in a WebView. Tapping a row resets the
 * player, sets the row's audio URL and prepares it asynchronously. onPrepared then refreshes the
 * time labels and starts playback through Play_direct, whose polling thread moves the SeekBar; the
 * SeekBar listener seeks on user drags and refreshes the labels. The row's audio, pdf and web_text
 * strings are written into link, link2 and link3, and share and the download handlers read them
 * back from there. The public methods that take a View are click handlers in the form Android uses
 * for layout onClick attributes.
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

/**
 * Keeps one MediaPlayer for its whole life: between tracks it is stopped and reset, never
 * replaced, and onDestroy resets it.
 */
public class khaled_m_khaled extends AppCompatActivity {

    Button btn_play,btn_pause,btn_stop,btn_close,dowenload_pdf,dowenload_sound,dowenload_fwaed, btn_back,btn_save,btn_close_web,
            share,share3,cap_khir;
    EditText editText;
    ListView listView ;
    /**
     * link, link2 and link3 serve as the record of the selected row. No index is kept, so any
     * method that needs the current audio, pdf or web text string reads these views.
     */
    TextView tvTitle,text_onwan,from,tfreeg,text_view_total,tvCurrentTime,tvTotalTime,link,link2,link3,text_dowen2;
    Animation anim1,anim2,anim3;
    ScrollView scrol_1;
    LinearLayout ly_1,ly_2 ;
    WebView  web;
    private SeekBar seekBar;

    /**
     * Filled once in onCreate. List positions equal ListView positions because the adapter wraps
     * this same list.
     */
    ArrayList<listitemOnline2a> listitemOnline2as = new ArrayList<>();

    MediaPlayer sound = new MediaPlayer();

    Typeface myfonts1,myfonts2,myfonts3, myfonts4,myfonts5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qalebb);
        //  خصائص الويب

        web = findViewById(R.id.web);
        //مهم لتفعيل وضع الاستجابة
        web.getSettings().setUseWideViewPort(true);
        //تصغير حجم المحتوى لتناسب عرض الشاشة
        web.setInitialScale(1);
        web.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes the WebView load followed links itself instead of handing
        // them to another app.
        web.setWebViewClient(new WebViewClient());
        // This bundled page stays shown until a row is tapped and its web text replaces it.
        web.loadUrl("file:///android_asset/st1.htm");


        scrol_1 = findViewById(R.id.scrol_1);
        ly_1 = findViewById(R.id.ly_1);
        ly_2=findViewById(R.id.ly_2);
        listView =findViewById(R.id.listView);
        seekBar =findViewById(R.id.seekBar);
        btn_play =findViewById(R.id.btn_play);
        btn_pause=findViewById(R.id.btn_pause);
        btn_stop =findViewById(R.id.btn_stop);
        btn_close=findViewById(R.id.btn_close);
        share=findViewById(R.id.share);
        dowenload_sound=findViewById(R.id.dowenload_sound);
        dowenload_pdf=findViewById(R.id.dowenload_pdf);
        dowenload_fwaed=findViewById(R.id.dowenload_fwaed);
        btn_back=findViewById(R.id.btn_back);
        btn_close_web=findViewById(R.id.btn_close_web);
        text_onwan =findViewById(R.id.text_onwan);
        text_dowen2 =findViewById(R.id.text_dowen2);
        from =findViewById(R.id.from);
        tfreeg =findViewById(R.id.tfreeg);
        link =findViewById(R.id.link);
        link2 =findViewById(R.id.link2);
        link3 =findViewById(R.id.link3);
        tvTitle =findViewById(R.id.tvTitle);
        tvCurrentTime =findViewById(R.id.tvCurrentTime);
        tvTotalTime =findViewById(R.id.tvTotalTime);

        anim2 = AnimationUtils.loadAnimation(this,R.anim.slide_bottom);
        anim3 = AnimationUtils.loadAnimation(this,R.anim.slide_top);
        listView.setAnimation(anim3);

        // createFromAsset throws if the file is not in assets, so each path must match the bundled
        // font name exactly, spaces included. Only myfonts2 is applied below.
        myfonts1 = Typeface.createFromAsset(getAssets(),"fonts/Mohammad Laha_0.ttf");
        myfonts2 = Typeface.createFromAsset(getAssets(),"fonts/mohammad bold art 1_0.ttf");
        myfonts3 = Typeface.createFromAsset(getAssets(), "fonts/Mohamedamer_EBN-ELNILE_0.ttf");

        text_onwan.setTypeface(myfonts2);
        tvTitle.setTypeface(myfonts2);
        tvCurrentTime.setTypeface(myfonts2);
        tvTotalTime.setTypeface(myfonts2);

        String name = getResources().getString(R.string.name17);
        text_onwan.setText(name);

        // The five arrays are parallel: index i of each one describes the same row.
        String[] Titles = getResources().getStringArray(R.array.Titles17);
        String[] photo = getResources().getStringArray(R.array.photo17);
        String[] URLsound = getResources().getStringArray(R.array.URLsound17);
        String[] web_text = getResources().getStringArray(R.array.web_text17);
        String[] pdf = getResources().getStringArray(R.array.pdf17);


        // The loop count comes from URLsound, so each other array needs at least that many
        // entries. With 12 sound URLs and 11 pdf entries, i = 11 throws
        // ArrayIndexOutOfBoundsException. Surplus entries in the other arrays are ignored.
        for (int i=0;i< URLsound.length ;i++)
        {
            listitemOnline2as.add(new listitemOnline2a(Titles[i],photo[i],URLsound[i],web_text[i],pdf[i]));
        }
        listAdapter adapter = new listAdapter(listitemOnline2as);
        listView.setAdapter(adapter);

        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isPlaying guard makes a tap during playback do nothing, so no second polling
                // thread starts alongside the running one.
                if (!sound.isPlaying()){
                    Thread thread = new Thread(){
                        @Override
                        public void run() {
                            // The thread polls every 100 ms until the position reaches the
                            // duration read at start, or playback stops. For example, a total of 185000 ms takes
                            // about 1850 polls.
                            int total = sound.getDuration();
                            seekBar.setMax(total);
                            int current =0;
                            while (current<total && sound.isPlaying()){
                                try {
                                    sleep(100);
                                    current=sound.getCurrentPosition();
                                    seekBar.setProgress(current);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    };

                    // start() must come before thread.start(). The loop tests isPlaying before its
                    // first sleep, so a thread started first could see false, exit at once and
                    // leave the SeekBar still.
                    sound.start();
                    thread.start();
                }

            }
        });


        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing keeps the position and makes the polling loop's isPlaying test fail, so
                // that thread ends. The next play tap starts a new one.
                sound.pause();
            }
        });
        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop is done as pause plus seekTo(0) so the player stays prepared and play can
                // restart it. MediaPlayer.stop() would need a new prepare before start.
                sound.pause();
                sound.seekTo(0);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The polling thread's setProgress calls also arrive here, with fromUser false.
                // Only drags seek, so playback is not re-seeked to the position that was just
                // read.
                if (fromUser){
                    sound.seekTo(progress);
                }
                // Runs on every change, so the labels follow both drags and the polling thread's
                // updates.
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
                // Playback begins as soon as preparation ends, without a tap on play.
                Play_direct();
            }
        });
        sound.setOnErrorListener(new SoundErrorToast(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sound.stop();
                // reset() returns the player to its idle state, the only state in which
                // setDataSource is accepted. After stop() alone the call would throw.
                sound.reset();
                view.setSelected(true);
                try {
                    // prepareAsync() returns at once; onPrepared above starts the track once it is
                    // ready. If setDataSource throws IOException, the title, links and WebView below
                    // keep their previous values.
                    sound.setDataSource(listitemOnline2as.get(position).getURLsound());
                    sound.prepareAsync();

                    tvTitle.setText(listitemOnline2as.get(position).getTitles());
                    link.setText(listitemOnline2as.get(position).getURLsound());
                    link2.setText(listitemOnline2as.get(position).getPdf());
                    link3.setText(listitemOnline2as.get(position).getweb_text());

                    // خاص ب ويب فيو

                    String url = link3.getText().toString();

// قم بتعيين إعدادات WebView
                    web = findViewById(R.id.web);
                    web.getSettings().setUseWideViewPort(true);
                    web.setInitialScale(1);
                    web.getSettings().setJavaScriptEnabled(true);
                    // Pinch zoom is enabled, while setDisplayZoomControls(false) hides the
                    // on-screen zoom buttons.
                    web.getSettings().setBuiltInZoomControls(true);
                    web.getSettings().setDisplayZoomControls(false);
                    web.setWebViewClient(new WebViewClient());

// تحميل الرابط النصي
                    web.loadUrl(url);





                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(khaled_m_khaled.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
                }
            }
        });


    }


    /**
     * Resets the SeekBar maximum to the track duration and writes both labels as whole minutes and
     * seconds, unpadded. For a duration of 185000 ms, 185 s gives 3 : 5; for progress 65400 ms, 65
     * s gives 1 : 5.
     */
    private void soundTime() {
        seekBar.setMax(sound.getDuration());
        int total = (seekBar.getMax()/1000);
        int minTotal = total/60;
        int restTotal = total%60;

        int current = (seekBar.getProgress()/1000);
        int minCurrent = current/60;
        int restCurrent = current%60;
        tvTotalTime.setText(minTotal + " : " + restTotal );
        tvCurrentTime.setText(minCurrent + " : " + restCurrent );
    }



    /**
     * Sends the current title, audio URL, web text and pdf string as one plain-text ACTION_SEND
     * message with a fixed footer. The values come from the TextViews, so before any row is tapped
     * they hold the layout's initial text.
     */
    public void share(View view) {
        String b_name = tvTitle.getText().toString();
        String b_link = link.getText().toString();
        String pdf = link2.getText().toString();
        String web_site = link3.getText().toString();


        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String b =  "عنوان الكتاب :" + "\n"+ b_name +

                "\n" + "______________"+  "\n" +

                "الرابط الصوتي:"+ "\n"  + b_link +

                "\n" +"______________"+ "\n" +

                "الفوائد النصية:"+ "\n" + web_site +

                "\n" +"______________"+ "\n" +

                "رابط تحميل الكتاب:"+ "\n" + pdf +
                "\n" +"______________"+ "\n" +

                "تمت المشاركة من تطبيق حدوتة كتاب -مقروءة ومسموعة " + "\n"+
                "https://play.google.com/store/apps/details?id=com.CalviTo&hl=ar";

        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, b);
        startActivity(sharingIntent);


    }

    /**
     * Switches to the web page: shows the WebView and its close button and hides the scroll view
     * and both layouts. btn_close_web reverses each of these five changes, so the two methods must
     * be edited together.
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
     * An empty link2 means there is no pdf string to open, so the method returns without starting
     * an activity. Otherwise the string is parsed as a Uri and offered to any app that can view
     * it.
     */
    public void dowenload_pdf(View view) {
        String pdf = link2.getText().toString();
        if (pdf.isEmpty()) return;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri url = Uri.parse(pdf);
        intent.setData(url);
        startActivity(intent);



    }

    public void dowenload_sound(View view) {
        // Inside this method, this local String named sound hides the MediaPlayer field of the
        // same name.
        String sound = link.getText().toString();
        if (sound.isEmpty()) return;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri url = Uri.parse(sound);
        intent.setData(url);
        startActivity(intent);
    }

    public void btn_menu(View view) {

        // Starts Menu on top without finishing this activity.
        Intent intent = new Intent(khaled_m_khaled.this, Menu.class);
        startActivity(intent);

    }
    public void btn_back(View view) {
        // Stopping first ends the audio together with the screen; onDestroy then resets the
        // player.
        sound.stop();
        finish();
    }
    public void btn_close(View view) {
        close();
    }
    /**
     * Shows a yes/no dialog asking whether to leave the app. Yes shows a centred toast and
     * finishes this activity; no only shows a toast.
     */
    public void  close()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("هل تريد الخروج من التطبيق؟");
        builder.setPositiveButton("نعم",new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast toast = Toast.makeText(khaled_m_khaled.this,"نستودعك الله الذي لا تضيع ودائعه",Toast.LENGTH_SHORT);
                View view2 = toast.getView();
                int e = Color.parseColor("#a2cde8");
                // Toast.getView() can return null for text toasts on newer Android versions, so
                // the tint is applied only when a view comes back.
                if (view2 != null)
                    view2.setBackgroundColor(e);

                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
                finish();
            }
        });
        builder.setNegativeButton("لا",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast toast = Toast.makeText(khaled_m_khaled.this,"مرحبا بك دوما ",Toast.LENGTH_SHORT);
                View view2 = toast.getView();
                int e = Color.parseColor("#a2cde8");
                if (view2 != null)
                    view2.setBackgroundColor(e);

                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            }
        });
        AlertDialog alertDialog =builder.create();
        alertDialog.show();
    }
    /**
     * Opens a WhatsApp chat through a wa.me URL with ACTION_VIEW, passing the fixed number and a
     * greeting as the text query parameter.
     */
    public void cap_khir(View view) {

        String your_mobile = "+15550100000";
        String message = "السلام عليكم ورحمة الله وبركاته " +  "..." + "هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة " + "\n" + "_______________";

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + "" + your_mobile + "?text= "+message+""));
        startActivity(intent);
    }
    /**
     * Repeats the play button's start-and-poll sequence. It is called from onPrepared, so a
     * freshly prepared track starts by itself.
     */
    private void Play_direct() {

        if (!sound.isPlaying()){
            Thread thread = new Thread(){
                @Override
                public void run() {
                    int total = sound.getDuration();
                    seekBar.setMax(total);
                    int current =0;
                    while (current<total && sound.isPlaying()){
                        try {
                            sleep(100);
                            current=sound.getCurrentPosition();
                            seekBar.setProgress(current);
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


    /**
     * Adapter over the activity's list. The position doubles as the item id, and the list
     * reference is shared, not copied.
     */
    class listAdapter extends BaseAdapter
    {
        ArrayList<listitemOnline2a> lis = new ArrayList<>();
        public listAdapter(ArrayList<listitemOnline2a> listitemnews)
        {
            this.lis=listitemnews;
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
            // A new row is inflated on every call and convertView is not reused. The photo string
            // is shown as text in the num view rather than loaded as an image.
            convertView = getLayoutInflater().inflate(R.layout.raw_item17,null);
            TextView photo = convertView.findViewById(R.id.num);
            TextView titles = convertView.findViewById(R.id.book_name);

            photo.setText(lis.get(position).getphoto());
            titles.setText(lis.get(position).getTitles());
            return convertView;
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
