/*
 * Shows the fullscreen video category in a two-column grid, using its own DMUtil keys for the
 * stored date, the persisted response and the in-memory response. onCreateView compares the stored
 * date with CurruntDate. On a match it calls loadDataL, which rebuilds from
 * VIDEO_RESPONCE_FULLSCREEN; otherwise it calls loadDataO, which requests
 * DMUtil.FullscreenCategory() through DMSenderBg. Responses with code 100 are shuffled into
 * VideoList entries that are appended to the adapter's list.
 */
package com.garsalin.foryou.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.garsalin.foryou.devmaster.DMUtil.CurruntDate;
import static com.garsalin.foryou.devmaster.DMUtil.DMChor;
import static com.garsalin.foryou.devmaster.DMUtil.DMPolice;
import static com.garsalin.foryou.devmaster.DMUtil.FSVSFY_DATA_FULLSCREEN;
import static com.garsalin.foryou.devmaster.DMUtil.GET_OLD_DATE_FULLSCREEN;
import static com.garsalin.foryou.devmaster.DMUtil.VIDEO_RESPONCE_FULLSCREEN;
import static com.garsalin.foryou.devmaster.DMUtil.changeExtension;
import static com.garsalin.foryou.devmaster.DMUtil.getFileName;

public class FullscreenFragment extends Fragment {
    View v;
    private GridLayoutManager layoutManager;

    /**
     * Receives the raw response from DMSenderBg; the grid is filled inside its DMSuccessReceiver,
     * not when loadDataO returns.
     */
    DMReceiver<String> VideoListReceiver;
    VideoListAdapter videoListAdapter;
    RecyclerView RVvideoList;
    ArrayList<VideoList> videoLists;
    DMSenderBg DMSender;
    Map<String, String> params;
    ProgressBar ProgressBar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the fragment_popular layout, so that layout must contain the ProgressBar and
        // RVvideoList ids looked up below.
        v = inflater.inflate(R.layout.fragment_popular, container, false);
        ProgressBar = v.findViewById(R.id.ProgressBar);
        videoLists = new ArrayList<>();
        videoListAdapter = new VideoListAdapter(getActivity(), videoLists);
        RVvideoList = v.findViewById(R.id.RVvideoList);
        RVvideoList.setAdapter(videoListAdapter);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        RVvideoList.setLayoutManager(layoutManager);
        // Null when no date has been stored under this key yet, which sends the first run down the
        // network path.
        Integer[] OLD_DATE_FULLSCREEN = DMUtil.getObject(getActivity(), DMPolice(GET_OLD_DATE_FULLSCREEN));
        if (OLD_DATE_FULLSCREEN != null) {
            // The stored array is passed through DMChor and compared with CurruntDate; equal means
            // a fetch was already started on this date.
            if (CurruntDate.equals(DMChor(OLD_DATE_FULLSCREEN))) {
                DMLog.e("DAY SAME DAY ");
                loadDataL();
            } else {
                DMLog.e("INNER DAY NOT SAME DAY ");
                loadDataO();
                // Recorded as soon as the request is sent, not when it succeeds. Same-day opens
                // then go to loadDataL, which refetches only if the in-memory response is null.
                DMUtil.setObject(getActivity(), DMPolice(GET_OLD_DATE_FULLSCREEN), DMPolice(CurruntDate));
            }
        } else {
            loadDataO();
            DMLog.e("OUTER DAY NOT SAME DAY ");
            DMUtil.setObject(getActivity(), DMPolice(GET_OLD_DATE_FULLSCREEN), DMPolice(CurruntDate));
        }
        return v;
    }

    public void loadDataL() {
        // Static field in DMUtil that loadDataO sets after a response with code 100. It is null
        // after a process restart, even when the stored date matches.
        if (VIDEO_RESPONCE_FULLSCREEN != null) {
            DMLog.e("LOAD_LOCAL");
            try {
                if (VIDEO_RESPONCE_FULLSCREEN.optInt("code") == 100) {
                    ProgressBar.setVisibility(GONE);
                    JSONArray items = VIDEO_RESPONCE_FULLSCREEN.getJSONArray("data");
                    ArrayList<Integer> integers = new ArrayList<>();
                    for (int j = 0; j < items.length(); j++) {
                        integers.add(j);
                    }
                    // Indexes are shuffled and then used to read items, so four items might be
                    // read in the order [3,1,0,2].
                    Collections.shuffle(integers);
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(integers.get(i));
                        String url = "" + item.optString("video");
                        // The video string with "/video/" replaced by "/thumbnail/" is passed to
                        // changeExtension with "jpg", so /video/a.mp4 becomes /thumbnail/a.mp4
                        // before that call. The name comes from getFileName on the parsed URL,
                        // passed to changeExtension with an empty extension. A string that new URL
                        // rejects stops the loop.
                        videoLists.add(new VideoList("" + item.optString("video"), "" + changeExtension(url.replace("/video/", "/thumbnail/"), "jpg"), "" + changeExtension("" + getFileName(new URL(item.optString("video"))), "")));
                    }
                    videoListAdapter.notifyDataSetChanged();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The spinner is shown while loadDataO refetches, since no in-memory response exists.
            ProgressBar.setVisibility(VISIBLE);
            loadDataO();
        }
    }

    public void loadDataO() {
        if (DMUtil.isOnline(getActivity())) {
            DMLog.e("LOAD_ONLINE");
            VideoListReceiver = new DMReceiver<String>() {
                @Override
                public void DMSuccessReceiver(String responce) {
                    try {
                        // Persisted through DMPolice before parsing, so it is stored whatever
                        // "code" says and even if the JSON fails to parse.
                        DMUtil.setObject(getActivity(), DMPolice(FSVSFY_DATA_FULLSCREEN), DMPolice(responce));
                        JSONObject jsonObject = new JSONObject(responce);
                        if (jsonObject.optInt("code") == 100) {
                            ProgressBar.setVisibility(GONE);
                            JSONArray items = jsonObject.getJSONArray("data");
                            ArrayList<Integer> integers = new ArrayList<Integer>();
                            for (int j = 0; j < items.length(); j++) {
                                integers.add(j);
                            }
                            Collections.shuffle(integers);
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = items.getJSONObject(integers.get(i));
                                String url = "" + item.optString("video");
                                videoLists.add(new VideoList("" + item.optString("video"), "" + changeExtension(url.replace("/video/", "/thumbnail/"), "jpg"), "" + changeExtension("" + getFileName(new URL(item.optString("video"))), "")));
                            }
                            videoListAdapter.notifyDataSetChanged();
                            // Set last, after the grid is built, so a response is cached in memory
                            // only when its code is 100.
                            VIDEO_RESPONCE_FULLSCREEN = new JSONObject(responce);

                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            params = new HashMap<>();
            DMSender = new DMSenderBg(VideoListReceiver, params, getActivity());
            // params is an empty map; results come back through VideoListReceiver.
            DMSender.execute(0, DMUtil.FullscreenCategory());
        } else {
            // When offline, a connectivity dialog is shown and no request is made.
            DMUtil.ConnectivityDialog(getActivity());
        }
    }

}
