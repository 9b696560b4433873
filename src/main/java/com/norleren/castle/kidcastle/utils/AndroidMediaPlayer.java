package com.norleren.castle.kidcastle.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.dueeeke.videoplayer.player.AbstractPlayer;

import java.io.IOException;

/**
 * 用系统的 MediaPlayer 播放视频：IjkVideoView 通过 setCustomMediaPlayer 使用它。
 * Each video gets a new MediaPlayer from initPlayer; release frees it. Prepared, completion and
 * errors go to the view's PlayerEventListener.
 */
public class AndroidMediaPlayer extends AbstractPlayer {
    private final Context appContext;
    private MediaPlayer mediaPlayer;

    public AndroidMediaPlayer(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public void initPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPlayerEventListener.onPrepared();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mPlayerEventListener.onCompletion();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mPlayerEventListener.onError();
                // Handled here, so MediaPlayer does not also report a completion.
                return true;
            }
        });
    }

    /**
     * path is the video's URL, or "file://" and the path of its downloaded file.
     */
    @Override
    public void setDataSource(String path) {
        try {
            mediaPlayer.setDataSource(appContext, Uri.parse(path));
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            mPlayerEventListener.onError();
        }
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void release() {
        mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * 0 once released, when there is no video.
     */
    @Override
    public long getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }
}
