package com.ralnerel.superultra.fast.charger.superfastcharger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app in Robolectric as a device would: the launcher activity, a battery broadcast
 * (-Dlevel, -Dplugged: 0 on battery, 1 AC, 2 USB) and the main looper's clock. Prints each
 * screen as it opens, then MainActivity's percentage and estimate. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, Integer.getInteger("level", 64))
                .putExtra(BatteryManager.EXTRA_PLUGGED, Integer.getInteger("plugged", 0)));
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null && !(screen instanceof MainActivity)) {
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            for (int i = 0; i < 10 && (intent = shadowOf(screen).getNextStartedActivity()) == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
        }
        // The rings sweep on worker threads that post their text to the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.percentageTxt, R.id.percentageSignTxt, R.id.timeleft, R.id.tvremaininghour,
                R.id.remainingHour2, R.id.remainMinuts1, R.id.remainMinuts2, R.id.batteryFullTxt}) {
            TextView view = screen.findViewById(id);
            if (view.isShown()) {
                System.out.println(app.getResources().getResourceEntryName(id) + ": " + view.getText());
            }
        }
    }
}
