// Stand-in for the app's backend (replacement server, see API.md 3): issue 11: coupon wallet.
package stubserver;

/** Endpoints of API.md E1-E14. */
public class WalletRoutes implements Routes {

	private Store store;

	@Override
	public void register(ReplacementServer s) {
		store = s.store();
	}
}
