package com.norleren.castle.kidcastle.languagelib;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Keeps the app's language: 1 traditional Chinese, 2 simplified Chinese, 0 not chosen (the
 * system's). Activities wrap their base context with attachBaseContext, so each one started after
 * updateLanguage loads its texts in the chosen script.
 */
public class MultiLanguageUtil {
    private static final String SAVE_LANGUAGE = "save_language";
    private static MultiLanguageUtil instance;
    private final Context mContext;

    private MultiLanguageUtil(Context context) {
        mContext = context;
    }

    /** Called by the application when it starts: a language chosen earlier applies to its resources again. */
    public static void init(Context context) {
        instance = new MultiLanguageUtil(context.getApplicationContext());
        if (instance.getLanguageType() != 0) {
            instance.updateLanguage(instance.getLanguageType());
        }
    }

    public static MultiLanguageUtil getInstance() {
        return instance;
    }

    public int getLanguageType() {
        return CommSharedUtil.getInstance(mContext).getInt(SAVE_LANGUAGE);
    }

    /** Stores the type and applies it to the application's own resources too (its toasts). */
    public void updateLanguage(int languageType) {
        CommSharedUtil.getInstance(mContext).putInt(SAVE_LANGUAGE, languageType);
        Resources resources = mContext.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(getLocale(languageType));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static Context attachBaseContext(Context context) {
        int languageType = CommSharedUtil.getInstance(context).getInt(SAVE_LANGUAGE);
        if (languageType == 0) {
            return context;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(getLocale(languageType));
        return context.createConfigurationContext(configuration);
    }

    private static Locale getLocale(int languageType) {
        if (languageType == 1) {
            return Locale.TRADITIONAL_CHINESE;
        }
        if (languageType == 2) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        return Locale.getDefault();
    }
}
