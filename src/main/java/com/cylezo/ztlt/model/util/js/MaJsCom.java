/*
 * JavaScript-callable commands for a WebView page: showToast acts directly through the stored
 * context, while the title bar, back and exit commands each forward one reason code to the
 * callback with null data. A single instance is shared, holding the context and callback from its
 * first creation.
 */
package com.cylezo.ztlt.model.util.js;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class MaJsCom
{
    private static MaJsCom instance  = null;
    
    private Context mContext = null;
    
    private MaJsCallBack     mCallBackInteface         = null;
    
    private MaJsCom()
    {
        
    }
    
    public MaJsCom(Context context, MaJsCallBack callBackIntefac)
    {
        mContext = context;
        
        mCallBackInteface = callBackIntefac;
    }
    
    /**
     * Arguments after the first call are ignored, so a new context or callback never replaces the
     * stored one.
     */
    public static MaJsCom getInstance(Context mContext, MaJsCallBack callBackIntefac)
    {
        if (instance == null)
        {
            instance = new MaJsCom(mContext, callBackIntefac);
        }
        
        return instance;
    }
    
    @JavascriptInterface
    public void showToast(String msg)
    {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
    
    @JavascriptInterface
    public void showTitleBar()
    {
        // Without a callback the command does nothing; the same guard is used in all four
        // forwarding methods.
        if (mCallBackInteface != null)
        {
            mCallBackInteface.response(MaJsCallBack.CallBack.JS_MSG_SHOWTITLEBAR, null);
        }
    }
    
    @JavascriptInterface
    public void hidenTitleBar()
    {
        if (mCallBackInteface != null)
        {
            mCallBackInteface.response(MaJsCallBack.CallBack.JS_MSG_HIDENTITLEBAR, null);
        }
    }
    
    @JavascriptInterface
    public void goBack()
    {
        if (mCallBackInteface != null)
        {
            mCallBackInteface.response(MaJsCallBack.CallBack.JS_MSG_GOBACK, null);
        }
    }
    
    @JavascriptInterface
    public void exit()
    {
        if (mCallBackInteface != null)
        {
            mCallBackInteface.response(MaJsCallBack.CallBack.JS_MSG_EXIT, null);
        }
    }
}
