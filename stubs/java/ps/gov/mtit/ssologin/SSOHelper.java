// Stand-in for the government single sign-on library (ps.gov.mtit.ssologin): no real
// authentication. doLogin opens SSOLoginActivity, a plain screen where the citizen's sign-in
// token / ID is typed; it answers the caller with RESULT_OK and the "SSOTOKEN" and
// "SSOREFRESHTOKEN" extras, under request code 1000.
package ps.gov.mtit.ssologin;

import android.app.Activity;
import android.content.Intent;

public final class SSOHelper {

    /** The request code the caller's onActivityResult checks for. */
    public static final int REQUEST_CODE = 1000;

    private SSOHelper() {
    }

    /** Starts the sign-in screen for a result; appId and secret are only passed along. */
    public static void doLogin(Activity activity, String appId, String secret) {
        Intent intent = new Intent(activity, SSOLoginActivity.class);
        intent.putExtra(SSOLoginActivity.EXTRA_APP_ID, appId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
