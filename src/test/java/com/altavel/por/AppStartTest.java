/*
 * Takes the launch intent the package manager builds for this package, checks that it names
 * MainActivity, and starts it. The test then clicks each start button and starts the intent that
 * click queued. getNextStartedActivity removes the intent it returns, so the second check sees
 * only button2's launch.
 */
package com.altavel.por;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a phone's launcher does and opens both screens from its start; the README's
 * start command runs this.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherOpensBothScreens() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity main = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		assertEquals(MainActivity.class, main.getClass());

		main.findViewById(R.id.button1).performClick();
		assertEquals(MenuPartes.class, start(shadowOf(main).getNextStartedActivity()).getClass());
		main.findViewById(R.id.button2).performClick();
		assertEquals(NativeLanguage.class, start(shadowOf(main).getNextStartedActivity()).getClass());
	}

	/**
	 * Loads the class named by the intent's component and runs it with that intent through setup,
	 * the full start-up lifecycle; a class that is not an Activity fails in asSubclass.
	 */
	private static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		System.out.println("started " + activity.getLocalClassName());
		return activity;
	}
}
