/*
 * Plays one video at a time and lets the user give it a thumbs-up, collect it or download it, then
 * moves on through a cached list of related videos. onCreate takes the item and its position from
 * the intent. init sets up the player, the related list and the completion listener, and initView
 * draws the current item's tags, intro and button states before starting playback. item and
 * position are shared state: list clicks, playback completion and the countdown panel's buttons
 * all change them and then call initView. Download progress arrives as messages on handler, which
 * updates item, the download button and the related list.
 */
package com.norleren.castle.kidcastle.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.entity.MediaItem;
import com.norleren.castle.kidcastle.request.CommonRequest;
import com.norleren.castle.kidcastle.utils.AndroidMediaPlayer;
import com.norleren.castle.kidcastle.utils.CacheUtils;
import com.norleren.castle.kidcastle.utils.CommomDialog;
import com.norleren.castle.kidcastle.utils.CommonUtils;
import com.norleren.castle.kidcastle.utils.Consts;
import com.norleren.castle.kidcastle.utils.ExpandTextView;
import com.norleren.castle.kidcastle.utils.LogUtil;
import com.norleren.castle.kidcastle.utils.PlayAudio;
import com.norleren.castle.kidcastle.utils.RequestCollectionThumbs;
import com.norleren.castle.kidcastle.utils.ScreenUtil;
import com.norleren.castle.kidcastle.utils.ToastUtils;
import com.norleren.castle.kidcastle.utils.UploadBrowseList;
import com.norleren.castle.kidcastle.utils.mediadownload.DownloadManager;
import com.norleren.castle.kidcastle.utils.mediadownload.SqliteManager;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频通用播放类
 */

public class VideoPlayActivity extends BaseActivity {

    @Bind(R.id.ijkPlayView)
    IjkVideoView ijkPlayView;
    @Bind(R.id.llVideoPlayBack)
    LinearLayout llVideoPlayBack;
    @Bind(R.id.tvVideoPlayName)
    TextView tvVideoPlayName;
    @Bind(R.id.llVideoPlayTipsAdd)
    FlowLayout llVideoPlayTipsAdd;
    @Bind(R.id.tvVideoThumbs)
    TextView tvVideoThumbs;
    @Bind(R.id.tvVideoCollection)
    TextView tvVideoCollection;
    @Bind(R.id.tvVideoDownload)
    TextView tvVideoDownload;
    @Bind(R.id.eptVideoIntroduce)
    ExpandTextView eptVideoIntroduce;
    @Bind(R.id.rvReleveantVideoList)
    RecyclerView rvReleveantVideoList;
    @Bind(R.id.ivVideoAnimationDL)
    LottieAnimationView ivVideoAnimationDL;
    @Bind(R.id.tvVideoJJName)
    TextView tvVideoJJName;
    @Bind(R.id.paJJPlayNext)
    PlayAudio paJJPlayNext;
    @Bind(R.id.tvCancleJJPlay)
    TextView tvCancleJJPlay;
    @Bind(R.id.llJJPlayInfo)
    LinearLayout llJJPlayInfo;

