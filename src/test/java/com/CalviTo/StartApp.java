/*
 * Drives the app through Robolectric: it resolves and opens the launcher screen, then for each
 * label it taps a matching view and reports what followed. The `screens` deque is a stack of built
 * activities with the visible one on top. `open` pushes a screen and prints it. `settle` runs the
 * main looper, reports new toasts and player changes, pops a finishing screen, and either opens
 * the next app screen or reports an outside intent. `print` walks the view tree into `out`. `tap`
 * tries the showing dialog's buttons first, then searches the top screen. `lastToast`,
 * `lastScreen` and `shown` hold what was printed last, so repeats are suppressed.
 */
package com.CalviTo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsSeekBar;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts the app as a user would, under Robolectric: the manifest's launcher activity, the splash's
 * two seconds, then a tap on each label given in -Dtaps (comma separated: a button's text, an
 * image's description, a list row's title or a dialog button), printing every screen that shows.
 * Not a test of its own: its name is outside surefire's default includes, run it with
 * mvn -q test -Dtest=StartApp -Dtaps="...".
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private final Deque<Activity> screens = new ArrayDeque<>();
    /**
     * The latest toast stays readable after it is printed, so it is compared with this to print it
     * once. Two toasts in a row with the same text therefore print only once.
     */
    private String lastToast;
    /**
     * The full text of the last printed screen, so that an identical redraw prints as one
     * "unchanged" line.
     */
    private String lastScreen;
    /**
     * A buffer that `print()` resets and the recursive `print(View)` fills.
     */
    private StringBuilder out;
    /** What was last printed of each player. */
    private final Map<MediaPlayer, String> shown = new HashMap<>();

    @Test
    public void run() throws Exception {
        // Called before any screen is built.
        Screens.playerKnowsEverySound();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // This resolves the launch intent against the manifest and takes the first match. An app
        // with no launcher activity fails here with IndexOutOfBoundsException.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0);
        // Naming the class makes the intent explicit, so it has a component for `Screens.build`.
        open(launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
        // Wall-clock wait; `settle` then advances the main looper by its own 300 ms.
        Thread.sleep(2200);
        settle();
        // With no property, splitting "" gives one blank label, which is skipped. For example,
        // "Play, ,Back" taps "Play" and then "Back". A label cannot contain a comma.
        for (String label : System.getProperty("taps", "").split(",")) {
            if (label.trim().isEmpty()) continue;
            System.out.println("\n>> tap " + label.trim());
            tap(label.trim());
            settle();
        }
    }

    /**
     * Also reports players, since building a screen can start or change one.
     */
    private void open(Intent intent) throws ReflectiveOperationException {
        screens.push(Screens.build(intent));
        print();
        printPlayers();
    }

    /**
     * A player prints only when its state and source differ from what was last recorded and it is
     * not IDLE. Every state is recorded, including IDLE. So after STARTED, then IDLE, a later
     * STARTED with the same source prints again.
     */
    private void printPlayers() throws ReflectiveOperationException {
        for (MediaPlayer player : Screens.players) {
            ShadowMediaPlayer shadow = shadowOf(player);
            String sound = shadow.getState() + " " + source(shadow.getDataSource());
            if (!sound.equals(shown.getOrDefault(player, "")) && shadow.getState() != ShadowMediaPlayer.State.IDLE) {
                System.out.println("player: " + sound);
            }
            shown.put(player, sound);
        }
    }

    /** Runs what is queued, then shows toasts, dialogs, closed screens and started intents. */
    private void settle() throws ReflectiveOperationException {
        // Runs tasks that are due now or within 300 ms of looper time. Longer delays stay queued
        // for the next settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) System.out.println("toast: " + toast);
        lastToast = toast;
        printPlayers();
        Activity top = screens.peek();
        // Read before any pop, while `top` is still the screen that started it.
        Intent next = shadowOf(top).getNextStartedActivity();
        if (top.isFinishing()) {
            System.out.println("(" + top.getClass().getSimpleName() + " closes)");
            screens.pop();
        }
        // An intent with a component is an app screen. `open` prints it, and the return skips
        // reprinting the screen below. An implicit intent is reported as leaving the app, after
        // the current top is reprinted.
        if (next != null && next.getComponent() != null) {
            open(next);
            return;
        }
        if (!screens.isEmpty()) print();
        if (next != null) {
            // A chooser carries the intent it offers in EXTRA_INTENT.
            Intent inner = next.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("opens outside: " + next.getAction()
                    + (next.getData() != null ? " " + next.getData() : "")
                    + (next.getStringExtra(Intent.EXTRA_TEXT) != null ? "\n" + next.getStringExtra(Intent.EXTRA_TEXT) : "")
                    + (inner != null ? " offering " + inner.getAction() + " " + inner.getStringExtra(Intent.EXTRA_TEXT) : ""));
        }
    }

    /** Prints the top screen, or a short line when it shows the same as last time. */
    private void print() {
        Activity top = screens.peek();
        out = new StringBuilder("\n== " + top.getClass().getSimpleName() + "\n");
        print(top.getWindow().getDecorView());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog line is added only while the latest dialog is still showing.
        if (dialog != null && dialog.isShowing()) out.append("dialog: ").append(shadowOf(dialog).getMessage()).append('\n');
        String shown = out.toString();
        // A tap that changes nothing prints, for example, "(Menu unchanged)".
        System.out.print(shown.equals(lastScreen) ? "(" + top.getClass().getSimpleName() + " unchanged)\n" : shown);
        lastScreen = shown;
    }

    private void print(View view) {
        // Invisible or gone views are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Order matters here. ListView and WebView are ViewGroups, so they are matched before the
        // generic group case and their children are not walked. A view with text wins over its
        // content description, and a group with a description prints as an image without its
        // children.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            // Covers every adapter row, including rows never laid out.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                out.append("  row: ").append(Screens.row(list, i)).append('\n');
            }
        } else if (view instanceof WebView) {
            out.append("page: ").append(shadowOf((WebView) view).getLastLoadedUrl()).append('\n');
        } else if (view instanceof AbsSeekBar) {
            AbsSeekBar bar = (AbsSeekBar) view;
            out.append("seek bar: ").append(bar.getProgress()).append(" / ").append(bar.getMax()).append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString();
            // Brackets mark Buttons, which would otherwise print like plain text.
            out.append(view instanceof Button ? "[" + text + "]" : text).append('\n');
        } else if (view.getContentDescription() != null) {
            out.append("[image: ").append(view.getContentDescription()).append("]\n");
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }

    /** The host's DataSource keeps the address it was made from in a private field. */
    private static String source(DataSource source) throws ReflectiveOperationException {
        // A player that has no source prints an empty address.
        if (source == null) return "";
        Field address = DataSource.class.getDeclaredField("dataSource");
        address.setAccessible(true);
        return (String) address.get(source);
    }

    private void tap(String label) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            // Only the positive and negative buttons are checked. A label matching a dialog button
            // is clicked there even if the screen has a button with the same label.
            for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                if (label.contentEquals(dialog.getButton(which).getText())) {
                    dialog.getButton(which).performClick();
                    return;
                }
            }
        }
        if (!tap(screens.peek().getWindow().getDecorView(), label)) {
            System.out.println("(no \"" + label + "\" on this screen)");
        }
    }

    private boolean tap(View view, String label) {
        // `isShown` also requires every ancestor to be visible.
        if (!view.isShown()) return false;
        // Matches exactly on a content description or on a Button's text. A plain TextView is not
        // tappable by its text.
        if (view.getContentDescription() != null && label.contentEquals(view.getContentDescription())
                || view instanceof Button && label.contentEquals(((Button) view).getText())) {
            view.performClick();
            return true;
        }
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Row titles match by substring, and the first row containing the label wins. The
                // click gets a fresh row view, with the position also passed as the id.
                if (Screens.row(list, i).contains(label)) {
                    list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                    return true;
                }
            }
        }
        // A ListView with no matching row still has its children searched, depth first, stopping
        // at the first hit.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (tap(group.getChildAt(i), label)) return true;
            }
        }
        return false;
    }
}
