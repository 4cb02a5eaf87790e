/*
 * Menu screen whose public View-taking methods each start one action. The actions open another
 * activity of the app, a fixed web address, the dialer, a share sheet, an email chooser, or a
 * messaging link. onCreate sets up the views, fonts and animations, and the handlers keep no state
 * between calls, so they can run in any order. Several handlers first show a centred white toast
 * naming where the user is being sent.
 */
package com.CalviTo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Menu extends AppCompatActivity {
    Button btn_about, btn_ehdaa, btn_web, btn_mail ,btn_freeq,btn_share,btn_whats,
            btn_zwar,btn_jwal,btn_apps,btn_face,btn_des ;
    Animation anim1,anim4,anim3,total,anim5,anim6, anim2;
    Typeface myfonts1,myfonts2,myfonts3 ;
    TextView txt_about,txt_ehdaa,txt_web,txt_mail,txt_whats,txt_freeq
            ,txt_zwar,txt_jwal,txt_apps,txt_des,txt_face,txt_share;
    LinearLayout ly_up ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        ly_up = findViewById(R.id.ly_up) ;
        btn_about = findViewById(R.id.btn_about);
        btn_ehdaa = findViewById(R.id.btn_ehdaa);
        btn_des = findViewById(R.id.btn_des);
        btn_apps = findViewById(R.id.btn_apps);
        btn_share = findViewById(R.id.btn_share);
        btn_face = findViewById(R.id.btn_face);
        btn_web = findViewById(R.id.btn_web);
        btn_mail = findViewById(R.id.btn_mail);
        btn_jwal = findViewById(R.id.btn_jwal);
        btn_whats = findViewById(R.id.btn_whats);
        btn_freeq = findViewById(R.id.btn_freeq);
        btn_zwar = findViewById(R.id.btn_zwar);


        txt_about = findViewById(R.id.txt_about);
        txt_ehdaa = findViewById(R.id.txt_ehdaa);
        txt_des = findViewById(R.id.txt_des);
        txt_apps = findViewById(R.id.txt_apps);
        txt_share = findViewById(R.id.txt_share);
        txt_face = findViewById(R.id.txt_face);
        txt_web = findViewById(R.id.txt_web);
        txt_mail = findViewById(R.id.txt_mail);
        txt_jwal = findViewById(R.id.txt_jwal);
        txt_whats = findViewById(R.id.txt_whats);
        txt_freeq = findViewById(R.id.txt_freeq);
        txt_zwar = findViewById(R.id.txt_zwar);


        // Three fonts are loaded from assets, but only myfonts2 is applied, to every caption text
        // view.
        myfonts1 = Typeface.createFromAsset(getAssets(),"fonts/Mohammad Laha_0.ttf");
        myfonts2 = Typeface.createFromAsset(getAssets(),"fonts/mohammad bold art 1_0.ttf");
        myfonts3 = Typeface.createFromAsset(getAssets(),"fonts/Mohamedamer_EBN-ELNILE_0.ttf");

        txt_about.setTypeface(myfonts2);
        txt_ehdaa.setTypeface(myfonts2);
        txt_des.setTypeface(myfonts2);
        txt_apps.setTypeface(myfonts2);
        txt_share.setTypeface(myfonts2);
        txt_face.setTypeface(myfonts2);
        txt_web.setTypeface(myfonts2);
        txt_mail.setTypeface(myfonts2);
        txt_jwal.setTypeface(myfonts2);
        txt_whats.setTypeface(myfonts2);
        txt_freeq.setTypeface(myfonts2);
        txt_zwar.setTypeface(myfonts2);

        // Only slide_bottom is attached, to the top layout, so it plays when that layout is first
        // drawn; the other loaded animations are never started here.
        anim1= AnimationUtils.loadAnimation(this,R.anim.fade_in);
        anim2= AnimationUtils.loadAnimation(this,R.anim.slide_top);
        anim3= AnimationUtils.loadAnimation(this,R.anim.slide_bottom);

        ly_up.setAnimation(anim3);




    }

    /**
     * btn_about, btn_des and btn_ehdaa each start another activity of the app with an explicit
     * intent, so this menu stays below it on the back stack.
     */
    public void btn_about(View view) {
        Intent intent = new Intent(this, About.class);
        startActivity(intent);
    }

    public void btn_des(View view) {
        Intent intent = new Intent(this, Des.class);
        startActivity(intent);

    }
    public void btn_apps(View view) {

        Toast toast = Toast.makeText(this,
                "صفحة محبكم ..أبو سامر النموذجي بمتجر قوقل بلاي",
                Toast.LENGTH_SHORT);
        View view1 = toast.getView();
        // For text toasts, getView may return null on newer Android versions, so the white
        // background is applied only when a view is returned.
        if (view1 != null)
            view1.setBackgroundColor(Color.parseColor("#ffffff"));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        // Opening the store URL with ACTION_VIEW lets the system choose a browser or a store app
        // to handle it.
        String url = "https://play.google.com/store/apps/developer?id=Example+Studio";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);

    }

    public void btn_ehdaa(View view) {
        Intent intent = new Intent(this, Ehdaa.class);
        startActivity(intent);

    }

    /**
     * Uses the same toast-then-open pattern as btn_apps, with a different caption and address.
     */
    public void btn_web(View view) {
        Toast toast = Toast.makeText(this,
                " موقع استوديو النموذج", Toast.LENGTH_SHORT);
        View view1 = toast.getView();
        if (view1 != null)
            view1.setBackgroundColor(Color.parseColor("#ffffff"));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        String url = "https://www.studio.example";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);

    }

    /**
     * Uses the same toast-then-open pattern as btn_web, pointing at a social page address.
     */
    public void btn_face(View view) {
        Toast toast = Toast.makeText(this,
                " صفحة استوديو النموذج بالفيسبوك", Toast.LENGTH_SHORT);
        View view1 = toast.getView();
        if (view1 != null)
            view1.setBackgroundColor(Color.parseColor("#ffffff"));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        String url = "https://www.facebook.com/examplestudio/?ref=bookmarks";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);

    }

    /**
     * Sends a fixed promotional text with a store link through ACTION_SEND, so the user picks the
     * target app.
     */
    public void btn_share(View view) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "" + "تسرنا مشاركتك لتطبيق تطبيق حدوتة كتاب -مقروءة ومسموعة" + "\n" + "______________" + "\n" + "https://play.google.com/store/apps/details?id=com.CalviTo&hl=ar");
        startActivity(shareIntent);

    }

    public void btn_jwal(View view) {

        try{
            String number ="+96800000000";
            // ACTION_DIAL only opens the dialer with the number filled in and needs no call
            // permission; the catch shows a long toast when no app handles tel: URIs.
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+number));
            startActivity(callIntent);
        }
        catch (ActivityNotFoundException v){
            Toast.makeText(getApplicationContext(),"NOT FOUNDED",Toast.LENGTH_LONG).show();

        }



    }

    public void btn_mail(View view) {
        // Logs an empty message under the tag "send email" before the intent is built.
        Log.i("send email","");
        String[] TO = {"contact@mail.example"};
        // CC holds a single empty string rather than being an empty array.
        String[] CC = {""};

        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        emailIntent.setData(Uri.parse("mailto:"));
        // setType clears the data URI set on the line before, so the intent is matched by its
        // text/plain type alone. The chooser then lists apps that accept shared text.
        emailIntent.setType("text/plain");

        // EXTRA_EMAIL and EXTRA_CC take String arrays, which is why TO and CC are arrays.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "مقترح حول تطبيق حدوتة كتاب -مقروءة ومسموعة");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "تطبيق حدوتة كتاب -مقروءة ومسموعة"+"\n"+"_____________________"+"\n"+" السلام عليكم ورحمة الله ....مقترحي إليكم هو : ");

        try {
            //the user can choose the email client
            startActivity(Intent.createChooser(emailIntent, "send email..."));

        } catch (ActivityNotFoundException ex) {
            // Reached when no app can take the chooser's intent; a long toast reports it instead
            // of crashing.
            Toast.makeText(this, "عذرا لا يوجد تطبيق لارسال ايميل", Toast.LENGTH_LONG).show();
        }

    }

    public void btn_whats(View view) {
        // Builds a wa.me link whose text query parameter pre-fills a greeting to the fixed number.
        // btn_freeq builds the same link, differing only in the space after text=.
        String url =   "https://wa.me/+96800000000"+"?text= "+"السلام عليكم ورحمة الله وبركاته ..."+"هذه الرسالة عبر تطبيق"+ " حدوتة كتاب -مقروءة ومسموعة "+ "\n"+"_______________";

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);

    }

    public void btn_freeq(View view) {
        // The message text is concatenated into the URL without encoding and passed to Uri.parse
        // as is.
        String url =   "https://wa.me/+96800000000"+"?text="+"السلام عليكم ورحمة الله وبركاته ..."+"هذه الرسالة عبر تطبيق"+ " حدوتة كتاب -مقروءة ومسموعة "+"\n"+  "_______________";

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);

    }

    public void btn_zwar(View view) {
    }


}
