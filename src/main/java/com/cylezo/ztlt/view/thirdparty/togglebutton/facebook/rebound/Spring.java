package com.cylezo.ztlt.view.thirdparty.togglebutton.facebook.rebound;

/**
 * Copy of Facebook Rebound's Spring, reduced to what this package uses: it is only the type the
 * SpringListener callbacks receive.
 */
public class Spring {
}
