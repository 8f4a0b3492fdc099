// Stand-in for the app's backend (replacement server, see API.md 3): issue 10: TMS transport orders for the cockpits.
package stubserver;

/** Endpoints of API.md T6-T8. */
public class CockpitRoutes implements Routes {

	private Store store;

	@Override
	public void register(ReplacementServer s) {
		store = s.store();
	}
}
