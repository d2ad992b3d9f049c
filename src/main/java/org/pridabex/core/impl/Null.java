package org.pridabex.core.impl;

import org.pridabex.core.inf.Getter;

/**
 * An empty context: every key gives null.
 */
public class Null implements Getter<Object> {
	private static final Null instance = new Null();

	private Null() {
	}

	public static Null getInstance() {
		return instance;
	}

	@Override
	public Object get(String key) {
		return null;
	}
}
