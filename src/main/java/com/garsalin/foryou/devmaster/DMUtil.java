/*
 * Collects static Android helpers that share a simple shift cipher: DMPolice turns text into
 * integer arrays and DMChor turns them back. The cipher is used in two ways. Endpoint addresses
 * are kept only as such arrays and rebuilt by the builder methods, which concatenate several
 * decoded pieces in a fixed order. Category data is kept in the activity's preferences as JSON
 * arrays: HomeData methods shift a key name, fetch the array with getObject, unshift it and parse
 * it into a static VIDEO_RESPONCE field. The static preference handles, Gson instances and strings
 * are overwritten on each call and hold only the last call's values.
 */
package com.garsalin.foryou.devmaster;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garsalin.foryou.DMInterface.DMFlag;
import com.garsalin.foryou.R;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DMUtil {

    static Boolean LOG_WRITE_STATUS = true;


    //ENABLE ADS (TRUE -FALSE)
    public static Boolean DISPLAY_ADS = false;

    //SET TEST MODE (TRUE-FALSE)
    public static Boolean TEST_ADS_ON_OFF = true;

    public static boolean TESTING_APP_UPDATE = true;

    public static int ADS_LOAD_TIME=100;

    public static String ADS_APP_ID = "";
    public static String INTERSTITIAL_APP_ID = "";

    public static String CurruntDate;
    /**
     * Pattern with a four-digit year, two-digit month and two-digit day, separated by slashes.
     */
    public static String DateFormate = "yyyy/MM/dd";

    /**
     * Each of these constants has the same text as its own name.
     */
    public static String GET_OLD_DATE = "GET_OLD_DATE";
    public static String GET_OLD_DATE_POPULAR = "GET_OLD_DATE_POPULAR";
    public static String GET_OLD_DATE_FAVORITE = "GET_OLD_DATE_FAVORITE";
    public static String GET_OLD_DATE_ATTITUDE = "GET_OLD_DATE_ATTITUDE";
    public static String GET_OLD_DATE_DIALOGUE = "GET_OLD_DATE_DIALOGUE";
    public static String GET_OLD_DATE_FULLSCREEN = "GET_OLD_DATE_FULLSCREEN";
    public static String GET_OLD_DATE_FUNNY = "GET_OLD_DATE_FUNNY";
    public static String GET_OLD_DATE_LOVE = "GET_OLD_DATE_LOVE";
    public static String GET_OLD_DATE_ROMANTIC = "GET_OLD_DATE_ROMANTIC";
    public static String GET_OLD_DATE_SAD = "GET_OLD_DATE_SAD";
    public static String GET_OLD_DATE_SONG = "GET_OLD_DATE_SONG";


    /**
     * appUpdateRequired stores the server's package_name under this key in the FVSFY preferences
     * file; each entry in the server's data array overwrites it.
     */
    public static String APPLICATION_PACKAGE_NAME = "APPLICATION_PACKAGE_NAME";


    static String TAG = "FSVSFY: ";
    /**
     * Starts with a slash so it can be appended directly to a base directory path.
     */
    public static String DIRECTORY_NAME = "/Full Screen Video Status For You";

    // Encoded URL parts, decoded with DMChor
    public static Integer[] URL_BASE_INT = new Integer[]{273,285,285,281,227,216,216,288,288,288,215,267,266,275,266,283,266,279,272,274,279,271,280,285,270,268,273,215,268,280,278,216};

    /**
     * Like URL_BASE_INT, each value here is a character code plus charShift; only DMChor turns
     * these arrays back into text.
     */
    public static Integer[] URL_NAME_INT = new Integer[]{246,266,283,266,285,273,274,264,287,274,269,270,280,264,284,285,266,285,286,284,264,271,280,283,264,290,280,286,216};
    public static Integer[] URL_HOST_INT = new Integer[]{266,281,274,216};

    public static Integer[] URLFULL_SCREEN_VIDEO_DATA_INT = new Integer[]{271,286,277,277,284,268,283,270,270,279,287,274,269,270,280,284,285,266,285,286,284,271,280,283,290,280,286,269,266,285,266,216};

    public static Integer[] URL_VIDEO_INT = new Integer[]{287, 274, 269, 270, 280, 216};

    public static Integer[] URL_APP_UPDATE_INT = new Integer[]{271,286,277,277,284,268,283,270,270,279,287,274,269,270,280,284,285,266,285,286,284,271,280,283,290,280,286,215,281,273,281};

    public static Integer[] URL_VIDEO_REPORT_INT = new Integer[]{271,284,268,284,271,290,264,283,270,281,280,283,285,215,281,273,281};

    /**
     * Each CATEGORY and HOST pair shares its leading values and differs only in the tail; the
     * category builders append the CATEGORY array and then the HOST array.
     */
    public static Integer[] URL_POPULAR_CATEGORY_INT = new Integer[]{281,280,281,286,277, 266,283, 216};
    public static Integer[] URL_POPULAR_HOST_INT = new Integer[]{281,280,281,286,277, 266,283, 215,281,273,281};
    public static Integer[] URL_NEW_CATEGORY_INT = new Integer[]{279, 270, 288, 216};
    public static Integer[] URL_NEW_HOST_INT = new Integer[]{279, 270, 288, 215,281,273,281};
    public static Integer[] URL_ATTITUDE_CATEGORY_INT = new Integer[]{266, 285, 285, 274, 285, 286, 269, 270, 216};
    public static Integer[] URL_ATTITUDE_HOST_INT = new Integer[]{266, 285, 285, 274, 285, 286, 269, 270, 215,281,273,281};
    public static Integer[] URL_DIALOGUE_CATEGORY_INT = new Integer[]{269, 274, 266, 277, 280, 272, 216};
    public static Integer[] URL_DIALOGUE_HOST_INT = new Integer[]{269, 274, 266, 277, 280, 272, 215,281,273,281};
    public static Integer[] URL_FULLSCREEN_CATEGORY_INT = new Integer[]{271,286,277,277,284,268,283,270,270,279, 216};
    public static Integer[] URL_FULLSCREEN_HOST_INT = new Integer[]{271,286,277,277,284,268,283,270,270,279, 215,281,273,281};
    public static Integer[] URL_FUNNY_CATEGORY_INT = new Integer[]{271,286,279, 279, 290, 216};
    public static Integer[] URL_FUNNY_HOST_INT = new Integer[]{271,286,279, 279, 290, 215,281,273,281};
    public static Integer[] URL_LOVE_CATEGORY_INT = new Integer[]{277,280,287, 270, 216};
    public static Integer[] URL_LOVE_HOST_INT = new Integer[]{277,280,287, 270, 215,281,273,281};
    public static Integer[] URL_ROMANTIC_CATEGORY_INT = new Integer[]{283,280,278,266,279, 285,274,268, 216};
    public static Integer[] URL_ROMANTIC_HOST_INT = new Integer[]{283,280,278,266,279, 285,274,268, 215,281,273,281};
    public static Integer[] URL_SAD_CATEGORY_INT = new Integer[]{284,266,269, 216};
    public static Integer[] URL_SAD_HOST_INT = new Integer[]{284,266,269, 215,281,273,281};
    public static Integer[] URL_SONG_CATEGORY_INT = new Integer[]{284,280,279,272, 216};
    public static Integer[] URL_SONG_HOST_INT = new Integer[]{284,280,279,272, 215,281,273,281};




    // Keys of the stored data
    public static String FSVSFY_DATA_HOME = "FSVSFY_DATA_HOME";
    /**
     * These names are never stored as-is: the HomeData methods pass them through DMPolice first,
     * so the actual preference key is the JSON text of the shifted array.
     */
    public static String FSVSFY_DATA_POPULAR = "FSVSFY_DATA_POPULAR";
    public static String FSVSFY_DATA_FAVORITE = "FSVSFY_DATA_FAVORITE";
    public static String FSVSFY_DATA_ATTITUDE = "FSVSFY_DATA_ATTITUDE";
    public static String FSVSFY_DATA_DIALOGUE = "FSVSFY_DATA_DIALOGUE";
    public static String FSVSFY_DATA_FULLSCREEN = "FSVSFY_DATA_FULLSCREEN";
    public static String FSVSFY_DATA_FUNNY = "FSVSFY_DATA_FUNNY";
    public static String FSVSFY_DATA_LOVE = "FSVSFY_DATA_LOVE";
    public static String FSVSFY_DATA_ROMANTIC = "FSVSFY_DATA_ROMANTIC";
    public static String FSVSFY_DATA_SAD = "FSVSFY_DATA_SAD";
    public static String FSVSFY_DATA_SONG = "FSVSFY_DATA_SONG";
    public static String FSVSFY_FD = "FSVSFY_FD";

    // Shift added to each character when encoding
    private static char baseChar  = 169;
    /**
     * DMPolice adds this value and DMChor subtracts it, e.g. 'A' (65) becomes 234 and back to 65.
     * Changing it makes every stored array and every URL array decode to different text.
     */
    private static int charShift = baseChar;


    /**
     * Holds the array from the latest DMPolice call; each call allocates a new array, so arrays
     * already returned keep their contents.
     */
    static Integer[] DMPoliceDMChor;

    /**
     * Produces one entry per UTF-16 unit of the input; an empty string gives an empty array, and
     * null throws a NullPointerException at original.length().
     */
    public static Integer[] DMPolice(String original) {
        DMPoliceDMChor = new Integer[original.length()];
        for (int i = 0; i < original.length(); i++) {
            int nchor = original.charAt(i);
            int schor = charShift + nchor;
            DMPoliceDMChor[i] = schor;
        }
        return DMPoliceDMChor;
    }

    /**
     * Inverse of DMPolice: subtracts charShift from each entry and casts to char, so values below
     * charShift wrap modulo 65536. An empty array yields an empty string, and a null entry throws
     * when it is unboxed.
     */
    public static String DMChor(Integer[] dmchorInteger) {
        String dmchor = "";
        for (int i = 0; i < dmchorInteger.length; i++) {
            int integerSingle = dmchorInteger[i];
            char schorC = (char) (integerSingle - charShift);
            dmchor += schorC;
        }

        return dmchor;
    }



    static  SharedPreferences sharedPreferences ;
    static SharedPreferences.Editor prefsEditor ;

    /**
     * setObject replaces both Gson instances and both JSON strings on every call.
     */
    static Gson GKData;
    static Gson GVData;

    static String SKData;
    static String SVData;



    /**
     * Reads a value written by setObject; it returns null when nothing is stored under the key,
     * and callers test for that.
     */
    public  static Integer[] getObject(Activity activity, Integer[] key) {
        // Builds the same JSON key that setObject stores under
        String SKD = "[";
        String dk = "";
        for (int i = 0; i < key.length; i++) {
            // The last element is appended without a trailing comma, then the loop ends.
            if (i == (key.length - 1)) {
                dk = dk + key[i];
                SKD += dk;
                break;
            }
            dk = dk + key[i] + ",";
        }

        SKD+="]";

        // Activity.getPreferences uses a file named after the activity's class, so getObject only
        // sees data stored by setObject from an activity of the same class.
        String json = activity.getPreferences(Activity.MODE_PRIVATE).getString(SKD, null);

        Type type = new TypeToken<Integer[]>() {}.getType();


        // Gson returns null for a null string, so a missing entry comes back as null rather than
        // throwing.
        Integer[] list = new Gson().fromJson(json, type);
        return list;
    }

    /**
     * Stores VALUE's JSON text under KEY's JSON text in this activity's own preferences file.
     */
    public   static  void setObject(Activity activity, Integer[] KEY, Integer[] VALUE) {
        sharedPreferences = activity.getPreferences(Activity.MODE_PRIVATE);
        prefsEditor = sharedPreferences.edit();

        GKData =   new Gson();
        GVData =   new Gson();

        SKData = GKData.toJson(KEY);
        SVData = GVData.toJson(VALUE);

        prefsEditor.putString(SKData,SVData);

        // commit writes synchronously on the calling thread; its success result is ignored.
        prefsEditor.commit();
    }

    /**
     * Name of the preferences file shared by all four get/set overloads; it is separate from the
     * per-activity file used by getObject and setObject.
     */
    private static String spName = "FVSFY";
    static SharedPreferences sp = null;
    static SharedPreferences.Editor editor = null;
    private static int spMode = Activity.MODE_PRIVATE;

    public static void setSharedPreferences(Context context, String key, String vlue) {
        sp = context.getSharedPreferences(spName + "", spMode);
        editor = sp.edit();
        // Concatenating with "" turns a null key or value into the text "null" rather than
        // throwing.
        editor.putString("" + key, "" + vlue);
        editor.commit();
    }

    public static void setSharedPreferences(Activity activity, String key, String vlue) {
        sp = activity.getSharedPreferences(spName + "", spMode);
        editor = sp.edit();
        editor.putString("" + key, "" + vlue);
        editor.commit();
    }

    public static String getSharedPreferences(Context context, String key) {
        sp = context.getSharedPreferences(spName + "", spMode);
        // A missing key returns "", so callers can't tell a missing key from a stored empty
        // string.
        return sp.getString("" + key, "");
    }

    /**
     * Behaves the same as the Context overload.
     */
    public static String getSharedPreferences(Activity activity, String key) {
        sp = activity.getSharedPreferences(spName + "", spMode);
        return sp.getString("" + key, "");
    }


    // App version code
    public static String versionCode(Context context) {
        // Stays "" when the package lookup fails; Integer.parseInt in appUpdateRequired then
        // throws, and that method's catch ends the check without a dialog.
        String versionCodeApp = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCodeApp = pInfo.versionCode + "";
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return versionCodeApp + "";
    }

    // App version name
    public static String versionName(Context context) {
        // PackageInfo.versionName can be null when no version name is declared, and it is returned
        // unchanged.
        String versionNameApp = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionNameApp = pInfo.versionName;
        } catch (Exception e1) {
            e1.printStackTrace();
            versionNameApp = "";
        }
        return versionNameApp;
    }

    /**
     * Capitalises the first letter of each space-separated word and lowercases the rest; null
     * returns null.
     */
    public static String toCamelCase(final String init) {
        if (init == null)
            return null;

        final StringBuilder ret = new StringBuilder(init.length());

        for (final String word : init.split(" ")) {
            if (!word.isEmpty()) {
                ret.append(word.substring(0, 1).toUpperCase());
                ret.append(word.substring(1).toLowerCase());
            }
            // A space is added after a word unless the output is already as long as the input. For
            // "hello WORLD" (11 characters), "Hello" gives length 5, so a space follows; "World"
            // brings it to 11, so no trailing space is added.
            if (!(ret.length() == init.length()))
                ret.append(" ");
        }

        return ret.toString();
    }


    /**
     * Returns everything after the URL's last slash, extension and any query text included, e.g.
     * ".../clip.mp4" gives "clip.mp4".
     */
    public static String getFileName(URL url) {
        String file = url + "";

        String filename = file.substring(file.lastIndexOf('/') + 1, file.length());

        filename.substring(0, Math.max(0, filename.lastIndexOf('.')));

        file.substring(Math.max(0, file.lastIndexOf(".")));

        return filename;
    }

    /**
     * Wraps the path in a file-scheme Uri; the file does not have to exist.
     */
    public static Uri getUriPath(String path) {
        Uri uri;
        File file = new File(path);
        uri = Uri.fromFile(file);
        return uri;
    }

    /**
     * Cuts at the last dot, e.g. ("a/b.mp4", "gif") gives "a/b.gif"; a path with no dot just gets
     * the new extension appended.
     */
    public static String changeExtension(String filepath, String newExtension) {

        if (filepath.contains(".")) {
            filepath = filepath.substring(0, filepath.lastIndexOf('.'));

        }
        return filepath + "." + newExtension;
    }


    /**
     * Returns true when the package is installed. If it isn't, the method first opens the store
     * details page for that package and then returns false, so calling it can launch an activity.
     */
    public static boolean appInstalledOrNot(String uri, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + uri));
            // Callers pass the application context, which starts activities only in a new task.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            return false;
        }
    }


    /**
     * Reports true only when there is an active network and it is connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Does nothing when online. When offline, each Re-try click that still finds no connection
     * calls this method again, which shows a new dialog.
     */
    public static void ConnectivityDialog(final Context context) {
        if (!isOnline(context)) {
            try {
                final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle("No Internet Connection");
                alertDialog.setMessage("Internet not available, Cross check your internet connectivity and try again");
                alertDialog.setIcon(R.drawable.bg_circle);
                alertDialog.setButton("Re-try", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (!isOnline(context)) {
                            ConnectivityDialog(context);
                        } else {
                            alertDialog.dismiss();
                        }
                    }
                });
                // Any failure while building or showing the dialog is silently ignored, e.g. a
                // context with no window to attach to.
                alertDialog.show();
            } catch (Exception e) {
            }
        }


    }


    public static void hideKeyboard(Activity activity) {
        // Uses the content root's window token, so the keyboard is hidden without knowing which
        // view has focus.
        View view = activity.findViewById(android.R.id.content);
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Read when Update is clicked, so the callback passed to the most recent appUpdateRequired
     * call is the one notified.
     */
    private static DMFlag<Boolean> booleanDMFlag;

    /**
     * Expects a JSON response. A code of 100 makes it walk the data array; any other code shows a
     * short toast, and parse errors are only printed.
     */
    public static void appUpdateRequired(String responce, DMFlag<Boolean> booleanDMFlag1, Context context) {
        booleanDMFlag = booleanDMFlag1;
        try {
            JSONObject jsonObject = new JSONObject(responce);
            int code = jsonObject.optInt("code");

            if (code == 100) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectApp = jsonArray.getJSONObject(i);

                        setSharedPreferences(context, APPLICATION_PACKAGE_NAME + "", jsonObjectApp.optString("package_name"));


                        // optInt returns 0 when version_code is missing, which differs from any
                        // installed version code other than 0 and so shows the dialog.
                        int NEW_APP_VERSION  = jsonObjectApp.optInt("version_code");
                        int CURRUNT_APP_VERSION = Integer.parseInt(versionCode(context));

                        // The test is inequality rather than greater-than, so an installed build
                        // newer than the server's version also gets the prompt.
                        if (CURRUNT_APP_VERSION!=NEW_APP_VERSION) {
                            final JSONObject finalJsonObjectApp = jsonObjectApp;
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage(jsonObjectApp.optString("update_message"))
                                    .setCancelable(true)
                                    .setPositiveButton("Update",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {

                                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" +
                                                            finalJsonObjectApp.optString("package_name")));
                                                    context.startActivity(i);
                                                    // Only the Update button reports true; Cancel
                                                    // dismisses without calling the flag.
                                                    booleanDMFlag.FlagStatus(true);
                                                }
                                            });
                            builder.setNegativeButton(
                                    "Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.setTitle(jsonObjectApp.optString("update_title"));
                            alert.show();
                        }
                }
            } else {
                Toast.makeText(context, "something wrong...", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each field stays null until its HomeData method finds stored data; the methods below fill
     * every one of these except FAVORITE.
     */
    public static JSONObject VIDEO_RESPONCE_POPULAR;
    public static JSONObject VIDEO_RESPONCE_FAVORITE;
    public static JSONObject VIDEO_RESPONCE_ATTITUDE;
    public static JSONObject VIDEO_RESPONCE_DIALOGUE;
    public static JSONObject VIDEO_RESPONCE_FULLSCREEN;
    public static JSONObject VIDEO_RESPONCE_FUNNY;
    public static JSONObject VIDEO_RESPONCE_LOVE;
    public static JSONObject VIDEO_RESPONCE_ROMANTIC;
    public static JSONObject VIDEO_RESPONCE_SAD;
    public static JSONObject VIDEO_RESPONCE_SONG;


    /**
     * Decodes only the base array, without the other pieces the builders below add.
     */
    public static String PrivacyPolicy(){
       return  DMChor(URL_BASE_INT);
   }
   /**
    * Base, name and host pieces followed by the update piece, in that order.
    */
   public static String AppUpdate(){
        return  DMChor(URL_BASE_INT)+ DMChor(URL_NAME_INT)+ DMChor(URL_HOST_INT)+ DMChor(URL_APP_UPDATE_INT);
   }
    public static String VideoReport(){
        return  DMChor(URL_BASE_INT)+ DMChor(URL_NAME_INT)+ DMChor(URL_HOST_INT)+ DMChor(URL_VIDEO_REPORT_INT);
    }
   /**
    * Seven pieces in a fixed order: base, name, host, data directory and video directory, then the
    * category's CATEGORY and HOST arrays. The other category builders differ only in the last two
    * arrays.
    */
   public static String PopularCategory(){
        return  DMChor(URL_BASE_INT)+
                DMChor(URL_NAME_INT)+
                DMChor(URL_HOST_INT)+
                DMChor(URLFULL_SCREEN_VIDEO_DATA_INT)+
                DMChor(URL_VIDEO_INT)+
                DMChor(URL_POPULAR_CATEGORY_INT)+
                DMChor(URL_POPULAR_HOST_INT);
   }
    public static String AttitudeCategory(){
        return  DMChor(URL_BASE_INT)+
                DMChor(URL_NAME_INT)+
                DMChor(URL_HOST_INT)+
                DMChor(URLFULL_SCREEN_VIDEO_DATA_INT)+
                DMChor(URL_VIDEO_INT)+
                DMChor(URL_ATTITUDE_CATEGORY_INT)+
                DMChor(URL_ATTITUDE_HOST_INT);
    }
    public static String DialogueCategory(){
        return  DMChor(URL_BASE_INT)+
                DMChor(URL_NAME_INT)+
                DMChor(URL_HOST_INT)+
                DMChor(URLFULL_SCREEN_VIDEO_DATA_INT)+
                DMChor(URL_VIDEO_INT)+
                DMChor(URL_DIALOGUE_CATEGORY_INT)+
                DMChor(URL_DIALOGUE_HOST_INT);
    }
    public static String FullscreenCategory(){
        return  DMChor(URL_BASE_INT)+
                DMChor(URL_NAME_INT)+
                DMChor(URL_HOST_INT)+
                DMChor(URLFULL_SCREEN_VIDEO_DATA_INT)+
                DMChor(URL_VIDEO_INT)+
                DMChor(URL_FULLSCREEN_CATEGORY_INT)+
                DMChor(URL_FULLSCREEN_HOST_INT);
    }
    public static String FunnyCategory(){
        return  DMChor(URL_BASE_INT)+
                DMChor(URL_NAME_INT)+
                DMChor(URL_HOST_INT)+
                DMChor(URLFULL_SCREEN_VIDEO_DATA_INT)+
                DMChor(URL_VIDEO_INT)+
                DMChor(URL_FUNNY_CATEGORY_INT)+
                DMChor(URL_FUNNY_HOST_INT);
    }
    public static String LoveCategory(){
        return  DMChor(URL_BASE_INT)+
                DMChor(URL_NAME_INT)+
                DMChor(URL_HOST_INT)+
                DMChor(URLFULL_SCREEN_VIDEO_DATA_INT)+
                DMChor(URL_VIDEO_INT)+
                DMChor(URL_LOVE_CATEGORY_INT)+
                DMChor(URL_LOVE_HOST_INT);
    }
    public static String RomanticCategory(){
        return  DMChor(URL_BASE_INT)+
                DMChor(URL_NAME_INT)+
                DMChor(URL_HOST_INT)+
                DMChor(URLFULL_SCREEN_VIDEO_DATA_INT)+
                DMChor(URL_VIDEO_INT)+
                DMChor(URL_ROMANTIC_CATEGORY_INT)+
                DMChor(URL_ROMANTIC_HOST_INT);
    }
    public static String SadCategory(){
        return  DMChor(URL_BASE_INT)+
                DMChor(URL_NAME_INT)+
                DMChor(URL_HOST_INT)+
                DMChor(URLFULL_SCREEN_VIDEO_DATA_INT)+
                DMChor(URL_VIDEO_INT)+
                DMChor(URL_SAD_CATEGORY_INT)+
                DMChor(URL_SAD_HOST_INT);
    }
    public static String SongCategory(){
        return  DMChor(URL_BASE_INT)+
                DMChor(URL_NAME_INT)+
                DMChor(URL_HOST_INT)+
                DMChor(URLFULL_SCREEN_VIDEO_DATA_INT)+
                DMChor(URL_VIDEO_INT)+
                DMChor(URL_SONG_CATEGORY_INT)+
                DMChor(URL_SONG_HOST_INT);
    }





    /**
     * Shifts the key name, fetches the stored array, unshifts it and parses the result as a JSON
     * object. The field keeps its previous value when nothing is stored or the text isn't a valid
     * JSON object.
     */
    public static void HomeDataPOPULAR(Activity activity) {

        Integer[] HomeDataPOPULAR =   getObject(activity, DMUtil.DMPolice(FSVSFY_DATA_POPULAR));

        if (HomeDataPOPULAR !=null){
            try {
                VIDEO_RESPONCE_POPULAR = new JSONObject(DMUtil.DMChor(HomeDataPOPULAR));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Same steps as HomeDataPOPULAR, using the attitude key and field.
     */
    public static void HomeDataATTITUDE(Activity activity) {

        Integer[] HomeDataATTITUDE =   getObject(activity, DMUtil.DMPolice(FSVSFY_DATA_ATTITUDE));

        if (HomeDataATTITUDE !=null){
            try {
                VIDEO_RESPONCE_ATTITUDE = new JSONObject(DMUtil.DMChor(HomeDataATTITUDE));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
    public static void HomeDataDIALOGUE(Activity activity) {

        Integer[] HomeDataDIALOGUE =   getObject(activity, DMUtil.DMPolice(FSVSFY_DATA_DIALOGUE));

        if (HomeDataDIALOGUE !=null){
            try {
                VIDEO_RESPONCE_DIALOGUE = new JSONObject(DMUtil.DMChor(HomeDataDIALOGUE));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
    public static void HomeDataFULLSCREEN(Activity activity) {

        Integer[] HomeDataFULLSCREEN =   getObject(activity, DMUtil.DMPolice(FSVSFY_DATA_FULLSCREEN));

        if (HomeDataFULLSCREEN !=null){
            try {
                VIDEO_RESPONCE_FULLSCREEN = new JSONObject(DMUtil.DMChor(HomeDataFULLSCREEN));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
    public static void HomeDataFUNNY(Activity activity) {

        Integer[] HomeDataFUNNY =   getObject(activity, DMUtil.DMPolice(FSVSFY_DATA_FUNNY));

        if (HomeDataFUNNY !=null){
            try {
                VIDEO_RESPONCE_FUNNY = new JSONObject(DMUtil.DMChor(HomeDataFUNNY));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Same steps as HomeDataPOPULAR for the love key; a parse failure leaves VIDEO_RESPONCE_LOVE
     * unchanged.
     */
    public static void HomeDataLove(Activity activity) {

        Integer[] HomeDataLove =   getObject(activity, DMUtil.DMPolice(FSVSFY_DATA_LOVE));

        if (HomeDataLove !=null){
            try {
                VIDEO_RESPONCE_LOVE = new JSONObject(DMUtil.DMChor(HomeDataLove));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
    public static void HomeDataROMANTIC(Activity activity) {

        Integer[] HomeDataROMANTIC =   getObject(activity, DMUtil.DMPolice(FSVSFY_DATA_ROMANTIC));

        if (HomeDataROMANTIC !=null){
            try {
                VIDEO_RESPONCE_ROMANTIC = new JSONObject(DMUtil.DMChor(HomeDataROMANTIC));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
    public static void HomeDataSAD(Activity activity) {

        Integer[] HomeDataSAD =   getObject(activity, DMUtil.DMPolice(FSVSFY_DATA_SAD));

        if (HomeDataSAD !=null){
            try {
                VIDEO_RESPONCE_SAD = new JSONObject(DMUtil.DMChor(HomeDataSAD));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Same steps as HomeDataPOPULAR for the song key; the stored array must hold shifted
     * characters of a JSON object text.
     */
    public static void HomeDataSONG(Activity activity) {

        Integer[] HomeDataSONG =   getObject(activity, DMUtil.DMPolice(FSVSFY_DATA_SONG));

        if (HomeDataSONG !=null){
            try {
                VIDEO_RESPONCE_SONG = new JSONObject(DMUtil.DMChor(HomeDataSONG));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }



}
