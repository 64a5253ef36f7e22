/*
 * Checks the two plain information screens on their own, without the API server: the about text
 * and its Up arrow, then the privacy screen's banner slot, loaded page and Back.
 */
package com.garsalin.foryou.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.garsalin.foryou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void aboutUsShowsNameAndVersionAndUpClosesIt() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // App name and version name joined by a line break, as AboutUsActivity builds them.
        assertEquals("For You\nVersion 1.0", ((TextView) about.findViewById(R.id.tvAboutUs)).getText().toString());
        // clickMenuItem must be handled, meaning onOptionsItemSelected returns true, and it must
        // finish the activity.
        assertTrue(shadowOf(about).clickMenuItem(android.R.id.home));
        assertTrue(about.isFinishing());
    }

    @Test
    public void privacyPolicyShowsTheBannerStandInAndLoadsThePolicyThenBackClosesIt() {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        LinearLayout ads = policy.findViewById(R.id.ad_container);
        // The first child of ad_container must be an AdView, kept hidden.
        assertTrue(ads.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, ads.getChildAt(0).getVisibility());
        WebView page = policy.findViewById(R.id.wvPrivacypolicy);
        // getLastLoadedUrl gives the address the WebView was last asked to load.
        assertEquals("https://privacy-policy.example/p/privacy-policy.html", shadowOf(page).getLastLoadedUrl());
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
    }
}
