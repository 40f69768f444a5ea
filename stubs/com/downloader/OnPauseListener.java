// Stand-in for the download library's com.downloader.OnPauseListener: the download was paused.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
