/*
 * Binds MediaItem records to rows of the now-playing list, marking the item whose isplaying flag
 * is true with a visible indicator and blue title text. Each bind resets the title, indicator and
 * colour in both branches, so recycled rows carry nothing over; the delete icon is wired as a
 * child click for the owning screen to handle.
 */
package com.norleren.castle.kidcastle.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.entity.MediaItem;

import java.util.List;

public class PlayingItemAdapter extends BaseQuickAdapter<MediaItem, BaseViewHolder> {
    public PlayingItemAdapter(int layoutResId, @Nullable List<MediaItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaItem item) {
        // An empty or null title is written as an empty string explicitly, since skipping the set
        // would leave the recycled row's old title.
        if (TextUtils.isEmpty(item.getItem_title())) {
            helper.setText(R.id.tvIsPlayingMusicName, "");

        } else {
            helper.setText(R.id.tvIsPlayingMusicName, item.getItem_title());

        }
        // Every item with isplaying true is highlighted, so callers must clear the flag on the
        // previous item to keep a single marked row.
        if (item.isIsplaying()) {
            helper.setVisible(R.id.ivShowPlayingMusic,true);
            helper.setTextColor(R.id.tvIsPlayingMusicName, Color.parseColor("#42b3ef"));
        }else {
            helper.setVisible(R.id.ivShowPlayingMusic,false);
            helper.setTextColor(R.id.tvIsPlayingMusicName, Color.parseColor("#333333"));
        }
        // The delete tap is reported through the adapter's child-click listener with the row
        // position.
        helper.addOnClickListener(R.id.ivDeleteMusicListItem);

    }
}
