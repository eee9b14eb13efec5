/*
 * An empty activity that adds nothing to Android's own Activity behaviour.
 */
package com.rensavia.park.mvp.ui.activity;

import android.app.Activity;

public class SelectParkingLotActivity extends Activity {
}
