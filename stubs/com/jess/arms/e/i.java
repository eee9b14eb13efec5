// Stand-in for MVPArms' RxLifecycleUtils: binds a stream to its screen's life.
package com.jess.arms.e;

import com.jess.arms.d.f;
import com.jess.arms.mvp.IView;

import io.reactivex.ObservableTransformer;

public class i {
    public static <T> ObservableTransformer<T, T> a(IView view) {
        // A view that is not a destroyed activity never ends the stream; MVPArms throws unless the
        // view is Lifecycleable.
        return upstream -> upstream.takeUntil(f.f().destroyed.filter(activity -> activity == view));
    }
}
