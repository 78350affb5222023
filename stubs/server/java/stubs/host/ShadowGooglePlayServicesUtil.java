// Stands in for Google Play services on the device: Robolectric has no com.google.android.gms package, so the
// availability check answers as a device that has them (the host's part; the gcm/iid stand-ins do the rest).
package stubs.host;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GooglePlayServicesUtil.class)
public class ShadowGooglePlayServicesUtil {

	@Implementation
	protected static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}
}
