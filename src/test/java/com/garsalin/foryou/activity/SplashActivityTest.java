/*
 * Checks two ways the splash screen hands over to HomeActivity and finishes itself: a normal start
 * with no ad, and a pause and resume before the ad answers.
 */
package com.garsalin.foryou.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Starts the splash as the launcher would, with MAIN and the LAUNCHER category.
     */
    private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    @Test
    public void noAdOpensHomeAndClosesSplash() {
        // After a full setup with no ad shown, home must already be started.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, LAUNCHER).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingAndComingBackBeforeTheAdAnswersGoesHome() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, LAUNCHER).create().start().resume();
        // Right after the first resume nothing has been started, because the splash is still
        // waiting.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // A pause followed by a resume must send it home and finish it.
        splash.pause().resume();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }
}
