/*
 * Plays a short intro when created. It starts the frame animation held in the image's background,
 * attaches a slide-in animation and plays a bundled raw sound once. Tapping the image opens a chat
 * link with a fixed number and a prefilled Arabic message.
 */
package com.CalviTo;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class Des extends AppCompatActivity {

    ImageView img;
    Animation anim1, anim2, anim3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_des);

        img = findViewById(R.id.img);
        // The cast requires the image's background in the layout to be an AnimationDrawable; any
        // other drawable throws ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable)     img.getBackground();
        animationDrawable .start();
        anim3 = AnimationUtils.loadAnimation(this, R.anim.slide_top);
        anim2 = AnimationUtils.loadAnimation(this, R.anim.slide_bottom);
        img.setAnimation(anim2);

        // MediaPlayer.create returns an already prepared player, so start() can follow at once; it
        // returns null if the resource cannot be prepared.
        MediaPlayer mp = MediaPlayer.create(Des.this, R.raw.des);
        mp.start();

    }

    public void img(View v) {
        Intent in = new Intent(Intent.ACTION_VIEW);
        String cap = "https://wa.me/+15550100000";
        cap += "?text=" + "السلام عليكم ورحمة الله وبركاته ..." + "هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة " + "\n_______________";
        in.setData(Uri.parse(cap));
        startActivity(in);
    }


}
