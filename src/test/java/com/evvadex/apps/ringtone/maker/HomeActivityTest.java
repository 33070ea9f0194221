/*
 * Drives HomeActivity in Robolectric: the banner and launch count on create, the storage and
 * write-settings permission steps in front of the music screen, the other entries, the privacy
 * dialog and exit. Static ad counters and the launch flag are reset before each test. The helpers
 * read started intents from the shadow queue, which confirmWriteSettings empties so later checks
 * see only new starts.
 */
package com.evvadex.apps.ringtone.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvadex.apps.ads.AdActivity;
import com.evvadex.apps.ads.RatePromptActivity;
import com.evvadex.apps.ringtone.R;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private Application app;

    @Before
    public void resetCounters() {
        app = RuntimeEnvironment.getApplication();
        AdActivity.skipCount = 0;
        AdActivity.displayCount = 0;
        // The flag is static, so it is cleared to give every test the same start.
        ReflectionHelpers.setStaticField(RatePromptActivity.class, "launchCountRecorded", false);
    }

    private HomeActivity start() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null when nothing is queued, so a test can assert that no screen opened.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Clicks, then runs the looper so the button's posted work is done before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeOpensRecordsLaunchAndShowsBannerOnceLoaded() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        // The looper is paused before create so the banner's posted load has not run yet; the
        // holder is seen hidden, then shown after idle.
        shadowOf(Looper.getMainLooper()).pause();
        HomeActivity activity = controller.create().get();
        View holder = activity.findViewById(R.id.adholder);
        assertEquals(View.GONE, holder.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, holder.getVisibility());
        assertTrue(((android.view.ViewGroup) holder).getChildAt(0) instanceof AdView);
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        // A first launch counts from 0 to 1.
        assertEquals(1, app.getSharedPreferences("mp3cutterapp", Context.MODE_PRIVATE).getInt("launch_count", 0));
    }

    @Test
    public void entriesAskForStorageThenOpenTheirScreens() {
        HomeActivity activity = start();
        // Storage is not granted here, so the click asks for it with request code 100 instead of
        // opening the screen.
        activity.findViewById(R.id.from_phone_text).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(app).grantPermissions(STORAGE);
        // The user's answer is delivered by hand with code 100 and the granted permission.
        activity.onRequestPermissionsResult(100, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(MusicSelectActivity.class.getName(), nextStarted(activity));

        // With storage now granted, these entries open their screens at once.
        activity.findViewById(R.id.saved_icon).performClick();
        assertEquals(EditedTonesSelectActivity.class.getName(), nextStarted(activity));
        activity.findViewById(R.id.help).performClick();
        assertEquals(HelpActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void storageRationaleAsksOnYesAndDenialShowsToast() {
        // With the rationale flag set, the click shows an explaining dialog first and requests
        // nothing until Yes.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        HomeActivity activity = start();
        activity.findViewById(R.id.my_creations).performClick();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Allow Ringtone Maker the following permissions ", shadowOf(dialog).getTitle().toString());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);

        // A denied result shows a toast instead of a screen.
        activity.onRequestPermissionsResult(100, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Storage permssion was denied!"));
    }

    @Test
    public void recordStartsEditorAtOnce() {
        HomeActivity activity = start();
        // The record entry starts the editor for result code 1 with no permission step, though
        // storage is not granted in this test.
        activity.findViewById(R.id.record_icon).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals(Intent.ACTION_EDIT, started.intent.getAction());
        assertEquals("record", started.intent.getData().toString());
        // The default in the check is true, so the extra must be present and false.
        assertFalse(started.intent.getBooleanExtra("was_get_content_intent", true));
        assertEquals(RingtoneEditActivity.class.getName(), started.intent.getComponent().getClassName());
    }

    @Test
    public void privacyPolicyDialogShowsPolicyAndCloses() {
        HomeActivity activity = start();
        activity.findViewById(R.id.privacy_policy_link).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.app_message)).getText().toString().contains("\"Ringtone Maker\""));
        WebView webView = dialog.findViewById(R.id.pp_webview);
        // The policy is loaded from the app's assets into the dialog's WebView.
        assertEquals("file:///android_asset/raw/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());
        // The accept button dismisses the dialog.
        dialog.findViewById(R.id.pp_accept).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backConfirmsExitAndYesCloses() {
        shadowOf(app).grantPermissions(STORAGE);
        HomeActivity activity = start();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Confirm Exit", shadowOf(dialog).getTitle().toString());
        // The negative button keeps the activity open; the positive one finishes it.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // A new start after the exit records the second launch, so launch_count reads 2.
        start();
        assertEquals(2, app.getSharedPreferences("mp3cutterapp", Context.MODE_PRIVATE).getInt("launch_count", 0));
    }

    @Test
    public void writeSettingsDialogOpensSystemScreenAndGoesOnOnlyWhenAllowed() {
        // Write settings is refused for this app before the activity starts.
        setCanWrite(false);
        HomeActivity activity = start();
        activity.findViewById(R.id.from_phone).performClick();
        shadowOf(app).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(100, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        // With storage granted, the write-settings dialog appears; confirming it opens the system
        // screen for result 101 with this package's URI.
        ShadowActivity.IntentForResult settings = confirmWriteSettings(activity);
        assertEquals(101, settings.requestCode);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.intent.getAction());
        assertEquals("package:com.evvadex.apps.ringtone", settings.intent.getDataString());
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        // A cancelled result while writing is still refused opens nothing and shows no new dialog.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertNull(nextStarted(activity));
        assertSame(asked, ShadowAlertDialog.getLatestAlertDialog());

        // The second click goes straight to the write-settings dialog, as storage is already
        // granted.
        activity.findViewById(R.id.from_phone).performClick();
        settings = confirmWriteSettings(activity);
        // Allowed before the result arrives, so RESULT_OK goes on to the music screen.
        setCanWrite(true);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(MusicSelectActivity.class.getName(), nextStarted(activity));
    }

    private static ShadowActivity.IntentForResult confirmWriteSettings(HomeActivity activity) {
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        // Emptied so the next nextStarted call sees only starts that come after this one.
        shadowOf(activity).clearNextStartedActivities();
        return settings;
    }

    private void setCanWrite(boolean allowed) {
        // Sets the write-settings app op for this uid and package: MODE_ALLOWED permits,
        // MODE_ERRORED refuses.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }
}
