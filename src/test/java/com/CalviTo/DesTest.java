package com.CalviTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DesTest {
    @Test
    public void animatesPlaysItsSoundAndTheImageOpensTheChat() {
        Screens.playerKnowsEverySound();
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Activity menu = Screens.fromStart("القائمة");
        Activity des = Screens.open(menu, () -> Screens.button(menu, "المصمم").performClick());

        assertTrue(((AnimationDrawable) des.findViewById(R.id.img).getBackground()).isRunning());
        assertEquals(1, players.size());
        assertEquals(DataSource.toDataSource("android.resource://com.CalviTo/" + R.raw.des),
                shadowOf(players.get(0)).getDataSource());
        assertEquals(State.STARTED, shadowOf(players.get(0)).getState());

        des.findViewById(R.id.img).performClick();
        Intent chat = Screens.outside(des);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertTrue(chat.getDataString(), chat.getDataString().startsWith("https://wa.me/+15550100000?text="));
    }
}
