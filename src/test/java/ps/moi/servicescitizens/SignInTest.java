/*
 * Exercises the citizen sign-in flows against the server inherited from BackendTestBase. The
 * launcher's citizen card starts the sign-in screen for a result, and that screen's answer is fed
 * back by hand. The outcome is judged from the "moi" preferences, the server's verification state
 * for the device, and the next started activity. Because the app's calls answer asynchronously,
 * the helpers poll with waitFor and return the first matching intent or dialog. The cases covered
 * are a refused token, an accepted token, a device confirmed by code, the code dialog's errors and
 * countdown, an SMS that arrives early, logout, and a 401.
 */
package ps.moi.servicescitizens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.nex3z.notificationbadge.NotificationBadge;
import com.stfalcon.smsverifycatcher.SmsVerifyCatcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import moibackend.PublicAndSignIn;
import ps.gov.mtit.ssologin.SSOLoginActivity;

/** Sign-in from the launcher's citizen card, the device code, logout and a 401. */
public class SignInTest extends BackendTestBase {

    /**
     * The application's "moi" preferences, where the session token and the citizen's fields are
     * checked; a missing key reads as the empty default passed by each caller.
     */
    private static SharedPreferences moi() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("moi", 0);
    }

    /** Taps the citizen card, types the token in the sign-in screen and hands its answer back. */
    private static void signInThroughSso(MainActivityHome home, String token) {
        home.findViewById(R.id.cv_citizen).performClick();
        // Consumes the next recorded start-for-result, so any earlier unconsumed start would be
        // taken here and fail the class check.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SSOLoginActivity.class.getName(), started.intent.getComponent().getClassName());
        // receiveResult below replays this same intent, so the request code recorded here is the
        // one the home gets back with the result.
        assertEquals(1000, started.requestCode);
        SSOLoginActivity sso = Robolectric.buildActivity(SSOLoginActivity.class, started.intent).setup().get();
        View screen = sso.getWindow().getDecorView();
        ((EditText) screen.findViewWithTag("sso_token")).setText(token);
        screen.findViewWithTag("sso_login").performClick();
        // The sign-in screen was built by the test, not launched by the home, so its result code
        // and data are copied across explicitly.
        shadowOf(home).receiveResult(started.intent, shadowOf(sso).getResultCode(), shadowOf(sso).getResultIntent());
    }

    private static Intent nextStarted(Activity activity, Class<?> cls) {
        // A one-slot array lets the lambda store the match; waitFor keeps calling the lambda until
        // it returns true.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(activity).getNextStartedActivity();
            // Each poll consumes one started intent, so intents for other activities are dropped
            // while waiting; a test that needs them must read them first.
            if (i != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    private static Dialog codeDialog() {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // The code dialog is recognised by holding a code_number view; if several match,
                // the last showing one is kept.
                if (d.isShowing() && d.findViewById(R.id.code_number) != null) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void waitForToast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text stops counting
        // once another toast replaces it.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signsInThroughTheSignInScreenAndOpensTheSignedInHome() {
        MainActivityHome home = Robolectric.buildActivity(MainActivityHome.class).setup().get();
        signInThroughSso(home, "sso-000000000");
        // The first token is refused: the expected error toast appears and no token is stored.
        waitForToast("تعذر التحقق من هوية المستخدم، الرجاء تسجيل الدخول من جديد");
        assertEquals("", moi().getString("token", ""));

        // The same home is reused, so this also shows that a refusal leaves the card able to start
        // the sign-in screen again.
        signInThroughSso(home, "sso-401234567");
        HomeActivityNew signedIn = Robolectric.buildActivity(HomeActivityNew.class, nextStarted(home, HomeActivityNew.class)).setup().get();
        waitFor(() -> "محمد أحمد سالم".equals(text(signedIn, R.id.name)));
        assertEquals("محمد أحمد سالم", moi().getString("FullName", ""));
        assertEquals("401234567", moi().getString("ID_NO", ""));
        // This ID gets "1" for both flags, while the other test ID gets "0" for HasFacilityPerm.
        assertEquals("1", moi().getString("HasFacilityPerm", ""));
        assertEquals("1", moi().getString("IsOrgSponsor", ""));

        // with the session saved, the card opens the signed-in home at once
        home.findViewById(R.id.cv_citizen).performClick();
        // No waiting is needed here: the start happens within the click, because the session is
        // already stored.
        assertEquals(HomeActivityNew.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewDeviceIsConfirmedWithTheCodeTheServerSent() {
        MainActivityHome home = Robolectric.buildActivity(MainActivityHome.class).setup().get();
        signInThroughSso(home, "sso-802345678");
        Dialog dialog = codeDialog();
        // Until the code is entered, the server holds this device as unverified for the ID.
        assertFalse(PublicAndSignIn.of(server).isVerified("802345678", home.device_id));

        ((EditText) dialog.findViewById(R.id.code_number)).setText(PublicAndSignIn.of(server).pendingCode(home.device_id));
        dialog.findViewById(R.id.confirm).performClick();
        nextStarted(home, HomeActivityNew.class);
        // A correct code closes the dialog, verifies the device and saves the session.
        assertFalse(dialog.isShowing());
        assertTrue(PublicAndSignIn.of(server).isVerified("802345678", home.device_id));
        assertEquals("802345678", moi().getString("ID_NO", ""));
        assertEquals("0", moi().getString("HasFacilityPerm", ""));
    }

    @Test
    public void theCodeDialogRefusesAnEmptyWrongOrExpiredCodeAndResendsAfterTheCountdown() {
        MainActivityHome home = Robolectric.buildActivity(MainActivityHome.class).setup().get();
        signInThroughSso(home, "sso-802345678");
        Dialog dialog = codeDialog();
        EditText field = dialog.findViewById(R.id.code_number);
        PublicAndSignIn auth = PublicAndSignIn.of(server);

        // With an empty field, the error shows both as a toast and as the field's error, straight
        // away and without waiting.
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals("الرجاء إدخال الكود", ShadowToast.getTextOfLatestToast());
        assertEquals("الرجاء إدخال الكود", field.getError().toString());

        String first = auth.pendingCode(home.device_id);
        // The wrong code is whichever of two fixed codes differs from the real one; for example, a
        // real 000000 gives 111111, and anything else gives 000000.
        field.setText(first.equals("000000") ? "111111" : "000000");
        dialog.findViewById(R.id.confirm).performClick();
        waitForToast("الكود غير صحيح");

        // an expired code: the app asks for a new one by itself
        auth.expireCode(home.device_id);
        // The first code, once valid, is now expired on the server, so the app asks for a new one
        // instead of reporting a wrong code, and the dialog stays open.
        field.setText(first);
        dialog.findViewById(R.id.confirm).performClick();
        waitForToast("تم إرسال كود تحقق جديد");
        assertTrue(dialog.isShowing());

        // The countdown starts again at 1:30 with the new code, and the resend link stays hidden
        // until it runs out.
        assertEquals("1:30", text(dialog.findViewById(R.id.timer_l), R.id.timer));
        assertEquals(View.GONE, dialog.findViewById(R.id.rety_send).getVisibility());
        // Advancing 91 seconds on the paused main looper passes the 90-second countdown by one
        // second and runs its pending ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rety_send).getVisibility());
        // The toast is cleared so that the next "new code sent" toast can only come from the
        // resend tap.
        ShadowToast.reset();
        dialog.findViewById(R.id.rety_send).performClick();
        waitForToast("تم إرسال كود تحقق جديد");

        // The code is read after both resends, so only the latest one is typed.
        field.setText(auth.pendingCode(home.device_id));
        dialog.findViewById(R.id.confirm).performClick();
        nextStarted(home, HomeActivityNew.class);
        assertTrue(auth.isVerified("802345678", home.device_id));
    }

    @Test
    public void anSmsBeforeTheCodeDialogIsLeftAlone() {
        MainActivityHome home = Robolectric.buildActivity(MainActivityHome.class).setup().get();
        // The message is delivered while no code dialog is open, and the home must not react by
        // finishing.
        assertTrue(SmsVerifyCatcher.deliverMessage("MOI", "كود التحقق 123456") > 0);
        assertFalse(home.isFinishing());
    }

    @Test
    public void logoutAsksThenClearsTheSessionClosesTheHomeAndSignsInAgain() {
        // With a session already stored, the card opens the signed-in home directly, as the first
        // test showed.
        signIn("401234567");
        MainActivityHome launcher = Robolectric.buildActivity(MainActivityHome.class).setup().get();
        launcher.findViewById(R.id.cv_citizen).performClick();
        HomeActivityNew home = Robolectric.buildActivity(HomeActivityNew.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // Waiting for the badge as well as the name means both startup loads have answered before
        // logout begins.
        waitFor(() -> "محمد أحمد سالم".equals(text(home, R.id.name))
                && "5".equals(((NotificationBadge) home.findViewById(R.id.badge)).getTextView().getText().toString()));

        home.findViewById(R.id.logout).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("هل أنت متأكد من تسجيل الخروج؟", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The negative answer keeps the home open and the token saved; idle runs any work the
        // click posted before the checks.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        assertFalse(moi().getString("token", "").isEmpty());

        home.findViewById(R.id.logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive answer clears the token, finishes the home and makes the launcher start the
        // sign-in screen with request code 1000 again.
        assertEquals("", moi().getString("token", ""));
        assertTrue(home.isFinishing());
        ShadowActivity.IntentForResult sso = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(SSOLoginActivity.class.getName(), sso.intent.getComponent().getClassName());
        assertEquals(1000, sso.requestCode);
    }

    @Test
    public void anAuthorisedCallAnswered401LogsOut() {
        signIn("401234567");
        // The stored token is overwritten with one the server refuses, so the home's first
        // authorised call is answered with 401.
        moi().edit().putString("token", "Bearer expired").commit();
        MainActivityHome launcher = Robolectric.buildActivity(MainActivityHome.class).setup().get();
        launcher.findViewById(R.id.cv_citizen).performClick();
        HomeActivityNew home = Robolectric.buildActivity(HomeActivityNew.class, shadowOf(launcher).getNextStartedActivity()).setup().get();

        waitForToast("انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول");
        assertEquals("", moi().getString("token", ""));
        // The 401 alone must clear the session, close the home and return the launcher to the
        // sign-in screen.
        assertTrue(home.isFinishing());
        assertEquals(SSOLoginActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
