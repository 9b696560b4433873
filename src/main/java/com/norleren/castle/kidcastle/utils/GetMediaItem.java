/*
 * Fetches the audio or video items of one category and hands them to a caller's CallBack. getMedia
 * builds the token-carrying parameters, queries GET_MEDIA_MUSIC, and passes a non-empty reply, the
 * media type and the Gson instance to checkDownlaodInfo. The list that checkDownlaodInfo returns
 * through AnitaskCallBack goes to GetMediaItemList. An empty reply, a network failure and a server
 * error each end in getDataFuture instead.
 */
package com.norleren.castle.kidcastle.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norleren.castle.kidcastle.entity.BookMV;
import com.norleren.castle.kidcastle.entity.MediaItem;
import com.norleren.castle.kidcastle.request.AnitaskCallBack;
import com.norleren.castle.kidcastle.request.CommonRequest;
import com.norleren.castle.kidcastle.request.CommonRequestCallback;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class GetMediaItem {

    private Context context;
    private Gson gson;

    public GetMediaItem(Context context) {
        this.context = context;
        gson = new Gson();
    }

    public interface CallBack {

        void GetMediaItemList(List<MediaItem> mediaItemList);

        void getDataFuture();

    }

    /**
     * @param bookMV     类型
     * @param page       第几页
     * @param request    请求
     * @param mediaTyple 音频视频类型
     * @param callBack   回调
     */
    public void getMedia(final BookMV bookMV, int page, CommonRequest request, final String mediaTyple, final CallBack callBack) {
        try {
            Map<String, String> stringMap = CommonUtils.requestParametersWithToken(3, context);
            stringMap.put("class_id", bookMV.getClass_id()); //分类id
            stringMap.put("p", String.valueOf(page));//页码
            // Asks for up to 9999 items per page, so one call returns a whole category unless the
            // category holds more than that.
            stringMap.put("num", String.valueOf(9999));//一页加载多少
            request.upLoadDataGet(stringMap, Consts.GET_MEDIA_MUSIC, "", new CommonRequestCallback<String>() {
                @Override
                public void onRequsetResultUI() {

                }

                @Override
                public void onSuccess(String s) throws JSONException {
                    // An empty or null reply calls getDataFuture, so the caller can end its
                    // loading state.
                    if (!TextUtils.isEmpty(s)) {

                        LogUtil.i("thread", "线程 :++" + Thread.currentThread().getName());

                        final checkDownlaodInfo downlaodInfo = new checkDownlaodInfo();

                        downlaodInfo.checkDownlaodMusicItem(context, gson, s, mediaTyple, new AnitaskCallBack() {
                            @Override
                            public void getMusicItems(List<MediaItem> resultList) {
                                LogUtil.i("thread", "线程 :++" + Thread.currentThread().getName());
                                // When the check yields null, neither GetMediaItemList nor
                                // getDataFuture runs for this request.
                                if (resultList != null) {
                                    callBack.GetMediaItemList(resultList);
                                }
                            }
                        });
                    } else {
                        callBack.getDataFuture();
                    }


                }

                @Override
                public void onFailures(Exception e) {
                    // The failure path shows the timeout message and then still calls
                    // getDataFuture, matching the empty-reply and error paths.
                    CommonUtils.requestBackLogShow(context, Consts.RESULTTIMEOUT);
                    callBack.getDataFuture();
                }

                @Override
                public void onError(String msg) {
                    CommonUtils.requestBackLogShow(context, msg);
                    callBack.getDataFuture();
                }
            });
        } catch (Exception e) {
            // An exception while building the parameters or issuing the request is only printed,
            // and no callback method runs in that case.
            e.printStackTrace();
        }
    }


}
