/*
 * Requests a verification code for a phone number and then locks the send button into a 60-second
 * countdown. getCode shows a loading view, sends the mobile number with the common request
 * parameters, and hides the loader when the response arrives. On a non-null reply it disables and
 * restyles the button and starts the runnable, which ticks once per second through the handler
 * until it restores the button. recLen and tvGetCode are shared between getCode and that runnable.
 */
package com.norleren.castle.kidcastle.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.request.CommonRequest;
import com.norleren.castle.kidcastle.request.CommonRequestCallback;

import java.util.Map;

import org.json.JSONException;

public class GetCodeCommonRequest {


    private TextView tvGetCode;

    /**
     * Counts the seconds left on the countdown. The runnable decrements it on each tick and sets
     * it back to 60 once it reaches 0, so the next countdown starts from 60.
     */
    private int recLen = 60;//60s 再次倒计时

    private Context context;

    Handler handler = new Handler();

    public GetCodeCommonRequest(Context context) {
        this.context = context;
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // For example, the first tick after the 100 ms delay shows 59s, and the tick that
            // finds 0 restores the button, so the button stays disabled for about 60 seconds.
            if (recLen > 0) {

                recLen--;
                tvGetCode.setText(recLen + "s" + context.getResources().getString(R.string.resetsend));
                handler.postDelayed(this, 1000);

            } else {
                recLen = 60;
                tvGetCode.setText(context.getResources().getString(R.string.getcode));
                tvGetCode.setTextColor(Color.parseColor("#ffffff"));
                tvGetCode.setBackground(context.getResources().getDrawable(R.drawable.login_button_bg));
                tvGetCode.setClickable(true);

            }
        }
    };

    public void getCode(String url, String phone, CommonRequest commonRequest, TextView codeView, final LinearLayout llanimationView, CallBack callBack) {
        tvGetCode = codeView;
        llanimationView.setVisibility(View.VISIBLE);
        try {
            Map<String, String> stringMap = CommonUtils.requestParameters(1, context);

            stringMap.put("mobile", phone);

            commonRequest.upLoadDataGet(stringMap, url, new CommonRequestCallback<String>() {
                @Override
                public void onRequsetResultUI() {
                    llanimationView.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(String s) throws JSONException {

                    // A null reply leaves the button clickable and starts no countdown, and the
                    // callback only ever receives non-null results.
                    if (s != null) {
                        tvGetCode.setClickable(false);
                        handler.postDelayed(runnable, 100);
                        tvGetCode.setTextColor(Color.parseColor("#d9d9d9"));
                        tvGetCode.setBackground(context.getResources().getDrawable(R.drawable.login_edit_bg));
                        callBack.onSumbit(s);
                    }
                }

                @Override
                public void onFailures(Exception e) {
                    CommonUtils.requestBackLogShow(context, Consts.RESULTTIMEOUT);
                }

                @Override
                public void onError(String msg) {
                    CommonUtils.requestBackLogShow(context, msg);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface CallBack {
        void onSumbit(String result);
    }
}
