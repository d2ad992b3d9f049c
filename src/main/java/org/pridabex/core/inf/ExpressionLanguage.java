package org.pridabex.core.inf;

/**
 * Evaluates an expression against an instance. Returns null for an expression it does not
 * understand.
 */
public interface ExpressionLanguage<I, R> {
	R evaluate(I instance, String expression);
}
