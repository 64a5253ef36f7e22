/*
 * Gives the Robolectric tests one ApiServer for each test class, plus helpers that wait for, tap
 * and read the app's screens. Server answers arrive off the main looper, so await hands a
 * condition to ApiServer.await, while settle and click run the main looper so that posted work
 * takes effect. grid and tileNames read whichever fragment fills R.id.frame at that moment.
 * clipIntent builds the intent that a tile tap sends.
 */
package com.garsalin.foryou;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garsalin.foryou.activity.HomeActivity;
import com.garsalin.foryou.activity.ViewVideo;
import com.google.android.material.navigation.NavigationView;
import com.leinardi.android.speeddial.FabWithLabelView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app against the API server stand-in; helpers drive it as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    protected static void await(BooleanSupplier done) throws InterruptedException {
        ApiServer.await(done);
    }

    protected static void awaitToast(String text) throws InterruptedException {
        // Waits for the text, then asserts it, so a wait that ends without a match still fails
        // with the expected and actual toast.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Lets the app's pending work and the server's answers run for a short while. */
    protected static void settle() throws InterruptedException {
        // Ten rounds of 25 ms of looper time plus 25 ms of real sleep, about a quarter second of
        // each. The looper time runs delayed posts, and the sleep lets answers from other threads
        // arrive.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
    }

    /** A tap: the click, then what it posts to the main looper. */
    protected static void click(View view) {
        view.performClick();
        // idle runs only work already due on the main looper, not work posted with a delay.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a speed-dial action of the player screen. */
    protected static void action(ViewVideo video, int id) {
        FabWithLabelView item = video.findViewById(id);
        // The tap goes to the FAB inside the labelled speed-dial item rather than to the item
        // view.
        click(item.getFab());
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the shadowed ConnectivityManager report no connection for
        // the rest of the test.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    protected static ActivityController<HomeActivity> home() throws InterruptedException {
        // setup takes the activity through create, start, resume and first layout. The wait then
        // needs at least one tile laid out in the section's grid.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        await(() -> grid(home.get()) != null && grid(home.get()).getChildCount() > 0);
        settle();
        return home;
    }

    /** Picks a drawer entry the way a tap on it does. */
    protected static void pick(HomeActivity home, int itemId) throws InterruptedException {
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Runs the menu's handler for the item without touching the drawer.
        nav.getMenu().performIdentifierAction(itemId, 0);
        settle();
    }

    /** The grid of the section now in the frame. */
    protected static RecyclerView grid(HomeActivity home) {
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.frame);
        // Returns null until the shown fragment has a view, so await callers can poll before the
        // section has loaded.
        return shown == null || shown.getView() == null ? null : shown.getView().findViewById(R.id.RVvideoList);
    }

    protected static List<String> tileNames(HomeActivity home) throws InterruptedException {
        await(() -> grid(home) != null && grid(home).getChildCount() > 0);
        List<String> names = new ArrayList<>();
        // Counts only laid-out children, so tiles scrolled out of view are left out.
        for (int i = 0; i < grid(home).getChildCount(); i++) {
            names.add(((TextView) grid(home).getChildAt(i).findViewById(R.id.tvVideoName)).getText().toString());
        }
        return names;
    }

    /**
     * Example: love/love1 gives /video/love/love1.mp4 and /thumbnail/love/love1.jpg on host(), and
     * the name love1 followed by a dot.
     */
    protected static Intent clipIntent(String name) {
        return new Intent(context(), ViewVideo.class)
                .putExtra("V_URL", "http://" + host() + "/video/" + name + ".mp4")
                .putExtra("T_URL", "http://" + host() + "/thumbnail/" + name + ".jpg")
                .putExtra("V_NAME", name.substring(name.indexOf('/') + 1) + ".");
    }

    protected static String host() {
        try {
            // The host comes from DMUtil.PrivacyPolicy, so clip addresses use the same host as
            // that address. A malformed address fails the test at once as an AssertionError.
            return new java.net.URL(com.garsalin.foryou.devmaster.DMUtil.PrivacyPolicy()).getHost();
        } catch (java.net.MalformedURLException e) {
            throw new AssertionError(e);
        }
    }
}
