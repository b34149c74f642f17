/*
 * Stands in for a ConcurrentLinkedQueue of Runnables: add, remove and isEmpty forward to the
 * wrapped mWorkFinishers, while poll logs and returns null. Items never enter the proxy's own
 * storage. The no-arg constructor leaves mWorkFinishers null, so the forwarding methods need the
 * origin constructor.
 */
package com.common.common.anr;

import com.common.common.utils.Logger2;

import java.util.concurrent.ConcurrentLinkedQueue;

public class ConcurrentLinkedQueueProxy<E> extends ConcurrentLinkedQueue<E>
{
    public ConcurrentLinkedQueue<Runnable> mWorkFinishers;
    private static final String TAG = "HookQueuedWorkANR";

    public ConcurrentLinkedQueueProxy()
    {
    }

    public ConcurrentLinkedQueueProxy(ConcurrentLinkedQueue<Runnable> origin)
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
        // Non-Runnable elements throw ClassCastException at this cast.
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
        logD("ConcurrentLinkedQueueProxy poll");
        return null;
    }
}
