package com.norleren.castle.kidcastle.utils;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

/**
 * 屏幕适配：按设计图的尺寸改写 density，使布局中的 dp 在各种屏幕上占同样比例。
 * setDensity runs once in the Application; each Activity then calls setOrientation before its
 * layout is inflated.
 */
public class Density {
    //设计图的宽高，单位 dp
    private static final float DESIGN_WIDTH = 360f;
    private static final float DESIGN_HEIGHT = 640f;

    private static DisplayMetrics appDisplayMetrics;
    //系统原本的 density 与 scaledDensity，用来保留用户设置的字体缩放
    private static float appDensity;
    private static float appScaledDensity;

    public static void setDensity(Application application) {
        appDisplayMetrics = application.getResources().getDisplayMetrics();
        if (appDensity == 0) {
            appDensity = appDisplayMetrics.density;
            appScaledDensity = appDisplayMetrics.scaledDensity;
        }
    }

    /**
     * orientation "height" fits the design height to the screen height; any other value fits the
     * width.
     */
    public static void setOrientation(Activity activity, String orientation) {
        float targetDensity;
        if ("height".equals(orientation)) {
            targetDensity = appDisplayMetrics.heightPixels / DESIGN_HEIGHT;
        } else {
            targetDensity = appDisplayMetrics.widthPixels / DESIGN_WIDTH;
        }
        float targetScaledDensity = targetDensity * (appScaledDensity / appDensity);
        int targetDensityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);

        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;

        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }
}
