/*
 * Overlays a bottom mini-player bar on every subclass screen, binds to MusicService, and drives
 * playback of the app-wide play list kept in MyApplication (list, current position, play mode).
 * Bar buttons, list taps and broadcasts from the service or the notification all lead to next,
 * previce and playMusicToURL. These move app's position and hand a local file path or a URL to the
 * static service binder. A custom RemoteViews notification shows the current title, cover and play
 * state, and its buttons send broadcasts back to MusicInfoReceiver. Each instance adds its
 * receiver to app.receivers, and only the receiver at the end of that list acts, so one screen
 * handles each event.
 */
package com.norleren.castle.kidcastle.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.adapter.PlayingItemAdapter;
import com.norleren.castle.kidcastle.entity.MediaItem;
import com.norleren.castle.kidcastle.request.CommonRequest;
import com.norleren.castle.kidcastle.service.MusicService;
import com.norleren.castle.kidcastle.utils.CommonUtils;
import com.norleren.castle.kidcastle.utils.LogUtil;
import com.norleren.castle.kidcastle.utils.ToastUtils;
import com.norleren.castle.kidcastle.utils.UploadBrowseList;
import com.norleren.castle.kidcastle.utils.imageUtils.GlideCircleTransform;
import com.norleren.castle.kidcastle.utils.imageUtils.NiceImageView;

import java.io.File;
import java.util.List;
import java.util.Random;

