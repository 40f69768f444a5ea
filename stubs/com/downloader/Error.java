// Stand-in for the download library's com.downloader.Error: a failed download, from the server (an HTTP status
// other than 200) or from the connection/file (an IOException).
package com.downloader;

public class Error {
    private final boolean serverError;
    private final boolean connectionError;
    private final String message;

    public Error(boolean serverError, boolean connectionError, String message) {
        this.message = message;
        this.serverError = serverError;
        this.connectionError = connectionError;
    }

    public boolean isServerError() {
        return serverError;
    }

    public boolean isConnectionError() {
        return connectionError;
    }

    public String getMessage() {
        return message;
    }
}
