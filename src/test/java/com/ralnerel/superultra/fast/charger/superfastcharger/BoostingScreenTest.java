/*
 * Robolectric tests of BoostingScreen's timed boost sequence. The first arranges a device with
 * sync, Bluetooth and a normal ringer on and one other app process, then walks the main looper's
 * fake clock through each stage: the progress bar giving way to the boosting images, a counter
 * thread reaching 100, the device changes, the tick, and closing text with a Done button that
 * finishes the screen. The second presses Back partway through and checks that the later stages,
 * the ringer change and the ad's showing, never happen.
 */
package com.ralnerel.superultra.fast.charger.superfastcharger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BoostingScreenTest {

    /**
     * Advances the main looper's fake clock, running every message due by then.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Checks only the view's own visibility, not its parents'.
     */
    private static boolean shown(BoostingScreen screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void boostPlaysItsSequenceBoostsTheDeviceAndDoneCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A foreign process so the boost has something to end; the shadow later reports it as the
        // last package passed to killBackgroundProcesses.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo();
        other.processName = "com.example.other";
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(other));
        // Each state starts on, so switching it off or to silent is visible afterwards.
        ContentResolver.setMasterSyncAutomatically(true);
        BluetoothAdapter.getDefaultAdapter().enable();
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

        BoostingScreen screen = Robolectric.buildActivity(BoostingScreen.class).setup().get();
        assertTrue(shown(screen, R.id.banner_ad));
        // 4.2 s after start the bar has hidden and the images show.
        idle(4200);
        assertFalse(shown(screen, R.id.progressBar));
        assertTrue(shown(screen, R.id.boostingImg));
        assertTrue(shown(screen, R.id.batteryImg));
        idle(1200);
        TextView counter = screen.findViewById(R.id.percentageText);
        // The counter runs on its own thread, 100 ms a step.
        for (int i = 0; i < 300 && !counter.getText().toString().equals("100"); i++) {
            // The counter thread needs real time to pass; idle then runs the text updates it
            // posted, and the bound of 300 caps the wait near 15 s.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("100", counter.getText().toString());

        // About 15.7 s of fake time in, the device changes are done; brightness mode 1 is
        // automatic.
        idle(10300);
        assertEquals("com.example.other", shadowOf(app.getSystemService(ActivityManager.class)).getBackgroundPackage());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

        idle(2300);
        assertTrue(shown(screen, R.id.tickImg));
        // By about 26 s in, the closing text and the Done button show.
        idle(8000);
        assertTrue(shown(screen, R.id.boostingTxtTit));
        assertTrue(shown(screen, R.id.tipTxt));
        assertTrue(shown(screen, R.id.doneBtn));
        screen.findViewById(R.id.doneBtn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backBeforeTheEndStopsTheSequenceAndTheAd() {
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        ActivityController<BoostingScreen> controller = Robolectric.buildActivity(BoostingScreen.class).setup();
        // Back 5 s in, then the activity is torn down before later stages are due.
        idle(5000);
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // 22 s more runs past the point where the first test found the ringer silenced, so a
        // ringer still normal shows the sequence stopped.
        idle(22000);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        // Read from the screen's private field; the assertion takes a still-loaded ad to mean it
        // was not shown.
        InterstitialAd ad = ReflectionHelpers.getField(controller.get(), "interstitialAd");
        assertTrue("the ad is not shown", ad.isLoaded());
    }
}
