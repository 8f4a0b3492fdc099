/*
 * Callback contract through which JavaScript bridge commands report to native code, using reason
 * codes 100000 to 100005.
 */
package com.cylezo.ztlt.model.util.js;

public interface MaJsCallBack
{
    public class CallBack
    {
        public static final int JS_MSG_SUCCESS = 100000;
        
        public static final int JS_MSG_FAILURE = 100001;
        
        public static final int JS_MSG_SHOWTITLEBAR = 100002;
        
        public static final int JS_MSG_HIDENTITLEBAR = 100003;
        
        public static final int JS_MSG_GOBACK = 100004;
        
        public static final int JS_MSG_EXIT = 100005;
    }
    
    /**
     * reason is one of the CallBack codes; data may be null.
     */
    public void response(int reason, Object data);
}
