package org.pridabex.core.inf;

/**
 * Callback handed the caller's context and the loaded data.
 */
public interface Action<C, D> {
	void doAction(C context, D data) throws Exception;
}
