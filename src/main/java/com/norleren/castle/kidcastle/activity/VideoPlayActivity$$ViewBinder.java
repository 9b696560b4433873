/*
 * Binds the fourteen views of VideoPlayActivity to its fields and clears them again, acting as the
 * ButterKnife view binder for that activity. bind looks up each view by its resource id in source
 * through the Finder, casts it to the field's type and assigns it. unbind sets the same fields
 * back to null. bind has to run before the activity uses any of these fields. The string passed
 * with each lookup names the field, so a missing view or a wrong type can be traced to it.
 */
package com.norleren.castle.kidcastle.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.utils.ExpandTextView;
import com.norleren.castle.kidcastle.utils.PlayAudio;
import com.nex3z.flowlayout.FlowLayout;

/**
 * T is bounded by VideoPlayActivity, so the binder can assign that activity's package-private
 * fields directly from the same package.
 */
public class VideoPlayActivity$$ViewBinder<T extends VideoPlayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused for every lookup. Each view is looked up as required, so a layout
   * without one of these ids fails inside bind rather than leaving a field null for later code to
   * trip over.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ijkPlayView, "field 'ijkPlayView'");
    target.ijkPlayView = (IjkVideoView) finder.castView(view, R.id.ijkPlayView, "field 'ijkPlayView'");
    view = finder.findRequiredView(source, R.id.llVideoPlayBack, "field 'llVideoPlayBack'");
    target.llVideoPlayBack = (LinearLayout) finder.castView(view, R.id.llVideoPlayBack, "field 'llVideoPlayBack'");
    view = finder.findRequiredView(source, R.id.tvVideoPlayName, "field 'tvVideoPlayName'");
    target.tvVideoPlayName = (TextView) finder.castView(view, R.id.tvVideoPlayName, "field 'tvVideoPlayName'");
    view = finder.findRequiredView(source, R.id.llVideoPlayTipsAdd, "field 'llVideoPlayTipsAdd'");
    target.llVideoPlayTipsAdd = (FlowLayout) finder.castView(view, R.id.llVideoPlayTipsAdd, "field 'llVideoPlayTipsAdd'");
    view = finder.findRequiredView(source, R.id.tvVideoThumbs, "field 'tvVideoThumbs'");
    target.tvVideoThumbs = (TextView) finder.castView(view, R.id.tvVideoThumbs, "field 'tvVideoThumbs'");
    view = finder.findRequiredView(source, R.id.tvVideoCollection, "field 'tvVideoCollection'");
    target.tvVideoCollection = (TextView) finder.castView(view, R.id.tvVideoCollection, "field 'tvVideoCollection'");
    view = finder.findRequiredView(source, R.id.tvVideoDownload, "field 'tvVideoDownload'");
    target.tvVideoDownload = (TextView) finder.castView(view, R.id.tvVideoDownload, "field 'tvVideoDownload'");
    view = finder.findRequiredView(source, R.id.eptVideoIntroduce, "field 'eptVideoIntroduce'");
    target.eptVideoIntroduce = (ExpandTextView) finder.castView(view, R.id.eptVideoIntroduce, "field 'eptVideoIntroduce'");
    view = finder.findRequiredView(source, R.id.rvReleveantVideoList, "field 'rvReleveantVideoList'");
    target.rvReleveantVideoList = (RecyclerView) finder.castView(view, R.id.rvReleveantVideoList, "field 'rvReleveantVideoList'");
    view = finder.findRequiredView(source, R.id.ivVideoAnimationDL, "field 'ivVideoAnimationDL'");
    target.ivVideoAnimationDL = (LottieAnimationView) finder.castView(view, R.id.ivVideoAnimationDL, "field 'ivVideoAnimationDL'");
    view = finder.findRequiredView(source, R.id.tvVideoJJName, "field 'tvVideoJJName'");
    target.tvVideoJJName = (TextView) finder.castView(view, R.id.tvVideoJJName, "field 'tvVideoJJName'");
    view = finder.findRequiredView(source, R.id.paJJPlayNext, "field 'paJJPlayNext'");
    target.paJJPlayNext = (PlayAudio) finder.castView(view, R.id.paJJPlayNext, "field 'paJJPlayNext'");
    view = finder.findRequiredView(source, R.id.tvCancleJJPlay, "field 'tvCancleJJPlay'");
    target.tvCancleJJPlay = (TextView) finder.castView(view, R.id.tvCancleJJPlay, "field 'tvCancleJJPlay'");
    view = finder.findRequiredView(source, R.id.llJJPlayInfo, "field 'llJJPlayInfo'");
    target.llJJPlayInfo = (LinearLayout) finder.castView(view, R.id.llJJPlayInfo, "field 'llJJPlayInfo'");
  }

  /**
   * Nulls every field that bind assigned, so the activity no longer holds its views. The two
   * methods have to name the same fields, or a view stays referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.ijkPlayView = null;
    target.llVideoPlayBack = null;
    target.tvVideoPlayName = null;
    target.llVideoPlayTipsAdd = null;
    target.tvVideoThumbs = null;
    target.tvVideoCollection = null;
    target.tvVideoDownload = null;
    target.eptVideoIntroduce = null;
    target.rvReleveantVideoList = null;
    target.ivVideoAnimationDL = null;
    target.tvVideoJJName = null;
    target.paJJPlayNext = null;
    target.tvCancleJJPlay = null;
    target.llJJPlayInfo = null;
  }
}
