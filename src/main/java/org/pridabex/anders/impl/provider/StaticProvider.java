/*
 * A Provider whose get returns the constructor's object, possibly null, on every call.
 */
package org.pridabex.anders.impl.provider;

import org.pridabex.core.inf.Provider;

public class StaticProvider<E> implements Provider<E>{
	private E obj;
	public StaticProvider(E obj) {
		super();
		this.obj = obj;
	}

	public E get(){
		return obj;
	}
}
