package org.pridabex.android.shs.activity;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;

import org.pridabex.anders.inf.Handler;
import org.pridabex.android.shs.Constant;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.R;
import org.pridabex.android.shs.SHSUtil;
import org.pridabex.android.shs.impl.channel.BluetoothServerChannel;
import org.pridabex.android.shs.impl.channel.BluetoothSocketThreadRunnable;
import org.pridabex.android.shs.inf.Channel;
import org.pridabex.core.util.StreamUtil;

/**
 * Lists bonded and discovered devices while it waits for a connection as host; a tap on a device
 * connects to it as guest. Either way Global.channel and Global.isHost are set and RESULT_OK is
 * returned, so both players' main menus start the arena.
 */
public class BluetoothDeviceListActivity extends ListActivity {
	private BluetoothAdapter bluetooth;
	private BluetoothServerSocket serverSocket;
	private BluetoothServerChannel server;
	private ProgressDialog discovering;
	private ArrayAdapter<BluetoothDevice> devices;
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
				discovering.dismiss();
				return;
			}
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			if (devices.getPosition(device) < 0) {
				devices.add(device);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bluetooth = BluetoothAdapter.getDefaultAdapter();
		// Without Bluetooth there is nothing to list, and the result stays RESULT_CANCELED.
		if (bluetooth == null) {
			finish();
			return;
		}
		// Rows show the device name, or its address when it has none.
		devices = new ArrayAdapter<BluetoothDevice>(this, R.layout.bt_device_item, R.id.BTDI_Name) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				BluetoothDevice device = getItem(position);
				view.setText(device.getName() != null ? device.getName() : device.getAddress());
				return view;
			}
		};
		for (BluetoothDevice device : bluetooth.getBondedDevices()) {
			devices.add(device);
		}
		setListAdapter(devices);
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(receiver, filter);
		// Asking to be discoverable also turns Bluetooth on; onActivityResult goes on from there.
		startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE), 0);
	}

	/**
	 * Declining finishes with RESULT_CANCELED. Otherwise it listens as host and discovers devices
	 * at the same time.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_CANCELED) {
			finish();
			return;
		}
		try {
			serverSocket = bluetooth.listenUsingRfcommWithServiceRecord(getString(R.string.app_name), Constant.BLUETOOTH_CHANNEL_UUID);
			server = new BluetoothServerChannel(serverSocket);
			server.setOnAccept(new Handler() {
				public boolean handle() {
					connected(server, true);
					return true;
				}
			});
		} catch (IOException e) {
			SHSUtil.alert(this, R.string.bluetooth, R.string.connect_failed);
		}
		discovering = SHSUtil.wait(this, R.string.bluetooth, R.string.discoverying_bluetooth_devices);
		bluetooth.startDiscovery();
	}

	/**
	 * Connects as guest on its own thread. A failed connect closes the socket and says
	 * connect_failed; the list stays for another try.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		bluetooth.cancelDiscovery();
		discovering.dismiss();
		final ProgressDialog waiting = SHSUtil.wait(this, R.string.bluetooth, R.string.connect_waiting);
		final BluetoothSocket socket;
		try {
			socket = devices.getItem(position).createRfcommSocketToServiceRecord(Constant.BLUETOOTH_CHANNEL_UUID);
		} catch (IOException e) {
			failed(waiting);
			return;
		}
		final BluetoothSocketThreadRunnable client = new BluetoothSocketThreadRunnable(socket, true);
		client.setOnConnectHandler(new Handler() {
			public boolean handle() {
				waiting.dismiss();
				connected(client, false);
				return true;
			}
		});
		client.setOnErrorHandler(new Handler() {
			public boolean handle() {
				StreamUtil.close(socket);
				// An error after connecting ends the arena's channel, not this list.
				if (Global.channel != client) {
					failed(waiting);
				}
				return false;
			}
		});
		new Thread(client).start();
	}

	private void failed(final ProgressDialog waiting) {
		runOnUiThread(new Runnable() {
			public void run() {
				waiting.dismiss();
				SHSUtil.alert(BluetoothDeviceListActivity.this, R.string.bluetooth, R.string.connect_failed);
			}
		});
	}

	/**
	 * Called on the connecting thread; the result is set on the UI thread.
	 */
	private void connected(Channel<byte[]> channel, boolean host) {
		Global.channel = channel;
		Global.isHost = host;
		runOnUiThread(new Runnable() {
			public void run() {
				discovering.dismiss();
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	/**
	 * The host keeps its server, which serves the arena; otherwise listening stops here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bluetooth != null) {
			unregisterReceiver(receiver);
			bluetooth.cancelDiscovery();
		}
		if (server != null && Global.channel != server) {
			server.release();
			StreamUtil.close(serverSocket);
		}
	}
}
