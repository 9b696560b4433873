/*
 * Connects the views of the child-information screen to ComplteUserActivity. bind looks up each
 * required view by id, casts it into the matching field of the target, and for the clickable ones
 * installs a listener that forwards to the single onViewClicked(View) dispatcher. unbind nulls the
 * same fourteen fields. bind has to run before any field is used, which ButterKnife.bind(this)
 * does right after setContentView. The ids and field names here must match the @Bind annotations
 * in the activity.
 */
package com.norleren.castle.kidcastle.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norleren.castle.kidcastle.R;

/**
 * Accepts any subclass of ComplteUserActivity because it only touches the named fields and
 * onViewClicked. The target is captured by each listener it creates.
 */
public class ComplteUserActivity$$ViewBinder<T extends ComplteUserActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step pairs a required lookup with a cast into the field. The description string names the
   * field, plus the method when a listener is attached, for the error raised when the id is absent
   * from the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llCompUserBack, "field 'llCompUserBack' and method 'onViewClicked'");
    target.llCompUserBack = finder.castView(view, R.id.llCompUserBack, "field 'llCompUserBack'");
    // Debouncing drops clicks that arrive in quick succession, so a double tap on back or submit
    // reaches onViewClicked once. Every listener passes the clicked view through so the activity
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Neither name input gets a listener; their text is read only when submit is pressed.
    view = finder.findRequiredView(source, R.id.etCompUserChName, "field 'etCompUserChName'");
    target.etCompUserChName = finder.castView(view, R.id.etCompUserChName, "field 'etCompUserChName'");
    view = finder.findRequiredView(source, R.id.etCompUserEnName, "field 'etCompUserEnName'");
    target.etCompUserEnName = finder.castView(view, R.id.etCompUserEnName, "field 'etCompUserEnName'");
    view = finder.findRequiredView(source, R.id.tvCompUserSchTyple, "field 'tvCompUserSchTyple' and method 'onViewClicked'");
    target.tvCompUserSchTyple = finder.castView(view, R.id.tvCompUserSchTyple, "field 'tvCompUserSchTyple'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCompUserProvin, "field 'tvCompUserProvin' and method 'onViewClicked'");
    target.tvCompUserProvin = finder.castView(view, R.id.tvCompUserProvin, "field 'tvCompUserProvin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCompUserCity, "field 'tvCompUserCity' and method 'onViewClicked'");
    target.tvCompUserCity = finder.castView(view, R.id.tvCompUserCity, "field 'tvCompUserCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCompUserSchoolNmae, "field 'tvCompUserSchoolNmae' and method 'onViewClicked'");
    target.tvCompUserSchoolNmae = finder.castView(view, R.id.tvCompUserSchoolNmae, "field 'tvCompUserSchoolNmae'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCompUserSubmit, "field 'tvCompUserSubmit' and method 'onViewClicked'");
    target.tvCompUserSubmit = finder.castView(view, R.id.tvCompUserSubmit, "field 'tvCompUserSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The loading overlay has no listener; the activity only toggles its visibility around the
    // upload.
    view = finder.findRequiredView(source, R.id.llanimationView, "field 'llanimationView'");
    target.llanimationView = finder.castView(view, R.id.llanimationView, "field 'llanimationView'");
    view = finder.findRequiredView(source, R.id.tvCompUserAge, "field 'tvCompUserAge' and method 'onViewClicked'");
    target.tvCompUserAge = finder.castView(view, R.id.tvCompUserAge, "field 'tvCompUserAge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvPrinceling, "field 'tvPrinceling' and method 'onViewClicked'");
    target.tvPrinceling = finder.castView(view, R.id.tvPrinceling, "field 'tvPrinceling'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLittlePrincess, "field 'tvLittlePrincess' and method 'onViewClicked'");
    target.tvLittlePrincess = finder.castView(view, R.id.tvLittlePrincess, "field 'tvLittlePrincess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCompCancle, "field 'tvCompCancle' and method 'onViewClicked'");
    target.tvCompCancle = finder.castView(view, R.id.tvCompCancle, "field 'tvCompCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The gender overlay is itself clickable, so a tap on its backdrop reaches onViewClicked,
    // which hides it.
    view = finder.findRequiredView(source, R.id.llCompSexBg, "field 'llCompSexBg' and method 'onViewClicked'");
    target.llCompSexBg = finder.castView(view, R.id.llCompSexBg, "field 'llCompSexBg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every field bound above so the activity stops referencing the views; the click
   * listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.llCompUserBack = null;
    target.etCompUserChName = null;
    target.etCompUserEnName = null;
    target.tvCompUserSchTyple = null;
    target.tvCompUserProvin = null;
    target.tvCompUserCity = null;
    target.tvCompUserSchoolNmae = null;
    target.tvCompUserSubmit = null;
    target.llanimationView = null;
    target.tvCompUserAge = null;
    target.tvPrinceling = null;
    target.tvLittlePrincess = null;
    target.tvCompCancle = null;
    target.llCompSexBg = null;
  }
}
