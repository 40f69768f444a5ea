// Stand-in for Google Mobile Ads' com.google.android.gms.ads.initialization.InitializationStatus (no adapters
// here, so it carries nothing).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
