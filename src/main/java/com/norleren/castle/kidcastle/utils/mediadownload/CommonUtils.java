package com.norleren.castle.kidcastle.utils.mediadownload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network check of the download and play screens, which call it by this package's name.
 */
public class CommonUtils {

    /**
     * 判断是否有可用的网络（任何类型）。Whether it is Wi-Fi is utils.CommonUtils.isWifi.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
