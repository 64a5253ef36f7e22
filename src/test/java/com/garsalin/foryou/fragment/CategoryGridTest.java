/*
 * Robolectric tests, built on AppTestBase's helpers and its local ApiServer, for the category
 * grids opened from HomeActivity's drawer. They check several cases. Each drawer item sets the
 * title and loads its own two clips. A tap starts ViewVideo with the clip, thumbnail and name. A
 * list fetched today is reused from DMUtil's static response field, while an older stored date
 * forces a new fetch. Finally, no network and a stopped server are each reported to the user.
 */
package com.garsalin.foryou.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.garsalin.foryou.AppTestBase;
import com.garsalin.foryou.R;
import com.garsalin.foryou.activity.HomeActivity;
import com.garsalin.foryou.activity.ViewVideo;
import com.garsalin.foryou.devmaster.DMUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashSet;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CategoryGridTest extends AppTestBase {

    @Test
    public void eachDrawerCategoryShowsItsOwnGridFromTheServer() throws Exception {
        HomeActivity home = home().get();
        // Each row holds the drawer item id, the expected action bar title and the server folder
        // whose clips are named folder1 and folder2. Tile names are file names without "mp4", so
        // they end in a dot.
        Object[][] categories = {
                {R.id.nav_attitude, "Attitude", "attitude"}, {R.id.nav_dialog, "Dialogue", "dialogue"},
                {R.id.nav_fullscreen, "Fullscreen", "fullscreen"}, {R.id.nav_funny, "Funny", "funny"},
                {R.id.nav_love, "Love", "love"}, {R.id.nav_romantic, "Romantic", "romantic"},
                {R.id.nav_sad, "Sad", "sad"}, {R.id.nav_song, "Song", "song"}, {R.id.nav_popular, "Popular", "popular"}};
        for (Object[] category : categories) {
            pick(home, (Integer) category[0]);
            String folder = (String) category[2];
            assertEquals(category[1], home.getSupportActionBar().getTitle());
            // The names are compared as sets, so the order in which the server lists the clips
            // does not matter.
            assertEquals(new HashSet<>(Arrays.asList(folder + "1.", folder + "2.")), new HashSet<>(tileNames(home)));
            View spinner = home.getSupportFragmentManager().findFragmentById(R.id.frame).getView().findViewById(R.id.ProgressBar);
            // The progress bar must be hidden once the list has arrived.
            assertEquals(View.GONE, spinner.getVisibility());
        }
    }

    @Test
    public void tapOnTileOpensTheClip() throws Exception {
        HomeActivity home = home().get();
        String name = tileNames(home).get(0);
        click(grid(home).getChildAt(0));
        Intent open = shadowOf(home).getNextStartedActivity();
        // The grid shown at start is Popular's, so the clip address uses that folder. The
        // thumbnail is the same path under thumbnail, ending in jpg.
        String clip = "http://" + host() + "/video/popular/" + name + "mp4";
        assertEquals(ViewVideo.class.getName(), open.getComponent().getClassName());
        assertEquals(clip, open.getStringExtra("V_URL"));
        assertEquals(clip.replace("/video/", "/thumbnail/").replace(".mp4", ".jpg"), open.getStringExtra("T_URL"));
        assertEquals(name, open.getStringExtra("V_NAME"));
    }

    @Test
    public void sameDayRevisitReusesTheListInMemoryAndAnotherDayFetchesAgain() throws Exception {
        HomeActivity home = home().get();
        // A prepared in-memory response plus today's stored date must be used as is, so only the
        // one kept tile shows.
        DMUtil.VIDEO_RESPONCE_FUNNY = new JSONObject("{\"code\":100,\"data\":[{\"video\":\"http://" + host() + "/video/funny/kept.mp4\"}]}");
        DMUtil.setObject(home, DMUtil.DMPolice(DMUtil.GET_OLD_DATE_FUNNY), DMUtil.DMPolice(DMUtil.CurruntDate));
        pick(home, R.id.nav_funny);
        assertEquals(Arrays.asList("kept."), tileNames(home));

        pick(home, R.id.nav_popular);
        // Backdating the stored date makes the next visit fetch again, after which the stored date
        // is today's once more.
        DMUtil.setObject(home, DMUtil.DMPolice(DMUtil.GET_OLD_DATE_FUNNY), DMUtil.DMPolice("2000/01/01"));
        pick(home, R.id.nav_funny);
        // The fetch is answered asynchronously, so the test waits until both tiles are present.
        await(() -> grid(home).getChildCount() == 2);
        assertEquals(new HashSet<>(Arrays.asList("funny1.", "funny2.")), new HashSet<>(tileNames(home)));
        assertEquals(DMUtil.CurruntDate, DMUtil.DMChor(DMUtil.getObject(home, DMUtil.DMPolice(DMUtil.GET_OLD_DATE_FUNNY))));
    }

    @Test
    public void offlineCategoryShowsConnectivityDialog() throws Exception {
        HomeActivity home = home().get();
        goOffline();
        pick(home, R.id.nav_sad);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection", shadowOf(dialog).getTitle().toString());
        assertEquals(0, grid(home).getChildCount());
    }

    @Test
    public void serverDownSaysSoInAToast() throws Exception {
        HomeActivity home = home().get();
        // The server is restarted in finally so that later tests still have it.
        ApiServer.stop();
        try {
            pick(home, R.id.nav_sad);
            awaitToast("Server unavailable.");
        } finally {
            ApiServer.start();
        }
    }

    @Test
    public void storedResponseComesBackThroughItsEncodedKey() throws Exception {
        HomeActivity home = home().get();
        DMUtil.VIDEO_RESPONCE_POPULAR = null;
        // Popular was loaded by the grid shown at start, so HomeDataPOPULAR can rebuild its field
        // from what was stored. Song was never opened, so HomeDataSONG leaves its field null.
        DMUtil.HomeDataPOPULAR(home);
        assertEquals(100, DMUtil.VIDEO_RESPONCE_POPULAR.getInt("code"));
        assertEquals(2, DMUtil.VIDEO_RESPONCE_POPULAR.getJSONArray("data").length());
        DMUtil.VIDEO_RESPONCE_SONG = null;
        DMUtil.HomeDataSONG(home);
        assertNull(DMUtil.VIDEO_RESPONCE_SONG);
        assertTrue(home.getPreferences(0).getAll().containsKey(new com.google.gson.Gson().toJson(DMUtil.DMPolice(DMUtil.FSVSFY_DATA_POPULAR))));
    }
}
