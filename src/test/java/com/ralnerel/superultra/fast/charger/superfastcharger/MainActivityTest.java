/*
 * Robolectric tests of MainActivity, the battery screen. Each test fakes device state through
 * shadows and Settings, sends a sticky battery broadcast, starts the activity and advances the
 * main looper's fake clock before reading views. They pin down the ring sweep, the charge-time and
 * discharge-time estimates with worked numbers, the five toggles that switch Wi-Fi, Bluetooth,
 * brightness, timeout and rotation and flash their state in the ring, the write-settings dialog,
 * the re-read of device state on resume, and the settings, back and boost navigation. The @Before
 * method resets static Utils state and turns every counted device state off, so each expected
 * estimate starts from the level alone.
 */
package com.ralnerel.superultra.fast.charger.superfastcharger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * BATTERY_PLUGGED_AC; USB and wireless are spelled out where used, and plugged 0 means on
     * battery.
     */
    private static final int AC = BatteryManager.BATTERY_PLUGGED_AC;
    private final Application app = RuntimeEnvironment.getApplication();

    /** A device with every state that the discharge estimate counts turned off. */
    @Before
    public void quietDevice() {
        // Utils keeps these in static fields, so each test resets them to a known start: no ad and
        // zero drain counters.
        Utils.interstitialAd = null;
        Utils.timedrain = Utils.heavyapp = Utils.counter = Utils.heavyappcounter = 0;
        deviceState(false);
        // Whether Wi-Fi is enabled is kept apart from the connected network info that deviceState
        // sets, so it is switched off separately.
        app.getSystemService(WifiManager.class).setWifiEnabled(false);
    }

    /**
     * Sets all seven counted states at once: the Wi-Fi and mobile connections, GPS, the ringer,
     * airplane mode, auto brightness and Bluetooth.
     */
    private void deviceState(boolean on) {
        network(ConnectivityManager.TYPE_WIFI, on);
        network(ConnectivityManager.TYPE_MOBILE, on);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        app.getSystemService(AudioManager.class).setRingerMode(on ? AudioManager.RINGER_MODE_NORMAL : AudioManager.RINGER_MODE_SILENT);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, on ? 1 : 0);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, on ? 1 : 0);
        if (on) {
            BluetoothAdapter.getDefaultAdapter().enable();
        } else {
            BluetoothAdapter.getDefaultAdapter().disable();
        }
    }

    private void network(int type, boolean connected) {
        // Arguments are detailed state, type, subtype 0, available, and connected; a disconnected
        // network stays available.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected));
    }

    private void grantWriteSettings(boolean granted) {
        // MODE_ERRORED stands for a refused grant, which the dialog test shows makes the
        // brightness, timeout and rotation toggles ask instead of write.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(),
                app.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    private static int setting(String name) {
        // -1 marks a setting never written, so a missing write cannot pass for 0.
        return Settings.System.getInt(RuntimeEnvironment.getApplication().getContentResolver(), name, -1);
    }

    private void battery(int level, int plugged) {
        // Sticky, so an activity started afterwards still receives the last level and plug state;
        // idling delivers it to receivers already registered.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MainActivity started by the system after a battery broadcast, one second into its timeline. */
    private ActivityController<MainActivity> start(int level, int plugged) {
        // The broadcast comes first so the new activity sees this level while it starts.
        battery(level, plugged);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(1000);
        return controller;
    }

    private MainActivity main(int level, int plugged) {
        return start(level, plugged).get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static int icon(Activity activity, int id) {
        // The drawable resource the view's background was made from, which is how the toggle icons
        // are told apart.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** The estimate as a person reads it, from the fields that show. */
    private static String estimate(Activity activity) {
        // Only visible fields count, so a hidden hours field gives "30 min" and an empty result
        // means neither shows.
        String shownText = "";
        if (shown(activity, R.id.tvremaininghour)) shownText += text(activity, R.id.tvremaininghour) + " h ";
        if (shown(activity, R.id.remainMinuts1)) shownText += text(activity, R.id.remainMinuts1) + " min";
        return shownText.trim();
    }

    private static void assertRing(Activity activity, String name, String state) {
        // While a toggle's state flashes, its name and state fields show and the percentage is
        // hidden.
        assertTrue(shown(activity, R.id.ToggleStateLay));
        assertEquals(name, text(activity, R.id.ToggleStateLeftTxt));
        assertEquals(state, text(activity, R.id.ToggleStateRightTxt));
        assertFalse(shown(activity, R.id.percentageTxt));
    }

    @Test
    public void ringsSweepToTheBatteryLevelAndBannerShows() throws Exception {
        // 64% on battery; 1.7 s in, the coloured ring is visible.
        MainActivity activity = main(64, 0);
        assertTrue(shown(activity, R.id.banner_ad));
        idle(700);
        assertTrue(shown(activity, R.id.colorProgress));
        // The wheels count on threads, so the test polls real time for up to 5 s; the second stops
        // at 230, which is 64 × 360 / 100 = 230.4 cut to whole steps, while the first runs the
        // full 360.
        for (int i = 0; i < 500 && (activity.wheelProgress < 360 || activity.wheelProgress2 < 230); i++) {
            Thread.sleep(10);
        }
        // Runs the text updates those threads posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(360, activity.wheelProgress);
        assertEquals(230, activity.wheelProgress2);
        assertEquals("64", text(activity, R.id.percentageTxt));
    }

    @Test
    public void chargingShowsTapToBoostAndChargeTime() {
        // 40% on AC leaves 60 percent to charge; the expected 1 h 30 min is 1.5 minutes a percent.
        MainActivity activity = main(40, AC);
        assertTrue(shown(activity, R.id.taptoBoostTxt));
        assertTrue(shown(activity, R.id.rippleImg));
        assertTrue(activity.findViewById(R.id.rippleImg).isClickable());
        // Charging swaps the percentage and connect prompt for the tap-to-boost ripple, which
        // becomes clickable.
        assertFalse(shown(activity, R.id.percentageTxt));
        assertFalse(shown(activity, R.id.connectcharertoboostTxt));
        assertEquals(app.getString(R.string.chargetime), text(activity, R.id.timeleft));
        assertEquals("1 h 30 min", estimate(activity));
    }

    @Test
    public void chargeTimeRules() {
        // 60% leaves 40 × 1.5 = 60 min and 80% over USB leaves 20 × 1.5 = 30 min; USB counts as
        // charging just like AC.
        assertEquals("whole hours hide the minutes", "1 h", estimate(main(60, AC)));
        assertEquals("under an hour hides the hours", "30 min", estimate(main(80, BatteryManager.BATTERY_PLUGGED_USB)));
        // At 100% the full message replaces the time label and both estimate fields.
        MainActivity full = main(100, AC);
        assertTrue(shown(full, R.id.batteryFullTxt));
        assertFalse(shown(full, R.id.timeleft));
        assertEquals("", estimate(full));
        // Lowering the level on the same screen brings the estimate back: 1 × 1.5 = 1.5 shows as 2
        // min.
        battery(99, AC);
        assertFalse(shown(full, R.id.batteryFullTxt));
        assertTrue(shown(full, R.id.timeleft));
        assertEquals("2 min", estimate(full));
        // The plugged value for wireless charging still gets the discharge label.
        MainActivity wireless = main(80, BatteryManager.BATTERY_PLUGGED_WIRELESS);
        assertEquals("wireless is not charging here", app.getString(R.string.TimeRemaining), text(wireless, R.id.timeleft));
        // A field hidden at one level must reappear at the next: 39 × 1.5 = 58.5 shows as 59 min
        // with hours hidden, then 41 × 1.5 = 61.5 as 1 h 2 min with both shown.
        MainActivity rising = main(60, AC);
        battery(61, AC);
        assertEquals("hidden minutes show again", "59 min", estimate(rising));
        battery(59, AC);
        assertEquals("hidden hours show again", "1 h 2 min", estimate(rising));
    }

    @Test
    public void dischargingShowsPromptAndRemainingTime() {
        MainActivity activity = main(50, 0);
        // On battery the charging case is reversed: the connect prompt and percentage show,
        // tap-to-boost hides and the ripple stops taking clicks.
        assertTrue(shown(activity, R.id.connectcharertoboostTxt));
        assertTrue(shown(activity, R.id.percentageTxt));
        assertFalse(shown(activity, R.id.taptoBoostTxt));
        assertFalse(activity.findViewById(R.id.rippleImg).isClickable());
        assertEquals(app.getString(R.string.TimeRemaining), text(activity, R.id.timeleft));
        // 50 * 14 = 700 minutes, "11.67" hours.
        assertEquals("11 h 40 min", estimate(activity));
    }

    @Test
    public void remainingTimeFollowsLevelBands() {
        // The expected minutes pass through hours kept to two decimals: 8 × 3.8 = 30.4 min is 0.51
        // h, and 0.51 × 60 = 30.6 shows as 31; 18 × 6.6 = 118.8 min is 1.98 h, shown as 1 h 59
        // min. Under an hour the hours field still shows 0, unlike the charge estimate.
        assertEquals("16 to 20: 6.6 a percent", "1 h 59 min", estimate(main(18, 0)));
        assertEquals("11 to 15: 7 a percent", "1 h 24 min", estimate(main(12, 0)));
        assertEquals("6 to 10: 3.8 a percent", "0 h 31 min", estimate(main(8, 0)));
        assertEquals("5 and below: 3 a percent", "0 h 12 min", estimate(main(4, 0)));
    }

    @Test
    public void remainingTimeCountsDeviceStateAndDrainCounters() {
        // All seven device states on, plus the four static counters, set before each activity
        // starts so every estimate below includes them.
        deviceState(true);
        Utils.timedrain = 6;
        Utils.heavyapp = 3;
        Utils.counter = 2;
        Utils.heavyappcounter = 1;
        // 700 + 90 - 50 - 30 - 107 - 90 + 150 - 37 - 6 - 3 = 617
        assertEquals("10 h 17 min", estimate(main(50, 0)));
        // 132 + 50 - 4 - 10 - 22 - 32 - 4 - 12 - 6 - 3 = 89
        assertEquals("level 20 takes the drain terms", "1 h 29 min", estimate(main(20, 0)));
        // 105 + 50 - 4 - 10 - 22 - 32 - 4 - 12 - 2 * 2 - 1 * 2 = 65
        assertEquals("10 to 19 take the counters twice", "1 h 5 min", estimate(main(15, 0)));
        // 15 + 10 - 0.5 * 5, mobile data takes nothing = 22.5
        assertEquals("0 h 23 min", estimate(main(5, 0)));
    }

    @Test
    public void wifiToggleSwitchesTheDeviceAndShowsItsState() {
        // A click takes effect at once: the radio and the icon change before any idling.
        MainActivity activity = main(50, 0);
        WifiManager wifi = app.getSystemService(WifiManager.class);
        activity.findViewById(R.id.wifiLay).performClick();
        assertTrue(wifi.isWifiEnabled());
        assertEquals(R.drawable.wifi_on, icon(activity, R.id.wifiImg));
        assertRing(activity, "Wi-Fi :", "On");
        // The state flash is over within 2.5 s, and the discharge views return.
        idle(2500);
        assertFalse(shown(activity, R.id.ToggleStateLay));
        assertTrue(shown(activity, R.id.connectcharertoboostTxt));
        assertTrue(shown(activity, R.id.percentageTxt));
        activity.findViewById(R.id.wifiLay).performClick();
        assertFalse(wifi.isWifiEnabled());
        assertEquals(R.drawable.wifi_off, icon(activity, R.id.wifiImg));
        assertRing(activity, "Wi-Fi :", "Off");
    }

    @Test
    public void bluetoothToggleSwitchesTheDeviceAndShowsItsState() {
        // Charging, to show that the flash also hides tap-to-boost while it lasts.
        MainActivity activity = main(50, AC);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        activity.findViewById(R.id.bluetoothLay).performClick();
        assertTrue(adapter.isEnabled());
        assertEquals(R.drawable.bluetooth_on, icon(activity, R.id.bluetoothImg));
        assertRing(activity, "Bluetooth :", "On");
        assertFalse(shown(activity, R.id.taptoBoostTxt));
        idle(2500);
        assertTrue("charging brings tap-to-boost back", shown(activity, R.id.taptoBoostTxt));
        activity.findViewById(R.id.bluetoothLay).performClick();
        assertFalse(adapter.isEnabled());
        assertEquals(R.drawable.bluetooth_off, icon(activity, R.id.bluetoothImg));
        assertRing(activity, "Bluetooth :", "Off");
    }

    @Test
    public void brightnessCyclesAutoLowMediumFull() {
        grantWriteSettings(true);
        // Starting in automatic mode (1), so the first press moves to the first manual step.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        MainActivity activity = main(50, 0);
        // Each step writes mode 0, the system value on the 0 to 255 scale and the window level
        // between 0 and 1; a fourth press returns to automatic.
        int[] values = {35, 133, 255};
        int[] icons = {R.drawable.brightness_10, R.drawable.brightness_half, R.drawable.brightness_full};
        String[] names = {"Low", "Medium", "Full"};
        float[] levels = {.15f, .65f, .99f};
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.brightnessLay).performClick();
            assertEquals(0, setting(Settings.System.SCREEN_BRIGHTNESS_MODE));
            assertEquals(values[i], setting(Settings.System.SCREEN_BRIGHTNESS));
            // Delta 0: the window level must equal the stored float exactly.
            assertEquals(levels[i], activity.getWindow().getAttributes().screenBrightness, 0);
            assertEquals(icons[i], icon(activity, R.id.brightnessImg));
            assertRing(activity, "Brightness :", names[i]);
        }
        activity.findViewById(R.id.brightnessLay).performClick();
        assertEquals(1, setting(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(R.drawable.brightness_auto, icon(activity, R.id.brightnessImg));
        assertRing(activity, "Brightness :", "Auto");
    }

    @Test
    public void timeoutCyclesFromFiveSecondsToFiveMinutes() {
        grantWriteSettings(true);
        // Starting at 5 s, the last stop of the cycle, so six presses go once round and end at 5 s
        // again.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 5000);
        MainActivity activity = main(50, 0);
        int[] values = {10000, 15000, 30000, 60000, 300000, 5000};
        int[] icons = {R.drawable.timeout_10sec, R.drawable.timeout_15sec, R.drawable.timeout_30sec,
                R.drawable.timeout_1min, R.drawable.timeout_5min, R.drawable.timeout_5sec};
        String[] names = {"10Sec", "15Sec", "30Sec", "1Min", "5Mins", "5Sec"};
        for (int i = 0; i < values.length; i++) {
            activity.findViewById(R.id.timeoutLay).performClick();
            assertEquals(values[i], setting(Settings.System.SCREEN_OFF_TIMEOUT));
            assertEquals(icons[i], icon(activity, R.id.timeoutImg));
            assertRing(activity, "TimeOut :", names[i]);
        }
    }

    @Test
    public void timeoutWithoutAStepStartsAgainAtFiveSeconds() {
        grantWriteSettings(true);
        // Two minutes is not one of the stops, so a press starts the cycle over at 5 s.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 120000);
        MainActivity activity = main(50, 0);
        activity.findViewById(R.id.timeoutLay).performClick();
        assertEquals(5000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(R.drawable.timeout_5sec, icon(activity, R.id.timeoutImg));
    }

    @Test
    public void rotationToggles() {
        grantWriteSettings(true);
        // Rotation starts on so the first press turns it off.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        MainActivity activity = main(50, 0);
        activity.findViewById(R.id.rotationLay).performClick();
        assertEquals(0, setting(Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(R.drawable.rotation_off, icon(activity, R.id.rotationImg));
        assertRing(activity, "Screen rotation :", "Off");
        activity.findViewById(R.id.rotationLay).performClick();
        assertEquals(1, setting(Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(R.drawable.img_rotation_on, icon(activity, R.id.rotationImg));
    }

    @Test
    public void withoutWriteSettingsGrantADialogOffersTheGrantScreen() {
        // Grant refused; the timeout and rotation values are stops of their cycles, so any press
        // that wrote would change them.
        grantWriteSettings(false);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 5000);
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        MainActivity activity = main(50, 0);
        for (int id : new int[]{R.id.brightnessLay, R.id.timeoutLay, R.id.rotationLay}) {
            // Cleared each pass so getLatestDialog returns the dialog this click opened.
            ShadowDialog.reset();
            activity.findViewById(id).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The positive button opens the system screen for this app's write grant, named by a
            // package: URI.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
            assertEquals("package:" + app.getPackageName(), intent.getDataString());
        }
        // Nothing was written: brightness mode keeps the 0 from @Before and the other two keep
        // their starting values.
        assertEquals(0, setting(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(5000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(1, setting(Settings.System.ACCELEROMETER_ROTATION));
    }

    @Test
    public void resumeTakesEachToggleFromTheDevice() {
        network(ConnectivityManager.TYPE_WIFI, true);
        BluetoothAdapter.getDefaultAdapter().enable();
        // Brightness 133 must show the half icon, and a 90 s timeout the one-minute icon.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 133);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 90000);
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        ActivityController<MainActivity> controller = start(50, 0);
        MainActivity activity = controller.get();
        assertEquals(R.drawable.wifi_on, icon(activity, R.id.wifiImg));
        assertEquals(R.drawable.bluetooth_on, icon(activity, R.id.bluetoothImg));
        assertEquals(R.drawable.brightness_half, icon(activity, R.id.brightnessImg));
        assertEquals("90 s is a whole minute", R.drawable.timeout_1min, icon(activity, R.id.timeoutImg));
        assertEquals(R.drawable.img_rotation_on, icon(activity, R.id.rotationImg));
        assertEquals(0, activity.wi + activity.blu + activity.rotat);
        assertEquals(30, activity.brig);
        assertEquals(6, activity.tim);

        // Every state flips while the screen is open, so pause and resume alone must refresh each
        // icon; automatic mode takes the brightness icon whatever the level.
        network(ConnectivityManager.TYPE_WIFI, false);
        BluetoothAdapter.getDefaultAdapter().disable();
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 15000);
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        controller.pause().resume();
        assertEquals(R.drawable.wifi_off, icon(activity, R.id.wifiImg));
        assertEquals(R.drawable.bluetooth_off, icon(activity, R.id.bluetoothImg));
        assertEquals(R.drawable.brightness_auto, icon(activity, R.id.brightnessImg));
        assertEquals(R.drawable.timeout_15sec, icon(activity, R.id.timeoutImg));
        assertEquals(R.drawable.rotation_off, icon(activity, R.id.rotationImg));

        // Back to manual: 133 showed the half icon, while 35 shows the low one and 134 already the
        // full one, so the half-to-full boundary lies between 133 and 134.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        int[] brightness = {35, 134};
        int[] icons = {R.drawable.brightness_10, R.drawable.brightness_full};
        for (int i = 0; i < brightness.length; i++) {
            Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness[i]);
            controller.pause().resume();
            assertEquals(icons[i], icon(activity, R.id.brightnessImg));
        }
    }

    @Test
    public void noBluetoothAdapterShowsAToast() {
        // Without Bluetooth support BluetoothStatus returns null, and starting the screen must
        // then warn with a toast.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        main(50, 0);
        assertEquals(app.getString(R.string.bluetoothisnotexit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsButtonGoesThroughTheAdScreenWhenAnAdIsLoaded() {
        // With a requested ad the settings button routes through the ad screen with extra 2, the
        // value that leads on to Setting.
        Utils.forInterstitialshow(app);
        MainActivity activity = main(50, 0);
        activity.findViewById(R.id.settingLay).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(InterstitialAdsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra(Utils.SaveStateOfReturnActivity, 0));
        assertTrue(activity.isFinishing());

        // With no ad the button opens Setting directly; either way MainActivity finishes itself.
        Utils.interstitialAd = null;
        activity = main(50, 0);
        activity.findViewById(R.id.settingLay).performClick();
        assertEquals(Setting.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backTwiceExits() {
        MainActivity activity = main(50, 0);
        // The first Back only shows the press-again toast; the second finishes the activity.
        activity.onBackPressed();
        assertEquals(app.getString(R.string.pressagain), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingTheRippleWhileChargingOpensBoost() {
        // The ripple opens BoostingScreen only while charging; on battery it takes no clicks.
        MainActivity activity = main(50, AC);
        activity.findViewById(R.id.rippleImg).performClick();
        assertEquals(BoostingScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
