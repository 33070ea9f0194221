package com.evvadex.apps.ringtone.maker;

import android.app.Activity;

/**
 * Edit Ringtone screen, opened by Record A Sound on the home screen.
 */
public class RingtoneEditActivity extends Activity {
}