public class BasePlayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared by every instance and set in onServiceConnected, which runs after bindService
     * returns, so any method that calls it needs the first connection to have completed.
     */
    public static MusicService.MusicBinders musicIBind;
    private static int i = 0;
    public TextView musicNameTextView;
    public ImageView musicPlayBtn;
    public ImageView musicPlayListBtn;
    public RelativeLayout llMusicAllList;
    public ImageView ivPlayModeTyple;
    public TextView PlayListItemCenterTitle, PlayListMuiscNum;
    public RecyclerView PlayListPlayListView;
    public MusicInfoReceiver receiver;
    public View mFloatView;
    /**
     * Overwritten by each onCreate, so it points at the most recently created screen; it is used
     * as the Context for Glide and the browse upload.
     */
    public static BasePlayActivity activity;
    public FrameLayout mContentContainer;
    /**
     * True when next or previce comes from a notification button, false when the service reports
     * the end of a track; in orderOne mode only a true value moves the position.
     */
    public boolean isclick;
    private PlayingItemAdapter adapter;
    private NiceImageView musicImageView;
    private MyApplication app;
    private Intent intent;
    private UploadBrowseList up;
    private CommonRequest request;
    private NotificationManager mNotificationManager;
    /**
     * Used by both notify and cancel, so each showNotification replaces the one ongoing
     * notification instead of adding another.
     */
    public final static int NOTIFICATION_ID = 1;
    private NotificationCompat.Builder mBuilder = null;
    private NotificationChannel mNotificationChannel = null;
    private RemoteViews mRemoteViews;

    /**
     * Read when the list overlay is tapped: true hides only the list panel, false hides the whole
     * floating bar.
     */
    public boolean isShow = true;
    private Toast mToast;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes decor view child 0, then its child 1, and casts it to FrameLayout, so the window
        // layout must put the content frame at that index.
        mContentContainer = (FrameLayout) ((ViewGroup) ((ViewGroup) this.getWindow().getDecorView()).getChildAt(0)).getChildAt(1);
        // Inflated without a parent, so the params below size it; bottom gravity pins the bar
        // under the subclass content.
        mFloatView = LayoutInflater.from(getBaseContext()).inflate(R.layout.float_music_control_layout, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        mContentContainer.addView(mFloatView, lp);
        activity = this;
        LogUtil.e("++++++++++++","activity"+activity.toString());
        app = myApplication;
        up = new UploadBrowseList();
        request = CommonRequest.getInstance();
        // Started as well as bound, so the service keeps running after onDestroy unbinds; the bind
        // delivers musicIBind through mServiceConnection.
        Intent MusicServiceIntent = new Intent(this, MusicService.class);
        startService(MusicServiceIntent);
        bindService(MusicServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        // The receiver object must exist before it is added to app.receivers, so registration
        // comes first; the list's last entry decides which screen handles broadcasts.
        registBroadCast();  //注册需要接收的广播
        app.receivers.add(receiver);
        setListener();
        // A fresh instance has no manager, so each create builds the notification views and
        // pending intents.
        if (mNotificationManager == null) {
            createNotifcation();
            Log.e("onPrepareUpdate--->", "通知创建了" + mNotificationManager.toString());
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.BOTTOM;
        mContentContainer.addView(mFloatView, lp1);
    }

    /**
     * Looks up views inside mFloatView, so it must run after the inflation in onCreate; all six
     * clickable views route to onClick.
     */
    private void setListener() {
        musicImageView = (NiceImageView) mFloatView.findViewById(R.id.playing_covingImg);
        musicNameTextView = (TextView) mFloatView.findViewById(R.id.tvPlayingMusicName);
        musicPlayBtn = (ImageView) mFloatView.findViewById(R.id.ivPlayBtn);
        musicPlayListBtn = (ImageView) mFloatView.findViewById(R.id.ivPlayMenu);
        llMusicAllList = (RelativeLayout) mFloatView.findViewById(R.id.llMusicAllList);
        ivPlayModeTyple = (ImageView) mFloatView.findViewById(R.id.ivPlayModeTyple);
        PlayListItemCenterTitle = (TextView) mFloatView.findViewById(R.id.PlayList_Item_CenterTitle);
        PlayListMuiscNum = (TextView) mFloatView.findViewById(R.id.PlayList_MuiscNum);
        PlayListPlayListView = (RecyclerView) mFloatView.findViewById(R.id.PlayList_PlayListView);
        llMusicAllList.setOnClickListener(this);
        ivPlayModeTyple.setOnClickListener(this);
        musicPlayBtn.setOnClickListener(this);
        musicPlayListBtn.setOnClickListener(this);
        musicImageView.setOnClickListener(this);
        musicNameTextView.setOnClickListener(this);
    }

    /**
     * Disconnect does nothing, so musicIBind keeps the old binder after the service goes away.
     */
    public ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            musicIBind = (MusicService.MusicBinders) service;

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Refreshes the bar from app's current item: the icon follows isPlaying, the cover is cropped
     * to a circle, and an empty title leaves the previous text; nothing happens when there is no
     * current item.
     */
    public void isPlay() {
        MediaItem item = app.getCurrentMusic();
        if (item != null) {
            if (musicIBind.isPlaying()) {
                musicPlayBtn.setImageResource(R.mipmap.ico_pause);
            } else {
                musicPlayBtn.setImageResource(R.mipmap.ico_play);
            }
            Glide.with(activity.getApplicationContext())
                    .load(item.getItem_coverimg())
                    .placeholder(R.mipmap.ico_musicdefault)
                    .error(R.mipmap.ico_musicdefault)
                    .transform(new GlideCircleTransform(activity.getApplicationContext()))
                    .into(musicImageView);
            if (!TextUtils.isEmpty(item.getItem_title())) {
                musicNameTextView.setText(item.getItem_title());
            }
            showNotification();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPlayBtn:
                /**
                 * 播放按钮点击
                 */
                LogUtil.e("++++++++++++","播放按钮21312309141" );
                // The icon is not changed here; MusicInfoReceiver updates it when the service's
                // play or pause broadcast arrives.
                musicIBind.startOrPause();
                break;
            case R.id.ivPlayMenu:
                llMusicAllList.setVisibility(View.VISIBLE);
                // The mode title and icon are set before the list is filled; null means no second
                // icon to update.
                showPlayMode(null);
                setAdapter();
                break;
            case R.id.ivPlayModeTyple: {
                // Passing null changes only the panel icon and title and shows no toast; the
                // broadcast lets other screens follow the new mode.
                changePlayMode(null);
                Intent intent = new Intent("CHANGE_PLAYTYPLE");
                sendBroadcast(intent);
                break;
            }
            case R.id.llMusicAllList:
                if (isShow) {
                    llMusicAllList.setVisibility(View.GONE);
                } else {
                    mFloatView.setVisibility(View.GONE);
                }
                break;
            case R.id.playing_covingImg:
                // The cover and the title both open the detail player the same way.
                intent = new Intent(BasePlayActivity.this, MusicPlayActivity.class);
                intent.putExtra("isplaydetio", true);
                startActivity(intent);
                break;
            case R.id.tvPlayingMusicName:
                intent = new Intent(BasePlayActivity.this, MusicPlayActivity.class);
                intent.putExtra("isplaydetio", true);
                startActivity(intent);
                break;
        }
    }

    /**
     * Clears list tips, flags the current item as playing, then plays it; it does nothing when no
     * item is current.
     */
    public void IntoActivity() {
        CommonUtils.clearMusicListTips(app);
        MediaItem item = app.getCurrentMusic();
        if (item != null) {
            item.setIsplaying(true);
            playMusicToURL(item);
        }
    }

    /**
     * Creates the adapter once and later only swaps its data; both listeners are reattached on
     * every call. With 5 items the count reads "（共5首）".
     */
    public void setAdapter() {
        List<MediaItem> cacheList = app.getMusicList();
        if (cacheList != null) {
            PlayListMuiscNum.setText("（共" + cacheList.size() + "首）");
            if (adapter == null) {
                adapter = new PlayingItemAdapter(R.layout.music_menu_listitem, cacheList);
                PlayListPlayListView.setLayoutManager(new LinearLayoutManager(this));
                PlayListPlayListView.setAdapter(adapter);
            } else {
                adapter.setNewData(cacheList);
            }
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Sets the position first, because getCurrentMusic reads it; the list is
                    // rebuilt afterwards so the highlighted row follows.
                    app.setPosition(position);
                    CommonUtils.clearMusicListTips(app);
                    MediaItem item = app.getCurrentMusic();
                    if (null != item) {
                        playMusicToURL(item);
                        setAdapter();
                    }
                }
            });
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    int musicCount = app.getMusicList().size();
                    LogUtil.e("++++++","位置++"+musicCount);
                    // Deleting a row other than the playing one: with current 4 and row 2 removed,
                    // the position drops to 3 so the same song stays current; removing row 6
                    // leaves 4 as it is.
                    if (app.getPosition() != position) {
                        if (app.getPosition() > position) {
                            app.getMusicList().remove(position);
                            app.setPosition(app.getPosition() - 1);
                        } else {
                            app.getMusicList().remove(position);
                        }
                        setAdapter();
                    } else {
                        // Deleting the playing last row: with 5 items and current 4, the list
                        // shrinks to 4, the position is set to 3, and next in order mode wraps to
                        // 0.
                        if (position == app.getMusicList().size() - 1 && app.getMusicList().size() != 1) {
                            app.getMusicList().remove(position);
                            app.setPosition(app.getMusicList().size() - 1);
                            next();
                        } else if(app.getMusicList().size() != 0 ){
                            app.getMusicList().remove(position);
                            if (app.getMusicList().size() != 0) {
                                app.setPosition(app.getMusicList().size() - 1);
                                next();
                            } else {  //删除完
                                Intent intent = new Intent("ACTION_MUSIC_STOP_PLAY");
                                sendBroadcast(intent);
                                llMusicAllList.setVisibility(View.GONE);
                                if (mFloatView.getVisibility() == View.VISIBLE) {
                                    mFloatView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            });
        }
    }
    /**
     * Only incremented and logged by next.
     */
    int nextCount=1;
    /**
     * 下一首
     */
    public void next() {
        long startTime=System.currentTimeMillis();
        nextCount++;
        LogUtil.e("++++++++++++","周了这里"+nextCount );
        if (app.getPlayTyple() == "playing.music.mode.order") {  //顺序播放
            // Order mode wraps: with 4 items position 3 goes to 0, any other position goes up by
            // 1.
            app.setPosition(app.getPosition() == app.getMusicList().size() - 1 ? 0 : app.getPosition() + 1);
        } else if (app.getPlayTyple() == "playing.music.mode.orderOne") {  //顺序播放一次
            // A notification click advances like order mode; an automatic end of track keeps the
            // position, so playMusicToURL plays the same item again.
            if (isclick) {
                app.setPosition(app.getPosition() == app.getMusicList().size() - 1 ? 0 : app.getPosition() + 1);
            } else {
                app.setPosition(app.getPosition());
            }
        } else {
            // Any other mode value takes this branch. Lists of 1 or 2 items step forward as in
            // order mode; longer lists pick a random index in [0, size), which can repeat the
            // current item.
            if (app.getMusicList().size() < 3) {
                app.setPosition(app.getPosition() == app.getMusicList().size() - 1 ? 0 : app.getPosition() + 1);
            } else {
                Random random = new Random();
                app.setPosition(random.nextInt(app.getMusicList().size()));
            }
        }
        // Once the position is settled, tips are cleared, the list is redrawn and the new current
        // item is played.
        CommonUtils.clearMusicListTips(app);
        setAdapter();
        MediaItem item = app.getCurrentMusic();
        if (null != item) {
            playMusicToURL(item);
            long endTime=System.currentTimeMillis();
            LogUtil.e("++++++++++","使用时间：++++"+(endTime-startTime));
        }
    }

    /**
     * 上一首
     */
    public void previce() {
        if (app.getPlayTyple() == "playing.music.mode.order") {  //顺序播放
            // Wraps backward: with 4 items position 0 goes to 3.
            app.setPosition(app.getPosition() == 0 ? app.getMusicList().size() - 1 : app.getPosition() - 1);
        } else if (app.getPlayTyple() == "playing.music.mode.orderOne") {  //顺序播放一次
            if (isclick) {
                app.setPosition(app.getPosition() == 0 ? app.getMusicList().size() - 1 : app.getPosition() - 1);
            } else {
                app.setPosition(app.getPosition());
            }
        } else {
            // This branch steps forward for short lists and picks randomly otherwise, the same as
            // next.
            if (app.getMusicList().size() < 3) {
                app.setPosition(app.getPosition() == app.getMusicList().size() - 1 ? 0 : app.getPosition() + 1);
            } else {
                Random random = new Random();
                app.setPosition(random.nextInt(app.getMusicList().size()));
            }
        }
        CommonUtils.clearMusicListTips(app);
        setAdapter();
        MediaItem item = app.getCurrentMusic();
        if (null != item) {
            playMusicToURL(item);
        }
    }

    /**
     * Prefers a downloaded file that still exists and otherwise streams item_url; when no URL is
     * set either, nothing is played.
     */
    private void playMusicToURL(MediaItem item) {
        /**
        * 判断本地是否有歌曲，如果有先播放本地歌曲
         */
        if (!TextUtils.isEmpty(item.getDownloadPath())) {
            String path = item.getDownloadPath();
            File file = new File(path);
            if (file.exists()) {
                musicIBind.playMusic(item.getDownloadPath());
            } else {
                ToastUtils.showShort(this, "");
                if (!TextUtils.isEmpty(item.getItem_url())) {
                    musicIBind.playMusic(item.getItem_url());
                }
            }
        } else {
            // Fully qualified because a different CommonUtils is imported. Being offline only
            // shows a toast; the URL is still passed to the service.
            if (!com.norleren.castle.kidcastle.utils.mediadownload.CommonUtils.isOnline(this)) {
                ToastUtils.showShort(this, R.string.nonenet);
            }
            if (!TextUtils.isEmpty(item.getItem_url())) {
                musicIBind.playMusic(item.getItem_url());
            }
        }
    }

    /**
     * The bar icon always gets the "_b" variant, and the optional parameter gets the plain icon;
     * any value other than order or random is shown as orderOne.
     */
    public void showPlayMode(ImageView ivPlayModeTyple) {
        if (app.getPlayTyple() == "playing.music.mode.order") {
            PlayListItemCenterTitle.setText(R.string.orderplay);
            this.ivPlayModeTyple.setImageResource(R.mipmap.ico_order_b);
            if (ivPlayModeTyple != null) {
                ivPlayModeTyple.setImageResource(R.mipmap.ico_order);
            }
        } else if (app.getPlayTyple() == "playing.music.mode.random") {
            PlayListItemCenterTitle.setText(R.string.randomplay);
            this.ivPlayModeTyple.setImageResource(R.mipmap.ico_random_b);
            if (ivPlayModeTyple != null) {
                ivPlayModeTyple.setImageResource(R.mipmap.ico_random);
            }
        } else {
            if (ivPlayModeTyple != null) {
                ivPlayModeTyple.setImageResource(R.mipmap.ico_order_one);
            }
            PlayListItemCenterTitle.setText(R.string.orderoneplay);
            this.ivPlayModeTyple.setImageResource(R.mipmap.ico_order_one_b);
        }
    }

    /**
     * Cycles order to random to orderOne and back to order; a toast appears only when the caller
     * passes its own ImageView, and an unrecognised mode stays unchanged.
     */
    public void changePlayMode(ImageView ivPlayModeTyple) {
        if (app.getPlayTyple() == "playing.music.mode.order") {            //现在顺序播放
            app.setPlayTyple("playing.music.mode.random");
            if (ivPlayModeTyple != null) {
                ivPlayModeTyple.setImageResource(R.mipmap.ico_random);
                showToast(getResources().getString(R.string.randomplay));
            }
            PlayListItemCenterTitle.setText(R.string.randomplay);
            this.ivPlayModeTyple.setImageResource(R.mipmap.ico_random_b);
        } else if (app.getPlayTyple() == "playing.music.mode.random") {  //现在随机播放
            app.setPlayTyple("playing.music.mode.orderOne");
            if (ivPlayModeTyple != null) {
                ivPlayModeTyple.setImageResource(R.mipmap.ico_order_one);
                showToast(getResources().getString(R.string.orderoneplay));
            }
            PlayListItemCenterTitle.setText(R.string.orderoneplay);
            this.ivPlayModeTyple.setImageResource(R.mipmap.ico_order_one_b);
        } else if (app.getPlayTyple() == "playing.music.mode.orderOne") {   //顺序播放一次
            app.setPlayTyple("playing.music.mode.order");
            if (ivPlayModeTyple != null) {
                ivPlayModeTyple.setImageResource(R.mipmap.ico_order);
                showToast(getResources().getString(R.string.orderplay));
            }
            PlayListItemCenterTitle.setText(R.string.orderplay);
            this.ivPlayModeTyple.setImageResource(R.mipmap.ico_order_b);
        }
    }

    public void ResetNotice() {
        //取消通知并删除通知渠道
        if (mNotificationManager != null) {
            // Channel deletion exists only from API 26 (O) onward. Nulling the manager makes
            // showNotification do nothing until createNotifcation runs again.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                mNotificationManager.deleteNotificationChannel("defaultId");
            }
            mNotificationManager.cancel(NOTIFICATION_ID);
            mNotificationManager = null;
        }
    }


    /**
     * 创建通知  开始播放
     */
    public void createNotifcation() {
        //销毁之前页面数据
        if (mRemoteViews != null) {
            mRemoteViews.removeAllViews(R.layout.normal_notification);
            mRemoteViews = null;
        }
        mRemoteViews = new RemoteViews(getPackageName(), R.layout.normal_notification);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationChannel == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 通知渠道的id
                String id = "defaultId";
                // 用户可以看到的通知渠道的名字.
                String name = "小星星";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                mNotificationChannel = new NotificationChannel(id, name, importance);
                mNotificationManager.createNotificationChannel(mNotificationChannel);
            }
        }
        if (mBuilder == null) {
            mBuilder = new NotificationCompat.Builder(this, "defaultId")
                    .setSmallIcon(R.mipmap.uer_photo)
                    .setContentTitle("小星星CD正在播放...")
                    .setContent(mRemoteViews)
                    .setOnlyAlertOnce(false)
                    .setAutoCancel(false)
                    .setOngoing(true);
        }
        Intent mainIntent = new Intent(this,
                MusicPlayActivity.class);
        // Single top reuses the detail player if it is already at the top instead of stacking a
        // new one.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mainIntent.putExtra("NotifactionTyple", "YES");
        PendingIntent pi = PendingIntent.getActivity(this,
                123,
                mainIntent,
                0);
        mBuilder.setContentIntent(pi);
        // The notification body and its cover image share one PendingIntent, so both open the
        // detail player with NotifactionTyple set.
        mRemoteViews.setOnClickPendingIntent(R.id.notif_Img, pi);
        Intent previousButtonIntent = new Intent("NOTIFACTION_PRE");
        // All three button intents use request code 0; their different actions keep the
        // PendingIntents distinct, and each action is in registBroadCast's filter, so taps come
        // back to MusicInfoReceiver.
        PendingIntent pendPreviousButtonIntent = PendingIntent
                .getBroadcast(this, 0, previousButtonIntent, 0);
        mRemoteViews.setOnClickPendingIntent(R.id.ivNotifpre,
                pendPreviousButtonIntent);

        Intent playPauseButtonIntent = new Intent("NOTIFACTION_PLAYORPAUSE");
        PendingIntent playPausePendingIntent = PendingIntent.getBroadcast(this, 0, playPauseButtonIntent, 0);
        mRemoteViews.setOnClickPendingIntent(R.id.ivNotifplayorpause, playPausePendingIntent);

        Intent nextButtonIntent = new Intent("NOTIFACTION_Next");
        PendingIntent pendNextButtonIntent = PendingIntent
                .getBroadcast(this, 0, nextButtonIntent, 0);
        mRemoteViews.setOnClickPendingIntent(R.id.ivNotifnext,
                pendNextButtonIntent);

        Intent exitButton = new Intent("NOTIFACTION_EXIT");
        PendingIntent pendingExitButtonIntent = PendingIntent
                .getBroadcast(this, 0, exitButton, 0);
        mRemoteViews.setOnClickPendingIntent(R.id.clear_notif,
                pendingExitButtonIntent);
    }

    public void showNotification() {
        // All three are needed; after ResetNotice the manager is null and this does nothing.
        if (mRemoteViews != null && mBuilder != null && mNotificationManager != null) {
            if (musicIBind.isPlaying()) {
                mRemoteViews.setImageViewResource(R.id.ivNotifplayorpause,
                        R.mipmap.notifi_pasue);
            } else {
                mRemoteViews.setImageViewResource(R.id.ivNotifplayorpause,
                        R.mipmap.notifi_play);
            }
            MediaItem item = app.getCurrentMusic();
            if (item != null) {
                mRemoteViews.setTextViewText(R.id.notif_Name, item.getItem_title());
                // The cover loads asynchronously into target, so the notify below posts first with
                // the placeholder or the previous bitmap.
                Glide.with(getApplicationContext())
                        .load(item.getClass_coverimg())
                        .asBitmap()
                        .placeholder(R.mipmap.uer_photo)
                        .dontAnimate()
                        .into(target);
                mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
            }
        }
    }
    /**
     * Reuses one Toast, so quick mode changes replace its text instead of queueing new toasts.
     */
    private void showToast(String text) {
        if (mToast == null) {
            mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * Listens for the service's playback status actions and the four notification button actions.
     */
    private void registBroadCast() {
        receiver = new MusicInfoReceiver();
        IntentFilter filter = new IntentFilter();

        filter.addAction("ACTION_CONTSTA_MUSIC");
        filter.addAction("ACTION_UPDATE_MUSIC_PROGRESS");
        filter.addAction("ACTION_MUSIC_PLAY");
        filter.addAction("ACTION_MUSIC_PAUSE");
        filter.addAction("ACTION_MUSIC_STOPN");
        filter.addAction("ACTION_UPDATE_MUSIC_NEXT");
        filter.addAction("NOTIFACTION_EXIT");
        filter.addAction("NOTIFACTION_Next");
        filter.addAction("NOTIFACTION_PRE");
        filter.addAction("NOTIFACTION_PLAYORPAUSE");
        registerReceiver(receiver, filter);
    }


    public class MusicInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 只有最上层页面的接收器处理广播
            if (app.receivers.get(app.receivers.size() - 1) == this) {
                String action = intent.getAction();
                // A new track has started: the bar shows the pause icon, the cover and the title,
                // the notification is refreshed, and the item id is reported as browsed.
                if (action.equals("ACTION_CONTSTA_MUSIC")) {
                    musicPlayBtn.setImageResource(R.mipmap.ico_pause);
                    //开始播放
                    if (app.getMusicList().size() != 0) {
                        MediaItem music = app.getCurrentMusic();
                        Glide.with(context.getApplicationContext())
                                .load(music.getItem_coverimg())
                                .placeholder(R.mipmap.ico_musicdefault)
                                .error(R.mipmap.ico_musicdefault)
                                .transform(new GlideCircleTransform(context.getApplicationContext()))
                                .into(musicImageView);
                        if (!TextUtils.isEmpty(music.getItem_title())) {
                            musicNameTextView.setText(music.getItem_title());
                        }
                        showNotification();
                        up.uploadBrowse(activity, music.getItem_id(), request, new UploadBrowseList.CallBack() {
                            @Override
                            public void uploadSuccess() {
                                LogUtil.i("test++++++", "提交成功");
                            }
                        });
                    }
                } else  //暂停播放
                if (action.equals("ACTION_MUSIC_PLAY")) {
                    musicPlayBtn.setImageResource(R.mipmap.ico_play);
                    showNotification();
                } else //重新播放
                if (action.equals("ACTION_MUSIC_PAUSE")) {
                    musicPlayBtn.setImageResource(R.mipmap.ico_pause);
                    showNotification();
                } else   //播放下一首
                if (action.equals("ACTION_UPDATE_MUSIC_NEXT")) {
                    // isclick is false, so in orderOne mode the same item plays again.
                    if (app.getMusicList().size() != 0) {
                        isclick = false;
                        next();
                    }
                } else  // 播放停止
                if (action.equals("ACTION_MUSIC_STOPN")) {
                    // Calls onResume directly, which here only logs and removes the transition;
                    // the notification is then removed.
                    onResume();

                    ResetNotice();  //清除通知栏的通知

                } else

                if (action.equals("NOTIFACTION_PRE")) {   //点击的是上一首
                    // Notification taps set isclick before navigating, so orderOne mode moves the
                    // position as well.
                    isclick = true;
                    previce();
                }else   //点击的是播放下一首
                    if (action.equals("NOTIFACTION_Next")) {

                    isclick = true;
                    next();

                }else  //点击的是   播放或者 暂停按钮

                    if (action.equals("NOTIFACTION_PLAYORPAUSE")) {

                    musicIBind.startOrPause();

                } else if (action.equals("NOTIFACTION_EXIT")) {
                    /**
                     * 退出应用
                     */

                    ResetNotice();

                    // The list is cleared before the stop broadcast; killAllActivity from
                    // BaseActivity then closes the screens.
                    app.clearMusicList();  //清除数据

                    sendBroadcast(new Intent("ACTION_MUSIC_STOP_PLAY"));
                    killAllActivity();

                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("注册广播接收器","");
        // Together with the startActivity, startActivityForResult and finish overrides, this turns
        // off transition animations for these screens.
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        super.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        super.startActivityForResult(intent, requestCode);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(0, 0);
        // Only unbinds; the service was also started, so playback can continue.
        unbindService(mServiceConnection);

    }
    /**
     * One target is reused for every cover load, and its callback changes the shared mRemoteViews,
     * so it relies on createNotifcation having run.
     */
    private SimpleTarget target = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
            // A null bitmap falls back to the same image used as the load placeholder.
            if (bitmap != null) {
                mRemoteViews.setImageViewBitmap(R.id.notif_Img, bitmap);
            } else {
                mRemoteViews.setImageViewResource(R.id.notif_Img, R.mipmap.uer_photo);
            }
            // The cover arrives after showNotification posted the notification, so it is posted again.
            if (mNotificationManager != null) {
                mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
            }
        }
    };

}
