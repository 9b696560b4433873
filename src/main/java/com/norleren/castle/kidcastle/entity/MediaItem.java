/*
 * Serializable record for one playable media item, holding server-style values (ids, url, title,
 * remark, cover images, a label array, thumbs and duration as text, collection and thumbs flags as
 * strings) alongside client-side state such as download name, state and total size, local path,
 * playing, chosen and delete flags, and a number. MusicItemAdapter reads title, duration, thumbs,
 * is_collection and DOWNLOAD_STATE to draw rows, and PlayingItemAdapter reads title and isplaying
 * to highlight the current track. Only accessors are defined, so keeping related fields
 * consistent, such as download state and download path, is up to callers.
 */
package com.norleren.castle.kidcastle.entity;

import java.io.Serializable;

/**
 * 播放歌曲的实体bean
 */
public class MediaItem implements Serializable {
    private String item_id;
    private String item_url;
    private String class_id;
    private String item_title;
    private String item_remark;
    private String item_coverimg;
    private String class_coverimg;
    private String[] item_label;
    /**
     * Thumbs count and duration are plain text shown as is; MusicItemAdapter substitutes "0" and a
     * zero duration when either is empty or null.
     */
    private String item_thumbs;
    private String item_duration;

    /**
     * MusicItemAdapter calls equals on is_collection, so it must be set before the item is bound;
     * "0" means not collected and any other value collected.
     */
    private String is_collection;
    private String is_thumbs;
    private String medialog_playtime;
    private int number;
    /**
     * downloadPath, DOWNLOAD_NAME and DOWNLOAD_TOTALSIZE start as empty strings rather than null,
     * and the three booleans start false, so a fresh item reads as not chosen, not deleted, not
     * playing and not downloaded.
     */
    private String downloadPath="";
    private boolean isChoose=false;
    private boolean isDelete=false;

    private boolean isplaying =false;


    /**
     * The DOWNLOAD_ fields have package access rather than private, so other classes in this
     * package can read and write them without the accessors.
     */
    String DOWNLOAD_NAME="";
    /**
     *  1 下载中
     *  3 完成
     */
    int DOWNLOAD_STATE=0;
    String DOWNLOAD_TOTALSIZE="";
    private String class_mode;
    private String item_Lpicture;

    public String getItem_Lpicture() {
        return item_Lpicture;
    }

    public void setItem_Lpicture(String item_Lpicture) {
        this.item_Lpicture = item_Lpicture;
    }

    public String getClass_mode() {
        return this.class_mode;
    }

    public void setClass_mode(String class_mode) {
        this.class_mode = class_mode;
    }

    public String getDOWNLOAD_NAME() {
        return this.DOWNLOAD_NAME;
    }

    public void setDOWNLOAD_NAME(String DOWNLOAD_NAME) {
        this.DOWNLOAD_NAME = DOWNLOAD_NAME;
    }

    /**
     * Values other than 1 and 3, including the default 0, are drawn by MusicItemAdapter as not yet
     * downloaded.
     */
    public int getDOWNLOAD_STATE() {
        return this.DOWNLOAD_STATE;
    }

    public void setDOWNLOAD_STATE(int DOWNLOAD_STATE) {
        this.DOWNLOAD_STATE = DOWNLOAD_STATE;
    }

    public String getDOWNLOAD_TOTALSIZE() {
        return this.DOWNLOAD_TOTALSIZE;
    }

    public void setDOWNLOAD_TOTALSIZE(String DOWNLOAD_TOTALSIZE) {
        this.DOWNLOAD_TOTALSIZE = DOWNLOAD_TOTALSIZE;
    }

    public String getMedialog_playtime() {
        return this.medialog_playtime;
    }

    public void setMedialog_playtime(String medialog_playtime) {
        this.medialog_playtime = medialog_playtime;
    }

    public boolean isChoose() {
        return this.isChoose;
    }

    public void setChoose(boolean choose) {
        this.isChoose = choose;
    }

    public boolean isDelete() {
        return this.isDelete;
    }

    public void setDelete(boolean delete) {
        this.isDelete = delete;
    }

    public String getDownloadPath() {
        return this.downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    /**
     * PlayingItemAdapter highlights every item returning true here, so only the current track
     * should have it set.
     */
    public boolean isIsplaying() {
        return this.isplaying;
    }

    public void setIsplaying(boolean isplaying) {
        this.isplaying = isplaying;
    }

    public int getNumber() {
        return this.number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getItem_url() {
        return item_url;
    }

    public void setItem_url(String item_url) {
        this.item_url = item_url;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_title() {
        return this.item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public String getItem_remark() {
        return this.item_remark;
    }

    public void setItem_remark(String item_remark) {
        this.item_remark = item_remark;
    }

    public String getItem_coverimg() {
        return this.item_coverimg;
    }

    public void setItem_coverimg(String item_coverimg) {
        this.item_coverimg = item_coverimg;
    }

    public String getClass_coverimg() {
        return this.class_coverimg;
    }

    public void setClass_coverimg(String class_coverimg) {
        this.class_coverimg = class_coverimg;
    }

    /**
     * The array reference is returned directly, so changes to its elements by a caller are seen by
     * every holder of this item.
     */
    public String[] getItem_label() {
        return this.item_label;
    }

    public void setItem_label(String[] item_label) {
        this.item_label = item_label;
    }

    public String getItem_thumbs() {
        return this.item_thumbs;
    }

    public void setItem_thumbs(String item_thumbs) {
        this.item_thumbs = item_thumbs;
    }

    public String getItem_duration() {
        return this.item_duration;
    }

    public void setItem_duration(String item_duration) {
        this.item_duration = item_duration;
    }

    public String getIs_collection() {
        return this.is_collection;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
    }

    public String getIs_thumbs() {
        return this.is_thumbs;
    }

    public void setIs_thumbs(String is_thumbs) {
        this.is_thumbs = is_thumbs;
    }
}
