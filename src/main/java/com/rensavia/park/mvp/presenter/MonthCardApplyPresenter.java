/*
 * Drives a month-card application for one parking lot. loadRules stores the lot's rules in
 * ruleBean, and the charge-rule and plate pickers are built from it. Picker selections fill
 * period, amount and plateNum, which checkInput validates together with the owner name and proof
 * images from the view before submit sends the request. callPhone dials a number taken from the
 * view and falls back to a dialog that opens the app settings. The pickers do nothing until
 * loadRules has succeeded, and submit does not call checkInput itself.
 */
package com.rensavia.park.mvp.presenter;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.rensavia.park.R;
import com.rensavia.park.app.ResponseTransformer;
import com.rensavia.park.core.contract.MonthCardApplyModel;
import com.rensavia.park.core.contract.MonthCardApplyView;
import com.rensavia.park.mvp.model.AccountModel;
import com.rensavia.park.mvp.model.entity.MonthCardRuleBean;
import com.rensavia.park.mvp.model.entity.ProveImageInfo;
import com.rensavia.park.mvp.model.entity.Response;
import com.rensavia.park.mvp.ui.activity.SelectParkingLotActivity;
import com.rensavia.park.mvp.ui.activity.base.BaseActivity;
import com.rensavia.park.mvp.ui.dialog.MessageDialog;
import com.rensavia.park.mvp.ui.dialog.listener.ConfirmDialogListener;
import com.dm.library.model.PickerItem;
import com.dm.library.util.SettingsUtils;
import com.dm.library.util.StringUtils;
import com.dm.library.widget.OptionPicker;
import com.jess.arms.c.e.c_2;
import com.jess.arms.d.f;
import com.jess.arms.e.g;
import com.jess.arms.e.i;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class MonthCardApplyPresenter extends BasePresenter<MonthCardApplyModel, MonthCardApplyView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    c_2 imageLoader;
    @Inject
    AccountModel accountModel;
    @Inject
    f appManager;

    /**
     * Set only by a successful loadRules. While it is null, both picker methods return without
     * showing anything.
     */
    private MonthCardRuleBean ruleBean;
    /**
     * Each picker is created on its first show and then reused, so its items come from the
     * ruleBean that existed at that first show; a later loadRules does not rebuild it.
     */
    private OptionPicker<MonthCardRuleBean.ChargeRuleListBean> chargeRulePicker;
    private OptionPicker<PickerItem> plateNumPicker;

    /**
     * Written only by the picker listeners and null until the user makes a choice, which is what
     * checkInput tests.
     */
    private String period;
    private String amount;
    private String plateNum;

    @Inject
    public MonthCardApplyPresenter(MonthCardApplyModel model, MonthCardApplyView rootView) {
        super(model, rootView);
    }

    /**
     * Shown from both list-taking callbacks in callPhone. Confirming opens this app's system
     * settings page; cancelling does nothing.
     */
    private void showCallDialog() {
        new MessageDialog((BaseActivity) mRootView).showConfirm("", application.getString(R.string.phone), application.getString(R.string.cancel), application.getString(R.string.confirm), false, new ConfirmDialogListener.OnConfirmListener() {
            @Override
            public void onConfirm() {
                SettingsUtils.openAppSettings(application);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * An empty number from the view makes this call do nothing. Otherwise g.a receives a callback
     * whose no-argument a() starts an ACTION_DIAL intent for "tel:" plus the number, while both
     * list-taking callbacks call showCallDialog.
     */
    public void callPhone() {
        String tel = mRootView.getPhoneNumber();
        if (!StringUtils.isEmpty(tel)) {
            g.a(new g.b_2() {
                @Override
                public void a() {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + tel));
                    mRootView.a(intent);
                }

                @Override
                public void a(List<String> deniedPermissions) {
                    showCallDialog();
                }

                @Override
                public void b(List<String> deniedPermissions) {
                    showCallDialog();
                }
            }, mRootView.getRxPermissions(), errorHandler);
        }
    }

    /**
     * The checks run in a fixed order and stop at the first gap, so only one message appears at a
     * time: months, vehicle, owner name, then at least one proof image. period and plateNum are
     * set only by the picker listeners, so both pickers must have been used for this to return
     * true.
     */
    public boolean checkInput() {
        if (StringUtils.isEmpty(period)) {
            mRootView.a("请选择月数");
            return false;
        }
        if (StringUtils.isEmpty(plateNum)) {
            mRootView.a("请选择车辆");
            return false;
        }
        if (StringUtils.isEmpty(mRootView.getOwnerName())) {
            mRootView.a("请输入车主姓名");
            return false;
        }
        if (mRootView.getProveImages() == null || mRootView.getProveImages().size() == 0) {
            mRootView.a("请上传附件");
            return false;
        }
        return true;
    }

    public void submit() {
        List<ProveImageInfo> proveImages = mRootView.getProveImages();
        // Up to three image ids are sent as separate fields. Three images fill all three fields
        // and two images fill image1 and image2. Any other non-empty size fills only image1, so
        // four images send just the first id. A null or empty list sends three empty strings.
        String image1 = "", image2 = "", image3 = "";
        if (proveImages == null || proveImages.size() == 0) {
            image1 = "";
            image2 = "";
            image3 = "";
        } else {
            if (proveImages.size() == 3) {
                image1 = proveImages.get(0).getId();
                image2 = proveImages.get(1).getId();
                image3 = proveImages.get(2).getId();
            } else if (proveImages.size() == 2) {
                image1 = proveImages.get(0).getId();
                image2 = proveImages.get(1).getId();
                image3 = "";
            } else {
                image1 = proveImages.get(0).getId();
                image2 = "";
                image3 = "";
            }
        }
        // period and amount are sent as the pair stored together by a single charge-rule
        // selection. The parking-lot id and owner name are read from the view at this moment.
        mModel.applyMonthCard(mRootView.getParkingLotId(), mRootView.getOwnerName(), plateNum, period, amount, image1, image2, image3)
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
                            // On success appManager.a is called with SelectParkingLotActivity
                            // before the dialog appears. The view's b() runs only after the user
                            // acknowledges the dialog.
                            appManager.a(SelectParkingLotActivity.class);
                            new MessageDialog((BaseActivity) mRootView).showMessage("月卡申请提交成功，请耐心等待！", application.getString(R.string.i_know), () -> mRootView.b());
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

    public void loadRules() {
        mModel.getMonthCardRule(mRootView.getParkingLotId())
                .map(new ResponseTransformer<MonthCardRuleBean>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.d();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    mRootView.c();
                })
                .compose(i.a(mRootView))
                .subscribe(new ErrorHandleSubscriber<Response<MonthCardRuleBean>>(errorHandler) {

                    @Override
                    public void onNext(Response<MonthCardRuleBean> monthCardRuleBeanResponse) {
                        if ("000000".equals(monthCardRuleBeanResponse.getCode())) {
                            // Only the stored rules change here; a picker that already exists
                            // keeps its original items.
                            ruleBean = monthCardRuleBeanResponse.getData();
                        } else {
                            new MessageDialog((BaseActivity) mRootView).showMessage(monthCardRuleBeanResponse.getDescription(), application.getString(R.string.i_know), () -> {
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
     * Hands out the injected AccountModel; this presenter itself uses it nowhere but in onDestroy.
     */
    public AccountModel getAccountModel() {
        return accountModel;
    }

    /**
     * 显示包期规则选择器
     */
    public void showChargeRulePicker() {
        // Returns silently when the rules have not loaded or contain no charge rules.
        if (ruleBean == null || ruleBean.getChargeRuleList() == null || ruleBean.getChargeRuleList().size() == 0) {
            return;
        }
        if (chargeRulePicker == null) {
            chargeRulePicker = new OptionPicker<>((BaseActivity) mRootView, ruleBean.getChargeRuleList());
            chargeRulePicker.setOnOptionSelectedListener(new OptionPicker.OnOptionSelectedListener<MonthCardRuleBean.ChargeRuleListBean>() {
                @Override
                public void onOptionSelected(MonthCardRuleBean.ChargeRuleListBean chargeRuleBean) {
                    // A selection stores period and amount together and passes the whole chosen
                    // rule to the view for display.
                    period = chargeRuleBean.getPeriod();
                    amount = chargeRuleBean.getAmount();
                    mRootView.showChargeRule(chargeRuleBean);
                }
            });
        }
        chargeRulePicker.show();
    }

    public void showPlateNumPicker() {
        // Returns silently when the rules have not loaded or list no plates.
        if (ruleBean == null || ruleBean.getPlateNumList() == null || ruleBean.getPlateNumList().size() == 0) {
            return;
        }
        if (plateNumPicker == null) {
            List<PickerItem> list = new ArrayList<>();
            for (String s : ruleBean.getPlateNumList()) {
                // Each plate string is used as both key and label of its picker item, and the key
                // becomes plateNum when that item is picked.
                list.add(new PickerItem(s,s));
            }
            plateNumPicker = new OptionPicker<>((BaseActivity) mRootView, list);
            plateNumPicker.setOnOptionSelectedListener(plateNumBean -> {
                plateNum = plateNumBean.getKey();
                mRootView.showPlateNum(plateNum);
            });
        }
        plateNumPicker.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
        this.accountModel = null;
    }
}
