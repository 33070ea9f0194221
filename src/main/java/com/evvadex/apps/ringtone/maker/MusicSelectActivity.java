package com.evvadex.apps.ringtone.maker;

import android.app.Activity;

/**
 * Select Music screen, opened by Make A Ringtone on the home screen.
 */
public class MusicSelectActivity extends Activity {
}
