package com.garsalin.foryou.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.garsalin.foryou.R;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity {
    private static final int WAIT_TIME = 7766;
    private InterstitialAd interstitial;
    private Timer waitTimer;
    private boolean interstitialCanceled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AudienceNetworkAds.initialize(this);
        this.interstitial = new InterstitialAd(this, getResources().getString(R.string.interstitial));
        this.interstitial.loadAd();
        // If the ad fails to load, the user moves on at once. If it loads while the splash waits,
        // the timeout is stopped and the ad is shown.
        this.interstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                SplashActivity.this.startMainActivity();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Once the wait has lapsed or the splash was left, the ad is not shown here:
                // onResume shows it if the splash comes back. Otherwise cancelling first keeps the
                // timeout from opening the home screen over the ad.
                if (SplashActivity.this.interstitialCanceled) {
                    return;
                }
                SplashActivity.this.waitTimer.cancel();
                SplashActivity.this.interstitial.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }
        });
        // Move on to the home screen if no ad has been shown in time
        this.waitTimer = new Timer();
        // The TimerTask runs on the Timer's own thread, so navigation is posted back to the UI
        // thread. It fires after WAIT_TIME ms, about 7.8 s.
        this.waitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                SplashActivity.this.interstitialCanceled = true;
                SplashActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SplashActivity.this.startMainActivity();
                    }
                });
            }
        }, WAIT_TIME);
    }

    /**
     * Leaving the splash stops the countdown and marks it cancelled, so onResume goes straight
     * home instead of waiting again.
     */
    @Override
    public void onPause() {
        this.waitTimer.cancel();
        this.interstitialCanceled = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return, a loaded ad is shown. Otherwise, once the wait has lapsed or been
        // interrupted, the user goes home.
        if (this.interstitial.isAdLoaded()) {
            this.interstitial.show();
        } else if (this.interstitialCanceled) {
            startMainActivity();
        }
    }

    @Override
    protected void onDestroy() {
        this.interstitial.destroy();
        super.onDestroy();
    }

    /**
     * finish() removes the splash, so Back from HomeActivity does not return here.
     */
    private void startMainActivity() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
