// Stand-in for the update-check library's com.github.javiersantos.appupdater.objects.Update: the latest version
// found (here always the installed one) and where to download it (null here: no store is asked).
package com.github.javiersantos.appupdater.objects;

import java.net.URL;

public class Update {
    private final String latestVersion;
    private final Integer latestVersionCode;
    private final URL urlToDownload;

    public Update(String latestVersion, Integer latestVersionCode, URL urlToDownload) {
        this.latestVersion = latestVersion;
        this.latestVersionCode = latestVersionCode;
        this.urlToDownload = urlToDownload;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public Integer getLatestVersionCode() {
        return latestVersionCode;
    }

    public URL getUrlToDownload() {
        return urlToDownload;
    }
}
