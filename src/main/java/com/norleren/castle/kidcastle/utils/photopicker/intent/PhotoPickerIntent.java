/*
 * Builds the Intent that opens PhotoPickerActivity, with setters that store each picker option as
 * an extra under a fixed key. Call the setters before starting the intent; any option left unset
 * is simply absent from the extras.
 */
package com.norleren.castle.kidcastle.utils.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.norleren.castle.kidcastle.utils.photopicker.ImageConfig;
import com.norleren.castle.kidcastle.utils.photopicker.PhotoPickerActivity;
import com.norleren.castle.kidcastle.utils.photopicker.SelectModel;

import java.util.ArrayList;

public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    public void setShowCarema(boolean showCamera) {
        this.putExtra("show_camera", showCamera);
    }

    public void setMaxTotal(int count) {
        this.putExtra("max_select_count", count);
    }

    public void setSelectModel(SelectModel model) {
        // The mode is sent as an int parsed from the model's toString text, so a SelectModel whose
        // string is not a number makes this throw NumberFormatException.
        this.putExtra("select_count_mode", Integer.parseInt(model.toString()));
    }

    public void setSelectedPaths(ArrayList<String> imagePathis) {
        this.putStringArrayListExtra("default_result", imagePathis);
    }

    public void setImageConfig(ImageConfig config) {
        this.putExtra("image_config", config);
    }
}
