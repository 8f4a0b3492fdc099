/*
 * Binds the abstract spinner adapter to String items, passing only the context up.
 */
package com.cylezo.ztlt.view.thirdparty.spinerpopwindow;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String> {

    public NormalSpinerAdapter(Context context) {
        super(context);
    }
}
