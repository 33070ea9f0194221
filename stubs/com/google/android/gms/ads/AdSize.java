/*
 * Stand-in for the ad service's ad sizes, in dp; a width of -1 fills the parent's width.
 */
package com.google.android.gms.ads;

/**
 * Height here is always 50dp; the ad service picks a smart banner's height by screen height.
 */
public final class AdSize {
    /** Smart banner: full width, 50dp tall. */
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
