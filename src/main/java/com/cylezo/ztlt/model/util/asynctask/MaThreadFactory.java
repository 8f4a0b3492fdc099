package com.cylezo.ztlt.model.util.asynctask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The shared thread pool that MaTaskPool runs its items on.
 */
public class MaThreadFactory
{
    private static ExecutorService mExecutorService = null;

    private static final ThreadFactory mThreadFactory = new ThreadFactory()
    {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r)
        {
            return new Thread(r, "MaTask #" + mCount.getAndIncrement());
        }
    };

    public static synchronized ExecutorService getExecutorService()
    {
        if (mExecutorService == null)
        {
            mExecutorService = Executors.newCachedThreadPool(mThreadFactory);
        }
        return mExecutorService;
    }
}
