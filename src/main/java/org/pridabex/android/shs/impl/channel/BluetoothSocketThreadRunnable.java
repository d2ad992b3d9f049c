/*
 * Drives one Bluetooth socket on the calling thread, connecting first when acting as client, then
 * polling every 10 ms: queued outgoing byte arrays are written and flushed, and up to 64 available
 * input bytes are queued as one chunk. Callers exchange data through put and get, which go to an
 * internal ConcurrentBytesChannel. The loop ends when release is called or an error handler
 * returns false, and the streams and socket are then closed.
 */
package org.pridabex.android.shs.impl.channel;

import android.bluetooth.BluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

import org.pridabex.anders.inf.Handler;
import org.pridabex.android.shs.inf.Channel;
import org.pridabex.core.inf.Releasable;
import org.pridabex.core.util.StreamUtil;

public class BluetoothSocketThreadRunnable implements Runnable, Releasable, Channel<byte[]>{
	private ConcurrentBytesChannel channel = new ConcurrentBytesChannel();
	private BluetoothSocket socket;
	private boolean isClient;
	private Handler onConnectHandler, onErrorHandler;
	private boolean released;
	public BluetoothSocketThreadRunnable(BluetoothSocket socket, boolean isClient){
		this.socket = socket;
		this.isClient = isClient;
	}
	
	@Override 
	public void run() {
		InputStream is = null;
		OutputStream os = null;
		try{
			if(isClient)
				socket.connect();
			// With no connect handler the loop runs; a handler returning false ends it before any
			// bytes are exchanged.
			handleEvent(this.onConnectHandler, true);
			is = socket.getInputStream();
			os = socket.getOutputStream(); 
			while(!released){
				try{
					Thread.sleep(10);
					List<byte[]> outList = this.channel.getOutputList().acquire();
					try{
						for(Iterator<byte[]> it = outList.iterator(); it.hasNext(); ){
							byte[] buffer = it.next();
							os.write(buffer);
							// Removing each written array keeps it from being sent again on the
							// next pass.
							it.remove();
						}
						os.flush();
					}finally{
						this.channel.getOutputList().release(outList);
					}
					
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					// Checking available() first keeps the read from blocking, so queued output is
					// still sent while the peer is silent.
					if(is.available() > 0){
						byte[] buffer = new byte[64];
						int size = is.read(buffer);
						bos.write(buffer, 0, size);
					}
					byte[] inputBuffer = bos.toByteArray();
					if(inputBuffer.length > 0)
						channel.getInputList().add(inputBuffer);
				}catch(InterruptedException e){
				}catch(Exception e){
					handleEvent(this.onErrorHandler, false);
				}
			}
		}catch(Exception e){
			handleEvent(this.onErrorHandler, false);
		}finally{
			StreamUtil.close(is);
			StreamUtil.close(os);
			StreamUtil.close(socket);
		}
	}

	public void setOnErrorHandler(Handler onErrorHandler) {
		this.onErrorHandler = onErrorHandler;
	}

	public void setOnConnectHandler(Handler onConnectHandler) {
		this.onConnectHandler = onConnectHandler;
	}
	
	@Override
	public void release() {
		this.released = true;
	}

	// Stops the loop unless the handler (or, without one, the default) says to go on.
	private void handleEvent(Handler handler, boolean defaultv) {
		this.released = null != handler ? !handler.handle() : !defaultv;
	}

	@Override
	public boolean isActive() {
		return !this.released;
	}

	@Override
	public void put(byte[] item) {
		this.channel.put(item);
	}

	@Override
	public byte[] get() {
		return this.channel.get();
	}
}
