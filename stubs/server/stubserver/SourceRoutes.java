// Stand-in for the app's backend (replacement server, see API.md 3): issue 9: goods and vehicle sources, bidding, vehicles, drivers, TMS plans.
package stubserver;

/** Endpoints of API.md S10-S22, T9, T10. */
public class SourceRoutes implements Routes {

	private Store store;

	@Override
	public void register(ReplacementServer s) {
		store = s.store();
	}
}
