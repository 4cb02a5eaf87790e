package com.CalviTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Test helpers: reach a screen from the home screen as a user does, and act on it. */
final class Screens {
    /** The length the host's player gives every sound: 2 min 5.4 s. */
    static final int DURATION = 125400;

    private Screens() {
    }

    static void playerKnowsEverySound() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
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
        try {
            Class<? extends Activity> screen =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, next).setup().get();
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
        ListView list = activity.findViewById(R.id.listView);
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

    static ShadowMediaPlayer.State state(Activity activity) {
        return shadowOf(player(activity)).getState();
    }

    /** The intent that the last tap handed to another app. */
    static Intent outside(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        return next;
    }

    static void assertOpens(Activity activity, String action, String uri) {
        Intent next = outside(activity);
        assertEquals(action, next.getAction());
        assertEquals(uri, String.valueOf(next.getData()));
    }

    /** Taps btn_close, checks the question, and answers it with the dialog button given. */
    static void answerClose(Activity activity, int which) {
        click(activity, R.id.btn_close);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("هل تريد الخروج من التطبيق؟", shadowOf(dialog).getMessage().toString());
        dialog.getButton(which).performClick();
        idle();
    }
}
