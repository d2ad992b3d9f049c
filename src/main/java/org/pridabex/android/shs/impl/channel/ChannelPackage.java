/*
 * One magic tag byte plus the payload a registered filter converts.
 */
package org.pridabex.android.shs.impl.channel;

public class ChannelPackage {
	public byte magic;
	public Object object;
}
