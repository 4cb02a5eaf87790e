/*
 * Shows a static about screen. It gives the five numbered text views one asset font and each
 * view's "a" partner another, then slides the containing layout in from the bottom.
 */
package com.CalviTo;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class About extends AppCompatActivity {
    Typeface myfonts1,myfonts2,myfonts3;
    LinearLayout txt_ly;
    TextView txt_Shroot1,txt_Shroot1a,txt_Shroot2,txt_Shroot2a,txt_Shroot3,txt_Shroot3a,txt_Shroot4,txt_Shroot4a,txt_Shroot5,txt_Shroot5a;
    Animation total;
    Animation anim1,anim2,anim3,anim4,anim5,anim6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        txt_ly=findViewById(R.id.txt_ly);
        txt_Shroot1=findViewById(R.id.txt_Shroot1);
        txt_Shroot1a=findViewById(R.id.txt_Shroot1a);
        txt_Shroot1=findViewById(R.id.txt_Shroot1);
        txt_Shroot1a=findViewById(R.id.txt_Shroot1a);
        txt_Shroot2=findViewById(R.id.txt_Shroot2);
        txt_Shroot2a=findViewById(R.id.txt_Shroot2a);
        txt_Shroot3=findViewById(R.id.txt_Shroot3);
        txt_Shroot3a=findViewById(R.id.txt_Shroot3a);
        txt_Shroot4=findViewById(R.id.txt_Shroot4);
        txt_Shroot4a=findViewById(R.id.txt_Shroot4a);
        txt_Shroot5=findViewById(R.id.txt_Shroot5);
        txt_Shroot5a=findViewById(R.id.txt_Shroot5a);

        // Each createFromAsset call loads the font file anew. A wrong asset path throws here, and
        // the screen fails to open.
        myfonts1= Typeface.createFromAsset( getAssets(),"fonts/Mohammad Laha_0.ttf");
        myfonts2= Typeface.createFromAsset( getAssets(),"fonts/mohammad bold art 1_0.ttf" );
        myfonts3= Typeface.createFromAsset( getAssets(),"fonts/Mohamedamer_EBN-ELNILE_0.ttf" );

        // The numbered views take myfonts3 and their "a" partners take myfonts2, so each pair
        // shows two different fonts.
        txt_Shroot1.setTypeface(myfonts3 );
        txt_Shroot1a.setTypeface(myfonts2 );
        txt_Shroot2.setTypeface(myfonts3 );
        txt_Shroot2a.setTypeface(myfonts2 );
        txt_Shroot3.setTypeface(myfonts3 );
        txt_Shroot3a.setTypeface(myfonts2 );
        txt_Shroot4.setTypeface(myfonts3 );
        txt_Shroot4a.setTypeface(myfonts2 );
        txt_Shroot5.setTypeface(myfonts3 );
        txt_Shroot5a.setTypeface(myfonts2 );

        anim1= AnimationUtils.loadAnimation(this,R.anim.zoom_in);
        anim2= AnimationUtils.loadAnimation(this,R.anim.rotat);
        anim3= AnimationUtils.loadAnimation(this,R.anim.slide_top);
        anim4= AnimationUtils.loadAnimation(this,R.anim.slide_bottom);


        // setAnimation only schedules the bottom slide; it runs when the layout is first drawn.
        txt_ly.setAnimation(anim4);
        

    }


}
