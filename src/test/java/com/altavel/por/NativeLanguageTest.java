/*
 * Opens NativeLanguage under Robolectric and checks its list against ROWS, the row checked for
 * each stored "lang" code through CODES, radio taps, and saving on accept. Writes to the
 * "Language" preferences happen before opening. Every open idles the main looper so the list's
 * rows exist before they are read.
 */
package com.altavel.por;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class NativeLanguageTest {

	/** The list's rows, in order. */
	private static final String[] ROWS = {"Arabic", "Chinese", "English (American)", "English (British)", "French",
			"German", "Italian", "Japanese", "Korean", "Russian", "Spanish"};
	/** The language of each stored "lang" code, 1 to 11. */
	private static final String[] CODES = {null, "English (American)", "Spanish", "Arabic", "Chinese",
			"English (British)", "French", "German", "Italian", "Japanese", "Korean", "Russian"};

	/**
	 * Registers the click resource with ShadowMediaPlayer, which refuses a data source it has no
	 * media info for.
	 */
	@Before
	public void clickSound() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.altavel.por/" + R.raw.click),
				new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	@Test
	public void openingListsTheLanguagesWithTheStoredOneChecked() {
		// Code 2 maps to Spanish, the last row, which must be the one checked.
		language().edit().putInt("lang", 2).commit();
		NativeLanguage n = open();
		assertEquals(ROWS.length, n.lista1.getAdapter().getCount());
		for (int position = 0; position < ROWS.length; position++) {
			// Rows are built fresh with no view to reuse, so each text and flag comes from the
			// adapter's own data.
			View row = n.lista1.getAdapter().getView(position, null, n.lista1);
			assertEquals(ROWS[position], ((TextView) row.findViewById(R.id.language)).getText().toString());
			assertNotNull(((ImageView) row.findViewById(R.id.imageView1)).getDrawable());
		}
		assertEquals("Spanish", checkedRow(n));
	}

	@Test
	public void eachStoredCodeIsCheckedAndAcceptedAgain() {
		for (int code = 0; code <= 12; code++) {
			language().edit().putInt("lang", code).commit();
			NativeLanguage n = open();
			// Codes 0 and 12 fall outside 1 to 11; both check Arabic and are saved as Arabic's
			// code 3 on accept, while known codes are saved back unchanged.
			boolean known = code >= 1 && code <= 11;
			assertEquals("code " + code, known ? CODES[code] : "Arabic", checkedRow(n));
			n.img1.performClick();
			assertEquals("code " + code, known ? code : 3, language().getInt("lang", 0));
		}
	}

	@Test
	public void tappingARadioChecksThatRowAloneAndKeepsTheScroll() {
		language().edit().putInt("lang", 1).commit();
		NativeLanguage n = open();
		// Scrolls so position 2 is the top row; after the layout pass, child 1 is position 3,
		// English (British).
		n.lista1.setSelectionFromTop(2, 0);
		idle();
		radio(n.lista1.getChildAt(1)).performClick();
		idle();
		// The tap must not scroll the list: position 2 stays on top, and only the tapped visible
		// radio is checked.
		assertEquals(2, n.lista1.getFirstVisiblePosition());
		for (int i = 0; i < n.lista1.getChildCount(); i++) {
			assertEquals(i == 1, radio(n.lista1.getChildAt(i)).isChecked());
		}
		assertEquals("English (British)", checkedRow(n));
	}

	@Test
	public void acceptSavesTheChoiceAndGoesToMain() {
		NativeLanguage n = open();
		// With nothing stored, child 3 of the unscrolled list is position 3, English (British),
		// which is saved as code 5.
		radio(n.lista1.getChildAt(3)).performClick();
		n.img1.performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(n.mp).getState());
		assertEquals(5, language().getInt("lang", 0));
		// Accept also writes "NOT checked" under both skipMessage keys of the "CheckBox"
		// preferences.
		SharedPreferences checkBox = RuntimeEnvironment.getApplication().getSharedPreferences("CheckBox", Context.MODE_PRIVATE);
		assertEquals("NOT checked", checkBox.getString("skipMessage", null));
		assertEquals("NOT checked", checkBox.getString("skipMessage1", null));
		assertGoesToMain(n);
	}

	@Test
	public void backGoesToMain() {
		NativeLanguage n = open();
		assertTrue(n.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertGoesToMain(n);
	}

	@Test
	public void optionsMenuInflatesMain() {
		RoboMenu menu = new RoboMenu();
		assertTrue(open().onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.action_settings));
	}

	private static NativeLanguage open() {
		NativeLanguage n = Robolectric.buildActivity(NativeLanguage.class).setup().get();
		idle();
		return n;
	}

	private static void idle() {
		// Runs every task waiting on the main looper, such as the list's layout pass, before the
		// test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static SharedPreferences language() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Language", Context.MODE_PRIVATE);
	}

	private static RadioButton radio(View row) {
		return (RadioButton) row.findViewById(R.id.radio1);
	}

	/** The one checked row, as the list draws it. */
	private static String checkedRow(NativeLanguage n) {
		String checked = null;
		for (int position = 0; position < ROWS.length; position++) {
			// A fresh view per position reads the checked state from the adapter, not from
			// scrolled or recycled children.
			if (radio(n.lista1.getAdapter().getView(position, null, n.lista1)).isChecked()) {
				// Fails as soon as a second checked row appears; null is returned when no row is
				// checked.
				assertEquals(null, checked);
				checked = ROWS[position];
			}
		}
		return checked;
	}

	private static void assertGoesToMain(NativeLanguage n) {
		assertEquals(MainActivity.class.getName(), shadowOf(n).getNextStartedActivity().getComponent().getClassName());
		assertTrue(n.isFinishing());
	}
}
