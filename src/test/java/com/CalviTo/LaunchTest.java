/*
 * Checks the launch path. The launcher intent resolves to Splash_screen, which shows its image and
 * starts nothing at first, then opens Start and finishes after its delay. It opens nothing if it
 * is left before the delay ends.
 */
package com.CalviTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void theLauncherShowsTheSplashThenTheHomeScreen() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.CalviTo");
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // The first match of the package's main launcher query is taken as the entry point.
        assertEquals(Splash_screen.class.getName(), launchers.get(0).activityInfo.name);

        Activity splash = Robolectric.buildActivity(Splash_screen.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.img1).getVisibility());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // Real sleeping, rather than idling the main looper, lets the splash's delay run out.
        Thread.sleep(2500);
        assertEquals(Start.class.getName(), shadowOf(splash).peekNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSplashLeftBeforeItsTimeOpensNothing() throws Exception {
        ActivityController<Splash_screen> controller = Robolectric.buildActivity(Splash_screen.class).setup();
        controller.get().onBackPressed();
        // The screen is paused, stopped and destroyed before the delay ends, so the same wait must
        // then find no started screen.
        controller.pause().stop().destroy();
        Thread.sleep(2500);
        assertNull(shadowOf(controller.get()).peekNextStartedActivity());
    }
}
