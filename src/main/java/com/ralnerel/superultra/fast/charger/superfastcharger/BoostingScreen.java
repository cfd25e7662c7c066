/*
 * Runs a timed boost animation sequence and, partway through, stops background processes and
 * changes device settings. onCreate binds the views and loads the animations and ads, then queues
 * every step on one Handler. Each step has a fixed delay counted from onCreate, so steps run in
 * order of delay, not in the order they are posted. A worker thread counts the percentage from 0
 * to 100 while the boosting text blinks, and the tick flip is chained through the animation
 * listener callbacks. onDestroy clears the queue, and the interstitial is shown at the end only if
 * it loaded.
 */
package com.ralnerel.superultra.fast.charger.superfastcharger;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

/**
 * Also serves as the listener for animation1 and animation2, so the end of each half can drive the
 * two-stage tick flip.
 */
public class BoostingScreen extends Activity implements Animation.AnimationListener {

    private InterstitialAd InterstilAds;
    Context context;
    private ProgressBar progressBar;
    private ImageView BoostingImg, BatteryImg, TickImg, RingImg;
    private TextView BoostingTxt, percentageText, percentageSignText, BoostingTitleTxt, tipTxt;
    private Button doneBtn;
    private Animation rotationAnim, fadeinn, fadeOut, heatBeatAnim, growFromMiddle, shrinktoMiddle, blinkAnim, fadeOutfast;
    private AdView adview;
    private InterstitialAd interstitialAd;
    private float scalingValue;
    Animation moveLogo;
    private Animation animation1 = null;
    private Animation animation2 = null;
    private RelativeLayout TickLay;
    Handler handler = new Handler();
    /**
     * Toggled each time the from_middle half of the flip ends; both image-swap branches in
     * onAnimationEnd use the same tick drawable.
     */
    boolean isBackOfCardShowing = true;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        setContentView(R.layout.activity_boosting_screen);

        BoostingImg = (ImageView) findViewById(R.id.boostingImg);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        BatteryImg = (ImageView) findViewById(R.id.batteryImg);
        TickImg = (ImageView) findViewById(R.id.tickImg);
        RingImg = (ImageView) findViewById(R.id.ringImg);
        BoostingTxt = (TextView) findViewById(R.id.boostingTxt);
        percentageSignText = (TextView) findViewById(R.id.percentageSignText);
        percentageText = (TextView) findViewById(R.id.percentageText);
        BoostingTitleTxt = (TextView) findViewById(R.id.boostingTxtTit);
        tipTxt = (TextView) findViewById(R.id.tipTxt);
        TickLay = (RelativeLayout) findViewById(R.id.TickLay);
        doneBtn = (Button) findViewById(R.id.doneBtn);


          /*******interstitial ads code*********/
        if (Utils.interstitialAd != null) {
            // Utils.forInterstitialshow is called only when the shared interstitial exists but has
            // not loaded yet; a loaded or null shared ad is left alone.
            if (!Utils.interstitialAd.isLoaded()) {
                InterstilAds = Utils.forInterstitialshow(context);
            }
        }


        BoostingTxt.setTypeface(AppAnaylatics.RobotoLight);
        percentageSignText.setTypeface(AppAnaylatics.RobotoLight);
        percentageText.setTypeface(AppAnaylatics.RobotoLight);
        BoostingTitleTxt.setTypeface(AppAnaylatics.RobotoLight);
        tipTxt.setTypeface(AppAnaylatics.RobotoLight);

        doneBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        rotationAnim = AnimationUtils.loadAnimation(context, R.anim.rotate);
        fadeinn = AnimationUtils.loadAnimation(context, R.anim.fade_in2);
        fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out2);
        fadeOutfast = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        blinkAnim = AnimationUtils.loadAnimation(context, R.anim.blink);
        heatBeatAnim = AnimationUtils.loadAnimation(context, R.anim.heart_beat2);
        shrinktoMiddle = AnimationUtils.loadAnimation(context, R.anim.shrink_to_middle);
        growFromMiddle = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);


        /****** animations for Tick img ********/

        animation1 = AnimationUtils.loadAnimation(this, R.anim.to_middle);
        // Both flip halves report to onAnimationEnd, which starts animation2 once animation1
        // finishes.
        animation1.setAnimationListener(this);

        animation2 = AnimationUtils.loadAnimation(this, R.anim.from_middle);
        animation2.setAnimationListener(this);

        /******adds  banner loading code******/
        adview = (AdView) findViewById(R.id.banner_ad);
        // The banner is set visible only when an ad has loaded.
        adview.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {

                adview.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }

        });
        adview.loadAd(new AdRequest.Builder().build());
        /******adds interestial ad loading code******/
        interstitialAd = new InterstitialAd(this);
        // This screen's own interstitial, separate from Utils.interstitialAd, starts loading now
        // and gets until the 26500 ms step to be ready.
        interstitialAd.setAdUnitId(getString(R.string.interserial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());


        /**** ticklay moving up code ****/

        scalingValue = -120.0f;

        float pixel;
        pixel = Utils.convertDpToPixel(scalingValue, context);
        // Moves TickLay up by the pixel equivalent of 120 dp over 1500 ms; a negative toYDelta
        // means upward, and fill-after keeps the layout at the raised position instead of snapping
        // back.
        moveLogo = new TranslateAnimation(0, 0, 0, pixel);
        moveLogo.setDuration(1500);
        moveLogo.setFillAfter(true);


        // Delays are measured from onCreate, not from the previous step: the progress bar fades at
        // 2700 ms, the boosting image appears at 3000, the battery and text at 4200, and the
        // counter starts at 5400.
        handler.postDelayed(new Runnable() {
            public void run() {
                progressBar.setVisibility(View.INVISIBLE);
                progressBar.startAnimation(fadeOut);
            }
        }, 2700);

        handler.postDelayed(new Runnable() {

            public void run() {
                BoostingImg.setAnimation(rotationAnim);
                BoostingImg.setVisibility(View.VISIBLE);
                BoostingImg.startAnimation(fadeinn);


            }
        }, 3000);


        handler.postDelayed(new Runnable() {

            public void run() {
                BoostingImg.clearAnimation();
                BoostingImg.setAnimation(rotationAnim);
                BatteryImg.setVisibility(View.VISIBLE);
                BatteryImg.startAnimation(heatBeatAnim);
                BoostingTxt.setVisibility(View.VISIBLE);
                BoostingTxt.startAnimation(fadeinn);

            }
        }, 4200);


        handler.postDelayed(new Runnable() {

            public void run() {
                BoostingTxt.startAnimation(blinkAnim);

                // The count runs on its own thread so its 100 ms sleeps don't block the UI thread;
                // 101 steps take about 10.1 s, ending near 15500 ms, just before the 15700 ms step
                // hides the numbers.
                new Thread(percentageCounter).start();
            }
        }, 5400);


        handler.postDelayed(new Runnable() {

            public void run() {
                BoostingTxt.clearAnimation();
                BoostingImg.clearAnimation();
                // Visibility is set before each fadeOut starts, so each view stays hidden once its
                // fade ends.
                percentageText.setVisibility(View.INVISIBLE);
                percentageSignText.setVisibility(View.INVISIBLE);
                BoostingTxt.setVisibility(View.INVISIBLE);

                percentageText.startAnimation(fadeOut);
                percentageSignText.startAnimation(fadeOut);
                BoostingTxt.startAnimation(fadeOut);

                // Runs on the UI thread, right after the counter has been hidden.
                BoostingFunction();

            }
        }, 15700);


        handler.postDelayed(new Runnable() {

            public void run() {
                BatteryImg.clearAnimation();
                BatteryImg.startAnimation(fadeOut);
                BatteryImg.setVisibility(View.INVISIBLE);
            }
        }, 16200);

        handler.postDelayed(new Runnable() {

            public void run() {
                BoostingImg.startAnimation(shrinktoMiddle);
            }
        }, 16900);


        handler.postDelayed(new Runnable() {

            public void run() {
                TickImg.setVisibility(View.VISIBLE);
                RingImg.setVisibility(View.VISIBLE);
                RingImg.startAnimation(growFromMiddle);
                TickImg.startAnimation(growFromMiddle);

            }
        }, 18000);

        // Posted after the 18000 ms step but due earlier, so it still runs first and removes the
        // shrunk boosting image before the tick and ring grow in.
        handler.postDelayed(new Runnable() {

            public void run() {
                BoostingImg.clearAnimation();
                BoostingImg.setVisibility(View.INVISIBLE);


            }
        }, 17900);

        handler.postDelayed(new Runnable() {

            public void run() {
                // Starts the first flip half; onAnimationEnd starts the second.
                TickImg.setAnimation(animation1);
                TickImg.startAnimation(animation1);

            }
        }, 19500);

        handler.postDelayed(new Runnable() {

            public void run() {

                // moveLogo was built in onCreate, so TickLay rises 1500 ms after the tick flip
                // began at 19500 ms.
                TickLay.startAnimation(moveLogo);
            }
        }, 21500);


        handler.postDelayed(new Runnable() {

            public void run() {

                // fadeinn is reloaded before each of the last three fades, so each view gets a new
                // Animation instance instead of the one used earlier.
                fadeinn = AnimationUtils.loadAnimation(context, R.anim.fade_in2);
                BoostingTitleTxt.setVisibility(View.VISIBLE);
                BoostingTitleTxt.startAnimation(fadeinn);
            }
        }, 23000);


        handler.postDelayed(new Runnable() {

            public void run() {

                fadeinn = AnimationUtils.loadAnimation(context, R.anim.fade_in2);
                tipTxt.setVisibility(View.VISIBLE);
                tipTxt.startAnimation(fadeinn);

            }
        }, 24500);

        handler.postDelayed(new Runnable() {

            public void run() {


                fadeinn = AnimationUtils.loadAnimation(context, R.anim.fade_in2);
                doneBtn.setVisibility(View.VISIBLE);
                doneBtn.startAnimation(fadeinn);


            }
        }, 26000);


        handler.postDelayed(new Runnable() {

            public void run() {
                // Shown only if this screen's interstitial has finished loading by 26500 ms;
                // otherwise the step does nothing and nothing retries.
                if (interstitialAd != null) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
            }
        }, 26500);

    }

    @Override
    protected void onDestroy() {
        // Leaving early drops the steps still queued, so no step runs and no ad shows later.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Posts each value from 0 to 100 to the UI thread, because views must not be touched from the
     * worker thread; finalI copies the loop counter because the inner Runnable needs an
     * effectively final value.
     */
    Runnable percentageCounter = new Runnable() {

        @Override
        public void run() {
            for (int i = 0; i <= 100; i++) {
                final int finalI = i;
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        percentageText.setText("" + finalI);
                        percentageSignText.setText("%");
                    }
                });
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {

                    // An interrupt is only printed, and the loop goes on with the next value.
                    e.printStackTrace();
                }
            }
        }
    };


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only animation1 and animation2 use this listener, so the else branch runs when
        // from_middle ends.
        if (animation == animation1) {
            if (isBackOfCardShowing) {
                TickImg.setImageResource(R.drawable.tick);
            } else {
                TickImg.setImageResource(R.drawable.tick);
            }
            // Clears the finished to_middle half before from_middle is attached and started on the
            // tick.
            TickImg.clearAnimation();
            TickImg.setAnimation(animation2);
            TickImg.startAnimation(animation2);
        } else {
            isBackOfCardShowing = !isBackOfCardShowing;
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Asks ActivityManager for the running app processes and calls killBackgroundProcesses on each
     * by name, then turns off sync and Bluetooth, sets auto brightness and switches to silent mode
     * through Utils. It is called from the 15700 ms step.
     */
    public void BoostingFunction() {
        try {
            ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningAppProcessInfo> proccess = activityMgr.getRunningAppProcesses();
            // getRunningAppProcesses can return null, and in that case the kill loop is skipped
            // but the settings changes still run.
            if (proccess != null) {

                for (int i = 0; i < proccess.size(); i++) {

                    activityMgr.killBackgroundProcesses(proccess.get(i).processName);
                }
            }


            Utils.syncOnOff(false);

            Utils.bluetoothOff();

            Utils.setAutoBrightness(context);

            Utils.silent(context);

        } catch (Exception e) {
            // An exception from any step skips the steps after it; it is printed, and the
            // animation sequence goes on.
            e.printStackTrace();
        }
    }

}
