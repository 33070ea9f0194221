/*
 * Counts app launches in shared preferences once per process, shows a rate prompt every
 * getRateInterval launches, and turns the back press into an ad-then-confirm exit. onBackPressed
 * sets exitPending and calls showInterstitialOrProceed; proceedAfterAd, run after the ad closes or
 * straight away when there is none, opens the exit dialog. Only "Yes" in that dialog calls
 * exitApp, which performs the real back press.
 */
package com.evvadex.apps.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

public abstract class RatePromptActivity extends AdActivity {

    /**
     * Static, so only the first onCreate in the process reads and bumps the stored count; exitApp
     * resets it so the next creation counts again.
     */
    private static boolean launchCountRecorded = false;
    private boolean exitPending = false;



    protected void showRateDialog(boolean forced) {
        final SharedPreferences preferences = getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        // A forced prompt ignores the stored never-ask choice.
        if (preferences.getBoolean(getNeverAskKey(), false) && !forced) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(ResourceIds.Layout.never_ask_checkbox, null);
        final CheckBox checkBox = (CheckBox) view.findViewById(ResourceIds.Id.skip);
        // When forced, the checkbox view is never attached to the dialog.
        if (forced) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            builder.setView(view);
        }
        builder.setTitle("You are important to us!");

        builder.setMessage(Html.fromHtml("Please rate this app with five stars to support us."));

        builder.setPositiveButton("Rate Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only a non-forced prompt stores the checkbox, so "Rate Later" with the box
                // ticked stops later automatic prompts.
                if (!forced) {
                    editor.putBoolean(getNeverAskKey(), checkBox.isChecked());
                    editor.commit();
                }
            }
        });

        builder.setNegativeButton("Rate Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choosing to rate always sets never-ask, then opens the store page for this
                // package.
                editor.putBoolean(getNeverAskKey(), true);
                editor.commit();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });
        builder.show();
    }

    protected abstract String getPrefsName();
    protected abstract String getNeverAskKey();

    @Override
    protected void proceedAfterAd() {
        if(exitPending){
            exitPending = false;
            showExitDialog();
        }
    }


    /**
     * super.onBackPressed here is AdActivity's, so it also increments skipCount before the
     * activity's normal back handling.
     */
    public void exitApp(){
        launchCountRecorded = false;
        super.onBackPressed();
    }

    protected void showExitDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(ResourceIds.Layout.never_ask_checkbox, null);
        final CheckBox checkBox = (CheckBox) view.findViewById(ResourceIds.Id.skip);
        builder.setTitle("Confirm Exit");

        builder.setMessage(Html.fromHtml("Do you wish to close and exit the app?"));

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitApp();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitPending = false;
            }
        });
        builder.show();
    }


    /**
     * Example with 3: prompts show at launch counts 3, 6, 9 and so on.
     */
    protected int getRateInterval(){
        return 3;
    }


    @Override
    public void onBackPressed() {
        exitPending = true;
        showInterstitialOrProceed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if(!launchCountRecorded) {
            final SharedPreferences preferences = getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
            // launchCount keeps the value from before this launch; the stored value is one higher,
            // so the first run reads 0 and stores 1.
            launchCount = preferences.getInt("launch_count", 0);
            System.out.println("Loaded Launch Count: " + launchCount);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("launch_count", launchCount + 1);
            editor.commit();
            System.out.println("Updated LaunchCount=" + (launchCount + 1));
            launchCountRecorded = true;
        }
        // Runs after launchCount is loaded so AdActivity's launch-count gates see the current
        // value.
        super.onCreate(savedInstanceState);



    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);
        // The first check keeps a count of 0 from prompting, since 0 % interval is 0.
        if (launchCount >= getRateInterval() && launchCount % getRateInterval() == 0) {
            showRateDialog(false);
        }
    }
}
