package com.CalviTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/** Test helpers: reach a screen from the home screen as a user does, and act on it. */
final class Screens {
    /** The length the host's player gives every sound: 2 min 5.4 s. */
    static final int DURATION = 125400;

    /** Every player that the screens create in the running test. */
    static final List<MediaPlayer> players = new ArrayList<>();

    private Screens() {
    }

    static void playerKnowsEverySound() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        players.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /**
     * Plays every player to its end, so that each screen's polling thread, which ends only there,
     * ends with the test and touches no later test.
     */
    static void endPlayers() throws Exception {
        for (MediaPlayer player : players) {
            switch (shadowOf(player).getState()) {
                case STOPPED:
                    player.prepare();
                    // falls through
                case PREPARED:
                case PAUSED:
                    player.start();
                    break;
                default:
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DURATION + 5000));
        checkPollingEnds();
        idle();
    }

    /** Waits for every polling thread of the screens to end, and fails if one goes on. */
    static void checkPollingEnds() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith("com.CalviTo.")) {
                thread.join(10000);
                assertFalse("a player's thread is still polling", thread.isAlive());
            }
        }
    }

    /** Taps the home screen's button with this label and opens the screen that it starts. */
    static Activity fromStart(String label) {
        Activity start = Robolectric.buildActivity(Start.class).setup().get();
        return open(start, () -> button(start, label).performClick());
    }

    /** Runs the action on the screen, then opens the app screen that it started. */
    static Activity open(Activity from, Runnable action) {
        action.run();
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        return build(next);
    }

    /**
     * Creates, starts and resumes the app screen that the intent names. A player that it leaves
     * idle, a book screen's, then refuses a call that its state doesn't allow, as a device's does.
     */
    static Activity build(Intent intent) {
        try {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity built = Robolectric.buildActivity(screen, intent).setup().get();
            for (MediaPlayer player : players) {
                ShadowMediaPlayer shadow = shadowOf(player);
                if (shadow.getState() == State.IDLE) shadow.setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
            }
            return built;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Button button(Activity activity, String label) {
        Button found = find(activity.getWindow().getDecorView(), label);
        assertNotNull("no button " + label, found);
        return found;
    }

    private static Button find(View view, String label) {
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The row's number and title, as the list shows them. */
    static String row(Activity activity, int position) {
        return row((ListView) activity.findViewById(R.id.listView), position);
    }

    static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.num)).getText() + " "
                + ((TextView) row.findViewById(R.id.book_name)).getText();
    }

    static void tapRow(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    static MediaPlayer player(Activity activity) {
        try {
            java.lang.reflect.Field sound = activity.getClass().getDeclaredField("sound");
            sound.setAccessible(true);
            return (MediaPlayer) sound.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static State state(Activity activity) {
        return shadowOf(player(activity)).getState();
    }

    /** The intent that the last tap handed to another app. */
    static Intent outside(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        return next;
    }

    /** Taps share and returns the text that it sends. */
    static String sharedText(Activity screen) {
        click(screen, R.id.share);
        Intent share = outside(screen);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Before a row is chosen the buttons have no link, and open nothing. */
    static void checkNothingOpensBeforeAChoice(Activity screen, int... buttons) {
        for (int button : buttons) click(screen, button);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Only a failing sound is reported: pause or stop before a row is chosen, which the player
     * refuses with its own error, say nothing; a row whose sound can't be read, or whose
     * stream fails while it plays, says so.
     */
    static void checkOnlyAFailingSoundIsReported(Activity screen, String unreadable, String broken) {
        click(screen, R.id.btn_pause);
        click(screen, R.id.btn_stop);
        assertEquals(State.ERROR, state(screen));
        assertEquals(0, ShadowToast.shownToastCount());
        ShadowMediaPlayer.addException(DataSource.toDataSource(unreadable), new IOException("unreadable"));
        tapRow(screen, 0);
        assertEquals("تعذر تشغيل الصوت", ShadowToast.getTextOfLatestToast());
        MediaInfo failing = new MediaInfo(DURATION, 0);
        failing.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(broken), failing);
        int shown = ShadowToast.shownToastCount();
        tapRow(screen, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("تعذر تشغيل الصوت", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps a row whose sound takes two seconds to load: the screen answers at once, and plays the
     * row when it is ready.
     */
    static void tapRowThatLoadsSlowly(Activity screen, int position, String sound) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new MediaInfo(DURATION, 2000));
        long before = SystemClock.uptimeMillis();
        tapRow(screen, position);
        assertEquals("the screen waited for the sound", before, SystemClock.uptimeMillis());
        assertEquals(State.PREPARING, state(screen));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    /** dowenload_sound and dowenload_pdf open these links. */
    static void checkDownloads(Activity screen, String sound, String pdf) {
        click(screen, R.id.dowenload_sound);
        assertOpens(screen, Intent.ACTION_VIEW, sound);
        click(screen, R.id.dowenload_pdf);
        assertOpens(screen, Intent.ACTION_VIEW, pdf);
    }

    static void assertOpens(Activity activity, String action, String uri) {
        Intent next = outside(activity);
        assertEquals(action, next.getAction());
        assertEquals(uri, String.valueOf(next.getData()));
    }

    /** Moves the bar as a user's finger does: the progress changes with fromUser true. */
    static void drag(SeekBar bar, int progress) throws ReflectiveOperationException {
        Method internal = ProgressBar.class.getDeclaredMethod("setProgressInternal", int.class, boolean.class, boolean.class);
        internal.setAccessible(true);
        internal.invoke(bar, progress, true, false);
        idle();
    }

    /** Pause and play, a drag, and stop, then play from the start. */
    static void checkPlayPauseStopAndSeek(Activity screen) throws ReflectiveOperationException, InterruptedException {
        tapRow(screen, 0);
        click(screen, R.id.btn_pause);
        assertEquals(State.PAUSED, state(screen));
        checkPollingEnds();
        click(screen, R.id.btn_play);
        assertEquals(State.STARTED, state(screen));
        drag(screen.findViewById(R.id.seekBar), 61000);
        assertEquals(61, player(screen).getCurrentPosition() / 1000);
        assertEquals("1 : 1", text(screen, R.id.tvCurrentTime));
        click(screen, R.id.btn_stop);
        assertFalse(player(screen).isPlaying());
        checkPollingEnds();
        assertEquals(0, player(screen).getCurrentPosition());
        click(screen, R.id.btn_play);
        assertEquals(State.STARTED, state(screen));
    }

    /** The header's القائمة opens Menu and راسلنا opens the chat link with its greeting. */
    static void checkMenuAndChat(Activity screen) {
        button(screen, "القائمة").performClick();
        assertEquals(Menu.class.getName(), outside(screen).getComponent().getClassName());
        button(screen, "راسلنا").performClick();
        Intent chat = outside(screen);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertTrue(chat.getDataString(), chat.getDataString().matches("(?s)https://wa\\.me/\\+\\d+\\?text=.+"));
    }

    static void checkBackStopsAndCloses(Activity screen) {
        tapRow(screen, 0);
        click(screen, R.id.btn_back);
        assertEquals(State.STOPPED, state(screen));
        assertTrue(screen.isFinishing());
    }

    /** Leaving by the system's back key while a row plays ends the sound and its polling. */
    static void checkSystemBackEndsTheSound(Activity screen) throws InterruptedException {
        tapRow(screen, 0);
        screen.onBackPressed();
        new Instrumentation().callActivityOnDestroy(screen);
        checkPollingEnds();
        // Reset leaves the player idle; a polling thread that only starts now finds it so, and its
        // first read puts it in the error state, as a device's player does.
        assertTrue(state(screen).toString(), EnumSet.of(State.IDLE, State.ERROR).contains(state(screen)));
    }

    /** btn_close asks; No greets and stays, Yes says goodbye and closes the screen. */
    static void checkCloseAsks(Activity screen) {
        answerClose(screen, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("مرحبا بك دوما ", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        answerClose(screen, DialogInterface.BUTTON_POSITIVE);
        assertEquals("نستودعك الله الذي لا تضيع ودائعه", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    private static void answerClose(Activity activity, int which) {
        click(activity, R.id.btn_close);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("هل تريد الخروج من التطبيق؟", shadowOf(dialog).getMessage().toString());
        dialog.getButton(which).performClick();
        idle();
    }
}
