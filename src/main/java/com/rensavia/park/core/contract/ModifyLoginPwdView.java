/*
 * Supplies the typed old and new login passwords as strings.
 */
package com.rensavia.park.core.contract;

import com.jess.arms.mvp.IView;

public interface ModifyLoginPwdView extends IView {
    String getOldPassword();

    String getNewPassword();
}
