/*
 * Shows popular-category videos in a two-column grid, fetching from the network once per day and
 * reusing the in-memory response otherwise. onCreateView compares the stored date for this tab
 * with DMUtil.CurruntDate: a match calls loadDataL, anything else calls loadDataO and records
 * today's date. loadDataO saves the raw response, renders it and keeps it in the static
 * DMUtil.VIDEO_RESPONCE_POPULAR; loadDataL renders that field, falling back to loadDataO when it
 * is null. Both append shuffled entries to videoLists, which the adapter wraps.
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

public class PopularFragment extends Fragment
{
    private GridLayoutManager layoutManager;

    /**
     * Callback given to DMSenderBg; parses the response string and fills the grid.
     */
    DMReceiver<String> VideoListReceiver;

    /**
     * Shared with videoListAdapter and appended to in place by both loaders.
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
        v = inflater.inflate(R.layout.fragment_popular,container,false);

        ProgressBar = v.findViewById(R.id.ProgressBar);
        videoLists=new ArrayList<>();
        // The adapter holds this list, so items show only after adds plus notifyDataSetChanged.
        videoListAdapter = new VideoListAdapter(getActivity(),videoLists);
        RVvideoList = v.findViewById(R.id.RVvideoList);
        RVvideoList.setAdapter(videoListAdapter);

        // Two cells per row.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        RVvideoList.setLayoutManager(layoutManager);
        /*setting up a layoutmanager to define how our rows or grid should be */

        Integer[] INT_PREF = DMUtil.getObject(getActivity(), DMUtil.DMPolice(DMUtil.GET_OLD_DATE_POPULAR));


        // With no stored date, the else branch fetches online and stores today's date.
        if (INT_PREF != null)
        {
            // An exact string match reuses the in-memory response; any other value triggers a
            // fetch.
            if (DMUtil.CurruntDate.equals(DMUtil.DMChor(INT_PREF)))
            {
                DMLog.e("DAY SAME DAY ");
                loadDataL();
            }
            else
            {
                DMLog.e("INNER DAY NOT SAME DAY ");
                loadDataO();
                // Written after loadDataO returns, whichever branch it took, so later views that
                // day use loadDataL.
                DMUtil.setObject(getActivity(), DMUtil.DMPolice(DMUtil.GET_OLD_DATE_POPULAR), DMUtil.DMPolice(DMUtil.CurruntDate));
            }
        }
        else
        {
            loadDataO();
            DMLog.e("OUTER DAY NOT SAME DAY ");
            DMUtil.setObject(getActivity(), DMUtil.DMPolice(DMUtil.GET_OLD_DATE_POPULAR), DMUtil.DMPolice(DMUtil.CurruntDate));
        }

        return v;
    }

    /**
     * Renders DMUtil.VIDEO_RESPONCE_POPULAR, set in this class only by loadDataO's success
     * callback; when null, the spinner is shown and a network load starts.
     */
    public void loadDataL()
    {
        if (DMUtil.VIDEO_RESPONCE_POPULAR != null)
        {
            DMLog.e("LOAD_LOCAL");

            try
            {

                // optInt returns 0 when "code" is absent, so only an explicit 100 is rendered.
                if (DMUtil.VIDEO_RESPONCE_POPULAR.optInt("code") == 100)
                {
                    ProgressBar.setVisibility(View.GONE);

                    JSONArray jsonArray = DMUtil.VIDEO_RESPONCE_POPULAR.getJSONArray("data");
                    ArrayList<Integer> integerArrayList = new ArrayList<>();

                    // Shuffled indexes 0..n-1 list every entry once in random order, e.g. 2, 0, 1.
                    for (int j = 0; j < jsonArray.length(); j++)
                    {
                        integerArrayList.add(j);
                    }

                    Collections.shuffle(integerArrayList);

                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsonObject = jsonArray.getJSONObject(integerArrayList.get(i));

                        // Thumbnail path: "/video/" becomes "/thumbnail/" before changeExtension
                        // with "jpg", e.g. "a/video/x.mp4" becomes "a/thumbnail/x.mp4" first. An
                        // empty "video" makes new URL throw, ending the loop before the notify.
                        String Video = jsonObject.optString("video") + "";
                        videoLists.add(new VideoList(jsonObject.optString("video") + "", DMUtil.changeExtension(Video.replace("/video/", "/thumbnail/"), "jpg") + "",
                                DMUtil.changeExtension(DMUtil.getFileName(new URL(jsonObject.optString("video"))) + "", ""))

                        );


                    }
                    // One notify redraws the grid after all adds.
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
     * Fetches the category when online, otherwise only shows the connectivity dialog.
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
                        // The raw response is saved before parsing, so it is stored even if the
                        // code is not 100 or parsing fails.
                        DMUtil.setObject(getActivity(), DMUtil.DMPolice(DMUtil.FSVSFY_DATA_POPULAR), DMUtil.DMPolice(s));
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
                            // Set only after all entries were rendered, so a failure partway
                            // leaves the previous in-memory response.
                            DMUtil.VIDEO_RESPONCE_POPULAR = new JSONObject(s);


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
            DMSender.execute(0, DMUtil.PopularCategory());
        }
        else
        {
            DMUtil.ConnectivityDialog(getActivity());
        }

    }




}
