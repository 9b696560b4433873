package com.norleren.castle.kidcastle.utils.photopicker;

/**
 * 选择模式。PhotoPickerIntent stores it as the int extra "select_count_mode" parsed from
 * toString, so toString gives the mode's number: "0" single, "1" multiple.
 */
public enum SelectModel {
    SINGLE(0),
    MULTI(1);

    private final int mode;

    SelectModel(int mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return String.valueOf(mode);
    }
}
