/*
 * Binds each MediaItem to a list row through BaseQuickAdapter, which calls convert with a recycled
 * holder for every row it shows. Every view that convert touches is set in both branches of its
 * checks, so a reused row never keeps the text, icons or animation of the item it showed before.
 * Taps on the collection and download icons are registered as child clicks, so the screen that
 * owns the adapter handles them through the adapter's child-click listener.
 */
package com.norleren.castle.kidcastle.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.entity.MediaItem;

import java.util.List;

public class MusicItemAdapter extends BaseQuickAdapter<MediaItem,BaseViewHolder>{
    public MusicItemAdapter(int layoutResId, @Nullable List<MediaItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaItem item) {

        // An empty or null title falls back to the notitle string resource rather than leaving the
        // previous row's title.
        if (TextUtils.isEmpty(item.getItem_title())){
            helper.setText(R.id.tvMusicItemName, R.string.notitle);
        }else {
            helper.setText(R.id.tvMusicItemName, item.getItem_title());
        }
        // Empty or null duration and thumbs values show fixed placeholder text so the row never
        // shows stale or blank numbers.
        if (TextUtils.isEmpty(item.getItem_duration())){
            helper.setText(R.id.tvMusicItemDuration, "00 ：00");
        }else {
            helper.setText(R.id.tvMusicItemDuration, item.getItem_duration());

        }
        if (TextUtils.isEmpty(item.getItem_thumbs())){
            helper.setText(R.id.tvMusicItemThumbs, "0");
        }else {
            helper.setText(R.id.tvMusicItemThumbs, item.getItem_thumbs());

        }
        // is_collection must be non-null here because equals is called on it; "0" selects the
        // not-collected icon and any other value, such as "1", selects the collected icon.
        if (item.getIs_collection().equals("0")){
            helper.setImageResource(R.id.ivCollection,R.mipmap.ico_ucollection_g);
        }else {
            helper.setImageResource(R.id.ivCollection,R.mipmap.ico_collectioned_g);
        }

        LottieAnimationView downloadView = helper.getView(R.id.animation_view);
        ImageView ivdownload=helper.getView(R.id.ivDownload);
        // State 3 shows the downloaded icon and 1 shows the Lottie animation in its place; 0 and
        // any other value show the download icon. The non-1 branches call cancelAnimation so a
        // recycled row does not keep playing an animation started for another item.
        if (item.getDOWNLOAD_STATE()==3){
            ivdownload.setImageResource(R.mipmap.ico_downloaded_g);
            ivdownload.setVisibility(View.VISIBLE);
            downloadView.setVisibility(View.GONE);
            downloadView.cancelAnimation();
        }else if(item.getDOWNLOAD_STATE()==1){
            ivdownload.setVisibility(View.GONE);
            downloadView.setVisibility(View.VISIBLE);
            downloadView.playAnimation();
        }else {
            ivdownload.setImageResource(R.mipmap.ico_download_g);
            ivdownload.setVisibility(View.VISIBLE);
            downloadView.setVisibility(View.GONE);
            downloadView.cancelAnimation();
        }

        // Both icons are set as child-click targets on every bind, so clicks report the current
        // adapter position.
        helper.addOnClickListener(R.id.ivCollection);
        helper.addOnClickListener(R.id.ivDownload);
    }


}
