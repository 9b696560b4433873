/*
 * Base class for the app's activities. Each subclass gets height-based screen density, a context
 * wrapped with the language from MultiLanguageUtil, and a place in the application's shared
 * allActivity list for as long as it lives. killAllActivity finishes every activity in that list.
 */
package com.norleren.castle.kidcastle.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norleren.castle.kidcastle.languagelib.MultiLanguageUtil;
import com.norleren.castle.kidcastle.utils.Density;

import java.util.List;

/**
 * 基类Activity
 */
public class BaseActivity extends AppCompatActivity {
    public MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs inside super.onCreate, so subclasses get the density setting before they call
        // setContentView.
        setOrientation();
        myApplication = (MyApplication) getApplication();
        // Every activity registers here so killAllActivity can finish them all; onDestroy takes it
        // out again.
        myApplication.allActivity.add(this);  // 存activity到自己的应用
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so the language context is already in place when
        // layouts are inflated.
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(newBase));
    }

    /**
     * 按高度进行屏幕适配
     */
    public void setOrientation() {
        Density.setOrientation(this,"height");
    }

    /**
     * 结束所有的activity
     */
    public void killAllActivity() {
        List<Activity> allActivity = myApplication.allActivity;
        if (allActivity != null) {
            // finish only schedules destruction, so onDestroy removes entries after this loop ends
            // and the index walk reaches every entry.
            for (int i = 0; i < allActivity.size(); i++) {
                Activity activity = myApplication.allActivity.get(i);
                activity.finish();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        myApplication.allActivity.remove(this);
    }
}
