/*
 * Checks every button of Menu, which is opened from the home screen. Three buttons open app
 * screens, and the rest show a toast or hand an intent to another app. Each tap's intent is taken
 * off the activity's queue as it is checked, so the next tap in the same test reads its own.
 */
package com.CalviTo;

import static com.CalviTo.Screens.assertOpens;
import static com.CalviTo.Screens.button;
import static com.CalviTo.Screens.outside;
import static com.CalviTo.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private Activity menu;

    @Before
    public void openFromStart() {
        // Set before any screen opens, so that a player Des creates is recorded and ended after
        // the test.
        Screens.playerKnowsEverySound();
        menu = Screens.fromStart("القائمة");
    }

    @After
    public void endPlayers() throws Exception {
        Screens.endPlayers();
    }

    @Test
    public void opensAboutEhdaaAndDes() {
        Activity about = Screens.open(menu, () -> button(menu, "حول").performClick());
        assertEquals(About.class, about.getClass());
        // A non-empty text shows that the screen's layout was filled.
        assertFalse(text(about, R.id.txt_Shroot5a).isEmpty());
        Activity ehdaa = Screens.open(menu, () -> button(menu, "إهداء").performClick());
        assertEquals(Ehdaa.class, ehdaa.getClass());
        assertFalse(text(ehdaa, R.id.txt_Shroot2a).isEmpty());
        // Des starts a player, which is why this class ends the players after each test.
        assertEquals(Des.class, Screens.open(menu, () -> button(menu, "المصمم").performClick()).getClass());
    }

    @Test
    public void appsWebAndFaceShowTheirToastAndOpenTheirLink() {
        // Each row holds the button label, the toast it shows and the link it opens.
        String[][] links = {
                {"تطبيقاتنا", "صفحة محبكم ..أبو سامر النموذجي بمتجر قوقل بلاي", "https://play.google.com/store/apps/developer?id=Example+Studio"},
                {"الموقع", " موقع استوديو النموذج", "https://www.studio.example"},
                {"فيسبوك", " صفحة استوديو النموذج بالفيسبوك", "https://www.facebook.com/examplestudio/?ref=bookmarks"},
        };
        for (String[] link : links) {
            button(menu, link[0]).performClick();
            assertEquals(link[1], ShadowToast.getTextOfLatestToast());
            assertOpens(menu, Intent.ACTION_VIEW, link[2]);
        }
    }

    @Test
    public void whatsAndFreeqOpenTheChatAndJwalTheDialer() {
        // Both labels must open a chat link with prefilled text.
        for (String label : new String[] {"واتساب", "الفريق"}) {
            button(menu, label).performClick();
            Intent chat = outside(menu);
            assertEquals(Intent.ACTION_VIEW, chat.getAction());
            assertTrue(chat.getDataString(), chat.getDataString().startsWith("https://wa.me/+96800000000?text="));
        }
        // Calling opens the dialer with the number rather than placing the call.
        button(menu, "اتصال").performClick();
        assertOpens(menu, Intent.ACTION_DIAL, "tel:+96800000000");
    }

    @Test
    public void mailOffersAChooserAndShareSendsTheAppsText() {
        button(menu, "البريد").performClick();
        Intent chooser = outside(menu);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent sits inside the chooser as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"contact@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("مقترح حول تطبيق حدوتة كتاب -مقروءة ومسموعة", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        button(menu, "مشاركة").performClick();
        Intent share = outside(menu);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end of the share text is fixed: the store page of this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.CalviTo&hl=ar"));
    }
}
