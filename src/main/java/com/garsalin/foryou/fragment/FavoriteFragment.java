/*
 * Shows the user's saved favorite videos in a two-column grid and lets each one be removed.
 * Favorites are a JSON object kept in shared preferences under "TEMP", whose "MAIN" array holds
 * objects with V_URL, T_URL and V_NAME. onCreateView reads that array into videoLists once.
 * removeFavorite deletes the same position from both the list and the stored array and then writes
 * the array back.
 */
package com.garsalin.foryou.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garsalin.foryou.DMInterface.ItemClickListener;
import com.garsalin.foryou.R;
import com.garsalin.foryou.devmaster.DMLog;
import com.garsalin.foryou.devmaster.DMUtil;
import com.garsalin.foryou.dm_adapter.FavoriteVideoListAdapter;
import com.garsalin.foryou.dm_mode.VideoList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class FavoriteFragment extends Fragment {
    View v;
    private GridLayoutManager layoutManager;
    FavoriteVideoListAdapter videoListAdapter;
    RecyclerView RVvideoList;
    ArrayList<VideoList> videoLists;
    boolean isLoading = false;
    TextView tvNoAnyFavorite;
    /**
     * Removal callback given to the adapter; pos must be an index into videoLists.
     */
    ItemClickListener removeFavorite;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_favorite, container, false);
        tvNoAnyFavorite = v.findViewById(R.id.tvNoAnyFavorite);

        DMUtil.ADS_LOAD_TIME = 0;
        videoLists = new ArrayList<>();
        try {
            JSONObject MAIN = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            JSONArray tempArray = new JSONArray();
            JSONObject object = new JSONObject();
            JSONObject MAIN_OBJECT = new JSONObject();
            String tempPrefsObject = DMUtil.getSharedPreferences(getActivity(), "TEMP");
            // An empty string means nothing has been saved yet, so the list stays empty and the
            // no-favorites text is shown.
            if (tempPrefsObject.length() != 0) {
                MAIN_OBJECT = new JSONObject(tempPrefsObject);
                DMLog.e("MAIN_OLD " + MAIN_OBJECT.toString());
                jsonArray = MAIN_OBJECT.getJSONArray("MAIN");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    // getString throws if an item lacks any of the three keys. The catch below
                    // then stops the loop, and the entries added so far stay in the list.
                    videoLists.add(new VideoList("" + item.getString("V_URL"), "" + item.getString("T_URL"), "" + item.getString("V_NAME")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        removeFavorite = new ItemClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onItemClick(View v, int pos) {
                try {
                    JSONObject object = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    JSONArray tempArray = new JSONArray();
                    JSONObject MAIN = new JSONObject();
                    JSONObject MAIN_OBJECT = new JSONObject();
                    String tempPrefsObject = DMUtil.getSharedPreferences(getActivity(), "TEMP");
                    if (tempPrefsObject.length() != 0) {
                        MAIN_OBJECT = new JSONObject(tempPrefsObject);
                        jsonArray = MAIN_OBJECT.getJSONArray("MAIN");

                        // Positions in videoLists match indexes in the stored array because the
                        // list was built from that array in order, so removing the same pos from
                        // both keeps them aligned. An out-of-range pos throws here, before either
                        // one changes, and is caught below.
                        videoLists.remove(pos);
                        videoListAdapter.notifyDataSetChanged();
                        if (videoLists.size() == 0) {
                            tvNoAnyFavorite.setVisibility(VISIBLE);
                        } else {
                            tvNoAnyFavorite.setVisibility(GONE);
                        }
                        // JSONArray.remove needs API level 19, which is why this listener carries
                        // @RequiresApi for KITKAT.
                        jsonArray.remove(pos);
                        object.put("MAIN", jsonArray);
                        // The saved object is built fresh and holds only the "MAIN" key, not the
                        // rest of MAIN_OBJECT.
                        DMUtil.setSharedPreferences(getActivity(), "TEMP", "" + object);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Checked after loading, so a list that stopped partway still shows its entries, and an
        // empty list shows the no-favorites text.
        if (videoLists.size() == 0) {
            tvNoAnyFavorite.setVisibility(VISIBLE);
        } else {
            tvNoAnyFavorite.setVisibility(GONE);
        }
        videoListAdapter = new FavoriteVideoListAdapter(getActivity(), videoLists, removeFavorite);
        RVvideoList = v.findViewById(R.id.RVvideoList);
        RVvideoList.setAdapter(videoListAdapter);

        layoutManager = new GridLayoutManager(getActivity(), 2);
        RVvideoList.setLayoutManager(layoutManager);
        videoListAdapter.notifyDataSetChanged();
        return v;
    }
}
