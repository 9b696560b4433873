package com.norleren.castle.kidcastle.utils.photopicker;

import java.io.Serializable;

/**
 * 图片配置，随 PhotoPickerIntent 的 "image_config" extra 传递。It carries no settings of its own:
 * the picker takes its settings from the other extras and the image picker.
 */
public class ImageConfig implements Serializable {
}
