/*
 * Shows a web portal inside a fragment that takes part in back-button handling. onCreateView
 * inflates the layout and keeps the WebView, and onActivityCreated then configures and loads it,
 * so initWebView must run after the view exists. Back presses step through the page history first,
 * and hiding the fragment reloads the page.
 */
package com.dalrerio.educationtv.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.webview.BackHandledFragment;
import com.dalrerio.educationtv.ui.webview.BaseWebChromeClient;
import com.dalrerio.educationtv.ui.webview.VideoImpl;

public class MainWebviewFragment extends BackHandledFragment {

    /**
     * Set in onCreateView and used by every other method, so none of them may run before the view
     * is created.
     */
    WebView mwebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_webview_new, container, false);
        mwebView = (WebView) rootView.findViewById(R.id.webView);
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWebView();
    }


    /**
     * Enables JavaScript, DOM storage, file access and geolocation, and fits wide pages to the
     * screen. It then starts loading the portal page and attaches the view and chrome clients.
     */
    protected void initWebView() {

        mwebView.setHorizontalScrollBarEnabled(false);  //水平不显示小方块
        WebSettings webSettings = mwebView.getSettings();
        webSettings.setJavaScriptEnabled(true);  //支持js
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);  //隐藏缩放
        webSettings.setAllowFileAccess(true);  //设置可访问文件
        webSettings.setAppCacheEnabled(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mwebView.loadUrl("http://portal.example/");
        mwebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        mwebView.setWebChromeClient(new BaseWebChromeClient(new VideoImpl(getActivity(), mwebView)));
    }

    @Override
    public boolean onBackPressed() {
        if (mwebView.canGoBack()){
            mwebView.goBack();
            Log.v("aaa","webView.goBack()");
            return true;
        } else {
            Log.v("aaa","Conversatio退出");
            return false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The reload happens when the fragment becomes hidden, not when it is shown again.
        if(hidden){
            mwebView.reload();
        }
    }
}
