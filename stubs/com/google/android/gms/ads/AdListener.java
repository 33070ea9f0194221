/*
 * Stand-in for the ad service's listener: the app's code overrides onAdLoaded() and onAdClosed();
 * no ad service is part of this project.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    /** An ad has loaded. */
    public void onAdLoaded() {
    }

    /** An ad has closed. */
    public void onAdClosed() {
    }
}
