// Stand-in for Firebase Realtime Database (com.google.firebase.database): a path into the local
// JSON file named by "moi.firebase.json" / MOI_FIREBASE_JSON. A listener gets one onDataChange, on
// the main thread, with the node read when it was added (a null value when the file or node is
// absent).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class DatabaseReference {

    private static final String TAG = "FirebaseDatabaseStub";

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /** The reference at a relative path ("a" or "a/b") under this one. */
    public DatabaseReference child(String pathString) {
        String clean = trimSlashes(pathString);
        if (path.isEmpty()) {
            return new DatabaseReference(clean);
        }
        return clean.isEmpty() ? this : new DatabaseReference(path + "/" + clean);
    }

    /** Reads the node now and reports it to the listener on the main thread. */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        // The node is read only once, when the listener is added, whereas the library keeps
        // calling the listener on every later change until it is removed.
        final DataSnapshot snapshot = new DataSnapshot(readNode());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
        return listener;
    }

    private JsonElement readNode() {
        String file = FirebaseDatabase.settingPath();
        if (file == null) {
            Log.i(TAG, "no database file set (" + FirebaseDatabase.FILE_PROPERTY + " / "
                    + FirebaseDatabase.FILE_ENV + "); node " + path + " is absent");
            return JsonNull.INSTANCE;
        }
        File f = new File(file);
        if (!f.isFile()) {
            Log.w(TAG, "database file not found: " + file);
            return JsonNull.INSTANCE;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
            JsonElement node = new Gson().fromJson(reader, JsonElement.class);
            if (!path.isEmpty()) {
                for (String key : path.split("/")) {
                    if (node == null || !node.isJsonObject()) {
                        return JsonNull.INSTANCE;
                    }
                    JsonObject object = node.getAsJsonObject();
                    node = object.get(key);
                }
            }
            return node == null ? JsonNull.INSTANCE : node;
        } catch (Exception e) {
            // A file that cannot be read or parsed still gives a null value and never reaches
            // onCancelled, which the library calls when a read is refused.
            Log.w(TAG, "cannot read database file " + file, e);
            return JsonNull.INSTANCE;
        }
    }

    private static String trimSlashes(String s) {
        String r = s == null ? "" : s.trim();
        while (r.startsWith("/")) {
            r = r.substring(1);
        }
        while (r.endsWith("/")) {
            r = r.substring(0, r.length() - 1);
        }
        return r;
    }
}
