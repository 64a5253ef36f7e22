/*
 * Hosts a navigation drawer whose items swap content fragments into one frame and, when online,
 * asks a server whether an app update is needed. Selection state lives in the static navItemIndex
 * and CURRENT_TAG. A drawer item sets them, then loadHomeFragment checks the matching menu item,
 * sets the toolbar title from activityTitles and posts a fragment replacement unless a fragment
 * with that tag is already attached. Back closes an open drawer first, offers an exit dialog on
 * the popular screen, and returns to index 0 from any other screen. Non-content drawer items start
 * other screens, an email chooser or a share sheet instead.
 */
package com.garsalin.foryou.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.garsalin.foryou.DMInterface.DMFlag;
import com.garsalin.foryou.DMInterface.DMReceiver;
import com.garsalin.foryou.R;
import com.garsalin.foryou.devmaster.DMSenderBg;
import com.garsalin.foryou.devmaster.DMUtil;
import com.garsalin.foryou.fragment.AttitudeFragment;
import com.garsalin.foryou.fragment.DialogueFragment;
import com.garsalin.foryou.fragment.FavoriteFragment;
import com.garsalin.foryou.fragment.FullscreenFragment;
import com.garsalin.foryou.fragment.FunnyFragment;
import com.garsalin.foryou.fragment.LoveFragment;
import com.garsalin.foryou.fragment.PopularFragment;
import com.garsalin.foryou.fragment.RomanticFragment;
import com.garsalin.foryou.fragment.SadFragment;
import com.garsalin.foryou.fragment.SongFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class HomeActivity extends AppCompatActivity {
    private static final String TAG_ATTITUDE = "ATTITUDE";
    private static final String TAG_DIALOG = "DIALOG";
    private static final String TAG_FAVORITE = "FAVORITE";
    private static final String TAG_FULLSCREEN = "FULLSCREEN";
    private static final String TAG_FUNNY = "FUNNY";
    private static final String TAG_LOVE = "LOVE";
    private static final String TAG_NOTIFICATIONS = "notifications";
    private static final String TAG_POPULAR = "POPULAR";
    private static final String TAG_ROMANTIC = "ROMANTIC";
    private static final String TAG_SAD = "SAD";
    private static final String TAG_SETTINGS = "settings";
    private static final String TAG_SONG = "SONG";
    private static final String urlNavHeaderBg = "https://us.123rf.com/450wm/serg036/serg0361706/serg036170600166/79451575-green-abstract-background-for-web-design-template-wallpaper-modern-design-commercial-banner-and-mobi.jpg?ver=6";
    private static final String urlProfileImg = "https://lh3.googleusercontent.com/q5VzL5RXJmXq-Xh060-Vbcx5itGO0dZykblU0z5ZEJxrV_8azrTZpl7TlLYlRF-1ow";
    /**
     * Background sender for the update check; it is created in onCreate only when the device is
     * online.
     */
    DMSenderBg DMSender;
    /**
     * Toolbar titles indexed by navItemIndex; setToolbarTitle needs an entry for every index the
     * drawer can set, 0 to 9.
     */
    private String[] activityTitles;
    /**
     * Assigned inside the update-check response; its callback finishes this activity when the
     * reported flag is true.
     */
    DMFlag<Boolean> dmFlag;
    private DrawerLayout drawer;
    /**
     * Main-thread handler created in onCreate; loadHomeFragment posts the fragment transaction
     * through it so the transaction runs on a later pass of the message queue.
     */
    private Handler mHandler;
    private NavigationView navigationView;
    /**
     * Request parameters handed to DMSender; the update check sends the map empty.
     */
    Map<String, String> params;
    private Toolbar toolbar;
    /**
     * Static, so the selected tag outlives this instance; onCreate resets it only when there is no
     * saved state.
     */
    public static String CURRENT_TAG = TAG_POPULAR;
    /**
     * Index of the selected screen, 0 (popular) to 9 (song); getHomeFragment switches on it and
     * selectNavMenu uses it as a menu position.
     */
    public static int navItemIndex = 0;
    /**
     * Never changed in this class; while true, back from a non-zero index reloads the popular
     * screen.
     */
    private boolean shouldLoadHomeFragOnBackPress = true;

    /**
     * Wires the toolbar, drawer and titles, shows the popular screen on a fresh start, stores
     * today's date in DMUtil.CurruntDate, then either starts the update check or shows a
     * connectivity dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_main);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.mHandler = new Handler();
        this.drawer = findViewById(R.id.drawer_layout);
        this.navigationView = findViewById(R.id.nav_view);
        this.activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles);
        loadNavHeader();
        setUpNavigationView();
        // On recreation the fragment manager restores the earlier fragment itself, so loading is
        // skipped and the static index and tag keep their last values.
        if (savedInstanceState == null) {
            navItemIndex = 0;
            CURRENT_TAG = TAG_POPULAR;
            loadHomeFragment();
        }
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        // Formats the current time with DMUtil.DateFormate and keeps the text in that shared
        // static field for other code to read.
        DMUtil.CurruntDate = new SimpleDateFormat(DMUtil.DateFormate).format(c.getTime());
        if (DMUtil.isOnline(this)) {
            // Ask the server whether an app update is required; close the activity if so
            DMReceiver<String> DMRe = new DMReceiver<String>() {
                @Override
                public void DMSuccessReceiver(String message) {
                    HomeActivity.this.dmFlag = new DMFlag<Boolean>() {
                        @Override
                        public void FlagStatus(Boolean UpdateFlag) {
                            if (UpdateFlag) {
                                HomeActivity.this.finish();
                            }
                        }
                    };
                    // DMUtil reads the server message and reports its decision through dmFlag
                    // rather than returning it.
                    DMUtil.appUpdateRequired(message, HomeActivity.this.dmFlag, HomeActivity.this);
                }
            };
            this.params = new HashMap<>();
            this.DMSender = new DMSenderBg(DMRe, this.params, this);
            // Starts the background request to the address from DMUtil.AppUpdate(); DMRe then
            // receives the response string.
            this.DMSender.execute(0, DMUtil.AppUpdate());
        } else {
            // Offline: no update check is made; the fragment loaded above stays in place behind
            // the dialog.
            DMUtil.ConnectivityDialog(this);
        }
        if (DMUtil.DISPLAY_ADS) {
        }
    }

    /**
     * Syncs menu check state and toolbar title to navItemIndex, then shows the fragment for
     * CURRENT_TAG. If a fragment with that tag is already attached, only the drawer is closed, so
     * picking the current item again does not rebuild it. Example: choosing Sad sets index 8 and
     * tag SAD; with no SAD fragment present, a new SadFragment replaces the frame content.
     */
    private void loadHomeFragment() {
        selectNavMenu();
        setToolbarTitle();
        if (getSupportFragmentManager().findFragmentByTag(CURRENT_TAG) != null) {
            this.drawer.closeDrawers();
            toggleFab();
            return;
        }
        // The transaction runs after this method returns and after the drawer close below has
        // started, not inline.
        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                // Built when the runnable runs, so it reflects navItemIndex at that moment.
                Fragment fragment = HomeActivity.this.getHomeFragment();
                FragmentTransaction fragmentTransaction = HomeActivity.this.getSupportFragmentManager().beginTransaction();
                // Platform fade animations for the fragment entering and the one leaving.
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                // Replaces whatever is in R.id.frame and tags the new fragment with CURRENT_TAG,
                // read when the runnable runs; the findFragmentByTag check above looks for this
                // tag next time.
                fragmentTransaction.replace(R.id.frame, fragment, HomeActivity.CURRENT_TAG);
                fragmentTransaction.commit();
            }
        };
        this.mHandler.post(mPendingRunnable);
        toggleFab();
        this.drawer.closeDrawers();
        // Asks the framework to rebuild the options menu for the new screen.
        invalidateOptionsMenu();
    }

    /**
     * Maps navItemIndex to a new fragment instance each call. Any value outside 0–9 yields
     * PopularFragment.
     */
    private Fragment getHomeFragment() {
        if (DMUtil.DISPLAY_ADS) {
        }
        switch (navItemIndex) {
            case 0:
                return new PopularFragment();
            case 1:
                return new FavoriteFragment();
            case 2:
                return new AttitudeFragment();
            case 3:
                return new DialogueFragment();
            case 4:
                return new FullscreenFragment();
            case 5:
                return new FunnyFragment();
            case 6:
                return new LoveFragment();
            case 7:
                return new RomanticFragment();
            case 8:
                return new SadFragment();
            case 9:
                return new SongFragment();
            default:
                return new PopularFragment();
        }
    }

    /**
     * Indexes activityTitles directly; an index past the array's end throws
     * ArrayIndexOutOfBoundsException.
     */
    private void setToolbarTitle() {
        getSupportActionBar().setTitle(this.activityTitles[navItemIndex]);
    }

    /**
     * Uses navItemIndex as a menu position, so the drawer menu order must match the index
     * numbering.
     */
    private void selectNavMenu() {
        this.navigationView.getMenu().getItem(navItemIndex).setChecked(true);
    }

    /**
     * Installs the drawer item handler and the toolbar toggle that opens and closes the drawer.
     */
    private void setUpNavigationView() {
        this.navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Content items set index and tag, then break to load their fragment; the other
                // items start a screen or intent, close the drawer and return early, leaving the
                // selection unchanged.
                switch (menuItem.getItemId()) {
                    case R.id.nav_about_us:
                        Intent intent = new Intent(HomeActivity.this, AboutUsActivity.class);
                        HomeActivity.this.startActivity(intent);
                        HomeActivity.this.overridePendingTransition(R.anim.left_to_right_fadein, R.anim.left_to_right_fadeout);
                        HomeActivity.this.drawer.closeDrawers();
                        return true;
                    case R.id.nav_attitude:
                        HomeActivity.navItemIndex = 2;
                        HomeActivity.CURRENT_TAG = TAG_ATTITUDE;
                        break;
                    case R.id.nav_dialog:
                        HomeActivity.navItemIndex = 3;
                        HomeActivity.CURRENT_TAG = TAG_DIALOG;
                        break;
                    case R.id.nav_favorite:
                        HomeActivity.navItemIndex = 1;
                        HomeActivity.CURRENT_TAG = TAG_FAVORITE;
                        break;
                    case R.id.nav_feedback:
                        String TO = "feedback@mail.example";
                        String SUBJECT = "Feedback for FCVSFY App";
                        String TEXT = "";
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", TO, null));
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, SUBJECT);
                        emailIntent.putExtra(Intent.EXTRA_TEXT, TEXT);
                        // The chooser lets the user pick a mail app for the mailto intent,
                        // prefilled with a subject and an empty body.
                        HomeActivity.this.startActivity(Intent.createChooser(emailIntent, "Send email..."));
                        HomeActivity.this.drawer.closeDrawers();
                        return true;
                    case R.id.nav_fullscreen:
                        HomeActivity.navItemIndex = 4;
                        HomeActivity.CURRENT_TAG = TAG_FULLSCREEN;
                        break;
                    case R.id.nav_funny:
                        HomeActivity.navItemIndex = 5;
                        HomeActivity.CURRENT_TAG = TAG_FUNNY;
                        break;
                    case R.id.nav_love:
                        HomeActivity.navItemIndex = 6;
                        HomeActivity.CURRENT_TAG = TAG_LOVE;
                        break;
                    case R.id.nav_popular:
                        HomeActivity.navItemIndex = 0;
                        HomeActivity.CURRENT_TAG = TAG_POPULAR;
                        break;
                    case R.id.nav_privacy_policy:
                        Intent intent2 = new Intent(HomeActivity.this, PrivacyPolicyActivity.class);
                        HomeActivity.this.startActivity(intent2);
                        HomeActivity.this.overridePendingTransition(R.anim.left_to_right_fadein, R.anim.left_to_right_fadeout);
                        HomeActivity.this.drawer.closeDrawers();
                        return true;
                    case R.id.nav_romantic:
                        HomeActivity.navItemIndex = 7;
                        HomeActivity.CURRENT_TAG = TAG_ROMANTIC;
                        break;
                    case R.id.nav_sad:
                        HomeActivity.navItemIndex = 8;
                        HomeActivity.CURRENT_TAG = TAG_SAD;
                        break;
                    case R.id.nav_share_app:
                        // Plain-text share sheet carrying the store link.
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        // The link ends with the value DMUtil.getSharedPreferences returns for the
                        // package-name key.
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + DMUtil.getSharedPreferences(HomeActivity.this, DMUtil.APPLICATION_PACKAGE_NAME + ""));
                        sendIntent.setType("text/plain");
                        HomeActivity.this.startActivity(sendIntent);
                        HomeActivity.this.drawer.closeDrawers();
                        return true;
                    case R.id.nav_song:
                        HomeActivity.navItemIndex = 9;
                        HomeActivity.CURRENT_TAG = TAG_SONG;
                        break;
                    default:
                        HomeActivity.navItemIndex = 0;
                        break;
                }
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                // Whatever the branch above did, the item ends up checked.
                menuItem.setChecked(true);
                HomeActivity.this.loadHomeFragment();
                return true;
            }
        });
        // Ties the drawer to the toolbar's navigation icon; the two string ids describe the open
        // and close actions for accessibility.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, this.drawer, this.toolbar, R.string.openDrawer, R.string.closeDrawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        this.drawer.setDrawerListener(actionBarDrawerToggle);
        // Sets the icon to match whether the drawer is open right now.
        actionBarDrawerToggle.syncState();
    }

    /**
     * Handles back in order: close an open drawer and stop; on the popular screen show the exit
     * dialog; then, if navItemIndex is not 0, return to the popular screen. super.onBackPressed is
     * not called, so back never closes the activity by itself.
     */
    @Override
    public void onBackPressed() {
        if (this.drawer.isDrawerOpen(GravityCompat.START)) {
            this.drawer.closeDrawers();
            return;
        }
        // The exit dialog appears only while PopularFragment fills the frame.
        if (getSupportFragmentManager().findFragmentById(R.id.frame).getClass() == PopularFragment.class) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage("Do you want to Exit?");
            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    // The home screen is brought up before this activity finishes.
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    HomeActivity.this.startActivity(startMain);
                    HomeActivity.this.finish();
                }
            });
            // Dismisses the dialog and opens the store listing built the same way as the share
            // link.
            alertDialog.setNegativeButton("Rate Us", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + DMUtil.getSharedPreferences(HomeActivity.this, DMUtil.APPLICATION_PACKAGE_NAME + "")));
                    HomeActivity.this.startActivity(intent);
                }
            });
            alertDialog.create().show();
        }
        // Example: on Love (index 6), back sets index 0 and tag POPULAR and loads PopularFragment;
        // a second back then reaches the exit dialog.
        if (this.shouldLoadHomeFragOnBackPress && navItemIndex != 0) {
            navItemIndex = 0;
            CURRENT_TAG = TAG_POPULAR;
            loadHomeFragment();
        }
    }

    private void loadNavHeader() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only this item is reported as consumed; the other two still pass to super after their
        // toast.
        if (id == R.id.action_logout) {
            Toast.makeText(getApplicationContext(), "More", Toast.LENGTH_LONG).show();
            return true;
        }
        if (id == R.id.action_mark_all_read) {
            Toast.makeText(getApplicationContext(), "Manu-1", Toast.LENGTH_LONG).show();
        }
        if (id == R.id.action_clear_notifications) {
            Toast.makeText(getApplicationContext(), "Manu-2", Toast.LENGTH_LONG).show();
        }
        return super.onOptionsItemSelected(item);
    }

    private void toggleFab() {
        switch (navItemIndex) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