    /**
     * Holds the activity itself; the inner adapter and the callbacks use it, including for Glide
     * and the database.
     */
    private Context context;
    /**
     * The video now on screen. It starts as the intent's extra and is replaced by list entries as
     * playback moves on; every button handler reads it at click time, not at setup.
     */
    private MediaItem item;
    /**
     * Index of item within lists. It is -1 until onCreate runs, and 0 if the intent carries no
     * position. Completion adds one, the cancel button takes one back, and a list click sets it
     * directly.
     */
    private int position = -1;                             //当前项目
    private StandardVideoController controller;
    private UploadBrowseList up;                           //视频浏览记录上传
    /**
     * setAdapter replaces this list with the cached one, which the code treats as possibly null.
     */
    private List<MediaItem> lists;                         //相关视频列表
    private VideoReleveantAdapter adapter;                 //适配器
    private RequestCollectionThumbs requestCollectionThumbs;
    private CommonRequest commonRequest;
    private DownloadManager manager;
    /**
     * timer and task are non-null only while the next-video countdown is pending;
     * jjPlayVideoUnVisibilty cancels and clears both.
     */
    private Timer timer;
    private TimerTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        // Must come before init, which calls methods on the bound views at once.
        ButterKnife.bind(this);
        context = this;
        Intent intent = getIntent();                                    //获取传过来的数据
        // If the extra is absent, item stays null and initView draws and plays nothing.
        item = (MediaItem) intent.getSerializableExtra("VideoDetailInfo");
        position = intent.getIntExtra("VideoDetailInfoPosition", 0);
        init();
        setListener();
    }

    private void init() {
        up = new UploadBrowseList();
        lists = new ArrayList<>();
        // The countdown control's max of 5000 matches the 5000 ms delay that jjPlayVideoVisibilty
        // schedules.
        paJJPlayNext.setMax(5000);
        requestCollectionThumbs = new RequestCollectionThumbs();
        commonRequest = CommonRequest.getInstance();
        // The manager is given the application context rather than the activity, and its files go
        // to the media cache directory.
        manager = DownloadManager.getInstance(context.getApplicationContext());
        manager.setDownPath(CacheUtils.mediaPath(context));
        controller = new StandardVideoController(this);
        // initView sets the scale to 3 before each start, so this value is replaced whenever an
        // item is shown.
        ijkPlayView.setScreenScale(4);
        AndroidMediaPlayer androidMediaPlayer = new AndroidMediaPlayer(this);
        // Playback goes through this AndroidMediaPlayer instead of the view's default player.
        ijkPlayView.setCustomMediaPlayer(androidMediaPlayer);
        // setAdapter fills lists before the completion listener below can read it.
        setAdapter();
        initView();
        ijkPlayView.addOnVideoViewStateChangeListener(new OnVideoViewStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            // Only playback completion is handled; the player-state callback above is left empty.
            @Override
            public void onPlayStateChanged(int playState) {
                switch (playState) {
                    case IjkVideoView.STATE_PLAYBACK_COMPLETED:        //播放结束
                        if (lists != null) {
                            // position moves past the finished video. For example, after position
                            // 2 of a 5-entry list it becomes 3 and lists.get(3) comes next; after
                            // position 4 it becomes 5, fails the size check, and playback simply
                            // stops.
                            position++;
                            if (position < lists.size()) {
                                item = lists.get(position);
                                // The finished player is released before the next URL is set,
                                // whether the next video starts now or after the countdown.
                                ijkPlayView.release();
                                // Outside full screen, item already points at the next video but
                                // waits for the countdown panel or the user's choice.
                                if (ijkPlayView.isFullScreen()) {        //判断是否全屏 ,如果全屏直接播放,
                                    initView();
                                } else {
                                    jjPlayVideoVisibilty();
                                }
                            }
                        }
                        break;
                }

            }
        });

    }

    private void initView() {
        if (item != null) {
            // A missing title is shown as empty text rather than passed to the view.
            if (TextUtils.isEmpty(item.getItem_title())) {
                tvVideoPlayName.setText("");
            } else {
                tvVideoPlayName.setText(item.getItem_title());
            }
            if (item.getItem_label() != null && item.getItem_label().length != 0) {//判断是否需要添加标签
                // count is read once and index 0 is removed count times, because each removal
                // shifts the rest down. With 3 tag views, index 0 is removed three times and none
                // remain.
                int count = llVideoPlayTipsAdd.getChildCount();
                if (count != 0) {                                              //判断是否添加按钮
                    for (int i = 0; i < count; i++) {
                        llVideoPlayTipsAdd.removeViewAt(0);
                    }
                }
                // A fresh set of tag views is built from the label array into the flow layout.
                CommonUtils.creatTips(this, llVideoPlayTipsAdd, item.getItem_label());
            } else {
                llVideoPlayTipsAdd.removeAllViews();
            }
            if (!TextUtils.isEmpty(item.getItem_remark())) {                   //显示简介
                // initWidth is called before setCloseText and gives the intro the width it is laid
                // out in: the screen width less 32 dp converted to pixels.
                int whidth = ScreenUtil.getScreenWidth(this) - ScreenUtil.dp2px(this, 32);
                eptVideoIntroduce.initWidth(whidth);
                eptVideoIntroduce.setCloseText(item.getItem_remark());
            } else {
                eptVideoIntroduce.setCloseText("");
            }
            // Any value other than "0" counts as collected, and the same rule holds for thumbs
            // below. equals is called on the stored string, so neither flag may be null.
            if (item.getIs_collection().equals("0")) {                           //是否赞过和收藏
                tvVideoCollection.setTextColor(Color.parseColor("#707070"));
                tvVideoCollection.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ico_videocollection, 0, 0);

            } else {
                tvVideoCollection.setTextColor(Color.parseColor("#f8a53a"));
                tvVideoCollection.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ico_collectioned, 0, 0);
            }
            if (item.getIs_thumbs().equals("0")) {
                tvVideoThumbs.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ico_videozan, 0, 0);
                tvVideoThumbs.setTextColor(Color.parseColor("#707070"));
            } else {
                tvVideoThumbs.setTextColor(Color.parseColor("#f8a53a"));
                tvVideoThumbs.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ico_zaned, 0, 0);
            }
            // 3 means downloaded, and ChangePlayVideoDownload marks list entries with the same
            // value.
            // Stops a download animation left running from an earlier item, so the download
            // button shows again.
            if (ivVideoAnimationDL.getVisibility() == View.VISIBLE) {
                tvVideoDownload.setVisibility(View.VISIBLE);
                ivVideoAnimationDL.setVisibility(View.GONE);
                ivVideoAnimationDL.cancelAnimation();
            }
            // Every other state, including 1 (downloading) and 2 (paused) as set by handler, shows
            // the plain grey download icon.
            if (item.getDOWNLOAD_STATE() == 3) {
                tvVideoDownload.setTextColor(Color.parseColor("#f8a53a"));
                tvVideoDownload.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ico_downloaded, 0, 0);
            } else {
                tvVideoDownload.setTextColor(Color.parseColor("#707070"));
                tvVideoDownload.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ico_videodownload, 0, 0);
            }
            ijkPlayView.setScreenScale(3);       //初始化播放窗口样式为置中
            controller.setTitle(item.getItem_title());
            // The controller is attached again for each item, after its title has been updated.
            ijkPlayView.setVideoController(controller);

            if (!TextUtils.isEmpty(item.getDownloadPath())) {               //准备播放视频
                String url = "file://" + item.getDownloadPath();
                LogUtil.e("patfurl", "paths===" + item.getItem_url());
                LogUtil.e("patf", "paths===" + url);
                ijkPlayView.setUrl(url);
            } else {
                // With neither a local path nor a remote URL the method returns here, so nothing
                // starts and no browse record is uploaded.
                if (TextUtils.isEmpty(item.getItem_url())) {
                    return;
                }
                ijkPlayView.setUrl(item.getItem_url());
            }

            // Playback starts before the browse record is sent. Every initView run that gets this
            // far uploads one record, so a replayed item is recorded again; on success the
            // callback only logs.
            ijkPlayView.start();
            //提交上传播放记录
            up.uploadBrowse(this, item.getItem_id(), commonRequest, new UploadBrowseList.CallBack() {
                @Override
                public void uploadSuccess() {
                    LogUtil.i("test++++++", "提交成功");
                }
            });
        }
    }

    private void setListener() {
        llVideoPlayBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvVideoThumbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickThumbsChange();
            }
        });
        tvVideoCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCollectionChange();
            }
        });
        tvVideoDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickDownLoadChange();
            }
        });
        tvCancleJJPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping back lets the next completion land on the same next video again.
                // Finishing item 2 moves position to 3; cancel returns it to 2 and item to
                // lists.get(2).
                if (position > 0) {
                    position--;                                     //当取消的时候position向前移一位,否额会造成播放下一个出错
                    item = lists.get(position);
                }
                jjPlayVideoUnVisibilty();
            }
        });
        paJJPlayNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the panel first cancels the timer, so countdownHandler cannot start the
                // same item a second time.
                jjPlayVideoUnVisibilty();
                // item already holds the next video chosen on completion, so initView plays it at
                // once.
                initView();
            }
        });

    }

    /**
     * 视频下载状态
     */
    private void clickDownLoadChange() {
        // Clicks on an already downloaded item (state 3) do nothing. Otherwise being offline shows
        // a toast, Wi-Fi starts the download at once, and any other network asks in a dialog
        // first.
        if (item.getDOWNLOAD_STATE() != 3) {
            //如果视频没有下载,判断手机网络状态
            if (!com.norleren.castle.kidcastle.utils.mediadownload.CommonUtils.isOnline(context)) {
                ToastUtils.showShort(context, R.string.nonenet);
            } else {
                if (CommonUtils.isWifi(context)) {
                    // handler is set on the manager before each start, so progress messages for
                    // this download come back to this activity.
                    manager.setHandler(handler);
                    manager.startDownload(item);
                } else {
                    //提示打开wifi下载
                    new CommomDialog(context, R.style.dialog, getResources().getString(R.string.openwifi), new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // Only a confirmed dialog starts the download; both answers close the
                            // dialog.
                            if (confirm) {
                                manager.setHandler(handler);
                                manager.startDownload(item);
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }).show();

                }
            }

        }
    }

    /**
     * 收藏事件
     */
    private void clickCollectionChange() {

        // The request sent depends on the current flag. The button, the related list and the
        // database change only when the callback's result is non-null, and item takes that result
        // as its new collection flag.
        if (item.getIs_collection().equals("0")) {       //判断状态
            requestCollectionThumbs.getCollectionResult(context, commonRequest, item, Consts.UPLOAD_COLLECTION, new RequestCollectionThumbs.RequestCTCallBack() {
                @Override
                public void getResult(String result) {
                    if (result != null) {
                        item.setIs_collection(result);
                        tvVideoCollection.setTextColor(Color.parseColor("#f8a53a"));
                        tvVideoCollection.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ico_collectioned, 0, 0);
                        ChangePlayVideoCollection();                 //改变播放视频的收藏状态
                        // Both flags are written, so the stored row matches what the screen shows.
                        SqliteManager.getInstance(context).updateData(item, item.getIs_thumbs(), item.getIs_collection());
                    }
                }
            });
        } else {
            requestCollectionThumbs.getCollectionResult(context, commonRequest, item, Consts.UPLOAD_CANCLECOLLECTION, new RequestCollectionThumbs.RequestCTCallBack() {
                @Override
                public void getResult(String result) {
                    if (result != null) {
                        item.setIs_collection(result);
                        tvVideoCollection.setTextColor(Color.parseColor("#707070"));
                        tvVideoCollection.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ico_videocollection, 0, 0);
                        ChangePlayVideoCollection();                 //改变播放视频的收藏状态
                        SqliteManager.getInstance(context).updateData(item, item.getIs_thumbs(), item.getIs_collection());
                    }
                }
            });
        }
    }

    /**
     * 赞事件处理
     */
    private void clickThumbsChange() {
        // Same flow as collection: the request is chosen from the current thumbs flag, and a
        // non-null result becomes the new flag before the button and the stores are updated.
        if (item.getIs_thumbs().equals("0")) {       //判断状态
            requestCollectionThumbs.getThumbsResult(context, commonRequest, item, Consts.UPLOAD_THUMBS, new RequestCollectionThumbs.RequestCTCallBack() {
                @Override
                public void getResult(String result) {
                    if (result != null) {
                        item.setIs_thumbs(result);
                        tvVideoThumbs.setTextColor(Color.parseColor("#f8a53a"));
                        tvVideoThumbs.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ico_zaned, 0, 0);
                        // ChangePlayVideoCollection copies both flags, so a thumbs change also
                        // reaches the matching related-list entry.
                        ChangePlayVideoCollection();                 //改变播放视频的赞和收藏状态
                        SqliteManager.getInstance(context).updateData(item, item.getIs_thumbs(), item.getIs_collection());
                    }
                }
            });
        } else {
            requestCollectionThumbs.getThumbsResult(context, commonRequest, item, Consts.UPLOAD_CANCLETHUMBS, new RequestCollectionThumbs.RequestCTCallBack() {
                @Override
                public void getResult(String result) {
                    if (result != null) {
                        item.setIs_thumbs(result);
                        tvVideoThumbs.setTextColor(Color.parseColor("#707070"));
                        tvVideoThumbs.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ico_videozan, 0, 0);
                        ChangePlayVideoCollection();                 //改变播放视频的赞和收藏状态
                        SqliteManager.getInstance(context).updateData(item, item.getIs_thumbs(), item.getIs_collection());
                    }
                }
            });
        }
    }

    private void setAdapter() {
        // The related list is read from the cache entry named VideoListReleveant. When it is null,
        // no adapter or click listener is set up and completion never moves to another video.
        lists = CacheUtils.getMusicListCachePrf(context, "VideoListReleveant");
        if (lists != null) {
            // The adapter and the horizontal layout manager are created only once; a later call
            // only swaps in the new data.
            if (adapter == null) {
                adapter = new VideoReleveantAdapter(R.layout.video_reitem, lists);
                rvReleveantVideoList.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
                rvReleveantVideoList.setAdapter(adapter);
            } else {
                adapter.setNewData(lists);
            }
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int itemPosition) {
                    // The countdown is cancelled first, so it cannot start the earlier next video
                    // over the user's choice.
                    jjPlayVideoUnVisibilty();
                    // Runs while item is still the outgoing video, copying its download state into
                    // its list entry before item is replaced.
                    ChangePlayVideo();                   //改变列表中对应项的下载状态
                    position = itemPosition;
                    item = lists.get(position);
                    // The current player is released before initView sets the new URL and starts
                    // again.
                    ijkPlayView.release();
                    initView();

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; the activity closes only when the player reports
        // it did not handle it.
        if (!ijkPlayView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paused here and resumed in onResume, so the video does not play while the activity is in
        // the background.
        ijkPlayView.pause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        ijkPlayView.resume();
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so countdownHandler never calls initView after destroy. Detaches
        // the download handler so later download messages do not reach this activity.
        jjPlayVideoUnVisibilty();
        // The player is released before the activity is destroyed.
        ijkPlayView.release();
        if (manager != null) {
            manager.setHandler(null);
        }
        super.onDestroy();
    }

    /**
     * 同步列表中对应项的下载状态
     */
    private void ChangePlayVideo() {
        int size;
        MediaItem mediaItem;
        // Copies item's download state into the first list entry with the same id, then stops. An
        // empty list or no match changes nothing. Each entry's id has equals called on it, so it
        // must be non-null.
        if (lists.size() != 0) {
            size = lists.size();
            for (int i = 0; i < size; i++) {
                mediaItem = lists.get(i);
                String id = mediaItem.getItem_id();
                if (id.equals(item.getItem_id())) {
                    mediaItem.setDOWNLOAD_STATE(item.getDOWNLOAD_STATE());
                    return;
                }
            }
        }
    }

    /**
     * 将列表中已下载完成的项标为已下载
     */
    private void ChangePlayVideoDownload(String downloadurl) {
        // Matches by URL rather than id because download messages carry only the URL. A download
        // that finishes after the user has switched videos still marks its own entry as 3.
        if (lists.size() != 0) {
            int size = lists.size();
            for (int i = 0; i < size; i++) {
                MediaItem mediaItem = lists.get(i);
                String url = mediaItem.getItem_url();
                if (url.equals(downloadurl)) {
                    mediaItem.setDOWNLOAD_STATE(3);
                    return;
                }
            }
        }
    }

    /**
     * 同步列表中对应项的赞和收藏状态
     */
    private void ChangePlayVideoCollection() {
        int size;
        MediaItem mediaItem;
        // Copies item's thumbs and collection flags into the first list entry with the same id;
        // with no match, nothing changes.
        if (lists.size() != 0) {
            size = lists.size();
            for (int i = 0; i < size; i++) {
                mediaItem = lists.get(i);
                String id = mediaItem.getItem_id();
                if (id.equals(item.getItem_id())) {
                    mediaItem.setIs_thumbs(item.getIs_thumbs());
                    mediaItem.setIs_collection(item.getIs_collection());
                    return;
                }
            }
        }
    }

    /**
     * Shows the next-item panel and, when position is in range, schedules a one-shot 5000 ms
     * timer. The TimerTask runs on the Timer's own thread, so it only posts a message and
     * countdownHandler updates the views.
     */
    private void jjPlayVideoVisibilty() {
        llJJPlayInfo.setVisibility(View.VISIBLE);
        paJJPlayNext.play();
        // The name shown belongs to the entry at position, which completion has already moved to
        // the next video.
        if (position < lists.size()) {
            String name = lists.get(position).getItem_title();
            if (TextUtils.isEmpty(name)) {
                tvVideoJJName.setText("");
            } else {
                tvVideoJJName.setText(name);
            }
            // A new Timer is made each time it is needed; cancelling it in jjPlayVideoUnVisibilty
            // also ends its thread.
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    countdownHandler.sendMessage(Message.obtain());
                }
            };
            timer.schedule(task, 5000);
        }
    }

    private void jjPlayVideoUnVisibilty() {
        llJJPlayInfo.setVisibility(View.GONE);
        // Both references are nulled after cancelling. A later call, such as from onDestroy after
        // the countdown has fired, then only hides the panel.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages run there. It
     * hides the panel and plays item, which completion already set to the next video.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            jjPlayVideoUnVisibilty();
            initView();
        }
    };

    /**
     * Fills each video_reitem row with a related video's title and cover image, using the
     * activity's context for Glide.
     */
    private class VideoReleveantAdapter extends BaseQuickAdapter<com.norleren.castle.kidcastle.entity.MediaItem, BaseViewHolder> {
        public VideoReleveantAdapter(int layoutResId,
                                     @Nullable List<com.norleren.castle.kidcastle.entity.MediaItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, com.norleren.castle.kidcastle.entity.MediaItem item) {
            String name = item.getItem_title();
            String videoImage = item.getItem_coverimg();
            if (TextUtils.isEmpty(name)) {
                helper.setText(R.id.tvVideoReleveantName, "");
            } else {
                helper.setText(R.id.tvVideoReleveantName, name);
            }
            ImageView view = helper.getView(R.id.nivVideoReleveantImg);
            // The same default image shows while loading and when loading fails; fitCenter scales
            // the cover to fit inside the view.
            Glide.with(context).load(videoImage).placeholder(R.mipmap.ico_musicdefault).fitCenter().
                    error(R.mipmap.ico_musicdefault).into(view);
        }
    }


    /**
     * Handles download messages. obj is read for every what, so it must never be null. what 2, 4,
     * 0 and 3 set item's state to 2, 1, 0 and 3 when obj is item's URL.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String url = msg.obj.toString();
            // Codes not listed are ignored.
            switch (msg.what) {
                // The icon and the animation change only when url is the shown item's; messages
                // for other videos leave item and the screen alone.
                case 2:
                    // 暂停
                    if (item.getItem_url().equals(url)) {
                        item.setDOWNLOAD_STATE(2);
                        ivVideoAnimationDL.setVisibility(View.GONE);
                        ivVideoAnimationDL.cancelAnimation();
                        tvVideoDownload.setVisibility(View.VISIBLE);
                        tvVideoDownload.setTextColor(Color.parseColor("#707070"));
                        tvVideoDownload.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ico_videodownload, 0, 0);
                    }
                    break;
                // While downloading, the animation takes the download button's place until a
                // pause, failure or completion message swaps them back.
                case 4:
                    // 下载中
                    if (item.getItem_url().equals(url)) {
                        item.setDOWNLOAD_STATE(1);
                        ivVideoAnimationDL.setVisibility(View.VISIBLE);
                        ivVideoAnimationDL.playAnimation();
                        tvVideoDownload.setVisibility(View.GONE);
                    }
                    break;
                case 0:
                    // 下载失败
                    if (item.getItem_url().equals(url)) {
                        item.setDOWNLOAD_STATE(0);
                        ivVideoAnimationDL.setVisibility(View.GONE);
                        ivVideoAnimationDL.cancelAnimation();
                        tvVideoDownload.setVisibility(View.VISIBLE);
                        tvVideoDownload.setTextColor(Color.parseColor("#707070"));
                        tvVideoDownload.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ico_videodownload, 0, 0);
                    }
                    // The toast and the removal of the failed file happen for any URL, not only
                    // the shown item's.
                    ToastUtils.showShort(context, R.string.downloaderrornow);
                    // The failed file for url is removed, with the "mpfour" argument passed as it
                    // stands.
                    CommonUtils.DeleteDownloadErrorFile(context, url, "mpfour");
                    break;
                case 3:
                    // 下载完成
                    if (item.getItem_url().equals(url)) {
                        item.setDOWNLOAD_STATE(3);
                        ivVideoAnimationDL.setVisibility(View.GONE);
                        ivVideoAnimationDL.cancelAnimation();
                        tvVideoDownload.setVisibility(View.VISIBLE);
                        tvVideoDownload.setTextColor(Color.parseColor("#f8a53a"));
                        tvVideoDownload.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ico_downloaded, 0, 0);
                    }
                    // The related list is marked by URL even when url is not the shown item's, so
                    // switching to that entry later shows it as downloaded.
                    ChangePlayVideoDownload(url);               //更改源数据下载状态
                    break;
            }
        }
    };


}
