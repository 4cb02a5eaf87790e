/*
 * Shows a list of items built from parallel string-array resources. Tapping an item copies its
 * fields into the header text views, loads its link in the embedded WebView, and also hands the
 * same link to an external viewer. The link and kind text views hold the shared state: play_tube,
 * prog_icon and share read them back, so they act on whichever item was tapped last. The WebView
 * starts on a bundled asset page, which btn_back reloads as it finishes. The other handlers open
 * the Menu activity or ask for confirmation before closing this screen.
 */
package com.CalviTo;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class Me_she extends AppCompatActivity {
    Typeface myfonts1,myfonts2,myfonts3,myfonts4,myfonts5 ;
    Button btn_back,btn_menu,share,play_tube,btn_close,prog_icon;
    TextView text_onwan, from, tfreeg,link,kind;
    WebView web;
    TextView tvCurrentTime,tvTotalTime;
    TextView tvTitle;
    Animation anim1,anim2,anim3;
    ListView listView;
    ScrollView scrol_1,scrol_web,scrol_ved,scrol_pdf,scrol_exam;
    TextView text_view_total ;
    ListView listView_web ,listView_ved,listView_pdf,listView_exam;

    /**
     * Holds the items for both the adapter and the click handler; index i holds the item built
     * from element i of each resource array, so a list position maps straight to its item.
     */
    ArrayList<listitemOnline> listitemOnline1s = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);

        web = findViewById(R.id.web);
        // A wide viewport plus the smallest initial scale shows the page zoomed out to fit the
        // screen width; JavaScript is enabled both for the asset page and for links loaded later.
        web.getSettings().setUseWideViewPort(true);
        web.setInitialScale(1);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDisplayZoomControls(false);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl("file:///android_asset/st2.htm");


        listView = findViewById(R.id.listView);

        share = findViewById(R.id.share);
        play_tube = findViewById(R.id.play_tube);
        prog_icon = findViewById(R.id.prog_icon);
        btn_back = findViewById(R.id.btn_back);
        btn_menu = findViewById(R.id.btn_menu);
        btn_close = findViewById(R.id.btn_close);
        text_onwan = findViewById(R.id.text_onwan);

        tvTitle = findViewById(R.id.tvTitle);
        from = findViewById(R.id.from);
        tfreeg = findViewById(R.id.tfreeg);
        link = findViewById(R.id.link);
        kind = findViewById(R.id.kind);

        anim2= AnimationUtils.loadAnimation(this,R.anim.slide_bottom);
        anim3= AnimationUtils.loadAnimation(this,R.anim.slide_top);

        // slide_bottom is attached to the list without an explicit start, so it plays when the
        // list is first drawn.
        listView.setAnimation(anim2);

        myfonts1 = Typeface.createFromAsset(getAssets(),"fonts/Mohammad Laha_0.ttf");
        myfonts2 = Typeface.createFromAsset(getAssets(),"fonts/mohammad bold art 1_0.ttf");
        myfonts3 = Typeface.createFromAsset(getAssets(),"fonts/Mohamedamer_EBN-ELNILE_0.ttf");

        text_onwan.setTypeface(myfonts2);
        tvTitle.setTypeface(myfonts2);
        from.setTypeface(myfonts2);
        tfreeg.setTypeface(myfonts2);
        kind.setTypeface(myfonts2);

        share.setTypeface(myfonts1);

        String name = getResources().getString(R.string.onw_me_she);
        text_onwan.setText(name);




        // The six arrays are parallel: entry i of each describes the same item.
        String Titles[]=getResources().getStringArray(R.array.Titles_me_she);
        String photos[]=getResources().getStringArray(R.array.photo_me_she);
        String URLsound[]=getResources().getStringArray(R.array.URLsound_me_she);
        String Tafreeg[]=getResources().getStringArray(R.array.Tafreeg_me_she);
        String From[]=getResources().getStringArray(R.array.From_me_she);
        String Kind[]=getResources().getStringArray(R.array.Kind_me_she);

        // The count comes from URLsound, so every other array needs at least that many entries or
        // this loop throws ArrayIndexOutOfBoundsException. With three URLs, items 0, 1 and 2 are
        // built and any extra entries in the other arrays are ignored.
        for(int i = 0 ; i < URLsound.length; i++)
        {

            // The argument order is title, photo, kind, URL, Tafreeg, From; swapping two of them
            // would show the wrong field in the row or the header.
            listitemOnline listitemOnline = new listitemOnline(Titles[i],photos[i],Kind[i],URLsound[i],Tafreeg[i],From[i]);
            listitemOnline1s.add(listitemOnline);
        }

        // The adapter receives this same list object, so positions passed to the click listener
        // index the rows exactly as shown.
        listAdapter   listAdapter = new listAdapter(listitemOnline1s);
        listView.setAdapter(listAdapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                view.setSelected(true);

                tvTitle.setText(listitemOnline1s.get(position).getTitles());
                from.setText(listitemOnline1s.get(position).getFrom());
                tfreeg.setText(listitemOnline1s.get(position).getTafreeg());
                link.setText(listitemOnline1s.get(position).getURLsound());
                kind.setText(listitemOnline1s.get(position).getKind());



                // The URL is read back from the text view just filled, so the WebView and the
                // external intent both get the tapped item's link.
                String link1 = link.getText().toString();



                // Fetches the WebView by id again and re-applies the onCreate settings before
                // loading the selected link.
                web = findViewById(R.id.web);
                web.getSettings().setUseWideViewPort(true);
                web.setInitialScale(1);
                web.getSettings().setJavaScriptEnabled(true);

                web.getSettings().setDisplayZoomControls(false);
                web.setWebViewClient(new WebViewClient());
                web.loadUrl(link1);
                // also open the selected link in an external app
                String url = link.getText().toString();
                // ACTION_VIEW lets the system pick an app for the URL. If no app can handle it,
                // startActivity throws ActivityNotFoundException, and nothing here catches it.
                Intent intent =new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);



            }
        });





    }

    /**
     * Opens whatever URL the last tap stored in link; when that text is empty the method returns
     * without starting anything.
     */
    public void play_tube(View view) {
        String url = link.getText().toString();
        if (url.isEmpty()) return;
        Intent intent =new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);

    }
    /**
     * Works like play_tube, but uses the kind text of the last tapped item as the URL to open.
     */
    public void prog_icon(View view) {
        String url = kind.getText().toString();
        if (url.isEmpty()) return;
        Intent intent =new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);

    }



    /**
     * Builds a plain-text share message from the last tapped item's title and link. Underline rows
     * separate the parts, and a fixed footer with a store link follows, then the result goes to
     * the system share targets.
     */
    public void share(View view) {

        String title = tvTitle.getText().toString();
        String elink = link.getText().toString();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "عنوان الدرس :" +"\n"+ title +"\n"+"______________" +  "\n" +"رابط تحميل المقطع:"+"\n"+elink+"\n"+"______________"+ "\n"+"تمت المشاركة من تطبيق الداعية سالم النموذجي" +"\n"+"https://play.google.com/store/apps/details?id=com.shr&hl=ar");
        startActivity(shareIntent);

    }

    public void btn_menu(View view) {
        Intent intent = new Intent(this, Menu.class);
        startActivity(intent);
    }

    /**
     * finish() only schedules the close, so the loadUrl after it still runs on the live WebView
     * and resets it to the asset page.
     */
    public void btn_back(View view) {
        finish();
        web.loadUrl("file:///android_asset/st2.htm");


    }

    public void btn_close(View view) {


        close();

    }


    /**
     * Builds a two-button dialog. The positive button shows a centred toast and finishes this
     * activity; the negative button shows a different toast and leaves the activity open.
     */
    public void close(){

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("هل تريد الخروج من التطبيق؟");

        alertDialogBuilder .setPositiveButton("نعم",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                Toast toast = Toast.makeText(Me_she.this, "نستودعك الله الذي لا تضيع ودائعه",
                        Toast.LENGTH_SHORT);
                // For text toasts, getView can return null on newer Android versions, so the
                // background colour is set only when a view exists.
                View view = toast.getView();
                if (view != null)
                    view.setBackgroundColor(Color.parseColor("#ddd6d0"));
                toast.setGravity(Gravity.CENTER, 0, 0);

                toast.show();



                // finish() closes only this activity; any activities below it on the back stack
                // remain.
                finish();
            }
        })
                .setNegativeButton("لا",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        Toast toast = Toast.makeText(Me_she.this,
                                "مرحبا بك دوما ", Toast.LENGTH_SHORT);
                        View view = toast.getView();
                        if (view != null)
                            view.setBackgroundColor(Color.parseColor("#ddd6d0"));
                        toast.setGravity(Gravity.CENTER, 0, 0);

                        toast.show();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();


    }




    /**
     * Adapter over the list passed in. Each row's id is its position, and getItem returns the item
     * at that index.
     */
    class listAdapter extends BaseAdapter{
        ArrayList<listitemOnline> lis =new ArrayList<>();
        public listAdapter(ArrayList<listitemOnline> lis) {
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
            View view1;
            // Each call inflates a row layout; num shows the item's photo string and book_name
            // shows its title.
            view1=getLayoutInflater().inflate(R.layout.raw_item_meshe,null);
            TextView num;
            num = view1.findViewById(R.id.num);
            TextView book_name;
            book_name = view1.findViewById(R.id.book_name);

            num.setText(lis.get(position).getphoto());
            book_name.setText(lis.get(position).getTitles());
            return view1;
        }
    }


}
