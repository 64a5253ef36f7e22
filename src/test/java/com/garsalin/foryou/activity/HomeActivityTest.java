/*
 * Checks the home screen starting from its drawer: the fourteen entries and the starting Popular
 * section, the update check against the server's record, the offline dialog, the entries that open
 * other screens or apps, and the Back sequence. homeOfferedAnUpdate edits ApiServer.appUpdate, and
 * the @After method puts the saved text back so later tests see the original record. Most tests
 * start through home(), which waits for the first grid to fill.
 */
package com.garsalin.foryou.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garsalin.foryou.AppTestBase;
import com.garsalin.foryou.R;
import com.garsalin.foryou.devmaster.DMUtil;
import com.garsalin.foryou.fragment.FavoriteFragment;
import com.garsalin.foryou.fragment.PopularFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTestBase {
    /**
     * The store page prefix. The app's package name is appended to build the expected update,
     * share and exit-dialog addresses.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    /**
     * Set only by homeOfferedAnUpdate. It stays null in the other tests, and then nothing is
     * restored.
     */
    private String appUpdate;

    @Test
    public void homeScreenShowsDrawerWithPopularCheckedAndTitled() throws Exception {
        HomeActivity home = home().get();
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // Checked in order: item i must carry titles[i] and the sizes must match, so adding or
        // moving an entry means editing this array.
        String[] titles = {"Popular", "Favorite", "Attitude", "Dialogue", "Fullscreen", "Funny", "Love",
                "Romantic", "Sad", "Song", "About us", "Privacy policy", "Feedback", "Share app"};
        assertEquals(titles.length, menu.size());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], menu.getItem(i).getTitle().toString());
        }
        // The first entry is checked and its fragment is the one shown at start.
        assertTrue(menu.getItem(0).isChecked());
        assertEquals("Popular", home.getSupportActionBar().getTitle());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof PopularFragment);
    }

    @Test
    public void sameVersionShowsNoUpdateDialogAndSavesPackageName() throws Exception {
        HomeActivity home = home().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Home saves its package name under APPLICATION_PACKAGE_NAME on start. The share test
        // expects a link built from that package.
        assertEquals("com.garsalin.foryou", DMUtil.getSharedPreferences(home, DMUtil.APPLICATION_PACKAGE_NAME));
    }

    /** Home, with the server's update record naming another version than the app's. */
    private HomeActivity homeOfferedAnUpdate() throws InterruptedException {
        appUpdate = ApiServer.appUpdate;
        // Replaces the exact text "version_code": 1. If the record's spacing or number differs,
        // replace changes nothing and no dialog appears.
        ApiServer.appUpdate = appUpdate.replace("\"version_code\": 1", "\"version_code\": 2");
        return home().get();
    }

    @After
    public void restoreUpdateRecord() {
        // Skipped in tests that never touched the record.
        if (appUpdate != null) {
            ApiServer.appUpdate = appUpdate;
        }
    }

    @Test
    public void otherVersionAsksToUpdateAndUpdateOpensStoreAndClosesHome() throws Exception {
        HomeActivity home = homeOfferedAnUpdate();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update available", shadowOf(dialog).getTitle().toString());
        assertEquals("A new version of the app is ready.", shadowOf(dialog).getMessage().toString());
        // The positive button must open this package's store page and finish home.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(STORE + "com.garsalin.foryou", shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(home.isFinishing());
    }

    @Test
    public void updateCancelOnlyDismisses() throws Exception {
        HomeActivity home = homeOfferedAnUpdate();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button only closes the dialog, and home stays open.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void offlineStartShowsConnectivityDialogWithRetry() throws Exception {
        goOffline();
        // Does not use home(), because it would wait for a grid that never fills offline.
        Robolectric.buildActivity(HomeActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection", shadowOf(dialog).getTitle().toString());
        assertEquals("Re-try", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void aboutUsAndPrivacyPolicyOpenTheirScreens() throws Exception {
        HomeActivity home = home().get();
        pick(home, R.id.nav_about_us);
        // getNextStartedActivity removes the intent it returns, so the second pick is checked
        // against its own intent.
        assertEquals(AboutUsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        pick(home, R.id.nav_privacy_policy);
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackOpensMailChooserWithSubject() throws Exception {
        HomeActivity home = home().get();
        pick(home, R.id.nav_feedback);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent sits inside the chooser as EXTRA_INTENT, with a mailto address and the
        // feedback subject.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("Feedback for FCVSFY App", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void shareAppSendsStoreLinkOfSavedPackage() throws Exception {
        HomeActivity home = home().get();
        pick(home, R.id.nav_share_app);
        Intent send = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(STORE + "com.garsalin.foryou", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backClosesDrawerThenReturnsToPopularThenAsksToExit() throws Exception {
        HomeActivity home = home().get();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        // Allows up to 100 frames of 16 ms, about 1.6 s, for the close animation, and stops as
        // soon as the drawer reports closed.
        for (int i = 0; i < 100 && drawer.isDrawerOpen(GravityCompat.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll(); // what a drawn frame does: moves the closing drawer on
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Back with the drawer open only closes the drawer, with no exit dialog yet.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        pick(home, R.id.nav_favorite);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof FavoriteFragment);
        // Back from another section returns to Popular instead of leaving. settle gives the
        // fragment swap time to run.
        home.onBackPressed();
        settle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof PopularFragment);
        assertEquals("Popular", home.getSupportActionBar().getTitle());

        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to Exit?", shadowOf(exit).getMessage().toString());
        // The exit dialog's negative button opens this app's store page, and home is not finished
        // by it.
        click(exit.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(STORE + "com.garsalin.foryou", shadowOf(home).getNextStartedActivity().getDataString());
        home.onBackPressed();
        // The positive button exits: it starts a HOME-category intent and finishes the activity.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(home.isFinishing());
    }
}
