/*
 * Wraps a list so each mutating call runs under a ConcurrentFlag, and adds a checkout. acquire
 * hands the whole current list to the caller and puts an empty list in its place, so the caller
 * can work on it without holding the flag while other threads keep adding. release(copy) then
 * merges those additions back in. clear waits until no list is checked out.
 */
package org.pridabex.anders.util;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ConcurrentList<E> {
    private ConcurrentFlag cflag = new ConcurrentFlag();
    private List<E> list, exList;

    public ConcurrentList(List<E> list) {
        this.list = list;
    }

    public ConcurrentList() {
        this(new LinkedList<E>());
    }

    public E get(int index) {
        cflag.acquire();
        try {
            return list.get(index);
        } finally {
            cflag.release();
        }
    }

    /**
     * Each call must be paired with release, passing the returned list or a copy of it. Only one
     * checkout is tracked in exList at a time.
     */
    public List<E> acquire() {
        cflag.acquire();
        try {
            exList = list;
            list = new LinkedList<E>();
            return exList;
        } finally {
            cflag.release();
        }
    }

    public void release(List<E> copy) {
        cflag.acquire();
        try {
            // Items added during the checkout move to the end without duplicates: copy [a, b] with
            // [c, a] added meanwhile becomes [b] and then [b, c, a].
            copy.removeAll(list);
            copy.addAll(list);
            list = copy;
            if (exList != null)
                synchronized (exList) {
                    exList.notifyAll();
                }
            exList = null;
        } finally {
            cflag.release();
        }
    }

    public E pop() {
        cflag.acquire();
        try {
            if (list.size() <= 0)
                return null;
            E obj = list.get(0);
            list.remove(0);
            return obj;
        } finally {
            cflag.release();
        }
    }

    public int size() {
        return list.size();
    }

    public boolean add(E object) {
        cflag.acquire();
        try {
            return list.add(object);
        } finally {
            cflag.release();
        }

    }

    public void add(int index, E object) {
        cflag.acquire();
        try {
            list.add(index, object);
        } finally {
            cflag.release();
        }
    }

    public void remove(E object) {
        cflag.acquire();
        try {
            list.remove(object);
        } finally {
            cflag.release();
        }
    }

    public void clear() {
        cflag.acquire();
        try {
            // This is a loop because another checkout may start between the wake-up and retaking
            // the flag.
            while (exList != null) {
                List<E> ex = exList;
                synchronized (ex) {
                    // The flag is given up while waiting, so the checkout's release can take it
                    // and end the wait.
                    cflag.release();
                    try {
                        ex.wait();
                    } catch (InterruptedException e) {
                    }
                }
                cflag.acquire();
            }
            list.clear();
        } finally {
            cflag.release();
        }
    }

    public Iterator<E> iterator() {
        return list.iterator();
    }
}
