/*
 * Shows the media items of one class, received as a BookMV intent extra, in a list where each row
 * can be collected or downloaded. onCreate binds the views, fills the header from the extra and
 * shows any cached list. Each onResume then requests page 1 through GetMediaItem and refills
 * videoList with the reply. setAdapters wires the row listeners: child taps toggle collection or
 * start downloads through the shared DownloadManager, and row taps open VideoPlayActivity.
 * Download progress comes back through handler, which maps each message's item URL to a row
 * position stored in CommSharedUtil.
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
import com.google.gson.Gson;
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

public class VideoListActivity extends BaseActivity {

    @Bind(R.id.llVideoListBack)
    LinearLayout llVideoListBack;
    @Bind(R.id.ivVideoListBg)
    ImageView ivVideoListBg;
    @Bind(R.id.ivVideoListImg)
    NiceImageView ivVideoListImg;
    @Bind(R.id.RlVideoListImg)
    RelativeLayout RlVideoListImg;
    @Bind(R.id.tvVideoListName)
    TextView tvVideoListName;
    @Bind(R.id.llVideoListTipsAdd)
    FlowLayout llVideoListTipsAdd;
    @Bind(R.id.rvVideoListItem)
    RecyclerView rvVideoListItem;
    @Bind(R.id.llanimationView)
    LinearLayout llanimationView;
    @Bind(R.id.tvMediaDetailName)
    TextView tvMediaDetailName;
    @Bind(R.id.ivTitleShow)
    ImageView ivTitleShow;
    private Context context;
    private BookMV item;
    private LinearLayoutManager linearLayoutManager;
    private List<MediaItem> videoList;
    /**
     * Page number sent with every media request. It starts at 1 and nothing here changes it, so
     * each refresh fetches the first page.
     */
    private int page = 1;

    private MusicItemAdapter adapter;
    /**
     * Media type sent with the request. init sets it to "video" or "threed" from the item's class
     * mode, and it stays "0" when no item came with the intent.
     */
    private String mediaTyple = "0";
    private CommonRequest request;
    /**
     * Download manager obtained through getInstance. This activity attaches its handler only when
     * a download starts and detaches it in onDestroy.
     */
    private DownloadManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);

        linearLayoutManager = new LinearLayoutManager(this);

        context = this;

        init();
        setListener();
    }

    @Override
    protected void onDestroy() {
        // The manager is shared beyond this activity, so its handler is cleared to stop download
        // messages from reaching this destroyed screen.
        if (manager != null) {
            manager.setHandler(null);
        }
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * 绑定监听
     */
    private void setListener() {
        llVideoListBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化页面
     */
    private void init() {
        request = CommonRequest.getInstance();
        manager = DownloadManager.getInstance(context.getApplicationContext());
        manager.setDownPath(CacheUtils.mediaPath(context));
        videoList = new ArrayList<>();

        // All header content comes from this extra. When it is missing, the header stays empty and
        // no cached list is shown, yet onResume still requests media with a null item.
        item = (BookMV) getIntent().getSerializableExtra("VideoItemInfo");
        if (item != null) {
            Glide.with(context.getApplicationContext())
                    .load(item.getClass_coverimg())
                    .error(R.mipmap.ico_musicdefault)
                    .placeholder(R.mipmap.ico_musicdefault)
                    .into(ivVideoListImg);

            if (TextUtils.isEmpty(item.getClass_name())) {
                tvVideoListName.setText("");
            } else {
                tvVideoListName.setText(item.getClass_name());
            }

            // Tags are built from the title array only when it has entries.
            if (item.getClass_title().length != 0) {
                CommonUtils.creatTips(context, llVideoListTipsAdd, item.getClass_title());
            }

            // Class mode "1" shows the title icon with the videotitle text and the "video" type.
            // Any other mode hides the icon and uses the ThreedDtitle text and the "threed" type.
            if (item.getClass_mode().equals("1")) {
                ivTitleShow.setVisibility(View.VISIBLE);
                tvMediaDetailName.setText(R.string.videotitle);
                mediaTyple = "video";
            } else {
                ivTitleShow.setVisibility(View.GONE);
                tvMediaDetailName.setText(R.string.ThreedDtitle);
                mediaTyple = "threed";
            }

            // A list cached under "VideoListActivityList" is shown at once, so rows appear before
            // the network reply from onResume replaces them.
            if (CacheUtils.getMusicListCachePrf(context, "VideoListActivityList") != null) {
                videoList = CacheUtils.getMusicListCachePrf(context, "VideoListActivityList");
                setAdapters();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the list is fetched again each time, for example
        // after coming back from VideoPlayActivity.
        getVideoList();
    }

    /**
     * 获取视频内容接口
     */
    private void getVideoList() {
        // The loading view stays visible until a non-null list or getDataFuture hides it.
        llanimationView.setVisibility(View.VISIBLE);
        GetMediaItem itemRequst = new GetMediaItem(this);
        itemRequst.getMedia(item, page, request, mediaTyple, new GetMediaItem.CallBack() {
            @Override
            public void GetMediaItemList(List<MediaItem> list) {
                // After ButterKnife.unbind in onDestroy the bound fields are null. A reply
                // arriving after the activity is gone therefore returns here instead of touching
                // views that no longer exist.
                if (rvVideoListItem == null) {
                    return;
                }

                if (list != null) {
                    // The list object is cleared and refilled in place rather than replaced. The
                    // adapter, both click listeners and the download handler all read this same
                    // videoList.
                    if (videoList.size() != 0) {
                        videoList.clear();
                    }
                    videoList.addAll(list);
                    long starttime = System.currentTimeMillis();
                    setAdapters();
                    LogUtil.i("startTime", "使用时间:" + (System.currentTimeMillis() - starttime));
                    llanimationView.setVisibility(View.GONE);
                }
            }

            @Override
            public void getDataFuture() {
                if (rvVideoListItem == null) {
                    return;
                }
                llanimationView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 绑定适配器
     */
    private void setAdapters() {
        // The first call creates the adapter over videoList and attaches it with the layout
        // manager. Later calls only hand the refreshed list to the existing adapter.
        if (adapter == null) {
            adapter = new MusicItemAdapter(R.layout.music_item, videoList);
            rvVideoListItem.setLayoutManager(linearLayoutManager);
            rvVideoListItem.setAdapter(adapter);
        } else {
            adapter.setNewData(videoList);
        }

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // The row's MediaItem is read from videoList by adapter position, so the list must
                // match what the adapter shows.
                final MediaItem item = videoList.get(position);
                //item的数据

                if (view.getId() == R.id.ivCollection) {
                    //收藏

                    final RequestCollectionThumbs collectionThumbs = RequestCollectionThumbs.getInstance();

                    // An is_collection of "0" sends the add request, and any other value sends the
                    // cancel request. The returned string becomes the new flag and the row is
                    // redrawn, so the next tap picks its request from that result.
                    if (item.getIs_collection().equals("0")) {
                        collectionThumbs.getCollectionResult(context, request, item,
                                Consts.UPLOAD_COLLECTION,
                                new RequestCollectionThumbs.RequestCTCallBack() {
                                    @Override
                                    public void getResult(String result) {
                                        item.setIs_collection(result);
                                        adapter.setData(position, item);
                                    }
                                });
                    } else {
                        collectionThumbs.getCollectionResult(context, request, item,
                                Consts.UPLOAD_CANCLECOLLECTION,
                                new RequestCollectionThumbs.RequestCTCallBack() {
                                    @Override
                                    public void getResult(String result) {
                                        item.setIs_collection(result);
                                        adapter.setData(position, item);
                                    }
                                });
                    }
                } else {
                    // A download needs a connection. Offline shows a toast, Wi-Fi starts the
                    // download at once, and any other connection asks first through a dialog.
                    if (!com.norleren.castle.kidcastle.utils.mediadownload.CommonUtils.isOnline(context)) {
                        ToastUtils.showShort(context, R.string.nonenet);
                    } else if (CommonUtils.isWifi(context)) {
                        // The row position is saved under the item URL so the handler can find the
                        // row again from the key each download message carries. The handler is
                        // attached only at this point.
                        CommSharedUtil.getInstance(context.getApplicationContext()).putInt(item.getItem_url(), position);
                        manager.setHandler(handler);
                        manager.startDownload(item);
                    } else {
                        CommomDialog dialog = new CommomDialog(context, R.style.dialog,
                                getResources().getString(R.string.openwifi), new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                // Confirming repeats the Wi-Fi path. Either choice dismisses the
                                // dialog.
                                if (confirm) {
                                    CommSharedUtil.getInstance(context.getApplicationContext()).putInt(item.getItem_url(), position);
                                    manager.setHandler(handler);
                                    manager.startDownload(item);
                                    dialog.dismiss();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Before the player opens, the whole list is stored through Gson under
                // "VideoListReleveant", and the tapped item and its position go in the intent.
                MediaItem item = videoList.get(position);
                Intent intent = new Intent(context, VideoPlayActivity.class);
                intent.putExtra("VideoDetailInfo", item);
                intent.putExtra("VideoDetailInfoPosition", position);
                CacheUtils.putMusicListCachePrf(context, "VideoListReleveant", new Gson(), videoList);
                startActivity(intent);
            }
        });
    }

    /**
     * Receives download messages from the manager. msg.obj is the key saved when the download
     * began; it is turned back into a row position through CommSharedUtil before that row's state
     * is updated and redrawn.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int position;
            String keyname = msg.obj.toString();
            // Codes 2, 3, 4 and 0 set the row's download state to 2, 3, 1 and 0. Codes 3 and 0
            // also remove the saved key, and code 0 additionally shows an error toast and deletes
            // the file for the item's URL. Any other code is ignored.
            switch (msg.what) {
                case 2:

                    position = CommSharedUtil.getInstance(context).getInt(keyname);

                    videoList.get(position).setDOWNLOAD_STATE(2);
                    adapter.setData(position, videoList.get(position));
                    break;
                case 3:
                    position = CommSharedUtil.getInstance(context.getApplicationContext()).getInt(keyname);
                    LogUtil.e("musicposition---------", "position" + position);
                    videoList.get(position).setDOWNLOAD_STATE(3);
                    adapter.setData(position, videoList.get(position));
                    CommSharedUtil.getInstance(context.getApplicationContext()).remove(keyname);
                    break;
                case 4:
                    position = CommSharedUtil.getInstance(context.getApplicationContext()).getInt(keyname);
                    LogUtil.e("musicposition---------", "position" + position);
                    videoList.get(position).setDOWNLOAD_STATE(1);
                    adapter.setData(position, videoList.get(position));
                    break;
                case 0:
                    position = CommSharedUtil.getInstance(context.getApplicationContext()).getInt(keyname);
                    videoList.get(position).setDOWNLOAD_STATE(0);
                    adapter.setData(position, videoList.get(position));
                    ToastUtils.showShort(context, R.string.downloaderrornow);
                    CommonUtils.DeleteDownloadErrorFile(context, videoList.get(position).getItem_url(), "mpfour");
                    CommSharedUtil.getInstance(context.getApplicationContext()).remove(keyname);
                    break;
                default:
                    break;
            }
        }
    };
}
