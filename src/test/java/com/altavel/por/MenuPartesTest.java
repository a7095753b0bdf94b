/*
 * Opens MenuPartes under Robolectric and checks it through its fields and the intents it starts.
 * The checks cover the stars and locks drawn from the "Levels" preferences, which parts open
 * Levels and with which "parte", the full-version toast on parts three and four, and the progress,
 * back and options-menu routes. Preferences are written before each open, and the menu is opened
 * again to see a changed value.
 */
package com.altavel.por;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MenuPartesTest {

	/**
	 * ShadowMediaPlayer refuses a data source it has no media info for; this registers the click
	 * resource's URI as 100 ms long with no prepare delay, so the menu's click can play.
	 */
	@Before
	public void clickSound() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.altavel.por/" + R.raw.click),
				new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	@Test
	public void openingSetsUpTheMenu() {
		// create() alone runs only onCreate, so the checks below see the state set there, before
		// start or resume.
		ActivityController<MenuPartes> controller = Robolectric.buildActivity(MenuPartes.class).create();
		MenuPartes m = controller.get();
		for (View found : new View[] {m.img1, m.img2pro, m.img3pro}) {
			assertNotNull(found);
		}

		assertEquals(Typeface.createFromAsset(m.getAssets(), "fonts/playtime.ttf"), m.tv1.getTypeface());
		assertEquals(Arrays.asList("5490A7450625EE818A918FDA1E132485", "42383F46CC8E5399E8E777BBB4FD6131",
				"3B9B62D1A5BB2A17D5CD4F0F61F52DE2", "9CC7521D670F8C9BD4DEC672E2ECF1E6",
				"DDF389DF3B66667D2722B4B72C35806E"),
				((AdView) m.findViewById(R.id.adView)).getAdRequest().getTestDevices());
		// interstitial1 is static, so it is read from the class; its request carries five test
		// devices too.
		InterstitialAd interstitial = MenuPartes.interstitial1;
		assertEquals("ca-app-pub-0000000000000000/0000000000", interstitial.getAdUnitId());
		assertEquals(5, interstitial.getAdRequest().getTestDevices().size());
		// With nothing saved under "Levels", every part's three stars are dimmed.
		for (int part = 1; part <= 4; part++) {
			assertEquals("---", stars(m, part));
		}
		// Parts three and four are drawn at alpha 120; only part two's lock image shows, and
		// img1pro is hidden.
		assertEquals(120, m.img4.getImageAlpha());
		assertEquals(120, m.img5.getImageAlpha());
		assertEquals(View.GONE, m.img1pro.getVisibility());
		assertEquals(View.VISIBLE, m.imgcnd2.getVisibility());
		assertEquals(View.GONE, m.imgcnd3.getVisibility());
		assertEquals(View.GONE, m.imgcnd4.getVisibility());
		assertNotNull(m.img6.getAnimation());

		// a rotation rebuilds the menu from saved state: no new interstitial
		controller.start().resume().visible().recreate();
		assertSame(interstitial, MenuPartes.interstitial1);
	}

	@Test
	public void portraitScreensTrimLogoAndTitle() {
		// Portrait 480 by 800 dp drops the logo, 480 by 560 drops logo and title, and both 480 by
		// 900 and landscape keep both.
		assertTrimmed("w480dp-h800dp", View.GONE, View.VISIBLE);
		assertTrimmed("w480dp-h560dp", View.GONE, View.GONE);
		assertTrimmed("w480dp-h900dp", View.VISIBLE, View.VISIBLE);
		assertTrimmed("w800dp-h480dp", View.VISIBLE, View.VISIBLE);
	}

	private static void assertTrimmed(String screen, int logo, int title) {
		// Qualifiers are set before open so the activity is built with that configuration; the
		// screen string labels any failed assertion.
		RuntimeEnvironment.setQualifiers(screen);
		MenuPartes m = open();
		assertEquals(screen, logo, m.imglogo.getVisibility());
		assertEquals(screen, title, m.tv1.getVisibility());
	}

	@Test
	public void scoresLightStars() {
		// Each part's score is stored under "61" to "64"; expected here: 85 gives one star, 90 and
		// 92 give two, 95 gives three.
		levels().edit().putInt("61", 85).putInt("62", 90).putInt("63", 95).putInt("64", 92).commit();
		MenuPartes m = open();
		assertEquals("*--", stars(m, 1));
		assertEquals("**-", stars(m, 2));
		assertEquals("***", stars(m, 3));
		assertEquals("**-", stars(m, 4));

		// One point below 85 leaves part one with no star; the menu is reopened to pick up the new
		// score.
		levels().edit().putInt("61", 84).commit();
		assertEquals("---", stars(open(), 1));
	}

	@Test
	public void unlockedPartTwoOpensItsLevels() {
		// A stored "h61" of 1 hides part two's lock, and tapping img3 then starts Levels with
		// parte 2.
		levels().edit().putInt("h61", 1).commit();
		MenuPartes m = open();
		assertEquals(View.GONE, m.imgcnd2.getVisibility());
		m.img3.performClick();
		assertOpensLevels(m, 2);
	}

	@Test
	public void partTwoStaysLockedUnlessH61IsOne() {
		// Any other "h61" value, here 2, keeps the lock shown, and the tap starts nothing.
		levels().edit().putInt("h61", 2).commit();
		MenuPartes m = open();
		assertEquals(View.VISIBLE, m.imgcnd2.getVisibility());
		m.img3.performClick();
		assertNull(shadowOf(m).getNextStartedActivity());
	}

	@Test
	public void partOneIsAlwaysOpen() {
		// mostrarAd is static and outlives any one activity, so it is reset first; tapping part
		// one raises it from 0 to 1.
		MenuPartes.mostrarAd = 0;
		MenuPartes m = open();
		m.img2.performClick();
		assertEquals(1, MenuPartes.mostrarAd);
		assertOpensLevels(m, 1);
	}

	@Test
	public void partsThreeAndFourNeedTheFullVersion() {
		for (int unlocked = 0; unlocked <= 1; unlocked++) {
			// Both 0 and 1 for "h62" and "h63" give the same result: the toast and no started
			// activity.
			levels().edit().putInt("h62", unlocked).putInt("h63", unlocked).commit();
			MenuPartes m = open();
			for (ImageView part : new ImageView[] {m.img4, m.img5}) {
				// Cleared before each tap so getTextOfLatestToast reflects only this tap.
				ShadowToast.reset();
				part.performClick();
				assertEquals("Only available in Full Version", ShadowToast.getTextOfLatestToast());
				assertNull(shadowOf(m).getNextStartedActivity());
			}
		}
	}

	@Test
	public void progressOpensScore() {
		MenuPartes m = open();
		m.img6.performClick();
		assertEquals(Score.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		assertTrue(m.isFinishing());
	}

	@Test
	public void backReleasesTheClickAndGoesToMain() {
		MenuPartes m = open();
		// Tapping part one makes the menu create its click player. Popping the Levels intent
		// leaves the back launch as the next one. The shadow is taken before back, because back
		// leaves mp null.
		m.img2.performClick();
		shadowOf(m).getNextStartedActivity();
		ShadowMediaPlayer click = shadowOf(m.mp);

		assertTrue(m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(ShadowMediaPlayer.State.END, click.getState());
		assertNull(m.mp);
		assertEquals(MainActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void optionsMenuInflatesMain() {
		RoboMenu menu = new RoboMenu();
		assertTrue(open().onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.action_settings));
	}

	private static MenuPartes open() {
		return Robolectric.buildActivity(MenuPartes.class).setup().get();
	}

	private static SharedPreferences levels() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Levels", Context.MODE_PRIVATE);
	}

	/** The stars of a part, "*" lit and "-" dimmed. */
	private static String stars(MenuPartes m, int part) {
		String stars = "";
		for (int i = 1; i <= 3; i++) {
			// Star views are looked up by a built name: part 2, star 3 gives "imageestre23".
			int id = m.getResources().getIdentifier("imageestre" + part + i, "id", m.getPackageName());
			int alpha = ((ImageView) m.findViewById(id)).getImageAlpha();
			// 255 counts as lit and 40 as dimmed; any other alpha gives "?", which no expected
			// string contains.
			stars += alpha == 255 ? "*" : alpha == 40 ? "-" : "?";
		}
		return stars;
	}

	private static void assertOpensLevels(MenuPartes m, int parte) {
		// STARTED shows the click sound played; a missing "parte" reads as 0, which matches no
		// part.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(m.mp).getState());
		Intent in = shadowOf(m).getNextStartedActivity();
		assertEquals(Levels.class.getName(), in.getComponent().getClassName());
		assertEquals(parte, in.getIntExtra("parte", 0));
		assertTrue(m.isFinishing());
	}
}
