/*
 * Starts whatever activity the package's launch intent names and prints its title. When the
 * letters system property is set, it types them, runs one search and prints the view text of every
 * row in the result list, headers included.
 */
package com.cylatra.palabrasfr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start (README): opens the activity that the launcher opens and, given -Dletters, types
 * them, presses Chercher, waits for the search to end and prints the rows that the list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The activity class comes from the launch intent's component, so the run follows the
		// manifest's launcher entry rather than a fixed class.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
		System.out.println("Opened " + activity.getTitle());
		String letters = System.getProperty("letters");
		if (letters == null) {
			return;
		}
		((EditText) activity.findViewById(R.id.editChars)).setText(letters);
		Button search = activity.findViewById(R.id.btnGenerar);
		search.performClick();
		// Chercher stays disabled while a search runs. Idling the main looper lets queued
		// main-thread work run, including the search's result, which enables the button again.
		while (!search.isEnabled()) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println(ShadowToast.getTextOfLatestToast());
		}
		ListView list = activity.findViewById(R.id.resultado);
		ListAdapter rows = list.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			System.out.println(((TextView) rows.getView(i, null, list)).getText());
		}
	}
}
