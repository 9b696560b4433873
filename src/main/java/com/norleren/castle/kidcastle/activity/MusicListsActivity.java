/*
 * Shows one music album: the cover, name and tags from the BookMV passed in the intent, plus a
 * track list the user can play, favourite or download. onCreate binds the views, then init shows
 * any cached track list, and every onResume fetches page 1 from the server again into itemList.
 * Tapping a track or the title copies itemList into the MyApplication play queue and opens
 * MusicPlayActivity. Tapping a child view inside a row either toggles the favourite flag or starts
 * a download. Download status comes back to handler, which finds the row from a position saved
 * under the track URL and updates both the adapter and the application queue.
 */
package com.norleren.castle.kidcastle.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.adapter.MusicItemAdapter;
import com.norleren.castle.kidcastle.entity.BookMV;
import com.norleren.castle.kidcastle.entity.MediaItem;
import com.norleren.castle.kidcastle.languagelib.CommSharedUtil;
import com.norleren.castle.kidcastle.request.CommonRequest;
import com.norleren.castle.kidcastle.utils.CacheUtils;
import com.norleren.castle.kidcastle.utils.CommomDialog;
import com.norleren.castle.kidcastle.utils.CommonUtils;
import com.norleren.castle.kidcastle.utils.Consts;
import com.norleren.castle.kidcastle.utils.GetMediaItem;
import com.norleren.castle.kidcastle.utils.LogUtil;
import com.norleren.castle.kidcastle.utils.RequestCollectionThumbs;
import com.norleren.castle.kidcastle.utils.ToastUtils;
import com.norleren.castle.kidcastle.utils.imageUtils.NiceImageView;
import com.norleren.castle.kidcastle.utils.mediadownload.DownloadManager;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class MusicListsActivity extends BasePlayActivity {
    @Bind(R.id.llMusicListBack)
    LinearLayout llMusicListBack;
    @Bind(R.id.llMusicListTitle)
    RelativeLayout llMusicListTitle;
    @Bind(R.id.ivMusicListBg)
    ImageView ivMusicListBg;
    @Bind(R.id.ivMusicListImg)
    NiceImageView ivMusicListImg;
    @Bind(R.id.RlMusicListImg)
    RelativeLayout RlMusicListImg;
    @Bind(R.id.tvMusicListName)
    TextView tvMusicListName;
    @Bind(R.id.llMusicListTipsAdd)
    FlowLayout llMusicListTipsAdd;
    @Bind(R.id.tvMusicListTitle)
    TextView tvMusicListTitle;
    @Bind(R.id.tvMusicListAllContent)
    TextView tvMusicListAllContent;
    @Bind(R.id.rvMusicListItem)
    RecyclerView rvMusicListItem;
    @Bind(R.id.llanimationView)
    LinearLayout llanimationView;
    @Bind(R.id.rlBookDetailCotain)
    RelativeLayout rlBookDetailCotain;
    @Bind(R.id.tvButtomBg)
    TextView tvButtomBg;
    private Context context;
    private CommonRequest request = CommonRequest.getInstance();
    /**
     * The adapter positions, and the positions saved for downloads, all index into this list.
     */
    private List<MediaItem> itemList = new ArrayList<>();
    /**
     * This is always 1 here and is passed as the page number of the media request.
     */
    private int page = 1;
    private BookMV musicCd;
    private LinearLayoutManager linearLayoutManager;
    private MusicItemAdapter adapter;
    private DownloadManager manager;
    private MyApplication application;
    /**
     * Receives download status from DownloadManager on the thread that created the activity.
     * msg.obj holds the track URL, which is the key for the list position saved just before
     * startDownload. msg.what picks the new DOWNLOAD_STATE; for example what 4 (logged as waiting)
     * sets state 1, and what 3 (finished) sets state 3.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String url=msg.obj.toString();
            switch (msg.what) {
                // Finished: the row is marked state 3 and the saved position is dropped. The new
                // state is also copied into the matching play-queue entry so the player sees the
                // download.
                case 3:
                    int position = CommSharedUtil.getInstance(context).getInt(url);
                    LogUtil.e("musicposition---------", "State_FINISH" + position);
                    MediaItem finishitem = itemList.get(position);
                    finishitem.setDOWNLOAD_STATE(3);
                    adapter.setData(position, finishitem);
                    CommSharedUtil.getInstance(context).remove(url);
                    application.ChangePlayMediaItem(itemList.get(position));
                    break;
                // Waiting: the saved position is kept, because later messages for the same URL
                // still need it.
                case 4:
                    int startposition = CommSharedUtil.getInstance(context).getInt(url);
                    LogUtil.e("musicposition---------", "State_WAIT" + startposition);
                    MediaItem initem = itemList.get(startposition);
                    initem.setDOWNLOAD_STATE(1);
                    adapter.setData(startposition, initem);
                    break;
                // Error: the row is reset to 0 and the user is told. CommonUtils is asked to
                // delete the file for this URL, with "mpthree" passed as the kind, and the saved
                // position is dropped.
                case 0:
                    int errorposition = CommSharedUtil.getInstance(context).getInt(url);
                    LogUtil.e("musicposition---------", "State_NORMAL" + errorposition);
                    MediaItem erroritem = itemList.get(errorposition);
                    erroritem.setDOWNLOAD_STATE(0);
                    adapter.setData(errorposition, erroritem);
                    ToastUtils.showShort(context, R.string.downloaderrornow);
                    CommonUtils.DeleteDownloadErrorFile(context, erroritem.getItem_url(), "mpthree");
                    CommSharedUtil.getInstance(context).remove(url);
                    break;
                // Paused: the row gets state 2 and the saved position is kept so later messages
                // for this URL can still find the row.
                case 2:
                    int pausePosition = CommSharedUtil.getInstance(context).getInt(url);
                    LogUtil.e("musicposition---------", "State_PAUSE" + pausePosition);
                    MediaItem pauseItem = itemList.get(pausePosition);
                    pauseItem.setDOWNLOAD_STATE(2);
                    adapter.setData(pausePosition, pauseItem);
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_lists);
        // Binding must happen before init and setListener, because both of them use the bound
        // views.
        ButterKnife.bind(this);
        context = this;
        // Created once here; setAdapters attaches it only on the call that first creates the
        // adapter.
        linearLayoutManager = new LinearLayoutManager(context);
        application = myApplication;
        init();
        setListener();
    }

    private void init() {
        // The download folder is set on the shared manager here, before any row click can start a
        // download.
        manager = DownloadManager.getInstance(context.getApplicationContext());
        manager.setDownPath(CacheUtils.mediaPath(context));
        // Without this extra, the cover, name, tags and cached list are all skipped.
        musicCd = (BookMV) getIntent().getSerializableExtra("MusicListInfo");
        if (musicCd != null) {
            Glide.with(context.getApplicationContext()).load(musicCd.getClass_coverimg()).error(R.mipmap.ico_musicdefault).placeholder(R.mipmap.ico_musicdefault).into(ivMusicListImg);
            if (TextUtils.isEmpty(musicCd.getClass_name())) {
                tvMusicListName.setText("");
            } else {
                tvMusicListName.setText(musicCd.getClass_name());
            }
            CommonUtils.creatTips(context, llMusicListTipsAdd, musicCd.getClass_title());
            // A cached list, if there is one, fills the screen at once. The network result
            // requested in onResume later replaces its contents.
            if (CacheUtils.getMusicListCachePrf(context, "MusicListFragmentList") != null) {
                itemList = CacheUtils.getMusicListCachePrf(context, "MusicListFragmentList");
                setAdapters();
            }
        }
    }

    /**
     * Shows the loading view and requests page number page of this album's music items. The
     * callback either refills itemList or, on failure, only hides the loading view.
     */
    public void getMusicListResoures() {
        llanimationView.setVisibility(View.VISIBLE);
        GetMediaItem mediaRequest = new GetMediaItem(context);
        mediaRequest.getMedia(musicCd, page, request, "music", new GetMediaItem.CallBack() {
            @Override
            public void GetMediaItemList(List<MediaItem> items) {
                // rvMusicListItem is null once onDestroy has unbound the views, so a response that
                // arrives after the screen has closed is ignored.
                if (rvMusicListItem != null) {
                    if (itemList.size() != 0) {
                        // The list is cleared before refilling. If items is null, it is left
                        // empty.
                        itemList.clear();
                    }
                    if (items != null) {
                        itemList.addAll(items);
                        tvMusicListAllContent.setText("（共" + itemList.size() + "首）");
                        long starttime = System.currentTimeMillis();
                        setAdapters();
                        LogUtil.i("startTime", "使用时间:" + (System.currentTimeMillis() - starttime));
                        llanimationView.setVisibility(View.GONE);
                    }
                }
            }

            // Failure path: the loading view is hidden and whatever itemList already holds stays
            // on screen.
            @Override
            public void getDataFuture() {
                if (rvMusicListItem != null)
                    llanimationView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * The first call creates the adapter and attaches it along with the layout manager; later
     * calls pass itemList to it again. Both listeners are set on every call, replacing the ones
     * set before.
     */
    private void setAdapters() {
        if (adapter == null) {
            adapter = new MusicItemAdapter(R.layout.music_item, itemList);
            rvMusicListItem.setLayoutManager(linearLayoutManager);
            rvMusicListItem.setAdapter(adapter);
        } else {
            adapter.setNewData(itemList);
        }
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the adapter position and is used directly as an index into itemList.
                MediaItem item = itemList.get(position);
                if (view.getId() == R.id.ivCollection) {
                    RequestCollectionThumbs collectionThumbs = RequestCollectionThumbs.getInstance();
                    // An Is_collection of "0" sends an add-favourite request, and any other value
                    // sends a cancel request. Either way, the result string becomes the new flag,
                    // the row is redrawn, and the same flag is copied into the play queue.
                    if (item.getIs_collection().equals("0")) {
                        collectionThumbs.getCollectionResult(context, request, item, Consts.UPLOAD_COLLECTION, new RequestCollectionThumbs.RequestCTCallBack() {
                            @Override
                            public void getResult(String result) {
                                item.setIs_collection(result);
                                adapter.setData(position, item);
                                application.ChangePlayMediaItem(item);
                            }
                        });
                    } else {
                        collectionThumbs.getCollectionResult(context, request, item, Consts.UPLOAD_CANCLECOLLECTION, new RequestCollectionThumbs.RequestCTCallBack() {
                            @Override
                            public void getResult(String result) {
                                item.setIs_collection(result);
                                adapter.setData(position, item);
                                application.ChangePlayMediaItem(item);

                            }
                        });
                    }
                } else {
                    // Any other child view starts a download. When offline, a message is shown; on
                    // Wi-Fi, the download starts at once; on other networks, the user is asked
                    // first.
                    if (!com.norleren.castle.kidcastle.utils.mediadownload.CommonUtils.isOnline(context)) {
                        ToastUtils.showShort(context, R.string.nonenet);
                    } else {
                        if (CommonUtils.isWifi(context)) {
                            // The position must be saved under the track URL, and this handler
                            // given to the manager, before startDownload. Status messages carry
                            // only the URL and are matched to a row through that saved position.
                            CommSharedUtil.getInstance(context.getApplicationContext()).putInt(item.getItem_url(), position);
                            manager.setHandler(handler);
                            manager.startDownload(item);/*开始下载*/
                        } else {
                            new CommomDialog(context, R.style.dialog, getResources().getString(R.string.openwifi), new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        CommSharedUtil.getInstance(context.getApplicationContext()).putInt(item.getItem_url(), position);
                                        manager.setHandler(handler);
                                        manager.startDownload(item);/*开始下载*/
                                        dialog.dismiss();
                                    } else {
                                        // Declining only closes the dialog; nothing is saved or
                                        // started.
                                        dialog.dismiss();
                                    }
                                }
                            }).show();
                        }
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Plays the tapped track. The application queue is emptied first because
                // setMusicList appends; it is then filled with this album and pointed at the
                // tapped index.
                MediaItem item = itemList.get(position);
                application.clearMusicList();
                application.setMusicList(itemList);
                application.setPosition(position);
                CommonUtils.clearMusicListTips(application);
                Intent intent = new Intent(context, MusicPlayActivity.class);
                // Only this path sets the isplaydetio flag; the title click below opens the player
                // without it.
                intent.putExtra("isplaydetio", true);
                startActivity(intent);
                IntoActivity();
            }
        });
    }

    private void setListener() {
        llMusicListBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the title plays the whole album from its first track.
        tvMusicListTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                application.clearMusicList();
                if (itemList != null) {
                    application.setMusicList(itemList);
                    application.setPosition(0);
                    CommonUtils.clearMusicListTips(application);
                    Intent intent = new Intent(context, MusicPlayActivity.class);
                    startActivity(intent);
                    IntoActivity();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the player reloads the list from the server.
        getMusicListResoures();
        // The floating player view and the bar behind it are shown only while the application's
        // play queue is not empty.
        if (myApplication.getMusicList().size() != 0) {
            activity = this;
            mFloatView.setVisibility(View.VISIBLE);
            isPlay();
            tvButtomBg.setVisibility(View.VISIBLE);
        } else {
            mFloatView.setVisibility(View.GONE);
            tvButtomBg.setVisibility(View.GONE);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Detaching the handler keeps later download messages away from this closed screen, whose
        // views unbind has just cleared.
        if (manager != null) {
            manager.setHandler(null);
        }
        // receiver is removed from the application's shared list and also unregistered here.
        application.receivers.remove(receiver);
        unregisterReceiver(receiver);
        LogUtil.e("++++++++++", "注销：+++" + this.toString());
    }
}
