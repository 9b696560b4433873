/*
 * Asks the server for the current edition through CommonRequest.upLoadDataGet and reacts to the
 * reply. The parameters start from CommonUtils.requestParameters, with fixed branch and edition
 * values added. A success is only logged, and a failure shows the timeout toast. An error whose
 * text equals the versionnotsame string opens a dialog whose confirm button opens the APK link.
 * Any other error goes to requestBackLogShow.
 */
package com.norleren.castle.kidcastle.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.languagelib.CommSharedUtil;
import com.norleren.castle.kidcastle.request.CommonRequest;
import com.norleren.castle.kidcastle.request.CommonRequestCallback;

import java.util.Map;

import org.json.JSONException;

public class CheckVersionUtils {
    /**
     * Used both to build the parameters and, later in the callbacks, for resources, preferences
     * and starting an activity, so it must still be usable when the reply arrives.
     */
    private Context mContext;

    public CheckVersionUtils(Context context){
        this.mContext=context;
    }

    public void checkVersion(CommonRequest request){
        // The map from requestParameters holds only the traditional language flag; the 2 only
        // sizes the map.
        Map<String,String> mCheckMsgUpdataParameter = CommonUtils.requestParameters(2, mContext);
        mCheckMsgUpdataParameter.put("apiproductbranch","BLH2018");
        mCheckMsgUpdataParameter.put("product_edition","V3.2.0.20191118");
        request.upLoadDataGet(mCheckMsgUpdataParameter, Consts.GET_EDITION, new CommonRequestCallback<String>() {

            @Override
            public void onRequsetResultUI() {

            }

            @Override
            public void onSuccess(String result) throws JSONException {
                LogUtil.e("DAYIN++++","版本信息"+result);
            }

            @Override
            public void onFailures(Exception failtures) {
                // Passing the requestResultTimeOut key makes requestBackLogShow show the timeout
                // toast.
                CommonUtils.requestBackLogShow(mContext, "requestResultTimeOut");
            }

            @Override
            public void onError(String error) {
                LogUtil.e("DAYIN++++","版本信息"+error);
                if (error.equals(mContext.getResources().getString(R.string.versionnotsame))){
                    // A stored 1 means the user already answered this dialog once, so later checks
                    // skip it.
                    if(CommSharedUtil.getInstance(mContext).getInt("CheckVersionUtilsTip",0)!=1) {
                        CommomDialog dialog = new CommomDialog(mContext, R.style.dialog, mContext.getResources().getString(R.string.discovenew), new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                // Written before confirm is checked, so cancelling also suppresses
                                // the dialog on later checks.
                                CommSharedUtil.getInstance(mContext).putInt("CheckVersionUtilsTip", 1);
                                if (confirm) {
                                    Uri uri = Uri.parse("https://www.app.example/apk/SoundsFun.apk");
                                    if (uri != null) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        mContext.startActivity(intent);
                                    }
                                }
                                dialog.dismiss();
                            }
                        });
                        if (dialog != null) {
                            dialog.show();
                        }
                    }
                }else {
                    // Other server messages, including tokenfailure, go through the shared
                    // handler, which can clear the session and open the login screen.
                    CommonUtils.requestBackLogShow(mContext, error);
                }
            }
        });
    }
}
