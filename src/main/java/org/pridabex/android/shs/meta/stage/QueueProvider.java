/*
 * Hands out items in the order they were appended: get removes and returns the head of the list,
 * and returns null once the list is empty. When a list is passed to the constructor, that same
 * list object is used as the queue, so the caller's later changes to it are seen.
 */
package org.pridabex.android.shs.meta.stage;

import java.util.LinkedList;
import java.util.List;

import org.pridabex.core.inf.Provider;

public class QueueProvider<E> implements Provider<E> {
	private List<E> list = new LinkedList<E>();

	public QueueProvider() {
	}

	public QueueProvider(List<E> list) {
		this.list = list;
	}

	public void append(E... ss) {
		for (E s : ss) {
			this.list.add(s);
		}
	}

	@Override
	public E get() {
		return list.size() > 0 ? list.remove(0) : null;
	}
}
