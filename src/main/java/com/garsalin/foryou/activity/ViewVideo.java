/*
 * Plays a video passed in through intent extras and offers a speed-dial menu to save it to
 * external storage, share it to a chosen messaging or social app or to any handler, add it to a
 * favourites list in shared preferences, or report it to a server. Each share or download action
 * asks for the storage write permission, then either uses the file already on disk or downloads it
 * first and acts from the download's completion callback, passed as a DMFlag. The field FilePath
 * is state shared by these steps: CreateDirectory sets it to the folder, CheckFile sets it to the
 * full file path, and the share methods read it, so a share must run right after a CheckFile that
 * returned true. Playback uses a player held by DMPlayerManager, stopped on pause and switched on
 * restart. An interstitial ad is loaded at creation, shown before the general share when ready,
 * and destroyed with the activity.
 */
package com.garsalin.foryou.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.exoplayer2.ui.PlayerView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;
import com.garsalin.foryou.DMInterface.DMFlag;
import com.garsalin.foryou.DMInterface.DMReceiver;
import com.garsalin.foryou.R;
import com.garsalin.foryou.devmaster.DMLog;
import com.garsalin.foryou.devmaster.DMPlayerManager;
import com.garsalin.foryou.devmaster.DMSenderBg;
import com.garsalin.foryou.devmaster.DMUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the current video's URLs and name for its whole life; the file on disk is keyed only on
 * the name DMUtil derives from V_URL, so two videos whose URLs give the same name map to one file
 * and the second counts as already downloaded.
 */
public class ViewVideo extends AppCompatActivity {

    SpeedDialView speedDialView;
    /**
     * Completion callback of the latest download; each action that needs a download replaces it
     * and also hands it to downloadFile as a parameter.
     */
    DMFlag<Boolean> dmFlag;
    /**
     * Read once from the intent extras in onCreate; a missing extra leaves the field null.
     */
    String V_URL, T_URL, V_NAME;
    /**
     * Holds either the download folder or a full file path, depending on whether CreateDirectory
     * or CheckFile ran last.
     */
    String FilePath;
    /**
     * Text put in EXTRA_TEXT by most share methods; onCreate replaces it when a package name is
     * stored in preferences.
     */
    String AppUrl = "https://play.google.com/store/apps/details?id=com.example.fullscreenvideostatusforyou";
    AVLoadingIndicatorView aviLoading;
    PlayerView mPlayerView;

    //Report__Dialog
    String reportySelected = "";

