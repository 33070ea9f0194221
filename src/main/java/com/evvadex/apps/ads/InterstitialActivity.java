/*
 * Variant of AdActivity that builds a new interstitial on every load and shows one only on every
 * fifth display request. Each displayInterstitial call counts as a skip, and the ad is shown once
 * skipCount reaches 5 while fewer than five have been shown. A display requested through
 * pendingDisplay runs on the next resume, before the base onResume.
 */
package com.evvadex.apps.ads;

import android.os.Build;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public abstract class InterstitialActivity extends AdActivity{
    protected int skipsSinceShown = 0;
    protected boolean pendingDisplay;



    @Override
    protected void onResume() {
        if(pendingDisplay){
            // Cleared before displaying so the request runs once.
            pendingDisplay = false;
            displayInterstitial();
        }
        super.onResume();
    }
    @Override
    protected void loadInterstitial() {
        if(displayCount >= 5){
            return;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            // Replaces any existing ad without the skipCount or canShowInterstitial checks of the
            // base version.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getInterstitialAdUnitId());
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(adListener);
        }
    }
    @Override
    protected void displayInterstitial(){
        ++skipCount;
        // Example: skipCount 4 becomes 5 and a loaded ad is shown; if it is not loaded, skipCount
        // stays at 5 or more, so the next call shows it.
        if ((skipCount >= 5) && (displayCount < 5)) {
            if ((interstitialAd != null) && (interstitialAd.isLoaded())) {
                ++displayCount;
                skipCount = 0;
                skipsSinceShown = 0;
                interstitialAd.show();
                interstitialAd = null;
                return;
            }
            Log.e(getPackageName(), getClass().getSimpleName() + " :Display Interstitial: NOT_LOADED in SKIPCOUNT="+skipCount);
            return;
        }
        Log.d(getPackageName(), getClass().getSimpleName() + " :Display Interstitial: SKIPPING in count="+displayCount+",skip="+skipCount);
    }
}
