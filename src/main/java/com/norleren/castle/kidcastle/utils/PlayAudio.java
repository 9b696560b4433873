/*
 * Draws a faint full ring, an orange arc covering progress out of max starting at the top, and a
 * white play triangle. play drives progress from 0 to max in a straight line over max milliseconds
 * and redraws on every frame. The animator takes max when play creates it, so setMax must come
 * first. Detaching the view cancels the animation.
 */
package com.norleren.castle.kidcastle.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 播放下一个的倒计时按钮：中间一个播放三角，外圈在 max 毫秒内走满一周。
 * The video player shows it with the auto-next panel; its own timer starts the next item, so this
 * view only draws the countdown.
 */
public class PlayAudio extends View {
    private int max = 0;
    //已走过的毫秒数
    private int progress = 0;
    private ValueAnimator animator;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint playPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path triangle = new Path();

    public PlayAudio(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 3 dp converted to pixels with the current density, so a density of 3 gives
        // 9 px.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.parseColor("#66ffffff"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.parseColor("#f8a53a"));
        playPaint.setColor(Color.WHITE);
    }

    /**
     * 倒计时总长，单位毫秒
     */
    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Starts the ring from empty; calling it again restarts the countdown.
     */
    public void play() {
        if (animator != null) {
            animator.cancel();
        }
        // With max still 0 the animator runs from 0 to 0 with no duration, and onDraw skips the
        // arc.
        animator = ValueAnimator.ofInt(0, max);
        animator.setDuration(max);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // getAnimatedValue returns a boxed Integer for an ofInt animator, hence the cast.
                progress = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops further updates to a view that is no longer shown; progress keeps its
        // last value.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The oval is inset by half the stroke so the ring's full width stays inside the view's
        // bounds.
        float half = ringPaint.getStrokeWidth() / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - size / 2 + half, cy - size / 2 + half, cx + size / 2 - half, cy + size / 2 - half);
        canvas.drawOval(oval, ringPaint);
        if (max > 0) {
            // -90 starts the arc at twelve o'clock; for example, max 5000 and progress 1250 sweep
            // 90 degrees.
            canvas.drawArc(oval, -90, 360f * progress / max, false, progressPaint);
        }
        //播放三角，边长约为直径的三分之一
        float r = size / 6;
        triangle.reset();
        // A triangle pointing right, spanning cx - 0.6r to cx + r across and 2r tall; size 60
        // gives r 10, with its back edge at cx - 6 and its tip at cx + 10.
        triangle.moveTo(cx - r * 0.6f, cy - r);
        triangle.lineTo(cx + r, cy);
        triangle.lineTo(cx - r * 0.6f, cy + r);
        triangle.close();
        canvas.drawPath(triangle, playPaint);
    }
}
