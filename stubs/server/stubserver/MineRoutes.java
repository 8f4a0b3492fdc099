// Stand-in for the app's backend (replacement server, see API.md 3): issue 5: the mine tab and settings.
package stubserver;

/** Endpoints of API.md A4, A5, A14, A17-A19, A21-A27, A31-A34, U2. */
public class MineRoutes implements Routes {

	private Store store;

	@Override
	public void register(ReplacementServer s) {
		store = s.store();
	}
}
