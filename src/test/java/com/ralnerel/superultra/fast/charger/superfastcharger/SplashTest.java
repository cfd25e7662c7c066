/*
 * Drives the splash activity on Robolectric's main looper, moving virtual time forward by hand so
 * its timed sequence plays. The full run ends on the interstitial screen. An interstitial used up
 * early sends it to MainActivity. Back and teardown before the end launch nothing.
 */
package com.ralnerel.superultra.fast.charger.superfastcharger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Runs the main-looper tasks that fall due within the given span, moving the virtual clock
     * forward by that amount.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playsTheTimelineThenOpensTheAdScreen() {
        // Checks that the shared typeface field is already filled when the test body starts.
        assertNotNull("the application sets the typeface first", AppAnaylatics.RobotoLight);
        long start = SystemClock.uptimeMillis();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Takes up to 100 steps of 100 ms, ten seconds in all, and stops once a start is recorded.
        // Peeking leaves the intent in place for the later check.
        for (int i = 0; i < 100 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            idle(100);
        }
        // Robolectric moves the clock on while it plays an animation, so the time is read back.
        assertTrue(SystemClock.uptimeMillis() - start >= 6500);
        for (int id : new int[]{R.id.SplashRocket, R.id.ringImg, R.id.splashTitle, R.id.splashSub}) {
            assertEquals(View.VISIBLE, splash.findViewById(id).getVisibility());
        }
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(InterstitialAdsActivity.class.getName(), intent.getComponent().getClassName());
        // With a default of 0, a missing extra fails the check. The value expected from the splash
        // is 1.
        assertEquals(1, intent.getIntExtra(Utils.SaveStateOfReturnActivity, 0));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void opensMainWhenTheInterstitialIsNotLoaded() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Showing the shared interstitial now leaves it not loaded, so when the 6500 ms timeline
        // ends the MainActivity path is taken.
        Utils.interstitialAd.show();
        idle(6500);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backBeforeTheEndOpensNothing() {
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        // Back is pressed 2000 ms in, well before the end. After the activity is destroyed, idling
        // past 6500 ms must record no start.
        idle(2000);
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        idle(6500);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
