/*
 * Parses a JSON array of media items in the background and marks those that already exist as
 * downloaded files in the member's offline folder. checkMediaItem picks the subfolder from the
 * media type and lists every file beneath it with CommonUtils.getFile. It then compares each file
 * name with a name derived from the item's URL. A matched item gets state 3 and its file path, and
 * SqliteManager updates it. The finished list reaches sectionCallBack on the main thread only when
 * JSON parsing succeeded.
 */
package com.norleren.castle.kidcastle.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norleren.castle.kidcastle.entity.MediaItem;
import com.norleren.castle.kidcastle.utils.mediadownload.SqliteManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏列表的多媒体数据，与本地已下载的文件相比较
 */
public class CollectionlaodInfo {
    /**
     * mediaTyple 0 selects mpthree, 1 selects mpfour, and any other value selects mp3d.
     */
    public void checkMediaItem(final Context context, final Gson gson, final String result, final int mediaTyple, final sectionCallBack callback){

        // doInBackground runs off the main thread and onPostExecute runs on it, so the callback
        // may update views.
        AsyncTask<String,String, List<MediaItem>> mLoadSectionTask=new AsyncTask<String, String, List<MediaItem>>() {
            @Override
            protected List<MediaItem> doInBackground(String... strings) {
                LogUtil.i("thread","线程 :++"+Thread.currentThread().getName());
                List<MediaItem> music=new ArrayList<MediaItem>();
                try {
                    String mediaPath=CacheUtils.mediaPath(context);
                    if(mediaTyple==0)
                        mediaPath=mediaPath+"/mpthree";
                    else if(mediaTyple==1)
                        mediaPath=mediaPath+"/mpfour";
                    else
                        mediaPath=mediaPath+"/mp3d";
                    File mFile = new File(mediaPath);
                    // getFile walks subfolders recursively and returns an empty list for a missing
                    // folder.
                    List<File> filelsit=CommonUtils.getFile(mFile);
                    JSONArray jsonArray = new JSONArray(result);
                    int   length=jsonArray.length();
                    for (int i=0;i<length;i++){
                        JSONObject jsonArrayObject = (JSONObject) jsonArray.get(i);
                        MediaItem item=gson.fromJson(jsonArrayObject.toString(), MediaItem.class);
                        if(filelsit!=null) {
                            // Files are compared in turn. A non-matching file resets the item to
                            // state 0 with an empty path, and the first match sets state 3 and
                            // ends the loop, so the final state shows whether any file matched.
                            // With no files the loop does not run, and the item keeps its parsed
                            // state and path.
                            for (int j = 0; j < filelsit.size(); j++) {
                                String url="";
                                if(!TextUtils.isEmpty(item.getItem_url())){
                                     // The local name is the URL's text after its last ':' up to its
                                     // last '.', with '/' removed, as DownloadManager names the file.
                                     // item_url must have a '.' after its last ':', or substring
                                     // throws, and only JSONException is caught.
                                     url =  CommonUtils.deleteCharString(item.getItem_url().substring(item.getItem_url().lastIndexOf(":") + 1, item.getItem_url().lastIndexOf(".")),'/');
                                }
                                // An item with an empty URL compares against an empty string,
                                // which no real file name equals, so it ends at state 0.
                                if (filelsit.get(j).getName().equals(url)) {
                                    item.setDOWNLOAD_STATE(3);
                                    item.setDownloadPath(filelsit.get(j).getAbsolutePath());
                                    // Only matched items are written to the database, passing
                                    // along their own thumbs and collection flags.
                                    SqliteManager.getInstance(context).updateData(item, item.getIs_thumbs(), item.getIs_collection());
                                    break;
                                }else {
                                    item.setDOWNLOAD_STATE(0);
                                    item.setDownloadPath("");
                                }
                            }
                        }
                        music.add(item);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A null result makes onPostExecute skip the callback, so a parse error
                    // produces no callback at all.
                    music=null;
                }
                return music;
            }

            @Override
            protected void onPostExecute(List<MediaItem> musicItems) {
                if(musicItems!=null)
                callback.getMusicItems(musicItems);
            }
        };
        // AsyncTask requires execute to be called from the main thread, and each task instance
        // runs once.
        mLoadSectionTask.execute();

    }



    /**
     * 回调处理后的多媒体列表
     */
    public interface sectionCallBack {
        /**
         * Receives every parsed item in JSON order, downloaded or not.
         */
        void getMusicItems(List<MediaItem> musicItems);
    }

}
