/*
 * Fixes both type parameters of the expression language to getters and providers of any type.
 */
package org.pridabex.anders.inf;

import org.pridabex.core.inf.ExpressionLanguage;
import org.pridabex.core.inf.Getter;
import org.pridabex.core.inf.Provider;

public interface ProviderExpression extends ExpressionLanguage<Getter<?>, Provider<?>>{

}
