/*
 * Holds an int error value, two text fields and two image strings, original and thumbnail, reached
 * only through plain accessors. The error field is 0 until set and every String field is null
 * until set.
 */
package com.norleren.castle.kidcastle.entity;

public class ImageInfo {

    private int error;
    private String bakfuntion;
    private String errortip;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getBakfuntion() {
        return bakfuntion;
    }

    public void setBakfuntion(String bakfuntion) {
        this.bakfuntion = bakfuntion;
    }

    public String getErrortip() {
        return errortip;
    }

    public void setErrortip(String errortip) {
        this.errortip = errortip;
    }



    public String getOriginalimg() {
        return this.originalimg;
    }

    public void setOriginalimg(String originalimg) {
        this.originalimg = originalimg;
    }

    public String getThumbnailimg() {
        return this.thumbnailimg;
    }

    public void setThumbnailimg(String thumbnailimg) {
        this.thumbnailimg = thumbnailimg;
    }

    /**
     * The two image fields are declared after their accessors; declaration order has no effect on
     * access, and both start null.
     */
    private String originalimg;
    private String thumbnailimg;
}
