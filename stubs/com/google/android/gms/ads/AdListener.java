/*
 * Stand-in for the ad service's listener: the app's code overrides a() and b(); no ad service is
 * part of this project.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    /** An ad has loaded. */
    public void a() {
    }

    /** An ad has closed. */
    public void b() {
    }
}
