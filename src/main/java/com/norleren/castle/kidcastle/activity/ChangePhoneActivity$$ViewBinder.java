/*
 * Wires the change-phone screen's views into ChangePhoneActivity. bind looks up each required view
 * in the given source by its resource id and casts it into the matching package-visible field of
 * the target, and unbind sets those same fields back to null. ButterKnife.bind(this) in the
 * activity's onCreate runs bind after setContentView has supplied the layout, so the fields are
 * set before init and setListener use them. The two methods must stay in step: every field bound
 * here is also nulled in unbind, fifteen in each.
 */
package com.norleren.castle.kidcastle.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norleren.castle.kidcastle.R;

/**
 * Generic over the activity type, so a subclass of ChangePhoneActivity can use the same binder and
 * still have its inherited fields filled.
 */
public class ChangePhoneActivity$$ViewBinder<T extends com.norleren.castle.kidcastle.activity.ChangePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup, and each result is cast into its field
    // before the next lookup overwrites it.
    View view;
    // findRequiredView throws, naming the field from the description string, when the id is absent
    // from the layout. A renamed or removed view in activity_change_phone therefore fails here at
    // bind time instead of as a later null dereference.
    view = finder.findRequiredView(source, R.id.llChangePhoneBack, "field 'llChangePhoneBack'");
    // castView returns the field's declared type, inferred from the assignment target
    // (LinearLayout here), so a layout view of another class fails at this point with the same
    // field description.
    target.llChangePhoneBack = finder.castView(view, R.id.llChangePhoneBack, "field 'llChangePhoneBack'");
    view = finder.findRequiredView(source, R.id.tvMyChangePhoneNext, "field 'tvMyChangePhoneNext'");
    target.tvMyChangePhoneNext = finder.castView(view, R.id.tvMyChangePhoneNext, "field 'tvMyChangePhoneNext'");
    view = finder.findRequiredView(source, R.id.etInputPrimaryphone, "field 'etInputPrimaryphone'");
    target.etInputPrimaryphone = finder.castView(view, R.id.etInputPrimaryphone, "field 'etInputPrimaryphone'");
    view = finder.findRequiredView(source, R.id.etInputPrimaryCode, "field 'etInputPrimaryCode'");
    target.etInputPrimaryCode = finder.castView(view, R.id.etInputPrimaryCode, "field 'etInputPrimaryCode'");
    view = finder.findRequiredView(source, R.id.tvgetPrimaryCode, "field 'tvgetPrimaryCode'");
    target.tvgetPrimaryCode = finder.castView(view, R.id.tvgetPrimaryCode, "field 'tvgetPrimaryCode'");
    view = finder.findRequiredView(source, R.id.llPrimaryphone, "field 'llPrimaryphone'");
    target.llPrimaryphone = finder.castView(view, R.id.llPrimaryphone, "field 'llPrimaryphone'");
    view = finder.findRequiredView(source, R.id.etInputNewphone, "field 'etInputNewphone'");
    target.etInputNewphone = finder.castView(view, R.id.etInputNewphone, "field 'etInputNewphone'");
    view = finder.findRequiredView(source, R.id.etInputNewCode, "field 'etInputNewCode'");
    target.etInputNewCode = finder.castView(view, R.id.etInputNewCode, "field 'etInputNewCode'");
    view = finder.findRequiredView(source, R.id.tvgetNewCode, "field 'tvgetNewCode'");
    target.tvgetNewCode = finder.castView(view, R.id.tvgetNewCode, "field 'tvgetNewCode'");
    view = finder.findRequiredView(source, R.id.llNewphone, "field 'llNewphone'");
    target.llNewphone = finder.castView(view, R.id.llNewphone, "field 'llNewphone'");
    view = finder.findRequiredView(source, R.id.ivPrimaryhoneDelete, "field 'ivPrimaryhoneDelete'");
    target.ivPrimaryhoneDelete = finder.castView(view, R.id.ivPrimaryhoneDelete, "field 'ivPrimaryhoneDelete'");
    view = finder.findRequiredView(source, R.id.ivPrimaryCodeDelete, "field 'ivPrimaryCodeDelete'");
    target.ivPrimaryCodeDelete = finder.castView(view, R.id.ivPrimaryCodeDelete, "field 'ivPrimaryCodeDelete'");
    view = finder.findRequiredView(source, R.id.ivNewphoneDelete, "field 'ivNewphoneDelete'");
    target.ivNewphoneDelete = finder.castView(view, R.id.ivNewphoneDelete, "field 'ivNewphoneDelete'");
    view = finder.findRequiredView(source, R.id.ivNewCodeDelete, "field 'ivNewCodeDelete'");
    target.ivNewCodeDelete = finder.castView(view, R.id.ivNewCodeDelete, "field 'ivNewCodeDelete'");
    // llanimationView is the overlay the activity shows while a network request is in flight.
    view = finder.findRequiredView(source, R.id.llanimationView, "field 'llanimationView'");
    target.llanimationView = finder.castView(view, R.id.llanimationView, "field 'llanimationView'");
  }

  @Override
  public void unbind(T target) {
    // Once these references are cleared, any later use of the fields on the target throws a
    // NullPointerException.
    target.llChangePhoneBack = null;
    target.tvMyChangePhoneNext = null;
    target.etInputPrimaryphone = null;
    target.etInputPrimaryCode = null;
    target.tvgetPrimaryCode = null;
    target.llPrimaryphone = null;
    target.etInputNewphone = null;
    target.etInputNewCode = null;
    target.tvgetNewCode = null;
    target.llNewphone = null;
    target.ivPrimaryhoneDelete = null;
    target.ivPrimaryCodeDelete = null;
    target.ivNewphoneDelete = null;
    target.ivNewCodeDelete = null;
    target.llanimationView = null;
  }
}
