// Stand-in for AMap's location and weather services under Robolectric (see below).
package stubserver;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.weather.WeatherSearch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-ins for the AMap SDK's device and network services under Robolectric (tests and the start command): a
 * position fix and a weather search need the device and AMap's servers, so starting them does nothing here; tests
 * hand the app's own listeners the location or weather they make.
 */
public final class ShadowAMapServices {

	private ShadowAMapServices() {
	}

	@Implements(AMapLocationClient.class)
	public static class ShadowAMapLocationClient {
		@Implementation
		protected void startLocation() {
		}
	}

	@Implements(WeatherSearch.class)
	public static class ShadowWeatherSearch {
		@Implementation
		protected void searchWeatherAsyn() {
		}
	}
}
