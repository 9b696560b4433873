/*
 * The profile screen wires every row to the shared onClick in onCreate, and on each resume asks
 * the server for the member's profile with the stored token. When the reply arrives it draws the
 * avatar, name and school from it. The parsed UserInfo is kept in info and handed on when the
 * profile row is tapped. The other rows open their screens by Intent; the collection screen gets
 * an int extra that selects favourites (0) or history (1). The floating player from
 * BasePlayActivity is shown or hidden on each resume, depending on whether the app's music list
 * has entries.
 */
package com.norleren.castle.kidcastle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.entity.UserInfo;
import com.norleren.castle.kidcastle.languagelib.CommSharedUtil;
import com.norleren.castle.kidcastle.request.CommonRequest;
import com.norleren.castle.kidcastle.request.CommonRequestCallback;
import com.norleren.castle.kidcastle.utils.CommonUtils;
import com.norleren.castle.kidcastle.utils.Consts;
import com.norleren.castle.kidcastle.utils.imageUtils.GlideCircleTransform;

import java.util.Map;

import org.json.JSONException;

/**
 * 个人中心：显示会员的头像、姓名和学校，并进入编辑资料、我的收藏、浏览历史、我的下载、修改密码、
 * 繁简切换和关于我们。Opened by MainActivity's avatar; the member is loaded with getJdbChildinfo
 * on every resume, so changes made in EditUserActivity show on return.
 */
public class MineActivity extends BasePlayActivity {
    private Context context;
    private ImageView ivMineUserPhoto;
    private TextView tvMineUserName;
    private TextView tvMineSchoolName;
    private View tvMineBottomBg;
    //最近一次读到的会员信息，传给编辑资料页面
    private UserInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        context = this;
        ivMineUserPhoto = findViewById(R.id.ivMineUserPhoto);
        tvMineUserName = findViewById(R.id.tvMineUserName);
        tvMineSchoolName = findViewById(R.id.tvMineSchoolName);
        tvMineBottomBg = findViewById(R.id.tvMineBottomBg);
        // All eight rows route to this activity's onClick; if the layout lacked one of these ids,
        // findViewById would return null and this loop would throw.
        int[] ids = {R.id.llMineBack, R.id.llMineUser, R.id.llMineCollection, R.id.llMineHistory,
                R.id.llMineDownload, R.id.llMineChangePassword, R.id.llMineLanguage, R.id.llMineAboutUs};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
        // The floating player and the strip under the list show only while music is queued.
        if (myApplication.getMusicList().size() != 0) {
            activity = this;
            mFloatView.setVisibility(View.VISIBLE);
            tvMineBottomBg.setVisibility(View.VISIBLE);
            isPlay();
        } else {
            mFloatView.setVisibility(View.GONE);
            tvMineBottomBg.setVisibility(View.GONE);
        }
    }

    /**
     * 获取个人信息。The result object is the member's profile.
     */
    private void getUserInfo() {
        // The reply comes back through the callback, not as a return value, so info stays null, or
        // keeps the earlier member, until onSuccess has run.
        Map<String, String> map = CommonUtils.requestParametersWithToken(3, context);
        CommonRequest.getInstance().upLoadDataGet(map, Consts.GET_USERINFO, "", new CommonRequestCallback<String>() {
            @Override
            public void onRequsetResultUI() {

            }

            @Override
            public void onSuccess(String s) throws JSONException {
                // An empty body leaves info and the shown views as they were; only a non-empty
                // reply is parsed and drawn.
                if (!TextUtils.isEmpty(s)) {
                    // Gson fills fields whose names match the JSON keys exactly, such as
                    // student_cnname; keys the reply lacks leave their fields null.
                    info = new Gson().fromJson(s, UserInfo.class);
                    showUserInfo();
                }
            }

            @Override
            public void onFailures(Exception e) {
                // A failed request passes the key "requestResultTimeOut" to
                // CommonUtils.requestBackLogShow; info and the views keep their previous values.
                CommonUtils.requestBackLogShow(context, "requestResultTimeOut");
            }

            @Override
            public void onError(String msg) {
                CommonUtils.requestBackLogShow(context, msg);
            }
        });
    }

    /**
     * Precondition: info is non-null, which holds because it is called only from onSuccess right
     * after info is assigned.
     */
    private void showUserInfo() {
        // The avatar address is kept for MainActivity's avatar as well.
        if (!TextUtils.isEmpty(info.getAvatar())) {
            CommSharedUtil.getInstance(context).putString(Consts.app_user_photoUrl, info.getAvatar());
        }
        // The avatar stays the uer_photo drawable while loading and when the address is null,
        // empty or fails to load; the application context ties the load to the app rather than to
        // this activity.
        Glide.with(context.getApplicationContext())
                .load(info.getAvatar())
                .placeholder(R.mipmap.uer_photo)
                .error(R.mipmap.uer_photo)
                .transform(new GlideCircleTransform(context.getApplicationContext()))
                .into(ivMineUserPhoto);
        // Null or empty names are shown as empty text rather than the word "null".
        tvMineUserName.setText(TextUtils.isEmpty(info.getStudent_cnname()) ? "" : info.getStudent_cnname());
        tvMineSchoolName.setText(TextUtils.isEmpty(info.getSchool_fullname()) ? "" : info.getSchool_fullname());
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each case either returns (back, or ids handed to the base class) or breaks with intent
        // assigned, so startActivity always has an intent.
        switch (v.getId()) {
            case R.id.llMineBack:
                finish();
                return;
            case R.id.llMineUser:
                // Until getJdbChildinfo has answered, info is null and EditUserActivity opens empty.
                intent = new Intent(context, EditUserActivity.class);
                intent.putExtra("UserInformationToEdit", info);
                break;
            case R.id.llMineCollection:
                intent = new Intent(context, MyCollectionActivity.class);
                // The same screen serves both rows; the int extra 0 here and 1 for history selects
                // the list.
                intent.putExtra("IntoListTyple", 0);
                break;
            case R.id.llMineHistory:
                intent = new Intent(context, MyCollectionActivity.class);
                intent.putExtra("IntoListTyple", 1);
                break;
            case R.id.llMineDownload:
                intent = new Intent(context, DowloadActivity.class);
                break;
            case R.id.llMineChangePassword:
                intent = new Intent(context, ChangePasswordActivity.class);
                break;
            case R.id.llMineLanguage:
                intent = new Intent(context, LanguageChangeActivity.class);
                break;
            case R.id.llMineAboutUs:
                intent = new Intent(context, AboutUsActivity.class);
                break;
            default:
                // The floating player's own views.
                super.onClick(v);
                return;
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The receiver set up by the base class is removed from the application's shared list and
        // unregistered, so no later broadcast reaches this finished activity.
        super.onDestroy();
        myApplication.receivers.remove(receiver);
        unregisterReceiver(receiver);
    }
}
