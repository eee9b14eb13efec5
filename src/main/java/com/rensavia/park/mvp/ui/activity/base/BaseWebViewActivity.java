/*
 * Shows a full-screen WebView built in code. It sets the subclass's default title before loading
 * the subclass's URL, and setTitleText is the hook for changing the title later.
 */
package com.rensavia.park.mvp.ui.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.jess.arms.mvp.BasePresenter;

public abstract class BaseWebViewActivity extends BaseActivity<BasePresenter> {
    protected abstract String getUrl();

    protected abstract String getDefaultTitle();

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(this);
        setContentView(webView);
        setTitleText(getDefaultTitle());
        webView.loadUrl(getUrl());
    }

    protected void setTitleText(String title) {
        setTitle(title);
    }
}
