/*
 * Shows a privacy-policy page in a WebView with JavaScript and automatic image loading on, plus a
 * banner ad placed in ad_container. The ad SDK is initialized before the banner is built and
 * loaded, and the banner is destroyed in onDestroy. Back and the Up arrow both finish with a
 * custom exit animation.
 */
package com.garsalin.foryou.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.garsalin.foryou.R;

public class PrivacyPolicyActivity extends AppCompatActivity {
    WebView wvPrivacypolicy;
    /**
     * Created in onCreate and released in onDestroy, which relies on onCreate having reached the
     * ad setup.
     */
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AudienceNetworkAds.initialize(this);
        // The banner's placement id comes from the R.string.banner resource.
        adView = new AdView(this, getResources().getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.ad_container);
        adContainer.addView(adView);
        adView.loadAd();

        this.wvPrivacypolicy = findViewById(R.id.wvPrivacypolicy);
        this.wvPrivacypolicy.getSettings().setLoadsImagesAutomatically(true);
        this.wvPrivacypolicy.getSettings().setJavaScriptEnabled(true);
        this.wvPrivacypolicy.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.wvPrivacypolicy.loadUrl("https://privacy-policy.example/p/privacy-policy.html");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the Up arrow enabled in onCreate. Up is routed through
        // onBackPressed so it plays the same exit animation.
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Called right after finish so the custom exit animation replaces the default one for this
        // close.
        overridePendingTransition(R.anim.left_to_right_bacfaceout, R.anim.left_to_right_backfacein);
    }
}
