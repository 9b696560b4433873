/*
 * An ImageView that shades its picture while pressed. drawableStateChanged runs on every state
 * change, so the filter is set on press and cleared on release.
 */
package com.norleren.castle.kidcastle.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按下时蒙一层半透明灰色的图片按钮，松开后恢复。
 */
public class MaskableImageView extends ImageView {

    public MaskableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            // 0x66 alpha is 102 of 255, about 40% black; SRC_ATOP shades only the image's opaque
            // pixels.
            setColorFilter(Color.parseColor("#66000000"), PorterDuff.Mode.SRC_ATOP);
        } else {
            // This also clears any colour filter that other code set on the view.
            clearColorFilter();
        }
    }
}
