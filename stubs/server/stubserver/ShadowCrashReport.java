// Stand-in for Bugly crash reporting (see below).
package stubserver;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Bugly crash reporting under Robolectric (tests and the start command): reporting crashes is a remote
 * service, so App's call to CrashReport.initCrashReport does nothing here and no report is sent.
 */
@Implements(CrashReport.class)
public class ShadowCrashReport {

	@Implementation
	protected static void initCrashReport(Context context, String appId, boolean isDebug) {
	}
}
