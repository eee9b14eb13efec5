/*
 * Exposes what the application screen holds: the lot id, phone, owner name, uploaded proof images
 * and a permissions helper. It also has two callbacks that display a chosen charge rule or plate.
 */
package com.rensavia.park.core.contract;

import com.rensavia.park.mvp.model.entity.MonthCardRuleBean;
import com.rensavia.park.mvp.model.entity.ProveImageInfo;
import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

public interface MonthCardApplyView extends IView {
    String getParkingLotId();

    String getPhoneNumber();

    String getOwnerName();

    List<ProveImageInfo> getProveImages();

    RxPermissions getRxPermissions();

    void showChargeRule(MonthCardRuleBean.ChargeRuleListBean chargeRule);

    void showPlateNum(String plateNum);
}
