/*
 * Shared instances of the anchor strategies. The shown anchors hold no fields, so one instance can
 * serve any number of sprites.
 */
package org.pridabex.anders.impl.anchor;

import org.pridabex.anders.inf.Anchor;

public class Anchors {
	public static final Anchor BOTTOM_LEFT = new BottomLeftAnchor();
	public static final Anchor BOTTOM_RIGHT = new BottomRightAnchor();
	public static final Anchor CENTER = new CenterAnchor();
	public static final Anchor BOTTOM_CENTER = new BottomCenterAnchor();
	public static final Anchor TOP_RIGHT = new TopRightAnchor();
	public static final Anchor TOP_CENTER = new TopCenterAnchor();
}
