/*
 * Shows downloaded and in-progress media in three tabs (music, video and 3D), and lets the user
 * pause or resume downloads, open an item for playback, and select items to cancel and delete.
 * Each resume or tab change reads the download records from SqliteManager and hands them to
 * CompressDownload.getdownloadlist with the tab's type name. Its callback stores the result in
 * that tab's list and shows it through one shared DownLoadAdapter. The field medias decides which
 * of musicList, videoList and threedList the other methods act on. Per-item choose flags switch
 * rows into edit mode, and delete flags mark rows for cancelling. Download progress arrives as
 * messages in handler, which finds a row's views by tags that convert builds from the download
 * name.
 */
package com.norleren.castle.kidcastle.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.entity.MediaItem;
import com.norleren.castle.kidcastle.utils.CacheUtils;
import com.norleren.castle.kidcastle.utils.CompressDownload;
import com.norleren.castle.kidcastle.utils.DeleteFileUtils;
import com.norleren.castle.kidcastle.utils.LogUtil;
import com.norleren.castle.kidcastle.utils.mediadownload.DownloadManager;
import com.norleren.castle.kidcastle.utils.mediadownload.SqliteManager;

import java.util.ArrayList;
import java.util.List;

/**
 * myApplication, mFloatView, activity, receiver, isPlay and IntoActivity are not declared here and
 * come from BasePlayActivity.
 */
public class DowloadActivity extends BasePlayActivity {
    @Bind(R.id.llDownloadBack)
    LinearLayout llDownloadBack;
    @Bind(R.id.tvDownloadEdit)
    TextView tvDownloadEdit;
    @Bind(R.id.tvDownloadMusicBar)
    TextView tvDownloadMusicBar;
    @Bind(R.id.llDownloadMusic)
    LinearLayout llDownloadMusic;
    @Bind(R.id.tvDownloadVideoBar)
    TextView tvDownloadVideoBar;
    @Bind(R.id.llDownloadVideo)
    LinearLayout llDownloadVideo;
    @Bind(R.id.rvDownloadList)
    RecyclerView rvDownloadList;
    @Bind(R.id.rbDownloadChooseAll)
    CheckBox rbDownloadChooseAll;
    @Bind(R.id.tvCancelDownload)
    TextView tvCancelDownload;
    @Bind(R.id.llDownloadEditMenu)
    RelativeLayout llDownloadEditMenu;
    @Bind(R.id.tvDownloadbottomBg)
    TextView tvDownloadbottomBg;
    @Bind(R.id.tvNoData)
    TextView tvNoData;
    @Bind(R.id.tvDownloadThreedBar)
    TextView tvDownloadThreedBar;
    @Bind(R.id.llDownloadThreed)
    LinearLayout llDownloadThreed;

