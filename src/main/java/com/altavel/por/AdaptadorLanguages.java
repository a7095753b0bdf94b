/*
 * Hands the given LineLanguage array and the languages row layout to ArrayAdapter, which serves
 * the rows' count and items.
 */
package com.altavel.por;

import android.app.Activity;
import android.widget.ArrayAdapter;

/**
 * Adapter over the rows of the native-language list; NativeLanguage draws each row itself.
 */
public class AdaptadorLanguages extends ArrayAdapter<LineLanguage> {

	Activity context;

	public AdaptadorLanguages(Activity context, LineLanguage[] datos) {
		super(context, R.layout.languages, datos);
		this.context = context;
	}
}
