/*
 * Reports that a media item was viewed by posting its id to the history endpoint, and notifies the
 * caller only when the server returns a non-empty body.
 */
package com.norleren.castle.kidcastle.utils;

import android.content.Context;
import android.text.TextUtils;

import com.norleren.castle.kidcastle.request.CommonRequest;
import com.norleren.castle.kidcastle.request.CommonRequestCallback;

import java.util.Map;

import org.json.JSONException;

public class UploadBrowseList {
    public void uploadBrowse(final Context context, String item_id, CommonRequest commonRequest, final CallBack callBack) {
        try {
            Map<String, String> map = CommonUtils.requestParametersWithToken(2, context);
            map.put("item_id", item_id);
            // Play time is sent as an empty string, so the request records a view without a
            // position.
            map.put("medialog_playtime", "");
            commonRequest.upLoadDataPost(map, Consts.UPLOAD_HISTORY,
                    new CommonRequestCallback<String>() {
                        @Override
                        public void onRequsetResultUI() {

                        }

                        @Override
                        public void onSuccess(String s) throws JSONException {
                            // A null or empty reply does not count as success, so uploadSuccess is
                            // not called for it.
                            if (TextUtils.isEmpty(s)){
                                return;
                            }

                            callBack.uploadSuccess();
                        }

                        // Failures and server errors are dropped without telling the caller or the
                        // user.
                        @Override
                        public void onFailures(Exception e) {

                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are printed here and not
            // passed to the caller.
            e.printStackTrace();
        }
    }

    public interface CallBack {
        void uploadSuccess();
    }
}
