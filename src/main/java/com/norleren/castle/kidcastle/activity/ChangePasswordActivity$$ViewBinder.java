/*
 * Connects the change-password screen's views to their fields. bind looks up each required view by
 * its layout id in the source, casts it to the field's declared type and stores it on the target.
 * unbind sets the same ten fields back to null, so the activity no longer holds those views. The
 * quoted field names are used only in the error ButterKnife raises when a view is absent or has
 * the wrong type.
 */
package com.norleren.castle.kidcastle.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norleren.castle.kidcastle.R;

/**
 * The type bound on T lets this binder serve ChangePasswordActivity or any subclass, writing its
 * package-visible fields directly.
 */
public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so a layout that lacks one of these ids
    // stops binding at that view rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.llChangePsdBack, "field 'llChangePsdBack'");
    target.llChangePsdBack = finder.castView(view, R.id.llChangePsdBack, "field 'llChangePsdBack'");
    view = finder.findRequiredView(source, R.id.tvSavePassword, "field 'tvSavePassword'");
    target.tvSavePassword = finder.castView(view, R.id.tvSavePassword, "field 'tvSavePassword'");
    view = finder.findRequiredView(source, R.id.llChangePsdTitle, "field 'llChangePsdTitle'");
    target.llChangePsdTitle = finder.castView(view, R.id.llChangePsdTitle, "field 'llChangePsdTitle'");
    view = finder.findRequiredView(source, R.id.etPrimaryPwd, "field 'etPrimaryPwd'");
    target.etPrimaryPwd = finder.castView(view, R.id.etPrimaryPwd, "field 'etPrimaryPwd'");
    view = finder.findRequiredView(source, R.id.ivDeletePrimaryPwd, "field 'ivDeletePrimaryPwd'");
    target.ivDeletePrimaryPwd = finder.castView(view, R.id.ivDeletePrimaryPwd, "field 'ivDeletePrimaryPwd'");
    view = finder.findRequiredView(source, R.id.etNewPwd, "field 'etNewPwd'");
    target.etNewPwd = finder.castView(view, R.id.etNewPwd, "field 'etNewPwd'");
    view = finder.findRequiredView(source, R.id.ivDeleteNewPwd, "field 'ivDeleteNewPwd'");
    target.ivDeleteNewPwd = finder.castView(view, R.id.ivDeleteNewPwd, "field 'ivDeleteNewPwd'");
    view = finder.findRequiredView(source, R.id.etNewPwdAgain, "field 'etNewPwdAgain'");
    target.etNewPwdAgain = finder.castView(view, R.id.etNewPwdAgain, "field 'etNewPwdAgain'");
    view = finder.findRequiredView(source, R.id.ivDeleteNewPwdAgain, "field 'ivDeleteNewPwdAgain'");
    target.ivDeleteNewPwdAgain = finder.castView(view, R.id.ivDeleteNewPwdAgain, "field 'ivDeleteNewPwdAgain'");
    view = finder.findRequiredView(source, R.id.llanimationView, "field 'llanimationView'");
    target.llanimationView = finder.castView(view, R.id.llanimationView, "field 'llanimationView'");
  }

  /**
   * Clears exactly the fields set in bind, so any field added there needs a matching null
   * assignment here.
   */
  @Override public void unbind(T target) {
    target.llChangePsdBack = null;
    target.tvSavePassword = null;
    target.llChangePsdTitle = null;
    target.etPrimaryPwd = null;
    target.ivDeletePrimaryPwd = null;
    target.etNewPwd = null;
    target.ivDeleteNewPwd = null;
    target.etNewPwdAgain = null;
    target.ivDeleteNewPwdAgain = null;
    target.llanimationView = null;
  }
}
