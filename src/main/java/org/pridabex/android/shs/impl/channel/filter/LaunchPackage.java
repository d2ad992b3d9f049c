/*
 * Plain data for a launch: two float speeds and a backward flag byte.
 */
package org.pridabex.android.shs.impl.channel.filter;

public class LaunchPackage {
	public float sx, sy;
	public byte isBackward;
}
