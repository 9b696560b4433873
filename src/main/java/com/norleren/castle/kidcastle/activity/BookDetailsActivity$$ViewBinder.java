/*
 * Looks up thirteen views of BookDetailsActivity's layout by resource id and stores each in the
 * matching field of the target. It then clears the same thirteen fields on unbind.
 * ButterKnife.bind(target) drives bind once the content view has been set, and ButterKnife.unbind
 * drives unbind. The activity's network callbacks test two of these fields for null to tell
 * whether unbind has already run.
 */
package com.norleren.castle.kidcastle.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norleren.castle.kidcastle.R;
import com.nex3z.flowlayout.FlowLayout;

/**
 * The bound T lets one binder fill the activity or any subclass of it, since it only writes fields
 * declared on BookDetailsActivity.
 */
public class BookDetailsActivity$$ViewBinder<T extends com.norleren.castle.kidcastle.activity.BookDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout lacking one of these ids fails here
   * with the quoted field description instead of leaving a null field. castView then casts to the
   * field's declared type, for example FlowLayout for llBookDetailTipsAdd or RecyclerView for the
   * three lists.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch holder is reused for every found view before it is cast and stored.
    View view;
    view = finder.findRequiredView(source, R.id.llbookDetailBack, "field 'llbookDetailBack'");
    target.llbookDetailBack = finder.castView(view, R.id.llbookDetailBack, "field 'llbookDetailBack'");
    view = finder.findRequiredView(source, R.id.tvBookDetailTopName, "field 'tvBookDetailTopName'");
    target.tvBookDetailTopName = finder.castView(view, R.id.tvBookDetailTopName, "field 'tvBookDetailTopName'");
    view = finder.findRequiredView(source, R.id.ivBookDetailBg, "field 'ivBookDetailBg'");
    target.ivBookDetailBg = finder.castView(view, R.id.ivBookDetailBg, "field 'ivBookDetailBg'");
    view = finder.findRequiredView(source, R.id.ivBookDetailImg, "field 'ivBookDetailImg'");
    target.ivBookDetailImg = finder.castView(view, R.id.ivBookDetailImg, "field 'ivBookDetailImg'");
    view = finder.findRequiredView(source, R.id.tvBookDetailName, "field 'tvBookDetailName'");
    target.tvBookDetailName = finder.castView(view, R.id.tvBookDetailName, "field 'tvBookDetailName'");
    view = finder.findRequiredView(source, R.id.llBookDetailTipsAdd, "field 'llBookDetailTipsAdd'");
    target.llBookDetailTipsAdd = finder.castView(view, R.id.llBookDetailTipsAdd, "field 'llBookDetailTipsAdd'");
    view = finder.findRequiredView(source, R.id.tvMusicTitle, "field 'tvMusicTitle'");
    target.tvMusicTitle = finder.castView(view, R.id.tvMusicTitle, "field 'tvMusicTitle'");
    view = finder.findRequiredView(source, R.id.rvMusicItem, "field 'rvMusicItem'");
    target.rvMusicItem = finder.castView(view, R.id.rvMusicItem, "field 'rvMusicItem'");
    view = finder.findRequiredView(source, R.id.tvVideoTitle, "field 'tvVideoTitle'");
    target.tvVideoTitle = finder.castView(view, R.id.tvVideoTitle, "field 'tvVideoTitle'");
    view = finder.findRequiredView(source, R.id.rvVedioItem, "field 'rvVedioItem'");
    target.rvVedioItem = finder.castView(view, R.id.rvVedioItem, "field 'rvVedioItem'");
    view = finder.findRequiredView(source, R.id.llanimationView, "field 'llanimationView'");
    target.llanimationView = finder.castView(view, R.id.llanimationView, "field 'llanimationView'");
    view = finder.findRequiredView(source, R.id.tvThreeDTitle, "field 'tvThreeDTitle'");
    target.tvThreeDTitle = finder.castView(view, R.id.tvThreeDTitle, "field 'tvThreeDTitle'");
    view = finder.findRequiredView(source, R.id.rvThreeDItem, "field 'rvThreeDItem'");
    target.rvThreeDItem = finder.castView(view, R.id.rvThreeDItem, "field 'rvThreeDItem'");
  }

  /**
   * Nulls every field set in bind so the activity stops holding its views. Afterwards late request
   * callbacks find rvMusicItem and rvVedioItem null and return early.
   */
  @Override
  public void unbind(T target) {
    target.llbookDetailBack = null;
    target.tvBookDetailTopName = null;
    target.ivBookDetailBg = null;
    target.ivBookDetailImg = null;
    target.tvBookDetailName = null;
    target.llBookDetailTipsAdd = null;
    target.tvMusicTitle = null;
    target.rvMusicItem = null;
    target.tvVideoTitle = null;
    target.rvVedioItem = null;
    target.llanimationView = null;
    target.tvThreeDTitle = null;
    target.rvThreeDItem = null;
  }
}
