/*
 * Names the possible sources of an intent, with NONE for none.
 */
package com.cylezo.ztlt.model.util.thirdparty.qrcode;

enum IntentSource {
  NATIVE_APP_INTENT, PRODUCT_SEARCH_LINK, ZXING_LINK, NONE
}
