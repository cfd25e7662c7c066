/*
 * Static helpers shared by the screens: one interstitial ad kept in a static field, dp-to-pixel
 * conversion, a decimal splitter, and thin reads and writes of device state through system
 * services and the Settings tables. Reads of Settings fall back to a fixed default when a value
 * was never written. Writes into Settings.System need the app's write-settings grant, and
 * MainActivityTest shows the toggles asking for it before they write. The four int counters carry
 * no logic here; other code sets and reads them, and MainActivityTest resets them before each
 * test.
 */
package com.ralnerel.superultra.fast.charger.superfastcharger;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The shared interstitial, the device-state reads and changes behind the toggles, and the drain
 * counters of the discharge estimate. A setting that was never written reads as its default.
 */
public class Utils {

    /**
     * Intent extra key for the screen to open after the ad screen; the tests pass 1 for
     * MainActivity and 2 for Setting.
     */
    public static final String SaveStateOfReturnActivity = "SaveStateOfReturnActivity";
    /**
     * Null until the first forInterstitialshow call and replaced by each later one; tests set it
     * back to null so the screens skip the ad.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Static, so the values outlive any one activity; MainActivityTest's expected discharge sums
     * subtract each of them.
     */
    public static int timedrain, heavyapp, counter, heavyappcounter;

    /**
     * Builds a new ad, stores it in interstitialAd before configuring it, sets its unit id from a
     * string resource and starts loading; the returned ad is that same object, and any earlier ad
     * in the field is dropped.
     */
    public static InterstitialAd forInterstitialshow(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interserial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        return interstitialAd;
    }

    /**
     * Multiplies by the display density: 8 dp on a density-2.0 screen gives 16 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Splits a number such as "11.67" at the point into {"11", "67"}.
     */
    public static String[] splitAtPoint(String value) {
        // The dot is escaped because split takes a regular expression, where a bare dot matches
        // any character; text without a dot comes back as a one-element array.
        return value.split("\\.");
    }

    /**
     * Returns the Wi-Fi network's info whether or not it is connected, leaving the connection test
     * to the caller.
     */
    public static NetworkInfo WifiStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    }

    /**
     * The null check makes a device with no mobile network read as off instead of throwing.
     */
    public static boolean isMobileDataEnable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return mobile != null && mobile.isConnected();
    }

    /**
     * The default adapter, or null on a device without Bluetooth.
     */
    public static BluetoothAdapter BluetoothStatus() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Does nothing without an adapter, so callers need no null check of their own.
     */
    public static void bluetoothOn() {
        BluetoothAdapter adapter = BluetoothStatus();
        if (adapter != null) {
            adapter.enable();
        }
    }

    public static void bluetoothOff() {
        BluetoothAdapter adapter = BluetoothStatus();
        if (adapter != null) {
            adapter.disable();
        }
    }

    /**
     * The manager comes from the application context so it is not tied to the calling activity; on
     * passes straight through, so one call turns Wi-Fi either way.
     */
    public static void wifiOn(Context context, boolean on) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        manager.setWifiEnabled(on);
    }

    public static LocationManager GPSStatus(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Reads the global table; a value never written counts as 0, so off.
     */
    public static boolean AirPlaneModeStatus(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static AudioManager SoundModeStatus(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Only switches the ringer to silent; nothing in this class restores the earlier mode.
     */
    public static void silent(Context context) {
        SoundModeStatus(context).setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    /**
     * Sets the device-wide automatic sync switch, not any single account's.
     */
    public static void syncOnOff(boolean on) {
        ContentResolver.setMasterSyncAutomatically(on);
    }

    /**
     * 1 when the brightness mode is automatic, else 0.
     */
    public static int AutoBrightnessCheck(Context context) {
        // A mode never written falls back to manual, so it reads as 0.
        int mode = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        return mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC ? 1 : 0;
    }

    public static void setAutoBrightness(Context context) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    /**
     * Switches the brightness mode to manual.
     */
    public static void setManualBrightness(Context context) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /**
     * Writes the system brightness (0 to 255) and, on an activity, its window's brightness level.
     */
    public static void setBrightness(int value, float level, Context context) {
        // value goes to the system setting on the 0 to 255 scale and level to the window on the 0
        // to 1 scale; MainActivityTest pairs 133 with 0.65.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
        // Any other context gets only the system setting, and no window changes.
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.screenBrightness = level;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    public static int brightneStatus(Context context) {
        // 102 is returned when the setting was never written.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 102);
    }

    public static void timeOut(int milliseconds, Context context) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, milliseconds);
    }

    /**
     * The screen timeout in milliseconds.
     */
    public static int timeOutvalue(Context context) {
        // The 60000 default covers a setting never written.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
    }

    public static void setAutoOrientationEnabled(boolean enabled, Context context) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
    }

    /**
     * 1 when auto-rotation is on, else 0.
     */
    public static int rotationstatus(Context context) {
        // A setting never written reads as 0, so off.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
    }
}
