/*
 * Reuses the two-field password layout for a login-password change, labelling the fields old and
 * new and leaving the checks and the request to the presenter.
 */
package com.rensavia.park.mvp.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.rensavia.park.R;
import com.rensavia.park.core.contract.ModifyLoginPwdView;
import com.rensavia.park.di.DaggerActivityComponent;
import com.rensavia.park.mvp.presenter.ModifyLoginPwdPresenter;
import com.rensavia.park.mvp.ui.activity.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;

public class ModifyLoginPwdActivity extends BaseActivity<ModifyLoginPwdPresenter> implements ModifyLoginPwdView {
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerActivityComponent.factory().create(appComponent, this).inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_password);
        ((TextView) findViewById(R.id.password_one)).setHint(R.string.old_password);
        ((TextView) findViewById(R.id.password_two)).setHint(R.string.new_password);
        // Submit only notifies the presenter, which pulls the values back through the getters
        // below.
        findViewById(R.id.submit).setOnClickListener(v -> mPresenter.submit());
    }

    @Override
    public String getOldPassword() {
        // Read fresh from the field on each call, so the presenter sees whatever is typed at
        // submit time.
        return text(R.id.password_one);
    }

    @Override
    public String getNewPassword() {
        return text(R.id.password_two);
    }
}
