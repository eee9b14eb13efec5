/*
 * Keeps the process-wide application instance and builds the shared Retrofit client and Dagger app
 * component at startup. It also stores the signed-in user id in a private preferences file named
 * session.
 */
package com.rensavia.park.app;

import android.app.Application;
import android.content.SharedPreferences;

import com.rensavia.park.R;
import com.jess.arms.d.f;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.component.DaggerAppComponent;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DMApplication extends Application {
    private static DMApplication instance;
    private AppComponent appComponent;

    public static DMApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so getInstance returns this object to every activity created
        // afterwards.
        instance = this;
        registerActivityLifecycleCallbacks(f.f());
        // The RxJava2 adapter lets service interfaces return Observables, and the Gson converter
        // maps JSON bodies to the entity classes.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.server_url))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        appComponent = DaggerAppComponent.factory().create(this, f.f(), retrofit);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    private SharedPreferences session() {
        return getSharedPreferences("session", MODE_PRIVATE);
    }

    public String getUserId() {
        return session().getString("userId", null);
    }

    /**
     * Removes every key in the session file, not only userId; apply writes asynchronously.
     */
    public void logout() {
        session().edit().clear().apply();
    }
}
