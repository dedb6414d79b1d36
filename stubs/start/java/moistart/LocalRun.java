// Stands in for the device's host part of a run: starts the backend replacement, points the app's
// Firebase setting at it, and initialises FirebaseApp as FirebaseInitProvider would on a device.
package moistart;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.IOException;

import moibackend.BackendServer;

public final class LocalRun {
    private LocalRun() {
    }

    /** Starts the backend replacement on 127.0.0.1 and sets "moi.firebase.json" to a node pointing at it. */
    public static BackendServer startBackend(int port) throws IOException {
        BackendServer server = BackendServer.start(port);
        File setting = File.createTempFile("moi-firebase", ".json");
        setting.deleteOnExit();
        server.writeFirebaseSetting(setting.toPath());
        System.setProperty("moi.firebase.json", setting.getPath());
        return server;
    }

    public static void initFirebase(Context context) {
        FirebaseApp.initializeApp(context);
    }
}
