/*
 * Displays a web page in the shared web view screen, taking its address and title from the
 * launching intent's "URL" and "TITLE" string extras.
 */
package com.rensavia.park.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rensavia.park.mvp.ui.activity.base.BaseWebViewActivity;
import com.jess.arms.di.component.AppComponent;

public class AgreementWebViewActivity extends BaseWebViewActivity {

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("URL");
    }

    @Override
    protected String getDefaultTitle() {
        return null;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Called after the base setup runs; if the intent has no "TITLE" extra, null is passed.
        setTitleText(getIntent().getStringExtra("TITLE"));
    }
}
