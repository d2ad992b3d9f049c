/*
 * Tries RangeExpression and then RotatingCoordinateProviderExpression, returning the first
 * non-null Provider, or null when neither matches; getInstance creates one shared instance on
 * first use and reuses it.
 */
package org.pridabex.anders.impl.pe;

import org.pridabex.anders.inf.ProviderExpression;
import org.pridabex.core.inf.Getter;
import org.pridabex.core.inf.Provider;

public class ProviderExpressions implements ProviderExpression{
	private static ProviderExpressions instance;
	private ProviderExpression[] exps = new ProviderExpression[]{
		new RangeExpression(),
		new RotatingCoordinateProviderExpression()
	};
	public static ProviderExpression getInstance(){
		return instance == null ? (instance = new ProviderExpressions()) : instance;
	}
	@Override
	public Provider<?> evaluate(Getter<?> instance, String expression) {
		for(final ProviderExpression exp : exps){
			Provider<?> prv = exp.evaluate(instance, expression);
			if(prv != null)
				return prv;
		}
		return null;
	}

}
