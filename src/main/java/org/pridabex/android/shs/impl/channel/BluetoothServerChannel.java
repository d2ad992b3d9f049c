/*
 * Exposes one Bluetooth connection at a time as a byte channel, accepting connections on a
 * background thread that the constructor starts. Each accepted socket is run by a
 * BluetoothSocketThreadRunnable on that same thread, so the next accept waits until the current
 * connection ends. Between connections put drops its data and get returns null.
 */
package org.pridabex.android.shs.impl.channel;

import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;

import org.pridabex.anders.inf.Handler;
import org.pridabex.android.shs.inf.Channel;
import org.pridabex.core.inf.Releasable;
import org.pridabex.core.util.StreamUtil;

public class BluetoothServerChannel implements Channel<byte[]>, Releasable{
	private BluetoothServerSocket serverSocket;
	/**
	 * Volatile because the server thread sets and clears it while callers of put, get and isActive
	 * read it.
	 */
	private volatile BluetoothSocketThreadRunnable socketThreadRunnable;
	private Handler onAccept; 
	private volatile boolean released;

	public BluetoothServerChannel(BluetoothServerSocket serverSocket){
		this.serverSocket = serverSocket;
		new Thread(new ServerThreadRunnable()).start();
	}

	@Override
	public boolean isActive() {
		return null != this.socketThreadRunnable;
	}

	public void setOnAccept(Handler handler) {
		this.onAccept = handler;
	}

	@Override
	public void put(byte[] item) {
		BluetoothSocketThreadRunnable socketThreadRunnable = this.socketThreadRunnable;
		if(null != socketThreadRunnable)
			socketThreadRunnable.put(item);
	}

	@Override
	public byte[] get() {
		BluetoothSocketThreadRunnable socketThreadRunnable = this.socketThreadRunnable;
		return null != socketThreadRunnable ? socketThreadRunnable.get() : null;
	}

	@Override
	public void release() {
		this.released = true;
	}

	private class ServerThreadRunnable implements Runnable{
		@Override
		public void run() {
			try{
				while(!released) {
					BluetoothSocket socket = null;
					try {
						// Waits at most 10000 ms; a timeout throws IOException, which is
						// swallowed, so released is checked again about every ten seconds.
						socket = serverSocket.accept(10000);
						if(null != socket && (null == onAccept || onAccept.handle())) {
							socketThreadRunnable = new BluetoothSocketThreadRunnable(socket, false);
							socketThreadRunnable.run();
						}
					} catch (IOException e) {
					}finally {
						socketThreadRunnable = null;
						StreamUtil.close(socket);
					}
				}
			}finally {
				StreamUtil.close(serverSocket);
			}
		}
	}
}
