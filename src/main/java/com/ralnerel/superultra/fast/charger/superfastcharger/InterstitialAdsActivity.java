package com.ralnerel.superultra.fast.charger.superfastcharger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the shared interstitial and, when it closes, opens MainActivity when val is 1 or Setting
 * when val is 2. With no ad loaded, it opens the same screen at once.
 */
public class InterstitialAdsActivity extends Activity {

    Context context;
    private int val;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial_ads);
        context = this;
        Bundle extras = getIntent().getExtras();
        // The starting intent must carry extras; a missing key gives 0, which matches neither
        // route.
        val = extras.getInt(Utils.SaveStateOfReturnActivity);

        try {
            if (Utils.interstitialAd != null && Utils.interstitialAd.isLoaded()) {
                Utils.interstitialAd.show();
                // The listener is set only when the ad was loaded.
                Utils.interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                        if (val == 1) {
                            startActivity(new Intent(InterstitialAdsActivity.this, MainActivity.class));
                            finish();
                        } else if (val == 2) {
                            startActivity(new Intent(InterstitialAdsActivity.this, Setting.class));
                            finish();
                        }

                    }
                });

            } else if (val == 1 || val == 2) {
                startActivity(new Intent(this, val == 1 ? MainActivity.class : Setting.class));
                finish();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
