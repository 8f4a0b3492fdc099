/*
 * Runs listener jobs on a shared executor and returns their results through a Handler. execute
 * fetches a list, an object or nothing on a worker thread, parks it in the map under the item's
 * toString key and posts the item; handleMessage looks the value up, calls the matching update and
 * removes the entry. The executor, map and handler are static, so every user of getInstance shares
 * them.
 */
package com.cylezo.ztlt.model.util.asynctask;

import android.os.Handler;
import android.os.Message;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class MaTaskPool
{
    private static MaTaskPool					abTaskPool			= null;

    /**
     * Static but assigned only in the constructor, so it stays null until getInstance has created
     * the pool.
     */
    public static Executor						mExecutorService	= null;

    private static Map<String, Object>			result				= null;

    protected MaTaskPool()
    {
        // Worker threads put results while the main thread reads and removes them.
        result = Collections.synchronizedMap(new HashMap<String, Object>());

        mExecutorService = MaThreadFactory.getExecutorService();
    }

    public static MaTaskPool getInstance()
    {
        if (abTaskPool == null)
        {
            abTaskPool = new MaTaskPool();
        }
        return abTaskPool;
    }

    public void execute(final MaTaskItem item)
    {
        mExecutorService.execute(new Runnable()
        {	
            @Override
            public void run()
            {
                try
                {
                	// Items without a listener are skipped: nothing is stored and no message is
                	// sent.
                	if (item.getListener() != null)
                	{
						if (item.getListener() instanceof MaTaskListListener)
						{
							result.put(item.toString(),
									((MaTaskListListener) item.getListener())
											.getList());
						} else if (item.getListener() instanceof MaTaskObjectListener)
						{
							result.put(item.toString(),
									((MaTaskObjectListener) item.getListener())
											.getObject());
						} else
						{
		                    item.getListener().get();
		                    result.put(item.toString(), null);
						}
									
						Message msg = handler.obtainMessage();
						msg.obj = item;
						handler.sendMessage(msg);
                	}
                }
                catch (Exception e)
                {
                	// An exception from a listener is only printed; no message is posted, so
                	// update is never called for that item.
                	e.printStackTrace();
                }
            }
        });
    }
    
    /**
     * A Handler built without a Looper binds to the looper of the thread that initialises this
     * class, so handleMessage runs on that thread.
     */
    private static Handler handler = new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    MaTaskItem item = (MaTaskItem) msg.obj;
                    if (item.getListener() instanceof MaTaskListListener)
                    {
                        ((MaTaskListListener)item.getListener()).update((List<?>)result.get(item.toString()));
                    }
                    else if (item.getListener() instanceof MaTaskObjectListener)
                    {
                        ((MaTaskObjectListener)item.getListener()).update(result.get(item.toString()));
                    }
                    else
                    {
                        item.getListener().update();
                    }
                    
                    // Entries are keyed by toString, so two pending items with equal strings share
                    // one slot; removal frees it once delivered.
                    result.remove(item.toString());
                }
            };
}
