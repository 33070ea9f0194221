/*
 * Builds the home screen and makes navigation wait for two checks that apply from Android 6.0 on,
 * before the inherited interstitial-or-proceed step runs. Opening music selection, saved tones or
 * help stores the target in pendingIntent and calls showInterstitialOrProceed, which here starts
 * the storage permission request. A grant (request code 100) leads to the write-settings check,
 * whose settings screen returns with code 101, and super.showInterstitialOrProceed runs only once
 * settings can be written. The recorder entry skips this chain and starts the editor directly.
 * Below Android 6.0 both checks pass straight through.
 */
package com.evvadex.apps.ringtone.maker;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.evvadex.apps.ads.RatePromptActivity;
import com.evvadex.apps.ringtone.R;

/**
 * Home screen; every navigation first passes through the storage permission check, then the
 * write settings check, then the inherited interstitial or proceed step, which launches
 * pendingIntent.
 */
public class HomeActivity extends RatePromptActivity {
    
    /**
     * Created on the first storage denial and reused, so later denials show the same Toast
     * instance again.
     */
    Toast toast = null;
    
    /**
     * Overridden so the base class flow runs the permission checks first; storage goes on to write
     * settings, which calls super directly to continue, since calling this method again would loop
     * back here.
     */
    @Override
    protected void showInterstitialOrProceed() {
        requestStoragePermission();
    }
    
    @Override
    protected String getPrefsName() {
        return "mp3cutterapp";
    }
    
    @Override
    protected String getNeverAskKey() {
        return "shownever";
    }
    
    @Override
    protected int getBannerViewId() {
        return R.id.adholder;
    }
    
    @Override
    protected String getBannerAdUnitId() {
        return "BANNER_AD_UNIT_ID_PLACEHOLDER";
    }
    
    @Override
    protected String getInterstitialAdUnitId() {
        return "INTERSTITIAL_AD_UNIT_ID_PLACEHOLDER";
    }
    
