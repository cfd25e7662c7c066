/*
 * Shows a battery dashboard: two rings animate up to the current charge level, a broadcast
 * receiver computes a charge-time or run-time estimate, and tiles toggle Wi-Fi, Bluetooth,
 * brightness, screen timeout and auto-rotation. onCreate binds views, loads a banner ad, registers
 * the battery receiver and schedules two worker threads; the grey ring fills first, then the
 * coloured ring, which stops at the level field that the receiver writes. onResume reads the real
 * system states into the integer cursor fields (wi, blu, brig, tim, rotat), and each tile click
 * advances its cursor, applies the change through Utils and shows a label in the ring.
 * FunForInvisibleState hides that label 2.5 s later. Plugging and unplugging the charger switch
 * the ring centre between a pulsing boost button and the percentage text.
 */
package com.ralnerel.superultra.fast.charger.superfastcharger;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Acts as the single click listener for the boost image and every tile, and dispatches in onClick
 * by view id.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * GreyProgress is a full background ring swept to 360 degrees; ColorProgress is drawn over it
     * and swept only as far as the battery level.
     */
    private ProgressWheel GreyProgress, ColorProgress;
    /**
     * Text views for the percentage, the estimate (hours and minutes, each with a second view that
     * is shown and hidden alongside it), the full-battery notice, the two centre prompts and the
     * toggle label pair.
     */
    private TextView PercentageTxt, PercentageSignTxt, batterFullTxt, RemainingHours, RemainingMintues,
            time, RemainingHours2, RemainingMintues2, chagerconnecttoBoostTxt, taptoBoostTxt, ToggleStateLeftTxt, ToggleStateRightTxt;
    /**
     * Boost button; it pulses and is clickable only after a charging broadcast.
     */
    private ImageView RippleImage;
    /**
     * Degrees swept so far by greyRingSweep, from 0 up to 360.
     */
    int wheelProgress;
    /**
     * Tile icons whose background drawable mirrors each toggle's current state.
     */
    public ImageView wifiImg, blueImg, brightnessImg, timeImg, rotationImg;
    /**
     * ToggleStateLay holds the label pair that ShowTxtinRing shows; the other layouts are the
     * clickable tiles.
     */
    private RelativeLayout ToggleStateLay, settingLay, WifiLay, timeoutLay, bluetoothLay, brightnessLay, rotationLay;
    Context context;
    private BluetoothAdapter bluetoothStatus;
    /**
     * pulse animates the boost button while charging; fadeInAnim brings in the toggle label.
     */
    Animation pulse, fadeInAnim, fadeOutAnim, growfromCenterAnim;

    /**
     * Banner view; it is made visible only once an ad has loaded.
     */
    private AdView adview;
    private InterstitialAd InterstilAds;

    /**
     * minutes keeps the last computed minutes of the run-time estimate, timeStatus the screen
     * timeout in seconds, level the last battery percentage from the receiver, and checkBack the
     * back presses within the 2 s window.
     */
    private int minutes, timeStatus, level, pluged, checkBack;

    //this is image job when state will off or on<----
    public int wi = 0;
    /**
     * Like wi, 0 means the radio is on and 1 means it is off; onResume sets it from the adapter
     * and each Bluetooth click flips it.
     */
    public int blu = 0;
    /**
     * Brightness cursor: 10 auto, 20 low, 30 medium, 90 full; brightnessMethod moves to the next
     * value in that order.
     */
    public int brig = 0;
    /**
     * Timeout cursor: 2 to 6 stand for 5 s, 10 s, 15 s, 30 s and 1 min, and 1 stands for 5 min;
     * any other value makes TimeOutMethod start again at 5 s.
     */
    public int tim = 0;
    /**
     * 0 when auto-rotation is on, 1 when it is off.
     */
    public int rotat;

    /**
     * Degrees swept so far by colorRingSweep.
     */
    int wheelProgress2 = 0;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted here run
     * on the UI thread.
     */
    Handler handler = new Handler();

    /**
     * 1 after a charging broadcast, 2 after a discharging one, 0 before any; FunForInvisibleState
     * uses it to pick which centre text to restore.
     */
    public int checkCharge = 0;
    /**
     * One-shot latches: each plug-state change posts its delayed centre switch once, although
     * battery broadcasts keep arriving while the state stays the same.
     */
    public int OnConnectState = 0;
    public int OnDisconnectState = 0;


    /**
     * bat is the running-time estimate in minutes; btime is minutes per missing percent while
     * charging, and timecharg is the percent still missing.
     */
    double bat, minutesPerHour, timecharg, btime;


    /**
     * Runs on a worker thread and advances the grey ring one degree per step, sleeping 4 ms near
     * both ends and 1 ms in the middle, so the sweep eases in and out over roughly 0.65 s.
     */
    final Runnable greyRingSweep = new Runnable() {
        private int percent;

        public void run() {
            while (wheelProgress < 361) {
                GreyProgress.incrementProgress();
                wheelProgress++;
                percent = (int) Math.round((wheelProgress / 3.6));
                // Breaks right after the 360th increment (wheelProgress went 0 to 359 before it),
                // so the ring gets exactly 360 steps and the last sleep is skipped.
                if (wheelProgress == 360) break;

                // After the increment wheelProgress runs 1 to 359: steps 1 to 49 and 311 to 359
                // sleep 4 ms each (about 392 ms) and the 261 steps from 50 to 310 sleep 1 ms.
                if (wheelProgress < 50) {
                    try {
                        Thread.sleep(4);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else if (wheelProgress > 310) {
                    try {
                        Thread.sleep(4);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Advances the coloured ring one degree per step on a worker thread, pushes the matching
     * percentage to the UI thread each step, and stops once the sweep reaches the current battery
     * level.
     */
    final Runnable colorRingSweep = new Runnable() {
        private int percent;

        public void run() {
            while (wheelProgress2 < 361) {
                ColorProgress.incrementProgress();
                wheelProgress2++;
                // Converts degrees back to a percentage: 180 degrees gives 50.
                percent = (int) Math.round((wheelProgress2 / 3.6));
                try {
                    // TextViews may be touched only on the UI thread; the posted runnable reads
                    // the percent field when it runs, which can be a step later than when it was
                    // posted.
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PercentageTxt.setText(percent + "");
                            PercentageSignTxt.setText("%");
                        }
                    });
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // Recomputed every step from level, so a broadcast arriving mid-sweep moves the
                // stop point. Level 73 gives 262.8, which rounds to 263; the sweep stops after 263
                // degrees and the text shows round(263 / 3.6) = 73. If no broadcast has arrived
                // yet, level is 0 and the loop stops after its first step.
                int batterylvl = Math.round(3.6f * level);
                if (wheelProgress2 >= batterylvl) break;
                if (wheelProgress2 < 50) {
                    try {
                        Thread.sleep(4);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else if (wheelProgress2 > 310) {
                    try {
                        Thread.sleep(4);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };


    /**
     * View binding must come before the typeface, listener and receiver steps that use those
     * views. The grey sweep starts at 1000 ms and the colour sweep at 1670 ms, so the colour sweep
     * starts about when the grey sweep ends.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_main);

        GreyProgress = (ProgressWheel) findViewById(R.id.greyProgress);
        ColorProgress = (ProgressWheel) findViewById(R.id.colorProgress);
        // The rim colour is set here and again just before the colour sweep starts.
        ColorProgress.setRimColor(getResources().getColor(R.color.tabsScrollColor));

        RippleImage = (ImageView) findViewById(R.id.rippleImg);

        PercentageTxt = (TextView) findViewById(R.id.percentageTxt);
        PercentageSignTxt = (TextView) findViewById(R.id.percentageSignTxt);

        RemainingHours = (TextView) findViewById(R.id.tvremaininghour);
        RemainingMintues = (TextView) findViewById(R.id.remainMinuts1);
        RemainingHours2 = (TextView) findViewById(R.id.remainingHour2);
        RemainingMintues2 = (TextView) findViewById(R.id.remainMinuts2);
        batterFullTxt = (TextView) findViewById(R.id.batteryFullTxt);
        time = (TextView) findViewById(R.id.timeleft);

        taptoBoostTxt = (TextView) findViewById(R.id.taptoBoostTxt);
        chagerconnecttoBoostTxt = (TextView) findViewById(R.id.connectcharertoboostTxt);

        ToggleStateLeftTxt = (TextView) findViewById(R.id.ToggleStateLeftTxt);
        ToggleStateRightTxt = (TextView) findViewById(R.id.ToggleStateRightTxt);


        // Asks Utils.forInterstitialshow for an ad only when the shared Utils.interstitialAd
        // exists but has not loaded yet; otherwise InterstilAds stays null.
        if (Utils.interstitialAd != null && !Utils.interstitialAd.isLoaded()) {
            InterstilAds = Utils.forInterstitialshow(context);
        }


        // Every text view gets the shared AppAnaylatics.RobotoLight typeface.
        PercentageTxt.setTypeface(AppAnaylatics.RobotoLight);
        PercentageSignTxt.setTypeface(AppAnaylatics.RobotoLight);
        RemainingHours.setTypeface(AppAnaylatics.RobotoLight);
        RemainingMintues.setTypeface(AppAnaylatics.RobotoLight);
        RemainingHours2.setTypeface(AppAnaylatics.RobotoLight);
        RemainingMintues2.setTypeface(AppAnaylatics.RobotoLight);
        batterFullTxt.setTypeface(AppAnaylatics.RobotoLight);
        time.setTypeface(AppAnaylatics.RobotoLight);
        taptoBoostTxt.setTypeface(AppAnaylatics.RobotoLight);
        chagerconnecttoBoostTxt.setTypeface(AppAnaylatics.RobotoLight);
        ToggleStateRightTxt.setTypeface(AppAnaylatics.RobotoLight);
        ToggleStateLeftTxt.setTypeface(AppAnaylatics.RobotoLight);


        wifiImg = (ImageView) findViewById(R.id.wifiImg);
        blueImg = (ImageView) findViewById(R.id.bluetoothImg);
        brightnessImg = (ImageView) findViewById(R.id.brightnessImg);
        timeImg = (ImageView) findViewById(R.id.timeoutImg);
        rotationImg = (ImageView) findViewById(R.id.rotationImg);


        WifiLay = (RelativeLayout) findViewById(R.id.wifiLay);
        bluetoothLay = (RelativeLayout) findViewById(R.id.bluetoothLay);
        brightnessLay = (RelativeLayout) findViewById(R.id.brightnessLay);
        timeoutLay = (RelativeLayout) findViewById(R.id.timeoutLay);
        rotationLay = (RelativeLayout) findViewById(R.id.rotationLay);
        ToggleStateLay = (RelativeLayout) findViewById(R.id.ToggleStateLay);
        settingLay = (RelativeLayout) findViewById(R.id.settingLay);

        //for  animation initillizd****
        pulse = AnimationUtils.loadAnimation(this, R.anim.heart_beat);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        growfromCenterAnim = AnimationUtils.loadAnimation(this, R.anim.grow_from_middle);


        //this is initializd banner ads
        adview = (AdView) findViewById(R.id.banner_ad);

        // The banner is shown from onAdLoaded, so it only appears once an ad has actually arrived.
        adview.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adview.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });

        adview.loadAd(new AdRequest.Builder().build());

        //click listner *****
        RippleImage.setOnClickListener(this);
        // Every tile goes through the same onClick, which dispatches on the view id.
        WifiLay.setOnClickListener(this);
        bluetoothLay.setOnClickListener(this);
        brightnessLay.setOnClickListener(this);
        timeoutLay.setOnClickListener(this);
        rotationLay.setOnClickListener(this);
        settingLay.setOnClickListener(this);

        //register receiver
        registerReceiver(batteryInfoReceiver, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));


        //for 360 degree line
        handler.postDelayed(new Runnable() {
            public void run() {
                // Starts a new thread so that the sleeps between steps never block the main
                // thread.
                Thread thread = new Thread(greyRingSweep);
                thread.start();
            }
        }, 1000);

        //for progress animation till battery level set to current level
        handler.postDelayed(new Runnable() {
            public void run() {
                ColorProgress.setVisibility(View.VISIBLE);
                // This runnable already runs on the main thread through handler, so runOnUiThread
                // executes the rim update at once, before the worker starts.
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        ColorProgress.setRimColor(getResources().getColor(R.color.tabsScrollColor));
                    }
                });
                // The sweep continues from wheelProgress2, which starts at 0 only because the
                // field is initialised when the activity is created.
                Thread thread2 = new Thread(colorRingSweep);
                thread2.start();
            }
        }, 1670);

    }

    /**
     * Toggle tiles apply their change, show a label and schedule its removal; the boost and
     * settings tiles leave this screen and finish it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rippleImg:
                // The boost image becomes clickable only after a charging broadcast, so this path
                // opens only while a charger is connected.
                startActivity(new Intent(MainActivity.this, BoostingScreen.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
                break;
            case R.id.wifiLay:

                // Toggle the WiFi state and its icon
                if (wi == 0) {

                    // wi 0 means Wi-Fi was seen as on, so this click turns it off and marks it
                    // off.
                    wifiImg.setBackgroundResource(R.drawable.wifi_off);
                    Utils.wifiOn(context, false);
                    ShowTxtinRing("Wi-Fi :", getString(R.string.off));
                    wi = 1;
                } else {

                    wifiImg.setBackgroundResource(R.drawable.wifi_on);
                    Utils.wifiOn(context, true);
                    ShowTxtinRing("Wi-Fi :", getString(R.string.on));
                    wi = 0;
                }
                // Each toggle schedules the ring label to be hidden again 2.5 s later.
                FunForInvisibleState();
                break;
            case R.id.bluetoothLay:
                // Toggle the Bluetooth state and its icon
                if (blu == 0) {
                    // blu 0 means Bluetooth was seen as on, so this click switches it off through
                    // Utils.
                    blueImg.setBackgroundResource(R.drawable.bluetooth_off);
                    Utils.bluetoothOff();
                    ShowTxtinRing("Bluetooth :", getString(R.string.off));
                    blu = 1;
                } else {
                    blueImg.setBackgroundResource(R.drawable.bluetooth_on);
                    Utils.bluetoothOn();
                    ShowTxtinRing("Bluetooth :", getString(R.string.on));
                    blu = 0;
                }
                FunForInvisibleState();
                break;
            case R.id.brightnessLay:
                // From API 23 (M) on, changing system settings needs the user's write-settings
                // grant; without it the dialog sends the user to the grant screen and nothing
                // changes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(context)) {
                        brightnessMethod();
                    } else {
                        dialogPermissionFun();
                    }
                } else {
                    brightnessMethod();
                }
                // Runs on the dialog path as well; no label was shown there, so only the restore
                // of the centre texts has any visible effect.
                FunForInvisibleState();
                break;

            case R.id.timeoutLay:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(context)) {
                        TimeOutMethod();
                    } else {
                        dialogPermissionFun();
                    }
                } else {
                    TimeOutMethod();
                }
                FunForInvisibleState();
                break;

            case R.id.rotationLay:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(context)) {
                        roatateionMethod();
                    } else {
                        dialogPermissionFun();
                    }
                } else {
                    roatateionMethod();
                }
                FunForInvisibleState();
                break;

            case R.id.settingLay:
                // When an interstitial is ready, the user goes through InterstitialAdsActivity
                // with return code 2. Otherwise the user goes straight to Setting. Both paths
                // finish this screen.
                if (Utils.interstitialAd != null && Utils.interstitialAd.isLoaded()) {
                    Intent intent = new Intent(context, InterstitialAdsActivity.class);
                    intent.putExtra(Utils.SaveStateOfReturnActivity, 2);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();

                } else {
                    startActivity(new Intent(MainActivity.this, Setting.class));
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Re-reads every system state each time the screen comes to the front, including on return
     * from the write-settings screen, so the icons and cursors match what the system reports.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Wi-Fi counts as on only when its network is connected; an enabled but unconnected Wi-Fi
        // shows as off and sets wi to 1.
        final NetworkInfo wifistatus = Utils.WifiStatus(context);

        //get Wifi state
        if (wifistatus.isConnected()) {
            wi = 0;
            wifiImg.setBackgroundResource(R.drawable.wifi_on);
        } else {
            wifiImg.setBackgroundResource(R.drawable.wifi_off);
            wi = 1;
        }

        //get Bluetooth state
        bluetoothStatus = Utils.BluetoothStatus();

        // When Utils.BluetoothStatus returns null, a toast is shown and blu keeps its previous
        // value.
        if (bluetoothStatus == null) {
            Toast.makeText(context, getString(R.string.bluetoothisnotexit), Toast.LENGTH_LONG).show();
        } else {
            if (bluetoothStatus.isEnabled()) {
                blu = 0;
                blueImg.setBackgroundResource(R.drawable.bluetooth_on);
            } else {
                blu = 1;
                blueImg.setBackgroundResource(R.drawable.bluetooth_off);
            }
        }

        //Get brightness  state
        int autoStatus = Utils.AutoBrightnessCheck(context);

        // An auto status of 1 selects the auto icon. Otherwise the manual value is bucketed: up to
        // 35 is low, 36 to 133 is medium and above 133 is full, matching the 35, 133 and 255 that
        // brightnessMethod writes. For example, 100 selects medium and sets brig to 30.
        if (autoStatus == 1) {
            brightnessImg.setBackgroundResource(R.drawable.brightness_auto);
            brig = 10;
        } else {
            int brightStatus = Utils.brightneStatus(context);
            if (brightStatus <= 35) {
                brightnessImg.setBackgroundResource(R.drawable.brightness_10);
                brig = 20;
            } else if (brightStatus > 35 && brightStatus <= 133) {
                brightnessImg.setBackgroundResource(R.drawable.brightness_half);
                brig = 30;
            } else if (brightStatus > 133) {
                brightnessImg.setBackgroundResource(R.drawable.brightness_full);
                brig = 90;
            }
        }

        //Get timeout
        int timeoutValue = Utils.timeOutvalue(context);

        // Only exact timeouts of 5, 10, 15, 30, 60 and 300 s get an icon and a cursor. Integer
        // division makes 90 000 ms give 90 s and timeVal 1, so it shows as 1 min. A 120 s timeout
        // gives timeVal 2, which leaves tim and the icon unchanged.
        timeStatus = timeoutValue / 1000;
        if (timeStatus < 60) {
            if (timeStatus == 5) {
                timeImg.setBackgroundResource(R.drawable.timeout_5sec);
                tim = 2;
            } else if (timeStatus == 10) {
                timeImg.setBackgroundResource(R.drawable.timeout_10sec);
                tim = 3;
            } else if (timeStatus == 15) {
                timeImg.setBackgroundResource(R.drawable.timeout_15sec);
                tim = 4;
            } else if (timeStatus == 30) {
                timeImg.setBackgroundResource(R.drawable.timeout_30sec);
                tim = 5;
            }
        } else if (timeStatus >= 60) {
            int timeVal = timeStatus / 60;
            if (timeVal == 1) {
                timeImg.setBackgroundResource(R.drawable.timeout_1min);
                tim = 6;
            } else if (timeVal == 5) {
                timeImg.setBackgroundResource(R.drawable.timeout_5min);
                tim = 1;
            }
        }

        //get Rotation State
        int rotationStatus = Utils.rotationstatus(context);
        // A status of 1 is treated as auto-rotation on.
        if (rotationStatus == 1) {
            rotationImg.setBackgroundResource(R.drawable.img_rotation_on);
            rotat = 0;
        } else {
            rotationImg.setBackgroundResource(R.drawable.rotation_off);
            rotat = 1;
        }
    }

    @Override
    protected void onDestroy() {
        // Registered in onCreate, so released here.
        unregisterReceiver(batteryInfoReceiver);
        super.onDestroy();
    }

    /**
     * ACTION_BATTERY_CHANGED is sticky, so this runs once as soon as it is registered and again on
     * every battery change. Each run updates level, the centre mode and the estimate shown in the
     * hour and minute views.
     */
    public BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
        private float voltage;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast overwrites level, which colorRingSweep reads from its own thread.
            level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius (305 gives 30.5), and
            // EXTRA_VOLTAGE is in millivolts (4213 gives 4.213, formatted as "4.21").
            float temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            float finaltemperature = temperature / 10.0f;
            voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            float finalvoltage = voltage / 1000;
            DecimalFormat df = new DecimalFormat("##.##");
            final String volts = df.format(finalvoltage);
            // Defaults to -1 when the extra is missing. Only AC and USB count as charging; any
            // other value, including -1, takes the discharge branch.
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            try {
                boolean isCharging = plugged == BatteryManager.BATTERY_PLUGGED_AC
                        || plugged == BatteryManager.BATTERY_PLUGGED_USB;


                if (isCharging) {
                    // Clearing the disconnect latch lets the next unplug post its centre switch
                    // again.
                    OnDisconnectState = 0;

                    checkCharge = 1;
                    if (OnConnectState == 0) {
                        // After a 1 s delay the percentage is hidden and the pulsing boost button
                        // and its prompt appear.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                taptoBoostTxt.setVisibility(View.VISIBLE);
                                chagerconnecttoBoostTxt.setVisibility(View.INVISIBLE);
                                RippleImage.startAnimation(pulse);
                                RippleImage.setClickable(true);
                                RippleImage.setVisibility(View.VISIBLE);
                                PercentageTxt.setVisibility(View.INVISIBLE);
                                PercentageSignTxt.setVisibility(View.INVISIBLE);

                            }
                        }, 1000);
                        OnConnectState = 1;
                    }

                    // Charging estimate at 1.5 minutes per missing percent. Level 40 gives 60 ×
                    // 1.5 = 90 minutes, shown as 1 h 30 min. Level 60 gives exactly 60 minutes,
                    // shown as 1 h with the minute views hidden. At level 100 only the full notice
                    // shows.
                    time.setText(R.string.chargetime);
                    if (level <= 99) {
                        batterFullTxt.setVisibility(View.INVISIBLE);
                        time.setVisibility(View.VISIBLE);

                        btime = 1.5;
                        timecharg = 100 - level;
                        double tremainTime = (timecharg) * (btime);
                        // "%.0f" rounds to a whole number and Locale.US keeps ASCII digits, so
                        // Integer.parseInt can read the text. Level 99 gives 1.5, which formats as
                        // "2".
                        String remainTime = String.format(Locale.US, "%.0f", tremainTime);
                        int rTime = Integer.parseInt(remainTime);
                        if (rTime >= 60) {
                            int hr = rTime / 60;
                            RemainingHours.setText("" + hr);
                            RemainingHours.setVisibility(View.VISIBLE);
                            RemainingHours2.setVisibility(View.VISIBLE);
                            int mins = rTime % 60;
                            if (mins > 0) {
                                RemainingMintues.setText("" + mins);
                                RemainingMintues.setVisibility(View.VISIBLE);
                                RemainingMintues2.setVisibility(View.VISIBLE);
                            } else {
                                RemainingMintues.setVisibility(View.INVISIBLE);
                                RemainingMintues2.setVisibility(View.INVISIBLE);
                            }

                        } else {
                            RemainingMintues.setText(remainTime);
                            RemainingMintues.setVisibility(View.VISIBLE);
                            RemainingMintues2.setVisibility(View.VISIBLE);
                            RemainingHours.setVisibility(View.INVISIBLE);
                            RemainingHours2.setVisibility(View.INVISIBLE);
                        }
                    } else {

                        batterFullTxt.setVisibility(View.VISIBLE);
                        RemainingHours.setVisibility(View.INVISIBLE);
                        RemainingMintues.setVisibility(View.INVISIBLE);
                        RemainingHours2.setVisibility(View.INVISIBLE);
                        RemainingMintues2.setVisibility(View.INVISIBLE);
                        time.setVisibility(View.INVISIBLE);
                    }
                } else {


                    // Discharging: the run-time estimate starts from a per-level base in minutes,
                    // then each active feature adds or subtracts an amount that depends on the
                    // level band.
                    checkCharge = 2;
                    OnConnectState = 0;
                    if (OnDisconnectState == 0) {
                        // After a 1 s delay the boost button stops pulsing, can no longer be
                        // clicked and is hidden, and the percentage returns.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                taptoBoostTxt.setVisibility(View.GONE);
                                chagerconnecttoBoostTxt.setVisibility(View.VISIBLE);
                                RippleImage.clearAnimation();
                                RippleImage.setClickable(false);
                                RippleImage.setVisibility(View.INVISIBLE);
                                PercentageTxt.setVisibility(View.VISIBLE);
                                PercentageSignTxt.setVisibility(View.VISIBLE);
                            }
                        }, 1000);
                        OnDisconnectState = 1;
                    }


                    batterFullTxt.setVisibility(View.INVISIBLE);
                    time.setVisibility(View.VISIBLE);
                    time.setText(R.string.TimeRemaining);

                    minutesPerHour = 60;
                    // Base minutes are level × 14 above 20, with smaller factors lower down. Level
                    // 50 gives 700, 18 gives 118.8, 12 gives 84, 8 gives 30.4 and 4 gives 12.
                    bat = level * 14;

                    if (level <= 15 && level > 10) {
                        bat = level * 7;
                    } else if (level <= 20 && level > 15) {
                        bat = level * 6.6;
                    } else if (level <= 10 && level > 5) {
                        bat = level * 3.8;

                    } else if (level <= 5) {
                        bat = level * 3;
                    }

                    // Each block below uses the same bands: 6 to 10, 5 or less, 11 to 20, and
                    // above 20 as the else case. Automatic brightness adds minutes; most other
                    // active features subtract them.
                    if (Utils.AutoBrightnessCheck(context) == 1) {
                        if (level <= 10 && level > 5) {
                            bat = bat + 2.5;

                        } else if (level <= 5) {
                            bat = bat + 10;

                        } else if (level <= 20 && level > 10) {
                            bat = bat + 50;
                        } else {
                            bat = bat + 90;
                        }
                    }

                    if (Utils.WifiStatus(context).isConnected()) {
                        if (level <= 10 && level > 5) {
                            bat = bat - (3.5);
                        } else if (level <= 5) {
                            bat = bat - (.5);
                        } else if (level <= 20 && level > 10) {
                            bat = bat - (4);
                        } else {
                            bat = bat - (50);
                        }
                    }

                    BluetoothAdapter adapter = Utils.BluetoothStatus();
                    if (adapter != null && adapter.isEnabled()) {
                        if (level <= 10 && level > 5) {
                            bat = bat - (2.5);
                        } else if (level <= 5) {

                            bat = bat - (.5);
                        } else if (level <= 20 && level > 10) {
                            bat = bat - (10);
                        } else {

                            bat = bat - (30);
                        }
                    }

                    if (Utils.GPSStatus(context).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        if (level <= 10 && level > 5) {
                            bat = bat - (3.5);
                        } else if (level <= 5) {
                            bat = bat - (.5);
                        } else if (level <= 20 && level > 10) {
                            bat = bat - (22);
                        } else {
                            bat = bat - (107);
                        }
                    }

                    // Unlike the other blocks, this one has no case for levels of 5 or less, so
                    // mobile data changes nothing there.
                    if (Utils.isMobileDataEnable(context)) {
                        if (level <= 10 && level > 5) {
                            bat = bat - (2.5);

                        } else if (level > 5) {
                            if (level <= 20 && level > 10) {
                                bat = bat - (32);

                            } else {
                                bat = bat - (90);
                            }
                        }
                    }

                    // Airplane mode subtracts in the low bands but adds 150 minutes above level
                    // 20.
                    if (Utils.AirPlaneModeStatus(context)) {
                        if (level <= 10 && level > 5) {
                            bat = bat - (2.5);

                        } else if (level <= 5) {
                            bat = bat - (.5);

                        } else if (level <= 20 && level > 10) {
                            bat = bat - (4);

                        } else {
                            bat = bat + (150);

                        }
                    }

                    if ((Utils.SoundModeStatus(context).getRingerMode()) == AudioManager.RINGER_MODE_NORMAL) {

                        if (level <= 10 && level > 5) {
                            bat = bat - (2);
                        } else if (level <= 5) {
                            bat = bat - (.5);
                        } else if (level <= 20 && level > 10) {
                            bat = bat - (12);
                        } else {
                            bat = bat - (37);
                        }
                    }

                    // Level 20 itself takes this branch, not the next one. Above it the Utils
                    // timedrain and heavyapp values are subtracted once; from 10 to 19 the Utils
                    // counters are subtracted at double weight.
                    if (level >= 20) {
                        bat = bat - Utils.timedrain;
                        bat = bat - Utils.heavyapp;
                    }


                    if (level >= 10 && level < 20) {

                        bat = bat - Utils.counter * 2;
                        bat = bat - Utils.heavyappcounter * 2;
                    }

                    // Converts to hours with two decimals. For example, 700 / 60 gives "11.67".
                    // value[0] is read as hours; value[1] is hundredths of an hour, so 67 gives 40
                    // minutes.
                    double hours = bat / minutesPerHour;

                    // Locale.US makes the decimal separator a point, which is the character that
                    // Utils.splitAtPoint splits on.
                    String hoursText = String.format(Locale.US, "%.2f", hours);

                    String value[] = Utils.splitAtPoint(hoursText);

                    String Hour = null, Min = null;
                    try {


                        if (value.length > 1) {

                            Hour = value[0];
                            // The fraction is read as an integer, so its leading zero matters: 663
                            // minutes gives "11.05", and 05 × 0.6 rounds to 3, shown as 11 h 3
                            // min.
                            minutes = Math.round(Integer.parseInt(value[1]) * 0.6f);
                            Min = "" + minutes;

                        } else {
                            Hour = value[0];
                            Min = "00";
                        }
                    } catch (NumberFormatException n) {

                        n.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int h = Integer.parseInt(Hour);

                    // Makes the hour views visible when at least one whole hour remains.
                    if (h > 0) {

                        RemainingHours.setVisibility(View.VISIBLE);
                        RemainingHours2.setVisibility(View.VISIBLE);
                    }
                    try {
                        // Hundredths of an hour give at most 59 minutes, so nothing carries into
                        // the hours.
                        RemainingHours.setText("" + Hour);
                        // The minute views are made visible only for a non-zero minute count.
                        if (minutes != 0) {
                            RemainingMintues.setVisibility(View.VISIBLE);
                            RemainingMintues2.setVisibility(View.VISIBLE);
                        }
                        RemainingMintues.setText("" + Min);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * After 2.5 s, hides the toggle label and restores the centre text that suits the charge state
     * recorded in checkCharge.
     */
    public void FunForInvisibleState() {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ToggleStateLay.setVisibility(View.INVISIBLE);
                ToggleStateLay.clearAnimation();
                // While charging only the boost prompt returns, because the boost button takes the
                // centre in place of the percentage.
                if (checkCharge == 1) {
                    taptoBoostTxt.setVisibility(View.VISIBLE);
                } else {
                    PercentageSignTxt.setVisibility(View.VISIBLE);
                    PercentageTxt.setVisibility(View.VISIBLE);
                    chagerconnecttoBoostTxt.setVisibility(View.VISIBLE);
                }
            }
        }, 2500);

    }

    /**
     * Shows the name and state pair in the ring and hides every centre text, so the label never
     * overlaps the percentage or the prompts.
     */
    public void ShowTxtinRing(String name, String state) {
        ToggleStateLay.setVisibility(View.VISIBLE);
        // setAnimation attaches the fade-in so that it runs on the layout's next draw, which the
        // visibility change above triggers.
        ToggleStateLay.setAnimation(fadeInAnim);
        ToggleStateLeftTxt.setText(name);
        ToggleStateRightTxt.setText(state);
        PercentageSignTxt.setVisibility(View.INVISIBLE);
        PercentageTxt.setVisibility(View.INVISIBLE);
        chagerconnecttoBoostTxt.setVisibility(View.INVISIBLE);
        taptoBoostTxt.setVisibility(View.INVISIBLE);


    }

    /**
     * Exits only on a second back press within about 2 s; the first press shows a toast.
     */
    @Override
    public void onBackPressed() {

        checkBack = checkBack + 1;

        if (checkBack == 1) {

            Toast.makeText(getApplicationContext(), getString(R.string.pressagain),
                    Toast.LENGTH_SHORT).show();


        }

        // Each press starts its own thread, which clears the counter after 2 s; a press arriving
        // after that reset counts as a first press again.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    checkBack = 0;

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }).start();

        // The second press clears the counter and lets the default back handling finish the
        // activity.
        if (checkBack == 2) {


            checkBack = 0;
            super.onBackPressed();
        }


    }

    /**
     * Flips auto-rotation through Utils and updates the icon, the ring label and rotat to match.
     */
    public void roatateionMethod() {
        if (rotat == 0) {
            Utils.setAutoOrientationEnabled(false, context);
            rotationImg.setBackgroundResource(R.drawable.rotation_off);
            ShowTxtinRing("Screen rotation :", getString(R.string.off));
            rotat = 1;
        } else {
            Utils.setAutoOrientationEnabled(true, context);
            rotationImg.setBackgroundResource(R.drawable.img_rotation_on);
            ShowTxtinRing("Screen rotation :", getString(R.string.on));
            rotat = 0;
        }
    }

    /**
     * The dialog only sends the user to the write-settings grant screen; the tile that was clicked
     * is not applied again, though onResume re-reads the states when the user comes back.
     */
    public void dialogPermissionFun() {
        AlertDialog.Builder builder=new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.CustomDialog));
        builder.setTitle("Setting Permission")
                .setMessage("You need to enable write setting to use mode")
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        // The "package:" URI opens the grant screen for this app's own package.
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * Cycles auto, low, medium, full, then back to auto. Each manual step first leaves automatic
     * mode when it is on, then passes a system level and a fraction to Utils.setBrightness; the
     * levels 35 and 133 are the same thresholds onResume uses.
     */
    public void brightnessMethod() {

        if (brig == 10) {
            int autoStatus = Utils.AutoBrightnessCheck(context);
            if (autoStatus == 1) {
                Utils.setManualBrightness(context);
            }

            Utils.setBrightness(35, .15f, context);
            brightnessImg.setBackgroundResource(R.drawable.brightness_10);
            ShowTxtinRing("Brightness :", getString(R.string.low));
            brig = 20;
        } else if (brig == 20) {
            int autoStatus = Utils.AutoBrightnessCheck(context);
            if (autoStatus == 1) {
                Utils.setManualBrightness(context);
            }
            Utils.setBrightness(133, .65f, context);
            brightnessImg.setBackgroundResource(R.drawable.brightness_half);
            ShowTxtinRing("Brightness :", getString(R.string.medium));
            brig = 30;
        } else if (brig == 30) {
            int autoStatus = Utils.AutoBrightnessCheck(context);
            if (autoStatus == 1) {
                Utils.setManualBrightness(context);
            }
            Utils.setBrightness(255, .99f, context);
            brightnessImg.setBackgroundResource(R.drawable.brightness_full);
            ShowTxtinRing("Brightness :", getString(R.string.full));
            brig = 90;
        } else if (brig == 90) {
            Utils.setAutoBrightness(context);
            brightnessImg.setBackgroundResource(R.drawable.brightness_auto);
            ShowTxtinRing("Brightness :", getString(R.string.auto));
            brig = 10;
        }
    }

    /**
     * Cycles 5 s, 10 s, 15 s, 30 s, 1 min, 5 min and back to 5 s, writing the value in
     * milliseconds through Utils.timeOut. A tim left at 0, for example after onResume saw a 2 min
     * timeout, takes the else branch and sets 5 s.
     */
    public void TimeOutMethod() {
        if (tim == 1) {
            timeImg.setBackgroundResource(R.drawable.timeout_5sec);
            Utils.timeOut(5000, context);
            ShowTxtinRing("TimeOut :", "5Sec");
            tim = 2;
        } else if (tim == 2) {
            timeImg.setBackgroundResource(R.drawable.timeout_10sec);
            Utils.timeOut(10000, context);
            ShowTxtinRing("TimeOut :", "10Sec");
            tim = 3;
        } else if (tim == 3) {
            timeImg.setBackgroundResource(R.drawable.timeout_15sec);
            Utils.timeOut(15000, context);
            ShowTxtinRing("TimeOut :", "15Sec");
            tim = 4;
        } else if (tim == 4) {
            timeImg.setBackgroundResource(R.drawable.timeout_30sec);
            Utils.timeOut(30000, context);
            ShowTxtinRing("TimeOut :", "30Sec");
            tim = 5;
        } else if (tim == 5) {
            timeImg.setBackgroundResource(R.drawable.timeout_1min);
            Utils.timeOut(60000, context);
            ShowTxtinRing("TimeOut :", "1Min");
            tim = 6;
        } else if (tim == 6) {
            timeImg.setBackgroundResource(R.drawable.timeout_5min);
            Utils.timeOut(300000, context);
            ShowTxtinRing("TimeOut :", "5Mins");
            tim = 1;
        } else {
            timeImg.setBackgroundResource(R.drawable.timeout_5sec);
            Utils.timeOut(5000, context);
            ShowTxtinRing("TimeOut :", "5Sec");
            tim = 2;
        }
    }
}
