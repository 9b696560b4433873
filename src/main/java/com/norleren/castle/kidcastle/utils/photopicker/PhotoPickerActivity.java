package com.norleren.castle.kidcastle.utils.photopicker;

import android.os.Bundle;

import com.norleren.castle.kidcastle.utils.imageUtils.UserPhotoGlideLoader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

/**
 * The target of PhotoPickerIntent, joined to the image picker the app already uses for avatars:
 * the intent's extras become ImagePicker settings and the picker's grid does the choosing. The
 * result comes back as ImagePicker.RESULT_CODE_ITEMS with the ImageItem list under
 * ImagePicker.EXTRA_RESULT_ITEMS.
 */
public class PhotoPickerActivity extends ImageGridActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new UserPhotoGlideLoader());
        imagePicker.setShowCamera(getIntent().getBooleanExtra("show_camera", false));
        //select_count_mode 是 SelectModel 的编号：0 单选，1 多选
        imagePicker.setMultiMode(getIntent().getIntExtra("select_count_mode", 0) == 1);
        super.onCreate(savedInstanceState);
    }
}
