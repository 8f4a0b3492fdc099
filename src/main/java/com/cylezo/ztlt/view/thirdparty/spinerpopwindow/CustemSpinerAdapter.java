/*
 * Binds the abstract spinner adapter to CustemObject items, passing only the context up.
 */
package com.cylezo.ztlt.view.thirdparty.spinerpopwindow;

import android.content.Context;

public class CustemSpinerAdapter extends AbstractSpinerAdapter<CustemObject> {

    public CustemSpinerAdapter(Context context) {
        super(context);
    }
}
