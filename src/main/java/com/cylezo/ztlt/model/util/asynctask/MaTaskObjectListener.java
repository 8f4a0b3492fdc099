/*
 * Listener variant that produces one object of any type and receives it back.
 */
package com.cylezo.ztlt.model.util.asynctask;

public abstract class MaTaskObjectListener extends MaTaskListener
{
    public abstract <T> T getObject();
    
    public abstract <T> void update(T result);
}
