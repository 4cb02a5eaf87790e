/*
 * Runs shared checks on the three list screens. Each is opened from the home screen, and what it
 * shows, plays, shares and opens is compared with its own string arrays. Arcief's arrays have no
 * suffix and no pdf links, so the checks of pdf, the page and downloads run only for screens with
 * a set number.
 */
package com.CalviTo;

import static com.CalviTo.Screens.row;
import static com.CalviTo.Screens.state;
import static com.CalviTo.Screens.tapRow;
import static com.CalviTo.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.Arrays;
import java.util.List;

/** Aqad1, Mnwaat1 and Arcief: a list of one set that plays a row, with links, share and the header's buttons. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ListScreensTest {
    /**
     * Each row is the screen's class, the home button's label, the title string and the suffix of
     * its arrays. A null label means the button shows the title string itself.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        return Arrays.asList(new Object[][] {
                {Aqad1.class, "عباس محمود العقاد (مع حفظ الموضع)", R.string.name1, "1"},
                {Mnwaat1.class, "منوعات (قائمة مختصرة)", R.string.name34, "31"},
                {Arcief.class, null, R.string.name31, ""},
        });
    }

    private final Class<?> screenClass;
    private final String label;
    private final int title;
    private final String set;
    private final boolean hasPdf;
    private Activity screen;
    private Resources res;

    public ListScreensTest(Class<?> screenClass, String label, int title, String set) {
        this.screenClass = screenClass;
        this.label = label;
        this.title = title;
        this.set = set;
        // An empty suffix marks Arcief, whose rows carry no pdf link.
        this.hasPdf = !set.isEmpty();
    }

    @Before
    public void openFromStart() {
        Screens.playerKnowsEverySound();
        res = RuntimeEnvironment.getApplication().getResources();
        screen = Screens.fromStart(label != null ? label : res.getString(title));
        assertEquals(screenClass, screen.getClass());
    }

    /**
     * For example, Mnwaat1 reads Titles31, and Arcief, with its empty suffix, reads Titles.
     */
    private String entry(String array, int position) {
        return res.getStringArray(res.getIdentifier(array + set, "array", "com.CalviTo"))[position];
    }

    @After
    public void endPlayers() throws Exception {
        Screens.endPlayers();
    }

    @Test
    public void opensWithItsTitleAndRows() {
        assertEquals(res.getString(title), text(screen, R.id.text_onwan));
        assertEquals(res.getStringArray(res.getIdentifier("URLsound" + set, "array", "com.CalviTo")).length,
                ((ListView) screen.findViewById(R.id.listView)).getAdapter().getCount());
        // Position 1 is the second row, numbered 2.
        assertEquals("2 " + entry("Titles", 1), row(screen, 1));
    }

    @Test
    public void tappingARowPlaysItShowsItsTitleTimesAndLinks() {
        Screens.tapRowThatLoadsSlowly(screen, 1, entry("URLsound", 1));
        assertEquals(State.STARTED, state(screen));
        assertEquals(entry("Titles", 1), text(screen, R.id.tvTitle));
        // 125400 ms of sound is 125 s, shown as 2 : 5.
        assertEquals("2 : 5", text(screen, R.id.tvTotalTime));
        assertEquals("0 : 0", text(screen, R.id.tvCurrentTime));
        assertEquals(entry("URLsound", 1), text(screen, R.id.link));
        if (hasPdf) {
            assertEquals(entry("pdf", 1), text(screen, R.id.link2));
            // On these screens the page loads the row's pdf link rather than a text page.
            assertEquals(entry("pdf", 1), shadowOf((WebView) screen.findViewById(R.id.web)).getLastLoadedUrl());
        }
    }

    @Test
    public void playPauseStopAndDraggingTheSeekBar() throws Exception {
        Screens.checkPlayPauseStopAndSeek(screen);
    }

    @Test
    public void onlyASoundThatFailsIsReported() throws Exception {
        // Row 0 is made unreadable, and row 1 fails while it plays.
        Screens.checkOnlyAFailingSoundIsReported(screen, entry("URLsound", 0), entry("URLsound", 1));
    }

    @Test
    public void shareAndDownloadsUseTheTappedRowsLinks() {
        if (hasPdf) Screens.checkNothingOpensBeforeAChoice(screen, R.id.dowenload_sound, R.id.dowenload_pdf);
        tapRow(screen, 1);
        String sent = Screens.sharedText(screen);
        // The title must come first, and each part is a label, a newline and a value. For the pdf,
        // only its presence is checked, not its label.
        assertTrue(sent, sent.startsWith("عنوان الكتاب :\n" + entry("Titles", 1) + "\n"));
        assertTrue(sent, sent.contains("الرابط الصوتي:\n" + entry("URLsound", 1) + "\n"));
        if (hasPdf) {
            assertTrue(sent, sent.contains(entry("pdf", 1)));
            Screens.checkDownloads(screen, entry("URLsound", 1), entry("pdf", 1));
        }
    }

    @Test
    public void menuChatAndBack() {
        Screens.checkMenuAndChat(screen);
        // Back is checked last, since it leaves the screen finishing.
        Screens.checkBackStopsAndCloses(screen);
    }

    @Test
    public void systemBackEndsTheSound() throws Exception {
        Screens.checkSystemBackEndsTheSound(screen);
    }

    @Test
    public void closeAsksYesLeavesNoStays() {
        Screens.checkCloseAsks(screen);
    }
}
