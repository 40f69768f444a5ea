// Stand-in for Firebase Realtime Database's com.google.firebase.database.DatabaseReference: a node path. A value
// listener gets the node's current value once, read as JSON from FirebaseDatabase.databaseUrl + "/<path>.json"
// on a background thread and handed over on the main looper; a failed read goes to onCancelled.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONTokener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public String getKey() {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        final String base = FirebaseDatabase.databaseUrl;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (base == null) {
                        throw new IOException("No database URL set (FirebaseDatabase.databaseUrl)");
                    }
                    final Object value = new JSONTokener(read(base + "/" + path + ".json")).nextValue();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDataChange(new DataSnapshot(getKey(), value));
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // Every failure lands here as NETWORK_ERROR, including an HTTP status
                            // other than 200 and an unparseable body. The SDK instead keeps the
                            // listener waiting through lost connections and calls onCancelled when
                            // the read is denied.
                            listener.onCancelled(new DatabaseError(DatabaseError.NETWORK_ERROR, String.valueOf(e.getMessage())));
                        }
                    });
                }
            }
        }, "firebase-read-" + path).start();
        return listener;
    }

    private static String read(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
