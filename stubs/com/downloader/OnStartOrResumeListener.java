// Stand-in for the download library's com.downloader.OnStartOrResumeListener: the download has started.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
