package com.garsalin.foryou.dm_adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.garsalin.foryou.DMInterface.ItemClickListener;
import com.garsalin.foryou.dm_mode.VideoList;

import java.util.ArrayList;

/**
 * The Favorites grid: the same tiles as a category grid, each with a remove control that hands
 * the tile's position to the ItemClickListener.
 */
public class FavoriteVideoListAdapter extends VideoListAdapter {
    ItemClickListener itemClickListener;

    public FavoriteVideoListAdapter(Context context, ArrayList<VideoList> videoLists, ItemClickListener itemClickListener) {
        super(context, videoLists);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.tvRemoveFavorite.setVisibility(View.VISIBLE);
        holder.tvRemoveFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(view, holder.getAdapterPosition());
            }
        });
    }
}
