/*
 * Sends form-encoded POST, query-string GET and multipart image-upload requests through one shared
 * OkHttp client with 20-second timeouts. Results reach the caller on the main thread. Replies are
 * JSON with an integer "error": 0 goes to onSuccess, 1 goes to onError with the "errortip" text,
 * and other codes, parse failures and non-2xx statuses go to onError with "requestResultTimeOut".
 * Network failures go to onFailures. Each posted outcome is followed by onRequsetResultUI, except
 * when onSuccess throws JSONException. On the typed path, unknown codes, parse failures and bad
 * statuses also POST an error log to Consts.ERRORLOG through the status-only path, which never
 * logs, so logging cannot recurse.
 */
package com.norleren.castle.kidcastle.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norleren.castle.kidcastle.utils.Consts;
import com.norleren.castle.kidcastle.utils.LogUtil;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonRequest {

    /**
     * Static, but assigned only by the private constructor, so it is set once the singleton
     * exists.
     */
    private static OkHttpClient mConnection;
    /**
     * Built lazily on the first getInstance call and reused afterwards.
     */
    private static CommonRequest mCommonRequest;
    /**
     * Bound to the main looper, so every callback runs on the UI thread even though OkHttp
     * delivers replies on its own worker threads.
     */
    private Handler mHandler;
    private Gson gson;

    private CommonRequest() {
        mConnection = new OkHttpClient();
        mConnection.setConnectTimeout(20, TimeUnit.SECONDS);
        mConnection.setReadTimeout(20, TimeUnit.SECONDS);
        mConnection.setWriteTimeout(20, TimeUnit.SECONDS);
        mHandler = new Handler(Looper.getMainLooper());
        gson = new Gson();
    }

    /**
     * Uses double-checked locking: the class lock is taken only while the instance is still null,
     * and the null test is repeated inside it so that two racing first callers build just one
     * client.
     */
    public static CommonRequest getInstance() {
        if (mCommonRequest == null) {
            synchronized (CommonRequest.class) {
                if (mCommonRequest == null) {
                    mCommonRequest = new CommonRequest();
                }
            }
        }
        return mCommonRequest;
    }

    /**
     * The body of a successful reply. A body cut short is a network failure: it goes to the
     * call's onFailure, since OkHttp 2 only logs an exception thrown from onResponse, and null is
     * returned.
     */
    private static String body(Response response, Callback call) {
        try {
            return response.body().string();
        } catch (IOException e) {
            call.onFailure(response.request(), e);
            return null;
        }
    }

    /**
     * Typed path. jsonTyple names the key inside "result" whose value is parsed into
     * callback.typle. For example, the reply {"error":0,"result":{"list":[...]}} with jsonTyple
     * "list" gives the parsed list. parms and url are used only for the error log.
     */
    private void requestData(Request request, final String jsonTyple, final CommonRequestCallback callback, final Map<String, String> parms, final String url) {
        // The Call is kept so onFailure can check isCanceled; a call cancelled through canceAllTag
        // reports nothing to the caller.
        final Call call = mConnection.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                //网络请求抛出异常的话，通知调用者，自行处理
                if (!call.isCanceled()) {
                    callbackOnFailure(callback, e);
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                //错误时自动捕获数据格式等问题
                if (response.isSuccessful()) {
                    // body passes this callback, so a body cut short goes through the onFailure
                    // above, including its cancel check.
                    String result = body(response, this);
                    if (result == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A missing or non-integer "error" throws JSONException, which is logged
                        // and reported as "requestResultTimeOut".
                        int error = jsonObject.getInt("error");
                        switch (error) {
                            case 0:
                                Type typle = callback.typle;
                                // When a String is wanted, jsonTyple is ignored and "result"
                                // itself is returned. A JSON null reads back from getString as
                                // "null" and is turned into "", and so is a literal "null" string.
                                if (typle == String.class) {
                                    String jsonResult = jsonObject.getString("result");
                                    if (!jsonResult.equals("null")) {
                                        callbackOnSuccess(jsonResult, callback);
                                    } else {
                                        callbackOnSuccess("", callback);
                                    }
                                } else {
                                    // Throws JSONException if "result" is not an object or lacks
                                    // the jsonTyple key.
                                    JSONObject jsonResult = jsonObject.getJSONObject("result");
                                    String jsonClassResult = jsonResult.getString(jsonTyple);
                                    Object o = gson.fromJson(jsonClassResult, callback.typle);
                                    callbackOnSuccess(o, callback);
                                }

                                break;
                            case 1:
                                String msg = jsonObject.getString("errortip");
                                callbackOnError(callback, msg);
                                break;
                            // Any code other than 0 or 1 (for example 2) is logged with an empty
                            // remark, and the caller sees only the generic message.
                            default:
                                UploadErrorInfo(parms, url, result, "");
                                callbackOnError(callback, "requestResultTimeOut");
                                break;
                        }
                    } catch (JSONException | JsonSyntaxException e) {
                        //解析数据异常的时候通知调用者，传给调用者错误提示内容
                        e.printStackTrace();
                        UploadErrorInfo(parms, url, result, "数据格式解析错误");
                        callbackOnError(callback, "requestResultTimeOut");
                    }
                } else {
                    // The body is closed without being read, to release the connection. The error
                    // log gets an empty reply text.
                    response.body().close();
                    UploadErrorInfo(parms, url, "", "数据返回没有成功");
                    callbackOnError(callback, "requestResultTimeOut");
                }
            }
        });
    }

    /*
   请求的结构只返回一个说明对错的返回体，没有具体的数据结构
    */
    private void requestData(Request request, final CommonRequestCallback callback) {
        // Status-only path. Unlike the typed path, onFailure does not check for cancellation, and
        // no error log is sent.
        mConnection.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                //网络请求抛出异常的话，通知调用者，自行处理
                callbackOnFailure(callback, e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                //错误时自动捕获数据格式等问题
                if (response.isSuccessful()) {
                    String result = body(response, this);
                    if (result == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int error = jsonObject.getInt("error");
                        // "errortip" is read before the code is tested, so a reply without it
                        // fails as "requestResultTimeOut" even when error is 0. On success the tip
                        // text is the result passed on.
                        String msg = jsonObject.getString("errortip");
                        if (error == 0) {
                            callbackOnSuccess(msg, callback);
                        } else {
                            callbackOnError(callback, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callbackOnError(callback, "requestResultTimeOut");
                    }
                } else {
                    response.body().close();
                    callbackOnError(callback, "requestResultTimeOut");
                }
            }
        });
    }

    /**
     * onSuccess may throw JSONException; it is printed, and onRequsetResultUI is then skipped for
     * that call.
     */
    private void callbackOnSuccess(final Object o, final CommonRequestCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onSuccess(o);
                    callback.onRequsetResultUI();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void callbackOnFailure(final CommonRequestCallback callback, final Exception e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailures(e);
                callback.onRequsetResultUI();
            }
        });
    }

    /**
     * Builds the error-log form: the request parameters as one JSON string, the API url, the raw
     * reply, the terminal "ANDROID", the member_id taken from the parameters ("" if absent) and a
     * remark. The form is sent with the status-only POST, so a failing log upload is silent.
     */
    private void UploadErrorInfo(Map<String, String> parms, String url, String backJson, String remark) {
        String member_id = parms.get("member_id");
        if (member_id == null) {
            member_id = "";
        }
        String errorlog_parameter = new Gson().toJson(parms);
        Map<String, String> map = new HashMap<>();
        map.put("errorlog_apiurl", url);
        map.put("errorlog_parameter", errorlog_parameter);
        map.put("errorlog_bakjson", backJson);
        map.put("errorlog_terminal", "ANDROID");
        map.put("member_id", member_id);
        map.put("errorlog_remark", remark);
        upLoadDataPost(map, Consts.ERRORLOG, new CommonRequestCallback<String>() {
            @Override
            public void onRequsetResultUI() {

            }

            @Override
            public void onSuccess(String s) throws JSONException {
                // The status-only path passes the "errortip" text as s, so the log line is written
                // only when the server sent a non-empty tip.
                if (!TextUtils.isEmpty(s)) {
                    LogUtil.e("UPLAODerror", "++++++++++++");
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

    private void callbackOnError(final CommonRequestCallback callback, final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(msg);
                callback.onRequsetResultUI();
            }
        });
    }

    /**
     * An empty or null url sends nothing and invokes no callback at all; the same holds for every
     * public request method here.
     */
    public void upLoadDataPost(Map<String, String> parms, String url, String jsonTyple, final CommonRequestCallback callback) {
        if (!TextUtils.isEmpty(url)) {
            Request request = buildRequestPost(url, parms);
            requestData(request, jsonTyple, callback, parms, url);
        }
    }

    /**
     * Reports only success or error with the server's "errortip"; no data is parsed.
     */
    public void upLoadDataPost(Map<String, String> parms, String url, CommonRequestCallback callback) {
        if (!TextUtils.isEmpty(url)) {
            Request request = buildRequestPost(url, parms);
            requestData(request, callback);
        }
    }

    /**
     * get方式试用于只用于获取一些内容不用用来修改数据
     */
    public void upLoadDataGet(Map<String, String> parms, String url, CommonRequestCallback callback) {
        // Parameters become URL query parameters; no body is sent.
        if (!TextUtils.isEmpty(url)) {
            Request request = buildRequestGet(url, parms);
            requestData(request, callback);
        }
    }

    public void upLoadDataGet(Map<String, String> parms, String url, String jsonTyple, CommonRequestCallback callback) {
        if (!TextUtils.isEmpty(url)) {
            Request request = buildRequestGet(url, parms);
            requestData(request, jsonTyple, callback, parms, url);
        }
    }

    /**
     * Like the typed POST, but the request carries tag so canceAllTag can cancel it, and a
     * cancelled call then reports no failure.
     */
    public void upLoadDataPost(Map<String, String> parms, String url, String jsonTyple, Object tag, CommonRequestCallback callback) {
        if (!TextUtils.isEmpty(url)) {
            Request request = buildRequest(url, parms, tag);
            requestData(request, jsonTyple, callback, parms, url);
        }
    }

    private Request buildRequestPost(String url, Map<String, String> parms) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(buildRequestBody(parms));
        return builder.build();
    }

    /**
     * url must parse as an http or https URL, because HttpUrl.parse returns null otherwise.
     * addQueryParameter percent-encodes each key and value and appends it after any query already
     * present in url.
     */
    private Request buildRequestGet(String url, Map<String, String> parms) {
        Request.Builder builder = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url)
                .newBuilder();
        for (String key : parms.keySet()) {
            urlBuilder.addQueryParameter(key, parms.get(key));
        }
        builder.url(urlBuilder.build());
        return builder.build();
    }

    /**
     * Same as buildRequestPost apart from the tag.
     */
    private Request buildRequest(String url, Map<String, String> parms, Object tag) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.tag(tag);
        builder.post(buildRequestBody(parms));
        return builder.build();
    }

    /**
     * Each map entry becomes one form field, in the map's iteration order.
     */
    private RequestBody buildRequestBody(Map<String, String> parms) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (String key : parms.keySet()) {
            builder.add(key, parms.get(key));
        }
        return builder.build();
    }


    /**
     * Cancels every queued or running call whose request carries this tag. Only upLoadDataPost
     * with a tag sets one explicitly.
     */
    public void canceAllTag(Object tag) {
        mConnection.cancel(tag);
    }


    /*文件上传方法*/
    public void upLoadPicture(File path, final CommonRequestCallback callback) {
        // The part is labelled image/png whatever the file holds, and is sent as field "ossfile"
        // under the file's own name.
        final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png"); // 上传图片
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        String fileName = path.getName();
        builder.addFormDataPart("ossfile", fileName, RequestBody.create(MEDIA_TYPE_PNG, path));
        RequestBody requestBody = builder.build();
        final Request request = new Request.Builder()
                .url(Consts.UPLOAD_IMAGE_PATH)
                .post(requestBody)
                .build();
        mConnection.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Prints the failed URL to standard output before reporting the failure.
                System.out.println("request = " + request.urlString());
                callbackOnFailure(callback, e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // This path parses the whole body, not the "result" field, into callback.typle.
                // Any exception, including Gson errors, becomes "requestResultTimeOut". No error
                // log is sent, and a network failure is reported even for a cancelled call.
                if (response.isSuccessful()) {
                    String s = body(response, this);
                    if (s == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int error = jsonObject.getInt("error");
                        if (error == 0) {
                            // error is 0 here, so the whole reply, including the "error" field, is
                            // mapped onto callback.typle.
                            Object o = gson.fromJson(s, callback.typle);
                            callbackOnSuccess(o, callback);
                        } else {
                            String msg = jsonObject.getString("errortip");
                            callbackOnError(callback, msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callbackOnError(callback, "requestResultTimeOut");
                    }
                } else {
                    response.body().close();
                    callbackOnError(callback, "requestResultTimeOut");
                }
            }
        });
    }
}
