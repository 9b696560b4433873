/*
 * All positioning lives in one Matrix: pinch and drag gestures add changes to it, and each change
 * ends in keepInside, which corrects the translation and applies the matrix. zoom tracks the scale
 * relative to fit-width, so pinching stays between 1 and 3. fitWidth resets the matrix when the
 * image or the view size changes, and on a double tap.
 */
package com.norleren.castle.kidcastle.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 歌词图片：按宽度铺满，可以上下拖动，双指缩放（最大三倍），双击还原。
 * A single tap is passed on as a click, so an OnClickListener still works.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_ZOOM = 3f;
    private final Matrix matrix = new Matrix();
    //相对于铺满宽度时的缩放倍数
    private float zoom = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The factor is clamped so zoom stays within [1, 3]; at zoom 2.5 a factor of 1.5
                // would give 3.75, so the factor becomes 1.2 and zoom ends at 3.
                if (zoom * factor > MAX_ZOOM) {
                    factor = MAX_ZOOM / zoom;
                } else if (zoom * factor < 1f) {
                    factor = 1f / zoom;
                }
                zoom *= factor;
                // Scaling about the pinch focus point keeps the spot between the fingers in place.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed taps arrive only after the double-tap timeout, so a double tap does
                // not also fire a click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                fitWidth();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances are the old position minus the new one, hence the negation to
                // move the picture with the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                keepInside();
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitWidth();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // When ImageView's constructor sets an XML src, the width is still 0, so fitWidth returns
        // before it uses matrix, which is not yet assigned at that point.
        super.setImageDrawable(drawable);
        fitWidth();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first real width arrives here, so an image set before layout is fitted now.
        fitWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // While a pinch is in progress, scroll and tap detection are skipped, so two fingers do
        // not also drag the picture.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Returning true keeps the later events of each gesture coming to this view.
        return true;
    }

    /**
     * 图片宽度铺满控件，从顶部开始显示
     */
    private void fitWidth() {
        Drawable d = getDrawable();
        // Nothing happens without a drawable, before the view is measured, or for a drawable with
        // no intrinsic width.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        // For example, a view 1080 px wide and an image 540 px wide give a scale of 2.
        float scale = (float) getWidth() / d.getIntrinsicWidth();
        matrix.setScale(scale, scale);
        zoom = 1f;
        // setScale puts the top-left corner at 0,0, so a taller picture starts at its top, and a
        // shorter one is centred vertically by keepInside.
        keepInside();
    }

    /**
     * Centres the picture where it is smaller than the view and keeps its edges at the view's
     * edges where it is larger.
     */
    private void keepInside() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        // The drawable's own bounds are mapped through the matrix to find where the picture
        // currently sits on screen.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        matrix.postTranslate(shift(rect.left, rect.right, getWidth()), shift(rect.top, rect.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private float shift(float start, float end, int size) {
        if (end - start <= size) {
            // If the picture is smaller than the view, it is centred: in a view of 1000, a picture
            // at 100..700 shifts by (1000 - 600) / 2 - 100 = 100, to 200..800.
            return (size - (end - start)) / 2 - start;
        } else if (start > 0) {
            // If the picture is larger, a gap at the start edge is closed first, and otherwise a
            // gap at the end edge.
            return -start;
        } else if (end < size) {
            return size - end;
        }
        return 0;
    }
}
