/*
 * Base activity that puts a banner ad in a subclass-supplied layout and gates a full-screen
 * interstitial ad with counters held in static fields, so every subclass instance in the process
 * shares them. Navigation goes through showInterstitialOrProceed: if an interstitial is loaded it
 * is shown and the rest waits for AdClosedListener; otherwise proceedAfterAd runs and
 * pendingIntent is launched at once. When the ad closes, the listener tries to load the next
 * interstitial, runs proceedAfterAd and launches pendingIntent. onCreate must run before any load,
 * because it creates the listener that each new interstitial is given.
 */
package com.evvadex.apps.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.MessageFormat;

public abstract class AdActivity extends Activity {
    /**
     * Counts back presses and proceeds without an ad, and is reset to 0 when an interstitial is
     * shown; the base loadInterstitial needs at least 4.
     */
    public static int skipCount = 0;
    /**
     * Counts interstitials shown; once it reaches 5 the base loadInterstitial returns early and
     * displayInterstitial launches the pending intent instead of showing.
     */
    public static int displayCount = 0;
    /**
     * Compared with getInterstitialMinLaunches and getBannerMinLaunches; RatePromptActivity loads
     * it from shared preferences before calling super.onCreate.
     */
    protected static int launchCount = 0;
    /**
     * Set to null right after show(), so the base loadInterstitial, which only builds an ad when
     * this is null, makes a fresh one next time.
     */
    protected InterstitialAd interstitialAd;
    protected AdView bannerAd;
    /**
     * Launched at most once: launchPendingIntent clears it before starting the activity.
     */
    protected Intent pendingIntent = null;
    protected boolean adShowing = false;