    /**
     * Only the write-settings screen (101) is handled. skipDialog true means that if the user
     * comes back without granting, the chain stops quietly instead of showing the explanation
     * dialog again, and pendingIntent is not launched. Results for the recorder (code 1) are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 101:
                requestWriteSettings(true);
                break;
        }
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.home_activity);
        
        // Each home entry is a container, an icon and a text view that share one listener, so a
        // tap on any of the three does the same thing.
        View.OnClickListener musicClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.this.openMusicSelect();
            }
        };
        findViewById(R.id.from_phone).setOnClickListener(musicClickListener);
        findViewById(R.id.from_phone_icon).setOnClickListener(musicClickListener);
        findViewById(R.id.from_phone_text).setOnClickListener(musicClickListener);

        View.OnClickListener recordClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.this.openRingtoneRecorder();
            }
        };
        findViewById(R.id.from_recording).setOnClickListener(recordClickListener);
        findViewById(R.id.record_icon).setOnClickListener(recordClickListener);
        findViewById(R.id.record_text).setOnClickListener(recordClickListener);

        View.OnClickListener editedClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.this.openEditedTones();
            }
        };
        findViewById(R.id.my_creations).setOnClickListener(editedClickListener);
        findViewById(R.id.saved_icon).setOnClickListener(editedClickListener);
        findViewById(R.id.saved_text).setOnClickListener(editedClickListener);

        View.OnClickListener helpClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.this.openHelp();
            }
        };
        findViewById(R.id.help).setOnClickListener(helpClickListener);
        findViewById(R.id.helpicon).setOnClickListener(helpClickListener);
        findViewById(R.id.helptext).setOnClickListener(helpClickListener);

        findViewById(R.id.privacy_policy_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.this.showPrivacyPolicy();
            }
        });

        // The base class onCreate runs last, after the layout and listeners are in place, so its
        // setup runs with this activity's views, including the one named by getBannerViewId,
        // already inflated.
        super.onCreate(savedInstanceState);
    }
    /**
     * TargetApi suppresses the lint warning for canWrite, which was added in API 23; the SDK_INT
     * check keeps it from running on older versions. With skipDialog false, a missing permission
     * shows an explanation whose Yes button opens the system write-settings screen for result 101;
     * with skipDialog true nothing is shown and the flow ends.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestWriteSettings(boolean skipDialog) {
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this.getApplicationContext())) {
                if(!skipDialog){
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    // Dismissing the dialog with Back fires no listener, so navigation stops until
                    // the next tap.
                    builder.setCancelable(true);
                    builder.setTitle("Allow System Settings " + this.getAppName(this) +" the following permissions ");
                    builder.setMessage(Html.fromHtml("Please enable permission to modify system " +
                            "settings in the next dialog, This is required by this app for setting " +
                            "your edited music as a Ringtone or Notification"));
                    builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            // The package: URI opens the settings screen on this app's own toggle.
                            intent.setData(Uri.parse("package:" + HomeActivity.this.getApplicationContext().getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivityForResult(intent, 101);
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            } else {
                super.showInterstitialOrProceed();
            }
        } else {
            super.showInterstitialOrProceed();
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Passing false lets the write-settings explanation appear if that permission
                    // is still missing.
                    requestWriteSettings(false);
                } else {
                    // permission denied
                    showStoragePermissionDenied();
                }
            }
        }
    }
    
    private void openRingtoneRecorder() {
        try {
            // The editor starts here with a record URI and without pendingIntent, so neither
            // permission check nor the base class step runs for this entry; a failure to start is
            // only logged.
            Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse("record"));
            intent.putExtra("was_get_content_intent", false);
            intent.setClass(this, RingtoneEditActivity.class);
            startActivityForResult(intent, 1);

        } catch (Exception e) {
            Log.e(getPackageName(), "Couldn't start editor");
        }
    }
    
    private void openMusicSelect() {
        // pendingIntent must be set first, because the permission chain may finish in a later
        // callback and reads it only then; a second tap before that replaces the target.
        pendingIntent = new Intent(this, MusicSelectActivity.class);
        showInterstitialOrProceed();
    }
    
    private void openEditedTones() {
        pendingIntent = new Intent(this, EditedTonesSelectActivity.class);
        showInterstitialOrProceed();
    }

    private void openHelp() {
        pendingIntent = new Intent(this, HelpActivity.class);
        showInterstitialOrProceed();
    }

    /**
     * Both request paths use code 100, the case onRequestPermissionsResult handles. When the
     * permission is already granted, or on versions before Android 6.0 where it is granted at
     * install, the chain moves on through requestWriteSettings(false).
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Show an expanation to the user *asynchronously* -- don't block
                    // this thread waiting for the user's response! After the user
                    // sees the explanation, try again to request the permission.
    
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(true);
                    builder.setTitle("Allow " + this.getAppName(this) +" the following permissions ");
                    builder.setMessage(Html.fromHtml("<B>Storage</B><br> This lets " +
                            this.getAppName(this) + " access music stored on your phone for " +
                            "editing."));
                    builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(HomeActivity.this,
                                    new String[] {
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            },
                                    100);
}
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
    
                } else {
    
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(this,
                            new String[] {
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    },
                            100);
                }
            } else {
                // permission has been granted, continue as usual
               requestWriteSettings(false);
            }
        } else {
            // permission has been granted, continue as usual
            requestWriteSettings(false);
        }
    }

    /**
     * A denial ends the chain here; pendingIntent stays unlaunched until the user taps an entry
     * again.
     */
    private void showStoragePermissionDenied() {
        if (toast == null) {
            toast = Toast.makeText(this, "Storage permssion was denied! This app needs " +
                    "storage permission to save edited ringtones.", Toast.LENGTH_LONG);
        }
        toast.show();
    }
}
