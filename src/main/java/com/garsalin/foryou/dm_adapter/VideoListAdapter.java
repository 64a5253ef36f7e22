/*
 * Turns each VideoList into a tile with its name and a thumbnail that Glide loads, and opens
 * ViewVideo on a tap with the clip's three strings as extras. The list is held by reference: its
 * owner appends to it and then calls notifyDataSetChanged. FavoriteVideoListAdapter reuses this
 * binding and adds its remove control on top.
 */
package com.garsalin.foryou.dm_adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garsalin.foryou.R;
import com.garsalin.foryou.activity.ViewVideo;
import com.garsalin.foryou.dm_mode.VideoList;

import java.util.ArrayList;

/**
 * Tiles of a category grid: the clip's thumbnail and name. A tap opens ViewVideo with the extras
 * that it reads.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {
    Context context;
    /**
     * Not copied, so the fragment's appends show up here once it notifies the adapter.
     */
    ArrayList<VideoList> videoLists;

    public VideoListAdapter(Context context, ArrayList<VideoList> videoLists) {
        this.context = context;
        this.videoLists = videoLists;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position indexes this list directly, so the list must not change without a matching
        // notify call, or the index can fall out of range.
        final VideoList videoList = videoLists.get(position);
        holder.tvVideoName.setText(videoList.getV_NAME());
        Glide.with(context).load(videoList.getT_URL()).into(holder.ivThumbnail);
        // Holders are recycled, so each bind sets a new listener that captures the VideoList for
        // this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ViewVideo.class);
                // The keys V_URL, T_URL and V_NAME must match the ones ViewVideo reads. The tests'
                // clipIntent builds the same intent by hand.
                intent.putExtra("V_URL", videoList.getV_URL());
                intent.putExtra("T_URL", videoList.getT_URL());
                intent.putExtra("V_NAME", videoList.getV_NAME());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoLists.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivThumbnail;
        TextView tvVideoName;
        TextView tvRemoveFavorite;

        public ViewHolder(View itemView) {
            super(itemView);
            ivThumbnail = itemView.findViewById(R.id.ivThumbnail);
            tvVideoName = itemView.findViewById(R.id.tvVideoName);
            // This class never uses this view. Only the Favorites subclass makes it visible and
            // wires its click.
            tvRemoveFavorite = itemView.findViewById(R.id.tvRemoveFavorite);
        }
    }
}
