/*
 * Shows the dialogue video category as a two-column grid. onCreateView compares a stored date with
 * CurruntDate: on a match it calls loadDataL to rebuild the grid from a response held in memory,
 * and otherwise it calls loadDataO to fetch from the network. loadDataL falls back to loadDataO
 * when nothing is held in memory. Both loaders accept a JSON object only when its "code" is 100,
 * shuffle its "data" array and append one VideoList per item to the list the adapter reads.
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
import static com.garsalin.foryou.devmaster.DMUtil.FSVSFY_DATA_DIALOGUE;
import static com.garsalin.foryou.devmaster.DMUtil.GET_OLD_DATE_DIALOGUE;
import static com.garsalin.foryou.devmaster.DMUtil.VIDEO_RESPONCE_DIALOGUE;
import static com.garsalin.foryou.devmaster.DMUtil.changeExtension;
import static com.garsalin.foryou.devmaster.DMUtil.getFileName;

public class DialogueFragment extends Fragment {
    View v;
    private GridLayoutManager layoutManager;

    /**
     * Callback passed to DMSenderBg. Its DMSuccessReceiver gets the raw response text and does all
     * the parsing, so the grid fills only when a response arrives.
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
        v = inflater.inflate(R.layout.fragment_popular, container, false);
        ProgressBar = v.findViewById(R.id.ProgressBar);
        videoLists = new ArrayList<>();
        videoListAdapter = new VideoListAdapter(getActivity(), videoLists);
        RVvideoList = v.findViewById(R.id.RVvideoList);
        RVvideoList.setAdapter(videoListAdapter);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        RVvideoList.setLayoutManager(layoutManager);
        // Null on the first run, when nothing has been stored under this key yet; that case is
        // handled the same way as a new day.
        Integer[] OLD_DATE_DIALOGUE = DMUtil.getObject(getActivity(), DMPolice(GET_OLD_DATE_DIALOGUE));
        if (OLD_DATE_DIALOGUE != null) {
            // The stored array is passed through DMChor and compared with CurruntDate, so a match
            // means a fetch was already started on this date.
            if (CurruntDate.equals(DMChor(OLD_DATE_DIALOGUE))) {
                DMLog.e("DAY SAME DAY ");
                loadDataL();
            } else {
                DMLog.e("INNER DAY NOT SAME DAY ");
                loadDataO();
                // The date is saved right after the request starts rather than after it succeeds.
                // Later opens on the same day therefore take loadDataL, which fetches again only
                // if no response is held in memory.
                DMUtil.setObject(getActivity(), DMPolice(GET_OLD_DATE_DIALOGUE), DMPolice(CurruntDate));
            }
        } else {
            loadDataO();
            DMLog.e("OUTER DAY NOT SAME DAY ");
            DMUtil.setObject(getActivity(), DMPolice(GET_OLD_DATE_DIALOGUE), DMPolice(CurruntDate));
        }
        return v;
    }

    public void loadDataL() {
        // VIDEO_RESPONCE_DIALOGUE is a static in DMUtil that loadDataO sets after a good response.
        // It lives as long as the process and is null after a restart.
        if (VIDEO_RESPONCE_DIALOGUE != null) {
            DMLog.e("LOAD_LOCAL");
            try {
                if (VIDEO_RESPONCE_DIALOGUE.optInt("code") == 100) {
                    ProgressBar.setVisibility(GONE);
                    JSONArray items = VIDEO_RESPONCE_DIALOGUE.getJSONArray("data");
                    ArrayList<Integer> integers = new ArrayList<>();
                    for (int j = 0; j < items.length(); j++) {
                        integers.add(j);
                    }
                    // Shuffling indexes instead of items gives a fresh order on every build. For
                    // three items, [0,1,2] may become [2,0,1], so item 2 is added first.
                    Collections.shuffle(integers);
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(integers.get(i));
                        String url = "" + item.optString("video");
                        // The thumbnail is the video string with "/video/" replaced by
                        // "/thumbnail/" and then passed to changeExtension with "jpg", so
                        // /video/clip.mp4 becomes /thumbnail/clip.mp4 before that call. A video
                        // string that new URL rejects throws MalformedURLException and ends the
                        // loop before the adapter is notified.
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
            // Nothing is held in memory, for example after a restart on the same day, so the
            // spinner is shown and the list is fetched again.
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
                        // The raw response is stored through DMPolice before it is parsed, so it
                        // is kept even when "code" is not 100 or parsing fails.
                        DMUtil.setObject(getActivity(), DMPolice(FSVSFY_DATA_DIALOGUE), DMPolice(responce));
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
                            // Cached only after the grid is built, so loadDataL finds a response
                            // here only if it had code 100.
                            VIDEO_RESPONCE_DIALOGUE = new JSONObject(responce);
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
            DMSender.execute(0, DMUtil.DialogueCategory());
        } else {
            // When offline, only a dialog is shown and the list stays empty.
            DMUtil.ConnectivityDialog(getActivity());
        }
    }

}
