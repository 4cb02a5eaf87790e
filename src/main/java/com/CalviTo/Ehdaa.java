/*
 * Shows a static text screen. It applies two typefaces loaded from bundled font files to four text
 * views and attaches a slide-from-bottom animation to the layout that holds them. It keeps no
 * other state and has no handlers.
 */
package com.CalviTo;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Ehdaa extends AppCompatActivity {
TextView txt_Shroot1, txt_Shroot2,txt_Shroot1a, txt_Shroot2a;
    Animation anim1,anim2,anim3,anim4,anim5,anim6,total;
    LinearLayout txt_ly;
    Typeface myfonts1,myfonts2,myfonts3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ehdaa);

        txt_ly = findViewById(R.id.txt_ly);
        txt_Shroot1 = findViewById(R.id.txt_Shroot1);
        txt_Shroot1a = findViewById(R.id.txt_Shroot1a);
        txt_Shroot2 = findViewById(R.id.txt_Shroot2);
        txt_Shroot2a = findViewById(R.id.txt_Shroot2a);
        // createFromAsset throws a RuntimeException if a font file is missing from assets, so
        // these paths must match the bundled file names exactly.
        myfonts1 = Typeface.createFromAsset(getAssets(),"fonts/Mohammad Laha_0.ttf");
        myfonts2 = Typeface.createFromAsset(getAssets(),"fonts/mohammad bold art 1_0.ttf");
        myfonts3 = Typeface.createFromAsset(getAssets(),"fonts/Mohamedamer_EBN-ELNILE_0.ttf");
        // The two main lines use myfonts3, and their "a" companion lines use myfonts2.
        txt_Shroot1.setTypeface(myfonts3);
        txt_Shroot1a.setTypeface(myfonts2);
        txt_Shroot2.setTypeface(myfonts3);
        txt_Shroot2a.setTypeface(myfonts2);
        anim1 = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        anim2 = AnimationUtils.loadAnimation(this, R.anim.rotat);
        anim3 = AnimationUtils.loadAnimation(this, R.anim.slide_top);
        anim4 = AnimationUtils.loadAnimation(this, R.anim.slide_bottom);

        // Attaching the animation to the container slides all four text views in together.
        txt_ly.setAnimation(anim4);

    }


}
