// Stand-in for the app's backend (replacement server, see API.md 3): issue 7: driver transport tasks and GPS upload.
package stubserver;

/** Endpoints of API.md T1-T4, T11-T13. */
public class DriverRoutes implements Routes {

	private Store store;

	@Override
	public void register(ReplacementServer s) {
		store = s.store();
	}
}
