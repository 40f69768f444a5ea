// Part of the Google Mobile Ads stand-in (no SDK class): delivers the failed load every stand-in load ends in.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    private NoFill() {
    }

    /** Posts listener.onAdFailedToLoad(no fill) on the main looper, reading the listener when it runs. */
    static void post(final ListenerSource source) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = source.listener();
                if (listener != null) {
                    listener.onAdFailedToLoad(LoadAdError.noFill());
                }
            }
        });
    }

    interface ListenerSource {
        AdListener listener();
    }
}
