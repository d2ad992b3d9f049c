/*
 * A single callback with no arguments that returns a boolean.
 */
package org.pridabex.anders.inf;

public interface Handler {
	boolean handle();
}
