/*
 * Shows the now-playing screen for the current music track and keeps it in step with playback that
 * runs elsewhere, which this screen reaches through musicIBind and app.getCurrentMusic(). onCreate
 * binds the views, and init builds the disc animator and registers MusicInfoReceivers, whose
 * broadcasts drive the progress bar, track changes and play/pause state; onResume redraws
 * everything through isPlaying. The click listeners from setListener send playback commands,
 * toggle the thumbs and collection flags through RequestCollectionThumbs and store them with
 * SqliteManager, and start downloads whose state comes back as messages to handler. The field set
 * holds the current needle swing and is replaced on every play/stop, animator turns the disc, and
 * downItem ties download messages to their item. onDestroy detaches the handler and unregisters
 * both receivers.
 */
package com.norleren.castle.kidcastle.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.entity.MediaItem;
import com.norleren.castle.kidcastle.request.CommonRequest;
import com.norleren.castle.kidcastle.utils.CacheUtils;
import com.norleren.castle.kidcastle.utils.CommomDialog;
import com.norleren.castle.kidcastle.utils.CommonUtils;
import com.norleren.castle.kidcastle.utils.Consts;
import com.norleren.castle.kidcastle.utils.MaskableImageView;
import com.norleren.castle.kidcastle.utils.RequestCollectionThumbs;
import com.norleren.castle.kidcastle.utils.ToastUtils;
import com.norleren.castle.kidcastle.utils.TouchImageView;
import com.norleren.castle.kidcastle.utils.imageUtils.GlideCircleTransform;
import com.norleren.castle.kidcastle.utils.mediadownload.DownloadManager;
import com.norleren.castle.kidcastle.utils.mediadownload.SqliteManager;

import java.util.Date;

public class MusicPlayActivity extends BasePlayActivity {

    @Bind(R.id.iv_play_bg)
    ImageView ivPlayBg;
    @Bind(R.id.llplayMusicBack)
    LinearLayout llplayMusicBack;
    @Bind(R.id.tvMusicPlayName)
    TextView tvMusicPlayName;
    @Bind(R.id.ivMusicPlayImg)
    ImageView ivMusicPlayImg;
    @Bind(R.id.rlAnimation)
    RelativeLayout rlAnimation;
    @Bind(R.id.ivNeedle)
    ImageView ivNeedle;
    @Bind(R.id.ivPlayingzan)
    ImageView ivPlayingzan;
    @Bind(R.id.ivPlayingCollection)
    ImageView ivPlayingCollection;
    @Bind(R.id.ivPlayingDownload)
    ImageView ivPlayingDownload;
    @Bind(R.id.ivPlayingAnimation_view)
    LottieAnimationView ivPlayingAnimationView;
    @Bind(R.id.tvmusicDurationStart)
    TextView tvmusicDurationStart;
    @Bind(R.id.seekbar)
    SeekBar seekbar;
    @Bind(R.id.tvMusicDurationEnd)
    TextView tvMusicDurationEnd;
    @Bind(R.id.ivPlaying_mode)
    ImageView ivPlayingMode;
    @Bind(R.id.ivPlaying_pre)
    MaskableImageView ivPlayingPre;
    @Bind(R.id.ivPlaying_playOrPause)
    ImageView ivPlayingPlayOrPause;
    @Bind(R.id.ivPlaying_next)
    MaskableImageView ivPlayingNext;
    @Bind(R.id.ivPlaying_menu)
    ImageView ivPlayingMenu;
    @Bind(R.id.tvClickSeeLrc)
    TextView tvClickSeeLrc;
    @Bind(R.id.rlPlayMusicBg)
    RelativeLayout rlPlayMusicBg;
    @Bind(R.id.ivPlayMusicLrc)
    TouchImageView ivPlayMusicLrc;
    @Bind(R.id.rlMusicLrc)
    RelativeLayout rlMusicLrc;