    //当前页面类型：0 音乐 1 视频 2 3D
    private int medias = 0;
    /**
     * True while the list is in normal mode and the header button offers to start editing. False
     * during edit mode, when row taps toggle selection instead of opening a player.
     */
    private boolean isEdit = true;
    /**
     * Tracks whether all items of the current tab are selected. The select-all click handler reads
     * this flag, not the checkbox's own state, to choose between selecting and clearing.
     */
    private boolean isAllCheck = false;
    private Context context;
    private SqliteManager manager;
    /**
     * Raw records last read from SqliteManager, passed only to CompressDownload for filtering by
     * media type.
     */
    private ArrayList<MediaItem> models;
    private DownloadManager download;
    private CompressDownload compressDownload;
    private DownLoadAdapter adapter;
    /**
     * One list per tab. Each starts empty, and the load callback replaces it with the list it
     * receives, so a reference held from before a reload points at old items.
     */
    private List<MediaItem> musicList;
    private List<MediaItem> videoList;
    private List<MediaItem> threedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dowload);
        // Views must be bound before init and setListener use them. The list itself is first
        // loaded in onResume, which follows onCreate.
        ButterKnife.bind(this);
        context = this;
        init();
        setListener();
    }

    private void init() {
        manager = SqliteManager.getInstance(getApplicationContext());
        download = DownloadManager.getInstance(getApplicationContext());
        compressDownload = new CompressDownload();
        // The lists start empty rather than null, so the size checks in the edit button work
        // before the first load returns.
        musicList = new ArrayList<>();
        videoList = new ArrayList<>();
        threedList=new ArrayList<>();
    }

    /**
     * Maps the tab to a type name: 0 gives "music", 1 gives "video" and any other value gives
     * "threed". If the database returns null, nothing changes and the current rows stay. pageType
     * is captured by the callback, so a late result is written to the tab it was requested for
     * even if medias has changed since.
     */
    private void getMusicDownLoadList(final int pageType) {
        models = manager.getAllDownloadInfo();
        if (models != null) {
            String mediaTyple;
            if (pageType == 0) {
                mediaTyple = "music";
            } else if (pageType == 1) {
                mediaTyple = "video";
            }else{
                mediaTyple="threed";
            }
            compressDownload.getdownloadlist(context, mediaTyple, models, new CompressDownload.CallBack() {
                @Override
                public void getdownloadItems(List<MediaItem> resultList) {
                    //判断当前页面是否被新的View 替换了
                    if (rvDownloadList != null) {
                        // On an empty result, the tab's list is cleared and re-sent to the adapter
                        // only if it held rows. On a first load that is already empty, no adapter
                        // is created and the RecyclerView stays blank behind the no-data text. The
                        // edit button is disabled so edit mode can't start with nothing to select.
                        if (resultList.size() == 0) {
                            //列表为空的时 adpter赋空
                            if (pageType == 0) {
                                if (musicList.size() != 0) {
                                    musicList.clear();
                                    setAdapter(musicList);
                                }
                            } else if (pageType == 1) {
                                if (videoList.size() != 0) {
                                    videoList.clear();
                                    setAdapter(videoList);
                                }
                            }else{
                                if(threedList.size()!=0){
                                    threedList.clear();
                                    setAdapter(threedList);
                                }
                            }
                            tvNoData.setVisibility(View.VISIBLE);
                            tvDownloadEdit.setEnabled(false);
                        } else {
                            tvDownloadEdit.setEnabled(true);
                            tvNoData.setVisibility(View.GONE);
                            // A non-empty result replaces the tab's list object itself, so the
                            // adapter and later clicks work on the items from this callback.
                            if (pageType == 0) {
                                musicList = resultList;
                                setAdapter(musicList);
                            } else if (pageType == 1) {
                                videoList = resultList;
                                setAdapter(videoList);
                            }else{
                                threedList=resultList;
                                setAdapter(threedList);
                            }

                        }
                    }
                }
            });

        }
    }

    private void setListener() {
        llDownloadBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
//音乐选择
        llDownloadMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvDownloadVideoBar.setVisibility(View.GONE);
                tvDownloadMusicBar.setVisibility(View.VISIBLE);
                tvDownloadThreedBar.setVisibility(View.GONE);
                // Switching tabs resets the select-all state and disables cancel before loading,
                // because those controls reflect the previous tab's items.
                medias = 0;
                isAllCheck = false;
                rbDownloadChooseAll.setChecked(false);
                tvCancelDownload.setEnabled(false);
                tvCancelDownload.setBackground(getResources().getDrawable(R.color.canclebg));
                getMusicDownLoadList(medias);
                //所有都不选
                IsChoseAllItem(222);
            }
        });
//视频选择
        llDownloadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvDownloadVideoBar.setVisibility(View.VISIBLE);
                tvDownloadMusicBar.setVisibility(View.GONE);
                tvDownloadThreedBar.setVisibility(View.GONE);
                medias = 1;
                isAllCheck = false;
                rbDownloadChooseAll.setChecked(false);
                tvCancelDownload.setEnabled(false);
                tvCancelDownload.setBackground(getResources().getDrawable(R.color.canclebg));
                getMusicDownLoadList(medias);
                IsChoseAllItem(222);
            }
        });
