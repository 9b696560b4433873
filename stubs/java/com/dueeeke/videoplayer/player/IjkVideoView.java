/*
 * Drives one AbstractPlayer through the STATE_* values and sends each change to the controller
 * first and then to the listeners. Unlike the library's view, it offers no seeking, looping or
 * mute.
 */
package com.dueeeke.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for IjkVideoView of DKVideoPlayer, which no registry serves. A view with a surface that
 * plays the URL set through the AbstractPlayer given (setCustomMediaPlayer), with the controller
 * (if set) on top. Each play state (STATE_*) and player state (PLAYER_*) goes to the controller and
 * then to the listeners. Full screen moves the view over the activity's content; back leaves it.
 */
public class IjkVideoView extends FrameLayout {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    private final List<OnVideoViewStateChangeListener> listeners = new ArrayList<>();
    private SurfaceHolder surfaceHolder;
    private AbstractPlayer player;
    private StandardVideoController controller;
    private String url;
    private int playState = STATE_IDLE;
    // Cleared by a pause while the video is still preparing, so it stays paused once prepared.
    private boolean startWhenPrepared;
    private boolean fullScreen;
    // Where the view sat before full screen.
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    private final AbstractPlayer.PlayerEventListener playerEvents = new AbstractPlayer.PlayerEventListener() {
        @Override
        public void onPrepared() {
            setPlayState(STATE_PREPARED);
            if (startWhenPrepared) {
                player.start();
                setPlayState(STATE_PLAYING);
            } else {
                setPlayState(STATE_PAUSED);
            }
        }

        @Override
        public void onCompletion() {
            setPlayState(STATE_PLAYBACK_COMPLETED);
        }

        @Override
        public void onError() {
            setPlayState(STATE_ERROR);
        }
    };

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (playState != STATE_IDLE) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (playState != STATE_IDLE) {
                    player.setDisplay(null);
                }
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCustomMediaPlayer(AbstractPlayer player) {
        this.player = player;
        player.setPlayerEventListener(playerEvents);
    }

    /**
     * The stand-in's surface always fills the view, so there is no scale to choose.
     */
    public void setScreenScale(int screenScale) {
    }

    public void setVideoController(StandardVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        controller.setVideoView(this);
        controller.setPlayState(playState);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.add(listener);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Plays the URL from its start, dropping whatever the player held before.
     */
    public void start() {
        if (playState != STATE_IDLE) {
            player.release();
        }
        startWhenPrepared = true;
        setPlayState(STATE_PREPARING);
        player.initPlayer();
        player.setDataSource(url);
        if (playState == STATE_ERROR) {
            return;
        }
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
        player.prepareAsync();
    }

    public void pause() {
        if (playState == STATE_PLAYING) {
            player.pause();
            setPlayState(STATE_PAUSED);
        } else if (playState == STATE_PREPARING) {
            startWhenPrepared = false;
        }
    }

    public void resume() {
        if (playState == STATE_PAUSED) {
            player.start();
            setPlayState(STATE_PLAYING);
        } else if (playState == STATE_PREPARING) {
            startWhenPrepared = true;
        }
    }

    /**
     * Frees the player; the view stays as it is (full screen too) and start plays again.
     */
    public void release() {
        if (playState != STATE_IDLE) {
            player.release();
            setPlayState(STATE_IDLE);
        }
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void startFullScreen() {
        Activity activity = (Activity) getContext();
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fullScreen = true;
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    public void stopFullScreen() {
        Activity activity = (Activity) getContext();
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, normalIndex, normalParams);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fullScreen = false;
        setPlayerState(PLAYER_NORMAL);
    }

    /**
     * Back leaves full screen (true: handled); otherwise it is the caller's (false).
     */
    public boolean onBackPressed() {
        if (fullScreen) {
            stopFullScreen();
            return true;
        }
        return false;
    }

    private void setPlayState(int state) {
        playState = state;
        if (controller != null) {
            controller.setPlayState(state);
        }
        for (OnVideoViewStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPlayStateChanged(state);
        }
    }

    private void setPlayerState(int state) {
        for (OnVideoViewStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(state);
        }
    }
}
