/*
 * Checks that saving on Aqad1 stores the played position, so that a fresh opening from the home
 * screen shows it again.
 */
package com.CalviTo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Aqad1Test {
    private static final String LABEL = "عباس محمود العقاد (مع حفظ الموضع)";

    @After
    public void endPlayers() throws Exception {
        Screens.endPlayers();
    }

    @Test
    public void saveKeepsTheElapsedTimeForTheNextOpening() throws Exception {
        Screens.playerKnowsEverySound();
        Activity first = Screens.fromStart(LABEL);
        Screens.tapRow(first, 0);
        // 61000 ms is 61 s, which the time label writes as minutes and seconds, 1 : 1. The same
        // text on the new screen proves that the save was read back.
        Screens.drag(first.findViewById(R.id.seekBar), 61000);
        Screens.click(first, R.id.btn_save);
        assertEquals("تم حفظ بيانات آخر زيارة", ShadowToast.getTextOfLatestToast());

        Activity again = Screens.fromStart(LABEL);
        assertEquals("1 : 1", Screens.text(again, R.id.tvCurrentTime));
    }
}