    /**
     * Runs after the user closes an interstitial and finishes the navigation that
     * showInterstitialOrProceed left waiting.
     */
    private class AdClosedListener extends AdListener {

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            if (adShowing) {
                return;
            }
            // The shown ad was dropped in displayInterstitial, so this may load a new one before
            // the subclass hook and the pending intent run.
            checkInterstitial();
            proceedAfterAd();
            if (pendingIntent != null) {
                launchPendingIntent();
            }
        }
    }

    protected AdClosedListener adListener;


    /**
     * Loads an interstitial only when launchCount has reached the subclass minimum; with the
     * default minimum of 0 any non-negative count passes.
     */
    protected void checkInterstitial(){
        if (launchCount >= getInterstitialMinLaunches()) {
            loadInterstitial();
            System.out.println(getClass().getSimpleName() + " :Loading Interstitial onCreate as launch count is sufficient" + launchCount);
        } else {
            System.out.println(getClass().getSimpleName() + " :Skipped Interstitial onCreate ad launcg count is less" + launchCount);
        }
    }
    /**
     * Example: with no loaded ad and skipCount 3, this raises it to 4, so the next
     * loadInterstitial call may build an ad.
     */
    protected void showInterstitialOrProceed() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            displayInterstitial();
            return;
        }
        Log.d(getPackageName(), getClass().getSimpleName() + " :Launching intent without interstitial  Skip=" + skipCount);
        skipCount++;
        proceedAfterAd();
        launchPendingIntent();
    }

    /**
     * Hook run both after an interstitial closes and when none was shown, so subclasses see one
     * call per navigation either way.
     */
    protected void proceedAfterAd(){

    }

    /**
     * The accept button only dismisses the dialog; nothing is stored, so the dialog can be shown
     * again.
     */
    protected void showPrivacyPolicy() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(ResourceIds.Layout.privacy_popup);
        ((Button) dialog.findViewById(ResourceIds.Id.pp_accept)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ((TextView) dialog.findViewById(ResourceIds.Id.app_message)).setText(MessageFormat.format("Nimbus Studio built the \"{0}\" app as an Ad Supported app. This SERVICE is provided by Nimbus Studio at no cost and is intended for use as is.", getAppName(this)));
        ((WebView) dialog.findViewById(ResourceIds.Id.pp_webview)).loadUrl("file:///android_asset/raw/privacy_policy.html");
        dialog.setTitle("Privacy Policy");
        dialog.show();
    }

    /**
     * Subclasses supply the ad unit ids and the id of a LinearLayout, since onCreate casts the
     * found view to LinearLayout.
     */
    protected abstract String getInterstitialAdUnitId();

    protected abstract String getBannerAdUnitId();

    protected abstract int getBannerViewId();

    /**
     * Default 0 lets any launch count of 0 or more load interstitials.
     */
    protected int getInterstitialMinLaunches(){
        return 0;
    }


    protected int getBannerMinLaunches(){
        return 0;
    }


    /**
     * Copying and clearing before startActivity means a second call from the close listener or
     * elsewhere finds null and starts nothing.
     */
    protected void launchPendingIntent() {
        Intent intent = pendingIntent;
        pendingIntent = null;
        if(intent != null){
            startActivity(intent);
        }
    }

    /**
     * Veto checked only by the base loadInterstitial.
     */
    protected boolean canShowInterstitial(){
        return true;
    }

    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means the label is stored as literal text, so nonLocalizedLabel is used
        // instead of a string resource lookup.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }


    @Override
    public void onBackPressed() {
        // A back press counts toward the skips that unlock interstitial loading.
        skipCount++;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created first because loadInterstitial, reached through checkInterstitial below,
        // attaches this listener to each new ad.
        adListener = new AdClosedListener();
        if (launchCount >= getInterstitialMinLaunches()) {
            checkInterstitial();
            System.out.println(getClass().getSimpleName() + " :Loading Interstitial onCreate as launch count is sufficient" + launchCount);
        } else {
            System.out.println(getClass().getSimpleName() + " :Skipped Interstitial onCreate ad launcg count is less" + launchCount);
        }
        if (launchCount >= getBannerMinLaunches()){
            System.out.println("Loaded Banner: " + launchCount);
            // The container stays hidden until the banner reports onAdLoaded, so a failed load
            // leaves no empty space.
            final LinearLayout bannerLayout = (LinearLayout) findViewById(getBannerViewId());
            bannerLayout.setVisibility(View.GONE);
            bannerAd = new AdView(this);
            bannerAd.setAdUnitId(getBannerAdUnitId());
            bannerAd.setAdSize(AdSize.SMART_BANNER);
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    bannerLayout.setVisibility(View.VISIBLE);
                    super.onAdLoaded();
                }
            });
            bannerAd.loadAd(adRequest);
            bannerLayout.addView(bannerAd);
        } else {
            System.out.println("Skipped Banner: " + getClass().getSimpleName() + " Launch Count=" + launchCount);
        }
        // super.onCreate runs only after the ad setup above.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed, paused and resumed alongside the activity's own lifecycle.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
        // Runs on every resume, so an interstitial can be loaded again after one was shown and
        // dropped.
        checkInterstitial();
    }

    protected void loadInterstitial() {
        // Example: skipCount 3 returns here; skipCount 4 with displayCount 2 goes on; displayCount
        // 5 returns whatever the skips.
        if (skipCount < 4 || displayCount >= 5) {
            Log.d(getPackageName(), getClass().getSimpleName() + " :Interstitial not loading as skip or max co unt is not met Skip=" + skipCount + ",DisplayCount=" + displayCount);
            return;
        }
        if (!canShowInterstitial()) {
            Log.d(getPackageName(), getClass().getSimpleName() + " :Interstitial not loading as skip or max co unt is not met Skip=" + skipCount + ",DisplayCount=" + displayCount);
            return;
        }
        // An existing ad, loaded or still loading, is kept until displayInterstitial drops it.
        if (interstitialAd == null) {
            // At or below FROYO no ad object is built and interstitialAd stays null.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getInterstitialAdUnitId());
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(adListener);
            }
            Log.d(getPackageName(), getClass().getSimpleName() + " :Loading interstitial ad " + skipCount);
        } else {
            Log.d(getPackageName(), getClass().getSimpleName() + " :Interstitial not loading (already created) " + skipCount);
        }
    }

    /**
     * Callers check isLoaded first; the pending intent is left for AdClosedListener once the shown
     * ad closes.
     */
    protected void displayInterstitial() {
        if (displayCount < 5) {
            ++displayCount;
            skipCount = 0;
            interstitialAd.show();
            interstitialAd = null;
            return;
        }
        Log.d(getPackageName(), getClass().getSimpleName() + " :DisplayInterstitial Skipping in " + " because max count exceeded=" + displayCount);
        launchPendingIntent();
    }
}
