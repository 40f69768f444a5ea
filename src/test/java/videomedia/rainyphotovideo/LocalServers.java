package videomedia.rainyphotovideo;

import app.ui.AppConfig;
import com.google.firebase.database.FirebaseDatabase;

import java.io.File;

import stub.server.ContentServer;

/** Starts the stand-in content server on this machine over stubs/data and points the app's server settings at it. */
public final class LocalServers {
    private LocalServers() {
    }

    public static ContentServer start() throws Exception {
        ContentServer server = new ContentServer(0);
        server.start(new File("stubs/data"));
        AppConfig.mainServiceUrl = server.mainServiceUrl();
        AppConfig.dataServiceUrl = server.dataServiceUrl();
        AppConfig.bannerBaseUrl = server.bannerBaseUrl();
        AppConfig.stickerServiceUrl = server.stickerServiceUrl();
        AppConfig.appServiceUrl = server.appServiceUrl();
        FirebaseDatabase.databaseUrl = server.firebaseUrl();
        return server;
    }
}
