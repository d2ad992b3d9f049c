/*
 * Turns rot(x, y, r, inner) into a RotatingCoordinateProvider, where x and y may be negative
 * integers and r is a non-negative integer. The inner text is trimmed and passed back through
 * ProviderExpressions to give the angle provider. For example, rot(10,20,5,range(0,360,10)) gives
 * points 5 units from (10,20) at angles 0 through 350. The result is null if the inner expression
 * matches nothing.
 */
package org.pridabex.anders.impl.pe;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.pridabex.anders.impl.provider.RotatingCoordinateProvider;
import org.pridabex.anders.inf.ProviderExpression;
import org.pridabex.core.impl.Null;
import org.pridabex.core.inf.Getter;
import org.pridabex.core.inf.Provider;
import org.pridabex.core.util.StringUtil;
import org.pridabex.core.util.ValueUtil;

public class RotatingCoordinateProviderExpression implements ProviderExpression{
	private static final Pattern pattern = Pattern.compile("rot\\(([\\-\\d\\s]+),([\\-\\d\\s]+),([\\d\\s]+),([\\-\\w\\d\\,\\(\\)\\s]+)\\)");
	public Provider<?> evaluate(Getter<?> instance, String expression) {
		Matcher ma = pattern.matcher(expression);
		if(ma.matches()){
			float x=ValueUtil.toFloat(ma.group(1), 0f);
			float y=ValueUtil.toFloat(ma.group(2), 0f);
			float r=ValueUtil.toFloat(ma.group(3), 0f);
			@SuppressWarnings("unchecked")
			Provider<Float> prv = (Provider<Float>)ProviderExpressions.getInstance().evaluate(Null.getInstance(), StringUtil.trim(ma.group(4)));
			return prv != null ? new RotatingCoordinateProvider(x, y, r, prv) : null;
		}
		return null;
	}

}
