/*
 * Connects the ten view fields of VideoListActivity to the views of its layout and later
 * disconnects them. bind looks up each id in the source through the ButterKnife finder, casts the
 * view to the field's declared type and stores it on the target. unbind sets the same ten fields
 * back to null. bind must run before the activity touches any of these fields, and after unbind
 * every one of them is null.
 */
package com.norleren.castle.kidcastle.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.utils.imageUtils.NiceImageView;
import com.nex3z.flowlayout.FlowLayout;

public class VideoListActivity$$ViewBinder<T extends com.norleren.castle.kidcastle.activity.VideoListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required: findRequiredView fails, naming the quoted field, when the id
    // is absent from the source. A layout missing one of these ids therefore stops binding at that
    // field.
    view = finder.findRequiredView(source, R.id.llVideoListBack, "field 'llVideoListBack'");
    target.llVideoListBack = finder.castView(view, R.id.llVideoListBack, "field 'llVideoListBack'");
    view = finder.findRequiredView(source, R.id.ivVideoListBg, "field 'ivVideoListBg'");
    target.ivVideoListBg = finder.castView(view, R.id.ivVideoListBg, "field 'ivVideoListBg'");
    view = finder.findRequiredView(source, R.id.ivVideoListImg, "field 'ivVideoListImg'");
    target.ivVideoListImg = finder.castView(view, R.id.ivVideoListImg, "field 'ivVideoListImg'");
    view = finder.findRequiredView(source, R.id.RlVideoListImg, "field 'RlVideoListImg'");
    target.RlVideoListImg = finder.castView(view, R.id.RlVideoListImg, "field 'RlVideoListImg'");
    view = finder.findRequiredView(source, R.id.tvVideoListName, "field 'tvVideoListName'");
    target.tvVideoListName = finder.castView(view, R.id.tvVideoListName, "field 'tvVideoListName'");
    view = finder.findRequiredView(source, R.id.llVideoListTipsAdd, "field 'llVideoListTipsAdd'");
    target.llVideoListTipsAdd = finder.castView(view, R.id.llVideoListTipsAdd, "field 'llVideoListTipsAdd'");
    view = finder.findRequiredView(source, R.id.rvVideoListItem, "field 'rvVideoListItem'");
    target.rvVideoListItem = finder.castView(view, R.id.rvVideoListItem, "field 'rvVideoListItem'");
    view = finder.findRequiredView(source, R.id.llanimationView, "field 'llanimationView'");
    target.llanimationView = finder.castView(view, R.id.llanimationView, "field 'llanimationView'");
    view = finder.findRequiredView(source, R.id.tvMediaDetailName, "field 'tvMediaDetailName'");
    target.tvMediaDetailName = finder.castView(view, R.id.tvMediaDetailName, "field 'tvMediaDetailName'");
    view = finder.findRequiredView(source, R.id.ivTitleShow, "field 'ivTitleShow'");
    target.ivTitleShow = finder.castView(view, R.id.ivTitleShow, "field 'ivTitleShow'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the references to the views. It also lets the activity test a field
    // such as rvVideoListItem for null to tell that its views are gone.
    target.llVideoListBack = null;
    target.ivVideoListBg = null;
    target.ivVideoListImg = null;
    target.RlVideoListImg = null;
    target.tvVideoListName = null;
    target.llVideoListTipsAdd = null;
    target.rvVideoListItem = null;
    target.llanimationView = null;
    target.tvMediaDetailName = null;
    target.ivTitleShow = null;
  }
}
