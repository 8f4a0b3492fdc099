// Stand-in for the app's backend (replacement server, see API.md 3): issue 7: park plans and appointments.
package stubserver;

/** Endpoints of API.md P1-P7. */
public class ParkRoutes implements Routes {

	private Store store;

	@Override
	public void register(ReplacementServer s) {
		store = s.store();
	}
}
