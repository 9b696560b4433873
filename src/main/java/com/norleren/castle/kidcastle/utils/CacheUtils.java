/*
 * Stores and reads MediaItem lists as Gson JSON strings through the app's shared-preferences
 * wrapper, builds the per-member offline media folder, and flattens maps into one delimited
 * string. The put and get methods pair by key: a list written by putMusicListCachePrf is parsed
 * back by getMusicListCachePrf using a TypeToken for List<MediaItem>. The download-matching
 * classes take mediaPath as their base and append a media subfolder to it.
 */
package com.norleren.castle.kidcastle.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norleren.castle.kidcastle.entity.MediaItem;
import com.norleren.castle.kidcastle.languagelib.CommSharedUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CacheUtils {
    /**
     * 缓存音乐列表类型：缓存到SharedPreferences，应对列表数据较小，修改频率低的缓存
     */
    public static void putMusicListCachePrf(Context context, String key, Gson gson, List<MediaItem> mMusicList) {
        String json = gson.toJson(mMusicList);
        //存储json字符串
        CommSharedUtil.getInstance(context.getApplicationContext()).putString(key,json);
    }

    /**
     * 读取缓存音乐列表 ：缓存到SharedPreferences，应对列表数据较小，修改频率低的缓存
     */
    public static List<MediaItem> getMusicListCachePrf(Context context, String key) {

        // Returned unchanged, as an empty list, when getString yields null for the key.
        List<MediaItem> mMusicList = new ArrayList<>();
        //读取json字符串
        String json = CommSharedUtil.getInstance(context.getApplicationContext()).getString(key);
        //如果不为空
        if(json != null){
            //Json转为List<Bean>
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // MediaItem objects rather than generic maps.
            Type type = new TypeToken<List<MediaItem>>(){}.getType();
            mMusicList = gson.fromJson(json,type);
        }
        return mMusicList;
    }

    /**
     * 每个用户id下的离线多媒体文件路径
     */
    public static String mediaPath(Context mContext) {
        String IDToPath=CommSharedUtil.getInstance(mContext).getString("member_id");
        // Without a stored member id, files go under a shared common folder.
        if(TextUtils.isEmpty(IDToPath)){
            IDToPath="common";
        }
        // Layout is files dir/member id/last package segment, e.g. package
        // com.norleren.castle.kidcastle gives ".../<id>/kidcastle".
        return mContext.getExternalFilesDir("_3dhfkb45fD3HUFrew").getPath() + File.separator + IDToPath + File.separator + mContext.getApplicationContext().getPackageName().substring(mContext.getApplicationContext().getPackageName().lastIndexOf(".") + 1);
    }

    /**
     * map集合转换string
     */
    public static String map2String(Map map) {
        // Output is key'value pairs joined by '^'. Each value's toString loses its first and last
        // characters, so {a=[x, y]} gives a'x, y. A non-null value whose string is shorter than
        // two characters makes substring throw.
        StringBuffer sb = new StringBuffer();
        for (Iterator iter = map.entrySet().iterator(); iter.hasNext();) {
            Map.Entry element = (Map.Entry) iter.next();
            sb.append(element.getKey().toString())
                    .append("'")
                    .append(element.getValue() == null ? "" : element.getValue().toString().substring(1, element.getValue().toString().length()-1))
                    .append(iter.hasNext() ? "^" : "");
        }

        return sb.toString();
    }
}
