/*
 * Mirrors ConcurrentLinkedQueueProxy for a LinkedList of Runnables: add, remove and isEmpty
 * forward to mWorkFinishers, poll logs and returns null, and the list's own storage stays empty.
 * mWorkFinishers is null after the no-arg constructor, so forwarding calls require the origin
 * constructor.
 */
package com.common.common.anr;

import com.common.common.utils.Logger2;

import java.util.LinkedList;

public class LinkedListProxy<E> extends LinkedList<E>
{
    public LinkedList<Runnable> mWorkFinishers;
    private static final String TAG = "HookQueuedWorkANR";

    public LinkedListProxy()
    {

    }

    public LinkedListProxy(LinkedList<Runnable> origin)
    {
        mWorkFinishers = origin;
    }

    private void logD(String msg)
    {
        Logger2.debug(TAG, msg);
    }

    @Override
    public boolean add(E e)
    {
        // The cast makes non-Runnable elements throw ClassCastException.
        return mWorkFinishers.add(((Runnable) e));
    }

    @Override
    public boolean remove(Object o)
    {
        return mWorkFinishers.remove(o);
    }

    @Override
    public boolean isEmpty()
    {
        return mWorkFinishers.isEmpty();
    }

    // Never hands out a queued finisher; only logs the call and returns null
    @Override
    public E poll()
    {
        logD("LinkedListProxy poll");
        return null;
    }
}