    private Context context;
    /**
     * animator turns rlAnimation forever and is built once in roundAnmimation. needleAnimator is
     * rebuilt on every playAnimation or stopAnimation call.
     */
    private ObjectAnimator animator, needleAnimator;
    private CommonRequest request;
    private MusicInfoReceivers receivers;
    private AnimatorSet set;//组合动画
    private DownloadManager downloadManager;
    /**
     * Set each time a download is started from this screen. handler writes every download state
     * onto it, and a newer download replaces it, so later messages apply to the newer item.
     */
    private MediaItem downItem;
    private RequestCollectionThumbs requestCollectionThumbs;
    private MyApplication app;
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_play);
        ButterKnife.bind(this);
        context = this;
        init();
        setListener();

    }

    private void init() {
        app = myApplication;
        // playAnimation and stopAnimation each cancel this set and start their needle animator in a
        // new one.
        set = new AnimatorSet();
        request = CommonRequest.getInstance();
        downloadManager = DownloadManager.getInstance(context.getApplicationContext());
        // The media cache folder from CacheUtils becomes the download target before any download
        // click can run.
        downloadManager.setDownPath(CacheUtils.mediaPath(context));
        requestCollectionThumbs = RequestCollectionThumbs.getInstance();
        gson = new Gson();
        // This only configures animator; it is not started here. It must exist before onResume's
        // isPlaying or any broadcast calls start, pause or resume on it.
        roundAnmimation(rlAnimation);
        registBroadCast();
        // mFloatView, from the base activity, stays hidden while this screen is open. The back and
        // menu clicks make it visible again.
        mFloatView.setVisibility(View.GONE);
    }

    /**
     * The receiver is registered on this activity, and onDestroy unregisters it. NOTIFACTION_EXIT,
     * NOTIFACTION_Next, NOTIFACTION_PRE and NOTIFACTION_PLAYORPAUSE reach onReceive but match no
     * branch there, and ACTION_UPDATE_MUSIC_NEXT has an empty branch.
     */
    private void registBroadCast() {
        receivers = new MusicInfoReceivers();
        IntentFilter filter = new IntentFilter();
        //定义一个广播的filter对象，action一定要和发送广播的filter action相同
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
        filter.addAction("CHANGE_PLAYTYPLE");
        registerReceiver(receivers, filter);
    }


    /**
     * Redraws the screen through isPlaying when the intent has isplaydetio set to true or
     * NotifactionTyple set to "YES". With neither extra, the views keep whatever the receiver last
     * set. The extras are read on every resume, not only the first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        boolean isPlay = intent.getBooleanExtra("isplaydetio", false);
        String notificationType = intent.getStringExtra("NotifactionTyple");
        if (isPlay) {
            isPlaying();
        }
        // The isEmpty check keeps equals from being called on a missing extra.
        if (!TextUtils.isEmpty(notificationType)) {
            if (notificationType.equals("YES")) {
                isPlaying();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void setListener() {
        ivPlayingNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isclick = true;
                next();
            }
        });
        ivPlayingPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isclick = true;
                previce();
            }
        });
        ivPlayingPlayOrPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play/pause icon is not changed here. It changes when the ACTION_MUSIC_PLAY
                // or ACTION_MUSIC_PAUSE broadcast arrives in MusicInfoReceivers.
                musicIBind.startOrPause();
            }
        });
        llplayMusicBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFloatView.setVisibility(View.VISIBLE);
                finish();
            }
        });
        ivPlayingMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the track list shows mFloatView and llMusicAllList, clears isShow, and
                // refills the list through setAdapter, all from the base activity. onDestroy sets
                // isShow back to true.
                mFloatView.setVisibility(View.VISIBLE);
                llMusicAllList.setVisibility(View.VISIBLE);
                isShow = false;
                setAdapter();
            }
        });
        ivPlayingMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePlayMode(ivPlayingMode);
            }
        });
        ivPlayingzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read from the current item at tap time: "0" sends UPLOAD_THUMBS, and
                // any other value sends UPLOAD_CANCLETHUMBS. The icon and the stored value change
                // only in the callback, once the request answers, and result becomes the new
                // is_thumbs. updateData writes both flags, so the collection flag is kept.
                // Example: is_thumbs "0", tap, reply arrives, ico_zaned is shown and is_thumbs
                // takes the reply string.
                final MediaItem item = app.getCurrentMusic();
                if (item != null) {
                    if (item.getIs_thumbs().equals("0")) {//点赞
                        requestCollectionThumbs.getThumbsResult(context, request, item, Consts.UPLOAD_THUMBS,
                                new RequestCollectionThumbs.RequestCTCallBack() {
                                    @Override
                                    public void getResult(String result) {
                                        ivPlayingzan.setImageResource(R.mipmap.ico_zaned);
                                        item.setIs_thumbs(result);
                                        SqliteManager.getInstance(context).updateData(item, item.getIs_thumbs(), item.getIs_collection());
                                    }
                                });

                    } else {//取消点赞
                        requestCollectionThumbs.getThumbsResult(context, request, app.getCurrentMusic(), Consts.UPLOAD_CANCLETHUMBS,
                                new RequestCollectionThumbs.RequestCTCallBack() {
                                    @Override
                                    public void getResult(String result) {
                                        ivPlayingzan.setImageResource(R.mipmap.ico_zan_big);
                                        item.setIs_thumbs(result);
                                        SqliteManager.getInstance(context).updateData(item, item.getIs_thumbs(), item.getIs_collection());

                                    }
                                });
                    }
                }
            }
        });
        ivPlayingCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the thumbs button, but for is_collection. "0" sends
                // UPLOAD_COLLECTION and shows ico_collectioned on reply; anything else sends
                // UPLOAD_CANCLECOLLECTION and shows ico_ucollection_w. The reply string is stored,
                // and both flags are written through SqliteManager.
                final MediaItem item = app.getCurrentMusic();
                if (item != null) {
                    if (item.getIs_collection().equals("0")) {
                        requestCollectionThumbs.getCollectionResult(context, request, item, Consts.UPLOAD_COLLECTION,
                                new RequestCollectionThumbs.RequestCTCallBack() {
                                    @Override
                                    public void getResult(String result) {
                                        ivPlayingCollection.setImageResource(R.mipmap.ico_collectioned);
                                        item.setIs_collection(result);
                                        SqliteManager.getInstance(context).updateData(item, item.getIs_thumbs(), item.getIs_collection());
                                    }
                                });
                    } else {
                        requestCollectionThumbs.getCollectionResult(context, request, item, Consts.UPLOAD_CANCLECOLLECTION,
                                new RequestCollectionThumbs.RequestCTCallBack() {
                                    @Override
                                    public void getResult(String result) {
                                        ivPlayingCollection.setImageResource(R.mipmap.ico_ucollection_w);
                                        item.setIs_collection(result);
                                        SqliteManager.getInstance(context).updateData(item, item.getIs_thumbs(),
                                                item.getIs_collection());
                                    }
                                });
                    }

                }
            }
        });

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek. The receiver's setProgress calls also trigger
                // onProgressChanged, and without this check each progress broadcast would seek
                // playback back to the position it just reported.
                if (fromUser)
                    musicIBind.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        ivPlayingDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MediaItem item = app.getCurrentMusic();
                // Nothing happens unless an item is current and its state is not 3, the state
                // shown as downloaded. Offline, the nonenet toast appears and nothing starts. On
                // Wi-Fi the download starts at once; otherwise CommomDialog asks first, and only
                // confirm starts it. setHandler runs before startDownload so this screen's handler
                // receives that download's messages.
                if (item != null && item.getDOWNLOAD_STATE() != 3) {//防止没下完重复下载
                    if (!com.norleren.castle.kidcastle.utils.mediadownload.CommonUtils.isOnline(context))
                        ToastUtils.showShort(context, R.string.nonenet);
                    else {
                        if (CommonUtils.isWifi(context)) {//是wifi就直接下
                            downloadManager.setHandler(handler);
                            downloadManager.startDownload(item);
                            downItem = item;
                        } else {
                            new CommomDialog(context, R.style.dialog, getResources().getString(R.string.openwifi), new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        downloadManager.setHandler(handler);
                                        downloadManager.startDownload(item);
                                        downItem = item;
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
        });
        // Tapping the text shows the lyric panel, and tapping the lyric image below goes back to
        // the cover panel.
        tvClickSeeLrc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeLrcUi(true);

            }
        });
        ivPlayMusicLrc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeLrcUi(false);
            }
        });
    }

    /**
     * Redraws every track-dependent view from app.getCurrentMusic() and musicIBind.isPlaying(),
     * and does nothing when no item is current. When playing, the needle swings in and the disc
     * starts from 0°. When not playing, the needle swings out and the disc is started and paused
     * at once, leaving animator paused so the resume in the ACTION_MUSIC_PAUSE branch has
     * something to continue.
     */
    private void isPlaying() {
        final MediaItem music = app.getCurrentMusic();
        if (music != null) {
            if (musicIBind.isPlaying()) {
                ivPlayingPlayOrPause.setImageResource(R.mipmap.ico_pause_w);
                playAnimation();
                animator.start();
            } else {
                ivPlayingPlayOrPause.setImageResource(R.mipmap.ico_play_w);
                stopAnimation();
                animator.start();
                animator.pause();
            }
            // Cover, flags, download icon, title and lyric are refreshed only when the music list
            // is non-empty. With an empty list, only the play icon and the animations above
            // change.
            if (app.getMusicList().size() != 0) {
                Glide.with(context.getApplicationContext())
                        .load(music.getItem_coverimg())
                        .placeholder(R.mipmap.ico_musicdefault)
                        .error(R.mipmap.ico_musicdefault)
                        .transform(new GlideCircleTransform(context.getApplicationContext()))
                        .into(ivMusicPlayImg);
                // An empty or null flag leaves its icon as it was. "0" shows the off icon, and any
                // other value shows the on icon.
                if (!TextUtils.isEmpty(music.getIs_collection())) {
                    if (music.getIs_collection().equals("0"))
                        ivPlayingCollection.setImageResource(R.mipmap.ico_ucollection_w);
                    else
                        ivPlayingCollection.setImageResource(R.mipmap.ico_collectioned);
                }
                if (!TextUtils.isEmpty(music.getIs_thumbs())) {
                    if (music.getIs_thumbs().equals("0"))
                        ivPlayingzan.setImageResource(R.mipmap.ico_zan_big);
                    else
                        ivPlayingzan.setImageResource(R.mipmap.ico_zaned);
                }
                // Both branches hide the Lottie view, cancel its animation and show the static
                // icon, so no running download animation survives this redraw. Only the image
                // differs: ico_downloaded for state 3, ico_download_w otherwise.
                if (music.getDOWNLOAD_STATE() == 3) {
                    ivPlayingAnimationView.setVisibility(View.GONE);
                    ivPlayingDownload.setVisibility(View.VISIBLE);
                    ivPlayingAnimationView.cancelAnimation();
                    ivPlayingDownload.setImageResource(R.mipmap.ico_downloaded);
                } else {
                    ivPlayingAnimationView.setVisibility(View.GONE);
                    ivPlayingDownload.setVisibility(View.VISIBLE);
                    ivPlayingAnimationView.cancelAnimation();
                    ivPlayingDownload.setImageResource(R.mipmap.ico_download_w);
                }

                if (!TextUtils.isEmpty(music.getItem_title()))
                    tvMusicPlayName.setText(music.getItem_title());
                // Without an Item_Lpicture, the see-lyric text is hidden. Otherwise the bitmap
                // loads into target, which places it in ivPlayMusicLrc. The visibility of
                // rlMusicLrc is not touched here.
                if (TextUtils.isEmpty(music.getItem_Lpicture())) {
                    tvClickSeeLrc.setVisibility(View.GONE);
                } else {
                    tvClickSeeLrc.setVisibility(View.VISIBLE);
                    Glide.with(context.getApplicationContext()).load(music.getItem_Lpicture()).asBitmap().placeholder(R.mipmap.banner_default).into(target);
                }
                showPlayMode(ivPlayingMode);
            }
        }
    }

    /**
     * Swings ivNeedle from -30° to 0° over 300 ms, the reverse of stopAnimation. Cancelling the
     * old set first stops a half-finished swing, so quick toggles never run two animators on the
     * same rotation. Because the start value is given, a swing cancelled at -15° jumps to -30° and
     * then runs to 0°.
     */
    private void playAnimation() {
        needleAnimator = ObjectAnimator.ofFloat(ivNeedle, "rotation", -30, 0);
        needleAnimator.setDuration(300);
        set.cancel();
        set = new AnimatorSet();
        set.play(needleAnimator);
        set.start();
    }

    /**
     * true swaps the cover panel for the lyric panel. false swaps back only when the cover panel
     * is GONE, so the call with false that ACTION_CONTSTA_MUSIC makes on every new track changes
     * nothing while the cover is already showing.
     */
    private void ChangeLrcUi(boolean showLrc) {
        if (showLrc) {
            rlPlayMusicBg.setVisibility(View.GONE);
            rlMusicLrc.setVisibility(View.VISIBLE);
        } else {
            if (rlPlayMusicBg.getVisibility() == View.GONE) {
                rlPlayMusicBg.setVisibility(View.VISIBLE);
                rlMusicLrc.setVisibility(View.GONE);
            }
        }
    }

    //歌词图片由Glide通过target对象回调设置
    private SimpleTarget target = new SimpleTarget<Bitmap>() {
        // A null bitmap leaves the previous lyric image in place.
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
            if (resource != null)
                ivPlayMusicLrc.setImageBitmap(resource);
        }
    };

    /**
     * Mirror of playAnimation: ivNeedle turns from 0° to -30° over 300 ms, after cancelling any
     * needle swing still running.
     */
    private void stopAnimation() {
        needleAnimator = ObjectAnimator.ofFloat(ivNeedle, "rotation", 0, -30);
        needleAnimator.setDuration(300);
        set.cancel();
        set = new AnimatorSet();
        set.play(needleAnimator);
        set.start();

    }

    /**
     * 旋转动画,无限循环;
     *
     * @param view:要进行动画的控件;
     */
    public void roundAnmimation(RelativeLayout view) {
        // One 360° turn takes 10000 ms, so with the linear interpolator the disc moves 36° per
        // second. RESTART jumps from 360° back to 0°, which is the same angle, so the loop shows
        // no seam.
        animator = ObjectAnimator.ofFloat(view, "rotation", 0, 360);
        animator.setDuration(10000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    /**
     * Runs on the thread that created the activity and receives DownloadManager messages keyed by
     * what. 4 is started, 0 is failed, 2 resets the icon with state 2, 3 is finished. Each case
     * writes the state onto downItem, the item being downloaded.
     */
    Handler handler = new Handler() {
        // Messages are ignored when ivPlayingAnimationView is null.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ivPlayingAnimationView != null) {
                switch (msg.what) {
                    case 4://下载开始
                        downItem.setDOWNLOAD_STATE(1);
                        ivPlayingAnimationView.setVisibility(View.VISIBLE);
                        ivPlayingAnimationView.playAnimation();
                        ivPlayingDownload.setVisibility(View.GONE);
                        break;
                    // Besides resetting the icon, a failure shows the downloaderrornow toast and
                    // removes the partial file for downItem's url through DeleteDownloadErrorFile
                    // with "mpthree".
                    case 0://下载失败
                        downItem.setDOWNLOAD_STATE(0);
                        ivPlayingAnimationView.setVisibility(View.GONE);
                        ivPlayingDownload.setVisibility(View.VISIBLE);
                        ivPlayingAnimationView.cancelAnimation();
                        ivPlayingDownload.setImageResource(R.mipmap.ico_download_w);
                        ToastUtils.showShort(context, R.string.downloaderrornow);
                        CommonUtils.DeleteDownloadErrorFile(context, downItem.getItem_url(), "mpthree");
                        break;
                    case 2:
                        downItem.setDOWNLOAD_STATE(2);
                        ivPlayingAnimationView.setVisibility(View.GONE);
                        ivPlayingDownload.setVisibility(View.VISIBLE);
                        ivPlayingAnimationView.cancelAnimation();
                        ivPlayingDownload.setImageResource(R.mipmap.ico_download_w);
                        break;
                    case 3://下载完成
                        // ChangeDownloadStaus updates the app's record first. The icons change
                        // only if downItem is still the current track, because the user may have
                        // switched songs while the download ran.
                        if (downItem != null) {
                            app.ChangeDownloadStaus(downItem);
                            if (downItem.equals(app.getCurrentMusic())) {
                                ivPlayingAnimationView.setVisibility(View.GONE);
                                ivPlayingDownload.setVisibility(View.VISIBLE);
                                ivPlayingAnimationView.cancelAnimation();
                                ivPlayingDownload.setImageResource(R.mipmap.ico_downloaded);
                            }
                        }
                        break;
                }
            }
        }

        ;
    };

    /**
     * setHandler(null) removes this activity's handler from downloadManager. isShow goes back to
     * true, undoing the false set by the menu click. Both receivers are unregistered: receivers
     * from registBroadCast, and receiver from the base activity, which is also removed from
     * app.receivers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShow = true;
        if (downloadManager != null)
            downloadManager.setHandler(null);
        unregisterReceiver(receivers);
        app.receivers.remove(receiver);
        unregisterReceiver(receiver);
    }

    /**
     * Registered through registerReceiver without a Handler, so onReceive runs on the main thread
     * and can update views directly.
     */
    public class MusicInfoReceivers extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // total and current default to 0 when absent. setMax runs before setProgress because
            // SeekBar clamps progress to the current max, so a new, longer track's position would
            // otherwise be cut short. Both values go to Date as milliseconds and are formatted by
            // Consts.Format; for example, total 185000 is the instant 185 s after the epoch,
            // rendered in that format's pattern.
            if (action.equals("ACTION_UPDATE_MUSIC_PROGRESS")) {
                int total = intent.getIntExtra("total", 0);
                int current = intent.getIntExtra("current", 0);
                seekbar.setMax(total);
                seekbar.setProgress(current);
                String totalText = Consts.Format.format(new Date(total));
                String currentText = Consts.Format.format(new Date(current));
                tvmusicDurationStart.setText(currentText);
                tvMusicDurationEnd.setText(totalText);
            } else if (action.equals("ACTION_CONTSTA_MUSIC")) {
                ivPlayingPlayOrPause.setImageResource(R.mipmap.ico_pause_w);
                showPlayMode(ivPlayingMode);
                ChangeLrcUi(false);
                if (app.getMusicList().size() != 0) {
                    final MediaItem music = app.getCurrentMusic();
                    Glide.with(context.getApplicationContext())
                            .load(music.getItem_coverimg())
                            .placeholder(R.mipmap.ico_musicdefault)
                            .error(R.mipmap.ico_musicdefault)
                            .transform(new GlideCircleTransform(context.getApplicationContext()))
                            .into(ivMusicPlayImg);
                    // start() restarts the disc from 0° for each new track, and playAnimation
                    // swings the needle in.
                    animator.start();//先让动画运行
                    playAnimation();
                    if (!TextUtils.isEmpty(music.getIs_collection())) {
                        if (music.getIs_collection().equals("0"))
                            ivPlayingCollection.setImageResource(R.mipmap.ico_ucollection_w);
                        else
                            ivPlayingCollection.setImageResource(R.mipmap.ico_collectioned);
                    }
                    if (!TextUtils.isEmpty(music.getIs_thumbs())) {
                        if (music.getIs_thumbs().equals("0"))
                            ivPlayingzan.setImageResource(R.mipmap.ico_zan_big);
                        else
                            ivPlayingzan.setImageResource(R.mipmap.ico_zaned);
                    }
                    if (music.getDOWNLOAD_STATE() == 3) {
                        ivPlayingAnimationView.setVisibility(View.GONE);
                        ivPlayingDownload.setVisibility(View.VISIBLE);
                        ivPlayingAnimationView.cancelAnimation();
                        ivPlayingDownload.setImageResource(R.mipmap.ico_downloaded);
                    } else {
                        // Unlike isPlaying, this branch hides the Lottie view and cancels its
                        // animation only when the view is visible. The download icon is always
                        // shown with ico_download_w.
                        if (ivPlayingAnimationView.getVisibility() == View.VISIBLE) {
                            ivPlayingAnimationView.setVisibility(View.GONE);
                            ivPlayingAnimationView.cancelAnimation();
                        }
                        ivPlayingDownload.setVisibility(View.VISIBLE);
                        ivPlayingDownload.setImageResource(R.mipmap.ico_download_w);
                    }
                    if (!TextUtils.isEmpty(music.getItem_title()))
                        tvMusicPlayName.setText(music.getItem_title());
                    if (TextUtils.isEmpty(music.getItem_Lpicture()))
                        tvClickSeeLrc.setVisibility(View.GONE);
                    else {
                        tvClickSeeLrc.setVisibility(View.VISIBLE);
                        Glide.with(context.getApplicationContext())
                                .load(music.getItem_Lpicture())
                                .asBitmap()
                                .placeholder(R.mipmap.banner_default)
                                .into(target);
                    }
                }
            } else if (action.equals("ACTION_MUSIC_PLAY")) {//显示播放图标并暂停动画
                ivPlayingPlayOrPause.setImageResource(R.mipmap.ico_play_w);
                animator.pause();//暂停动画
                stopAnimation();
            } else if (action.equals("ACTION_MUSIC_PAUSE")) {//恢复动画并显示暂停图标
                playAnimation();
                // resume() continues the disc from the angle where the ACTION_MUSIC_PLAY branch
                // paused it, while playAnimation swings the needle back to 0°.
                animator.resume();
                ivPlayingPlayOrPause.setImageResource(R.mipmap.ico_pause_w);
            } else if (action.equals("ACTION_UPDATE_MUSIC_NEXT")) {
                //无需处理
            } else if (action.equals("ACTION_MUSIC_STOPN")) {
                // finish() only schedules the activity's end, so ResetNotice still runs
                // immediately after it within this call.
                finish();
                ResetNotice();//执行重置状态栏的逻辑
            } else if (action.equals("CHANGE_PLAYTYPLE")) {
                //刷新播放模式图标
                showPlayMode(ivPlayingMode);

            }
        }
    }
}
