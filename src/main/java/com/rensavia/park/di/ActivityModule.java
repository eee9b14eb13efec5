/*
 * Supplies every screen's dependencies. Service interfaces are built from the shared Retrofit
 * client, and view interfaces come from casting the Activity bound into ActivityComponent.
 * Presenters that ask for a model or a view get it through these providers.
 */
package com.rensavia.park.di;

import android.app.Activity;

import com.rensavia.park.core.contract.MessageModel;
import com.rensavia.park.core.contract.MessageSettingModel;
import com.rensavia.park.core.contract.MessageSettingView;
import com.rensavia.park.core.contract.MessageView;
import com.rensavia.park.core.contract.ModifyLoginPwdModel;
import com.rensavia.park.core.contract.ModifyLoginPwdView;
import com.rensavia.park.core.contract.ModifyPayPwdModel;
import com.rensavia.park.core.contract.ModifyPayPwdView;
import com.rensavia.park.core.contract.MonthCardApplyModel;
import com.rensavia.park.core.contract.MonthCardApplyView;
import com.rensavia.park.core.contract.PayPwdModel;
import com.rensavia.park.mvp.model.AccountModel;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

@Module
public class ActivityModule {
    /**
     * There is no scope annotation, so each injection gets a fresh Retrofit proxy. The Retrofit
     * instance itself must come through AppComponent, because this module does not provide one.
     */
    @Provides
    static MessageModel messageModel(Retrofit retrofit) {
        return retrofit.create(MessageModel.class);
    }

    @Provides
    static MessageSettingModel messageSettingModel(Retrofit retrofit) {
        return retrofit.create(MessageSettingModel.class);
    }

    @Provides
    static ModifyLoginPwdModel modifyLoginPwdModel(Retrofit retrofit) {
        return retrofit.create(ModifyLoginPwdModel.class);
    }

    @Provides
    static ModifyPayPwdModel modifyPayPwdModel(Retrofit retrofit) {
        return retrofit.create(ModifyPayPwdModel.class);
    }

    @Provides
    static PayPwdModel payPwdModel(Retrofit retrofit) {
        return retrofit.create(PayPwdModel.class);
    }

    @Provides
    static MonthCardApplyModel monthCardApplyModel(Retrofit retrofit) {
        return retrofit.create(MonthCardApplyModel.class);
    }

    /**
     * AccountModel sits outside the contract package but is built the same way;
     * MonthCardApplyActivity reaches it through its presenter to upload images.
     */
    @Provides
    static AccountModel accountModel(Retrofit retrofit) {
        return retrofit.create(AccountModel.class);
    }

    /**
     * Each view provider casts the same bound Activity. The cast succeeds only when that activity
     * implements the requested interface; otherwise provision throws ClassCastException. A
     * MessageActivity, for example, satisfies MessageView but not MessageSettingView.
     */
    @Provides
    static MessageView messageView(Activity activity) {
        return (MessageView) activity;
    }

    @Provides
    static MessageSettingView messageSettingView(Activity activity) {
        return (MessageSettingView) activity;
    }

    @Provides
    static ModifyLoginPwdView modifyLoginPwdView(Activity activity) {
        return (ModifyLoginPwdView) activity;
    }

    @Provides
    static ModifyPayPwdView modifyPayPwdView(Activity activity) {
        return (ModifyPayPwdView) activity;
    }

    @Provides
    static MonthCardApplyView monthCardApplyView(Activity activity) {
        return (MonthCardApplyView) activity;
    }
}
