/*
 * Runs one listener-driven job on an AsyncTask: doInBackground fetches a list, an object or
 * nothing from the listener off the UI thread and keeps it in fields, then onPostExecute hands it
 * back through the matching update method. The listener's subclass decides which fetch and update
 * pair is used, and both callbacks test the subclasses in the same order.
 */
package com.cylezo.ztlt.model.util.asynctask;

import android.os.AsyncTask;

import java.util.List;

public class MaTask extends AsyncTask<MaTaskItem, Integer, MaTaskItem>
{

    private MaTaskListener  listener    = null;
    /**
     * Set in doInBackground and read in onPostExecute; it holds a List for list listeners, any
     * object for object listeners, and stays null otherwise.
     */
    private Object          result      = null;

    public static MaTask newInstance()
    {
        MaTask mAbTask = new MaTask();
        return mAbTask;
    }

    @Override
    protected MaTaskItem doInBackground(MaTaskItem... mAbTaskQueues)
    {
        // Only the first argument is used; any further items passed to execute are ignored.
        MaTaskItem mAbTaskQueue = mAbTaskQueues[0];
        listener = mAbTaskQueue.getListener();
        
        if(listener != null)
        {
            if(listener instanceof MaTaskListListener)
            {
                result = ((MaTaskListListener)listener).getList();
            }
            else if(listener instanceof MaTaskObjectListener)
            {
                result = ((MaTaskObjectListener)listener).getObject();
            }
            else
            {
                listener.get();
            }
        }
        
        // This item becomes the onPostExecute parameter named result; the fetched value travels in
        // the field this.result instead.
        return mAbTaskQueue;
    }

    @Override
    protected void onCancelled()
    {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(MaTaskItem result)
    {
        if (listener != null)
        {
            if(listener instanceof MaTaskListListener)
            {
                ((MaTaskListListener)listener).update((List<?>) this.result);
            }
            else if(listener instanceof MaTaskObjectListener)
            {
                ((MaTaskObjectListener)listener).update(this.result);
            }
            else
            {
                listener.update();
            }
        }
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    /**
     * Forwards progress updates to the listener.
     * 
     * @param progress the progress
     */
    @Override
    protected void onProgressUpdate(Integer... progress) 
    {
        super.onProgressUpdate(progress);
        if(listener != null)
        {
            listener.onProgressUpdate(progress);
        }
    }
}
