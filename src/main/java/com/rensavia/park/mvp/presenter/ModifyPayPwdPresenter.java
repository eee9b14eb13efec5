/*
 * Sends a payment-password change and reports the result. The base presenter is built with a
 * ModifyPayPwdModel, but submit uses the separately injected PayPwdModel. It passes the new and
 * confirmation passwords from the view plus the fixed arguments "" and "1". Code "000000" shows a
 * success message; any other code shows the server's description in a dialog.
 */
package com.rensavia.park.mvp.presenter;

import android.app.Application;

import com.rensavia.park.R;
import com.rensavia.park.app.ResponseTransformer;
import com.rensavia.park.core.contract.ModifyPayPwdModel;
import com.rensavia.park.core.contract.ModifyPayPwdView;
import com.rensavia.park.core.contract.PayPwdModel;
import com.rensavia.park.mvp.model.entity.Response;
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

public class ModifyPayPwdPresenter extends BasePresenter<ModifyPayPwdModel, ModifyPayPwdView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    c_2 imageLoader;
    @Inject
    f appManager;
    /**
     * submit sends its request through this injected model, not through mModel. onDestroy sets it
     * to null together with the other injected references.
     */
    @Inject
    PayPwdModel model;

    @Inject
    public ModifyPayPwdPresenter(ModifyPayPwdModel modifyPayPwdModel, ModifyPayPwdView modifyPayPwdView) {
        super(modifyPayPwdModel, modifyPayPwdView);
    }

    public void submit() {
        // Only the new and confirmation values come from the view; no old password is read. This
        // method does not check that the two values match.
        model.modifyPayPwd(mRootView.getNewPayPwd(), mRootView.getConfirmPayPwd(),"","1")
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
                            mRootView.a("支付密码修改成功");
                            mRootView.b();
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
        this.model = null;
    }
}
