// Stand-in for MVPArms' PermissionUtil: asks for the phone permission.
package com.jess.arms.e;

import android.Manifest;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Collections;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class g {
    public interface b_2 {
        void a();

        void a(List<String> deniedPermissions);

        void b(List<String> deniedPermissions);
    }

    /**
     * Every refusal goes to a(List) and b(List) is never called; MVPArms' PermissionUtil splits
     * refusals by whether the user chose never to be asked again.
     */
    public static void a(b_2 request, RxPermissions rxPermissions, RxErrorHandler errorHandler) {
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
            if (granted) {
                request.a();
            } else {
                request.a(Collections.singletonList(Manifest.permission.CALL_PHONE));
            }
        }, errorHandler::handle);
    }
}
