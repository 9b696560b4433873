/*
 * Finds, in the background, which items of a given list already have files in the member's offline
 * folder, and returns them as a new ordered list. getdownloadlist picks the subfolder from the
 * media type string and walks every file under it with CommonUtils.getFile. For each file it takes
 * the first item whose URL-derived name equals the file name. Matched items get the file's path
 * set on the caller's own objects, and the resulting list goes to CallBack on the main thread.
 */
package com.norleren.castle.kidcastle.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.norleren.castle.kidcastle.entity.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 需要对当前用户历史下载的多媒体文件和返回结果进行比较，返回本地已有的多媒体列表
 */
public class CompressDownload {

    /**
     * 'music' selects mpthree, 'video' selects mpfour, and anything else selects mp3d. Items in
     * HttpList are changed in place, so the caller's list sees their new download paths.
     */
    public void getdownloadlist(final Context context, final String Meidatyple, final List<MediaItem> HttpList/*需要匹配的列表*/, final CallBack callback){
        AsyncTask<String,String,List<MediaItem>> loadDownSectionTask=new AsyncTask<String, String, List<MediaItem>>() {
            @Override
            protected List<MediaItem> doInBackground(String... strings) {
                List<MediaItem> downloadlist=new ArrayList<MediaItem>();
                String mediaPath= CacheUtils.mediaPath(context);
                if(Meidatyple.equals("music"))
                    mediaPath=mediaPath+"/mpthree";
                else if(Meidatyple.equals("video"))
                    mediaPath=mediaPath+"/mpfour";
                else
                    mediaPath=mediaPath+"/mp3d";
                File mFile = new File(mediaPath);
                if(mFile.exists()){
                   List<File> filelist=CommonUtils.getFile(mFile);
                   if(filelist!=null){
                       /**进行地址匹对和DOWNLOAD_STATE判断*/
                       for (int j=0;j<filelist.size();j++) {
                           String filename=filelist.get(j).getName();
                           // Files are the outer loop, so an item whose name matches several files
                           // in different subfolders is added once per file.
                           for (int i = 0; i < HttpList.size(); i++) {
                               MediaItem item=HttpList.get(i);
                               if(!TextUtils.isEmpty(item.getItem_url())){
                                   // Same name derivation as CollectionlaodInfo. A URL with no '.'
                                   // after its last ':' makes substring throw, and this task does
                                   // not catch it.
                                   String url =  CommonUtils.deleteCharString(item.getItem_url().substring(item.getItem_url().lastIndexOf(":") + 1, item.getItem_url().lastIndexOf(".")),'/');
                                   /**比较的可能已下载与正在下载*/
                                   if (filename.equals(url)) {
                                       // State 1 items and items in any state other than 1 or 3 go
                                       // to the front, and state 3 items go to the end. Each front
                                       // insert lands before earlier ones. Example: files matching
                                       // states 3, 1, 0 in turn give [state 0, state 1, state 3].
                                       boolean downloadingOrDone = (item.getDOWNLOAD_STATE() == 3)|(item.getDOWNLOAD_STATE() == 1);
                                       if(downloadingOrDone){
                                           /**状态为1的插入最前面，状态为3的追加到末尾*/
                                           if (item.getDOWNLOAD_STATE() == 1)
                                               downloadlist.add(0, item);
                                           else
                                               downloadlist.add(item);
                                       }
                                       else/**需要插入最前面*/
                                           downloadlist.add(0, item);
                                       item.setDownloadPath(filelist.get(j).getAbsolutePath());
                                       // Stops at the first matching item, so one file adds at
                                       // most one item.
                                       break;
                                   }
                               }
                           }
                       }
                   }
                }
                return downloadlist;
            }

            @Override
            protected void onPostExecute(List<MediaItem> musicItems) {
                // downloadlist is never null, so the callback always runs, possibly with an empty
                // list.
                if(musicItems!=null)
                    callback.getdownloadItems(musicItems);
            }
        };
        loadDownSectionTask.execute();
    }

    /**
     * 回调匹配后的本地多媒体列表
     */
    public interface CallBack {
        void getdownloadItems(List<MediaItem> musicItems);
    }

}
