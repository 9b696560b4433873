/*
 * The image picker's loader: Glide decodes the local file at the path to the grid cell's width and
 * height, centre-crops it and shows it in the cell.
 */
package com.norleren.castle.kidcastle.utils.imageUtils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * 选择头像时图片列表的加载器：用 Glide 把本地图片按格子大小居中裁剪显示。
 */
public class UserPhotoGlideLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Glide.with(activity) ties the load to that activity's lifecycle.
        Glide.with(activity)
                .load(new File(path))
                .override(width, height)
                .centerCrop()
                .into(imageView);
    }
}
