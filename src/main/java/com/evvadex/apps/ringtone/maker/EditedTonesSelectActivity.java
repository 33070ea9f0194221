package com.evvadex.apps.ringtone.maker;

import android.app.Activity;

/**
 * Saved Ringtones screen, opened by Saved Ringtones on the home screen.
 */
public class EditedTonesSelectActivity extends Activity {
}
