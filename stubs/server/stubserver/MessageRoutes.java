// Stand-in for the app's backend (replacement server, see API.md 3): issue 6: personal messages.
package stubserver;

/** Endpoints of API.md A15, A16. */
public class MessageRoutes implements Routes {

	private Store store;

	@Override
	public void register(ReplacementServer s) {
		store = s.store();
	}
}
