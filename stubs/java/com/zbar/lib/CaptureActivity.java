// Stand-in for the ZBar scanner module (com.zbar.lib.CaptureActivity): scanning needs a camera and
// the native libzbar, so this is an empty Activity that can be started; it returns no result.
package com.zbar.lib;

import android.app.Activity;

public class CaptureActivity extends Activity {
}
