// Stand-in for Google Mobile Ads' com.google.android.gms.ads.LoadAdError: the error a failed load reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The SDK's code for "no fill". */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** The error every stand-in load reports: no ad is ever served here. */
    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill: the ads stand-in serves no ads.");
    }
}
