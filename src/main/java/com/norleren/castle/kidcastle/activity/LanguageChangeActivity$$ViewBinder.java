/*
 * Binds five views of a LanguageChangeActivity to its fields, and clears them again. bind looks up
 * each id as a required view in source and casts it to the field's type. unbind nulls the same
 * five fields, so both lists must change together when a field is added or removed.
 */
package com.norleren.castle.kidcastle.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norleren.castle.kidcastle.R;

public class LanguageChangeActivity$$ViewBinder<T extends com.norleren.castle.kidcastle.activity.LanguageChangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when this id is not found in source.
    view = finder.findRequiredView(source, R.id.llLanguaChangeBack, "field 'llLanguaChangeBack'");
    target.llLanguaChangeBack = finder.castView(view, R.id.llLanguaChangeBack, "field 'llLanguaChangeBack'");
    view = finder.findRequiredView(source, R.id.tvSaveLanguage, "field 'tvSaveLanguage'");
    target.tvSaveLanguage = finder.castView(view, R.id.tvSaveLanguage, "field 'tvSaveLanguage'");
    view = finder.findRequiredView(source, R.id.tvShowLanguage, "field 'tvShowLanguage'");
    target.tvShowLanguage = finder.castView(view, R.id.tvShowLanguage, "field 'tvShowLanguage'");
    view = finder.findRequiredView(source, R.id.sbAbsentSwitch, "field 'sbAbsentSwitch'");
    target.sbAbsentSwitch = finder.castView(view, R.id.sbAbsentSwitch, "field 'sbAbsentSwitch'");
    view = finder.findRequiredView(source, R.id.tvLanguaguaTitle, "field 'tvLanguaguaTitle'");
    target.tvLanguaguaTitle = finder.castView(view, R.id.tvLanguaguaTitle, "field 'tvLanguaguaTitle'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to views of a layout that is being
    // released.
    target.llLanguaChangeBack = null;
    target.tvSaveLanguage = null;
    target.tvShowLanguage = null;
    target.sbAbsentSwitch = null;
    target.tvLanguaguaTitle = null;
  }
}
