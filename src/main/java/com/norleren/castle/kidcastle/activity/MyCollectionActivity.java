/*
 * Shows the user's saved items, or their viewing history when the IntoListTyple extra is not 0,
 * split into three tabs (audio, video, 3D music) that each fetch their list from the server. A tab
 * click sets medias and requests that tab's list; a reply is applied only if medias still matches,
 * and it fills musicList, videoList or ThreedList, which setAdapter shows in one shared adapter.
 * The edit button flips isEdit and sets each item's choose flag so rows show checkboxes. Per-row
 * or select-all taps set delete flags, which decide what CancelAllCollection sends and, for saved
 * items, writes to the local database. Outside edit mode a row tap opens the audio or video player
 * with the current list.
 */
package com.norleren.castle.kidcastle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.entity.MediaItem;
import com.norleren.castle.kidcastle.request.CommonRequest;
import com.norleren.castle.kidcastle.request.CommonRequestCallback;
import com.norleren.castle.kidcastle.utils.CacheUtils;
import com.norleren.castle.kidcastle.utils.CollectionlaodInfo;
import com.norleren.castle.kidcastle.utils.CommonUtils;
import com.norleren.castle.kidcastle.utils.Consts;
import com.norleren.castle.kidcastle.utils.mediadownload.SqliteManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *  我的收藏（浏览记录）页面
 *
 */

public class MyCollectionActivity extends BasePlayActivity {
    /**
     * Bound fields are filled by ButterKnife.bind in onCreate and nulled by unbind in onDestroy;
     * the request callbacks check rvMediaItem or llanimationView for null to know the screen is
     * gone.
     */
    @Bind(R.id.llMyCollectionBack)
    LinearLayout llMyCollectionBack;
    /**
     * Its text switches between the edit and complete strings; it is disabled when the current
     * tab's list comes back empty.
     */
    @Bind(R.id.tvMyCollectionEdit)
    TextView tvMyCollectionEdit;
    //音乐分类栏目
    @Bind(R.id.tvCollectionMusicBar)
    TextView tvCollectionMusicBar;
    @Bind(R.id.llCollectionMusic)
    LinearLayout llCollectionMusic;
    //视频分类栏目
    @Bind(R.id.tvCollectionVideoBar)
    TextView tvCollectionVideoBar;
    @Bind(R.id.llCollectionVideo)
    LinearLayout llCollectionVideo;

