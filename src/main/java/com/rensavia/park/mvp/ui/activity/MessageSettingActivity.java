/*
 * Shows two notification switches, loads their state through the presenter, and saves each user
 * flip as a type and status pair.
 */
package com.rensavia.park.mvp.ui.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.rensavia.park.R;
import com.rensavia.park.core.contract.MessageSettingView;
import com.rensavia.park.di.DaggerActivityComponent;
import com.rensavia.park.mvp.presenter.MessageSettingPresenter;
import com.rensavia.park.mvp.ui.activity.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;

public class MessageSettingActivity extends BaseActivity<MessageSettingPresenter> implements MessageSettingView,
        CompoundButton.OnCheckedChangeListener {
    private Switch typeOne;
    private Switch typeThree;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerActivityComponent.factory().create(appComponent, this).inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_setting);
        typeOne = findViewById(R.id.type_one);
        typeThree = findViewById(R.id.type_three);
        // Both switches share this activity as their listener, so onCheckedChanged tells them
        // apart by identity.
        typeOne.setOnCheckedChangeListener(this);
        typeThree.setOnCheckedChangeListener(this);
        mPresenter.loadSettings();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any switch other than typeOne maps to type "3"; checked becomes "1" and unchecked
        // becomes "0".
        mPresenter.saveSetting(buttonView == typeOne ? "1" : "3", isChecked ? "1" : "0");
    }

    /**
     * Detaching the listener first keeps a presenter-driven change, such as loading or flipping
     * back after a refused save, from being sent to the server as a new save.
     */
    private void setChecked(Switch view, boolean checked) {
        view.setOnCheckedChangeListener(null);
        view.setChecked(checked);
        view.setOnCheckedChangeListener(this);
    }

    @Override
    public void setTypeOneOn() {
        setChecked(typeOne, true);
    }

    @Override
    public void setTypeOneOff() {
        setChecked(typeOne, false);
    }

    @Override
    public void setTypeThreeOn() {
        setChecked(typeThree, true);
    }

    @Override
    public void setTypeThreeOff() {
        setChecked(typeThree, false);
    }
}
