// Stands in for the ad network's load error (LoadAdError).
package com.google.android.gms.ads;

public final class LoadAdError {
}
