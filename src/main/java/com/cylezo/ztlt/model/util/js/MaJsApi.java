/*
 * Object exposed to a WebView's JavaScript that hands out one shared MaJsCom, built from the
 * context and callback given when it is first requested.
 */
package com.cylezo.ztlt.model.util.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class MaJsApi
{
    private static MaJsApi     instance  = null;

    private Context            mContext   = null;

    private MaJsCallBack     mCallBackInteface         = null;

    private MaJsCom             jsCommon   = null;

    private MaJsApi()
    {

    }

    public MaJsApi(Context context, MaJsCallBack callBackIntefac)
    {
        mContext = context;

        mCallBackInteface = callBackIntefac;
    }

    /**
     * Later calls return the first instance and ignore their arguments.
     */
    public static MaJsApi getInstance(Context context, MaJsCallBack callBackIntefac)
    {
        if (instance == null)
        {
            instance = new MaJsApi(context, callBackIntefac);
        }

        return instance;
    }

    @JavascriptInterface
    public MaJsCom getJsCommon()
    {
        if (jsCommon == null)
        {
            // MaJsCom is itself a singleton, so its context and callback are those of whichever
            // caller created it first.
            jsCommon = MaJsCom.getInstance(mContext, mCallBackInteface);
        }

        return jsCommon;
    }
}
