/*
 * Lets a presenter set each of the two notification switches on or off.
 */
package com.rensavia.park.core.contract;

import com.jess.arms.mvp.IView;

public interface MessageSettingView extends IView {
    void setTypeOneOn();

    void setTypeOneOff();

    void setTypeThreeOn();

    void setTypeThreeOff();
}
