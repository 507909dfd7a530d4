/*
 * Shows one of two documents in a WebView, chosen by the type extra: a bundled asset page for 0
 * and a remote privacy page otherwise. initView reads the COMPANY metadata. initData then
 * configures the WebView, including a JavaScript bridge that carries the app and company names,
 * and loads the page. initData therefore needs initView to have run first, or the bridge and the
 * URL get a null company. Links tapped in the page load inside the same WebView.
 */
package com.dravozo.dwzrrj.ui.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.dravozo.dwzrrj.R;
import com.dravozo.dwzrrj.base.BaseActivity;
import com.dravozo.dwzrrj.ui.viewmodel.EmptyViewModel;
import com.dravozo.dwzrrj.utils.AppInfoUtils;

public class WebActivity extends BaseActivity<EmptyViewModel> {

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.title)
    TextView title;
    //0==用户协议  1==隐私政策
    @Autowired
    int type;
    @Autowired
    boolean isShowComfirm;
    /**
     * Read from manifest metadata in initView. It is passed both to the JavaScript bridge and as
     * the company query parameter of the privacy URL.
     */
    private String company;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        company = AppInfoUtils.metadata("COMPANY");
    }

    @Override
    protected void initData() {
        // Configures the WebView before any loadUrl, so JavaScript, the bridge and in-view
        // navigation already apply to the first page.
        initWebview();
        updataToolbarBac();
        // Only exactly 0 selects the agreement asset. Any other value, not only 1, loads the
        // remote privacy page.
        if (type == 0) {
            //用户协议
            webview.loadUrl("file:///android_asset/agreement.html");
            title.setText("用户协助");
        } else {
            title.setText("隐私政策");
            // The query carries the app name and the company read in initView, so the page can
            // show both.
            webview.loadUrl("http://www.privacy-host.example:8095/webapi/index/privacyPLocation?appName=" + AppInfoUtils.getAppName()+"&company="+company);
        }
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Bound to the same back view as the view-based handler above. The binding calls both on every
     * tap, this one second.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    void initWebview() {
        webview.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        webview.setVerticalScrollBarEnabled(false); //垂直不显示小方块
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);

        // Pages reach the bridge as the global LocationObject and can call getAppName and
        // getCompanyName on it. company must already be set when this runs.
        webview.addJavascriptInterface(new JsInterface(this, AppInfoUtils.getAppName(),company), "LocationObject");

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(false);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        // Serves a cached copy whenever one exists, even if it is stale, and goes to the network
        // only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持自动加载图片
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Returning true after loading the URL here keeps every navigation inside this WebView
        // instead of handing it to another app.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在当前的webview中跳转到新的url
                view.loadUrl(url);
                return true;
            }
        });
    }

    // 暴露给页面 JS 的应用名与公司名
    public static class JsInterface {

        private Context mContext;

        private String appName;
        private String companyName;

        public JsInterface(Context mContext, String appName, String companyName) {
            this.mContext = mContext;
            this.appName = appName;
            this.companyName = companyName;
        }

        /**
         * Called from page JavaScript on a WebView background thread. It returns the value fixed
         * at construction.
         */
        @JavascriptInterface
        public String getAppName() {
            return appName;
        }

        @JavascriptInterface
        public String getCompanyName() {
            return companyName;
        }
    }
}
