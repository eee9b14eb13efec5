// Stand-in for MVPArms' BasePresenter: keeps model and view, a() is the start hook.
package com.jess.arms.mvp;

public class BasePresenter<M, V extends IView> {
    protected M mModel;
    protected V mRootView;

    public BasePresenter(M model, V rootView) {
        this.mModel = model;
        this.mRootView = rootView;
        a();
    }

    public void a() {
    }

    /**
     * Only clears the two fields; MVPArms' BasePresenter also destroys the model and disposes the
     * presenter's subscriptions.
     */
    public void onDestroy() {
        this.mModel = null;
        this.mRootView = null;
    }
}
