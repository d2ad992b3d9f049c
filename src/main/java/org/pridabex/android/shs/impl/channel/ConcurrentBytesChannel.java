/*
 * Holds two thread-shared queues of byte arrays: put adds to the output list and get pops from the
 * input list, while BluetoothSocketThreadRunnable drains output and fills input directly through
 * the getters.
 */
package org.pridabex.android.shs.impl.channel;

import org.pridabex.anders.util.ConcurrentList;
import org.pridabex.android.shs.inf.Channel;

public class ConcurrentBytesChannel implements Channel<byte[]>{
	private ConcurrentList<byte[]> inputList = new ConcurrentList<byte[]>();
	private ConcurrentList<byte[]> outputList = new ConcurrentList<byte[]>();
	/**
	 * Defaults to false and changes only through setActive.
	 */
	private boolean active;
	public ConcurrentBytesChannel(){
	}
	
	public ConcurrentList<byte[]> getInputList(){
		return this.inputList;
	}
	
	public ConcurrentList<byte[]> getOutputList(){
		return this.outputList;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
	
	@Override
	public boolean isActive() {
		return this.active;
	}

	@Override
	public void put(byte[] item) {
		this.outputList.add(item);
	}

	@Override
	public byte[] get() {
		return this.inputList.pop();
	}
}
