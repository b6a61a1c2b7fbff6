/*
 * Drives MainActivity2 under Robolectric through its real views: it types letters, presses
 * Chercher, taps rows and menu items, and walks the lifecycle. It then checks dialogs, toasts,
 * started intents, notifications, logs and shared preferences. The helpers share one path: search
 * types and clicks, and results polls until the button is enabled again, then returns the list's
 * adapter. items turns each position into its getItem string, so a header reads as its title and a
 * row as the section item's text, such as {name=CHAT - 9 pts}. Preferences under palabrasFR last
 * across launches within one test, which the rating, cookie and timing tests rely on.
 */
package com.cylatra.palabrasfr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

	/**
	 * setup() takes the activity through create, start and resume, so anything it shows at start,
	 * such as the cookie notice, already exists when this returns.
	 */
	private static MainActivity2 launch() {
		return Robolectric.buildActivity(MainActivity2.class).setup().get();
	}

	private static ListAdapter search(MainActivity2 activity, String letters) throws InterruptedException {
		((EditText) activity.findViewById(R.id.editChars)).setText(letters);
		activity.findViewById(R.id.btnGenerar).performClick();
		return results(activity);
	}

	/**
	 * A search disables Chercher until it finishes. Each pass sleeps, then idles the main looper
	 * so the finished search can reach the activity and re-enable the button. If the input is
	 * refused before the button is disabled, the loop never runs.
	 */
	private static ListAdapter results(MainActivity2 activity) throws InterruptedException {
		Button chercher = activity.findViewById(R.id.btnGenerar);
		while (!chercher.isEnabled()) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ((ListView) activity.findViewById(R.id.resultado)).getAdapter();
	}

	private static List<String> items(ListAdapter list) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			items.add(list.getItem(i).toString());
		}
		return items;
	}

	/**
	 * Each call removes the intent it returns from Robolectric's queue of started activities, so
	 * successive calls see successive starts.
	 */
	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void searchListsSectionsFromLongestWithMostPointsFirst() throws Exception {
		MainActivity2 activity = launch();
		((EditText) activity.findViewById(R.id.editChars)).setText("chat");
		activity.findViewById(R.id.btnGenerar).performClick();
		// Checked straight after the click, before any idling, while the search is still running.
		ProgressDialog spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(spinner.isShowing());
		assertEquals("Recherche...", shadowOf(spinner).getMessage().toString());
		assertFalse(activity.findViewById(R.id.btnGenerar).isEnabled());

		List<String> items = items(results(activity));
		assertFalse(spinner.isShowing());
		// The letters typed in lower case come back upper-cased.
		assertEquals("CHAT", ((EditText) activity.findViewById(R.id.editChars)).getText().toString());
		assertEquals("4 LETTRES", items.get(0));
		assertEquals("{name=CHAT - 9 pts}", items.get(1));
		// length starts at 5, so the first header must name fewer letters, as 4 LETTRES does. Each
		// later header must be shorter than the last, and it resets previous so that points are
		// only compared within one section.
		int previous = Integer.MAX_VALUE;
		int length = 5;
		for (String item : items) {
			if (item.endsWith(" LETTRES")) {
				assertTrue(item, Integer.parseInt(item.split(" ")[0]) < length);
				length = Integer.parseInt(item.split(" ")[0]);
				previous = Integer.MAX_VALUE;
			} else {
				// From {name=CHAT - 9 pts}, splitting on " - " leaves "9 pts}", and splitting that
				// on a space leaves 9.
				int points = Integer.parseInt(item.split(" - ")[1].split(" ")[0]);
				assertTrue(item, points <= previous);
				previous = points;
			}
		}
	}

	@Test
	public void oneJokerAddsALetterAndTwoAreRefused() throws Exception {
		MainActivity2 activity = launch();
		ListAdapter list = search(activity, "CHAT*");
		List<String> items = items(list);
		assertEquals("5 LETTRES", items.get(0));
		// CHAT*S scores 9 like CHAT, because the letter the joker gave counts nothing.
		int chats = items.indexOf("{name=CHAT*S - 9 pts}");
		assertTrue(items.toString(), chats > 0);
		Spanned shown = (Spanned) ((TextView) list.getView(chats, null, null)).getText();
		assertEquals("CHATS - 9 pts", shown.toString());
		// The row shows the word without its '*', and the coloured span starts at index 4, the S
		// that came from the joker.
		assertEquals(4, shown.getSpanStart(shown.getSpans(0, shown.length(), ForegroundColorSpan.class)[0]));
		// rellena shows at most maxResults (37) words of one length,
		int header = items.indexOf("3 LETTRES");
		// Counts the rows between the 3-letter and the 2-letter headers.
		assertEquals(37, items.indexOf("2 LETTRES") - header - 1);
		// those with most points: ROSE has more 4-letter words than that, and the 4-point ones lead
		items = items(search(activity, "ROSE*"));
		// E, R, O and S are one point each, 4 in all.
		assertEquals("{name=EROS - 4 pts}", items.get(items.indexOf("4 LETTRES") + 1));

		// Kept so the check below can show that the refused search opened no new progress dialog.
		Dialog spinner = ShadowDialog.getLatestDialog();
		search(activity, "C**AT");
		assertEquals("Vous ne pouvez mettre plus d'un joker.", ShadowToast.getTextOfLatestToast());
		assertSame(spinner, ShadowDialog.getLatestDialog());
	}

	@Test
	public void effacerEmptiesTheLetters() {
		MainActivity2 activity = launch();
		EditText letters = activity.findViewById(R.id.editChars);
		letters.setText("CHAT");
		activity.findViewById(R.id.btnBorrar).performClick();
		assertEquals("", letters.getText().toString());
	}

	@Test
	public void tapOnAWordOffersDefinitionAndCopyAndHeadersTakeNoTap() throws Exception {
		MainActivity2 activity = launch();
		ListAdapter list = search(activity, "CHAT*");
		// ListView hands a tap to the click listener only on an enabled row: never on a header
		assertFalse(list.isEnabled(0));
		assertTrue(list.isEnabled(1));
		ListView resultados = activity.findViewById(R.id.resultado);
		// performItemClick passes the row's position, so the dialog is built for CHAT*S.
		int chats = items(list).indexOf("{name=CHAT*S - 9 pts}");
		resultados.performItemClick(list.getView(chats, null, resultados), chats, chats);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The title shows the word without its '*'.
		assertEquals("Mot: CHATS", shadowOf(dialog).getTitle().toString());
		shadowOf(dialog).clickOnItem(0);
		// Item 0 starts a view of the definition page for the lower-case word.
		assertEquals("http://www.cnrtl.fr/definition/chats", nextStarted().getDataString());
		// A second tap opens a new dialog, whose item 1 copies the lower-case word to the
		// clipboard.
		resultados.performItemClick(list.getView(chats, null, resultados), chats, chats);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("chats", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void seekBarSetsOpacityNeverBelowAFifth() {
		MainActivity2 activity = launch();
		SeekBar bar = activity.findViewById(R.id.barrica);
		// Progress 50 gives alpha 0.5, so alpha follows progress in hundredths. Progress 5 would
		// give 0.05, but the alpha stops at 0.2.
		bar.setProgress(50);
		assertEquals(0.5f, activity.findViewById(R.id.tot).getAlpha(), 0.001f);
		bar.setProgress(5);
		assertEquals(0.2f, activity.findViewById(R.id.tot).getAlpha(), 0.001f);
	}

	@Test
	public void menuOffersHelpRatingLinkAndClose() {
		ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class).setup();
		MainActivity2 activity = controller.get();
		// The menu button opens the options menu, whose 4 items each carry an icon.
		activity.findViewById(R.id.btnMenu).performClick();
		Menu menu = shadowOf(activity).getOptionsMenu();
		assertEquals(4, menu.size());
		for (int i = 0; i < 4; i++) {
			assertNotNull(menu.getItem(i).getIcon());
		}

		// Items are looked up by id, not by position: 0 shows the help dialog, 1 the store page, 3
		// an outside page with an analytics event logged, and 4 closes the app.
		activity.onOptionsItemSelected(menu.findItem(0));
		Dialog aider = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) aider.findViewById(R.id.text)).getText().toString().contains("Chercher"));

		activity.onOptionsItemSelected(menu.findItem(1));
		assertEquals("market://details?id=com.cylatra.palabrasfr", nextStarted().getDataString());

		activity.onOptionsItemSelected(menu.findItem(3));
		assertEquals("http://links.example/squares", nextStarted().getDataString());
		assertTrue(ShadowLog.getLogsForTag("GoogleAnalyticsTracker").toString().contains("Button encuadrados"));

		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// Stopping while the activity is running leaves one notification. After item 4 finishes
		// the activity, a later stop leaves none.
		controller.pause().stop();
		assertEquals(1, shadowOf(notifications).size());
		activity.onOptionsItemSelected(menu.findItem(4));
		assertTrue(activity.isFinishing());
		controller.restart().pause().stop();
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void leavingSavesListAndLettersAndTheNotificationReopensTranslucent() throws Exception {
		ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class).setup();
		// The items are read before leaving so they can be compared with what the reopened
		// activity restores.
		List<String> shown = items(search(controller.get(), "CHAT"));
		controller.pause().stop();
		NotificationManager notifications = (NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(notifications).getNotification(1055);
		// The ongoing flag keeps the notification in place until the app cancels it.
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

		// getSavedIntent gives the intent that the notification's PendingIntent would start. A
		// fresh activity built from it must show the same list and letters, and an alpha of 0.76.
		Intent reopen = shadowOf(notification.contentIntent).getSavedIntent();
		MainActivity2 again = Robolectric.buildActivity(MainActivity2.class, reopen).setup().get();
		assertEquals(shown, items(((ListView) again.findViewById(R.id.resultado)).getAdapter()));
		assertEquals("CHAT", ((EditText) again.findViewById(R.id.editChars)).getText().toString());
		assertEquals(0.76f, again.findViewById(R.id.tot).getAlpha(), 0.001f);
	}

	@Test
	public void ratingDialogOnThe42ndLaunchOpensTheStore() {
		// The launch counter is preset to 40. After two more launches, the newest alert dialog
		// must be a new one titled as the rating request.
		RuntimeEnvironment.getApplication().getSharedPreferences("palabrasFR", 0).edit().putInt("veces", 40).commit();
		launch();
		AlertDialog previous = ShadowAlertDialog.getLatestAlertDialog();
		launch();
		AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(previous, rating);
		assertEquals("Noter cette app!", shadowOf(rating).getTitle().toString());
		rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// An AlertDialog's button click is delivered through a handler message, so the looper is
		// idled before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.cylatra.palabrasfr", nextStarted().getDataString());
	}

	@Test
	public void cookieNoticeUntilAcceptedAndRefusalCloses() {
		MainActivity2 activity = launch();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Cookies", shadowOf(notice).getTitle().toString());
		// Refusing the notice finishes the activity.
		notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());

		launch();
		notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Cookies", shadowOf(notice).getTitle().toString());
		notice.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		launch();
		// After the neutral button accepts the notice, the next launch opens no new alert dialog,
		// so the latest one is still this notice.
		assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void interstitialIsRequestedOnlyAfterTheWait() {
		launch();
		long stored = RuntimeEnvironment.getApplication().getSharedPreferences("palabrasFR", 0).getLong("time", 1);
		// getLong returns the default 1 only when nothing is stored, so a larger value shows that
		// the first launch recorded a time. With that time so recent, nothing is logged under
		// PALA.
		assertTrue(stored > 1);
		assertTrue(ShadowLog.getLogsForTag("PALA").isEmpty());
		// Moving the stored time 2808001 ms into the past makes the next launch's first PALA line
		// the expected message.
		RuntimeEnvironment.getApplication().getSharedPreferences("palabrasFR", 0).edit()
				.putLong("time", System.currentTimeMillis() - 2808001).commit();
		launch();
		assertEquals("no carga FB, cargo AB", ShadowLog.getLogsForTag("PALA").get(0).msg);
	}

	@Test
	public void matchingUsesEachLetterOnceAndTheJokerForOneMore() {
		launch();
		// The task is built directly and doInBackground runs on the test thread, so validWords can
		// be read at once without waiting.
		tareaGenerar plain = new tareaGenerar();
		plain.doInBackground("CHAT");
		assertTrue(plain.validWords.contains("CHAT"));
		assertTrue(plain.validWords.contains("HA"));
		// CACA needs two Cs and two As, and CHATS needs an S, but each typed letter is used only
		// once.
		assertFalse(plain.validWords.contains("CACA"));
		assertFalse(plain.validWords.contains("CHATS"));

		tareaGenerar joker = new tareaGenerar();
		joker.doInBackground("CHAT*");
		// The '*' marks the letter the joker supplied. CHOSE would need O, S and E beyond CHAT's
		// letters, and CACA two extra letters, which is more than one joker covers.
		assertTrue(joker.validWords.contains("CHAT*S"));
		assertTrue(joker.validWords.contains("CHAT"));
		for (String word : joker.validWords) {
			assertFalse(word, word.replace("*", "").equals("CHOSE") || word.replace("*", "").equals("CACA"));
		}

		// ORES follows words in the O file that took the joker as an E, and still needs none
		tareaGenerar later = new tareaGenerar();
		later.doInBackground("ROSE*");
		assertTrue(later.validWords.contains("ORES"));
	}
}
