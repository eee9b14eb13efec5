// Stand-in for MVPArms' AppManager: tracks every started activity and closes them.
package com.jess.arms.d;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.subjects.PublishSubject;

public class f implements Application.ActivityLifecycleCallbacks {
    private static final f INSTANCE = new f();
    private final List<Activity> activities = new ArrayList<>();
    public final PublishSubject<Activity> destroyed = PublishSubject.create();

    public static f f() {
        return INSTANCE;
    }

    public void a(Class<?> activityClass) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == activityClass) {
                activity.finish();
            }
        }
    }

    public void a(Class<?>[] kept) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!Arrays.asList(kept).contains(activity.getClass())) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        destroyed.onNext(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
