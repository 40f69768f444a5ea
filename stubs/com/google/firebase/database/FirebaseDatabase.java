// Stand-in for Firebase Realtime Database's com.google.firebase.database.FirebaseDatabase. It reads nodes over
// plain HTTP from the database URL in the static field databaseUrl (the REST form: GET <url>/<path>.json), which
// the start and the tests point at the content-server stand-in (stub.server.ContentServer.firebaseUrl()).
package com.google.firebase.database;

public class FirebaseDatabase {
    /** Root URL of the database, without a trailing slash; while null, every read fails with onCancelled. */
    public static String databaseUrl = null;

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        // The path is not checked here. The SDK rejects a path holding '.', '#', '$', '[' or ']'
        // with a DatabaseException.
        return new DatabaseReference(path);
    }
}
