/*
 * An ImageView that clips its own drawing to a rounded rectangle over its full bounds. The corner
 * radius, 6 dp, is converted to pixels on every draw.
 */
package com.norleren.castle.kidcastle.utils.imageUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片控件：图片按 6dp 的圆角裁剪显示（列表封面、播放条封面）。
 */
public class NiceImageView extends ImageView {
    private static final int CORNER_DP = 6;
    /**
     * The path and the rect are reused and reset on each draw rather than allocated inside onDraw.
     */
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, density 3.0 gives an 18 px radius.
        float radius = CORNER_DP * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Save and restore bracket the clip, so it covers only the image's drawing and not
        // anything drawn later on the same canvas.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
