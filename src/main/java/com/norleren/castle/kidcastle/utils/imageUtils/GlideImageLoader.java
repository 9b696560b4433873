/*
 * Loads the banner's path object with Glide, whatever type it is. The banner_default mipmap shows
 * while loading and again if the load fails.
 */
package com.norleren.castle.kidcastle.utils.imageUtils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norleren.castle.kidcastle.R;
import com.youth.banner.loader.ImageLoader;

/**
 * 首页 banner 的图片加载：path 是图片地址（String）或本地图片的资源 id（Integer），Glide 按它的类型加载。
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Using the application context makes the request follow the application's lifecycle
        // rather than the lifecycle of the screen showing the banner.
        Glide.with(context.getApplicationContext())
                .load(path)
                .placeholder(R.mipmap.banner_default)
                .error(R.mipmap.banner_default)
                .into(imageView);
    }
}
