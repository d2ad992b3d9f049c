/*
 * Converts between numbers and big-endian byte arrays; floats travel as their 4-byte IEEE 754 int
 * bits.
 */
package org.pridabex.android.shs.impl.channel.filter;

public class Bytes {
	/**
	 * Each byte is masked with 0xFF, so there is no sign extension: {0x01,0x02} with len 2 gives
	 * 258, and {0xFF,0xFF} gives 65535 until the caller casts it.
	 */
	public static long byteArrayToLong(byte bs[], int offset, int len) {
		long l = 0;

		for (int i = 0; i < len; i++) {
			int s = ((len - 1) - i) * 8;
			l = l + (((long) (0xFF & bs[i + offset])) << s);
		}

		return l;
	}


	public static byte[] longToByteArray(long i, int len) {
		byte bytes[] = new byte[len];
		longToByteArray(i, len, bytes, 0);
		return bytes;
	}


	/**
	 * Writes only the low len bytes of i, most significant first; any higher bits are dropped.
	 */
	public static void longToByteArray(long i, int len, byte bytes[], int offset) {
		for (int j = 0; j < len; j++) {
			int s = ((len - 1) - j) * 8;
			bytes[offset + j] = (byte)(0xFF & (i >> s));
		}
	}


	/**
	 * A null buffer yields 0.0f instead of reading.
	 */
	public static float byteArrayToFloat(byte[] buf, int offset) {
		if (buf != null) {
			return Float.intBitsToFloat((int) byteArrayToLong(buf, offset, 4));
		} else {
			return 0.0f;
		}
	}


	public static byte[] floatToByteArray(float v) {
		return longToByteArray(Float.floatToIntBits(v), 4);
	}


	public static void floatToByteArray(float v, byte[] buf, int offset) {
		longToByteArray(Float.floatToIntBits(v), 4, buf, offset);
	}
}
