// Stand-in for Firebase Realtime Database (com.google.firebase.database): no network. The database
// is a local JSON file named by the System property "moi.firebase.json" (else the environment
// variable MOI_FIREBASE_JSON), e.g. {"moi_citizen": {"domain": "...", "app_url": "...", "system": "..."}}.
package com.google.firebase.database;

public class FirebaseDatabase {

    /** System property naming the JSON file. */
    public static final String FILE_PROPERTY = "moi.firebase.json";
    /** Environment variable naming the JSON file when the property is not set. */
    public static final String FILE_ENV = "MOI_FIREBASE_JSON";

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    /**
     * This stub needs no initialized FirebaseApp, whereas the library's getInstance throws when
     * there is none.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** The root of the database. */
    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    /** The file named by the setting, or null when none is set. */
    static String settingPath() {
        String path = System.getProperty(FILE_PROPERTY);
        if (path == null || path.trim().isEmpty()) {
            path = System.getenv(FILE_ENV);
        }
        if (path == null || path.trim().isEmpty()) {
            return null;
        }
        return path.trim();
    }
}
