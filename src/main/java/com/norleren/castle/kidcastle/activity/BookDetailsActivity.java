/*
 * Shows one textbook passed in the Intent: its name, cover and labels, plus three lists of its
 * music, video and 3D items. onCreate binds the views, then init fills the header and sends one
 * request per class_mode (0, 1, 2). Each callback fills only its own section, creating that
 * section's adapter on first data and swapping the data on later calls. Tapping an item opens
 * MusicListsActivity or VideoListActivity and may broadcast a stop to music playback and clear the
 * shared music list. onDestroy unbinds the views, which makes late callbacks return early, and
 * unregisters the inherited receiver.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.entity.BookMV;
import com.norleren.castle.kidcastle.entity.MediaBook;
import com.norleren.castle.kidcastle.languagelib.CommSharedUtil;
import com.norleren.castle.kidcastle.request.CommonRequest;
import com.norleren.castle.kidcastle.request.CommonRequestCallback;
import com.norleren.castle.kidcastle.utils.CommonUtils;
import com.norleren.castle.kidcastle.utils.Consts;
import com.norleren.castle.kidcastle.utils.LogUtil;
import com.nex3z.flowlayout.FlowLayout;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class BookDetailsActivity extends BasePlayActivity {
    @Bind(R.id.llbookDetailBack)
    LinearLayout llbookDetailBack;
    @Bind(R.id.tvBookDetailTopName)
    TextView tvBookDetailTopName;
    @Bind(R.id.ivBookDetailBg)
    ImageView ivBookDetailBg;
    @Bind(R.id.ivBookDetailImg)
    ImageView ivBookDetailImg;
    @Bind(R.id.tvBookDetailName)
    TextView tvBookDetailName;
    @Bind(R.id.llBookDetailTipsAdd)
    FlowLayout llBookDetailTipsAdd;
    @Bind(R.id.tvMusicTitle)
    TextView tvMusicTitle;
    @Bind(R.id.rvMusicItem)
    RecyclerView rvMusicItem;
    @Bind(R.id.tvVideoTitle)
    TextView tvVideoTitle;
    @Bind(R.id.rvVedioItem)
    RecyclerView rvVedioItem;
    /**
     * Textbook read from the "BookDetailInfo" extra. init does nothing when it is null, and every
     * request reads its id, so it must be set before requests go out.
     */
    private MediaBook book;
    /**
     * One adapter per section (music, video, 3D). Each stays null until its section first receives
     * a non-empty list, and it is reused after that.
     */
    private BookDetailAdapter mAdapter;
    private BookDetailAdapter vAdapter;
    private BookDetailAdapter dAdapter;
    private Context mContext;
    /**
     * Shared request helper obtained in onCreate before init sends the three requests.
     */
    private CommonRequest request;
    @Bind(R.id.llanimationView)
    LinearLayout llanimationView;
    @Bind(R.id.tvThreeDTitle)
    TextView tvThreeDTitle;
    @Bind(R.id.rvThreeDItem)
    RecyclerView rvThreeDItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_details);
        // Order matters here. The layout must be set before binding, and both the views and
        // request must exist before init, which writes to views and sends requests.
        ButterKnife.bind(this);
        mContext = this;
        request = CommonRequest.getInstance();
        book = (MediaBook) getIntent().getSerializableExtra("BookDetailInfo");
        init();
        setLisatener();
    }


    @Override
    protected void onResume() {
        // The inherited floating player view is shown only while the application's music list has
        // entries, and isPlay is called only in that case.
        super.onResume();
        if (myApplication.getMusicList().size() != 0) {
            activity = this;
            mFloatView.setVisibility(View.VISIBLE);
            isPlay();
        } else {
            mFloatView.setVisibility(View.GONE);
        }
    }

    //设置监听
    private void setLisatener() {
        llbookDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailsActivity.this.finish();
            }
        });
    }
    //index=0代表音乐，1代表视频，2代表3D
    private void init() {
        // A missing extra leaves the whole screen empty and sends no requests.
        if (book != null) {
            // An empty or null name blanks both the top bar and the body title, so no text from
            // the layout shows.
            if (TextUtils.isEmpty(book.getTextbook_cnname())) {
                tvBookDetailTopName.setText("");
                tvBookDetailName.setText("");
            } else {
                tvBookDetailTopName.setText(book.getTextbook_cnname());
                tvBookDetailName.setText(book.getTextbook_cnname());
            }
            // The application context keeps the Glide load from being tied to this activity.
            // book_default shows while loading, and book_error shows if the load fails.
            Glide.with(mContext.getApplicationContext()).load(book.getTextbook_coverminimg()).placeholder(R.mipmap.book_default).error(R.mipmap.book_error).into(ivBookDetailImg);
            CommonUtils.creatTips(mContext, llBookDetailTipsAdd, book.getTextbook_label());
            // The loading view stays visible until a request callback's onRequsetResultUI hides
            // it. With three requests in flight, whichever callback runs that first hides it.
            llanimationView.setVisibility(View.VISIBLE);
            //音乐
            getBookMusicOrRedio(0);
            // The three requests run independently and may complete in any order, since each
            // callback checks its own typles.
            getBookMusicOrRedio(1);
            getBookMusicOrRedio(2);
        }
    }

    //获取音乐电台
    private void getBookMusicOrRedio(final int typles) {
        // typles becomes the class_mode parameter. For example, 2 is sent as "2", and its result
        // goes to the 3D section.
        Map<String, String> map = CommonUtils.requestParametersWithToken(3, mContext);
        map.put("apiproductbranch", "BLH2018");
        map.put("textbook_id", book.getTextbook_id());
        map.put("class_mode", String.valueOf(typles));
        request.upLoadDataGet(map, Consts.GET_MUSICORVIDEO, "list", new CommonRequestCallback<List<BookMV>>() {
            @Override
            public void onRequsetResultUI() {
                if(llanimationView !=null) {
                    llanimationView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(List<BookMV> bookMVS) throws JSONException {
                // A null list is ignored entirely, so the section keeps whatever it showed before.
                if (bookMVS != null) {
                    LogUtil.e("Media——————", typles + bookMVS.toString());
                    //在返回的过程中页面已经跳走
                    if (rvMusicItem == null | rvVedioItem == null) {
                        return;
                    }
                    // Any typles other than 0 or 1 falls to the 3D branch. An empty list hides
                    // that section's title but leaves its RecyclerView as it is.
                    if (typles == 0) {
                        if (bookMVS.size() == 0) {
                            tvMusicTitle.setVisibility(View.GONE);
                        } else {
                            tvMusicTitle.setVisibility(View.VISIBLE);
                            setMusicAdater(bookMVS);
                        }
                    } else if (typles == 1) {
                        if (bookMVS.size() == 0) {
                            tvVideoTitle.setVisibility(View.GONE);
                        } else {
                            tvVideoTitle.setVisibility(View.VISIBLE);
                            setVideoAdater(bookMVS);
                        }
                    } else {
                        if (bookMVS.size() == 0) {
                            tvThreeDTitle.setVisibility(View.GONE);
                        } else {
                            tvThreeDTitle.setVisibility(View.VISIBLE);
                            setThreedAdater(bookMVS);
                        }
                    }
                }
            }

            @Override
            public void onFailures(Exception e) {
                // A failure shows the "requestResultTimeOut" message key, while onError passes the
                // server's message through.
                CommonUtils.requestBackLogShow(mContext, "requestResultTimeOut");
            }

            @Override
            public void onError(String msg) {
                CommonUtils.requestBackLogShow(mContext, msg);
            }

        });
    }
    //设置3D adapter
    private void setThreedAdater(final List<BookMV> bookMVS) {
        // First data creates the adapter with a vertical LinearLayoutManager. Nested scrolling is
        // turned off so the list moves with the page instead of scrolling on its own, and later
        // results only swap the data.
        if (dAdapter == null) {
            dAdapter = new BookDetailAdapter(R.layout.book_music_item, bookMVS);
            rvThreeDItem.setLayoutManager(new LinearLayoutManager(mContext));
            rvThreeDItem.setNestedScrollingEnabled(false);
            rvThreeDItem.setAdapter(dAdapter);
        } else {
            dAdapter.setNewData(bookMVS);
        }
        // The listener is set again on each call so it captures the newest list, keeping position
        // aligned with the rows shown.
        dAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BookMV item = bookMVS.get(position);
                Intent intent = new Intent(mContext, VideoListActivity.class);
                intent.putExtra("VideoItemInfo", item);
                startActivity(intent);
                //视频
                if (myApplication.getMusicList().size() != 0) {
                    Intent intents = new Intent("ACTION_MUSIC_STOP_PLAY");
                    sendBroadcast(intents);
                    myApplication.clearMusicList();
                }
            }

        });
    }

    //设置视频adaapter
    private void setVideoAdater(final List<BookMV> bookMVS) {
        // Uses the same create-once-then-replace pattern as the 3D section, on the video
        // RecyclerView.
        if (vAdapter == null) {
            vAdapter = new BookDetailAdapter(R.layout.book_music_item, bookMVS);
            rvVedioItem.setLayoutManager(new LinearLayoutManager(mContext));
            rvVedioItem.setNestedScrollingEnabled(false);
            rvVedioItem.setAdapter(vAdapter);
        } else {
            vAdapter.setNewData(bookMVS);
        }
        vAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens VideoListActivity like the 3D section, passing the item under
                // "VideoItemInfo", and likewise stops any music.
                BookMV item = bookMVS.get(position);
                Intent intent=new Intent(mContext, VideoListActivity.class);
                intent.putExtra("VideoItemInfo",item);
                startActivity(intent);
                //视频
                if (myApplication.getMusicList().size() != 0) {
                    Intent intents = new Intent("ACTION_MUSIC_STOP_PLAY");
                    sendBroadcast(intents);
                    myApplication.clearMusicList();
                }
            }
        });
    }

    //设置音乐adapter
    private void setMusicAdater(final List<BookMV> bookMVS) {
        //音乐
        if (mAdapter == null) {
            // The music section uses the same item layout as the other two, and BookDetailAdapter
            // picks the music placeholder from class_mode.
            mAdapter = new BookDetailAdapter(R.layout.book_music_item, bookMVS);
            rvMusicItem.setLayoutManager(new LinearLayoutManager(mContext));
            rvMusicItem.setNestedScrollingEnabled(false);
            rvMusicItem.setAdapter(mAdapter);
        } else {
            mAdapter.setNewData(bookMVS);
        }
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BookMV bookMV = bookMVS.get(position);
                Intent intent = new Intent(mContext, MusicListsActivity.class);
                intent.putExtra("MusicListInfo", bookMV);
                startActivity(intent);
                // previously chosen CD, read before it is overwritten
                String cdname = CommSharedUtil.getInstance(mContext).getString("chosedMusicCD");
                // The clicked item's class_name becomes the stored choice, while the comparison
                // below still uses the old value read just above.
                CommSharedUtil.getInstance(mContext).putString("chosedMusicCD", bookMVS.get(position).getClass_name());
                //音乐
                if (myApplication.getMusicList().size() != 0) {
                    // Playback stops only when switching CDs. With "A" stored, tapping "A" sends
                    // no stop, but tapping "B" broadcasts the stop and clears the list. With an
                    // empty music list, nothing is stopped either way.
                    if (!TextUtils.equals(cdname, bookMVS.get(position).getClass_name())) {
                        Intent intents = new Intent("ACTION_MUSIC_STOP_PLAY");
                        mContext.sendBroadcast(intents);
                        myApplication.clearMusicList();
                        CommSharedUtil.getInstance(mContext).getBoolean("isAllPlay", true);
                    }
                }
            }

        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, and the guard in onSuccess relies on that.
        ButterKnife.unbind(this);
        // receiver comes from BasePlayActivity. It is removed from the application's list and also
        // unregistered here.
        myApplication.receivers.remove(receiver);
        unregisterReceiver(receiver);
    }

    /**
     * A single adapter type serves all three sections, rendering each item with book_music_item
     * and varying only by class_mode.
     */
    private class BookDetailAdapter extends BaseQuickAdapter<BookMV, BaseViewHolder> {

        public BookDetailAdapter(int layoutResId, @Nullable List<BookMV> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BookMV item) {
            int placeholderResId;
            // class_mode "0" (music) uses the music placeholder, and any other value uses the
            // video one. getClass_mode must be non-null because equals is called on it.
            if (item.getClass_mode().equals("0")) {
                placeholderResId = R.mipmap.ico_musicdefault;
            } else {
                placeholderResId = R.mipmap.ico_videodefault;
            }

            // 3D items ("2") hide ivMediaDefault, while music and video items show it.
            if (item.getClass_mode().equals("2")) {
                helper.setVisible(R.id.ivMediaDefault,false);
            } else {
                helper.setVisible(R.id.ivMediaDefault,true);
            }

            // The same drawable serves as both the placeholder and the error image, so a failed
            // cover looks like a loading one.
            Glide.with(mContext.getApplicationContext()).load(item.getClass_coverimg()).error(placeholderResId).placeholder(placeholderResId).into((ImageView) helper.getView(R.id.ivBookMusicImg));
            if (TextUtils.isEmpty(item.getClass_name())) {
                helper.setText(R.id.tvBookMusicName, "");
            } else {
                helper.setText(R.id.tvBookMusicName, item.getClass_name());
            }
            FlowLayout llMedaioTips = helper.getView(R.id.lldetailMusicTips);
            // class_title feeds the item's tip row through the same CommonUtils.creatTips helper
            // used for the header labels.
            CommonUtils.creatTips(mContext, llMedaioTips, item.getClass_title());
        }
    }

}
