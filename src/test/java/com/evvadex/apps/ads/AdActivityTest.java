/*
 * Exercises the interstitial rules that AdActivity keeps in its static skipCount and displayCount.
 * It does this through HomeActivity and through CallerScreen, an InterstitialActivity subclass
 * built the way another app would. The tests check when an ad loads, that a shown ad comes before
 * the screen or exit dialog it held back, and that a request saved for later runs on resume.
 */
package com.evvadex.apps.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.LinearLayout;

import com.evvadex.apps.ringtone.R;
import com.evvadex.apps.ringtone.maker.HomeActivity;
import com.evvadex.apps.ringtone.maker.MusicSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    /** A caller's screen on the InterstitialActivity base, as another app would write it. */
    public static class CallerScreen extends InterstitialActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The holder has the id that getBannerViewId returns and is in place before
            // super.onCreate runs.
            LinearLayout holder = new LinearLayout(this);
            holder.setId(1);
            setContentView(holder);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected String getInterstitialAdUnitId() {
            return "interstitial";
        }

        @Override
        protected String getBannerAdUnitId() {
            return "banner";
        }

        @Override
        protected int getBannerViewId() {
            return 1;
        }
    }

    @Before
    public void resetCounters() {
        // The counters are static and outlive each activity, so every test starts them from zero;
        // the launch flag is cleared the same way and storage is granted.
        AdActivity.skipCount = 0;
        AdActivity.displayCount = 0;
        ReflectionHelpers.setStaticField(RatePromptActivity.class, "launchCountRecorded", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialAfterFourSkipsShowsThenScreenOrExitFollows() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        // After four clicks on the help text the ad loads on the next resume; the help screens
        // those clicks started are cleared so later checks see only new starts.
        for (int i = 0; i < 4; i++) {
            activity.findViewById(R.id.helptext).performClick();
        }
        shadowOf(activity).clearNextStartedActivities();
        // Resume runs the load check, and idling lets the load finish.
        controller.pause().resume();
        idle();
        assertTrue(activity.interstitialAd.isLoaded());

        activity.findViewById(R.id.from_phone).performClick();
        // Nothing starts at the click: the ad shows first, and the music screen follows once the
        // looper runs.
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle();
        assertEquals(MusicSelectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, AdActivity.displayCount);
        // Showing an ad adds one to displayCount and sets skipCount back to 0.
        assertEquals(0, AdActivity.skipCount);

        AdActivity.skipCount = 4;
        controller.pause().resume();
        idle();
        activity.onBackPressed();
        // The exit dialog waits behind the second ad in the same way.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        idle();
        assertEquals("Confirm Exit", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(2, AdActivity.displayCount);
    }

    @Test
    public void interstitialLoadsOnlyFromFourSkipsAndUnderFiveShown() {
        // At 3 skips no ad is built; at 4 skips with 5 shown none is built; at 4 with 4 shown it
        // is.
        AdActivity.skipCount = 3;
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNull(activity.interstitialAd);
        AdActivity.skipCount = 4;
        AdActivity.displayCount = 5;
        activity.checkInterstitial();
        assertNull(activity.interstitialAd);
        AdActivity.displayCount = 4;
        activity.checkInterstitial();
        assertNotNull(activity.interstitialAd);
    }

    @Test
    public void callerScreenShowsLoadedAdOnFifthRequestAndPendingOnResume() {
        ActivityController<CallerScreen> controller = Robolectric.buildActivity(CallerScreen.class).setup();
        CallerScreen screen = controller.get();
        assertTrue(screen.interstitialAd.isLoaded());
        // With an ad loaded, the first four requests show nothing and the fifth shows it.
        for (int i = 0; i < 4; i++) {
            screen.displayInterstitial();
        }
        assertEquals(0, AdActivity.displayCount);
        screen.displayInterstitial();
        assertEquals(1, AdActivity.displayCount);
        assertEquals(0, AdActivity.skipCount);

        idle();
        AdActivity.skipCount = 4;
        // A request left pending is shown on resume with no idle needed, and the flag is cleared.
        screen.pendingDisplay = true;
        controller.pause().resume();
        assertFalse(screen.pendingDisplay);
        assertEquals(2, AdActivity.displayCount);
    }
}
