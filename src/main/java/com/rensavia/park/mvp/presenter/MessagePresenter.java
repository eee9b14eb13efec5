/*
 * Loads a paged list of the current user's messages, keeps the accumulated list in memory and
 * passes it to the view, and marks messages read one at a time or all at once. loadMessages shares
 * the messages list and the page counter across calls: a refresh resets both, while a plain load
 * appends the next page. After a successful refresh, markReadIfNeeded scans the list and calls
 * markAllRead when any item has notice status "2". The messages list is created only in a(), so
 * a() must run before any load, and onDestroy sets it back to null.
 */
package com.rensavia.park.mvp.presenter;

import android.app.Application;

import com.rensavia.park.R;
import com.rensavia.park.app.DMApplication;
import com.rensavia.park.app.ResponseTransformer;
import com.rensavia.park.core.contract.MessageModel;
import com.rensavia.park.core.contract.MessageView;
import com.rensavia.park.mvp.model.entity.DataBean;
import com.rensavia.park.mvp.model.entity.MessageBean;
import com.rensavia.park.mvp.model.entity.Response;
import com.rensavia.park.mvp.ui.activity.base.BaseActivity;
import com.rensavia.park.mvp.ui.dialog.MessageDialog;
import com.jess.arms.c.e.c_2;
import com.jess.arms.d.f;
import com.jess.arms.e.i;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class MessagePresenter extends BasePresenter<MessageModel, MessageView> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    c_2 imageLoader;
    @Inject
    f appManager;

    //消息对象集合
    private List<MessageBean> messages;
    /**
     * Next page number for a non-refresh load. It starts at 1 and is advanced only after a
     * successful response, so a failed load asks for the same page again.
     */
    private int page = 1;

    @Inject
    public MessagePresenter(MessageModel model, MessageView rootView) {
        super(model, rootView);
    }

    @Override
    public void a() {
        super.a();
        // The only place messages is created. loadMessages calls clear and addAll on it without a
        // null check.
        messages = new ArrayList<>();
    }

    /**
     * 请求消息数据
     *
     * @param refresh 是否刷新
     */
    public void loadMessages(int noticeType, boolean refresh) {
        // A refresh always asks for page 1, whatever page currently holds; a plain load sends the
        // stored page. The user id is read from the application singleton each time this method is
        // called.
        mModel.getMessages(noticeType, DMApplication.getInstance().getUserId(), refresh ? 1 : page)
                .map(new ResponseTransformer<DataBean<MessageBean>>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.c())
                .compose(i.a(mRootView))
                .subscribe(new ErrorHandleSubscriber<Response<DataBean<MessageBean>>>(errorHandler) {

                    @Override
                    public void onNext(Response<DataBean<MessageBean>> dataBeanResponse) {
                        // Only code "000000" is handled as success. Any other code shows the
                        // load-failed state and a dialog with the server's description, and it
                        // leaves both page and messages unchanged.
                        if ("000000".equals(dataBeanResponse.getCode())) {
                            mRootView.showContent();
                            DataBean<MessageBean> dataBean = dataBeanResponse.getData();
                            //首次加载或下拉刷新，需要为page赋初始值
                            if (refresh) {
                                page = 1;
                                messages.clear();
                            }
                            //自增page
                            incrementPage();
                            //加载或刷新都需要增补数据
                            messages.addAll(dataBean.getList());
                            // By this point page is one past the page just shown. A refresh sets
                            // page to 1 and increments it to 2, so the next plain load requests
                            // page 2 and leaves page at 3. The view always receives the whole
                            // accumulated list, not only the new page, together with the server's
                            // hasNextPage flag.
                            mRootView.showMessages(messages, dataBean.isHasNextPage());
                            //下拉刷新且有未读消息时，标记为全部已读
                            if (refresh) {
                                markReadIfNeeded();
                            }
                        } else {
                            mRootView.showLoadFailed();
                            new MessageDialog((BaseActivity) mRootView).showMessage(dataBeanResponse.getDescription(), application.getString(R.string.i_know), () -> {
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // An unknown host, refused connection or timeout shows the network-error
                        // state only if this call was a refresh and no messages are held yet.
                        // Every other failure shows the load-failed state, including a network
                        // failure during load-more or a refresh while older messages are still
                        // held.
                        if ((t instanceof UnknownHostException
                                || t instanceof ConnectException
                                || t instanceof SocketTimeoutException)
                                && refresh
                                && messages.size() == 0) {
                            mRootView.showNetworkError();
                        } else {
                            mRootView.showLoadFailed();
                        }
                    }
                });
    }

    /**
     * 设置消息为已读
     *
     * @param messageId 消息ID
     * @param position 数据下标
     */
    public void readMessage(String messageId, int position) {
        // On success the position argument goes unchanged to onMessageRead. This presenter neither
        // checks position against messages nor changes the list itself.
        mModel.readMessage(messageId)
                .map(new ResponseTransformer<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(i.a(mRootView))
                .subscribe(new ErrorHandleSubscriber<Response<String>>(errorHandler) {

                    @Override
                    public void onNext(Response<String> stringResponse) {
                        if ("000000".equals(stringResponse.getCode())) {
                            mRootView.onMessageRead(position);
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

    private void incrementPage(){
        page++;
    }

    /**
     * Returns the page number that the next non-refresh loadMessages call will request.
     */
    public int getPage() {
        return page;
    }

    /**
     * Runs only after a successful refresh. It stops at the first message whose notice status is
     * "2" and then sends one markAllRead request. A null or empty list sends nothing.
     */
    private void markReadIfNeeded() {
        if (messages == null || messages.size() == 0) {
            return;
        }
        boolean hasUnreadMessage = false;
        for (MessageBean messageBean : messages) {
            if ("2".equals(messageBean.getNoticeStatus())) {
                hasUnreadMessage = true;
                break;
            }
        }
        if (hasUnreadMessage) {
            markAllRead();
        }
    }

    /**
     * The outcome is ignored: onNext is empty, and onError does not call super. Failures therefore
     * never reach errorHandler, and the view is not told anything.
     */
    public void markAllRead() {
        mModel.markAllRead()
                .map(new ResponseTransformer<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(i.a(mRootView))
                .subscribe(new ErrorHandleSubscriber<Response<String>>(errorHandler) {

                    @Override
                    public void onNext(Response<String> stringResponse) {

                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.application = null;
        this.messages = null;
    }
}
