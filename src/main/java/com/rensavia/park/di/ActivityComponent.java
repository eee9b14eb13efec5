/*
 * Dagger component that injects the five MVP screens. It depends on AppComponent for shared
 * objects such as Retrofit and takes the running Activity as a bound instance.
 */
package com.rensavia.park.di;

import android.app.Activity;

import com.rensavia.park.mvp.ui.activity.MessageActivity;
import com.rensavia.park.mvp.ui.activity.MessageSettingActivity;
import com.rensavia.park.mvp.ui.activity.ModifyLoginPwdActivity;
import com.rensavia.park.mvp.ui.activity.ModifyPayPwdActivity;
import com.rensavia.park.mvp.ui.activity.MonthCardApplyActivity;
import com.jess.arms.di.component.AppComponent;

import dagger.BindsInstance;
import dagger.Component;

@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {
    void inject(MessageActivity activity);

    void inject(MessageSettingActivity activity);

    void inject(ModifyLoginPwdActivity activity);

    void inject(ModifyPayPwdActivity activity);

    void inject(MonthCardApplyActivity activity);

    @Component.Factory
    interface Factory {
        /**
         * ActivityModule casts this bound Activity to each view interface, so pass the same
         * activity that inject is later called on.
         */
        ActivityComponent create(AppComponent appComponent, @BindsInstance Activity activity);
    }
}
