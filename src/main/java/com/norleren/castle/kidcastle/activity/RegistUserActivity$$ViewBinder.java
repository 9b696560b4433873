/*
 * Connects each @Bind field of RegistUserActivity to the view with the same id in the activity's
 * current layout, and releases those references again. ButterKnife.bind(this) in the activity
 * drives bind, so it can only find these ids after setContentView has run. bind fills twenty
 * fields by looking up each view and casting it before moving on; unbind clears the same twenty
 * fields to null.
 */
package com.norleren.castle.kidcastle.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norleren.castle.kidcastle.R;

/**
 * T is bounded by RegistUserActivity so one binder also serves subclasses; it writes the
 * package-private fields directly, which is why it sits in the activity's package.
 */
public class RegistUserActivity$$ViewBinder<T extends RegistUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each view is found and cast before the next lookup
    // overwrites it.
    View view;
    // findRequiredView does not return null for a missing id; it fails with the quoted description
    // naming the field. A layout without any one of these ids therefore stops binding there
    // instead of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.etRegistUser, "field 'etRegistUser'");
    // castView casts to the field's declared type, EditText here. If the layout holds a different
    // view class under this id, the cast fails and reports the same description.
    target.etRegistUser = finder.castView(view, R.id.etRegistUser, "field 'etRegistUser'");
    view = finder.findRequiredView(source, R.id.ivRgUserClear, "field 'ivRgUserClear'");
    target.ivRgUserClear = finder.castView(view, R.id.ivRgUserClear, "field 'ivRgUserClear'");
    view = finder.findRequiredView(source, R.id.tvRegistUserError, "field 'tvRegistUserError'");
    target.tvRegistUserError = finder.castView(view, R.id.tvRegistUserError, "field 'tvRegistUserError'");
    view = finder.findRequiredView(source, R.id.etRegistCode, "field 'etRegistCode'");
    target.etRegistCode = finder.castView(view, R.id.etRegistCode, "field 'etRegistCode'");
    view = finder.findRequiredView(source, R.id.ivRgCodeClear, "field 'ivRgCodeClear'");
    target.ivRgCodeClear = finder.castView(view, R.id.ivRgCodeClear, "field 'ivRgCodeClear'");
    view = finder.findRequiredView(source, R.id.tvGetRegistCode, "field 'tvGetRegistCode'");
    target.tvGetRegistCode = finder.castView(view, R.id.tvGetRegistCode, "field 'tvGetRegistCode'");
    view = finder.findRequiredView(source, R.id.tvRegistCodeError, "field 'tvRegistCodeError'");
    target.tvRegistCodeError = finder.castView(view, R.id.tvRegistCodeError, "field 'tvRegistCodeError'");
    view = finder.findRequiredView(source, R.id.etRegistPassword, "field 'etRegistPassword'");
    target.etRegistPassword = finder.castView(view, R.id.etRegistPassword, "field 'etRegistPassword'");
    view = finder.findRequiredView(source, R.id.ivRgPwdClear, "field 'ivRgPwdClear'");
    target.ivRgPwdClear = finder.castView(view, R.id.ivRgPwdClear, "field 'ivRgPwdClear'");
    view = finder.findRequiredView(source, R.id.tvRegistPasswordError, "field 'tvRegistPasswordError'");
    target.tvRegistPasswordError = finder.castView(view, R.id.tvRegistPasswordError, "field 'tvRegistPasswordError'");
    view = finder.findRequiredView(source, R.id.tvRegistSubmit, "field 'tvRegistSubmit'");
    target.tvRegistSubmit = finder.castView(view, R.id.tvRegistSubmit, "field 'tvRegistSubmit'");
    view = finder.findRequiredView(source, R.id.llRegistOrFindPsd, "field 'llRegistOrFindPsd'");
    target.llRegistOrFindPsd = finder.castView(view, R.id.llRegistOrFindPsd, "field 'llRegistOrFindPsd'");
    view = finder.findRequiredView(source, R.id.llRgBack, "field 'llRgBack'");
    target.llRgBack = finder.castView(view, R.id.llRgBack, "field 'llRgBack'");
    // This is the progress overlay that the activity shows and hides around its network requests.
    view = finder.findRequiredView(source, R.id.llanimationView, "field 'llanimationView'");
    target.llanimationView = finder.castView(view, R.id.llanimationView, "field 'llanimationView'");
    view = finder.findRequiredView(source, R.id.ivCloseArgment, "field 'ivCloseArgment'");
    target.ivCloseArgment = finder.castView(view, R.id.ivCloseArgment, "field 'ivCloseArgment'");
    view = finder.findRequiredView(source, R.id.tvArgmentExplainCotent, "field 'tvArgmentExplainCotent'");
    target.tvArgmentExplainCotent = finder.castView(view, R.id.tvArgmentExplainCotent, "field 'tvArgmentExplainCotent'");
    view = finder.findRequiredView(source, R.id.tvAgreeExplain, "field 'tvAgreeExplain'");
    target.tvAgreeExplain = finder.castView(view, R.id.tvAgreeExplain, "field 'tvAgreeExplain'");
    view = finder.findRequiredView(source, R.id.rlRegistAgreesShow, "field 'rlRegistAgreesShow'");
    target.rlRegistAgreesShow = finder.castView(view, R.id.rlRegistAgreesShow, "field 'rlRegistAgreesShow'");
    view = finder.findRequiredView(source, R.id.tvtvArgmentExplainTitle, "field 'tvtvArgmentExplainTitle'");
    target.tvtvArgmentExplainTitle = finder.castView(view, R.id.tvtvArgmentExplainTitle, "field 'tvtvArgmentExplainTitle'");
    // This is the last lookup. The activity makes this image visible only in registration mode.
    view = finder.findRequiredView(source, R.id.ivRegistGuid, "field 'ivRegistGuid'");
    target.ivRegistGuid = finder.castView(view, R.id.ivRegistGuid, "field 'ivRegistGuid'");
  }

  /**
   * Drops every view reference that bind set, so the activity stops holding the views after
   * unbinding. Only fields change here; the layout itself is not touched.
   */
  @Override public void unbind(T target) {
    target.etRegistUser = null;
    target.ivRgUserClear = null;
    target.tvRegistUserError = null;
    target.etRegistCode = null;
    target.ivRgCodeClear = null;
    target.tvGetRegistCode = null;
    target.tvRegistCodeError = null;
    target.etRegistPassword = null;
    target.ivRgPwdClear = null;
    target.tvRegistPasswordError = null;
    target.tvRegistSubmit = null;
    target.llRegistOrFindPsd = null;
    target.llRgBack = null;
    target.llanimationView = null;
    target.ivCloseArgment = null;
    target.tvArgmentExplainCotent = null;
    target.tvAgreeExplain = null;
    target.rlRegistAgreesShow = null;
    target.tvtvArgmentExplainTitle = null;
    target.ivRegistGuid = null;
  }
}
