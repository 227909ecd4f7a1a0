/*
 * Stand-in for the ad service's listener, not the real SDK: only what this app calls.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when the user closes a shown interstitial. */
    public void onAdClosed() {
    }
}
