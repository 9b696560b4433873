package com.lzy.imagepicker.view;

/**
 * Stand-in for the ImagePicker library's crop view, which no registry serves. The app only names the
 * shape of its crop frame.
 */
public class CropImageView {
    public enum Style {
        CIRCLE
    }
}
