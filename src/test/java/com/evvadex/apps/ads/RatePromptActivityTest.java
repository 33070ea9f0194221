/*
 * Checks when HomeActivity's launch shows the rating prompt and what its buttons save in the
 * "mp3cutterapp" preferences. Each start clears the static launch flag and seeds launch_count
 * first, so every built activity records its own launch from a known count.
 */
package com.evvadex.apps.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;

import com.evvadex.apps.ringtone.maker.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RatePromptActivityTest {
    private SharedPreferences prefs;

    @Before
    public void resetCounters() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("mp3cutterapp", Context.MODE_PRIVATE);
        AdActivity.skipCount = 0;
        AdActivity.displayCount = 0;
    }

    private HomeActivity startAtLaunch(int launchCount) {
        ReflectionHelpers.setStaticField(RatePromptActivity.class, "launchCountRecorded", false);
        // Written before the build, so the launch check reads this count.
        prefs.edit().putInt("launch_count", launchCount).commit();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Clicks, then runs the main looper so anything the button posted has happened before the
     * checks.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thirdLaunchPromptsAndRateLaterSavesTheBox() {
        // A stored count of 3 shows the prompt, as does 9 in the last test.
        startAtLaunch(3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You are important to us!", shadowOf(dialog).getTitle().toString());
        ((CheckBox) dialog.findViewById(ResourceIds.Id.skip)).setChecked(true);
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(prefs.getBoolean("shownever", false));
    }

    @Test
    public void noPromptOffTheIntervalOrAfterNeverAsk() {
        // Stored counts 0 and 4 give no prompt, and 6 gives none because shownever is set; the one
        // check after all three sees that no alert dialog appeared at all.
        startAtLaunch(0);
        startAtLaunch(4);
        prefs.edit().putBoolean("shownever", true).commit();
        startAtLaunch(6);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void forcedPromptShowsWithoutTheBoxAfterNeverAsk() {
        prefs.edit().putBoolean("shownever", true).commit();
        HomeActivity activity = startAtLaunch(1);
        // The forced prompt ignores shownever and leaves out the never-ask box.
        activity.showRateDialog(true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNull(dialog.findViewById(ResourceIds.Id.skip));
    }

    @Test
    public void rateNowSavesNeverAskAndOpensStorePage() {
        HomeActivity activity = startAtLaunch(9);
        // The negative button is Rate Now: it saves shownever and starts a view of the app's store
        // page.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(prefs.getBoolean("shownever", false));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.evvadex.apps.ringtone", intent.getDataString());
    }
}
