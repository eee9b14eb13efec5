/*
 * Submits a login-password change using the old and new passwords supplied by the view, then acts
 * on the response code. On success it shows a confirmation, logs out through the application
 * singleton, posts ChangeIndexEvent(0) and starts LoginActivity with MAIN_INDEX 0. Two specific
 * codes get fixed messages, and any other code shows the server's description in a dialog.
 */
package com.rensavia.park.mvp.presenter;

import android.app.Application;
import android.content.Intent;

import com.rensavia.park.R;
import com.rensavia.park.app.DMApplication;
import com.rensavia.park.app.ResponseTransformer;
import com.rensavia.park.core.contract.ModifyLoginPwdModel;
import com.rensavia.park.core.contract.ModifyLoginPwdView;
import com.rensavia.park.mvp.model.entity.Response;
import com.rensavia.park.mvp.model.entity.event.ChangeIndexEvent;
import com.rensavia.park.mvp.ui.activity.LoginActivity;
import com.rensavia.park.mvp.ui.activity.MainActivity;
import com.rensavia.park.mvp.ui.activity.base.BaseActivity;
import com.rensavia.park.mvp.ui.dialog.MessageDialog;
import com.jess.arms.c.e.c_2;
import com.jess.arms.d.f;
import com.jess.arms.e.i;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

public class ModifyLoginPwdPresenter extends BasePresenter<ModifyLoginPwdModel, ModifyLoginPwdView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    c_2 imageLoader;
    @Inject
    f appManager;

    @Inject
    public ModifyLoginPwdPresenter(ModifyLoginPwdModel model, ModifyLoginPwdView rootView) {
        super(model, rootView);
    }

    public void submit() {
        // Both passwords are read from the view when submit is called and sent as they are; this
        // method does no validation of its own.
        mModel.modifyLoginPwd(mRootView.getOldPassword(), mRootView.getNewPassword())
                .map(new ResponseTransformer<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.d();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    mRootView.c();
                })
                .compose(i.a(mRootView))
                .subscribe(new ErrorHandleSubscriber<Response<String>>(errorHandler) {

                    @Override
                    public void onNext(Response<String> stringResponse) {
                        if ("000000".equals(stringResponse.getCode())) {
                            // The success path runs in this order: confirmation text, logout, the
                            // f.f().a call with MainActivity, the index event, then launching
                            // LoginActivity through the view.
                            mRootView.a("登录密码修改成功");
                            DMApplication.getInstance().logout();
                            f.f().a(new Class[]{MainActivity.class});
                            EventBus.getDefault().post(new ChangeIndexEvent(0));
                            //启动LoginActivity
                            Intent intent = new Intent(application, LoginActivity.class);
                            // The extra carries the same index 0 as the ChangeIndexEvent posted
                            // just above.
                            intent.putExtra("MAIN_INDEX", 0);

                            mRootView.a(intent);
                            mRootView.b();
                        } else if ("300007".equals(stringResponse.getCode())) {
                            // Code "300007" shows a fixed "original password is wrong" message,
                            // and "300070" shows a fixed "new password must differ from the old
                            // one" message, in place of the server's description. Both checks run
                            // only after the success code fails to match.
                            new MessageDialog((BaseActivity) mRootView).showMessage("原密码输入有误", application.getString(R.string.i_know), () -> {
                            });
                        } else if ("300070".equals(stringResponse.getCode())) {
                            new MessageDialog((BaseActivity) mRootView).showMessage("新登录密码不能与原登录密码相同", application.getString(R.string.i_know), () -> {
                            });
                        } else {
                            new MessageDialog((BaseActivity) mRootView).showMessage(stringResponse.getDescription(), application.getString(R.string.i_know), () -> {
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.application = null;
    }
}
