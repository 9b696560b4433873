/*
 * Shows an about-us page by asking the server for a URL and loading that URL in a WebView.
 * onCreate binds the views, then init sends a GET request, and setListener makes the back row
 * finish the activity. On success the response's product_cnintroduce field goes to
 * loadWebViewInfo, and errors and failures go to requestBackLogShow. The loading view
 * llanimationView is shared by both stages: it is shown when the request starts, hidden when the
 * result arrives, and shown or hidden again as the page loads.
 */
package com.norleren.castle.kidcastle.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.request.CommonRequest;
import com.norleren.castle.kidcastle.request.CommonRequestCallback;
import com.norleren.castle.kidcastle.utils.CommonUtils;
import com.norleren.castle.kidcastle.utils.Consts;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于我们的界面
 */

public class AboutUsActivity extends BaseActivity {

    @Bind(R.id.llAboutUsBack)
    LinearLayout llAboutUsBack;
    @Bind(R.id.llAboutUsTitle)
    RelativeLayout llAboutUsTitle;
    @Bind(R.id.wbvShowCotent)
    WebView wbvShowCotent;
    @Bind(R.id.llanimationView)
    LinearLayout llanimationView;

    // 网络框架

    private CommonRequest request;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding must follow setContentView so the ids exist, and must precede init, which uses
        // the bound fields.
        ButterKnife.bind(this);
        init();
        setListener();
    }

    private void setListener() {
        // 返回监听

        llAboutUsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Starts the about-us request, and its callback drives both the loading view and the WebView
     * content.
     */
    private void init() {

        request = CommonRequest.getInstance();

        // Shown before the request goes out, and onRequsetResultUI hides it again once a result
        // comes back.
        llanimationView.setVisibility(View.VISIBLE);

        // 获取token信息
        Map<String,String > map = CommonUtils.requestParametersWithToken(1,AboutUsActivity.this);

        // A fixed product branch value is added to the token map, so it is sent with every
        // request.
        map.put("apiproductbranch","BLH2018");

        // 将内容显示到webview
        request.upLoadDataGet(map,Consts.GETABOUTUS,"",new CommonRequestCallback<String>(){

            @Override
            public void onRequsetResultUI() {
                llanimationView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String response) throws JSONException {
                // A null or empty response loads nothing and reports nothing, so only parse errors
                // reach requestBackLogShow.
                if(!TextUtils.isEmpty(response)){
                    try {
                        JSONObject object = new JSONObject(response);

                        // getString throws JSONException if the key is absent. The catch below
                        // shows the request error for it. The field's value is loaded as a URL,
                        // not as HTML.
                        String product_cnintroduce = object.getString("product_cnintroduce");

                        loadWebViewInfo(product_cnintroduce);


                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonUtils.requestBackLogShow(AboutUsActivity.this,"requestResultTimeOut");
                    }

                }
            }

            @Override
            public void onFailures(Exception e) {
                // The exception itself is not shown; the user sees the fixed
                // "requestResultTimeOut" message instead.
                CommonUtils.requestBackLogShow(AboutUsActivity.this,"requestResultTimeOut");
            }

            @Override
            public void onError(String msg) {
                // Unlike onFailures, this shows the message the callback passes in.
                CommonUtils.requestBackLogShow(AboutUsActivity.this,msg);
            }
        });

    }

    /**
     * 加载webviewInfo
     * @param url
     */
    private void loadWebViewInfo(String url) {
        // Configures the WebView and then loads the URL taken from the response, which is used as
        // a URL and not as HTML.
        wbvShowCotent.getSettings().setDefaultTextEncodingName("gb2312");// 设置内容区域默认编码
        wbvShowCotent.loadUrl(url);

        WebSettings webSettings = wbvShowCotent.getSettings();

        //内容重新布局为单列
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //以概览模式加载页面
        webSettings.setLoadWithOverviewMode(true);

        //设置webview支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);

        //支持viewport
        webSettings.setUseWideViewPort(true);

        //WebView加载的页面除了能够显示自己定义的UI结构之外，连JavaScript也可以加载执行
        webSettings.setJavaScriptEnabled(true);

        wbvShowCotent.setWebViewClient(new WebViewClient());
        // 数据存储开启
        webSettings.setDomStorageEnabled(true);
        // Each clicked link is loaded in this same WebView, so browsing stays in the activity and
        // builds the history that the back-key handler below walks.
        wbvShowCotent.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                view.loadUrl(url);
                return true;
            }
        });
        wbvShowCotent.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // It is shown on each progress event and hidden only at 100, so it appears again
                // for every page loaded after a link is followed.
                llanimationView.setVisibility(View.VISIBLE);

                if(newProgress==100){
                    llanimationView.setVisibility(View.GONE);
                }
            }
        });


        wbvShowCotent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                // Back is consumed only while the WebView has history; otherwise false is returned
                // and the activity handles back itself, which closes it.
                if (keyCode == KeyEvent.KEYCODE_BACK && wbvShowCotent.canGoBack()) { //表示按返回键
                    //后退
                    wbvShowCotent.goBack();   //后退
                    flag = true;
                }
                return flag;
            }
        });

    }
}
