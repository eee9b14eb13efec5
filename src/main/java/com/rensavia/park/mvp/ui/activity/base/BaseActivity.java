/*
 * Base for the screens. On create it asks the subclass to inject itself, which fills mPresenter,
 * then runs initData; on destroy it notifies the presenter. It also implements the view callbacks
 * for a loading dialog, toasts, starting activities and finishing.
 */
package com.rensavia.park.mvp.ui.activity.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;
import android.widget.Toast;

import com.rensavia.park.app.DMApplication;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IView;

import javax.inject.Inject;

public abstract class BaseActivity<P extends BasePresenter> extends Activity implements IView {
    @Inject
    protected P mPresenter;
    private ProgressDialog loading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initData, because subclasses call mPresenter there.
        setupActivityComponent(DMApplication.getInstance().getAppComponent());
        initData(savedInstanceState);
    }

    public abstract void setupActivityComponent(@NonNull AppComponent appComponent);

    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when injection never set a presenter.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * Assumes the id names a TextView that is present in the current layout.
     */
    protected String text(int id) {
        return ((TextView) findViewById(id)).getText().toString();
    }

    @Override
    public void d() {
        // Each call makes a new dialog and overwrites the field, so c() dismisses only the latest
        // one.
        loading = ProgressDialog.show(this, null, "加载中…");
    }

    @Override
    public void c() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    @Override
    public void a(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void b() {
        finish();
    }
}
