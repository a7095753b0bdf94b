package com.altavel.por;

import android.app.Activity;

/**
 * The progress screen, opened by MenuPartes. Its screen belongs to the rest of the app and is not
 * in this source.
 */
public class Score extends Activity {
}