    /**
     * Created and loaded in onCreate, shown only from the share action, destroyed in onDestroy.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_video);
        // The ads SDK is initialised before the interstitial is built and loaded on the next
        // lines.
        AudienceNetworkAds.initialize(this);

        //Interstitial Ad
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstitial));
        interstitialAd.loadAd();

        // Installs a VM policy with no checks enabled, replacing whatever VM policy was active
        // before for the whole process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations; the version
        // check keeps the call to KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = ViewVideo.this.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // The stored package name is read twice, once to test that it is non-empty and once to
        // build the link, so an empty value keeps the default.
        if (DMUtil.getSharedPreferences(ViewVideo.this, "" + DMUtil.APPLICATION_PACKAGE_NAME).length() != 0) {
            AppUrl = "https://play.google.com/store/apps/details?id=" + DMUtil.getSharedPreferences(ViewVideo.this, "" + DMUtil.APPLICATION_PACKAGE_NAME);
        }

        // These three values feed playback, the download file name, the favourites entry and the
        // report parameters.
        V_URL = getIntent().getStringExtra("V_URL");
        T_URL = getIntent().getStringExtra("T_URL");
        V_NAME = getIntent().getStringExtra("V_NAME");

        mPlayerView = findViewById(R.id.mPlayerView);
        // Playback starts before the speed-dial and loading views are looked up; playVideo touches
        // only mPlayerView.
        playVideo(V_URL);

        speedDialView = findViewById(R.id.speedDial);
        aviLoading = findViewById(R.id.aviLoading);

        // The menu ids inflated here are the cases handled by the listener below; an id not listed
        // there falls to the default toast.
        speedDialView.inflate(R.menu.menu_speed_dial);
        speedDialView.setOnActionSelectedListener(new SpeedDialView.OnActionSelectedListener() {
            @Override
            public boolean onActionSelected(SpeedDialActionItem speedDialActionItem) {
                // Every case returns false, as does the fall-through after default, so the
                // listener's result is the same for every action.
                switch (speedDialActionItem.getId()) {
                    case R.id.ic_download:
                        icDownloadFun();
                        return false;

                    case R.id.ic_facebook:
                        icFacebookFun();
                        return false;

                    case R.id.ic_whatsapp:
                        icWhatsappFun();
                        return false;

                    case R.id.ic_whatsapp_business:
                        icWhatsappBusinessFun();
                        return false;

                    case R.id.ic_instagram:
                        icInstagramFun();
                        return false;

                    case R.id.ic_telegram:
                        icTelegramFun();
                        return false;

                    case R.id.ic_share:
                        // The ad is shown only if it has finished loading; the share flow starts
                        // right after either way and does not wait for the ad to close.
                        if (interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        }
                        icShareFun();
                        return false;

                    case R.id.ic_report:
                        icReport();
                        return false;

                    case R.id.ic_favorite:

                        // Favourites are stored under the preference key TEMP as a JSON object
                        // whose MAIN array holds one object per added video with V_URL, T_URL and
                        // V_NAME; each tap appends a new entry without checking for an existing
                        // one, so adding the same video twice gives two equal entries.
                        try {
                            JSONObject template = new JSONObject();
                            JSONArray reqGetMoreArray = new JSONArray();
                            JSONArray reqGetMoreArray2 = new JSONArray();
                            JSONObject reqGetMore = new JSONObject();
                            JSONObject TEMP = new JSONObject();
                            String tempPrefsObject = null;
                            tempPrefsObject = DMUtil.getSharedPreferences(ViewVideo.this, "TEMP");

                            // On the first add the values are put as they are, so a null field is
                            // left out, because put with a null value removes the key; later adds
                            // prepend an empty string, so a null field is stored as the text null.
                            if (tempPrefsObject.length() != 0) {

                                DMLog.e("SECOND_TIME_ADDED");
                                TEMP = new JSONObject(tempPrefsObject);
                                // If the stored text is not a JSON object or has no MAIN array, a
                                // JSONException is thrown here, the catch prints it, and nothing
                                // is written.
                                reqGetMoreArray2 = TEMP.getJSONArray("MAIN");
                                reqGetMore.put("V_URL", "" + V_URL);
                                reqGetMore.put("T_URL", "" + T_URL);
                                reqGetMore.put("V_NAME", "" + V_NAME);
                                reqGetMoreArray2.put(reqGetMore);
                                template.put("MAIN", reqGetMoreArray2);
                                DMLog.e("SECOND_TIME_ADDED_DATA_PRINT: \t" + template);

                                DMUtil.setSharedPreferences(ViewVideo.this, "TEMP", "" + template);

                            } else {
                                DMLog.e("FIRST_TIME_ADDED");
                                reqGetMore.put("V_URL", V_URL);
                                reqGetMore.put("T_URL", T_URL);
                                reqGetMore.put("V_NAME", V_NAME);
                                reqGetMoreArray.put(reqGetMore);
                                template.put("MAIN", reqGetMoreArray);
                                DMLog.e("FIRST_TIME_ADDED_DATA_PRINT: \t" + template);

                                DMUtil.setSharedPreferences(ViewVideo.this, "TEMP", "" + template);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // The toast is shown after the try block, so it appears whether or not the
                        // preference write succeeded.
                        Toast.makeText(ViewVideo.this, "added", Toast.LENGTH_SHORT).show();
                        return false;

                    // Falls through to the shared return false after the toast.
                    default:
                        Toast.makeText(ViewVideo.this, "Something wrong...", Toast.LENGTH_SHORT).show();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Sets FilePath to the app's folder under external storage and makes it, with any missing
     * parents, if it does not exist; downloadFile relies on FilePath being this folder when it
     * builds the target path.
     */
    public void CreateDirectory() {

        FilePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + DMUtil.DIRECTORY_NAME;

        File file = new File(FilePath);

        if (!file.exists()) {

            file.mkdirs();

            DMLog.e("DIRECTORY CREATED: " + FilePath);
        }

    }

