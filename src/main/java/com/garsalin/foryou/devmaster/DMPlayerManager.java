package com.garsalin.foryou.devmaster;

import android.content.Context;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * The one ExoPlayer of the app, made on first use, with a PlayerView bound to it. ViewVideo
 * plays each clip through it.
 */
public class DMPlayerManager {
    private static DMPlayerManager mInstance;
    private SimpleExoPlayer mPlayer;
    private PlayerView mPlayerView;

    private DMPlayerManager(Context context) {
        Context appContext = context.getApplicationContext();
        mPlayer = new SimpleExoPlayer.Builder(appContext).build();
        mPlayerView = new PlayerView(appContext);
        mPlayerView.setPlayer(mPlayer);
    }

    public static DMPlayerManager getSharedInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DMPlayerManager(context);
        }
        return mInstance;
    }

    public PlayerView getPlayerView() {
        return mPlayerView;
    }

    public void playStream(String url) {
        mPlayer.setMediaItem(MediaItem.fromUri(url));
        mPlayer.prepare();
        mPlayer.setPlayWhenReady(true);
    }

    /** Pauses when playing and plays when paused. */
    public void playerPlaySwitch() {
        mPlayer.setPlayWhenReady(!mPlayer.getPlayWhenReady());
    }

    /** true stops the playback (the clip stays loaded, so playerPlaySwitch can resume it). */
    public void stopPlayer(boolean stop) {
        mPlayer.setPlayWhenReady(!stop);
    }
}
