/*
 * Home screen activity: on creation it binds views, starts the banner with placeholders, checks
 * the app version, picks the student or teacher layout from the first character of the stored
 * member id, and requests banner images and the bookshelf list with one shared parameter map.
 * Banner URLs from the server replace the placeholders by calling bannerInit again, and book
 * results fill MyBookAdapter, whose tvBegainLearn view opens BookDetailsActivity. A "tokenfailure"
 * error triggers a re-login with remembered credentials and then repeats both requests. onResume
 * refreshes the avatar and the floating player view, and onDestroy stops the banner before the
 * views are unbound.
 */
package com.norleren.castle.kidcastle.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.entity.MediaBook;
import com.norleren.castle.kidcastle.languagelib.CommSharedUtil;
import com.norleren.castle.kidcastle.request.CommonRequest;
import com.norleren.castle.kidcastle.request.CommonRequestCallback;
import com.norleren.castle.kidcastle.utils.CheckVersionUtils;
import com.norleren.castle.kidcastle.utils.CommomDialog;
import com.norleren.castle.kidcastle.utils.CommonUtils;
import com.norleren.castle.kidcastle.utils.Consts;
import com.norleren.castle.kidcastle.utils.LogUtil;
import com.norleren.castle.kidcastle.utils.ToastUtils;
import com.norleren.castle.kidcastle.utils.imageUtils.GlideCircleTransform;
import com.norleren.castle.kidcastle.utils.imageUtils.GlideImageLoader;
import com.norleren.castle.kidcastle.utils.imageUtils.GlideRoundTransform;
import com.nex3z.flowlayout.FlowLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BasePlayActivity implements OnBannerListener {
    @Bind(R.id.ivUserPhoto)
    ImageView ivUserPhoto;
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.rvMyBookShelf)
    RecyclerView rvMyBookShelf;
    @Bind(R.id.llanimationView)
    LinearLayout llanimationView;
    @Bind(R.id.llIsStudent)
    LinearLayout llIsStudent;
    @Bind(R.id.ivTeacherExit)
    ImageView ivTeacherExit;
    /**
     * Last bookshelf list received; setAdapters hands it to the adapter and the item click handler
     * indexes into it, so both read the same list.
     */
    private List<MediaBook> books;
    private Context context;
    private CommonRequest commonRequest;

    private MyBookAdapter adapter;

    /**
     * Placeholder drawables, rebuilt by bannerInit whenever no server URLs are held.
     */
    private List<Integer> defaultImages = new ArrayList<>();
    /**
     * Banner URLs from the last successful banner response; empty until then, which makes
     * bannerInit fall back to defaultImages.
     */
    private List<String> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mains);
        ButterKnife.bind(this);
        context = this;
        commonRequest = CommonRequest.getInstance();
        // Runs before any response arrives, so images is still empty and the banner starts with
        // the placeholders.
        bannerInit();  //banner初始化
        init();//加载首页数据
        setListener();// 设置监听事件

    }

    private void init() {
        CheckVersionUtils cv = new CheckVersionUtils(this);
        cv.checkVersion(commonRequest);
        // Only the first character of the stored member_id is read, so it must be non-empty; a
        // leading T or t selects the teacher view, e.g. "T1024" hides the student area and shows
        // the exit button, while "S1024" does the reverse.
        String id = CommSharedUtil.getInstance(context).getString("member_id").substring(0,1);
        if (id.equals("T")|id.equals("t")){
            llIsStudent.setVisibility(View.GONE);
            ivTeacherExit.setVisibility(View.VISIBLE);
        }else {
            llIsStudent.setVisibility(View.VISIBLE);
            ivTeacherExit.setVisibility(View.GONE);
        }
        initData();
    }

    private void initData() {
        // apiproductbranch is added once and the same map object is passed to both requests below.
        Map<String, String> map = CommonUtils.requestParametersWithToken(1,context);
        map.put("apiproductbranch","BLH2018");
        getBannerImage(map);
        getMyBookData(map);
    }

    private void getMyBookData(Map<String, String> map) {
        // Skipped once the views are unbound; the loading view made visible here is hidden again
        // in onRequsetResultUI.
        if (llanimationView != null) {
            llanimationView.setVisibility(View.VISIBLE);
            commonRequest.upLoadDataGet(map, Consts.GET_MEDIA_TEXTBOOK, "list", new CommonRequestCallback<List<MediaBook>>() {
                @Override
                public void onRequsetResultUI() {
                    if (llanimationView != null) {
                        llanimationView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onSuccess(List<MediaBook> mediaBooks) throws JSONException {
                    // A null list leaves the current shelf unchanged, and the rvMyBookShelf check
                    // keeps results that arrive after onDestroy from touching unbound views.
                    if (rvMyBookShelf != null && mediaBooks != null) {
                        books = mediaBooks;
                        setAdapters();  // 显示书架数据
                    }
                }

                @Override
                public void onFailures(Exception e) {
                    CommonUtils.requestBackLogShow(context, "requestResultTimeOut");
                }

                @Override
                public void onError(String msg) {
                    // Only "tokenfailure" leads to a re-login; any other message is shown through
                    // requestBackLogShow.
                    if (msg.equals("tokenfailure")) {
                        getNewToken(); //token 过期重新获取
                    } else {
                        CommonUtils.requestBackLogShow(context, msg);
                    }

                }
            });
        }
    }

    private void setAdapters(){
        // The first result creates the adapter and sets up the RecyclerView once; later results,
        // such as those after a token refresh, only swap the data.
        if (adapter ==null){
            adapter = new MyBookAdapter(R.layout.mybook_shelf_item, books);
            rvMyBookShelf.setLayoutManager(new LinearLayoutManager(context));
            rvMyBookShelf.setNestedScrollingEnabled(false);
            rvMyBookShelf.setAdapter(adapter);
        }else {
            adapter.setNewData(books);
        }
        // The listener is set again on every call, replacing the previous one; it fires only for
        // child views registered with addOnClickListener in convert, here tvBegainLearn, and
        // position indexes books.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (books != null) {
                    MediaBook book=books.get(position);
                    Intent intent = new Intent(context, BookDetailsActivity.class);
                    intent.putExtra("BookDetailInfo", book);
                    startActivity(intent);
                }

            }
        });

    }
        // 获取banner 图片地址
    private void getBannerImage(Map<String, String> map) {
        commonRequest.upLoadDataGet(map, Consts.GET_BANNER, "", new CommonRequestCallback<String>() {
            @Override
            public void onRequsetResultUI() {

            }

            @Override
            public void onSuccess(String s) throws JSONException {
                // Old URLs are cleared first so a repeated request does not append duplicates; a
                // response array of three objects with banner_url leaves exactly three URLs and
                // restarts the banner with them. A malformed array or a missing banner_url throws
                // JSONException out of onSuccess before bannerInit runs.
                if (banner != null && s != null) {
                    if (images.size() != 0) {
                        images.clear();
                    }
                    JSONArray bannerArray = new JSONArray(s);
                    for (int i = 0; i < bannerArray.length(); i++) {
                        JSONObject bannerObject = bannerArray.getJSONObject(i);
                        String url = bannerObject.getString("banner_url");
                        images.add(url);
                    }
                    bannerInit();  //banner加载
                }
            }

            @Override
            public void onFailures(Exception e) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    private void getNewToken() {
        // Re-login uses the phone number and password remembered at login; machineId is sent as
        // stored.
        String phoneNumber = CommSharedUtil.getInstance(context).getString("RemeberUser");
        String password = CommSharedUtil.getInstance(context).getString("RemeberPassword");
        String machineId = CommSharedUtil.getInstance(context).getString("machineId");
        // If either the password or the phone number is empty, the user is sent to LoginActivity
        // in a cleared task instead of retrying.
        if (TextUtils.isEmpty(password)|TextUtils.isEmpty(phoneNumber)){
            ToastUtils.showShort(context,R.string.loginlost);
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }else {
            Map<String, String> map = CommonUtils.requestParameters(3, context);
            map.put("mobile", phoneNumber);
            map.put("password", password);
            map.put("machine_id", machineId);
            commonRequest.upLoadDataPost(map, Consts.LOGIN, "", new CommonRequestCallback<String>() {
                @Override
                public void onRequsetResultUI() {

                }

                @Override
                public void onSuccess(String s) throws JSONException {
                    JSONObject jsonObject = new JSONObject(s);
                    String token = jsonObject.getString("token");
                    // The token is stored under app_token, then initData sends the banner and
                    // bookshelf requests again.
                    CommSharedUtil.getInstance(context).putString("app_token",token);
                    initData();
                }

                @Override
                public void onFailures(Exception e) {
                    CommonUtils.requestBackLogShow(context, "requestResultTimeOut");
                }

                @Override
                public void onError(String msg) {
                    CommonUtils.requestBackLogShow(context, msg);
                }
            });
        }
    }

    private void setListener() {
        ivUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MineActivity.class);
                startActivity(intent);
            }
        });
        ivTeacherExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommomDialog(context, R.style.dialog, getResources().getString(R.string.isSureExit), new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Confirming logs the teacher out: the stored token is emptied, playback
                        // is stopped by broadcast and the music list cleared, then LoginActivity
                        // starts in a cleared task so Back cannot return here.
                        if (confirm) {
                            ResetNotice();
                            CommSharedUtil.getInstance(context).putString("app_token","");
                            myApplication.clearMusicList();
                            Intent intents = new Intent("ACTION_MUSIC_STOP_PLAY");
                            sendBroadcast(intents);
                            myApplication.clearMusicList();
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                        }
                    }
                }).show();
            }
        });

    }

    /**
     * banner初始化
     */
    private void bannerInit() {
        // Each call restarts the banner with a 2500 ms delay; server URLs are used whenever at
        // least one is held, otherwise the four placeholders are shown.
        if (images.size() != 0) {
            banner.setImages(images).setDelayTime(2500).setImageLoader(new GlideImageLoader()).setOnBannerListener(this).start(); //从网络加载图片
        } else {
            // Cleared first so repeated calls keep the list at exactly four entries.
            defaultImages.clear();
            defaultImages.add(R.mipmap.banner_default);
            defaultImages.add(R.mipmap.banner_default);
            defaultImages.add(R.mipmap.banner_default);
            defaultImages.add(R.mipmap.banner_default);
            banner.setImages(defaultImages).setDelayTime(2500).setImageLoader(new GlideImageLoader()).setOnBannerListener(this).start(); //从本地加载图片
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        //Glide 加载圆形图片
        String url = CommSharedUtil.getInstance(context).getString(Consts.app_user_photoUrl);
        // Placeholder and error image are both uer_photo, so an empty or failed URL still shows
        // the default avatar.
        Glide.with(context).load(url).placeholder(R.mipmap.uer_photo).error(R.mipmap.uer_photo).transform(new GlideCircleTransform(context.getApplicationContext())).into(ivUserPhoto);
        // The floating player view is shown only while the application's music list has entries;
        // this activity is then stored in activity before isPlay is called.
        if (myApplication.getMusicList().size() != 0) {
            activity=this;
            mFloatView.setVisibility(View.VISIBLE);
            isPlay();
        } else {
            mFloatView.setVisibility(View.GONE);
        }
    }

    /**
     * Required by OnBannerListener, which every bannerInit call registers; banner taps have no
     * effect.
     */
    @Override
    public void OnBannerClick(int position) {

    }

    /**
     * Binds each MediaBook to mybook_shelf_item: cover image, name, label tips and the
     * tvBegainLearn click target.
     */
    private class MyBookAdapter extends BaseQuickAdapter<MediaBook, BaseViewHolder> {

        public MyBookAdapter(int layoutResId, @Nullable List<MediaBook> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MediaBook item) {

            // Covers load through GlideRoundTransform with argument 6, showing book_default while
            // loading and book_error on failure.
            Glide.with(context).load(item.getTextbook_coverminimg()).crossFade().error(R.mipmap.book_error).placeholder(R.mipmap.book_default).transform(new GlideRoundTransform(context.getApplicationContext(), 6)).into((ImageView) helper.getView(R.id.ivBookImg));
            // An empty or null name sets empty text explicitly so a recycled row does not keep the
            // previous book's name.
            if (TextUtils.isEmpty(item.getTextbook_cnname())) {
                helper.setText(R.id.tvBookName, "");
            } else {
                helper.setText(R.id.tvBookName, item.getTextbook_cnname());
            }
            FlowLayout llTips = helper.getView(R.id.llTipsAdd);
            CommonUtils.creatTips(context, llTips, item.getTextbook_label());

            helper.addOnClickListener(R.id.tvBegainLearn);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopAutoPlay must run before ButterKnife.unbind, which sets banner to null.
        if (banner!=null){
            banner.stopAutoPlay();
        }
        // After this, all bound views are null; the request callbacks check for that. The receiver
        // is removed from myApplication.receivers and then unregistered.
        ButterKnife.unbind(this);
        LogUtil.e("++++++++++", "注销：+++" + this.toString());
        myApplication.receivers.remove(receiver);
        unregisterReceiver(receiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With music queued, Back moves the whole task to the background and consumes the key so
        // playback continues; with nothing queued, the activity finishes and the key still goes to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (myApplication.getMusicList().size()!=0) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    moveTaskToBack(false);
                    return true;
                }
            }else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);

    }

}
