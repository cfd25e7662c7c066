/*
 * Shows a splash screen that plays a timed sequence of animations and then opens the next screen.
 * onCreate binds the views, gets an InterstitialAd from Utils, and queues seven delayed steps on
 * one Handler. Every delay counts from onCreate, not from the step before: the rocket rises at 500
 * ms and switches animation at 2000, the ring fades in at 2500 and rotates at 3500, the title
 * fades in at 3800, the subtitle rises at 4500, and at 6500 the screen moves on. onDestroy clears
 * whatever is still queued.
 */
package com.ralnerel.superultra.fast.charger.superfastcharger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

public class Splash extends Activity {
    Context context;

    /**
     * A Handler built with no Looper binds to the thread creating the activity, the main thread,
     * so the posted steps may safely touch views.
     */
    Handler handler = new Handler();
    private TextView titleTxt, splashSub;
    private ImageView rocket, splashRing;
    private InterstitialAd InterstilAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is kept as a Context field so the anonymous Runnables can load animations
        // and build intents.
        context=this;
        // Full screen activity
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        rocket=(ImageView) findViewById(R.id.SplashRocket);
        splashRing=(ImageView) findViewById(R.id.ringImg);
        titleTxt=(TextView) findViewById(R.id.splashTitle);
        splashSub=(TextView) findViewById(R.id.splashSub);
        // The ad is only checked once, at the 6500 ms step.
        InterstilAds= Utils.forInterstitialshow(context);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation botoomUp = AnimationUtils.loadAnimation(context, R.anim.bottomtop);
                rocket.setVisibility(View.VISIBLE);
                rocket.startAnimation(botoomUp);
            }
        }, 500);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation botoomUpRepeat = AnimationUtils.loadAnimation(context, R.anim.fromitspostoup_rpeat);
                // startAnimation replaces whatever animation the rocket is running, so the rise
                // gets 1500 ms before this repeating one takes over.
                rocket.startAnimation(botoomUpRepeat);
            }
        }, 2000);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation fade = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                splashRing.setVisibility(View.VISIBLE);
                splashRing.startAnimation(fade);
            }
        }, 2500);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation rotateAnim = AnimationUtils.loadAnimation(context, R.anim.rotate);
                // Starting 1000 ms after the fade, this rotation replaces it on the same ring.
                splashRing.startAnimation(rotateAnim);
            }
        }, 3500);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation fade = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                titleTxt.setVisibility(View.VISIBLE);
                titleTxt.startAnimation(fade);
            }
        }, 3800);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reuses the rocket's bottom-up animation for the subtitle.
                Animation bottomToPos = AnimationUtils.loadAnimation(context, R.anim.bottomtop);
                splashSub.setVisibility(View.VISIBLE);
                splashSub.startAnimation(bottomToPos);

            }
        }, 4500);

        // After the animations, go to the interstitial screen if an ad is ready, otherwise to the main screen
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // There is no waiting here: if the ad is not loaded at this moment, MainActivity
                // opens instead.
                if (InterstilAds.isLoaded()) {
                    Intent intent = new Intent(context, InterstitialAdsActivity.class);
                    intent.putExtra(Utils.SaveStateOfReturnActivity, 1);
                    startActivity(intent);
                    // The fade must be set right after startActivity to apply to this transition.
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    // Finishing removes the splash from the back stack, so Back does not return to
                    // it.
                    finish();


                } else {
                    Intent intent = new Intent(Splash.this, MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                }
            }
        }, 6500);


    }

    @Override
    protected void onDestroy() {
        // Leaving early drops the steps still queued, so no next screen opens after the user left.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
