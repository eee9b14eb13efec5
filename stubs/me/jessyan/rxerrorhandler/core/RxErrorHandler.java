// Stand-in for RxErrorHandler: shows a stream's failure to the user.
package me.jessyan.rxerrorhandler.core;

import android.app.Application;
import android.widget.Toast;

import javax.inject.Inject;

public class RxErrorHandler {
    private final Application application;

    @Inject
    public RxErrorHandler(Application application) {
        this.application = application;
    }

    public void handle(Throwable t) {
        Toast.makeText(application, String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
    }
}
