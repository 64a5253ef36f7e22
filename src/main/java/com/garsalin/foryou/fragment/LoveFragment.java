/*
 * Shows love-category videos in a two-column grid, refreshing from the network at most once per
 * day and reusing the in-memory response otherwise. onCreateView compares the stored date for this
 * tab with DMUtil.CurruntDate, choosing loadDataL on a match and loadDataO otherwise, and records
 * today's date after an online load is started. Both loaders append shuffled entries to
 * videoLists, which the adapter wraps, then notify it. The network response is both written to
 * storage and kept in the static DMUtil.VIDEO_RESPONCE_LOVE, which later views read.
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

public class LoveFragment extends Fragment
{
    private GridLayoutManager layoutManager;

    /**
     * Callback given to DMSenderBg; parses and renders the response string.
     */
    DMReceiver<String> VideoListReceiver;

    /**
     * Shared with videoListAdapter and filled in place by both loaders.
     */
    ArrayList<VideoList> videoLists;

    RecyclerView RVvideoList;
    ProgressBar ProgressBar;

    View v;

    VideoListAdapter videoListAdapter;

    /**
     * Rebuilt on each loadDataO call; params stays empty.
     */
    DMSenderBg DMSender;
    Map<String, String> params;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_popular, container, false);

        ProgressBar = v.findViewById(R.id.ProgressBar);
        videoLists = new ArrayList<>();
        videoListAdapter = new VideoListAdapter(getActivity(), videoLists);
        RVvideoList = v.findViewById(R.id.RVvideoList);
        RVvideoList.setAdapter(videoListAdapter);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        // Two cells per row.
        RVvideoList.setLayoutManager(layoutManager);

        // Resets the static DMUtil.ADS_LOAD_TIME to 0 on every view creation.
        DMUtil.ADS_LOAD_TIME = 0;
        Integer[] INT_PREF = DMUtil.getObject(getActivity(), DMUtil.DMPolice(DMUtil.GET_OLD_DATE_LOVE));


        // With no stored date, the else branch fetches online and stores today's date.
        if (INT_PREF != null)
        {
            // The branch is taken if any of three checks holds: equals, case-insensitive equals,
            // or reference identity; e.g. a stored date differing from CurruntDate only in letter
            // case still counts as the same day.
            if (DMUtil.CurruntDate.equals(DMUtil.DMChor(INT_PREF)) || DMUtil.CurruntDate.equalsIgnoreCase(DMUtil.DMChor(INT_PREF)) || DMUtil.CurruntDate == DMUtil.DMChor(INT_PREF))
            {
                DMLog.e("LOVE_IF_CURRUNT_DATE: " + DMUtil.CurruntDate + " OLD_DATE: " + DMUtil.DMChor(INT_PREF));
                loadDataL();
            }
            else
            {
                DMLog.e("CURRUNT_DATE: " + DMUtil.CurruntDate + " OLD_DATE: " + DMUtil.DMChor(INT_PREF));
                loadDataO();
                // Written after loadDataO returns, whichever branch it took.
                DMUtil.setObject(getActivity(), DMUtil.DMPolice(DMUtil.GET_OLD_DATE_LOVE), DMUtil.DMPolice(DMUtil.CurruntDate));
            }
        }
        else
        {
            loadDataO();
            DMUtil.setObject(getActivity(), DMUtil.DMPolice(DMUtil.GET_OLD_DATE_LOVE), DMUtil.DMPolice(DMUtil.CurruntDate));
        }


        return v;
    }

    /**
     * Uses DMUtil.VIDEO_RESPONCE_LOVE, which this class sets only after a successful online load;
     * when it is null the spinner is shown and a network load starts instead.
     */
    public void loadDataL()
    {
        if (DMUtil.VIDEO_RESPONCE_LOVE != null)
        {
            DMLog.e("LOAD_LOCAL");

            try
            {

                // Only code 100 is rendered; optInt returns 0 if "code" is missing.
                if (DMUtil.VIDEO_RESPONCE_LOVE.optInt("code") == 100)
                {
                    ProgressBar.setVisibility(View.GONE);

                    JSONArray jsonArray = DMUtil.VIDEO_RESPONCE_LOVE.getJSONArray("data");
                    ArrayList<Integer> integerArrayList = new ArrayList<>();

                    // Index list 0..n-1 is shuffled so every entry appears once, in random order,
                    // e.g. 1, 2, 0 for three entries.
                    for (int j = 0; j < jsonArray.length(); j++)
                    {
                        integerArrayList.add(j);
                    }

                    Collections.shuffle(integerArrayList);

                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsonObject = jsonArray.getJSONObject(integerArrayList.get(i));

                        // The thumbnail path swaps "/video/" for "/thumbnail/" before
                        // changeExtension with "jpg", e.g. "a/video/x.mp4" becomes
                        // "a/thumbnail/x.mp4" first. A missing "video" gives "", which new URL
                        // rejects, ending the loop without a notify.
                        String Video = jsonObject.optString("video") + "";
                        videoLists.add(new VideoList(jsonObject.optString("video") + "", DMUtil.changeExtension(Video.replace("/video/", "/thumbnail/"), "jpg") + "",
                                DMUtil.changeExtension(DMUtil.getFileName(new URL(jsonObject.optString("video"))) + "", ""))

                        );


                    }
                    // One notify after the loop redraws the grid.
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
            ProgressBar.setVisibility(View.VISIBLE);
            loadDataO();
        }
    }


    /**
     * Starts a network fetch when online, otherwise shows the connectivity dialog.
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
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.optInt("code") == 100)
                        {

                            // The spinner is hidden only for a code-100 response; other responses
                            // leave it showing.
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

                            // Saved only after a code-100 response has been fully rendered, so a
                            // failed or rejected response is not stored.
                            DMUtil.setObject(getActivity(), DMUtil.DMPolice(DMUtil.FSVSFY_DATA_LOVE), DMUtil.DMPolice(s));
                            // Kept in memory so the next view creation on the same day renders
                            // without a fetch.
                            DMUtil.VIDEO_RESPONCE_LOVE = new JSONObject(s);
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
            DMSender.execute(0, DMUtil.LoveCategory());
        }
        else
        {
            DMUtil.ConnectivityDialog(getActivity());
        }

    }


}
