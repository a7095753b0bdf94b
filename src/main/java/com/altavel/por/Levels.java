package com.altavel.por;

import android.app.Activity;

/**
 * The levels of a part, opened by MenuPartes with the part number under "parte". Its screen
 * belongs to the rest of the app and is not in this source.
 */
public class Levels extends Activity {
}
