/*
 * Drives the player screen, opened on a server clip through clipIntent, and checks each speed-dial
 * action. It covers playback tied to the lifecycle, download to the app folder with its toasts,
 * sharing to installed apps or their store pages, the share chooser, the report dialog posted to
 * the server, favourites kept in the TEMP preference, and Back. Storage permission is granted
 * before every test, and install registers packages so the per-app share paths can run.
 */
package com.garsalin.foryou.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Spinner;

import com.garsalin.foryou.AppTestBase;
import com.garsalin.foryou.R;
import com.garsalin.foryou.devmaster.DMPlayerManager;
import com.garsalin.foryou.devmaster.DMUtil;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import apiserver.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ViewVideoTest extends AppTestBase {
    /**
     * The text expected alongside a clip when a share target is started without a chooser.
     */
    private static final String BUILT_IN_APP_URL = "https://play.google.com/store/apps/details?id=com.example.fullscreenvideostatusforyou";

    @Before
    public void grantStorage() {
        // Granted before each test because download and share write files under external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static ActivityController<ViewVideo> open(String clip) {
        // setup takes ViewVideo to resumed, and by then the clip must be playing.
        return Robolectric.buildActivity(ViewVideo.class, clipIntent(clip)).setup();
    }

    private static File saved(String fileName) {
        // Where a saved clip lands: DIRECTORY_NAME under external storage, named after the clip,
        // as love1.mp4 for love/love1.
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + DMUtil.DIRECTORY_NAME, fileName);
    }

    private static void install(String... packageNames) {
        for (String packageName : packageNames) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            // Registers the package with the shadow package manager only, with no app behind it.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    @Test
    public void playsTheClipStopsOnPauseAndSwitchesOnRestart() throws Exception {
        ActivityController<ViewVideo> controller = open("popular/popular1");
        // DMPlayerManager keeps one player for the whole app, so the test reaches the same player
        // the screen shows. assertSame checks that the screen's PlayerView uses it.
        Player player = DMPlayerManager.getSharedInstance(controller.get()).getPlayerView().getPlayer();
        assertSame(player, ((PlayerView) controller.get().findViewById(R.id.mPlayerView)).getPlayer());
        assertEquals(Uri.parse(clipIntent("popular/popular1").getStringExtra("V_URL")),
                player.getCurrentMediaItem().playbackProperties.uri);
        assertTrue(player.getPlayWhenReady());
        // Stop must leave playWhenReady false, and restart must turn it back to true.
        controller.pause().stop();
        assertFalse(player.getPlayWhenReady());
        controller.restart();
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    public void downloadSavesTheClipThenSaysAlreadyDownloaded() throws Exception {
        ViewVideo video = open("love/love1").get();
        action(video, R.id.ic_download);
        // The download finishes off the main looper, so the file is read only after the toast
        // appears.
        awaitToast("download successfully completed");
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/love/love1.mp4").toPath()),
                Files.readAllBytes(saved("love1.mp4").toPath()));
        // A second download of the same clip must be refused with a different toast once the file
        // exists.
        action(video, R.id.ic_download);
        awaitToast("already downloaded");
    }

    @Test
    public void failedDownloadSaysSomethingWrong() throws Exception {
        ViewVideo video = open("love/missing").get();
        action(video, R.id.ic_download);
        awaitToast("Something wrong...");
        // love/missing has no file on the server, and no file may be left behind.
        assertFalse(saved("missing.mp4").exists());
    }

    @Test
    public void sharesToEachInstalledAppWithTheFileAndTheBuiltInAppUrl() throws Exception {
        // All five packages are present, so each action should take its share path rather than its
        // store path.
        install("com.facebook.katana", "com.whatsapp", "com.whatsapp.w4b", "com.instagram.android", "org.telegram.messenger");
        ViewVideo video = open("sad/sad1").get();
        Object[][] apps = {{R.id.ic_facebook, "com.facebook.katana"}, {R.id.ic_whatsapp, "com.whatsapp"},
                {R.id.ic_whatsapp_business, "com.whatsapp.w4b"}, {R.id.ic_telegram, "org.telegram.messenger"},
                {R.id.ic_instagram, "com.instagram.android"}};
        for (Object[] app : apps) {
            action(video, (Integer) app[0]);
            await(() -> shadowOf(video).peekNextStartedActivity() != null);
            Intent sent = shadowOf(video).getNextStartedActivity();
            // Some actions send through a chooser, and others start the app directly with the
            // built-in app address as text. Both must carry a video send intent for the target
            // package with the saved file.
            if (Intent.ACTION_CHOOSER.equals(sent.getAction())) {
                sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
            } else {
                assertEquals(BUILT_IN_APP_URL, sent.getStringExtra(Intent.EXTRA_TEXT));
            }
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("video/*", sent.getType());
            assertEquals(app[1], sent.getPackage());
            // Each share must point at the clip's file in the app folder.
            assertEquals(Uri.fromFile(saved("sad1.mp4")), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void appNotInstalledOpensItsStorePageAndWhatsappFallsBackToBusiness() throws Exception {
        ViewVideo video = open("sad/sad2").get();
        action(video, R.id.ic_telegram);
        // The store page is started from the application, not from the activity, so the test
        // watches the application's started activities.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=org.telegram.messenger", store.getDataString());
        assertNull(shadowOf(video).getNextStartedActivity());

        // With only com.whatsapp.w4b installed, the ic_whatsapp action must open com.whatsapp's
        // store page and share through com.whatsapp.w4b. The two intents have no fixed order, so
        // the test tells them apart by whether a package is set.
        install("com.whatsapp.w4b");
        action(video, R.id.ic_whatsapp);
        Intent first = shadowOf(video).getNextStartedActivity();
        Intent second = shadowOf(video).getNextStartedActivity();
        Intent share = first.getPackage() != null ? first : second;
        assertEquals("com.whatsapp.w4b", share.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=com.whatsapp", (share == first ? second : first).getDataString());
    }

    @Test
    public void shareOpensChooserWithTheDownloadedFile() throws Exception {
        ViewVideo video = open("song/song1").get();
        action(video, R.id.ic_share);
        await(() -> shadowOf(video).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(video).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(saved("song1.mp4")), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(saved("song1.mp4").isFile());
    }

    @Test
    public void reportNeedsADescriptionThenPostsToTheServerAndShowsItsMessage() throws Exception {
        ViewVideo video = open("funny/funny2").get();
        action(video, R.id.ic_report);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText description = dialog.findViewById(R.id.edtReportDescription);
        // A description of only spaces must be rejected like an empty one, and the dialog must
        // stay open.
        description.setText("   ");
        click(dialog.findViewById(R.id.tvSubmit));
        assertEquals("Enter report description!", description.getError().toString());
        assertTrue(dialog.isShowing());

        ((Spinner) dialog.findViewById(R.id.sReportType)).setSelection(2);
        description.setText("not mine");
        // Gives the spinner's selection callback time to run before submitting.
        settle();
        click(dialog.findViewById(R.id.tvSubmit));
        assertFalse(dialog.isShowing());
        awaitToast("Report received, thank you");
        // ApiServer.reports keeps growing across tests, so the newest report is read from the end.
        Map<String, String> report = ApiServer.reports.get(ApiServer.reports.size() - 1);
        assertEquals("Copyright", report.get("reportType"));
        assertEquals("not mine", report.get("reportDescription"));
        assertEquals(clipIntent("funny/funny2").getStringExtra("V_URL"), report.get("reportedVideoLink"));
    }

    @Test
    public void offlineReportShowsConnectivityDialog() throws Exception {
        ViewVideo video = open("funny/funny1").get();
        // The count is taken before going offline and must stay the same after the dialog.
        int reports = ApiServer.reports.size();
        goOffline();
        action(video, R.id.ic_report);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtReportDescription)).setText("spam");
        click(dialog.findViewById(R.id.tvSubmit));
        AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection", shadowOf(offline).getTitle().toString());
        // Waits so that any request sent anyway would have time to reach the server before the
        // count is compared.
        settle();
        assertEquals(reports, ApiServer.reports.size());
    }

    @Test
    public void favouriteAppendsTheClipToTemp() throws Exception {
        ViewVideo first = open("dialogue/dialogue1").get();
        action(first, R.id.ic_favorite);
        assertEquals("added", ShadowToast.getTextOfLatestToast());
        ViewVideo second = open("dialogue/dialogue2").get();
        action(second, R.id.ic_favorite);
        // Favourites are one JSON object in the TEMP preference with the list under MAIN. The
        // second add must append, giving two entries with the newer one at index 1.
        JSONArray main = new JSONObject(DMUtil.getSharedPreferences(second, "TEMP")).getJSONArray("MAIN");
        assertEquals(2, main.length());
        Intent clip = clipIntent("dialogue/dialogue2");
        // Each stored entry must keep the three extras the player was opened with.
        for (String key : new String[]{"V_URL", "T_URL", "V_NAME"}) {
            assertEquals(clip.getStringExtra(key), main.getJSONObject(1).getString(key));
        }
    }

    @Test
    public void backClosesThePlayer() {
        ViewVideo video = open("popular/popular2").get();
        video.onBackPressed();
        // Back must finish the player screen.
        assertTrue(video.isFinishing());
    }
}
