package daldalor.malakoff.utils;

import android.content.Context;

import com.fenretix.vulcanoid.utils.Validator;

/**
 * Helper class to manage a various of common tasks
 *
 * @see Validator for other tools
 */
public class ToolsHelper {

    /**
     * Converts DP (device independant pixel) to PX value
     *
     * @param ctx
     * @param dp
     * @return
     */
    public static int getPxFromDp(Context ctx, int dp) {
        // Converting the given dp value to pixels using displayMetrics
        float scale = ctx.getResources().getDisplayMetrics().density;
        // +0.5f rounds to the nearest integer instead of truncating
        int px = (int) ((dp * scale) + 0.5f);
        return px;
    }

    /**
     * Converts a PX value to DP
     *
     * @param context
     * @param pixel
     * @return
     */
    public static float getDpFromPx(Context context, float pixel) {
        float scale = context.getResources().getDisplayMetrics().density;
        // With density 2.0, 30 px gives 15 dp; the result is not rounded.
        float dimenOrginal = pixel / scale;
        return dimenOrginal;
    }

    /**
     * Checks if an email is correctly formatted
     *
     * @return TRUE if valid
     */
    public static Boolean isValidEmail(String mail) {
        // matches() tests the whole string, and the final part must be 2 to 4 letters. A null mail
        // throws.
        String stricterFilterString = "[A-Z0-9a-z\\._%+-]+@([A-Za-z0-9-]+\\.)+[A-Za-z]{2,4}";
        return mail.matches(stricterFilterString);
    }

    /**
     * Checks if a social security number is correctly formatted
     *
     * @param numSecu
     * @return
     */
    public static Boolean isValidNumSecu(String numSecu) {
        // Expects exactly 13 characters with no separators; group four also accepts "2A" or "2B".
        // The two-digit key is checked separately by isValidKeySecu.
        String stricterFilterString = "[1278]([0-9]{2})((0[1-9]|1[012])|[235]{1}[0-9]{1}|4[012]{1})([0-9][0-9]|2[abAB])([0-9]{3})([0-9]{3})";
        return numSecu.matches(stricterFilterString);
    }

    /**
     * Checks if a key is correctly formatted
     *
     * @param keySecu
     * @return
     */
    public static Boolean isValidKeySecu(String keySecu) {
        String stricterFilterString = "[0-9]{2}";
        return keySecu.matches(stricterFilterString);
    }

    /**
     * Checks if password corresponds to rules
     *
     * @param password The password to control
     * @return TRUE if password corresponds to rules
     */
    public static Boolean passwordMatchesRequirements(String password) {
        // Password should not be empty
        if (Validator.isEmpty(password)) return false;
        // Password should have at least 8 characters
        if (password.length() < 8) return false;
        // Password should not have more than 15 characters
        if (password.length() > 15) return false;
        // Password should contain one or more numbers
        if (!password.matches(".*[0-9]+.*")) return false;
        // Password should contain one or more letters
        if (!password.matches(".*[a-zA-Z]+.*")) return false;
        // Password should NOT contain any spaces
        if (password.matches(".* .*")) return false;
        // All test passed
        return true;
    }

    /**
     * Left-pads s with zeros to n digits: (7, 3) gives "007" and (42, 3) gives "042". When s has n
     * or more digits, such as (1000, 3), the loop ends and an empty string is returned.
     */
    public static String intToStringNCharacters(int s, int n) {
        int i = 10;
        int j = n - 1;
        StringBuffer sb = new StringBuffer();
        while (i <= Math.pow(10, n)) {
            // Each pass raises i to the next power of ten and removes one zero still to pad.
            if (s >= i) {
                i = i * 10;
                j--;
                continue;
            } else
                for (int k = 0; k < j; k++) {
                    sb.append("0");
                }
            sb.append(s);
            return sb.toString();
        }
        return sb.toString();
    }

}
