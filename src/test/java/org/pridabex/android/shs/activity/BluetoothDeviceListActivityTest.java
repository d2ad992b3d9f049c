/*
 * Checks that choosing a bonded device in the device list connects as guest. The adapter shadow
 * reports one bonded device, the activity the list started first is answered, the first item is
 * clicked, and the test waits for the list to finish. It then expects Global.channel to be a
 * Bluetooth socket runnable, isHost cleared, and bytes put on the channel to reach the device
 * socket's output sink.
 */
package org.pridabex.android.shs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pridabex.android.shs.Constant;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.Play;
import org.pridabex.android.shs.impl.channel.BluetoothSocketThreadRunnable;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BluetoothDeviceListActivityTest {
	@Test
	public void tappingABondedDeviceConnectsAsGuest() throws Exception {
		Play.setUp();
		// Starts as host, so the later isHost check shows that connecting switched the game to
		// guest.
		Global.isHost = true;
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice device = bluetooth.getRemoteDevice("00:11:22:33:44:55");
		shadowOf(bluetooth).setBondedDevices(Collections.singleton(device));
		ActivityController<BluetoothDeviceListActivity> controller = Robolectric.buildActivity(BluetoothDeviceListActivity.class).setup();
		BluetoothDeviceListActivity activity = controller.get();
		ShadowActivity shadow = shadowOf(activity);
		// Replies to the first activity the list started, with result code 120 and no data.
		shadow.receiveResult(shadow.getNextStartedActivity(), 120, null);
		activity.getListView().performItemClick(null, 0, 0);
		// Idles the main looper each round so posted work runs; up to 500 rounds of 10 ms, about 5
		// seconds.
		for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertTrue(Global.channel instanceof BluetoothSocketThreadRunnable);
		assertFalse(Global.isHost);
		// What the game puts on the channel goes out over the device's socket.
		Global.channel.put(new byte[] { 7 });
		// Creating the socket again for the same UUID is expected to return the same shadow, whose
		// sink holds the byte 7 written through the channel.
		assertEquals(7, shadowOf(device.createRfcommSocketToServiceRecord(Constant.BLUETOOTH_CHANNEL_UUID)).getOutputStreamSink().read());
		((BluetoothSocketThreadRunnable) Global.channel).release();
		controller.destroy();
	}
}
