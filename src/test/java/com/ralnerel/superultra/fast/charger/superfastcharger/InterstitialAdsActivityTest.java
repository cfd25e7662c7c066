/*
 * Robolectric test of InterstitialAdsActivity's hand-off: once the ad step is over it starts the
 * screen named by the SaveStateOfReturnActivity extra and finishes itself.
 */
package com.ralnerel.superultra.fast.charger.superfastcharger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsActivityTest {

    /**
     * Starts the ad screen with the given extra, then idles the main looper so work the screen
     * posted runs before the caller looks.
     */
    private static InterstitialAdsActivity adScreen(int returnTo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterstitialAdsActivity.class)
                .putExtra(Utils.SaveStateOfReturnActivity, returnTo);
        InterstitialAdsActivity activity = Robolectric.buildActivity(InterstitialAdsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void closedAdOpensMainForOneAndSettingForTwo() {
        Class<?>[] next = {MainActivity.class, Setting.class};
        // A fresh ad is requested each pass; next[returnTo - 1] makes extra 1 expect MainActivity
        // and extra 2 expect Setting.
        for (int returnTo = 1; returnTo <= 2; returnTo++) {
            Utils.forInterstitialshow(RuntimeEnvironment.getApplication());
            InterstitialAdsActivity activity = adScreen(returnTo);
            assertEquals(next[returnTo - 1].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
        // No new forInterstitialshow call comes before this screen, and extra 1 must still lead
        // straight to MainActivity.
        assertEquals("with no ad loaded it goes on at once", MainActivity.class.getName(),
                shadowOf(adScreen(1)).getNextStartedActivity().getComponent().getClassName());
    }
}
