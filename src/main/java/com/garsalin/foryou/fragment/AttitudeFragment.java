/*
 * Fills a two-column grid with the Attitude clips in random order, either from the parsed response
 * kept in the static VIDEO_RESPONCE_ATTITUDE or from a network request. A day marker, read and
 * written through DMUtil.getObject and setObject under the DMPolice key of GET_OLD_DATE_ATTITUDE,
 * picks the path. If it matches CurruntDate, the in-memory path runs. If it differs or is missing,
 * the fragment fetches and saves today's marker. Both paths build the same VideoList entries,
 * append them to the list the adapter holds, and notify it.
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
import static com.garsalin.foryou.devmaster.DMUtil.FSVSFY_DATA_ATTITUDE;
import static com.garsalin.foryou.devmaster.DMUtil.GET_OLD_DATE_ATTITUDE;
import static com.garsalin.foryou.devmaster.DMUtil.VIDEO_RESPONCE_ATTITUDE;
import static com.garsalin.foryou.devmaster.DMUtil.changeExtension;
import static com.garsalin.foryou.devmaster.DMUtil.getFileName;

/**
 * Attitude grid, in two columns: the in-memory VIDEO_RESPONCE_ATTITUDE on a same-day visit,
 * otherwise the list from the network.
 */
public class AttitudeFragment extends Fragment {
    View v;
    private GridLayoutManager layoutManager;

    DMReceiver<String> VideoListReceiver;
    VideoListAdapter videoListAdapter;
    RecyclerView RVvideoList;
    ArrayList<VideoList> videoLists;
    DMSenderBg DMSender;
    Map<String, String> params;
    ProgressBar ProgressBar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_popular, container, false);
        ProgressBar = v.findViewById(R.id.ProgressBar);
        // The adapter keeps this exact list, so both load paths append to it instead of replacing
        // it.
        videoLists = new ArrayList<>();
        videoListAdapter = new VideoListAdapter(getActivity(), videoLists);
        RVvideoList = v.findViewById(R.id.RVvideoList);
        RVvideoList.setAdapter(videoListAdapter);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        RVvideoList.setLayoutManager(layoutManager);
        // Null when no marker has been saved yet, which takes the outer else branch.
        Integer[] OLD_DATE_ATTITUDE = DMUtil.getObject(getActivity(), DMPolice(GET_OLD_DATE_ATTITUDE));
        if (OLD_DATE_ATTITUDE != null) {
            // Equal means the list was last fetched on the same day, so the in-memory response may
            // be reused.
            if (CurruntDate.equals(DMChor(OLD_DATE_ATTITUDE))) {
                DMLog.e("DAY SAME DAY ");
                loadDataL();
            } else {
                DMLog.e("INNER DAY NOT SAME DAY ");
                loadDataO();
                // The marker is saved as soon as the request is started, before any answer. A
                // later visit on the same day with nothing in memory still reaches the network
                // through loadDataL's else branch.
                DMUtil.setObject(getActivity(), DMPolice(GET_OLD_DATE_ATTITUDE), DMPolice(CurruntDate));
            }
        } else {
            loadDataO();
            DMLog.e("OUTER DAY NOT SAME DAY ");
            DMUtil.setObject(getActivity(), DMPolice(GET_OLD_DATE_ATTITUDE), DMPolice(CurruntDate));
        }
        return v;
    }

    /**
     * Lists VIDEO_RESPONCE_ATTITUDE when it is set. Otherwise it shows the progress bar and calls
     * loadDataO. A code other than 100 leaves the grid empty and the progress bar unchanged.
     */
    public void loadDataL() {
        if (VIDEO_RESPONCE_ATTITUDE != null) {
            DMLog.e("LOAD_LOCAL");
            try {
                // optInt gives 0 for a missing or non-numeric code, so such a response is skipped
                // like any code other than 100.
                if (VIDEO_RESPONCE_ATTITUDE.optInt("code") == 100) {
                    ProgressBar.setVisibility(GONE);
                    JSONArray items = VIDEO_RESPONCE_ATTITUDE.getJSONArray("data");
                    // Reads the items through a shuffled index list, so each visit shows every
                    // item exactly once but in a new order. Example: with three items, the indices
                    // 0, 1, 2 might become 2, 0, 1.
                    ArrayList<Integer> integers = new ArrayList<>();
                    for (int j = 0; j < items.length(); j++) {
                        integers.add(j);
                    }
                    Collections.shuffle(integers);
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(integers.get(i));
                        // One video address yields all three fields. The thumbnail swaps the
                        // /video/ segment for /thumbnail/ before changeExtension sets jpg, so a
                        // path ending /video/attitude/a1.mp4 enters changeExtension as
                        // /thumbnail/attitude/a1.mp4. The tile name is the URL's file name passed
                        // to changeExtension with an empty extension.
                        String url = "" + item.optString("video");
                        // new URL throws MalformedURLException for a bad address. That ends the
                        // whole loop, keeps the entries already added, and skips
                        // notifyDataSetChanged.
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
            ProgressBar.setVisibility(VISIBLE);
            loadDataO();
        }
    }

    /**
     * When online, sends one request for the Attitude category through DMSenderBg and parses the
     * answer in the receiver. When offline, only shows the connectivity dialog and leaves the grid
     * empty.
     */
    public void loadDataO() {
        if (DMUtil.isOnline(getActivity())) {
            DMLog.e("LOAD_ONLINE");
            VideoListReceiver = new DMReceiver<String>() {
                @Override
                public void DMSuccessReceiver(String responce) {
                    try {
                        // The raw response is saved under the DMPolice key of FSVSFY_DATA_ATTITUDE
                        // before parsing, whatever its code.
                        DMUtil.setObject(getActivity(), DMPolice(FSVSFY_DATA_ATTITUDE), DMPolice(responce));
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
                            // Kept only after a code-100 response has been listed, so loadDataL
                            // later reads a response that carries data. This is a second parse of
                            // the same text.
                            VIDEO_RESPONCE_ATTITUDE = new JSONObject(responce);
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            // The map is empty. The address comes from DMUtil.AttitudeCategory, and the leading 0
            // is passed to DMSenderBg as it stands.
            params = new HashMap<>();
            DMSender = new DMSenderBg(VideoListReceiver, params, getActivity());
            DMSender.execute(0, DMUtil.AttitudeCategory());
        } else {
            DMUtil.ConnectivityDialog(getActivity());
        }
    }

}
