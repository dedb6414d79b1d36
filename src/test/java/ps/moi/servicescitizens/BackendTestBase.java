/*
 * A base for Robolectric tests that run the app against a local backend. Before each test,
 * startBackend starts the server, points Config's URLs at it and sets up Firebase. After each
 * test, stopBackend stops the server, clears the Firebase instances and the "moi.firebase.json"
 * property, and restores the Config values captured when the test object was built. Tests call
 * signIn to write the prefs a login leaves, waitFor to let asynchronous answers arrive, and text
 * to read views.
 */
package ps.moi.servicescitizens;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import moibackend.BackendServer;
import moistart.LocalRun;
import ps.moi.servicescitizens.rest.Config;

/**
 * Starts the backend replacement on 127.0.0.1 and points the app at it through the Firebase setting
 * (and Config, for screens started past the launcher), as the start command does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

    protected BackendServer server;
    /**
     * Filled when JUnit builds the test object, before startBackend changes Config, so stopBackend
     * can put the original values back for the next test. System_app is restored as well, although
     * it is not changed here.
     */
    private final String[] defaults = {Config.BASIC_URL_NewSCitizen, Config.B_URL, Config.System_app};

    @Before
    public void startBackend() throws Exception {
        // Started with 0, and the URLs are then taken from server.rootUrl(), so the tests never
        // assume a fixed port.
        server = LocalRun.startBackend(0);
        Config.BASIC_URL_NewSCitizen = server.rootUrl() + BackendServer.APP_PATH;
        Config.B_URL = server.rootUrl();
        LocalRun.initFirebase(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopBackend() {
        server.stop();
        FirebaseApp.clearInstancesForTest();
        System.clearProperty("moi.firebase.json");
        Config.BASIC_URL_NewSCitizen = defaults[0];
        Config.B_URL = defaults[1];
        Config.System_app = defaults[2];
    }

    /** Idles the main looper until the condition holds (the server's answers come on the main thread). */
    protected static void waitFor(BooleanSupplier condition) {
        // Each round idles the main looper first so that posted callbacks run, then checks the
        // condition, then sleeps 20 ms to let network threads progress. The whole wait gives up
        // after 10 seconds.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The deadline is checked after the condition, so a condition that becomes true in the
            // last round still passes.
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs the citizen in as login does: the issued token and the result's keys in prefs "moi". */
    protected JsonObject signIn(String idNo) {
        // Finds the user record with the given ID_NO; an unknown number throws
        // IllegalArgumentException carrying that number.
        for (JsonElement e : server.array("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("ID_NO").getAsString().equals(idNo)) {
                SharedPreferences.Editor ed = RuntimeEnvironment.getApplication()
                        .getSharedPreferences("moi", Context.MODE_PRIVATE).edit();
                // The token is stored with its "Bearer " prefix, so it can be sent unchanged as
                // Hurry_activity sends it.
                ed.putString("token", "Bearer " + server.issueToken(user));
                for (String key : new String[]{"FullName", "Permissions", "IsOrgSponsor", "FacilityName", "ID_NO", "HasFacilityPerm"}) {
                    ed.putString(key, user.get(key).getAsString());
                }
                ed.putString("UserID", user.get("UserName").getAsString());
                ed.putString("user", "0");
                ed.putString("pass", "0");
                // apply updates the in-memory prefs at once, so activities built right after this
                // call read the signed-in values.
                ed.apply();
                return user;
            }
        }
        throw new IllegalArgumentException(idNo);
    }

    /**
     * Throws if the view is missing or is not a TextView, which fails the test.
     */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
