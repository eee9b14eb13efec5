/*
 * Supplies the typed new payment password and its confirmation.
 */
package com.rensavia.park.core.contract;

import com.jess.arms.mvp.IView;

public interface ModifyPayPwdView extends IView {
    String getNewPayPwd();

    String getConfirmPayPwd();
}
