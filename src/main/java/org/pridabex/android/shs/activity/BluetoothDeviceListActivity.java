package org.pridabex.android.shs.activity;

import android.app.Activity;

public class BluetoothDeviceListActivity extends Activity {
}
