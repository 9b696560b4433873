/*
 * Holds process-wide state. On start it sets up screen density, the language manager and crash
 * reporting, and it holds the shared play queue that list screens fill and the player reads. The
 * queue is musicList, and position is the current index. Screens replace the queue by calling
 * clearMusicList and then setMusicList. They keep entries in step with their own lists through the
 * Change methods, which match entries by item id. allActivity and receivers are public lists that
 * other code registers into.
 */
package com.norleren.castle.kidcastle.activity;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;

import com.norleren.castle.kidcastle.entity.MediaItem;
import com.norleren.castle.kidcastle.languagelib.CommSharedUtil;
import com.norleren.castle.kidcastle.languagelib.MultiLanguageUtil;
import com.norleren.castle.kidcastle.utils.Density;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    private static MyApplication app;
    private List<MediaItem> musicList;
    private int position;
    public List<Activity> allActivity;
    public List<BroadcastReceiver> receivers;
    /**
     * This is the play mode until setPlayTyple changes it.
     */
    private String playMode = "playing.music.mode.order";

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        Density.setDensity(this);
        init();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }

    private void init() {
        //此操作是用来初始化语言切换管理器
        MultiLanguageUtil.init(this);
        //重置版本检查提示标记
        CommSharedUtil.getInstance(this).putInt("CheckVersionUtilsTip", 0);
        musicList = new ArrayList<>();
        allActivity = new ArrayList<>();
        receivers=new ArrayList<>();
    }

    public List<MediaItem> getMusicList() {
        return musicList;
    }

    /**
     * Appends rather than replaces, so callers clear the queue first to avoid duplicate entries.
     */
    public void setMusicList(List<MediaItem> musicList) {
        this.musicList.addAll(musicList);
    }


    /**
     * If an entry with the same item id exists, it is replaced in place and selected; for example,
     * an id found at index 2 gives position 2. Otherwise the item is inserted at the given index,
     * and position becomes the last index.
     */
    public void setMusicItem(MediaItem item, int position) {
        if (musicList.size() != 0) {
            for (int i = 0; i < musicList.size(); i++) {
                if (item.getItem_id().equals(musicList.get(i).getItem_id())) {
                    musicList.remove(i);
                    musicList.add(i, item);
                    setPosition(i);
                    return;
                }
            }
        }
        musicList.add(position, item);
        setPosition(musicList.size() - 1);
    }

    public void clearMusicList() {
        if (musicList.size() != 0) {
            musicList.clear();
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Returns null for an empty queue; otherwise position must be a valid index.
     */
    public MediaItem getCurrentMusic() {
        return musicList.size() != 0 ? musicList.get(position) : null;
    }

    public String getPlayTyple() {
        return playMode;
    }

    public void setPlayTyple(String mode) {
        this.playMode = mode;
    }

    /**
     * Copies the favourite flag and download state onto the first queue entry with the same id. A
     * null item, or no match, changes nothing.
     */
    public void ChangePlayMediaItem(MediaItem item) {
        if (musicList.size() != 0) {
            int size = musicList.size();
            for (int i = 0; i < size; i++) {
                MediaItem mediaItem = musicList.get(i);
                String itemid = mediaItem.getItem_id();
                if (item != null && itemid.equals(item.getItem_id())) {
                    mediaItem.setIs_collection(item.getIs_collection());
                    mediaItem.setDOWNLOAD_STATE(item.getDOWNLOAD_STATE());
                    return;
                }
            }
        }
    }

    /**
     * Only entries in state 3 are checked, and the first one with a matching id is reset to 0. A
     * matching entry in any other state stays as it is.
     */
    public void ChangeDeleteDownloadStaus(MediaItem item) {
        if (musicList.size() != 0) {
            int size = musicList.size();
            for (int i = 0; i < size; i++) {
                MediaItem mediaItem = musicList.get(i);
                int itemStatus = mediaItem.getDOWNLOAD_STATE();
                if (itemStatus == 3) {
                    String itemid = mediaItem.getItem_id();
                    if (item != null && itemid.equals(item.getItem_id())) {
                        mediaItem.setDOWNLOAD_STATE(0);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Sets state 3 on the first entry with a matching id that is not already in state 3. Null
     * entries are skipped.
     */
    public void ChangeDownloadStaus(MediaItem item) {
        if (musicList.size() != 0) {
            int size = musicList.size();
            for (int i = 0; i < size; i++) {
                MediaItem mediaItem = musicList.get(i);
                if (mediaItem != null && mediaItem.getDOWNLOAD_STATE() != 3) {
                    String itemid = mediaItem.getItem_id();
                    if (item != null && itemid.equals(item.getItem_id())) {
                        mediaItem.setDOWNLOAD_STATE(3);
                        return;
                    }
                }
            }
        }
    }

}
