/*
 * Connects each widget field of MusicPlayActivity to its view in the inflated layout, and later
 * clears those fields. ButterKnife.bind(this) in MusicPlayActivity.onCreate reaches bind after
 * setContentView has inflated activity_music_play. For each of the 22 fields, bind looks the id up
 * through the Finder and casts the view to the field's declared type. unbind then sets the same 22
 * fields back to null. The ids, field names and types here must match the @Bind declarations in
 * MusicPlayActivity, so a field renamed or retyped there must change here too.
 */
package com.norleren.castle.kidcastle.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.utils.MaskableImageView;
import com.norleren.castle.kidcastle.utils.TouchImageView;

/**
 * T is bounded by MusicPlayActivity so that bind and unbind can write its package-private view
 * fields directly. This works only because this class sits in the same package as the activity.
 */
public class MusicPlayActivity$$ViewBinder<T extends com.norleren.castle.kidcastle.activity.MusicPlayActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when an id is absent from source, so every view listed here must
     * exist in the layout; the string argument names the field in that failure message. castView
     * then casts to the field's type: ivPlayingPre and ivPlayingNext become MaskableImageView,
     * ivPlayMusicLrc a TouchImageView, and ivPlayingAnimationView a LottieAnimationView.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_play_bg, "field 'ivPlayBg'");
        target.ivPlayBg = finder.castView(view, R.id.iv_play_bg, "field 'ivPlayBg'");
        view = finder.findRequiredView(source, R.id.llplayMusicBack, "field 'llplayMusicBack'");
        target.llplayMusicBack = finder.castView(view, R.id.llplayMusicBack, "field 'llplayMusicBack'");
        view = finder.findRequiredView(source, R.id.tvMusicPlayName, "field 'tvMusicPlayName'");
        target.tvMusicPlayName = finder.castView(view, R.id.tvMusicPlayName, "field 'tvMusicPlayName'");
        view = finder.findRequiredView(source, R.id.ivMusicPlayImg, "field 'ivMusicPlayImg'");
        target.ivMusicPlayImg = finder.castView(view, R.id.ivMusicPlayImg, "field 'ivMusicPlayImg'");
        view = finder.findRequiredView(source, R.id.rlAnimation, "field 'rlAnimation'");
        target.rlAnimation = finder.castView(view, R.id.rlAnimation, "field 'rlAnimation'");
        view = finder.findRequiredView(source, R.id.ivNeedle, "field 'ivNeedle'");
        target.ivNeedle = finder.castView(view, R.id.ivNeedle, "field 'ivNeedle'");
        view = finder.findRequiredView(source, R.id.ivPlayingzan, "field 'ivPlayingzan'");
        target.ivPlayingzan = finder.castView(view, R.id.ivPlayingzan, "field 'ivPlayingzan'");
        view = finder.findRequiredView(source, R.id.ivPlayingCollection, "field 'ivPlayingCollection'");
        target.ivPlayingCollection = finder.castView(view, R.id.ivPlayingCollection, "field 'ivPlayingCollection'");
        view = finder.findRequiredView(source, R.id.ivPlayingDownload, "field 'ivPlayingDownload'");
        target.ivPlayingDownload = finder.castView(view, R.id.ivPlayingDownload, "field 'ivPlayingDownload'");
        // The layout id ivPlayingAnimation_view differs in spelling from the field
        // ivPlayingAnimationView, so the description string carries the field's name, not the
        // id's.
        view = finder.findRequiredView(source, R.id.ivPlayingAnimation_view, "field 'ivPlayingAnimationView'");
        target.ivPlayingAnimationView = finder.castView(view, R.id.ivPlayingAnimation_view, "field 'ivPlayingAnimationView'");
        view = finder.findRequiredView(source, R.id.tvmusicDurationStart, "field 'tvmusicDurationStart'");
        target.tvmusicDurationStart = finder.castView(view, R.id.tvmusicDurationStart, "field 'tvmusicDurationStart'");
        view = finder.findRequiredView(source, R.id.seekbar, "field 'seekbar'");
        target.seekbar = finder.castView(view, R.id.seekbar, "field 'seekbar'");
        view = finder.findRequiredView(source, R.id.tvMusicDurationEnd, "field 'tvMusicDurationEnd'");
        target.tvMusicDurationEnd = finder.castView(view, R.id.tvMusicDurationEnd, "field 'tvMusicDurationEnd'");
        view = finder.findRequiredView(source, R.id.ivPlaying_mode, "field 'ivPlayingMode'");
        target.ivPlayingMode = finder.castView(view, R.id.ivPlaying_mode, "field 'ivPlayingMode'");
        view = finder.findRequiredView(source, R.id.ivPlaying_pre, "field 'ivPlayingPre'");
        target.ivPlayingPre = finder.castView(view, R.id.ivPlaying_pre, "field 'ivPlayingPre'");
        view = finder.findRequiredView(source, R.id.ivPlaying_playOrPause, "field 'ivPlayingPlayOrPause'");
        target.ivPlayingPlayOrPause = finder.castView(view, R.id.ivPlaying_playOrPause, "field 'ivPlayingPlayOrPause'");
        view = finder.findRequiredView(source, R.id.ivPlaying_next, "field 'ivPlayingNext'");
        target.ivPlayingNext = finder.castView(view, R.id.ivPlaying_next, "field 'ivPlayingNext'");
        view = finder.findRequiredView(source, R.id.ivPlaying_menu, "field 'ivPlayingMenu'");
        target.ivPlayingMenu = finder.castView(view, R.id.ivPlaying_menu, "field 'ivPlayingMenu'");
        view = finder.findRequiredView(source, R.id.tvClickSeeLrc, "field 'tvClickSeeLrc'");
        target.tvClickSeeLrc = finder.castView(view, R.id.tvClickSeeLrc, "field 'tvClickSeeLrc'");
        view = finder.findRequiredView(source, R.id.rlPlayMusicBg, "field 'rlPlayMusicBg'");
        target.rlPlayMusicBg = finder.castView(view, R.id.rlPlayMusicBg, "field 'rlPlayMusicBg'");
        view = finder.findRequiredView(source, R.id.ivPlayMusicLrc, "field 'ivPlayMusicLrc'");
        target.ivPlayMusicLrc = finder.castView(view, R.id.ivPlayMusicLrc, "field 'ivPlayMusicLrc'");
        view = finder.findRequiredView(source, R.id.rlMusicLrc, "field 'rlMusicLrc'");
        target.rlMusicLrc = finder.castView(view, R.id.rlMusicLrc, "field 'rlMusicLrc'");
    }

    /**
     * After this runs, any code that still reads these fields sees null; the activity's download
     * Handler checks ivPlayingAnimationView for null before touching any view.
     */
    @Override public void unbind(T target) {
        target.ivPlayBg = null;
        target.llplayMusicBack = null;
        target.tvMusicPlayName = null;
        target.ivMusicPlayImg = null;
        target.rlAnimation = null;
        target.ivNeedle = null;
        target.ivPlayingzan = null;
        target.ivPlayingCollection = null;
        target.ivPlayingDownload = null;
        target.ivPlayingAnimationView = null;
        target.tvmusicDurationStart = null;
        target.seekbar = null;
        target.tvMusicDurationEnd = null;
        target.ivPlayingMode = null;
        target.ivPlayingPre = null;
        target.ivPlayingPlayOrPause = null;
        target.ivPlayingNext = null;
        target.ivPlayingMenu = null;
        target.tvClickSeeLrc = null;
        target.rlPlayMusicBg = null;
        target.ivPlayMusicLrc = null;
        target.rlMusicLrc = null;
    }
}
