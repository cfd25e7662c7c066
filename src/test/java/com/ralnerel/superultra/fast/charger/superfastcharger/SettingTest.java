/*
 * Checks that pressing back on the settings screen launches MainActivity and finishes the settings
 * activity.
 */
package com.ralnerel.superultra.fast.charger.superfastcharger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void backOpensMainAgain() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.onBackPressed();
        // getNextStartedActivity takes the recorded intent, and the class name of its component
        // shows which activity back started.
        assertEquals(MainActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }
}
