/*
 * Shows the romantic video category as a shuffled two-column grid, and shows a full-screen
 * interstitial as soon as one finishes loading. onCreateView picks the data source by comparing a
 * stored day value with DMUtil.CurruntDate. On the same day, loadDataL rebuilds the list from the
 * response held in the static DMUtil.VIDEO_RESPONCE_ROMANTIC; otherwise loadDataO fetches it
 * through DMSenderBg and records the new day. Both loaders append to the videoLists that the
 * adapter reads, so each calls notifyDataSetChanged after adding. loadDataL falls back to
 * loadDataO when the static response is null.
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

public class RomanticFragment extends Fragment {

    DMSenderBg DMSender;
    DMReceiver<String> VideoListReceiver;
    View v;
    private GridLayoutManager layoutManager;
    /**
     * Backing list shared with videoListAdapter; this class only appends to it, and a fresh list
     * is made for each new view, so entries do not pile up across views.
     */
    ArrayList<VideoList> videoLists;
    VideoListAdapter videoListAdapter;
    RecyclerView RVvideoList;
    ProgressBar ProgressBar;
    Map<String, String> params;
    private InterstitialAd interstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_popular, container, false);
        // The ad SDK is initialized before the interstitial below is created and asked to load.
        AudienceNetworkAds.initialize(getContext());
        interstitialAd = new InterstitialAd(getContext(), getResources().getString(R.string.interstitial));
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows the interstitial the moment it loads, so it appears on entering this
                // screen rather than on a user action; every other callback is empty, so a load
                // error simply means no ad.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

        });

        ProgressBar = v.findViewById(R.id.ProgressBar);
        videoLists = new ArrayList<>();
        videoListAdapter = new VideoListAdapter(getActivity(), videoLists);
        RVvideoList = v.findViewById(R.id.RVvideoList);
        RVvideoList.setAdapter(videoListAdapter);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        RVvideoList.setLayoutManager(layoutManager);

        // Reads the day stored at the last online fetch for this category; null means none was
        // ever stored, which sends control to the outer else branch.
        Integer[] data = DMUtil.getObject(getActivity(), DMUtil.DMPolice(DMUtil.GET_OLD_DATE_ROMANTIC));
        if (data != null) {
            // The stored array goes through DMUtil.DMChor and is compared with DMUtil.CurruntDate;
            // a match means a fetch was already started today, so the in-memory copy is tried
            // first.
            if (DMUtil.CurruntDate.equals(DMUtil.DMChor(data))) {
                DMLog.e("DAY SAME DAY " );
                loadDataL();
            } else {
                DMLog.e("INNER DAY NOT SAME DAY " );
                loadDataO();
                // The day is written right after the request is started, not when it succeeds, so
                // after a failed request a later visit the same day takes loadDataL, finds the
                // static response null and fetches again.
                DMUtil.setObject(getActivity(), DMUtil.DMPolice(DMUtil.GET_OLD_DATE_ROMANTIC), DMUtil.DMPolice(DMUtil.CurruntDate));
            }
        } else {
            loadDataO();
            DMLog.e("OUTER DAY NOT SAME DAY " );
            DMUtil.setObject(getActivity(), DMUtil.DMPolice(DMUtil.GET_OLD_DATE_ROMANTIC), DMUtil.DMPolice(DMUtil.CurruntDate));
        }
        return v;
    }

    /**
     * Rebuilds the grid from the response kept in memory, with no network call; if its code is not
     * 100, nothing is added and the progress bar keeps its current state.
     */
    public void loadDataL() {
        if (DMUtil.VIDEO_RESPONCE_ROMANTIC != null) {
            DMLog.e("LOAD_LOCAL");
            try {
                if (DMUtil.VIDEO_RESPONCE_ROMANTIC.optInt("code") == 100) {
                    ProgressBar.setVisibility(View.GONE);
                    JSONArray jsonArray = DMUtil.VIDEO_RESPONCE_ROMANTIC.getJSONArray("data");

                    ArrayList<Integer> arrayList = new ArrayList<>();
                    // Indices are shuffled instead of the JSON array; with three items, [0, 1, 2]
                    // may become [2, 0, 1], and entries are added in that order, so each visit
                    // shows a new order.
                    for (int it = 0; it < jsonArray.length(); it++)
                        arrayList.add(it);
                    Collections.shuffle(arrayList);

                    for (int it = 0; it < jsonArray.length(); it++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(arrayList.get(it));

                        // A value ending in /video/a.mp4 turns into /thumbnail/a.mp4 before
                        // DMUtil.changeExtension is applied with "jpg"; String.replace swaps every
                        // occurrence of "/video/".
                        String url = "" + jsonObject.optString("video");
                        // If an item has no "video" key, optString gives an empty string and new
                        // URL throws MalformedURLException, which ends the loop: items added so
                        // far stay in the list, but notifyDataSetChanged is skipped.
                        videoLists.add(new VideoList(
                                "" + jsonObject.optString("video"),
                                "" + DMUtil.changeExtension(url.replace("/video/", "/thumbnail/"), "jpg"),
                                "" + DMUtil.changeExtension("" + DMUtil.getFileName(new URL(jsonObject.optString("video"))), "")
                        ));
                    }
                    videoListAdapter.notifyDataSetChanged();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // With no response in memory, the spinner is shown while the list is fetched online.
            ProgressBar.setVisibility(View.VISIBLE);
            loadDataO();
        }
    }

    /**
     * Starts the request only when DMUtil.isOnline reports a connection; otherwise it shows the
     * connectivity dialog and the grid stays empty.
     */
    public void loadDataO() {
        if (DMUtil.isOnline(getActivity())) {
            DMLog.e("LOAD_ONLINE");
            VideoListReceiver = new DMReceiver<String>() {
                @Override
                public void DMSuccessReceiver(String response) {
                    try {
                        // The raw response is saved under the category's data key before parsing,
                        // so it is written even when the code is not 100 or parsing throws.
                        DMUtil.setObject(getActivity(), DMUtil.DMPolice(DMUtil.FSVSFY_DATA_ROMANTIC), DMUtil.DMPolice(response));
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.optInt("code") == 100) {
                            ProgressBar.setVisibility(View.GONE);

                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            ArrayList<Integer> arrayList = new ArrayList<>();
                            for (int it = 0; it < jsonArray.length(); it++)
                                arrayList.add(it);
                            Collections.shuffle(arrayList);

                            for (int it = 0; it < jsonArray.length(); it++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(arrayList.get(it));
                                String url = "" + jsonObject1.optString("video");
                                videoLists.add(new VideoList(
                                        "" + jsonObject1.optString("video"),
                                        "" + DMUtil.changeExtension(url.replace("/video/", "/thumbnail/"), "jpg"),
                                        "" + DMUtil.changeExtension("" + DMUtil.getFileName(new URL(jsonObject1.optString("video"))), "")
                                ));
                            }
                            videoListAdapter.notifyDataSetChanged();
                            // Stored in the static field only after the whole list was built,
                            // which is what lets loadDataL on a later same-day visit skip the
                            // network.
                            DMUtil.VIDEO_RESPONCE_ROMANTIC = new JSONObject(response);
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            };
            params = new HashMap<>();
            // The request goes out with an empty parameter map; the category's target comes from
            // DMUtil.RomanticCategory() as the second execute argument.
            DMSender = new DMSenderBg(VideoListReceiver, params, getActivity());
            DMSender.execute(0, DMUtil.RomanticCategory());

        } else {
            DMUtil.ConnectivityDialog(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        // Frees the interstitial along with the view; this relies on onCreateView having created
        // it.
        interstitialAd.destroy();
        super.onDestroyView();
    }
}
