package org.pridabex.anders.impl.pe;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.pridabex.anders.impl.provider.RangeProvider;
import org.pridabex.anders.inf.ProviderExpression;
import org.pridabex.core.inf.Getter;
import org.pridabex.core.inf.Provider;
import org.pridabex.core.util.ValueUtil;

public class RangeExpression implements ProviderExpression{
	private static final Pattern pattern = Pattern.compile("range\\(([\\d.,\\s\\-+]+)\\)");

	@Override
	public Provider<Float> evaluate(Getter<?> instance, String expression) {
		Matcher ma = pattern.matcher(expression);
		if(ma.matches()){
			// range(5) gives 0 to 4 in steps of 1, and range(2,8) gives 2 to 7. range(2,8,2)
			// sets the interval and falls through to case 2.
			String[] vals = ma.group(1).split(",");
			float from = 0;
			float to = 0;
			float interval = 1;
			// Any other count of values keeps from 0, to 0 and interval 1.
			switch(vals.length){
				case 1:
					to = (float)ValueUtil.toDouble(vals[0], 1);
					break;
				case 3:
					interval = (float)ValueUtil.toDouble(vals[2], 1);
				case 2:
					to = (float)ValueUtil.toDouble(vals[1], 0);
					from = (float)ValueUtil.toDouble(vals[0], 0);
					break;
			}
			// The interval steps toward to, so range(8,2) counts down.
			if(to < from && interval > 0)
				interval = -interval;
			return new RangeProvider(from, to, interval);
		}
		return null;
	}

}
