package com.norleren.castle.kidcastle.entity;

import java.io.Serializable;

/**
 * One media class of a textbook, as getMediaClass lists it (result.list): a music CD, a video
 * series or a 3D series. Passed between screens as the "MusicListInfo" and "VideoItemInfo" extras.
 */
public class BookMV implements Serializable {
    /*class_id: 分类ID
    class_name: 分类名称
    class_coverimg: 分类封面
    class_title: 分类标签
    class_mode: 分类类型 0音乐 1视频 2 3D*/

    private String class_id;
    private String class_name;
    private String class_coverimg;
    private String[] class_title;
    private String class_mode;

    public String getClass_id() {
        return class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getClass_coverimg() {
        return class_coverimg;
    }

    public String[] getClass_title() {
        return class_title;
    }

    public String getClass_mode() {
        return class_mode;
    }
}
