/*
 * Listener variant whose background step returns a list, later passed to update.
 */
package com.cylezo.ztlt.model.util.asynctask;

import java.util.List;

public abstract class MaTaskListListener extends MaTaskListener
{
    public abstract List<?> getList();
    
    public abstract void    update(List<?> result);
}
