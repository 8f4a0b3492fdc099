// Stand-in for the app's backend (replacement server): the JSON reply envelopes.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Builds the reply texts the app's readers expect. Payloads are Maps, Lists, Strings or numbers, turned into JSON by
 * Gson.
 */
public final class Envelope {

	public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

	private Envelope() {
	}

	/** Universal envelope, success: data.result/data.success true, msg in data.msg and data.messagesAsString. */
	public static String ok(String msg, Object payload) {
		return GSON.toJson(top("success", "", inner(true, msg, payload)));
	}

	/** Universal envelope, failure: top result stays "success", data.result/data.success false. */
	public static String fail(String msg) {
		return fail(msg, null);
	}

	public static String fail(String msg, Object payload) {
		return GSON.toJson(top("success", "", inner(false, msg, payload)));
	}

	/** A flat reply {"result","message","id","code","data"} for the readers that are not the universal envelope. */
	public static String flat(String result, String message, Object data) {
		return GSON.toJson(top(result, message, data));
	}

	/** Any object as JSON. */
	public static String json(Object o) {
		return GSON.toJson(o);
	}

	/** The inner "data" object of the universal envelope; payload null leaves out data.data. */
	public static Map<String, Object> inner(boolean ok, String msg, Object payload) {
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("result", ok);
		d.put("msg", msg);
		d.put("exception", "");
		d.put("success", ok);
		d.put("messagesAsString", msg);
		d.put("messages", "");
		d.put("errors", "");
		d.put("detail", "");
		d.put("level", 1);
		d.put("showMode", "");
		if (payload != null) {
			d.put("data", payload);
		}
		return d;
	}

	public static Map<String, Object> top(String result, String message, Object data) {
		Map<String, Object> t = new LinkedHashMap<String, Object>();
		t.put("result", result);
		t.put("code", 0);
		t.put("message", message);
		t.put("id", "");
		t.put("data", data);
		return t;
	}
}
