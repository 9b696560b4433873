/*
 * Lets the user switch between two script styles of the interface and restarts into MainActivity
 * with the choice. On create the views are bound, then the stored style is read into languageTyple
 * and shown on the labels and the switch. Each toggle rewrites the labels and sets languageTyple
 * to 1 or 2. Save stores that value under "UpdataLanguageStyle", applies it through
 * MultiLanguageUtil and relaunches MainActivity in a cleared task.
 */
package com.norleren.castle.kidcastle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.languagelib.CommSharedUtil;
import com.norleren.castle.kidcastle.languagelib.MultiLanguageUtil;
import com.suke.widget.SwitchButton;

public class LanguageChangeActivity extends BaseActivity {

    @Bind(R.id.llLanguaChangeBack)
    LinearLayout llLanguaChangeBack;
    @Bind(R.id.tvSaveLanguage)
    TextView tvSaveLanguage;
    @Bind(R.id.tvShowLanguage)
    TextView tvShowLanguage;
    @Bind(R.id.sbAbsentSwitch)
    SwitchButton sbAbsentSwitch;
    @Bind(R.id.tvLanguaguaTitle)
    TextView tvLanguaguaTitle;
    private Context context;
    /**
     * Starts at 0, but init sets it to 1 or 2 before any listener can read it.
     */
    private int languageTyple = 0;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_change);
        ButterKnife.bind(this);
        context = this;
       // init uses the bound views, so it must follow ButterKnife.bind. It runs before
       // setListener, so its setChecked call fires no change callback.
       init();
        setListener();
    }

    private void setListener(){
        llLanguaChangeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        sbAbsentSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    tvShowLanguage.setText("简体");
                    tvLanguaguaTitle.setText("繁简切换");
                    // Checked means style 2. This matches init, where any stored value other than
                    // 1 turns the switch on.
                    languageTyple = 2;
                } else {
                    tvShowLanguage.setText("繁體");
                    tvLanguaguaTitle.setText("簡繁切換");
                    languageTyple = 1;
                }
            }
        });

        tvSaveLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // init reads this key the next time the screen opens.
                CommSharedUtil.getInstance(context).putInt("UpdataLanguageStyle", languageTyple);
                // languageTyple is only ever 1 or 2 here, so the else branch applies style 2.
                if (languageTyple == 1){
                    MultiLanguageUtil.getInstance().updateLanguage(1);
                }else {
                    MultiLanguageUtil.getInstance().updateLanguage(2);
                }
                Intent intent = new Intent(LanguageChangeActivity.this, MainActivity.class);
                // Clearing the task also ends this activity and any others in it, leaving
                // MainActivity as the only one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }

    private void init(){
        // Any value other than 1 takes the else branch, so an unset or unknown value shows style
        // 2.
        int typle = CommSharedUtil.getInstance(this).getInt("UpdataLanguageStyle");
        if (typle == 1){
            languageTyple = 1;
            tvShowLanguage.setText("繁體");
            tvLanguaguaTitle.setText("簡繁切換");

            sbAbsentSwitch.setChecked(false);
        }else {
            languageTyple = 2;
            tvShowLanguage.setText("简体");
            tvLanguaguaTitle.setText("繁简切换");

            sbAbsentSwitch.setChecked(true);
        }
    }
}
