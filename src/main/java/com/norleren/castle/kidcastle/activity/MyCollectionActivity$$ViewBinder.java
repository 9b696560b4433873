/*
 * Looks up each view that MyCollectionActivity needs by its resource id and stores it in the
 * matching field of the target, and clears those same fields again on unbind. bind runs right
 * after the layout is set, because the activity's onCreate calls ButterKnife.bind just after
 * setContentView; unbind runs from onDestroy. Every lookup is required: a missing id makes
 * findRequiredView fail with an error instead of leaving a null field. castView turns the plain
 * View into the field's declared type.
 */
package com.norleren.castle.kidcastle.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norleren.castle.kidcastle.R;

/**
 * Typed on T so it can fill the package-visible fields of MyCollectionActivity or of a subclass;
 * every field written here must exist on the activity with a compatible type.
 */
public class MyCollectionActivity$$ViewBinder<T extends MyCollectionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches, here the activity itself. The third argument of each
   * call is the text used in the error when the view is absent or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for every lookup; only the cast result is kept, in the target's
    // field.
    view = finder.findRequiredView(source, R.id.llMyCollectionBack, "field 'llMyCollectionBack'");
    target.llMyCollectionBack = finder.castView(view, R.id.llMyCollectionBack, "field 'llMyCollectionBack'");
    view = finder.findRequiredView(source, R.id.tvMyCollectionEdit, "field 'tvMyCollectionEdit'");
    target.tvMyCollectionEdit = finder.castView(view, R.id.tvMyCollectionEdit, "field 'tvMyCollectionEdit'");
    view = finder.findRequiredView(source, R.id.tvCollectionMusicBar, "field 'tvCollectionMusicBar'");
    target.tvCollectionMusicBar = finder.castView(view, R.id.tvCollectionMusicBar, "field 'tvCollectionMusicBar'");
    view = finder.findRequiredView(source, R.id.llCollectionMusic, "field 'llCollectionMusic'");
    target.llCollectionMusic = finder.castView(view, R.id.llCollectionMusic, "field 'llCollectionMusic'");
    view = finder.findRequiredView(source, R.id.tvCollectionVideoBar, "field 'tvCollectionVideoBar'");
    target.tvCollectionVideoBar = finder.castView(view, R.id.tvCollectionVideoBar, "field 'tvCollectionVideoBar'");
    view = finder.findRequiredView(source, R.id.llCollectionVideo, "field 'llCollectionVideo'");
    target.llCollectionVideo = finder.castView(view, R.id.llCollectionVideo, "field 'llCollectionVideo'");
    view = finder.findRequiredView(source, R.id.rvMediaItem, "field 'rvMediaItem'");
    target.rvMediaItem = finder.castView(view, R.id.rvMediaItem, "field 'rvMediaItem'");
    view = finder.findRequiredView(source, R.id.rbChooseAll, "field 'rbChooseAll'");
    target.rbChooseAll = finder.castView(view, R.id.rbChooseAll, "field 'rbChooseAll'");
    view = finder.findRequiredView(source, R.id.tvCancelCollection, "field 'tvCancelCollection'");
    target.tvCancelCollection = finder.castView(view, R.id.tvCancelCollection, "field 'tvCancelCollection'");
    view = finder.findRequiredView(source, R.id.llEditMenu, "field 'llEditMenu'");
    target.llEditMenu = finder.castView(view, R.id.llEditMenu, "field 'llEditMenu'");
    // llanimationView is the loading overlay that the activity shows around every request.
    view = finder.findRequiredView(source, R.id.llanimationView, "field 'llanimationView'");
    target.llanimationView = finder.castView(view, R.id.llanimationView, "field 'llanimationView'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.llTopTitleNotId, "field 'llTopTitleNotId'");
    target.llTopTitleNotId = finder.castView(view, R.id.llTopTitleNotId, "field 'llTopTitleNotId'");
    view = finder.findRequiredView(source, R.id.tvcollectionbottomBg, "field 'tvcollectionbottomBg'");
    target.tvcollectionbottomBg = finder.castView(view, R.id.tvcollectionbottomBg, "field 'tvcollectionbottomBg'");
    view = finder.findRequiredView(source, R.id.tvCollectionNoData, "field 'tvCollectionNoData'");
    target.tvCollectionNoData = finder.castView(view, R.id.tvCollectionNoData, "field 'tvCollectionNoData'");
    view = finder.findRequiredView(source, R.id.tvCollectionThreeDBar, "field 'tvCollectionThreeDBar'");
    target.tvCollectionThreeDBar = finder.castView(view, R.id.tvCollectionThreeDBar, "field 'tvCollectionThreeDBar'");
    view = finder.findRequiredView(source, R.id.llCollectionThreeD, "field 'llCollectionThreeD'");
    target.llCollectionThreeD = finder.castView(view, R.id.llCollectionThreeD, "field 'llCollectionThreeD'");
  }

  /**
   * Sets every bound field back to null so the activity no longer holds views of the destroyed
   * layout. The activity's network callbacks test rvMediaItem or llanimationView for null to
   * notice this state and skip UI work.
   */
  @Override public void unbind(T target) {
    target.llMyCollectionBack = null;
    target.tvMyCollectionEdit = null;
    target.tvCollectionMusicBar = null;
    target.llCollectionMusic = null;
    target.tvCollectionVideoBar = null;
    target.llCollectionVideo = null;
    target.rvMediaItem = null;
    target.rbChooseAll = null;
    target.tvCancelCollection = null;
    target.llEditMenu = null;
    target.llanimationView = null;
    target.tvTitle = null;
    target.llTopTitleNotId = null;
    target.tvcollectionbottomBg = null;
    target.tvCollectionNoData = null;
    target.tvCollectionThreeDBar = null;
    target.llCollectionThreeD = null;
  }
}
