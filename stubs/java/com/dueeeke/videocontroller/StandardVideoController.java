/*
 * Shows a title and a bottom bar that stay on screen the whole time, with a play/pause button, a
 * played/length text refreshed once a second while playing, and a full-screen toggle. Unlike the
 * library's standard controller, it has no seek bar for jumping to another point, and it never
 * hides itself when the user stops touching it.
 */
package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.IjkVideoView;

import java.util.Locale;

/**
 * Stand-in for the DKVideoPlayer standard controller, which no registry serves. Lies over the
 * IjkVideoView it is set on: the title at the top; at the bottom a play/pause button, the time
 * played and the length, and a full-screen button.
 */
public class StandardVideoController extends FrameLayout {

    private final TextView titleView;
    private final ImageView playButton;
    private final TextView timeView;
    private IjkVideoView videoView;
    private int playState = IjkVideoView.STATE_IDLE;

    private final Runnable showProgress = new Runnable() {
        @Override
        public void run() {
            showTime();
            if (playState == IjkVideoView.STATE_PLAYING) {
                postDelayed(this, 1000);
            }
        }
    };

    public StandardVideoController(Context context) {
        super(context);
        int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setPadding(pad, pad, pad, pad);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x80000000);
        playButton = new ImageView(context);
        playButton.setPadding(pad, pad, pad, pad);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playState == IjkVideoView.STATE_PLAYING) {
                    videoView.pause();
                } else if (playState == IjkVideoView.STATE_PAUSED) {
                    videoView.resume();
                } else if (playState != IjkVideoView.STATE_PREPARING) {
                    videoView.start();
                }
            }
        });
        bar.addView(playButton);
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        bar.addView(timeView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ImageView fullScreenButton = new ImageView(context);
        fullScreenButton.setPadding(pad, pad, pad, pad);
        fullScreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isFullScreen()) {
                    videoView.stopFullScreen();
                } else {
                    videoView.startFullScreen();
                }
            }
        });
        bar.addView(fullScreenButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setVideoView(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
        playButton.setImageResource(playState == IjkVideoView.STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        removeCallbacks(showProgress);
        showProgress.run();
    }

    private void showTime() {
        if (playState == IjkVideoView.STATE_IDLE || playState == IjkVideoView.STATE_PREPARING
                || playState == IjkVideoView.STATE_ERROR) {
            timeView.setText("");
        } else {
            timeView.setText(time(videoView.getCurrentPosition()) + " / " + time(videoView.getDuration()));
        }
    }

    private static String time(long ms) {
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Moving in or out of full screen detaches the view, which drops the pending update.
        removeCallbacks(showProgress);
        showProgress.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(showProgress);
    }
}
