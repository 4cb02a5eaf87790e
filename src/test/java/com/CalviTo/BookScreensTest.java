/*
 * Runs the same checks on each of the 30 book screens. Each parameter row opens its screen from
 * the home screen by its label, and the tests compare what the screen shows and opens with the
 * string arrays that belong to it. Resources are looked up by names built at run time, so one set
 * of tests covers every screen. Screens supplies the shared steps, and endPlayers after each test
 * lets the players run out so that no polling thread leaks into the next test.
 */
package com.CalviTo;

import static com.CalviTo.Screens.click;
import static com.CalviTo.Screens.row;
import static com.CalviTo.Screens.state;
import static com.CalviTo.Screens.tapRow;
import static com.CalviTo.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;

/** The jobs of the 30 screens on activity_qalebb, each screen reached from the home screen. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class BookScreensTest {
    /**
     * Each row is the screen's class, the number of its name string (used for the home button's
     * label and for the title), and the suffix of its arrays. The two numbers agree except for
     * Mnwaat, whose label is name34 and whose arrays end in 31.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        Object[][] screens = {
                {Aqad.class, 1, 1}, {Mostfa_mhmod.class, 2, 2}, {Mohmd_gzaly.class, 3, 3}, {Rafeay.class, 4, 4},
                {Mnfloty.class, 5, 5}, {Taha.class, 6, 6}, {Sayd_qtb.class, 7, 7}, {Twfek.class, 8, 8},
                {Ibrahem_fqy.class, 10, 10}, {Ahlam.class, 11, 11}, {Adhm.class, 12, 12}, {Ali_fify.class, 13, 13},
                {Islam_jmal.class, 14, 14}, {Hnan_lasheen.class, 15, 15}, {Aymn_atoom.class, 16, 16},
                {khaled_m_khaled.class, 17, 17}, {Mwdoody.class, 18, 18}, {Ndwy.class, 19, 19}, {Dedat.class, 20, 20},
                {Fhd_amer_Ahmdy.class, 21, 21}, {Ayd_qrni.class, 22, 22}, {Slman_oadah.class, 23, 23},
                {Sfr_Hwaly.class, 24, 24}, {mhmd_qtb.class, 25, 25}, {Ali_tntawy.class, 26, 26},
                {Nezar_qbany.class, 27, 27}, {Farooq_jwdh.class, 28, 28}, {Aml_donql.class, 29, 29},
                {Abd_rhmn_shrqawy.class, 30, 30}, {Mnwaat.class, 34, 31},
        };
        return Arrays.asList(screens);
    }

    private final Class<?> screenClass;
    private final int name;
    private final int set;
    private Activity screen;
    private Resources res;

    public BookScreensTest(Class<?> screenClass, int name, int set) {
        this.screenClass = screenClass;
        this.name = name;
        this.set = set;
    }

    @Before
    public void openFromStart() {
        // Set before the screen opens, so that the player it creates gets the fixed length and is
        // recorded for endPlayers.
        Screens.playerKnowsEverySound();
        res = RuntimeEnvironment.getApplication().getResources();
        screen = Screens.fromStart(res.getString(id("name" + name, "string")));
        // Guards against a home button that opens another screen, which would make every later
        // check compare the wrong arrays.
        assertEquals(screenClass, screen.getClass());
    }

    /**
     * getIdentifier yields 0 for a name that has no resource, so a wrong suffix surfaces as a
     * resource-not-found error in the caller rather than here.
     */
    private int id(String name, String type) {
        return res.getIdentifier(name, type, "com.CalviTo");
    }

    /**
     * For example, Mnwaat with array Titles reads Titles31 at the given position.
     */
    private String entry(String array, int position) {
        return res.getStringArray(id(array + set, "array"))[position];
    }

    @After
    public void endPlayers() throws Exception {
        Screens.endPlayers();
    }

    @Test
    public void opensWithItsTitleRowsAndStartPage() {
        assertEquals(res.getString(id("name" + name, "string")), text(screen, R.id.text_onwan));
        assertEquals(res.getStringArray(id("URLsound" + set, "array")).length,
                ((ListView) screen.findViewById(R.id.listView)).getAdapter().getCount());
        // Rows are numbered from 1 while positions count from 0, so position 1 reads as 2 followed
        // by the title.
        assertEquals("1 " + entry("Titles", 0), row(screen, 0));
        assertEquals("2 " + entry("Titles", 1), row(screen, 1));
        assertEquals("file:///android_asset/st1.htm", shadowOf((WebView) screen.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void tappingARowPlaysItShowsItsTitleTimesAndPage() {
        Screens.tapRowThatLoadsSlowly(screen, 1, entry("URLsound", 1));
        assertEquals(State.STARTED, state(screen));
        assertEquals(DataSource.toDataSource(entry("URLsound", 1)), shadowOf(Screens.player(screen)).getDataSource());
        assertEquals(entry("Titles", 1), text(screen, R.id.tvTitle));
        assertEquals(entry("URLsound", 1), text(screen, R.id.link));
        assertEquals(entry("pdf", 1), text(screen, R.id.link2));
        assertEquals(entry("web_text", 1), text(screen, R.id.link3));
        assertEquals(entry("web_text", 1), shadowOf((WebView) screen.findViewById(R.id.web)).getLastLoadedUrl());
        // The fixed length of 125400 ms is 125 s, written as 2 : 5. The position reads 0 : 0 right
        // after playback begins.
        assertEquals("2 : 5", text(screen, R.id.tvTotalTime));
        assertEquals("0 : 0", text(screen, R.id.tvCurrentTime));
    }

    @Test
    public void playPauseStopAndDraggingTheSeekBar() throws Exception {
        Screens.checkPlayPauseStopAndSeek(screen);
    }

    @Test
    public void onlyASoundThatFailsIsReported() throws Exception {
        // Row 0's sound is made unreadable, and row 1's fails while it plays.
        Screens.checkOnlyAFailingSoundIsReported(screen, entry("URLsound", 0), entry("URLsound", 1));
    }

    @Test
    public void shareAndDownloadsUseTheTappedRowsLinks() {
        Screens.checkNothingOpensBeforeAChoice(screen, R.id.dowenload_sound, R.id.dowenload_pdf);
        tapRow(screen, 1);
        // The share text must hold all four labelled parts of row 1, each a label, a newline and
        // its value. Their order is not checked.
        String sent = Screens.sharedText(screen);
        for (String part : new String[] {"عنوان الكتاب :\n" + entry("Titles", 1), "الرابط الصوتي:\n" + entry("URLsound", 1),
                "الفوائد النصية:\n" + entry("web_text", 1), "رابط تحميل الكتاب:\n" + entry("pdf", 1)}) {
            assertTrue(sent, sent.contains(part));
        }
        Screens.checkDownloads(screen, entry("URLsound", 1), entry("pdf", 1));
    }

    @Test
    public void fwaedShowsThePageAndCloseWebGoesBackToTheList() {
        // The list views and the page views swap visibility: fwaed hides the list and shows the
        // page, and closing the page does the reverse.
        int[] list = {R.id.scrol_1, R.id.ly_1, R.id.ly_2};
        int[] page = {R.id.web, R.id.btn_close_web};
        assertVisibility(page, View.GONE);
        click(screen, R.id.dowenload_fwaed);
        assertVisibility(page, View.VISIBLE);
        assertVisibility(list, View.GONE);
        click(screen, R.id.btn_close_web);
        assertVisibility(page, View.GONE);
        assertVisibility(list, View.VISIBLE);
    }

    private void assertVisibility(int[] ids, int visibility) {
        // Naming the view by its entry name tells which of the ids had the wrong visibility.
        for (int id : ids) assertEquals(res.getResourceEntryName(id), visibility, screen.findViewById(id).getVisibility());
    }

    @Test
    public void menuChatAndBack() {
        Screens.checkMenuAndChat(screen);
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
