// Stand-in for MVPArms' IView: the calls a presenter makes on its screen.
package com.jess.arms.mvp;

import android.content.Intent;

public interface IView {
    void d();

    void c();

    void a(String message);

    void a(Intent intent);

    void b();
}
