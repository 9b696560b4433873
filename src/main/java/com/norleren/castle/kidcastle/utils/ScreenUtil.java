/*
 * Two static helpers that read the context's current DisplayMetrics, so their results follow any
 * density the app has set on that context.
 */
package com.norleren.castle.kidcastle.utils;

import android.content.Context;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenUtil {

    /**
     * 屏幕宽度，单位像素
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dp 转 px，按当前的 density 四舍五入
     */
    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds positive values: 10 dp at density 2.75 is 27.5,
        // giving 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
