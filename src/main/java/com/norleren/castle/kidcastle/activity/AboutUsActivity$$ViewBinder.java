/*
 * Wires the four views of an AboutUsActivity into its fields and clears them again. bind finds
 * each id with findRequiredView and casts it to the field's type, and unbind sets the same four
 * fields back to null.
 */
package com.norleren.castle.kidcastle.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.norleren.castle.kidcastle.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when a required view is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.llAboutUsBack, "field 'llAboutUsBack'");
    target.llAboutUsBack = finder.castView(view, R.id.llAboutUsBack, "field 'llAboutUsBack'");
    view = finder.findRequiredView(source, R.id.llAboutUsTitle, "field 'llAboutUsTitle'");
    target.llAboutUsTitle = finder.castView(view, R.id.llAboutUsTitle, "field 'llAboutUsTitle'");
    view = finder.findRequiredView(source, R.id.wbvShowCotent, "field 'wbvShowCotent'");
    target.wbvShowCotent = finder.castView(view, R.id.wbvShowCotent, "field 'wbvShowCotent'");
    view = finder.findRequiredView(source, R.id.llanimationView, "field 'llanimationView'");
    target.llanimationView = finder.castView(view, R.id.llanimationView, "field 'llanimationView'");
  }

  /**
   * This nulls exactly the fields that bind filled.
   */
  @Override public void unbind(T target) {
    target.llAboutUsBack = null;
    target.llAboutUsTitle = null;
    target.wbvShowCotent = null;
    target.llanimationView = null;
  }
}
