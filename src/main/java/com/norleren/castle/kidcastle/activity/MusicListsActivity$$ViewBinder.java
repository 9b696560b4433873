/*
 * Connects the views of a MusicListsActivity screen to the activity's matching fields, and later
 * disconnects them. bind finds each of the thirteen views by resource id through the supplied
 * Finder and casts it to the field's declared type. The quoted field name is what ButterKnife puts
 * in its error when a view is missing or has the wrong type. unbind sets the same thirteen fields
 * back to null, so code that runs after unbinding sees null views rather than a detached layout.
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

public class MusicListsActivity$$ViewBinder<T extends MusicListsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required, so a layout without one of these ids fails at bind time instead
   * of leaving a null field. The one view local is reused for each lookup-and-cast pair.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llMusicListBack, "field 'llMusicListBack'");
    target.llMusicListBack = finder.castView(view, R.id.llMusicListBack, "field 'llMusicListBack'");
    view = finder.findRequiredView(source, R.id.llMusicListTitle, "field 'llMusicListTitle'");
    target.llMusicListTitle = finder.castView(view, R.id.llMusicListTitle, "field 'llMusicListTitle'");
    view = finder.findRequiredView(source, R.id.ivMusicListBg, "field 'ivMusicListBg'");
    target.ivMusicListBg = finder.castView(view, R.id.ivMusicListBg, "field 'ivMusicListBg'");
    view = finder.findRequiredView(source, R.id.ivMusicListImg, "field 'ivMusicListImg'");
    target.ivMusicListImg = finder.castView(view, R.id.ivMusicListImg, "field 'ivMusicListImg'");
    view = finder.findRequiredView(source, R.id.RlMusicListImg, "field 'RlMusicListImg'");
    target.RlMusicListImg = finder.castView(view, R.id.RlMusicListImg, "field 'RlMusicListImg'");
    view = finder.findRequiredView(source, R.id.tvMusicListName, "field 'tvMusicListName'");
    target.tvMusicListName = finder.castView(view, R.id.tvMusicListName, "field 'tvMusicListName'");
    view = finder.findRequiredView(source, R.id.llMusicListTipsAdd, "field 'llMusicListTipsAdd'");
    target.llMusicListTipsAdd = finder.castView(view, R.id.llMusicListTipsAdd, "field 'llMusicListTipsAdd'");
    view = finder.findRequiredView(source, R.id.tvMusicListTitle, "field 'tvMusicListTitle'");
    target.tvMusicListTitle = finder.castView(view, R.id.tvMusicListTitle, "field 'tvMusicListTitle'");
    view = finder.findRequiredView(source, R.id.tvMusicListAllContent, "field 'tvMusicListAllContent'");
    target.tvMusicListAllContent = finder.castView(view, R.id.tvMusicListAllContent, "field 'tvMusicListAllContent'");
    view = finder.findRequiredView(source, R.id.rvMusicListItem, "field 'rvMusicListItem'");
    target.rvMusicListItem = finder.castView(view, R.id.rvMusicListItem, "field 'rvMusicListItem'");
    view = finder.findRequiredView(source, R.id.llanimationView, "field 'llanimationView'");
    target.llanimationView = finder.castView(view, R.id.llanimationView, "field 'llanimationView'");
    view = finder.findRequiredView(source, R.id.rlBookDetailCotain, "field 'rlBookDetailCotain'");
    target.rlBookDetailCotain = finder.castView(view, R.id.rlBookDetailCotain, "field 'rlBookDetailCotain'");
    view = finder.findRequiredView(source, R.id.tvButtomBg, "field 'tvButtomBg'");
    target.tvButtomBg = finder.castView(view, R.id.tvButtomBg, "field 'tvButtomBg'");
  }

  /**
   * This must stay in step with bind: every field assigned there is cleared here.
   * MusicListsActivity relies on this when its asynchronous callbacks check rvMusicListItem for
   * null.
   */
  @Override public void unbind(T target) {
    target.llMusicListBack = null;
    target.llMusicListTitle = null;
    target.ivMusicListBg = null;
    target.ivMusicListImg = null;
    target.RlMusicListImg = null;
    target.tvMusicListName = null;
    target.llMusicListTipsAdd = null;
    target.tvMusicListTitle = null;
    target.tvMusicListAllContent = null;
    target.rvMusicListItem = null;
    target.llanimationView = null;
    target.rlBookDetailCotain = null;
    target.tvButtomBg = null;
  }
}
