/*
 * Receives message-list results: a loaded page with its next-page flag, load or network failures,
 * and which row became read.
 */
package com.rensavia.park.core.contract;

import com.rensavia.park.mvp.model.entity.MessageBean;
import com.jess.arms.mvp.IView;

import java.util.List;

public interface MessageView extends IView {
    void showContent();

    void showLoadFailed();

    void showNetworkError();

    void showMessages(List<MessageBean> messages, boolean hasNextPage);

    void onMessageRead(int position);
}
