// Stand-in for the download library's com.downloader.OnDownloadListener: completion or failure of a download.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
