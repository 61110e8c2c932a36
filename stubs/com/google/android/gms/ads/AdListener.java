// Stand-in for the ad service's listener (no ad service is rebuilt here): only what MainActivity uses.
package com.google.android.gms.ads;

/**
 * Unlike the library's AdListener, this stub declares only onAdClosed.
 */
public abstract class AdListener {

    /** Called when a shown interstitial is closed. */
    public void onAdClosed() {
    }
}
