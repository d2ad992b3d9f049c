/*
 * Pairs the byte encoding of a package type with decoding it from a BufferedByteArraysChannel.
 */
package org.pridabex.android.shs.impl.channel.filter;

public interface PackageFilter<E> {
	public byte[] toBytes(E object);


	public E fromBytes(BufferedByteArraysChannel reader) throws NotEnoughBufferException;
}
