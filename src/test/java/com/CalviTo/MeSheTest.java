/*
 * Checks Me_she: its title and start page, and that tapping a row fills its texts, loads the row's
 * link in the page and opens it outside. After the tap, the play, icon and share buttons use that
 * row. All expected texts come from the Titles_me_she, From_me_she, Tafreeg_me_she, Kind_me_she
 * and URLsound_me_she arrays.
 */
package com.CalviTo;

import static com.CalviTo.Screens.assertOpens;
import static com.CalviTo.Screens.click;
import static com.CalviTo.Screens.outside;
import static com.CalviTo.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeSheTest {
    private Activity screen;
    private String[] links;
    private String[] kinds;

    @Before
    public void openFromStart() {
        screen = Screens.fromStart(RuntimeEnvironment.getApplication().getString(R.string.onw_me_she));
        // Read once per test. links and kinds hold the URIs that the buttons are expected to open.
        links = screen.getResources().getStringArray(R.array.URLsound_me_she);
        kinds = screen.getResources().getStringArray(R.array.Kind_me_she);
    }

    /**
     * Returns the last URL the page was asked to load.
     */
    private String page() {
        return shadowOf((WebView) screen.findViewById(R.id.web)).getLastLoadedUrl();
    }

    @Test
    public void opensWithItsTitlePageAndRows() {
        assertEquals(screen.getString(R.string.onw_me_she), text(screen, R.id.text_onwan));
        assertEquals("file:///android_asset/st2.htm", page());
        assertEquals("2 " + screen.getResources().getStringArray(R.array.Titles_me_she)[1], Screens.row(screen, 1));
    }

    @Test
    public void tappingARowShowsItsTextsLoadsItsLinkAndOpensItOutside() {
        Screens.tapRow(screen, 1);
        assertEquals(screen.getResources().getStringArray(R.array.Titles_me_she)[1], text(screen, R.id.tvTitle));
        assertEquals(screen.getResources().getStringArray(R.array.From_me_she)[1], text(screen, R.id.from));
        assertEquals(screen.getResources().getStringArray(R.array.Tafreeg_me_she)[1], text(screen, R.id.tfreeg));
        assertEquals(kinds[1], text(screen, R.id.kind));
        assertEquals(links[1], page());
        // The tap itself must start a view intent for the row's link.
        assertOpens(screen, Intent.ACTION_VIEW, links[1]);
    }

    @Test
    public void playTubeProgIconAndShareUseTheTappedRow() {
        Screens.checkNothingOpensBeforeAChoice(screen, R.id.play_tube, R.id.prog_icon);
        Screens.tapRow(screen, 1);
        // The intent started by the tap is taken off the queue here, so the next check sees the
        // one that play_tube starts.
        outside(screen);
        click(screen, R.id.play_tube);
        assertOpens(screen, Intent.ACTION_VIEW, links[1]);
        click(screen, R.id.prog_icon);
        // prog_icon opens the row's Kind entry as a link.
        assertOpens(screen, Intent.ACTION_VIEW, kinds[1]);
        click(screen, R.id.share);
        Intent share = outside(screen);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(links[1]));
    }

    @Test
    public void menuOpensAndCloseAsks() {
        click(screen, R.id.btn_menu);
        // Menu is checked before close, since a Yes answer leaves the screen finishing.
        assertEquals(Menu.class.getName(), outside(screen).getComponent().getClassName());
        Screens.checkCloseAsks(screen);
    }

    @Test
    public void backClosesTheScreen() {
        click(screen, R.id.btn_back);
        // Back here closes the screen without asking.
        assertTrue(screen.isFinishing());
    }
}
