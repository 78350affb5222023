package daldalor.malakoff.utils.location;

import android.content.Context;
import android.content.res.Resources;

import daldalor.malakoff.R;

/**
 * Helper class to provide error message from the error code
 * returned by Google Play Services for location management
 */
public class LocationServiceErrorMessages {

    /**
     * Only static methods are offered, so instances are never needed.
     */
    private LocationServiceErrorMessages() {
        // Disable constructor
    }

    /**
     * Gets a formatted error message according to error code
     *
     * @param context
     * @param errorCode code returned by Google Play Services
     * @return
     */
    public static String getErrorString(Context context, int errorCode) {
        Resources mResources = context.getResources();
        // Codes 1 to 11 each have their own message. Any other value, including 0, falls through
        // to the generic unknown-error string.
        switch (errorCode) {
            case 1: // SERVICE_MISSING
                return mResources.getString(R.string.connection_error_missing);
            case 2: // SERVICE_VERSION_UPDATE_REQUIRED
                return mResources.getString(R.string.connection_error_outdated);
            case 3: // SERVICE_DISABLED
                return mResources.getString(R.string.connection_error_disabled);
            case 4: // SIGN_IN_REQUIRED
                return mResources.getString(R.string.connection_error_sign_in_required);
            case 5: // INVALID_ACCOUNT
                return mResources.getString(R.string.connection_error_invalid_account);
            case 6: // RESOLUTION_REQUIRED
                return mResources.getString(R.string.connection_error_needs_resolution);
            case 7: // NETWORK_ERROR
                return mResources.getString(R.string.connection_error_network);
            case 8: // INTERNAL_ERROR
                return mResources.getString(R.string.connection_error_internal);
            case 9: // SERVICE_INVALID
                return mResources.getString(R.string.connection_error_invalid);
            case 10: // DEVELOPER_ERROR
                return mResources.getString(R.string.connection_error_misconfigured);
            case 11: // LICENSE_CHECK_FAILED
                return mResources.getString(R.string.connection_error_license_check_failed);
            default:
                return mResources.getString(R.string.connection_error_unknown);
        }
    }

}
