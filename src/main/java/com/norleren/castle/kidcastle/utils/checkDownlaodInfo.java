/*
 * Merges a JSON list of media items from the server with the files already on disk, off the UI
 * thread. doInBackground picks a media subfolder by style and parses each item with Gson. Items
 * whose derived file name matches a local file are marked downloaded and saved to SQLite, and the
 * whole list is then cached in preferences. onPostExecute hands the list to the AnitaskCallBack on
 * the UI thread.
 */
package com.norleren.castle.kidcastle.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norleren.castle.kidcastle.entity.MediaItem;
import com.norleren.castle.kidcastle.request.AnitaskCallBack;
import com.norleren.castle.kidcastle.utils.mediadownload.SqliteManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class checkDownlaodInfo {


    public void checkDownlaodMusicItem(Context context, Gson gson, String result, String styless, AnitaskCallBack anitaskCallBack) {
        AsyncTask<String, String, List<MediaItem>> asyncTask = new AsyncTask<String, String, List<MediaItem>>() {
            @Override
            protected List<MediaItem> doInBackground(String... strings) {
                List<MediaItem> musicItems = new ArrayList<>();

                try {
                    String mediaPath = CacheUtils.mediaPath(context);
                    // The style picks the folder: "music" reads mpthree, "video" reads mpfour, and
                    // any other value falls back to mp3d.
                    if (styless.equals("music")) {
                        mediaPath = mediaPath + "/mpthree";
                    } else if (styless.equals("video")) {
                        mediaPath = mediaPath + "/mpfour";
                    } else {
                        mediaPath = mediaPath + "/mp3d";
                    }
                    File mediaDir = new File(mediaPath);
                    List<File> files = CommonUtils.getFile(mediaDir);


                    JSONArray jsonArray = new JSONArray(result);
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        MediaItem mediaItem = gson.fromJson(jsonObject.toString(), MediaItem.class);
                        // With no file list, each item keeps the download state and path that Gson
                        // deserialized.
                        if (files != null) {
                            int size = files.size();
                            for (int j = 0; j < size; j++) {
                                String fileName = "";
                                if (!TextUtils.isEmpty(mediaItem.getItem_url())) {
                                    fileName = mediaItem.getItem_url().substring(mediaItem.getItem_url().lastIndexOf(":") + 1, mediaItem.getItem_url().lastIndexOf("."));
                                    fileName = CommonUtils.deleteCharString(fileName,'/');
                                }
                                // Earlier non-matching files set state 0, but a match overwrites
                                // that with state 3 and breaks, so state 3 stays. If no file
                                // matches, the item ends at state 0 with an empty path.
                                if (files.get(j).getName().equals(fileName)) {
                                    mediaItem.setDOWNLOAD_STATE(3);
                                    mediaItem.setDownloadPath(files.get(j).getAbsolutePath());
                                    // Only matched items are written to SQLite, with the item's
                                    // own thumbs and collection flags.
                                    SqliteManager.getInstance(context).updateData(mediaItem, mediaItem.getIs_thumbs(), mediaItem.getIs_collection());
                                    break;
                                } else {
                                    mediaItem.setDOWNLOAD_STATE(0);
                                    mediaItem.setDownloadPath("");
                                }

                            }

                        }
                        // Every parsed item is kept, matched or not. The list is then cached under
                        // musiclist_cache for music and under videolist_cache for every other
                        // style.
                        musicItems.add(mediaItem);
                    }
                    //将数据缓存到本地：音频与视频/3D 各自的缓存
                    CacheUtils.putMusicListCachePrf(context, styless.equals("music") ? Consts.musiclist_cache : Consts.videolist_cache, gson, musicItems);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed JSON reply yields null, and onPostExecute then skips the
                    // callback; items parsed before the error are discarded.
                    musicItems = null;
                }
                return musicItems;
            }

            @Override
            protected void onPostExecute(List<MediaItem> musicItems) {
                if (musicItems != null) {
                    anitaskCallBack.getMusicItems(musicItems);
                }
            }
        };
        asyncTask.execute();
    }
}
