// Stand-in for the app's backend (replacement server, see API.md 3): issue 10: client orders and receipts.
package stubserver;

/** Endpoints of API.md C1-C3. */
public class ClientRoutes implements Routes {

	private Store store;

	@Override
	public void register(ReplacementServer s) {
		store = s.store();
	}
}
