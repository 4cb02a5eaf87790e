/*
 * Shows the splash layout, loads its animations and fonts, and starts a background thread that
 * waits two seconds, then opens Start and finishes the splash.
 */
package com.CalviTo;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Splash_screen extends AppCompatActivity {
    Animation anim1,anim2,anim3,anim4,anim5,anim6;
    ImageView img1;
    LinearLayout ly1,ly2,ly3;
    MediaPlayer mediaPlayer;
    Typeface myfonts1,myfonts2,myfonts3,myfonts4;
    TextView txt_sayer_ar,txt_sayer_en,txt_sayer_cap,txt_sayer_mostafa
            ,txt_sayer_copright;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        img1 = findViewById(R.id.img1);
        anim1 = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        anim2 = AnimationUtils.loadAnimation(this, R.anim.slide_top);
        anim3 = AnimationUtils.loadAnimation(this, R.anim.slide_bottom);
        anim4= AnimationUtils.loadAnimation(this, R.anim.rotat);
        anim5= AnimationUtils.loadAnimation(this, R.anim.slide_left);
        anim6= AnimationUtils.loadAnimation(this, R.anim.slide_right);

        myfonts1 = Typeface.createFromAsset(getAssets(), "fonts/Mohammad Laha_0.ttf");
        myfonts2 = Typeface.createFromAsset(getAssets(), "fonts/mohammad bold art 1_0.ttf");
        myfonts3 = Typeface.createFromAsset(getAssets(), "fonts/Mohamedamer_EBN-ELNILE_0.ttf");
        myfonts4 = Typeface.createFromAsset(getAssets(), "fonts/AARDV_0.TTF");

        // The wait runs on its own thread so onCreate returns at once and the layout is drawn
        // during the 2000 ms pause.
        Thread thr = new Thread(){
            @Override
            public void run() {
                try {
                    sleep(2000);
                    // A splash closed in the meantime opens nothing; after a rotation the new splash
                    // opens Start.
                    if (isDestroyed()) return;

                    Intent it = new Intent(getApplicationContext(), Start.class);
                    startActivity(it);
                    // Finishing takes the splash off the back stack, so pressing back in Start
                    // does not return here.
                    finish();

                } catch (InterruptedException e) {
                    // An interrupt during the sleep skips the switch to Start, and the splash
                    // stays shown.
                    e.printStackTrace();
                }
            }


        };

        thr.start();


    }

}
