/*
 * Reads and writes two on/off message settings, type "1" and type "3", and mirrors their state in
 * the view. loadSettings fetches both types in one request, and applySetting sets each matching
 * view control. saveSetting sends one change, then either applies it or moves the view back to the
 * opposite state through revertSetting, depending on the response code. A switch value of "1"
 * means on and any other value means off; both helpers ignore setting types other than "1" and
 * "3".
 */
package com.rensavia.park.mvp.presenter;

import android.app.Application;

import com.rensavia.park.R;
import com.rensavia.park.app.ResponseTransformer;
import com.rensavia.park.core.contract.MessageSettingModel;
import com.rensavia.park.core.contract.MessageSettingView;
import com.rensavia.park.mvp.model.entity.Response;
import com.rensavia.park.mvp.model.entity.UserSettingBean;
import com.rensavia.park.mvp.ui.activity.base.BaseActivity;
import com.rensavia.park.mvp.ui.dialog.MessageDialog;
import com.jess.arms.c.e.c_2;
import com.jess.arms.d.f;
import com.jess.arms.e.i;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class MessageSettingPresenter extends BasePresenter<MessageSettingModel, MessageSettingView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    c_2 imageLoader;
    @Inject
    f appManager;

    @Inject
    public MessageSettingPresenter(MessageSettingModel model, MessageSettingView rootView) {
        super(model, rootView);
    }

    /**
     * Only the response code decides what the view shows: "000000" confirms the requested value,
     * and any other code reverts it and shows the server's description. A thrown error goes only
     * to errorHandler through super.onError; neither applySetting nor revertSetting runs in that
     * case.
     */
    public void saveSetting(String settingType, String switchValue) {
        mModel.saveSetting(settingType, switchValue)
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
                            applySetting(settingType, switchValue);
                        } else {
                            revertSetting(settingType,switchValue);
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

    /**
     * Maps a type and a value onto one of four view setters. For example, ("3", "1") calls
     * setTypeThreeOn, ("3", "0") calls setTypeThreeOff, and ("2", "1") calls nothing.
     */
    private void applySetting(String settingType, String switchValue) {
        if ("1".equals(settingType)) {
            if ("1".equals(switchValue)) {
                mRootView.setTypeOneOn();
            } else {
                mRootView.setTypeOneOff();
            }
        } else if ("3".equals(settingType)) {
            if ("1".equals(switchValue)) {
                mRootView.setTypeThreeOn();
            } else {
                mRootView.setTypeThreeOff();
            }
        }
    }

    /**
     * Works as the inverse of applySetting and sets the state opposite to the requested value. For
     * example, a rejected ("1", "1") calls setTypeOneOff and a rejected ("1", "0") calls
     * setTypeOneOn.
     */
    private void revertSetting(String settingType, String switchValue) {
        if ("1".equals(settingType)) {
            if ("1".equals(switchValue)) {
                mRootView.setTypeOneOff();
            } else {
                mRootView.setTypeOneOn();
            }
        } else if ("3".equals(settingType)) {
            if ("1".equals(switchValue)) {
                mRootView.setTypeThreeOff();
            } else {
                mRootView.setTypeThreeOn();
            }
        }
    }

    public void loadSettings() {
        // "1,3" requests exactly the two types that applySetting handles. Each returned bean is
        // applied in list order, so an empty list leaves the view unchanged, and if a type appears
        // twice the last value wins.
        mModel.getSettings("1,3")
                .map(new ResponseTransformer<List<UserSettingBean>>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.d();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    mRootView.c();
                })
                .compose(i.a(mRootView))
                .subscribe(new ErrorHandleSubscriber<Response<List<UserSettingBean>>>(errorHandler) {

                    @Override
                    public void onNext(Response<List<UserSettingBean>> listResponse) {
                        if ("000000".equals(listResponse.getCode())) {
                            for (UserSettingBean userSettingBean : listResponse.getData()) {
                                applySetting(userSettingBean.getType(), userSettingBean.getSettingStatus());
                            }
                        } else {
                            new MessageDialog((BaseActivity) mRootView).showMessage(listResponse.getDescription(), application.getString(R.string.i_know), () -> {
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
