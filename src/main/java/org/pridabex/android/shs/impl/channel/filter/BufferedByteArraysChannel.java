/*
 * Reads big-endian primitives from a byte-array Channel by gathering every array the channel
 * yields until get returns null into one buffer. Writes send each value to the channel as its own
 * array. save marks the read position and restore returns to it. A caller can mark the start of a
 * package, try to decode it and, on NotEnoughBufferException, restore and try again later.
 * loadToBuf refills the buffer whenever too few bytes remain, keeping every byte from the mark
 * onward.
 */
package org.pridabex.android.shs.impl.channel.filter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.pridabex.android.shs.inf.Channel;

public class BufferedByteArraysChannel {
	private int pos, flagPos;
	private Channel<byte[]> channel;
	private byte buf[];


	public BufferedByteArraysChannel(Channel<byte[]> ch) {
		channel = ch;
	}


	public void save() {
		flagPos = pos;
	}


	public void restore() {
		pos = flagPos;
	}


	/**
	 * Builds a new buffer from reserved[offset..] followed by every array the channel returns
	 * until null, then resets pos to 0.
	 */
	private int readFromChannel(byte reserved[], int offset) {
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		if (reserved != null && (reserved.length - offset) > 0) bs.write(reserved, offset, (reserved.length - offset));

		while (true) {
			byte[] bytes = channel.get();
			if (bytes == null) break;

			try {
				bs.write(bytes);
			} catch (IOException e) {
			}
		}

		buf = bs.toByteArray();
		pos = 0;
		return buf.length;
	}


	/**
	 * Advances the cursor and returns the old position, so each read uses the bytes where the
	 * cursor was.
	 */
	private int seek(int offset) {
		int o = pos;
		pos += offset;
		return o;
	}


	public byte readByte() throws NotEnoughBufferException {
		loadToBuf(1);
		return buf[seek(1)];
	}


	public short readShort() throws NotEnoughBufferException {
		loadToBuf(2);
		return (short) byteArrayToLong(seek(2), 2);
	}


	public int readInt() throws NotEnoughBufferException {
		loadToBuf(4);
		return (int) byteArrayToLong(seek(4), 4);
	}


	public long readLong() throws NotEnoughBufferException {
		loadToBuf(8);
		return byteArrayToLong(seek(8), 8);
	}


	public float readFloat() throws NotEnoughBufferException {
		loadToBuf(4);
		return Bytes.byteArrayToFloat(buf, seek(4));
	}


	public void writeBytes(byte bytes[]) {
		channel.put(bytes);
	}


	public void writeByte(byte b) {
		channel.put(new byte[] { b });
	}


	public void writeShort(short s) {
		channel.put(Bytes.longToByteArray(s, 2));
	}


	public void writeInt(int i) {
		channel.put(Bytes.longToByteArray(i, 4));
	}


	public void writeLong(int i) {
		channel.put(Bytes.longToByteArray(i, 8));
	}


	public void writeFloat(float i) {
		channel.put(Bytes.floatToByteArray(i));
	}


	private long byteArrayToLong(int pos, int len) {
		return Bytes.byteArrayToLong(buf, pos, len);
	}


	/**
	 * Example: buf length 10, flagPos 4, pos 8, size 4 leaves rs 2, so a refill is needed. The old
	 * bytes 4..9 start the new buffer, flagPos becomes 0 and pos becomes 4. If the channel gave
	 * nothing, the length is 6 and 6-4 < 4, so the exception is thrown.
	 */
	private void loadToBuf(int size) throws NotEnoughBufferException {
		int rs = 0;
		if (buf != null) rs = buf.length - pos;
		if (rs < size) {
			// Keeps the bytes from the mark on, so restore still finds the start of the package.
			int read = pos - flagPos;
			int length = readFromChannel(buf, flagPos);
			flagPos = 0;
			pos = read;
			if (length - read < size) throw new NotEnoughBufferException();
		}
	}
}
