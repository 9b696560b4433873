package com.dueeeke.videoplayer.player;

import android.view.SurfaceHolder;

/**
 * Stand-in for the DKVideoPlayer player base class, which no registry serves. The media player
 * that IjkVideoView drives. For each video the view calls initPlayer, setDataSource, setDisplay
 * (when it has a surface, again whenever the surface changes, null when it is gone) and
 * prepareAsync; start and pause once prepared; release when done with the video. A player
 * reports to the PlayerEventListener the view sets: onPrepared when prepareAsync is done,
 * onCompletion at the end of the video, onError for any failure (setDataSource's included).
 */
public abstract class AbstractPlayer {

    public interface PlayerEventListener {
        void onPrepared();

        void onCompletion();

        void onError();
    }

    protected PlayerEventListener mPlayerEventListener;

    public void setPlayerEventListener(PlayerEventListener listener) {
        mPlayerEventListener = listener;
    }

    public abstract void initPlayer();

    public abstract void setDataSource(String path);

    public abstract void setDisplay(SurfaceHolder holder);

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void release();

    public abstract boolean isPlaying();

    /** Milliseconds. */
    public abstract long getCurrentPosition();

    /** Milliseconds. */
    public abstract long getDuration();
}
