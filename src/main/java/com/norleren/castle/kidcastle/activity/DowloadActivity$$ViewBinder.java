/*
 * Connects the download screen's layout views to the activity's fields and later releases them.
 * bind looks up each of fourteen view ids in the given source, casts the found view to the field's
 * declared type and stores it on the target. unbind sets the same fourteen fields back to null.
 * ButterKnife.bind(this) in the activity's onCreate runs bind, and ButterKnife.unbind(this) in
 * onDestroy runs unbind, so the fields are non-null only between those two calls.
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
 * The type bound T extends DowloadActivity lets this binder write the activity's package-private
 * fields directly, so it has to stay in the activity's package.
 */
public class DowloadActivity$$ViewBinder<T extends DowloadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. findRequiredView throws, naming the quoted
    // field, when an id is absent from the layout, so a removed or renamed id fails at bind time
    // rather than later as a null field.
    View view;
    view = finder.findRequiredView(source, R.id.llDownloadBack, "field 'llDownloadBack'");
    // castView converts the found view to the field's declared type, here LinearLayout, and uses
    // the same description in its error if the view has a different type.
    target.llDownloadBack = finder.castView(view, R.id.llDownloadBack, "field 'llDownloadBack'");
    view = finder.findRequiredView(source, R.id.tvDownloadEdit, "field 'tvDownloadEdit'");
    target.tvDownloadEdit = finder.castView(view, R.id.tvDownloadEdit, "field 'tvDownloadEdit'");
    view = finder.findRequiredView(source, R.id.tvDownloadMusicBar, "field 'tvDownloadMusicBar'");
    target.tvDownloadMusicBar = finder.castView(view, R.id.tvDownloadMusicBar, "field 'tvDownloadMusicBar'");
    view = finder.findRequiredView(source, R.id.llDownloadMusic, "field 'llDownloadMusic'");
    target.llDownloadMusic = finder.castView(view, R.id.llDownloadMusic, "field 'llDownloadMusic'");
    view = finder.findRequiredView(source, R.id.tvDownloadVideoBar, "field 'tvDownloadVideoBar'");
    target.tvDownloadVideoBar = finder.castView(view, R.id.tvDownloadVideoBar, "field 'tvDownloadVideoBar'");
    view = finder.findRequiredView(source, R.id.llDownloadVideo, "field 'llDownloadVideo'");
    target.llDownloadVideo = finder.castView(view, R.id.llDownloadVideo, "field 'llDownloadVideo'");
    view = finder.findRequiredView(source, R.id.rvDownloadList, "field 'rvDownloadList'");
    target.rvDownloadList = finder.castView(view, R.id.rvDownloadList, "field 'rvDownloadList'");
    view = finder.findRequiredView(source, R.id.rbDownloadChooseAll, "field 'rbDownloadChooseAll'");
    target.rbDownloadChooseAll = finder.castView(view, R.id.rbDownloadChooseAll, "field 'rbDownloadChooseAll'");
    view = finder.findRequiredView(source, R.id.tvCancelDownload, "field 'tvCancelDownload'");
    target.tvCancelDownload = finder.castView(view, R.id.tvCancelDownload, "field 'tvCancelDownload'");
    view = finder.findRequiredView(source, R.id.llDownloadEditMenu, "field 'llDownloadEditMenu'");
    target.llDownloadEditMenu = finder.castView(view, R.id.llDownloadEditMenu, "field 'llDownloadEditMenu'");
    view = finder.findRequiredView(source, R.id.tvDownloadbottomBg, "field 'tvDownloadbottomBg'");
    target.tvDownloadbottomBg = finder.castView(view, R.id.tvDownloadbottomBg, "field 'tvDownloadbottomBg'");
    view = finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.tvDownloadThreedBar, "field 'tvDownloadThreedBar'");
    target.tvDownloadThreedBar = finder.castView(view, R.id.tvDownloadThreedBar, "field 'tvDownloadThreedBar'");
    view = finder.findRequiredView(source, R.id.llDownloadThreed, "field 'llDownloadThreed'");
    target.llDownloadThreed = finder.castView(view, R.id.llDownloadThreed, "field 'llDownloadThreed'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field lets the activity detect a torn-down screen, since its list callback and
    // progress handler test rvDownloadList for null before touching views. A new bound field needs
    // a matching line both here and in bind.
    target.llDownloadBack = null;
    target.tvDownloadEdit = null;
    target.tvDownloadMusicBar = null;
    target.llDownloadMusic = null;
    target.tvDownloadVideoBar = null;
    target.llDownloadVideo = null;
    target.rvDownloadList = null;
    target.rbDownloadChooseAll = null;
    target.tvCancelDownload = null;
    target.llDownloadEditMenu = null;
    target.tvDownloadbottomBg = null;
    target.tvNoData = null;
    target.tvDownloadThreedBar = null;
    target.llDownloadThreed = null;
  }
}
