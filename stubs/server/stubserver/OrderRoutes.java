// Stand-in for the app's backend (replacement server, see API.md 3): issue 8: carrier and shipper orders.
package stubserver;

/** Endpoints of API.md S1-S9, S23-S25. */
public class OrderRoutes implements Routes {

	private Store store;

	@Override
	public void register(ReplacementServer s) {
		store = s.store();
	}
}
