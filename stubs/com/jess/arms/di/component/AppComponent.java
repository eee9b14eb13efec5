// Stand-in for MVPArms' AppComponent: what the whole app shares with the screens.
package com.jess.arms.di.component;

import android.app.Application;

import com.jess.arms.d.f;

import dagger.BindsInstance;
import dagger.Component;
import retrofit2.Retrofit;

@Component
public interface AppComponent {
    Application application();

    f appManager();

    Retrofit retrofit();

    @Component.Factory
    interface Factory {
        AppComponent create(@BindsInstance Application application, @BindsInstance f appManager, @BindsInstance Retrofit retrofit);
    }
}
