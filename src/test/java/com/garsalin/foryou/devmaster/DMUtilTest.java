/*
 * Robolectric tests for DMUtil's helpers and DMBugLogWriter; the tests that need a context build
 * their own Activity, so its preferences, toasts and cache folder belong to that test. DMPolice
 * turns a string into an Integer array and DMChor turns it back, while setObject and getObject
 * keep such arrays in the Activity's private preferences, named by the Gson JSON of the key array.
 * The other tests cover taking a file name from an address, the update check on a non-matching
 * answer code, and a write then read of the bug log cache file.
 */
package com.garsalin.foryou.devmaster;

import android.app.Activity;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DMUtilTest {

    @Test
    public void policeAndChorRoundTripAndSetObjectStoresUnderTheKeyGetObjectBuilds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A date-like string with a non-ASCII character must survive encoding then decoding
        // unchanged.
        assertEquals("2026/12/17 é", DMUtil.DMChor(DMUtil.DMPolice("2026/12/17 é")));
        // Each character is encoded as its code plus 169: 'A' (65) gives 234.
        assertEquals((int) 'A' + 169, (int) DMUtil.DMPolice("A")[0]);

        Integer[] key = DMUtil.DMPolice(DMUtil.GET_OLD_DATE_LOVE);
        // Before any setObject the key is absent, and getObject answers null rather than an empty
        // array.
        assertNull(DMUtil.getObject(activity, key));
        DMUtil.setObject(activity, key, DMUtil.DMPolice("2026/12/17"));
        // The preference name is the Gson JSON of the encoded key, so a fresh DMPolice of the same
        // constant, as on the next line, finds the same entry.
        assertTrue(activity.getPreferences(Activity.MODE_PRIVATE).contains(new Gson().toJson(key)));
        assertEquals("2026/12/17", DMUtil.DMChor(DMUtil.getObject(activity, DMUtil.DMPolice(DMUtil.GET_OLD_DATE_LOVE))));
        // An empty string encodes to an empty array, and an empty key finds nothing.
        assertArrayEquals(new Integer[0], DMUtil.DMPolice(""));
        assertNull(DMUtil.getObject(activity, new Integer[0]));
    }

    @Test
    public void fileNameOfAnAddressWithoutExtensionIsItsLastSegment() throws Exception {
        assertEquals("clip", DMUtil.getFileName(new URL("http://host/video/clip")));
    }

    @Test
    public void updateAnswerWithAnotherCodeOnlyToasts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DMUtil.appUpdateRequired("{\"code\":101,\"data\":[{\"package_name\":\"x.y\",\"version_code\":9}]}", flag -> {
            throw new AssertionError("no update flag on another code");
        }, activity);
        assertEquals("something wrong...", ShadowToast.getTextOfLatestToast());
        // With an answer code that does not match, nothing is stored, and the package-name
        // preference reads back as an empty string.
        assertEquals("", DMUtil.getSharedPreferences(activity, DMUtil.APPLICATION_PACKAGE_NAME));
    }

    @Test
    public void bugLogWriterWritesTheCacheFileAndReadsItBackIntoTheLog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DMBugLogWriter.WriteLog(activity);
        File file = new File(activity.getCacheDir(), "wpta_temp_file1.txt");
        assertEquals("Hello How are you!", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals("Temporarily saved contents in " + file.getPath(), ShadowToast.getTextOfLatestToast());
        DMBugLogWriter.ReadLog(activity);
        assertTrue(ShadowLog.getLogsForTag("**FSVSFY-> ").stream()
                .anyMatch(log -> log.msg.equals("FIEL_DATA: Hello How are you!\n")));
    }
}
