// Stands in for the ad network's request (AdRequest) and its builder.
package com.google.android.gms.ads;

public final class AdRequest {
    // The request in the form the loader takes.
    public AdRequest toLoadRequest() {
        return this;
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
