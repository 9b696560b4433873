package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * Stand-in for the ImagePicker library's picked-image bean, which no registry serves: the file path
 * of one picture.
 */
public class ImageItem implements Serializable {
    public String path;
}
