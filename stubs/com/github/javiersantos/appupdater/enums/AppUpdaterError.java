// Stand-in for the update-check library's com.github.javiersantos.appupdater.enums.AppUpdaterError: why a check
// failed (the stand-in fails only when the installed version can't be read).
package com.github.javiersantos.appupdater.enums;

public enum AppUpdaterError {
    UPDATE_VARIES_BY_DEVICE
}