    /**
     * Returns true only when the folder plus fileName names an existing regular file; a directory
     * at that path gives false. As a side effect FilePath is left as this full file path, which
     * the share methods then use.
     */
    public Boolean CheckFile(String fileName) {
        Boolean Exists;
        FilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + DMUtil.DIRECTORY_NAME + "/" + fileName;
        File file = new File(FilePath);
        // isFile already implies existence, so when this branch is taken Exists is always true.
        if (file.isFile() && file.exists()) {
            Exists = file.exists();
        } else
            Exists = false;

        DMLog.e("Check File: " + Exists + "\t" + FilePath);
        return Exists;
    }

    /**
     * Saves the video to the app folder once; with permission granted it checks for the file first
     * and downloads only if it is missing, toasting either already downloaded or, from the
     * callback, download successfully completed.
     */
    public void icDownloadFun() {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        try {
                            // The file name is taken from the parsed V_URL; a malformed URL throws
                            // MalformedURLException, which the outer catch prints and the action
                            // ends with no message.
                            if (CheckFile(DMUtil.getFileName(new URL(V_URL)))) {
                                DMLog.e("Found" + FilePath);
                                Toast.makeText(ViewVideo.this, "already downloaded", Toast.LENGTH_SHORT).show();
                            } else {
                                // The callback is called with false on start, resume, pause,
                                // cancel and error and with true only on completion, so its body
                                // acts only once the file is fully written.
                                dmFlag = new DMFlag<Boolean>() {
                                    @Override
                                    public void FlagStatus(Boolean flagStatus) {
                                        if (flagStatus) {
                                            try {
                                                // CheckFile is run again after the download both to
                                                // confirm the file exists and to reset FilePath from
                                                // the folder to the file path.
                                                if (CheckFile(DMUtil.getFileName(new URL(V_URL)))) {
                                                    DMLog.e("Found" + FilePath);
                                                    Toast.makeText(ViewVideo.this, "download successfully completed", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (MalformedURLException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                };
                                downloadFile(dmFlag);
                            }

                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {

                        boolean shouldShowRequestPermissionRationale = response.isPermanentlyDenied();

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continues the system request straight away instead of showing an
                        // explanation first.
                        token.continuePermissionRequest();

                    }
                }).check();
    }

    /**
     * Same permission, check and download flow as icDownloadFun, ending in shareToFacebook only
     * when the Facebook app is installed; if it is not, the file is still downloaded but nothing
     * is shared.
     */
    public void icFacebookFun() {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        try {
                            if (CheckFile(DMUtil.getFileName(new URL(V_URL)))) {
                                DMLog.e("Found" + FilePath);
                                // The installed-app check is made on the package that
                                // shareToFacebook targets, so startActivity is reached only when
                                // that package is present.
                                boolean facebookAPP = DMUtil.appInstalledOrNot("com.facebook.katana", getApplicationContext());
                                if (facebookAPP) {
                                    shareToFacebook();
                                }
                            } else {
                                dmFlag = new DMFlag<Boolean>() {
                                    @Override
                                    public void FlagStatus(Boolean flagStatus) {
                                        if (flagStatus) {
                                            try {
                                                if (CheckFile(DMUtil.getFileName(new URL(V_URL)))) {
                                                    DMLog.e("Found" + FilePath);
                                                    boolean facebookAPP = DMUtil.appInstalledOrNot("com.facebook.katana", getApplicationContext());
                                                    if (facebookAPP) {
                                                        shareToFacebook();
                                                    }
                                                }
                                            } catch (MalformedURLException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                };
                                downloadFile(dmFlag);
                            }

                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {

                        boolean shouldShowRequestPermissionRationale = response.isPermanentlyDenied();

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();

                    }
                }).check();
    }

    /**
     * Same flow as icFacebookFun with a fallback: WhatsApp is tried first, WhatsApp Business
     * second, and if neither is installed nothing is shared.
     */
    public void icWhatsappFun() {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        try {
                            if (CheckFile(DMUtil.getFileName(new URL(V_URL)))) {

                                DMLog.e("Found" + FilePath);

                                // The order of these checks decides which app gets the share when
                                // both are installed; here the regular app wins.
                                boolean whatsappAPP = DMUtil.appInstalledOrNot("com.whatsapp", getApplicationContext());
                                if (whatsappAPP) {
                                    shareToWhatsapp();
                                } else {
                                    boolean whatsappBAPP = DMUtil.appInstalledOrNot("com.whatsapp.w4b", getApplicationContext());
                                    if (whatsappBAPP) {
                                        shareToWhatsappB4U();
                                    }
                                }

                            } else {

                                // The callback repeats the check and fallback so the share uses
                                // the same app choice after a fresh download.
                                dmFlag = new DMFlag<Boolean>() {
                                    @Override
                                    public void FlagStatus(Boolean flagStatus) {
                                        if (flagStatus) {
                                            try {
                                                if (CheckFile(DMUtil.getFileName(new URL(V_URL)))) {

                                                    DMLog.e("Found" + FilePath);

                                                    boolean whatsappAPP = DMUtil.appInstalledOrNot("com.whatsapp", getApplicationContext());
                                                    if (whatsappAPP) {
                                                        shareToWhatsapp();
                                                    } else {
                                                        boolean whatsappBAPP = DMUtil.appInstalledOrNot("com.whatsapp.w4b", getApplicationContext());
                                                        if (whatsappBAPP) {
                                                            shareToWhatsappB4U();
                                                        }
                                                    }
                                                }
                                            } catch (MalformedURLException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                };

                                downloadFile(dmFlag);
                            }

                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {

                        boolean shouldShowRequestPermissionRationale = response.isPermanentlyDenied();

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();

                    }
                }).check();
    }

    /**
     * Mirror of icWhatsappFun with the order reversed: the Business app is preferred and the
     * regular app is the fallback.
     */
    public void icWhatsappBusinessFun() {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        try {
                            if (CheckFile(DMUtil.getFileName(new URL(V_URL)))) {

                                DMLog.e("Found" + FilePath);

                                // With both apps installed, this check makes the Business app
                                // receive the share.
                                boolean whatsappbAPP = DMUtil.appInstalledOrNot("com.whatsapp.w4b", getApplicationContext());
                                if (whatsappbAPP) {
                                    shareToWhatsappB4U();
                                } else {
                                    boolean whatsappAPP = DMUtil.appInstalledOrNot("com.whatsapp", getApplicationContext());
                                    if (whatsappAPP) {
                                        shareToWhatsapp();
                                    }
                                }

                            } else {

                                dmFlag = new DMFlag<Boolean>() {
                                    @Override
                                    public void FlagStatus(Boolean flagStatus) {
                                        if (flagStatus) {
                                            try {
                                                if (CheckFile(DMUtil.getFileName(new URL(V_URL)))) {

                                                    DMLog.e("Found" + FilePath);

                                                    boolean whatsappbAPP = DMUtil.appInstalledOrNot("com.whatsapp.w4b", getApplicationContext());
                                                    if (whatsappbAPP) {
                                                        shareToWhatsappB4U();
                                                    } else {
                                                        boolean whatsappAPP = DMUtil.appInstalledOrNot("com.whatsapp", getApplicationContext());
                                                        if (whatsappAPP) {
                                                            shareToWhatsapp();
                                                        }
                                                    }
                                                }
                                            } catch (MalformedURLException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                };

                                downloadFile(dmFlag);
                            }

                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {

                        boolean shouldShowRequestPermissionRationale = response.isPermanentlyDenied();

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();

                    }
                }).check();
    }

    /**
     * Same flow as icFacebookFun, sharing through shareToInstagram when the Instagram package is
     * installed.
     */
    public void icInstagramFun() {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        try {
                            if (CheckFile(DMUtil.getFileName(new URL(V_URL)))) {
                                DMLog.e("Found" + FilePath);
                                // The local keeps the name facebookAPP here but holds the result
                                // for the Instagram package.
                                boolean facebookAPP = DMUtil.appInstalledOrNot("com.instagram.android", getApplicationContext());
                                if (facebookAPP) {
                                    shareToInstagram();
                                }
                            } else {
                                dmFlag = new DMFlag<Boolean>() {
                                    @Override
                                    public void FlagStatus(Boolean flagStatus) {
                                        if (flagStatus) {
                                            try {
                                                if (CheckFile(DMUtil.getFileName(new URL(V_URL)))) {
                                                    DMLog.e("Found" + FilePath);
                                                    boolean facebookAPP = DMUtil.appInstalledOrNot("com.instagram.android", getApplicationContext());
                                                    if (facebookAPP) {
                                                        shareToInstagram();
                                                    }
                                                }
                                            } catch (MalformedURLException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                };
                                downloadFile(dmFlag);
                            }

                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {

                        boolean shouldShowRequestPermissionRationale = response.isPermanentlyDenied();

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();

                    }
                }).check();

    }

    /**
     * Same flow as icFacebookFun, sharing through shareToTelegram when the Telegram package is
     * installed.
     */
    public void icTelegramFun() {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        try {
                            if (CheckFile(DMUtil.getFileName(new URL(V_URL)))) {
                                DMLog.e("Found" + FilePath);
                                boolean facebookAPP = DMUtil.appInstalledOrNot("org.telegram.messenger", getApplicationContext());
                                if (facebookAPP) {
                                    shareToTelegram();
                                }
                            } else {
                                dmFlag = new DMFlag<Boolean>() {
                                    @Override
                                    public void FlagStatus(Boolean flagStatus) {
                                        if (flagStatus) {
                                            try {
                                                if (CheckFile(DMUtil.getFileName(new URL(V_URL)))) {
                                                    DMLog.e("Found" + FilePath);
                                                    boolean facebookAPP = DMUtil.appInstalledOrNot("org.telegram.messenger", getApplicationContext());
                                                    if (facebookAPP) {
                                                        shareToTelegram();
                                                    }
                                                }
                                            } catch (MalformedURLException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                };
                                downloadFile(dmFlag);
                            }

                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {

                        boolean shouldShowRequestPermissionRationale = response.isPermanentlyDenied();

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();

                    }
                }).check();

    }

    /**
     * Same flow without any installed-app check; after the file is present, shareTo opens the
     * system chooser for every app that accepts a video.
     */
    public void icShareFun() {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        try {
                            if (CheckFile(DMUtil.getFileName(new URL(V_URL)))) {
                                DMLog.e("Found" + FilePath);
                                shareTo();
                            } else {
                                dmFlag = new DMFlag<Boolean>() {
                                    @Override
                                    public void FlagStatus(Boolean flagStatus) {
                                        if (flagStatus) {
                                            try {
                                                if (CheckFile(DMUtil.getFileName(new URL(V_URL)))) {
                                                    DMLog.e("Found" + FilePath);
                                                    shareTo();
                                                }
                                            } catch (MalformedURLException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                };
                                downloadFile(dmFlag);
                            }

                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {

                        boolean shouldShowRequestPermissionRationale = response.isPermanentlyDenied();

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();

                    }
                }).check();

    }

    /**
     * Builds and shows the report dialog; the report is sent only from Submit, and only when the
     * description is not blank.
     */
    public void icReport() {
        final Dialog reportDialog = new Dialog(ViewVideo.this, R.style.Theme_AppCompat_Light_Dialog);
        reportDialog.setContentView(R.layout.report__custome_dialog);

        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.copyFrom(reportDialog.getWindow().getAttributes());
        // Width and height are set in pixels on a copy of the dialog window's attributes, so the
        // size does not scale with screen density.
        lWindowParams.width = 800;
        lWindowParams.height = 600;

        reportDialog.getWindow().setAttributes(lWindowParams);

        // The spinner positions map to these labels by index, and the selected label is what
        // submitReport sends as reportType.
        final String[] reportTypeString = {"Other", "Sexual", "Copyright"};
        Spinner sReportType = reportDialog.findViewById(R.id.sReportType);
        ArrayAdapter aa = new ArrayAdapter(ViewVideo.this, android.R.layout.simple_list_item_1, reportTypeString);
        //Setting the ArrayAdapter data on the Spinner
        sReportType.setAdapter(aa);

        final EditText edtReportDescription = reportDialog.findViewById(R.id.edtReportDescription);

        TextView tvCancel = reportDialog.findViewById(R.id.tvCancel);
        TextView tvSubmit = reportDialog.findViewById(R.id.tvSubmit);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportDialog.dismiss();
            }
        });

        sReportType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same array the adapter was built from, so it always lies in
                // range.
                reportySelected = reportTypeString[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input is judged after trimming, e.g. three spaces give length zero and
                // raise the field error, while the text sent is the untrimmed original.
                if (edtReportDescription.getText().toString().trim().length() > 0) {
                    submitReport(reportySelected, edtReportDescription.getText().toString());
                    reportDialog.dismiss();
                } else {
                    edtReportDescription.setError("Enter report description!");
                }

            }
        });
        reportDialog.show();
    }

    /**
     * Posts the report type, description and V_URL through DMSenderBg when DMUtil reports the
     * device online, otherwise shows the connectivity dialog; the response is handled in
     * dmReceiver.
     */
    private void submitReport(final String reportType, final String reportDescription) {
        if (DMUtil.isOnline(this)) {
            DMLog.e("REPORT_VIDEO");

            DMReceiver<String> dmReceiver = new DMReceiver<String>() {
                @Override
                public void DMSuccessReceiver(String response) {
                    try {

                        JSONObject ResponceCurator = new JSONObject(response);
                        DMLog.e("Responce: " + ResponceCurator);

                        // Codes 200 and 100 both toast the message of the first data element; any
                        // other code, or a body that does not parse, shows nothing.
                        if (ResponceCurator.optInt("code") == 200) {
                            final JSONObject data0 = ResponceCurator.getJSONArray("data").getJSONObject(0);
                            Toast.makeText(ViewVideo.this, "" + data0.optString("message"), Toast.LENGTH_SHORT).show();

                        } else if (ResponceCurator.optInt("code") == 100) {
                            final JSONObject data0 = ResponceCurator.getJSONArray("data").getJSONObject(0);
                            Toast.makeText(ViewVideo.this, "" + data0.optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            // Parameter names here are the keys the server receives; prefixing an empty string
            // turns null values into the text null.
            Map<String, String> parms = new HashMap<>();
            parms.put("reportType", "" + reportType);
            parms.put("reportDescription", "" + reportDescription);
            parms.put("reportedVideoLink", "" + V_URL);

            DMSenderBg as = new DMSenderBg(dmReceiver, parms, this);
            // The request is run by DMSenderBg with the endpoint returned by DMUtil.VideoReport().
            as.execute(1, DMUtil.VideoReport());

        } else {
            DMUtil.ConnectivityDialog(this);
        }
    }

    /**
     * Downloads V_URL into the app folder under the name DMUtil derives from it, showing the
     * loading view until it completes or fails, and reports the outcome through dmFlag: false on
     * start, resume, pause, cancel and error, true on completion.
     */
    public void downloadFile(final DMFlag<Boolean> dmFlag) {

        PRDownloader.initialize(getApplicationContext());
        // Connect and read timeouts are both 30,000 ms, that is 30 seconds.
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .build();
        PRDownloader.initialize(getApplicationContext(), config);

        try {
            aviLoading.setVisibility(View.VISIBLE);
            // CreateDirectory must run first, both to make the folder and to set FilePath to it
            // before the target path is built.
            CreateDirectory();
            // The returned id is only logged and not kept, so nothing here can later pause or
            // cancel this download.
            int downloadId = PRDownloader.download(V_URL, FilePath + "/", DMUtil.getFileName(new URL(V_URL)))
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            dmFlag.FlagStatus(false);
                            Log.e("onStartOrResume", "" + 1);
                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {
                            dmFlag.FlagStatus(false);
                            Log.e("onPause", "" + 1);
                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            dmFlag.FlagStatus(false);
                            Log.e("onCancel", "" + 1);
                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            Log.e("=", "=" + progress.totalBytes);
                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            // The callback runs before the loading view is hidden, so a share it
                            // starts is launched while the view is still visible.
                            dmFlag.FlagStatus(true);
                            Log.e("onDownloadComplete", "" + 1);
                            aviLoading.setVisibility(View.GONE);
                            // Called only after a successful download, not on error.
                            PRDownloader.cleanUp(2);
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            // The flag gets false as on a pause or cancel, so callers' bodies do
                            // nothing; the toast and the hidden loader are the only visible
                            // result.
                            dmFlag.FlagStatus(false);
                            Toast.makeText(ViewVideo.this, "Something wrong...", Toast.LENGTH_SHORT).show();
                            aviLoading.setVisibility(View.GONE);
                        }
                    });

            Log.e("==", "downloadId" + downloadId);

        } catch (MalformedURLException e) {

        }
    }

    /**
     * Sends the file at FilePath, with AppUrl as text, to the Facebook app only; FilePath must
     * already be the full file path set by CheckFile.
     */
    public void shareToFacebook() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, AppUrl);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_STREAM, DMUtil.getUriPath(FilePath));
        // setType replaces the earlier text/plain, so the intent is sent with the video type only.
        intent.setType("video/*");
        intent.setPackage("com.facebook.katana");
        startActivity(intent);
    }

    /**
     * Same intent as shareToFacebook aimed at the WhatsApp package; callers check that it is
     * installed first.
     */
    public void shareToWhatsapp() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, AppUrl);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_STREAM, DMUtil.getUriPath(FilePath));
        intent.setType("video/*");
        intent.setPackage("com.whatsapp");
        startActivity(intent);
    }

    /**
     * Same intent aimed at the WhatsApp Business package.
     */
    public void shareToWhatsappB4U() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, AppUrl);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_STREAM, DMUtil.getUriPath(FilePath));
        intent.setType("video/*");
        intent.setPackage("com.whatsapp.w4b");
        startActivity(intent);
    }

    /**
     * Sends only the video, with no AppUrl text, through a chooser that is limited to the
     * Instagram package.
     */
    public void shareToInstagram() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_STREAM, DMUtil.getUriPath(FilePath));
        share.setPackage("com.instagram.android");
        startActivity(Intent.createChooser(share, "Share to"));
    }

    /**
     * Same intent as shareToFacebook aimed at the Telegram package.
     */
    public void shareToTelegram() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, AppUrl);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_STREAM, DMUtil.getUriPath(FilePath));
        intent.setType("video/*");
        intent.setPackage("org.telegram.messenger");
        startActivity(intent);
    }

    /**
     * Has no package set, so the chooser lists every app that accepts a video; no AppUrl text is
     * attached.
     */
    public void shareTo() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_STREAM, DMUtil.getUriPath(FilePath));
        startActivity(Intent.createChooser(share, "Share to"));
    }

    /**
     * The view is bound to the shared player first and then the stream is started on that same
     * player.
     */
    private void playVideo(String videoUrl) {
        mPlayerView.setPlayer(DMPlayerManager.getSharedInstance(this).getPlayerView().getPlayer());
        DMPlayerManager.getSharedInstance(this).playStream(videoUrl);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Playback is resumed through the shared player after the activity returns from the
        // stopped state.
        DMPlayerManager.getSharedInstance(this).playerPlaySwitch();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped whenever the activity leaves the foreground, including while a share
        // target or the dialog of another app is open.
        DMPlayerManager.getSharedInstance(this).stopPlayer(true);
    }

    @Override
    protected void onDestroy() {
        // The ad is released before the activity's own teardown.
        interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button is routed through onBackPressed, so both exits share the same finish and
        // transition.
        if (item.getItemId() == android.R.id.home) {
            overridePendingTransition(R.anim.left_to_right_bacfaceout,
                    R.anim.left_to_right_backfacein);
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // finish is called after super, and the slide transition is applied again after finishing
        // so it covers the back key too.
        super.onBackPressed();
        ViewVideo.this.finish();
        overridePendingTransition(R.anim.left_to_right_bacfaceout,
                R.anim.left_to_right_backfacein);
    }
}
