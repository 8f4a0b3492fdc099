// Stand-in for the app's backend (replacement server): one area's group of endpoints.
package stubserver;

/** One area of the backend (portal, TMS, park, ...). register() adds its handlers with s.on(...). */
public interface Routes {
	void register(ReplacementServer s);
}
