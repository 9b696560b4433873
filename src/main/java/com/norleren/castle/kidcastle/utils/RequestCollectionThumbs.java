/*
 * Sends collection and thumbs-up status requests for a media item through one shared instance.
 * Each method builds token-bearing parameters, adds the item's id, posts them to a caller-given
 * URL through CommonRequest, and passes the matching flag from the JSON reply to a
 * RequestCTCallBack. Failures and errors go to CommonUtils.requestBackLogShow instead of the
 * callback.
 */
package com.norleren.castle.kidcastle.utils;

import android.content.Context;

import com.norleren.castle.kidcastle.entity.MediaItem;
import com.norleren.castle.kidcastle.request.CommonRequest;
import com.norleren.castle.kidcastle.request.CommonRequestCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestCollectionThumbs {
    private static RequestCollectionThumbs requestCollectionThumbs;

    /**
     * Double-checked lock: the first null check skips locking once the instance exists, and the
     * second check inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static RequestCollectionThumbs getInstance() {
        if (requestCollectionThumbs == null) {
            synchronized (RequestCollectionThumbs.class) {
                if (requestCollectionThumbs == null) {
                    requestCollectionThumbs = new RequestCollectionThumbs();
                }
            }
        }
        return requestCollectionThumbs;
    }

    public void getCollectionResult(final Context context, CommonRequest commonRequest, MediaItem item, String urlCollection, final RequestCTCallBack callBack) {
        // Argument 1 selects the parameter set from requestParametersWithToken; UploadBrowseList
        // passes 2 for its own request.
        Map<String, String> map = CommonUtils.requestParametersWithToken(1,context);
        map.put("item_id", item.getItem_id());

        commonRequest.upLoadDataPost(map, urlCollection, "", new CommonRequestCallback<String>() {
            @Override
            public void onRequsetResultUI() {

            }

            @Override
            public void onSuccess(String s) throws JSONException {
                // A null body ends the request silently, and getResult is not called.
                if (s !=null){
                    JSONObject jsonObject=new JSONObject(s);
                    // getString throws JSONException when is_collection is absent, so a reply
                    // without the flag also skips the callback; the value is passed on as text and
                    // is not parsed.
                    String typle = jsonObject.getString("is_collection");
                    callBack.getResult(typle);
                }
            }

            @Override
            public void onFailures(Exception e) {
                // Every transport exception is shown as the fixed requestResultTimeOut key, and e
                // itself is dropped.
                CommonUtils.requestBackLogShow(context, "requestResultTimeOut");
            }

            @Override
            public void onError(String msg) {
                CommonUtils.requestBackLogShow(context, msg);
            }
        });

    }

    public void getThumbsResult(final Context context, CommonRequest commonRequest, MediaItem item, String urlThumbs, final RequestCTCallBack callBack) {
        Map<String, String> map = CommonUtils.requestParametersWithToken(1,context);
        map.put("item_id", item.getItem_id());
        commonRequest.upLoadDataPost(map, urlThumbs, "", new CommonRequestCallback<String>() {
            @Override
            public void onRequsetResultUI() {

            }

            @Override
            public void onSuccess(String s) throws JSONException {
                if (s != null) {
                    JSONObject jsonObject = new JSONObject(s);
                    // Same handling as the collection request, but it reads the is_thumbs field.
                    String typle = jsonObject.getString("is_thumbs");
                    callBack.getResult(typle);
                }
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

    public interface RequestCTCallBack {
        void getResult(String type);
    }
}
