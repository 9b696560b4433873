/*
 * Connects MainActivity's view fields to its layout: bind looks up six views in source by resource
 * id through the Finder and casts each into the matching field, and unbind sets those same six
 * fields back to null. MainActivity's request callbacks test these fields for null, so after
 * unbind they stop touching views.
 */
package com.norleren.castle.kidcastle.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.norleren.castle.kidcastle.R;
import com.youth.banner.Banner;

public class MainActivity$$ViewBinder<T extends com.norleren.castle.kidcastle.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so each of
    // these six views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.ivUserPhoto, "field 'ivUserPhoto'");
    target.ivUserPhoto = finder.castView(view, R.id.ivUserPhoto, "field 'ivUserPhoto'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.rvMyBookShelf, "field 'rvMyBookShelf'");
    target.rvMyBookShelf = finder.castView(view, R.id.rvMyBookShelf, "field 'rvMyBookShelf'");
    view = finder.findRequiredView(source, R.id.llanimationView, "field 'llanimationView'");
    target.llanimationView = finder.castView(view, R.id.llanimationView, "field 'llanimationView'");
    view = finder.findRequiredView(source, R.id.llIsStudent, "field 'llIsStudent'");
    target.llIsStudent = finder.castView(view, R.id.llIsStudent, "field 'llIsStudent'");
    view = finder.findRequiredView(source, R.id.ivTeacherExit, "field 'ivTeacherExit'");
    target.ivTeacherExit = finder.castView(view, R.id.ivTeacherExit, "field 'ivTeacherExit'");
  }

  @Override
  public void unbind(T target) {
    target.ivUserPhoto = null;
    target.banner = null;
    target.rvMyBookShelf = null;
    target.llanimationView = null;
    target.llIsStudent = null;
    target.ivTeacherExit = null;
  }
}
