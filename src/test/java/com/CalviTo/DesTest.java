/*
 * Checks Des, opened from Menu: its image's frame animation runs, it plays its own raw sound at
 * once, and tapping the image hands a chat link to another app.
 */
package com.CalviTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class DesTest {
    @After
    public void endPlayers() throws Exception {
        Screens.endPlayers();
    }

    @Test
    public void animatesPlaysItsSoundAndTheImageOpensTheChat() {
        Screens.playerKnowsEverySound();
        Activity menu = Screens.fromStart("القائمة");
        Activity des = Screens.open(menu, () -> Screens.button(menu, "المصمم").performClick());

        assertTrue(((AnimationDrawable) des.findViewById(R.id.img).getBackground()).isRunning());
        // The list was cleared before the home screen opened, so a single entry means only one
        // player was created on the way to Des and by it.
        assertEquals(1, Screens.players.size());
        // The sound is addressed by the package's android.resource URI, followed by the raw
        // resource's id.
        assertEquals(DataSource.toDataSource("android.resource://com.CalviTo/" + R.raw.des),
                shadowOf(Screens.players.get(0)).getDataSource());
        assertEquals(State.STARTED, shadowOf(Screens.players.get(0)).getState());

        des.findViewById(R.id.img).performClick();
        Intent chat = Screens.outside(des);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertTrue(chat.getDataString(), chat.getDataString().startsWith("https://wa.me/+15550100000?text="));
    }
}
