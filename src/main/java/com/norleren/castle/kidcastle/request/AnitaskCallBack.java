/*
 * Declares a single callback method that hands a caller a list of media items.
 */
package com.norleren.castle.kidcastle.request;

import com.norleren.castle.kidcastle.entity.MediaItem;

import java.util.List;

public interface AnitaskCallBack {
    void getMusicItems(List<MediaItem> musicItems);
}
