package com.dueeeke.videoplayer.listener;

/**
 * Stand-in for the DKVideoPlayer state listener, which no registry serves. Told each change of the
 * IjkVideoView's player state (IjkVideoView.PLAYER_*: normal or full screen) and play state
 * (IjkVideoView.STATE_*, STATE_PLAYBACK_COMPLETED = 5 when a video has played to its end).
 */
public interface OnVideoViewStateChangeListener {
    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}
