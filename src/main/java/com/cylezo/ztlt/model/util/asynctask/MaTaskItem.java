package com.cylezo.ztlt.model.util.asynctask;

/**
 * One unit of work for MaTask / MaTaskPool: it carries the listener that does the work.
 * toString() keeps the default identity form, which MaTaskPool uses as the result key.
 */
public class MaTaskItem
{
    private MaTaskListener listener = null;

    public MaTaskListener getListener()
    {
        return listener;
    }

    public void setListener(MaTaskListener listener)
    {
        this.listener = listener;
    }
}
