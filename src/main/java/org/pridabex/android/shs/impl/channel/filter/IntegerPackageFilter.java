/*
 * Encodes an Integer as 4 big-endian bytes and decodes it with readInt, the matching layout.
 */
package org.pridabex.android.shs.impl.channel.filter;

public class IntegerPackageFilter implements PackageFilter<Integer> {
	public byte[] toBytes(Integer object) {
		return Bytes.longToByteArray(object.intValue(), 4);
	}


	public Integer fromBytes(BufferedByteArraysChannel reader) throws NotEnoughBufferException {
		return reader.readInt();
	}
}
