// Stand-in for the app's backend (replacement server): one decoded request.
package stubserver;

import java.util.Map;

/** A request as the handlers see it: method, path (leading '//' collapsed) and the merged query and form parameters. */
public class Request {
	public final String method;
	public final String path;
	/** Query string and form body parameters, UTF-8 decoded; a later value for the same key wins. */
	public final Map<String, String> params;

	public Request(String method, String path, Map<String, String> params) {
		this.method = method;
		this.path = path;
		this.params = params;
	}

	/** The value, or null when absent (the app's null values are never sent, so null and absent are the same). */
	public String param(String key) {
		return params.get(key);
	}

	/** The value, or "" when absent. */
	public String text(String key) {
		String v = params.get(key);
		return v == null ? "" : v;
	}
}
