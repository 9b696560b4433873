/*
 * Wires each view in the login layout into the matching field of a LoginActivity, and clears those
 * fields again. bind looks up every view by its resource id through the ButterKnife Finder, then
 * casts it to the field's declared type. unbind sets the same twenty-one fields back to null. Both
 * lists must match the @Bind fields in LoginActivity, so adding or removing a field there means
 * editing both methods here.
 */
package com.norleren.castle.kidcastle.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norleren.castle.kidcastle.R;

/**
 * The bound is LoginActivity or any subclass, so the same binder fills the inherited fields of a
 * subclass.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for all lookups, because each view is needed only until it is cast and
    // stored.
    View view;
    // The quoted text names the field, so a lookup or cast failure can say which field could not
    // be bound.
    view = finder.findRequiredView(source, R.id.rbSimplified, "field 'rbSimplified'");
    // castView casts to the type of the field being assigned, so a layout view of the wrong class
    // shows up here at bind time rather than later in a click handler.
    target.rbSimplified = finder.castView(view, R.id.rbSimplified, "field 'rbSimplified'");
    view = finder.findRequiredView(source, R.id.rbTraditiona, "field 'rbTraditiona'");
    target.rbTraditiona = finder.castView(view, R.id.rbTraditiona, "field 'rbTraditiona'");
    view = finder.findRequiredView(source, R.id.etUser, "field 'etUser'");
    target.etUser = finder.castView(view, R.id.etUser, "field 'etUser'");
    view = finder.findRequiredView(source, R.id.tvUserError, "field 'tvUserError'");
    target.tvUserError = finder.castView(view, R.id.tvUserError, "field 'tvUserError'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.llPasswordStyle, "field 'llPasswordStyle'");
    target.llPasswordStyle = finder.castView(view, R.id.llPasswordStyle, "field 'llPasswordStyle'");
    view = finder.findRequiredView(source, R.id.etCode, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.etCode, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode'");
    target.tvGetCode = finder.castView(view, R.id.tvGetCode, "field 'tvGetCode'");
    view = finder.findRequiredView(source, R.id.llCodeStyle, "field 'llCodeStyle'");
    target.llCodeStyle = finder.castView(view, R.id.llCodeStyle, "field 'llCodeStyle'");
    view = finder.findRequiredView(source, R.id.tvPasswordOrCodeError, "field 'tvPasswordOrCodeError'");
    target.tvPasswordOrCodeError = finder.castView(view, R.id.tvPasswordOrCodeError, "field 'tvPasswordOrCodeError'");
    view = finder.findRequiredView(source, R.id.tvSMSLoginStyle, "field 'tvSMSLoginStyle'");
    target.tvSMSLoginStyle = finder.castView(view, R.id.tvSMSLoginStyle, "field 'tvSMSLoginStyle'");
    view = finder.findRequiredView(source, R.id.tvForgetPassword, "field 'tvForgetPassword'");
    target.tvForgetPassword = finder.castView(view, R.id.tvForgetPassword, "field 'tvForgetPassword'");
    view = finder.findRequiredView(source, R.id.tvLoginSubmit, "field 'tvLoginSubmit'");
    target.tvLoginSubmit = finder.castView(view, R.id.tvLoginSubmit, "field 'tvLoginSubmit'");
    view = finder.findRequiredView(source, R.id.tvRegistUser, "field 'tvRegistUser'");
    target.tvRegistUser = finder.castView(view, R.id.tvRegistUser, "field 'tvRegistUser'");
    view = finder.findRequiredView(source, R.id.ivUserClear, "field 'ivUserClear'");
    target.ivUserClear = finder.castView(view, R.id.ivUserClear, "field 'ivUserClear'");
    view = finder.findRequiredView(source, R.id.ivPwdClear, "field 'ivPwdClear'");
    target.ivPwdClear = finder.castView(view, R.id.ivPwdClear, "field 'ivPwdClear'");
    view = finder.findRequiredView(source, R.id.ivCodeClear, "field 'ivCodeClear'");
    target.ivCodeClear = finder.castView(view, R.id.ivCodeClear, "field 'ivCodeClear'");
    view = finder.findRequiredView(source, R.id.llanimationView, "field 'llanimationView'");
    target.llanimationView = finder.castView(view, R.id.llanimationView, "field 'llanimationView'");
    view = finder.findRequiredView(source, R.id.cbRemberPasswod, "field 'cbRemberPasswod'");
    target.cbRemberPasswod = finder.castView(view, R.id.cbRemberPasswod, "field 'cbRemberPasswod'");
    view = finder.findRequiredView(source, R.id.llPasswordInfo, "field 'llPasswordInfo'");
    target.llPasswordInfo = finder.castView(view, R.id.llPasswordInfo, "field 'llPasswordInfo'");
    view = finder.findRequiredView(source, R.id.tvLoginVerson, "field 'tvLoginVerson'");
    target.tvLoginVerson = finder.castView(view, R.id.tvLoginVerson, "field 'tvLoginVerson'");
  }

  @Override
  public void unbind(T target) {
    target.rbSimplified = null;
    target.rbTraditiona = null;
    target.etUser = null;
    target.tvUserError = null;
    target.etPassword = null;
    target.llPasswordStyle = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.llCodeStyle = null;
    target.tvPasswordOrCodeError = null;
    target.tvSMSLoginStyle = null;
    target.tvForgetPassword = null;
    target.tvLoginSubmit = null;
    target.tvRegistUser = null;
    target.ivUserClear = null;
    target.ivPwdClear = null;
    target.ivCodeClear = null;
    target.llanimationView = null;
    target.cbRemberPasswod = null;
    target.llPasswordInfo = null;
    target.tvLoginVerson = null;
  }
}