//3D选择
        llDownloadThreed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvDownloadVideoBar.setVisibility(View.GONE);
                tvDownloadMusicBar.setVisibility(View.GONE);
                tvDownloadThreedBar.setVisibility(View.VISIBLE);
                medias = 2;
                isAllCheck = false;
                rbDownloadChooseAll.setChecked(false);
                tvCancelDownload.setEnabled(false);
                tvCancelDownload.setBackground(getResources().getDrawable(R.color.canclebg));
                getMusicDownLoadList(medias);
                IsChoseAllItem(222);
            }
        });

        tvDownloadEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode toggles only while the current tab has items; otherwise the tap does
                // nothing.
                if ((medias == 0 && musicList.size() != 0) || (medias == 1 && videoList.size() != 0)||(medias==2&&threedList.size()!=0)) {
                    // Entering edit mode shows a checkbox on each row through ChangePagesTyple(0)
                    // and shows the edit menu. It also disables the three tab buttons so medias
                    // can't change while items are selected. The floating view and bottom
                    // background are hidden only when the application's music list has items, the
                    // same condition onResume uses to show them.
                    if (isEdit) {
                        isEdit = false;
                        tvDownloadEdit.setText(R.string.mycollectioneditcomplte);
                        ChangePagesTyple(0);
                        llDownloadEditMenu.setVisibility(View.VISIBLE);
                        if(myApplication.getMusicList().size()!=0){
                            mFloatView.setVisibility(View.GONE);
                            tvDownloadbottomBg.setVisibility(View.GONE);
                        }

                        llDownloadMusic.setEnabled(false);
                        llDownloadVideo.setEnabled(false);
                        llDownloadThreed.setEnabled(false);
                    } else {
                        // Leaving edit mode reverses each of those steps. The items' delete flags
                        // are left as they are here.
                        isEdit = true;
                        tvDownloadEdit.setText(R.string.mycollectionedit);
                        ChangePagesTyple(1);
                        llDownloadEditMenu.setVisibility(View.GONE);
                        if(myApplication.getMusicList().size()!=0){
                            mFloatView.setVisibility(View.VISIBLE);
                            tvDownloadbottomBg.setVisibility(View.VISIBLE);
                        }
                        llDownloadMusic.setEnabled(true);
                        llDownloadVideo.setEnabled(true);
                        llDownloadThreed.setEnabled(true);
                    }
                }
            }
        });
        rbDownloadChooseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with 2 of 3 items selected, isAllCheck is false, so this click selects
                // all three and enables cancel. A second click clears all three and disables
                // cancel.
                if (isAllCheck) {
                    isAllCheck = false;
                    IsChoseAllItem(222);
                    tvCancelDownload.setEnabled(false);
                    tvCancelDownload.setBackground(getResources().getDrawable(R.color.canclebg));
                } else {
                    isAllCheck = true;
                    IsChoseAllItem(111);
                    tvCancelDownload.setEnabled(true);
                    tvCancelDownload.setBackground(getResources().getDrawable(R.color.scan_corner_color));

                }


            }
        });
        tvCancelDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CancelDownload();
            }
        });
    }

    //取消下载
    private void CancelDownload() {
        // Works on the current tab and returns early, still in edit mode, when no item is
        // selected. Otherwise, each flagged item loses its active download task if DownloadManager
        // reports it downloading, its database record by download name, and its file by path. The
        // tab is then reloaded and the screen returns to normal mode.
        if (medias == 0) {
            int length = musicList.size();
            if(!IsChooseCheckBox(musicList)){
                return;
            }
            // length is read before the loop. Items are removed only from the database and disk
            // here, not from musicList, so the indices stay valid.
            for (int i = 0; i < length; i++) {
                if (musicList.get(i).isDelete()) {
                    //删除下载任务
                    if (download.isDownloading(musicList.get(i).getDOWNLOAD_NAME())) {
                        download.deleteDownload(musicList.get(i).getDOWNLOAD_NAME());
                    }
                    manager.deleteByUrl(musicList.get(i).getDOWNLOAD_NAME());
                    DeleteFileUtils.deleteFile(musicList.get(i).getDownloadPath());
                    myApplication.ChangeDeleteDownloadStaus(musicList.get(i));
                }
            }

            getMusicDownLoadList(medias);
        } else if (medias == 1) {
            int le = videoList.size();
            if(!IsChooseCheckBox(videoList)){
                return;
            }
            for (int i = 0; i < le; i++) {
                if (videoList.get(i).isDelete()) {
                    if (download.isDownloading(videoList.get(i).getDOWNLOAD_NAME())) {
                        download.deleteDownload(videoList.get(i).getDOWNLOAD_NAME());
                    }
                    manager.deleteByUrl(videoList.get(i).getDOWNLOAD_NAME());
                    DeleteFileUtils.deleteFile(videoList.get(i).getDownloadPath());
                }
            }
            getMusicDownLoadList(medias);
        } else {
            int le = threedList.size();
            if(!IsChooseCheckBox(threedList)){
                return;
            }
            for (int i = 0; i < le; i++) {
                if (threedList.get(i).isDelete()) {
                    if (download.isDownloading(threedList.get(i).getDOWNLOAD_NAME())) {
                        download.deleteDownload(threedList.get(i).getDOWNLOAD_NAME());
                    }
                    manager.deleteByUrl(threedList.get(i).getDOWNLOAD_NAME());
                    DeleteFileUtils.deleteFile(threedList.get(i).getDownloadPath());
                }
            }
            getMusicDownLoadList(medias);
        }
        // Matches the header button's exit from edit mode, and also unchecks select-all and
        // disables cancel so the next edit starts clean.
        isEdit = true;
        tvDownloadEdit.setText(R.string.mycollectionedit);
        llDownloadEditMenu.setVisibility(View.GONE);
        if(myApplication.getMusicList().size()!=0){
            mFloatView.setVisibility(View.VISIBLE);
            tvDownloadbottomBg.setVisibility(View.VISIBLE);
        }
        llDownloadMusic.setEnabled(true);
        llDownloadVideo.setEnabled(true);
        llDownloadThreed.setEnabled(true);
        rbDownloadChooseAll.setChecked(false);
        tvCancelDownload.setBackground(getResources().getDrawable(R.color.canclebg));
        tvCancelDownload.setEnabled(false);
    }

    /**
     * The first call creates the adapter and a vertical layout manager; later calls only swap the
     * shown data with setNewData. One adapter serves all three tabs. Both click listeners are set
     * again on each call, and they read medias at click time to decide which list a position
     * indexes, so the shown list and medias must agree.
     */
    private void setAdapter(List<MediaItem> lists) {
        if (adapter == null) {
            adapter = new DownLoadAdapter(R.layout.downloadedit_item, lists);
            rvDownloadList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvDownloadList.setAdapter(adapter);
        } else {
            adapter.setNewData(lists);
        }

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's download button pauses or resumes that item, and the row's checkbox
                // toggles its selection.
                if (view.getId() == R.id.ivDownloadshow) {
                    if (medias == 0) {
                        clickDownloadBtn(musicList, position);
                    } else if (medias == 1) {
                        clickDownloadBtn(videoList, position);
                    } else {
                        clickDownloadBtn(threedList, position);
                    }
                } else if (view.getId() == R.id.cbDownloadListItemChose) {
                    checkedBoxChange(position);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In edit mode, a tap anywhere on the row toggles selection, the same as tapping
                // its checkbox.
                if (!isEdit) {
                    checkedBoxChange(position);
                } else {
                    if (medias == 0) {
                        // Music playback receives the whole current list and the tapped position
                        // through the application object, with "isplaydetio" set to true for
                        // MusicPlayActivity.
                        myApplication.clearMusicList();
                        myApplication.setMusicList(musicList);
                        myApplication.setPosition(position);
                        Intent intent = new Intent(context, MusicPlayActivity.class);
                        intent.putExtra("isplaydetio", true);
                        startActivity(intent);
                        IntoActivity();
                    } else {
                        //停止其他Activity正在使用的音乐
                        Intent intents = new Intent("ACTION_MUSIC_STOP_PLAY");
                        sendBroadcast(intents);
                        myApplication.clearMusicList();
                        // The video player receives the tapped item and its position. The whole
                        // tab list is cached through CacheUtils under "VideoListReleveant",
                        // serialised with Gson. 3D items use the same player and keys as video.
                        Intent intent = new Intent(context, VideoPlayActivity.class);
                        if (medias == 1) {
                            intent.putExtra("VideoDetailInfo", videoList.get(position));
                            CacheUtils.putMusicListCachePrf(context, "VideoListReleveant", new Gson(), videoList);
                        } else {
                            intent.putExtra("VideoDetailInfo", threedList.get(position));
                            CacheUtils.putMusicListCachePrf(context, "VideoListReleveant", new Gson(), threedList);
                        }
                        intent.putExtra("VideoDetailInfoPosition", position);
                        startActivity(intent);
                    }
                }
            }
        });

    }

    /**
     * Flips the delete flag of the item at position in the current tab and refreshes that row with
     * adapter.setData. It then syncs the controls: cancel is enabled when at least one item is
     * flagged, and select-all is checked when all are. Example: with three items and two flagged,
     * flagging the third enables cancel and checks select-all. Unflagging one after that keeps
     * cancel enabled and unchecks select-all.
     */
    private void checkedBoxChange(int position) {
        if (medias == 0) {
            if (musicList.get(position).isDelete()) {
                musicList.get(position).setDelete(false);
            } else {
                musicList.get(position).setDelete(true);
            }
            adapter.setData(position,musicList.get(position));
            if (IsChooseCheckBox(musicList)) {
                tvCancelDownload.setEnabled(true);
                tvCancelDownload.setBackground(getResources().getDrawable(R.color.scan_corner_color));
            } else {
                tvCancelDownload.setEnabled(false);
                tvCancelDownload.setBackground(getResources().getDrawable(R.color.canclebg));
            }
            if (IsAllChooseCheckBox(musicList)) {
                rbDownloadChooseAll.setChecked(true);
                isAllCheck = true;
            } else {
                isAllCheck = false;
                rbDownloadChooseAll.setChecked(false);
            }
        } else if (medias == 1) {
            if (videoList.get(position).isDelete()) {
                videoList.get(position).setDelete(false);
            } else {
                videoList.get(position).setDelete(true);
            }
            adapter.setData(position,videoList.get(position));
            if (IsChooseCheckBox(videoList)) {
                tvCancelDownload.setEnabled(true);
                tvCancelDownload.setBackground(getResources().getDrawable(R.color.scan_corner_color));
            } else {
                tvCancelDownload.setEnabled(false);
                tvCancelDownload.setBackground(getResources().getDrawable(R.color.canclebg));
            }

            if (IsAllChooseCheckBox(videoList)) {
                isAllCheck = true;
                rbDownloadChooseAll.setChecked(true);
            } else {
                isAllCheck = false;
                rbDownloadChooseAll.setChecked(false);
            }
        } else{
            if (threedList.get(position).isDelete()) {
                threedList.get(position).setDelete(false);
            } else {
                threedList.get(position).setDelete(true);
            }
            adapter.setData(position,threedList.get(position));
            if (IsChooseCheckBox(threedList)) {
                tvCancelDownload.setEnabled(true);
                tvCancelDownload.setBackground(getResources().getDrawable(R.color.scan_corner_color));
            } else {
                tvCancelDownload.setEnabled(false);
                tvCancelDownload.setBackground(getResources().getDrawable(R.color.canclebg));
            }
            if (IsAllChooseCheckBox(threedList)) {
                rbDownloadChooseAll.setChecked(true);
                isAllCheck = true;
            } else {
                isAllCheck = false;
                rbDownloadChooseAll.setChecked(false);
            }
        }

    }

    //是否全选
    private boolean IsAllChooseCheckBox(List<MediaItem>lists) {
        // Counts the flagged items and compares the count with the list size. An empty list gives
        // 0 == 0 and returns true.
        int length = lists.size();
        int selectedCount = 0;
        for (int i = 0; i < length; i++) {
            MediaItem item = lists.get(i);
            if (item.isDelete()) {
                selectedCount++;
            }
        }
        if (selectedCount == length) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Acts on the item's state. 1 pauses the download and stores 2. Both 2 and 0 start it and
     * store 1. Any other state, such as 3, does nothing. The row is not redrawn here, and a null
     * list is ignored.
     */
    private void clickDownloadBtn(List<MediaItem> mediaList, int position) {
        if (mediaList != null) {
            MediaItem item = mediaList.get(position);
            if (item.getDOWNLOAD_STATE() == 1) {
                download.pauseDownload(item.getDOWNLOAD_NAME());
                item.setDOWNLOAD_STATE(2);
            } else if (item.getDOWNLOAD_STATE() == 2) {
                download.startDownload(item);
                item.setDOWNLOAD_STATE(1);
            } else if (item.getDOWNLOAD_STATE() == 0) {
                download.startDownload(item);
                item.setDOWNLOAD_STATE(1);
            }
        }
    }

    //全选和全不选
    private void IsChoseAllItem(int isChoseed) {
        // 111 sets the delete flag on each item of the current tab, and any other value (the
        // callers pass 222) clears it. The list is then re-sent to the adapter so the checkboxes
        // redraw. A null list is skipped.
        if (medias == 0) {
            if (musicList != null) {
                int leng = musicList.size();
                for (int i = 0; i < leng; i++) {
                    if (isChoseed == 111) {
                        musicList.get(i).setDelete(true);
                    } else {
                        musicList.get(i).setDelete(false);
                    }
                }
                setAdapter(musicList);
            }
        } else if (medias == 1) {
            if (videoList != null) {
                int le = videoList.size();
                for (int i = 0; i < le; i++) {
                    if (isChoseed == 111) {
                        videoList.get(i).setDelete(true);
                    } else {
                        videoList.get(i).setDelete(false);
                    }
                }
                setAdapter(videoList);
            }
        } else{
            if (threedList != null) {
                int le = threedList.size();
                for (int i = 0; i < le; i++) {
                    if (isChoseed == 111) {
                        threedList.get(i).setDelete(true);
                    } else {
                        threedList.get(i).setDelete(false);
                    }
                }
                setAdapter(threedList);
            }
        }


    }

    //是否有选中的项目
    private boolean IsChooseCheckBox(List<MediaItem> mediaList) {
        // Returns true when at least one item is flagged. An empty list returns false, so
        // CancelDownload stops early on it.
        int length = mediaList.size();
        int selectedCount = 0;
        for (int i = 0; i < length; i++) {
            MediaItem item = mediaList.get(i);
            if (item.isDelete()) {
                selectedCount++;
            }
        }
        if (selectedCount == 0) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * 0 sets each item's choose flag, so convert shows the row checkbox and hides the download
     * controls. Any other value clears the flag. The list is re-sent to the adapter to redraw.
     */
    private void ChangePagesTyple(int iscomplte) {
        if (medias == 0) {
            if (musicList != null) {
                int leng = musicList.size();
                for (int i = 0; i < leng; i++) {
                    if (iscomplte == 0) {
                        musicList.get(i).setChoose(true);
                    } else {
                        musicList.get(i).setChoose(false);
                    }
                }
                setAdapter(musicList);
            }
        } else if (medias == 1) {
            if (videoList != null) {
                int le = videoList.size();
                for (int i = 0; i < le; i++) {
                    if (iscomplte == 0) {
                        videoList.get(i).setChoose(true);
                    } else {
                        videoList.get(i).setChoose(false);
                    }
                }
                setAdapter(videoList);
            }
        } else{
            if (threedList != null) {
                int le = threedList.size();
                for (int i = 0; i < le; i++) {
                    if (iscomplte == 0) {
                        threedList.get(i).setChoose(true);
                    } else {
                        threedList.get(i).setChoose(false);
                    }
                }
                setAdapter(threedList);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A visible edit menu here means the screen was paused during edit mode. Edit mode is
        // closed before the reload so the rows come back in normal mode.
        if (llDownloadEditMenu.getVisibility() == View.VISIBLE) {
            llDownloadEditMenu.setVisibility(View.GONE);
            isEdit = true;
            tvDownloadEdit.setText(R.string.mycollectionedit);
            ChangePagesTyple(1);
            if(myApplication.getMusicList().size()!=0){
                mFloatView.setVisibility(View.VISIBLE);
                tvDownloadbottomBg.setVisibility(View.VISIBLE);
            }

            rbDownloadChooseAll.setChecked(false);
            llDownloadMusic.setEnabled(true);
            llDownloadVideo.setEnabled(true);
            llDownloadThreed.setEnabled(true);
        }
        // The list is reloaded on every resume, including the first one after onCreate and the
        // call the handler makes when a download completes.
        getMusicDownLoadList(medias);
        // The floating view and bottom background appear only while the application's music list
        // has items. In that case, activity is set to this screen and the base class's isPlay
        // runs.
        if(myApplication.getMusicList().size()!=0){
            activity=this;
            mFloatView.setVisibility(View.VISIBLE);
            isPlay();
            tvDownloadbottomBg.setVisibility(View.VISIBLE);
        }else{
            tvDownloadbottomBg.setVisibility(View.GONE);
            mFloatView.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDestroy() {
        // unbind nulls the bound view fields, which the list callback and handler check before
        // use. The handler is detached by setting DownloadManager's handler to null, and receiver
        // is removed from the application's list and unregistered.
        super.onDestroy();
        ButterKnife.unbind(this);
        if (download != null) {
            download.setHandler(null);
        }
        myApplication.receivers.remove(receiver);
        unregisterReceiver(receiver);


    }

    /**
     * Updates one row from a download message. msg.obj is the download name, and the row's four
     * views are found by that name plus the suffixes "1" to "4", as tagged in convert. what 0
     * shows the failed look, 1 shows the bundle's "percent", 2 shows the paused look, and 3 hides
     * the controls and reloads.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (rvDownloadList != null) {
                View v1 = rvDownloadList.findViewWithTag(msg.obj.toString() + "1");
                View v2 = rvDownloadList.findViewWithTag(msg.obj.toString() + "2");
                View v3 = rvDownloadList.findViewWithTag(msg.obj.toString() + "3");
                View v4 = rvDownloadList.findViewWithTag(msg.obj.toString() + "4");
                // Only rows bound in the in-progress or failed branches of convert carry these tags.
                // A row that is off screen or in another state makes the message a no-op.
                if (v1 == null || v2 == null || v3 == null || v4 == null) {
                    return;
                }
                TextView tvProgress_precent = (TextView) v1;
                ProgressBar pb_progressbar = (ProgressBar) v2;
                TextView tvDownloadshow = (TextView) v3;
                ImageView ivDownloadshow = (ImageView) v4;
                Bundle bundle = msg.getData();

                switch (msg.what) {
                    case 0:
                        ivDownloadshow.setImageResource(R.mipmap.ico_ico_mydownloadreset);
                        tvDownloadshow.setText(R.string.downloaderror);
                        tvProgress_precent.setTextColor(Color.parseColor("#f1880d"));
                        tvDownloadshow.setTextColor(Color.parseColor("#f1880d"));
                        pb_progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.prograssbar_style_two));
                        break;
                    case 1:

                        ivDownloadshow.setImageResource(R.mipmap.ico_mydownloadpaus);
                        pb_progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.prograssbar_style_one));
                        tvProgress_precent.setTextColor(Color.parseColor("#42b3ef"));
                        tvDownloadshow.setTextColor(Color.parseColor("#42b3ef"));
                        tvDownloadshow.setText(R.string.downding);
                        // The percent is read as a long, turned into text for the label, then
                        // parsed back to an int for the progress bar.
                        long per = bundle.getLong("percent");
                        String percent = String.valueOf(per);
                        tvProgress_precent.setText(percent + "%");
                        LogUtil.e("+++++++", "百分比：" + msg.obj.toString() + "\n" + percent);
                        int p = Integer.valueOf(percent);
                        pb_progressbar.setProgress(p);
                        // The label follows the bar's fill but is kept from running past its right
                        // end. Example: a 400 px bar, a 60 px label and 50% give a position of
                        // 200, and 60 + 200 ≤ 400, so the label moves by 200. At 90%, 60 + 360
                        // exceeds 400, so it moves by 400 − 60 + 15 = 355.
                        int width = pb_progressbar.getWidth();
                        int tvWidth = tvProgress_precent.getWidth();
                        float currentPosition = (float) (width * (p / 100.00));
                        if (tvWidth + currentPosition <= width) {
                            tvProgress_precent.setTranslationX(currentPosition);
                        } else {
                            tvProgress_precent.setTranslationX(width - tvWidth + 15);//将百分比滑动到最右边，偏移15个像素
                        }

                        break;
                    case 2:
                        ivDownloadshow.setImageResource(R.mipmap.ico_mydownloadplay);
                        tvDownloadshow.setText(R.string.paseued);
                        break;
                    case 3:
                        // Completion hides the row's controls, then calls onResume so the list is
                        // reloaded from the database and the row rebuilt.
                        tvProgress_precent.setText("100%");
                        tvProgress_precent.setVisibility(View.GONE);
                        pb_progressbar.setVisibility(View.GONE);
                        tvDownloadshow.setVisibility(View.GONE);
                        ivDownloadshow.setVisibility(View.GONE);
                        onResume();
                        break;
                }
            }
        }
    };

    /**
     * Binds a MediaItem to a row. The single instance is shared by all three tabs, and setAdapter
     * reuses it through setNewData.
     */
    public class DownLoadAdapter extends BaseQuickAdapter<MediaItem, BaseViewHolder> {
        public DownLoadAdapter(int layoutResId, @Nullable List<MediaItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MediaItem item) {
            if (item != null) {
                TextView tvProgress_precent = helper.getView(R.id.progress_precent);
                ProgressBar pb_progressbar = helper.getView(R.id.pb_progressbar);
                TextView tvDownloadshow = helper.getView(R.id.tvDownloadshow);
                ImageView ivDownloadshow = helper.getView(R.id.ivDownloadshow);
                if (!TextUtils.isEmpty(item.getItem_title())) {
                    helper.setText(R.id.tvDownloadListItemName, item.getItem_title());
                } else {
                    helper.setText(R.id.tvDownloadListItemName, "");
                }
                CheckBox box = helper.getView(R.id.cbDownloadListItemChose);
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) box.getLayoutParams();
                // In edit mode, the checkbox is given wrap_content size again because a recycled
                // row may have been shrunk to zero in normal mode. The download controls are
                // hidden.
                if (item.isChoose()) {
                    param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    box.setVisibility(View.VISIBLE);
                    hidenDownload(helper, false);
                } else {
                    // In normal mode, the checkbox is hidden and shrunk to zero so it takes no
                    // space. State 3 hides the download controls, 0 shows them in the failed look,
                    // and other states show the progress look.
                    box.setVisibility(View.GONE);
                    param.height = 0;
                    param.width = 0;
                    box.setLayoutParams(param);
                    if (item.getDOWNLOAD_STATE() == 3) {
                        hidenDownload(helper, false);
                    } else if (item.getDOWNLOAD_STATE() == 0) {
                        hidenDownload(helper, true);
                        helper.setImageResource(R.id.ivDownloadshow, R.mipmap.ico_ico_mydownloadreset);
                        tvDownloadshow.setText(R.string.downloaderror);
                        tvProgress_precent.setTextColor(Color.parseColor("#f1880d"));
                        tvDownloadshow.setTextColor(Color.parseColor("#f1880d"));
                        pb_progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.prograssbar_style_two));
                        // Tagged like a row in progress, so the handler updates it when it is retried.
                        tvProgress_precent.setTag(item.getDOWNLOAD_NAME() + "1");
                        pb_progressbar.setTag(item.getDOWNLOAD_NAME() + "2");
                        tvDownloadshow.setTag(item.getDOWNLOAD_NAME() + "3");
                        ivDownloadshow.setTag(item.getDOWNLOAD_NAME() + "4");
                        // Each failed or in-progress row that is bound sets the same handler on
                        // DownloadManager again.
                        download.setHandler(handler);
                    } else {
                        hidenDownload(helper, true);
                        // This branch and the failed one tag the views. That makes these the only
                        // rows the handler can update.
                        tvProgress_precent.setTag(item.getDOWNLOAD_NAME() + "1");
                        pb_progressbar.setTag(item.getDOWNLOAD_NAME() + "2");
                        tvDownloadshow.setTag(item.getDOWNLOAD_NAME() + "3");
                        ivDownloadshow.setTag(item.getDOWNLOAD_NAME() + "4");
                        tvProgress_precent.setTextColor(Color.parseColor("#42b3ef"));
                        tvDownloadshow.setTextColor(Color.parseColor("#42b3ef"));
                        pb_progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.prograssbar_style_one));
                        download.setHandler(handler);
                        // State 2 gets the resume icon and paused text. Any other state in this
                        // branch gets the pause icon and downloading text.
                        if (item.getDOWNLOAD_STATE() == 2) {
                            helper.setImageResource(R.id.ivDownloadshow, R.mipmap.ico_mydownloadplay);
                            tvDownloadshow.setText(R.string.paseued);
                        } else {
                            helper.setImageResource(R.id.ivDownloadshow, R.mipmap.ico_mydownloadpaus);
                            tvDownloadshow.setText(R.string.downding);
                        }
                    }
                }
                // The checkbox follows the delete flag on every bind, so a recycled row never
                // shows another item's selection.
                if (item.isDelete()) {
                    helper.setChecked(R.id.cbDownloadListItemChose, true);
                } else {
                    helper.setChecked(R.id.cbDownloadListItemChose, false);
                }
                // Registers both child views so their taps reach the onItemChildClick listener set
                // in setAdapter.
                helper.addOnClickListener(R.id.cbDownloadListItemChose);
                helper.addOnClickListener(R.id.ivDownloadshow);
            }
        }

        /**
         * Shows (true) or hides (false) the status text, button, percent label and progress bar
         * together.
         */
        public void hidenDownload(BaseViewHolder helper, boolean isshow) {
            helper.setVisible(R.id.tvDownloadshow, isshow);
            helper.setVisible(R.id.ivDownloadshow, isshow);
            helper.setVisible(R.id.progress_precent, isshow);
            helper.setVisible(R.id.pb_progressbar, isshow);
        }
    }
}
