/*
 * Connects the views of the edit-user screen's layout to the fields of an EditUserActivity and
 * later drops them again. bind finds each of nineteen view ids in the source, casts each view to
 * the type of the matching field and stores it on the target. unbind sets the same nineteen fields
 * back to null. The activity runs bind through ButterKnife.bind(this) after setContentView, so
 * every field is filled before the activity's own setup code reads it.
 */
package com.norleren.castle.kidcastle.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norleren.castle.kidcastle.R;

/**
 * The bound T accepts EditUserActivity or any subclass. The fields are package-private, which lets
 * this class in the same package assign them directly.
 */
public class EditUserActivity$$ViewBinder<T extends com.norleren.castle.kidcastle.activity.EditUserActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each result is stored on the target before the
        // next lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.llEditUserBack, "field 'llEditUserBack'");
        // castView casts the found view to the field's declared type, for example LinearLayout for
        // llEditUserBack and EditText for etInputChinaName.
        target.llEditUserBack = finder.castView(view, R.id.llEditUserBack, "field 'llEditUserBack'");
        view = finder.findRequiredView(source, R.id.tvMyEditUserSave, "field 'tvMyEditUserSave'");
        target.tvMyEditUserSave = finder.castView(view, R.id.tvMyEditUserSave, "field 'tvMyEditUserSave'");
        view = finder.findRequiredView(source, R.id.llEditUserTitle, "field 'llEditUserTitle'");
        target.llEditUserTitle = finder.castView(view, R.id.llEditUserTitle, "field 'llEditUserTitle'");
        view = finder.findRequiredView(source, R.id.etInputChinaName, "field 'etInputChinaName'");
        target.etInputChinaName = finder.castView(view, R.id.etInputChinaName, "field 'etInputChinaName'");
        view = finder.findRequiredView(source, R.id.ivInputChinaNameDelete, "field 'ivInputChinaNameDelete'");
        target.ivInputChinaNameDelete = finder.castView(view, R.id.ivInputChinaNameDelete, "field 'ivInputChinaNameDelete'");
        view = finder.findRequiredView(source, R.id.etInputEnglishName, "field 'etInputEnglishName'");
        target.etInputEnglishName = finder.castView(view, R.id.etInputEnglishName, "field 'etInputEnglishName'");
        view = finder.findRequiredView(source, R.id.tvSex, "field 'tvSex'");
        target.tvSex = finder.castView(view, R.id.tvSex, "field 'tvSex'");
        view = finder.findRequiredView(source, R.id.tvPhoneNum, "field 'tvPhoneNum'");
        target.tvPhoneNum = finder.castView(view, R.id.tvPhoneNum, "field 'tvPhoneNum'");
        view = finder.findRequiredView(source, R.id.tvSchoolProvince, "field 'tvSchoolProvince'");
        target.tvSchoolProvince = finder.castView(view, R.id.tvSchoolProvince, "field 'tvSchoolProvince'");
        view = finder.findRequiredView(source, R.id.tvSchoolCity, "field 'tvSchoolCity'");
        target.tvSchoolCity = finder.castView(view, R.id.tvSchoolCity, "field 'tvSchoolCity'");
        view = finder.findRequiredView(source, R.id.tvSchoolName, "field 'tvSchoolName'");
        target.tvSchoolName = finder.castView(view, R.id.tvSchoolName, "field 'tvSchoolName'");
        view = finder.findRequiredView(source, R.id.ivInputEnglishNameDelete, "field 'ivInputEnglishNameDelete'");
        target.ivInputEnglishNameDelete = finder.castView(view, R.id.ivInputEnglishNameDelete, "field 'ivInputEnglishNameDelete'");
        view = finder.findRequiredView(source, R.id.tvPrinceling, "field 'tvPrinceling'");
        target.tvPrinceling = finder.castView(view, R.id.tvPrinceling, "field 'tvPrinceling'");
        view = finder.findRequiredView(source, R.id.tvLittlePrincess, "field 'tvLittlePrincess'");
        target.tvLittlePrincess = finder.castView(view, R.id.tvLittlePrincess, "field 'tvLittlePrincess'");
        view = finder.findRequiredView(source, R.id.tvCancle, "field 'tvCancle'");
        target.tvCancle = finder.castView(view, R.id.tvCancle, "field 'tvCancle'");
        view = finder.findRequiredView(source, R.id.llShowSexBg, "field 'llShowSexBg'");
        target.llShowSexBg = finder.castView(view, R.id.llShowSexBg, "field 'llShowSexBg'");
        view = finder.findRequiredView(source, R.id.llanimationView, "field 'llanimationView'");
        target.llanimationView = finder.castView(view, R.id.llanimationView, "field 'llanimationView'");
        view = finder.findRequiredView(source, R.id.nivUserPhoto, "field 'nivUserPhoto'");
        target.nivUserPhoto = finder.castView(view, R.id.nivUserPhoto, "field 'nivUserPhoto'");
        view = finder.findRequiredView(source, R.id.tvSchoolTyple, "field 'tvSchoolTyple'");
        target.tvSchoolTyple = finder.castView(view, R.id.tvSchoolTyple, "field 'tvSchoolTyple'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is cleared here, so the target keeps no view references after
        // unbinding. A field added to bind must be added here too.
        target.llEditUserBack = null;
        target.tvMyEditUserSave = null;
        target.llEditUserTitle = null;
        target.etInputChinaName = null;
        target.ivInputChinaNameDelete = null;
        target.etInputEnglishName = null;
        target.tvSex = null;
        target.tvPhoneNum = null;
        target.tvSchoolProvince = null;
        target.tvSchoolCity = null;
        target.tvSchoolName = null;
        target.ivInputEnglishNameDelete = null;
        target.tvPrinceling = null;
        target.tvLittlePrincess = null;
        target.tvCancle = null;
        target.llShowSexBg = null;
        target.llanimationView = null;
        target.nivUserPhoto = null;
        target.tvSchoolTyple = null;
    }
}
