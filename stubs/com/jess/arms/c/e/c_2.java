// Stand-in for MVPArms' image loader: injected by the presenters, never called.
package com.jess.arms.c.e;

import javax.inject.Inject;

public class c_2 {
    @Inject
    public c_2() {
    }
}
