/*
 * Packs a LaunchPackage into 9 bytes: sx at 0, sy at 4 and isBackward at 8. fromBytes reads them
 * back in that same order, so the two methods must stay in step.
 */
package org.pridabex.android.shs.impl.channel.filter;

public class LaunchPackageFilter implements PackageFilter<LaunchPackage> {
	public byte[] toBytes(LaunchPackage object) {
		byte[] bytes = new byte[9];
		Bytes.floatToByteArray(object.sx, bytes, 0);
		Bytes.floatToByteArray(object.sy, bytes, 4);
		bytes[8] = object.isBackward;
		return bytes;
	}


	public LaunchPackage fromBytes(BufferedByteArraysChannel reader) throws NotEnoughBufferException {
		LaunchPackage obj = new LaunchPackage();
		obj.sx = reader.readFloat();
		obj.sy = reader.readFloat();
		obj.isBackward = reader.readByte();
		return obj;
	}
}
