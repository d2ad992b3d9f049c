/*
 * Packs a touch event into 10 bytes: the action in 2 bytes, then x at 2 and y at 6 as floats. The
 * coordinates pass through Global.dim fromx/fromy before sending and tox/toy after receiving.
 */
package org.pridabex.android.shs.impl.channel.filter;

import android.view.MotionEvent;

import org.pridabex.android.shs.Global;

public class MotionEventPackageFilter implements PackageFilter<MotionEvent> {
	@Override
	public byte[] toBytes(MotionEvent object) {
		byte bytes[] = new byte[10];
		Bytes.longToByteArray(object.getAction(), 2, bytes, 0);
		Bytes.floatToByteArray(Global.dim.fromx(object.getX()), bytes, 2);
		Bytes.floatToByteArray(Global.dim.fromy(object.getY()), bytes, 6);
		return bytes;
	}


	@Override
	public MotionEvent fromBytes(BufferedByteArraysChannel reader) throws NotEnoughBufferException {
		short action = reader.readShort();
		float x = Global.dim.tox(reader.readFloat()), y = Global.dim.toy(reader.readFloat());
		// Only action and position are carried; the rebuilt event gets down time, event time and
		// meta state 0.
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}
}
