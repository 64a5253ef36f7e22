/*
 * Shows funny-category videos in a two-column grid. Once per day it fetches a fresh list from the
 * network, and otherwise it reuses the response held in memory. It also loads an interstitial ad
 * and shows it as soon as loading finishes. onCreateView compares the stored date for this tab
 * with DMUtil.CurruntDate and calls loadDataL on a match or loadDataO otherwise. Both loaders
 * append entries in shuffled order to the videoLists list that the adapter wraps, then notify the
 * adapter. loadDataL falls back to loadDataO when nothing is held in memory, and loadDataO shows a
 * connectivity dialog when the device is offline.
 */
package com.garsalin.foryou.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.garsalin.foryou.DMInterface.DMReceiver;
import com.garsalin.foryou.R;
import com.garsalin.foryou.devmaster.DMLog;
import com.garsalin.foryou.devmaster.DMSenderBg;
import com.garsalin.foryou.devmaster.DMUtil;
import com.garsalin.foryou.dm_adapter.VideoListAdapter;
import com.garsalin.foryou.dm_mode.VideoList;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FunnyFragment extends Fragment
{
    private GridLayoutManager layoutManager;

    /**
     * Callback handed to DMSenderBg; its DMSuccessReceiver parses the raw response string and
     * fills the grid.
     */
    DMReceiver<String> VideoListReceiver;

    /**
     * Backing list shared with videoListAdapter; loaders append to it in place, so replacing it
     * after the adapter is built would stop updates from reaching the grid.
     */
    ArrayList<VideoList> videoLists;

    RecyclerView RVvideoList;
    ProgressBar ProgressBar;

    View v;

    VideoListAdapter videoListAdapter;

    /**
     * Request task and its empty parameter map, both rebuilt on every loadDataO call.
     */
    DMSenderBg DMSender;
    Map<String, String> params;
    /**
     * Created in onCreateView and released in onDestroyView.
     */
    private InterstitialAd interstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_popular, container, false);

        // The ad SDK is initialized before the interstitial below is constructed.
        AudienceNetworkAds.initialize(getContext());

        interstitialAd = new InterstitialAd(getContext(), getResources().getString(R.string.interstitial));

        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            // Showing the ad from the load callback means it appears whenever loading completes,
            // with no other trigger in this fragment.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });



        // Resets the static DMUtil.ADS_LOAD_TIME to 0 each time this view is created.
        DMUtil.ADS_LOAD_TIME = 0;
        ProgressBar = v.findViewById(R.id.ProgressBar);
        videoLists = new ArrayList<>();
        // The adapter holds videoLists itself, so items appear only after they are added and
        // notifyDataSetChanged is called.
        videoListAdapter = new VideoListAdapter(getActivity(), videoLists);
        RVvideoList = v.findViewById(R.id.RVvideoList);
        RVvideoList.setAdapter(videoListAdapter);

        // Two cells per row.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        RVvideoList.setLayoutManager(layoutManager);
        /*setting up a layoutmanager to define how our rows or grid should be */

        Integer[] INT_PREF = DMUtil.getObject(getActivity(), DMUtil.DMPolice(DMUtil.GET_OLD_DATE_FUNNY));


        // When nothing is stored, the else branch takes the same path as a date mismatch: fetch
        // online and store today's date.
        if (INT_PREF != null)
        {
            // A match reuses the in-memory response; any other string, even from an earlier day,
            // leads to a fresh fetch.
            if (DMUtil.CurruntDate.equals(DMUtil.DMChor(INT_PREF)))
            {
                DMLog.e("DAY SAME DAY ");
                loadDataL();
            }
            else
            {
                DMLog.e("INNER DAY NOT SAME DAY ");
                loadDataO();
                // The date is written right after loadDataO returns, whichever branch it took, so
                // the next view creation on the same day goes to loadDataL.
                DMUtil.setObject(getActivity(), DMUtil.DMPolice(DMUtil.GET_OLD_DATE_FUNNY), DMUtil.DMPolice(DMUtil.CurruntDate));
            }
        }
        else
        {
            loadDataO();
            DMLog.e("OUTER DAY NOT SAME DAY ");
            DMUtil.setObject(getActivity(), DMUtil.DMPolice(DMUtil.GET_OLD_DATE_FUNNY), DMUtil.DMPolice(DMUtil.CurruntDate));
        }


        return v;
    }

    /**
     * Renders DMUtil.VIDEO_RESPONCE_FUNNY, a static field that this class sets only in loadDataO's
     * success callback; if it is still null, the spinner is shown and the method falls through to
     * a network load.
     */
    public void loadDataL()
    {
        if (DMUtil.VIDEO_RESPONCE_FUNNY != null)
        {
            DMLog.e("LOAD_LOCAL");

            try
            {

                // optInt gives 0 when "code" is absent, so only an explicit 100 is rendered;
                // anything else leaves the list empty and the spinner unchanged.
                if (DMUtil.VIDEO_RESPONCE_FUNNY.optInt("code") == 100)
                {
                    ProgressBar.setVisibility(View.GONE);

                    JSONArray jsonArray = DMUtil.VIDEO_RESPONCE_FUNNY.getJSONArray("data");
                    // Indexes 0..n-1 are shuffled so each entry appears exactly once in random
                    // order, e.g. with three entries the grid might show 2, 0, 1.
                    ArrayList<Integer> integerArrayList = new ArrayList<>();

                    for (int j = 0; j < jsonArray.length(); j++)
                    {
                        integerArrayList.add(j);
                    }

                    Collections.shuffle(integerArrayList);

                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsonObject = jsonArray.getJSONObject(integerArrayList.get(i));

                        // Thumbnail path comes from swapping "/video/" for "/thumbnail/" and
                        // passing the result to changeExtension with "jpg", e.g.
                        // "a/video/clip.mp4" becomes "a/thumbnail/clip.mp4" first. An entry
                        // without "video" yields "", which new URL rejects, ending the loop with
                        // earlier entries added but no notify.
                        String Video = jsonObject.optString("video") + "";
                        videoLists.add(new VideoList(jsonObject.optString("video") + "", DMUtil.changeExtension(Video.replace("/video/", "/thumbnail/"), "jpg") + "",
                                DMUtil.changeExtension(DMUtil.getFileName(new URL(jsonObject.optString("video"))) + "", ""))

                        );


                    }
                    // A single notify after all adds redraws the whole grid once.
                    videoListAdapter.notifyDataSetChanged();
                }
            }
            catch (MalformedURLException e)
            {
                e.printStackTrace();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

        }
        else
        {
            // The spinner stays visible until the fetched response is rendered.
            ProgressBar.setVisibility(View.VISIBLE);
            loadDataO();
        }
    }

    /**
     * Fetches the category list when online; the response is handled asynchronously by the
     * receiver built here.
     */
    public void loadDataO()
    {

        if (DMUtil.isOnline(getActivity()))
        {
            DMLog.e("LOAD_ONLINE");

            VideoListReceiver = new DMReceiver<String>()
            {
                @Override
                public void DMSuccessReceiver(String s)
                {
                    try
                    {
                        // The raw response is saved under FSVSFY_DATA_FUNNY before parsing, so it
                        // is stored even when the code is not 100 or parsing fails.
                        DMUtil.setObject(getActivity(), DMUtil.DMPolice(DMUtil.FSVSFY_DATA_FUNNY), DMUtil.DMPolice(s));
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.optInt("code") == 100)
                        {

                            ProgressBar.setVisibility(View.GONE);

                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            ArrayList<Integer> integerArrayList = new ArrayList<>();

                            for (int j = 0; j < jsonArray.length(); j++)
                            {
                                integerArrayList.add(j);
                            }

                            Collections.shuffle(integerArrayList);

                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject object = jsonArray.getJSONObject(integerArrayList.get(i));

                                String Video = object.optString("video") + "";
                                videoLists.add(new VideoList(object.optString("video") + "", DMUtil.changeExtension(Video.replace("/video/", "/thumbnail/"), "jpg") + "",
                                        DMUtil.changeExtension(DMUtil.getFileName(new URL(object.optString("video"))) + "", ""))

                                );
                            }
                            videoListAdapter.notifyDataSetChanged();
                            // Kept in memory for loadDataL; it is set only after every entry was
                            // rendered, so a failure earlier leaves the previous value in place.
                            DMUtil.VIDEO_RESPONCE_FUNNY = new JSONObject(s);


                        }


                    }

                    catch (MalformedURLException e)
                    {
                        e.printStackTrace();
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                }
            };

            params = new HashMap<>();
            DMSender = new DMSenderBg(VideoListReceiver, params, getActivity());
            DMSender.execute(0, DMUtil.FunnyCategory());
        }
        else
        {
            // Offline: only the dialog is shown, and nothing is added to the list.
            DMUtil.ConnectivityDialog(getActivity());
        }

    }

    @Override
    public void onDestroyView()
    {
        // The ad is released before the view is torn down.
        interstitialAd.destroy();
        super.onDestroyView();
    }
}
