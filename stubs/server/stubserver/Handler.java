// Stand-in for the app's backend (replacement server): one endpoint.
package stubserver;

/** Answers one endpoint: computes the JSON text (sent with HTTP 200) from the request and the server state. */
public interface Handler {
	String handle(Request r) throws Exception;
}
