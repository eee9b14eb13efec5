/*
 * Adds nothing to Activity; the login-password test expects it to stay open.
 */
package com.rensavia.park.mvp.ui.activity;

import android.app.Activity;

public class MainActivity extends Activity {
}
