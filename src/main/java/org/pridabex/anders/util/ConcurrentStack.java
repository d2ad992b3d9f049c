/*
 * A LIFO stack kept in a linked list with the top at index 0, with each change made under a
 * ConcurrentFlag. peek and pop return null when the stack is empty. The varargs push adds in
 * argument order, so push(a, b, c) leaves c on top.
 */
package org.pridabex.anders.util;

import java.util.LinkedList;
import java.util.List;

public class ConcurrentStack<E> {
    private ConcurrentFlag cflag = new ConcurrentFlag();
    private List<E> list = new LinkedList<E>();

    public E peek() {
        cflag.acquire();
        try {
            return list.size() > 0 ? list.get(0) : null;
        } finally {
            cflag.release();
        }
    }

    public E pop() {
        cflag.acquire();
        try {
            return list.size() > 0 ? list.remove(0) : null;
        } finally {
            cflag.release();
        }
    }

    public int size() {
        return list.size();
    }

    public void push(E... objs) {
        cflag.acquire();
        for (E obj : objs)
            list.add(0, obj);
        cflag.release();
    }

    public void push(E obj) {
        cflag.acquire();
        list.add(0, obj);
        cflag.release();
    }

    public void clear() {
        cflag.acquire();
        try {
            list.clear();
        } finally {
            cflag.release();
        }
    }
}
