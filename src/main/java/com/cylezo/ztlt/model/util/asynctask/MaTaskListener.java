/*
 * Base listener with empty hooks for background work, completion and progress.
 */
package com.cylezo.ztlt.model.util.asynctask;

public class MaTaskListener
{
    public void get()
    {
        
    }
    
    public void update()
    {
        
    }
    
    public void onProgressUpdate(Integer... progress)
    {
        
    }
}
