// Stand-in for the ad service's request (no ad service is rebuilt here): only what MainActivity uses.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /** No ad is ever fetched, so every device is a test device. */
        public Builder addTestDevice(String deviceId) {
            // The ID is dropped here, whereas the library's builder records it.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
