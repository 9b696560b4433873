package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Stand-in for the image loader interface of the ImagePicker library, which no registry serves.
 * The picker's grid calls it to put the picture file at path into a cell's ImageView, sized
 * width x height pixels.
 */
public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
