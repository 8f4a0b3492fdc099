// Stand-in for the app's backend (replacement server, see API.md 3): issue 4: banner list A8, news list A6, news detail A7, TMS basic data T5.
package stubserver;

/** Endpoints of API.md 2.A A6-A8, 2.C T5. */
public class HomeRoutes implements Routes {

	private Store store;

	@Override
	public void register(ReplacementServer s) {
		store = s.store();
	}
}