    /**
     * One list view serves all three tabs; its adapter and layout manager are created on first use
     * in setAdapter.
     */
    @Bind(R.id.rvMediaItem)
    RecyclerView rvMediaItem;
    /**
     * Select-all box. Its behaviour is driven by isAllClickChecbox in the click listener, not by
     * reading its own checked state.
     */
    @Bind(R.id.rbChooseAll)
    CheckBox rbChooseAll;
    /**
     * Sends the selection. It is enabled and given the highlight colour only while at least one
     * item of the current tab carries the delete flag.
     */
    @Bind(R.id.tvCancelCollection)
    TextView tvCancelCollection;
    /**
     * Bottom bar with select-all and cancel; shown when edit mode starts and hidden when it ends.
     */
    @Bind(R.id.llEditMenu)
    RelativeLayout llEditMenu;
    /**
     * Loading overlay, made visible before each request and hidden in onRequsetResultUI.
     */
    @Bind(R.id.llanimationView)
    LinearLayout llanimationView;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.llTopTitleNotId)
    LinearLayout llTopTitleNotId;
    //滑动列表最底部背景
    @Bind(R.id.tvcollectionbottomBg)
    TextView tvcollectionbottomBg;
    /**
     * Shown when a fetch returns a null or empty list, hidden when items arrive.
     */
    @Bind(R.id.tvCollectionNoData)
    TextView tvCollectionNoData;
    //3D音乐栏目
    @Bind(R.id.tvCollectionThreeDBar)
    TextView tvCollectionThreeDBar;
    @Bind(R.id.llCollectionThreeD)
    LinearLayout llCollectionThreeD;

    private Context context;
    /**
     * Shared request helper taken from CommonRequest.getInstance in init.
     */
    private CommonRequest request;
    /**
     * Parses a raw reply into MediaItem objects and hands back the list for one tab through
     * sectionCallBack.
     */
    private CollectionlaodInfo info;
    private boolean isShow = true;
    private Gson gson;
    /**
     * Current tab: 0 audio, 1 video, 2 3D music. Branches test for 0 and 1 only, so every other
     * value is handled as 3D.
     */
    private int medias = 0;
    /**
     * Last list loaded for each tab. A non-empty fetch replaces the list object; an empty one
     * clears it. The shared adapter shows whichever of them was passed to setAdapter last.
     */
    private List<MediaItem> musicList;
    private List<MediaItem> videoList;
    private List<MediaItem> ThreedList;
    /**
     * true while not editing, when the edit button offers to start; false while checkboxes are
     * shown.
     */
    private boolean isEdit = true;
    /**
     * Stays 0 in this class, so ChangePagesTyple(arrlist) always picks the checkbox layout.
     */
    private int arrlist = 0;
    private MyCollectionAdapter adapter;
    /**
     * Whether select-all is currently applied. The select-all click flips it; each row toggle
     * recomputes it from the delete flags.
     */
    private boolean isAllClickChecbox = false;
    //0为我的收藏，其他为我的浏览
    private int intoTyple = 0;
    /**
     * Same object as myApplication from the base class, copied in init; its music list is the
     * shared play queue whose size decides whether the floating player is shown.
     */
    private MyApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        // Binding has to come before init and setListener, since both set text or listeners on
        // bound views.
        ButterKnife.bind(this);
        context = this;
        init();
        setListener();
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the views, so replies arriving later skip their UI work; receiver is
        // then dropped from the application's list and unregistered.
        super.onDestroy();
        ButterKnife.unbind(this);
        application.receivers.remove(receiver);
        unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        // If the screen comes back while edit mode is on, edit mode is left first; then the
        // current tab is reloaded and the floating player shown or hidden by whether the shared
        // queue has items.
        super.onResume();
        //刷新时退出当前编辑状态
        //判断是否当前是编辑状态
        if (llEditMenu.getVisibility() == View.VISIBLE) {
            llEditMenu.setVisibility(View.GONE);
            isEdit = true;
            tvMyCollectionEdit.setText(R.string.mycollectionedit);

            // Passing 1 clears the choose flag on every item of the current tab, so rows return to
            // the normal layout without checkboxes.
            ChangePagesTyple(1);
            llEditMenu.setVisibility(View.GONE);

            //显示悬浮窗
            if (myApplication.getMusicList().size() != 0) {
                mFloatView.setVisibility(View.VISIBLE);
                //底部的黑色背景
                tvcollectionbottomBg.setVisibility(View.VISIBLE);
            }

            // Only the box is unchecked here; isAllClickChecbox keeps its value until a tab click
            // or row toggle resets it.
            rbChooseAll.setChecked(false);
            //切换按钮可点
            llCollectionMusic.setEnabled(true);
            llCollectionVideo.setEnabled(true);
            llCollectionThreeD.setEnabled(true);
        }
        //加载当前栏目数据
        getCollectionMusicList(medias);

        // activity is set to this and isPlay is called only when the queue has items; with an
        // empty queue both the player and its dark bottom strip are hidden.
        if (application.getMusicList().size() != 0) {
            activity = this;
            mFloatView.setVisibility(View.VISIBLE);
            tvcollectionbottomBg.setVisibility(View.VISIBLE);
            isPlay();
        } else {
            tvcollectionbottomBg.setVisibility(View.GONE);
            mFloatView.setVisibility(View.GONE);
        }


    }

    private void init() {
        // Must run after binding because it writes title and button text.
        Intent intent = getIntent();
        application = myApplication;
        // A missing extra gives 0, which means collection mode; any other value means browse mode
        // and selects the browse title and button text.
        intoTyple = intent.getIntExtra("IntoListTyple", 0);

        request = CommonRequest.getInstance();
        info = new CollectionlaodInfo();
        gson = new Gson();
        // The three lists start empty, so size checks made before the first reply see 0 rather
        // than null.
        musicList = new ArrayList<>();
        videoList = new ArrayList<>();
        ThreedList = new ArrayList<>();
        if (intoTyple == 0) {
            tvTitle.setText(R.string.myCollection);
            tvCancelCollection.setText(R.string.canclecollection);
        } else {
            tvTitle.setText(R.string.mybrowse);
            tvCancelCollection.setText(R.string.cancleBrowse);
        }

    }


    /**
     * 初始化加载数据
     *
     * @param mediaTyple 栏目类型，0音频，1视频，其他为3D音乐
     */
    private void getCollectionMusicList(final int mediaTyple) {
        // Shows the loader, then asks for page 1 with num 9999 and an empty keyword, so one reply
        // is meant to hold the whole list of the tab.
        llanimationView.setVisibility(View.VISIBLE);
        final Map<String, String> map = CommonUtils.requestParametersWithToken(4, context);
        map.put("p", String.valueOf(1));
        map.put("num", String.valueOf(9999));
        map.put("keyword", "");
        //当前栏目类型
        map.put("class_mode", String.valueOf(mediaTyple));

        String musicUrl;
        // intoTyple 0 reads the collection list; any other value reads the browse list from a
        // different address.
        if (intoTyple == 0) {
            musicUrl = Consts.GET_COLLECTION_MUSIC;
        } else {
            musicUrl = Consts.GET_BROWSE_MUSIC;
        }

        request.upLoadDataGet(map, musicUrl, "", new CommonRequestCallback<String>() {
            @Override
            public void onRequsetResultUI() {
                // The null check covers a reply that arrives after unbind has cleared the views.
                if (llanimationView != null) {
                    llanimationView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(String s) throws JSONException {
                // An empty reply string leaves the current list, adapter and no-data text as they
                // were.
                if (!TextUtils.isEmpty(s)) {
                    info.checkMediaItem(context, gson, s, mediaTyple, new CollectionlaodInfo.sectionCallBack() {
                        @Override
                        public void getMusicItems(List<MediaItem> resultList) {
                            // An answer for a tab no longer shown is dropped; choosing that tab
                            // again asks anew.
                            if (rvMediaItem != null && mediaTyple == medias) {
                                // A null result only shows the no-data text; the old list stays in
                                // the adapter.
                                if (resultList == null) {
                                    tvCollectionNoData.setVisibility(View.VISIBLE);
                                } else if (resultList.size() == 0) {
                                    // An empty result clears that tab's cached list and redraws
                                    // only if it still held items, then shows no-data and disables
                                    // the edit button. Example: two saved videos are both
                                    // cancelled, the refetch returns 0 items, videoList is cleared
                                    // and the adapter emptied.
                                    if (mediaTyple == 0) {
                                        if (musicList.size() != 0) {
                                            musicList.clear();
                                            setAdapter(musicList);
                                        }
                                    } else if (mediaTyple == 1) {
                                        if (videoList.size() != 0) {
                                            videoList.clear();
                                            setAdapter(videoList);
                                        }
                                    } else {
                                        if (ThreedList.size() != 0) {
                                            ThreedList.clear();
                                            setAdapter(ThreedList);
                                        }
                                    }
                                    tvCollectionNoData.setVisibility(View.VISIBLE);
                                    tvMyCollectionEdit.setEnabled(false);
                                } else {
                                    // With items present the tab's field is pointed at the new
                                    // list object, so the adapter and later clicks act on the new
                                    // items.
                                    tvMyCollectionEdit.setEnabled(true);
                                    tvCollectionNoData.setVisibility(View.GONE);
                                    if (mediaTyple == 0) {
                                        musicList = resultList;
                                        setAdapter(musicList);
                                    } else if (mediaTyple == 1) {
                                        videoList = resultList;
                                        setAdapter(videoList);
                                    } else {
                                        ThreedList = resultList;
                                        setAdapter(ThreedList);
                                    }
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailures(Exception e) {
                // Errors raise a message only while the screen's views still exist.
                if (rvMediaItem != null) {
                    CommonUtils.requestBackLogShow(context, "requestResultTimeOut");
                }
            }

            @Override
            public void onError(String msg) {
                if (rvMediaItem != null) {
                    CommonUtils.requestBackLogShow(context, msg);
                }
            }
        });
    }

    /**
     * 列表适配器
     */
    private void setAdapter(final List<MediaItem> mediaList) {

        // The first call creates the adapter and a vertical layout manager; later calls swap the
        // data in with setNewData, so the one adapter shows the list passed last.
        if (adapter == null) {
            adapter = new MyCollectionAdapter(R.layout.collectionlistedit_item, mediaList);
            rvMediaItem.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvMediaItem.setAdapter(adapter);
        } else {
            adapter.setNewData(mediaList);
        }


        //复选框点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Both listeners are set again on every call, so they close over the mediaList just
            // passed and positions are read from it. The child click comes from the row checkbox
            // registered in convert.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                checkedBoxChange(position, mediaList);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // In edit mode a row tap toggles that row's delete flag like its checkbox;
                // otherwise the tap opens a player.
                if (!isEdit) {
                    checkedBoxChange(position, mediaList);
                } else {
                    // Audio tab: the whole list replaces the shared play queue with the tapped
                    // position as start, then MusicPlayActivity opens with isplaydetio set to
                    // true.
                    if (medias == 0) {
                        if (mediaList.size() != 0) {
                            application.clearMusicList();
                            application.setMusicList(mediaList);
                            application.setPosition(position);
                            Intent intent = new Intent(context, MusicPlayActivity.class);
                            intent.putExtra("isplaydetio", true);
                            startActivity(intent);
                            IntoActivity();
                        }

                    } else {

                        // Video and 3D tabs both go here: a broadcast stops audio, the shared
                        // queue is emptied, and VideoPlayActivity gets the tapped item and its
                        // index while the whole list is saved to the cache under
                        // VideoListReleveant.
                        if (mediaList.size() != 0) {
                            //点击视频时关闭音频播放
                            Intent intents = new Intent("ACTION_MUSIC_STOP_PLAY");
                            sendBroadcast(intents);
                            application.clearMusicList();
                            Intent intent = new Intent(context, VideoPlayActivity.class);
                            intent.putExtra("VideoDetailInfo", mediaList.get(position));
                            intent.putExtra("VideoDetailInfoPosition", position);
                            CacheUtils.putMusicListCachePrf(context,"VideoListReleveant",gson,mediaList);
                            startActivity(intent);
                        }


                    }
                }
            }

        });
    }

    /**
     * Flips one item's delete flag and redraws that row, then derives two states from all flags:
     * cancel is enabled if any flag is set, select-all is checked if every flag is set. Example:
     * flags F,T,F and a tap on position 0 give T,T,F, so cancel stays on and select-all stays off.
     */
    private void checkedBoxChange(int position, List<MediaItem> mediaList){
        if (mediaList.get(position).isDelete()) {
            mediaList.get(position).setDelete(false);
        } else {
            mediaList.get(position).setDelete(true);
        }
        // setData puts the item back at its index and tells the adapter, so only that row is
        // redrawn.
        adapter.setData(position, mediaList.get(position));
        //改变取消收藏背景
        if (IsChooseCheckBox(mediaList)) {
            tvCancelCollection.setEnabled(true);
            tvCancelCollection.setBackground(getResources().getDrawable(R.color.scan_corner_color));
        } else {
            tvCancelCollection.setEnabled(false);
            tvCancelCollection.setBackground(getResources().getDrawable(R.color.canclebg));
        }
        //判断是否所有选项都checkBox选中
        if (IsAllChooseCheckBox(mediaList)) {
            rbChooseAll.setChecked(true);
            isAllClickChecbox = true;
        } else {
            rbChooseAll.setChecked(false);
            isAllClickChecbox = false;
        }
    }

    private void setListener() {
        //返回按钮
        llMyCollectionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //音频分栏的点击事件
        llCollectionMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Audio tab: shows only its bar, resets select-all and cancel, requests fresh
                // data, clears every delete flag and shows the cached list until the reply
                // replaces it.
                tvCollectionVideoBar.setVisibility(View.GONE);
                tvCollectionThreeDBar.setVisibility(View.GONE);
                tvCollectionMusicBar.setVisibility(View.VISIBLE);
                medias = 0;
                isAllClickChecbox = false;
                //初始化
                rbChooseAll.setChecked(false);
                tvCancelCollection.setEnabled(false);
                tvCancelCollection.setBackground(getResources().getDrawable(R.color.canclebg));
                // The request is asynchronous, so the lines after it act on the cached musicList
                // before the reply arrives.
                getCollectionMusicList(0);
                // 222 is any value other than 111, so every delete flag of the current tab is
                // cleared.
                IsChoseAllItem(222);
                setAdapter(musicList);
            }
        });
        //视频切换栏的点击事件
        llCollectionVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Video tab: the same steps with medias 1; IsChoseAllItem also calls setAdapter
                // with videoList, so the cached list shows until the reply.
                tvCollectionVideoBar.setVisibility(View.VISIBLE);
                tvCollectionThreeDBar.setVisibility(View.GONE);
                tvCollectionMusicBar.setVisibility(View.GONE);
                medias = 1;
                isAllClickChecbox = false;
                //初始化
                rbChooseAll.setChecked(false);
                tvCancelCollection.setEnabled(false);
                tvCancelCollection.setBackground(getResources().getDrawable(R.color.canclebg));
                getCollectionMusicList(medias);
                IsChoseAllItem(222);
            }
        });
        //3D音乐切换栏目
        llCollectionThreeD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 3D tab: the same steps with medias 2, handled by the final else branches
                // throughout.
                tvCollectionVideoBar.setVisibility(View.GONE);
                tvCollectionThreeDBar.setVisibility(View.VISIBLE);
                tvCollectionMusicBar.setVisibility(View.GONE);
                medias = 2;
                isAllClickChecbox = false;
                //初始化
                rbChooseAll.setChecked(false);
                tvCancelCollection.setEnabled(false);
                tvCancelCollection.setBackground(getResources().getDrawable(R.color.canclebg));
                getCollectionMusicList(medias);
                IsChoseAllItem(222);
            }
        });
        //编辑按钮的点击事件
        tvMyCollectionEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断当前选中栏是否有列表可以编辑
                if (medias == 0) {
                    // Edit mode toggles only when the current tab has items; with an empty list
                    // the click does nothing.
                    if (musicList.size() != 0) {
                        // Entering edit: ChangePagesTyple(arrlist) with arrlist 0 shows
                        // checkboxes, the menu appears, the floating player is hidden if the queue
                        // has items, and the tab buttons are disabled while editing.
                        if (isEdit) {
                            isEdit = false;
                            //设置模式为完成
                            tvMyCollectionEdit.setText(R.string.mycollectioneditcomplte);
                            ChangePagesTyple(arrlist);

                            llEditMenu.setVisibility(View.VISIBLE);
                            //隐藏悬浮窗
                            if (myApplication.getMusicList().size() != 0) {
                                mFloatView.setVisibility(View.GONE);
                                //底部的黑色背景
                                tvcollectionbottomBg.setVisibility(View.GONE);
                            }
                            //切换按钮不可点
                            llCollectionMusic.setEnabled(false);
                            llCollectionVideo.setEnabled(false);
                            llCollectionThreeD.setEnabled(false);
                        } else {
                            // Leaving edit: 1 clears the choose flags, the menu hides, the player
                            // returns if the queue has items and the tabs are enabled again.
                            // Delete flags are not reset here.
                            isEdit = true;
                            //设置模式为编辑
                            tvMyCollectionEdit.setText(R.string.mycollectionedit);
                            ChangePagesTyple(1);

                            llEditMenu.setVisibility(View.GONE);
                            //显示悬浮窗
                            if (myApplication.getMusicList().size() != 0) {
                                mFloatView.setVisibility(View.VISIBLE);
                                //底部的黑色背景
                                tvcollectionbottomBg.setVisibility(View.VISIBLE);
                            }
                            //切换按钮可点
                            llCollectionMusic.setEnabled(true);
                            llCollectionVideo.setEnabled(true);
                            llCollectionThreeD.setEnabled(true);
                        }
                    }

                } else if (medias == 1) {
                    // Same toggle as the audio branch, checked against videoList.
                    if (videoList.size() != 0) {
                        if (isEdit) {
                            isEdit = false;
                            //设置模式为完成
                            tvMyCollectionEdit.setText(R.string.mycollectioneditcomplte);
                            ChangePagesTyple(arrlist);

                            llEditMenu.setVisibility(View.VISIBLE);
                            //隐藏悬浮窗
                            if (myApplication.getMusicList().size() != 0) {
                                mFloatView.setVisibility(View.GONE);
                                //底部的黑色背景
                                tvcollectionbottomBg.setVisibility(View.GONE);
                            }
                            //切换按钮不可点
                            llCollectionMusic.setEnabled(false);
                            llCollectionVideo.setEnabled(false);
                            llCollectionThreeD.setEnabled(false);
                        } else {
                            isEdit = true;
                            //设置模式为编辑
                            tvMyCollectionEdit.setText(R.string.mycollectionedit);
                            ChangePagesTyple(1);

                            llEditMenu.setVisibility(View.GONE);
                            //显示悬浮窗
                            if (myApplication.getMusicList().size() != 0) {
                                mFloatView.setVisibility(View.VISIBLE);
                                //底部的黑色背景
                                tvcollectionbottomBg.setVisibility(View.VISIBLE);
                            }
                            //切换按钮可点
                            llCollectionMusic.setEnabled(true);
                            llCollectionVideo.setEnabled(true);
                            llCollectionThreeD.setEnabled(true);
                        }
                    }

                } else {
                    //3D音乐切换栏目
                    if (ThreedList.size() != 0) {
                        // Same toggle as the audio branch, checked against ThreedList.
                        if (isEdit) {
                            isEdit = false;
                            //设置模式为完成
                            tvMyCollectionEdit.setText(R.string.mycollectioneditcomplte);
                            ChangePagesTyple(arrlist);

                            llEditMenu.setVisibility(View.VISIBLE);
                            //隐藏悬浮窗
                            if (myApplication.getMusicList().size() != 0) {
                                mFloatView.setVisibility(View.GONE);
                                //底部的黑色背景
                                tvcollectionbottomBg.setVisibility(View.GONE);
                            }
                            //切换按钮不可点
                            llCollectionMusic.setEnabled(false);
                            llCollectionVideo.setEnabled(false);
                            llCollectionThreeD.setEnabled(false);
                        } else {
                            isEdit = true;
                            //设置模式为编辑
                            tvMyCollectionEdit.setText(R.string.mycollectionedit);
                            ChangePagesTyple(1);

                            llEditMenu.setVisibility(View.GONE);
                            //显示悬浮窗
                            if (myApplication.getMusicList().size() != 0) {
                                mFloatView.setVisibility(View.VISIBLE);
                                //底部的黑色背景
                                tvcollectionbottomBg.setVisibility(View.VISIBLE);
                            }
                            //切换按钮可点
                            llCollectionMusic.setEnabled(true);
                            llCollectionVideo.setEnabled(true);
                            llCollectionThreeD.setEnabled(true);
                        }
                    }
                }

            }
        });
        //全选CheckBox的点击事件
        rbChooseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //切换全选与全不选
                if (isAllClickChecbox) {
                    // The flag, not the box state, picks the action: when set, 222 clears every
                    // delete flag and cancel is disabled; when clear, 111 sets every flag and
                    // cancel is enabled with the highlight colour.
                    isAllClickChecbox = false;
                    IsChoseAllItem(222);

                    tvCancelCollection.setEnabled(false);
                    tvCancelCollection.setBackground(getResources().getDrawable(R.color.canclebg));

                } else {
                    isAllClickChecbox = true;
                    IsChoseAllItem(111);

                    tvCancelCollection.setEnabled(true);
                    tvCancelCollection.setBackground(getResources().getDrawable(R.color.scan_corner_color));
                }

            }
        });

        // Checked-state changes run an empty handler; all select-all logic is in the click
        // listener above.
        rbChooseAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        //取消收藏的点击事件
        tvCancelCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever is flagged in the current tab; with nothing flagged the method
                // returns before any request.
                CancelAllCollection();
            }
        });
    }

    /**
     * 取消选中的收藏
     */
    private void CancelAllCollection() {
        // Gathers the current tab's flagged items twice: as item_id objects in array for the
        // server and as MediaItem objects in list for the database. Example: flags on the first
        // and third of three items give two objects in array and two items in list.
        try {
            JSONArray array = new JSONArray();
            final List<MediaItem> list = new ArrayList<>();
            if (medias == 0) {
                int len = musicList.size();
                if (!IsChooseCheckBox(musicList)) {
                    return;
                }
                for (int i = 0; i < len; i++) {
                    MediaItem ite = musicList.get(i);
                    if (ite.isDelete()) {
                        array.put(new JSONObject().put("item_id", musicList.get(i).getItem_id()));

                        //记录要更新到数据库的条目
                        //设置收藏取消（浏览记录只删记录，收藏不变）
                        if (intoTyple == 0) {
                            // Only in collection mode is the item marked uncollected locally, and
                            // only audio items are also updated in the shared play queue.
                            ite.setIs_collection("0");
                            //正在播放的列表同步取消收藏
                            application.ChangePlayMediaItem(ite);
                        }
                        list.add(ite);
                    }
                }
            } else if (medias == 1) {
                int le = videoList.size();
                if (!IsChooseCheckBox(videoList)) {
                    return;
                }
                for (int i = 0; i < le; i++) {
                    MediaItem ite = videoList.get(i);
                    if (ite.isDelete()) {
                        array.put(new JSONObject().put("item_id", videoList.get(i).getItem_id()));
                        //记录要更新到数据库的条目
                        //设置收藏取消
                        if (intoTyple == 0) {
                            // Video items are marked uncollected but the play queue is left alone.
                            ite.setIs_collection("0");
                        }
                        list.add(ite);
                    }
                }
            } else {
                //3D音乐切换栏目
                int le = ThreedList.size();
                if (!IsChooseCheckBox(ThreedList)) {
                    return;
                }
                for (int i = 0; i < le; i++) {
                    MediaItem ite = ThreedList.get(i);
                    if (ite.isDelete()) {
                        array.put(new JSONObject().put("item_id", ThreedList.get(i).getItem_id()));
                        //记录要更新到数据库的条目
                        //设置收藏取消
                        if (intoTyple == 0) {
                            ite.setIs_collection("0");
                        }
                        list.add(ite);
                    }
                }

            }


            // The loader is shown only once there is something to send.
            llanimationView.setVisibility(View.VISIBLE);
            final Map<String, String> cancelcollection = CommonUtils.requestParametersWithToken(1, context);
            //设置集合
            cancelcollection.put("item_list", array.toString());

            String uploadUrl;
            // Collection mode cancels saved items; browse mode deletes history entries at a
            // different address.
            if (intoTyple == 0) {
                uploadUrl = Consts.CANCLEALLCOLLECTION;
            } else {
                uploadUrl = Consts.GET_DELETE_BROWSE_MUSIC;
            }

            request.upLoadDataPost(cancelcollection, uploadUrl, new CommonRequestCallback<String>() {
                @Override
                public void onRequsetResultUI() {
                    if (llanimationView != null) {
                        llanimationView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onSuccess(String s) throws JSONException {
                    // Closed before the reply, the screen has no views: only the database is updated.
                    //收藏列表刷新数据
                    if (rvMediaItem != null) {
                        // Refetches the tab so cancelled items drop out; the old list stays on
                        // screen until that reply.
                        getCollectionMusicList(medias);
                    }
                    //更新数据库
                    if (list.size() != 0) {
                        SqliteManager sqliteManager = SqliteManager.getInstance(context);
                        for (int i = 0; i < list.size(); i++) {
                            MediaItem it = list.get(i);
                            if (it == null) {
                                return;
                            } else if (intoTyple == 0){
                                //更新点赞状态和收藏状态
                                sqliteManager.updateData(it, it.getIs_thumbs(), it.getIs_collection());
                            }
                        }

                    }
                    // After unbind only the database part above runs.
                    if (rvMediaItem == null) {
                        return;
                    }
                    //删除完数据后，重置编辑模式，并且隐藏删除栏
                    isEdit = true;
                    //设置模式为编辑
                    tvMyCollectionEdit.setText(R.string.mycollectionedit);

                    //显示悬浮窗
                    if (myApplication.getMusicList().size() != 0) {
                        mFloatView.setVisibility(View.VISIBLE);
                        //底部的黑色背景
                        tvcollectionbottomBg.setVisibility(View.VISIBLE);
                    }
                    //隐藏编辑菜单
                    llEditMenu.setVisibility(View.GONE);
                    //切换按钮可点
                    llCollectionMusic.setEnabled(true);
                    llCollectionVideo.setEnabled(true);
                    // All three tab buttons are enabled again because editing is over.
                    llCollectionThreeD.setEnabled(true);
                    //全选checkbox设置为不选中
                    rbChooseAll.setChecked(false);
                    //复位删除按钮背景颜色
                    tvCancelCollection.setBackground(getResources().getDrawable(R.color.canclebg));
                    //复位删除按钮不可点击
                    tvCancelCollection.setEnabled(false);
                }

                @Override
                public void onFailures(Exception e) {
                    // On failure the local is_collection changes above (collection mode only)
                    // stay in memory and the screen stays in edit mode.
                    CommonUtils.requestBackLogShow(context, "requestResultTimeOut");
                }

                @Override
                public void onError(String msg) {
                    CommonUtils.requestBackLogShow(context, msg);
                }
            });
        } catch (JSONException e) {
            // A JSONException while building the array is only printed, and no request is sent.
            e.printStackTrace();
        }
    }


    /**
     * 全选和全不选事件
     */
    private void IsChoseAllItem(int isChoseed) {
        // 111 sets the delete flag on every item of the current tab and any other value clears it;
        // the list is then re-shown through setAdapter, which rebinds the row listeners.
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
        } else {
            //3D音乐切换栏目
            if (ThreedList != null) {
                int le = ThreedList.size();
                for (int i = 0; i < le; i++) {
                    if (isChoseed == 111) {
                        ThreedList.get(i).setDelete(true);
                    } else {
                        ThreedList.get(i).setDelete(false);
                    }
                }
                setAdapter(ThreedList);
            }
        }
    }

    /**
     * 切换列表类型
     *
     * @param iscomplte 0为编辑模式，其他为普通模式
     */
    private void ChangePagesTyple(int iscomplte) {
        // Sets each item's choose flag, which convert reads to pick the row layout. Example:
        // ChangePagesTyple(1) on a three-item video list clears three flags and redraws through
        // setAdapter.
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
        } else {
            //3D音乐切换栏目
            if (ThreedList != null) {
                int le = ThreedList.size();
                for (int i = 0; i < le; i++) {
                    if (iscomplte == 0) {
                        ThreedList.get(i).setChoose(true);
                    } else {
                        ThreedList.get(i).setChoose(false);
                    }
                }
                setAdapter(ThreedList);
            }
        }
    }


    /**
     * 判断是否有选择的选项
     */
    private boolean IsChooseCheckBox(List<MediaItem> list) {
        // Counts delete flags and returns whether any is set; an empty list returns false, so
        // cancel stays disabled.
        int selectedCount = 0;
        int length = list.size();
        for (int i = 0; i < length; i++) {
            MediaItem ite = list.get(i);
            if (ite.isDelete()) {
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
     * 判断是否有全选的状态
     */
    private boolean IsAllChooseCheckBox(List<MediaItem> lists) {
        // True only when every item carries the delete flag. An empty list compares 0 with 0 and
        // returns true; 2 flagged out of 3 returns false.
        int selectedCount = 0;
        int length = lists.size();
        for (int i = 0; i < length; i++) {
            MediaItem ite = lists.get(i);
            if (ite.isDelete()) {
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
     * Draws one row per MediaItem from collectionlistedit_item; being an inner class lets convert
     * read the activity's intoTyple.
     */
    private class MyCollectionAdapter extends BaseQuickAdapter<MediaItem, BaseViewHolder> {

        public MyCollectionAdapter(int layoutResId, @Nullable List<MediaItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MediaItem item) {

            // Rows for null items are left as they are.
            if (item != null) {
                //items 列表内容
                if (TextUtils.isEmpty(item.getItem_title())) {
                    helper.setText(R.id.tvCollectionListItemName, "");
                } else {
                    helper.setText(R.id.tvCollectionListItemName, item.getItem_title());
                }
                //checkbox是否选中
                CheckBox checkBox = helper.getView(R.id.cbCollectionListItemChose);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) checkBox.getLayoutParams();

                // Edit layout: icon hidden, checkbox restored to wrap size, visible and checked to
                // match the delete flag.
                if (item.isChoose()) {
                    //  取消音频图标显示
                    helper.setVisible(R.id.ivCollectionListItemIco, false);
                    //恢复默认宽高
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    //checkBox的状态
                    checkBox.setVisibility(View.VISIBLE);

                    if (item.isDelete()) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }

                } else {
                    //音频图标的显示
                    if (intoTyple == 0) {
                        // Normal layout: the icon shows only in collection mode; the checkbox is
                        // hidden and sized 0 by 0 so it takes no room in the row.
                        helper.setVisible(R.id.ivCollectionListItemIco, true);
                    } else {
                        helper.setVisible(R.id.ivCollectionListItemIco, false);
                    }
                    //视频、音频公用
                    //checkBox的状态
                    checkBox.setVisibility(View.GONE);
                    //设置高宽
                    params.height = 0;
                    params.width = 0;
                }
                // The changed size takes effect only once the params are set back on the checkbox.
                checkBox.setLayoutParams(params);
                // The checked state is applied again through the holder for either layout, then
                // the checkbox is registered as a child click, which setAdapter routes to
                // checkedBoxChange.
                if (item.isDelete()) {
                    helper.setChecked(R.id.cbCollectionListItemChose, true);
                } else {
                    helper.setChecked(R.id.cbCollectionListItemChose, false);
                }
                //注册checkBox点击事件
                helper.addOnClickListener(R.id.cbCollectionListItemChose);


            }

        }
    }

}
