// Stand-in for the download library's com.downloader.OnProgressListener: bytes received so far.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
