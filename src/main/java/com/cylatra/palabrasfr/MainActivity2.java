/*
 * Lets the user type letters, with at most one '*' as a joker, and runs tareaGenerar on them.
 * finBusca takes the words found, and rellena groups them by their length without '*' into
 * sections of up to maxResults entries, longest first, each entry shown with its points through
 * MiAdaptador inside a SeparatedListAdapter. The shared adapter field and the letters box are
 * written to the "savelist" file in onStop and rebuilt from it in onStart, so results survive the
 * activity being stopped. onCreate also sets up banner and interstitial ads, an analytics session,
 * a rating prompt counted by launches and a one-time cookie notice. onStop posts an ongoing
 * notification that reopens the activity translucent, unless salir has set sal first.
 */
package com.cylatra.palabrasfr;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MainActivity2 extends Activity implements InterstitialAdListener {

	/**
	 * Shared by makePersistenteNotification and salir, so the cancel in salir removes the same
	 * notification that onStop posted.
	 */
	private static final int NOTIFICATION_ID = 1055;
	/**
	 * A length bucket in rellena stops taking words once it holds this many.
	 */
	final int maxResults = 37;	//máximo permitido para ser mostrado
	SharedPreferences settings;
	static SharedPreferences.Editor editor;
	SeparatedListAdapter adapter;
	List<Map<String, String>>[] data;
	HashSet<String>[] palabras;
	Iterator<String> it;
	SeekBar Transcontrol;
	MenuItem urlWeb;
	int urlWebValue = 0;
	/**
	 * sal becomes true only in salir, before finish, so the onStop that follows skips posting the
	 * notification; trans is not read here.
	 */
	boolean trans, sal;

	EditText letras;
	ListView resultados;
	Dialog acercaDe;
	ProgressDialog dialog;
	Button Bgenerar = null;
	Button Bborrar;
	RelativeLayout todo;

	// admob
	private InterstitialAd interstitial;
	NativeExpressAdView adView;

	// facebook ads
	private com.facebook.ads.InterstitialAd interstitialAdFB;

	// barra de notificacion
	Notification notification;
	NotificationManager mNotificationManager;

	/**
	 * Set in onCreate through setCurrent, so it refers to the most recently created instance.
	 */
	public static MainActivity2 currentInstance = null;

	/**
	 * Saves state in two files before the activity stops: an emptied "savedgame", and "savelist",
	 * which holds one line per adapter entry and a last line with the letters prefixed by '+'.
	 * Write errors are swallowed, so a failed save leaves a partial or empty list for onStart to
	 * read.
	 */
	@Override
	protected void onStop() {
		// guarda la lista de resultados y las letras para recuperarlas en onStart
		BufferedWriter writer = null;
		try {
			// Opening with MODE_PRIVATE and closing at once leaves "savedgame" as an empty file,
			// truncating whatever it held.
			openFileOutput("savedgame", MODE_PRIVATE).close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			writer = new BufferedWriter(new FileWriter(getFilesDir()
					.getPath() + "/savelist"));
			// onStart parses these lines back, expecting section headers as plain text and entries
			// in the map form {name=...}.
			for (int j = 0; j < adapter.getCount(); j++) {
				writer.write(adapter.getItem(j) + "\n");
			}
			// The '+' prefix is how onStart tells the letters line apart from section headers;
			// letters "ABC*" are saved as "+ABC*".
			writer.write(String.format("+%s\n", letras.getText()));
		} catch (IOException e) {
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
		if (!sal) {
			makePersistenteNotification();
		}
		super.onStop();
	}

	/**
	 * Rebuilds adapter from "savelist" line by line. A line without "{name" is either the '+'
	 * letters line or a section header, and each header collects the entry lines after it until
	 * the next header or the letters line closes the section. For example, "7 LETTRES",
	 * "{name=ABCDEFG - 12 pts}", "+ABCDEFG" yields one section with one entry and restores the
	 * letters. Any read failure, including a missing file on first run, is printed and keeps
	 * whatever sections were already added.
	 */
	@Override
	protected void onStart() {
		adapter = new SeparatedListAdapter(this);

		// recuperar los datos del onStop
		FileInputStream Fe = null;
		try {
			String linCab = null;
			List<Map<String, String>> data = new ArrayList<Map<String, String>>();
			Fe = new FileInputStream(new File(getFilesDir()
					.getPath() + "/savelist"));

			// Create a BufferedReader
			BufferedReader br = new BufferedReader(new InputStreamReader(Fe),
					8192);
			String line; // temp

			// read every line from the save file
			// and rebuild the sections of the list
			while ((line = br.readLine()) != null) {
				if (line.indexOf("{name") < 0) {
					// A '+' line before any header means the saved list had no sections, so only
					// the letters are restored.
					if (linCab == null && line.indexOf("+") == 0) {
						letras.setText(line.substring(1));
					} else if (linCab == null) {
						linCab = line;
					} else {
						// A second non-entry line closes the current section: the header kept in
						// linCab and the entries gathered in data are added before data is
						// replaced for the next header.
						MiAdaptador seccion = new MiAdaptador(this, data);
						adapter.addSection(linCab, seccion);
						if (line.indexOf("+") == 0) {
							letras.setText(line.substring(1));
						} else {
							data = new ArrayList<Map<String, String>>();
							linCab = line;
						}
					}
				} else {
					if (line.substring(1, 1) == "+") {
						MiAdaptador seccion = new MiAdaptador(this, data);
						adapter.addSection(linCab, seccion);
						letras.setText(line.substring(2));
					} else {
						Map<String, String> item = new HashMap<String, String>();
						// Characters 0 to 5 are "{name=" and the last one is "}", so "{name=ABC -
						// 5 pts}" gives "ABC - 5 pts", the same text rellena stored.
						item.put("name", line.substring(6, line.length() - 1));
						data.add(item);
					}
				}
			}
		} catch (Exception e) { // más vale prevenir
			e.printStackTrace();
		} finally {
			if (Fe != null) {
				try {
					Fe.close();
				} catch (IOException e) {
				}
			}
		}
		// Set after parsing so the list shows the restored sections; resultados and letras already
		// exist here because onCreate runs before onStart.
		resultados.setAdapter(adapter);
		super.onStart();
	}

	String[] from = new String[] { "name" };

	@Override
	protected void onDestroy() {
		// Ends the analytics session begun in onCreate; the Facebook ad exists only if
		// cargarIntersital created one.
		tracker.stopSession();
		if (interstitialAdFB != null) {
			interstitialAdFB.destroy();
		}

		super.onDestroy();
	}

	GoogleAnalyticsTracker tracker;

	int[] to = new int[] { android.R.id.text1 };

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		setCurrent(this);

		// Obtener el identificador de la vista
		adView = (NativeExpressAdView) findViewById(R.id.adView);

		// Crear una anuncios.
		 AdRequest request = new AdRequest.Builder()
		 .addTestDevice("D70A933066A77EEBEC01A18B45B71418")
		 .addTestDevice("5BACB2C5420A91345E3A24D50677B050").build();

		// Cargar los anuncios.
		adView.loadAd(request);

		// COMPRUEBA SI HAY ALGO QUE MOSTRAR AL INICIO
		// lanza publicidad
		cargarIntersital();

		// ayuda para las cookies
		MsgCookies();

		// RATING
		showRateDialog(this);

		// Configura google analíticas
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-00000000-0", 20, this);

		tracker.trackPageView("/HomeFR");

		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"Roboto-Regular.ttf");

		Bgenerar = (Button) findViewById(R.id.btnGenerar);
		Bgenerar.setTypeface(typeFace);
		Bborrar = (Button) findViewById(R.id.btnBorrar);
		Bborrar.setTypeface(typeFace);
		Button btnMenu = (Button) findViewById(R.id.btnMenu);
		btnMenu.setTypeface(typeFace);
		letras = (EditText) findViewById(R.id.editChars);
		letras.setTypeface(typeFace);
		resultados = (ListView) findViewById(R.id.resultado);
		Transcontrol = (SeekBar) findViewById(R.id.barrica);
		Transcontrol
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Progress below 20 is raised to 20, so the layout never drops below 20%
						// opacity; progress 5 gives alpha 0.2 and 76 gives 0.76.
						progress = progress < 20 ? 20 : progress;
						todo.setAlpha(progress * 0.01f);
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}
				});

		btnMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openOptionsMenu();
			}
		});

		/* listener listview */
		resultados.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view,
					final int position, long id) {
				// Recovers the bare word from the row's map text: "{name=CA*SA - 6 pts}" splits at
				// " - " into "{name=CA*SA", then after "name=" into "CA*SA", and dropping '*'
				// leaves "CASA".
				final String palabro = resultados.getItemAtPosition(position)
						.toString().split(" - ")[0].split("name=")[1].replace(
						"*", "");

				if (palabro.split(" - ") != null) {
					final String[] choices = { "Trouver la définition", "Copie" };
					new AlertDialog.Builder(view.getContext())
							.setTitle(
									String.format("Mot: %s",
											palabro))
							.setItems(choices,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Choice 0 opens a definition page for the lowercase
											// word through ACTION_VIEW; choice 1 puts the
											// lowercase word on the clipboard.
											switch (which) {
											case 0:
												startActivity(new Intent(
														Intent.ACTION_VIEW, Uri
																.parse("http://www.cnrtl.fr/definition/"
																		+ palabro
																				.toLowerCase())));
												break;
											case 1: {
												ClipboardManager ClipMan = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
												ClipMan.setText(palabro
														.toLowerCase());
												break;
											}
											default:
												break;
											}
										}
									}).show();
				}
			}
		});

		todo = (RelativeLayout) findViewById(R.id.tot);

		// reabierta desde la notificación: semitransparente
		if (getIntent().getExtras() != null) {
			// makePersistenteNotification adds the "T" extra, so reopening from the notification
			// starts at 76% opacity with the bar matching, while a launch without extras starts
			// fully opaque.
			todo.setAlpha(.76f);
			Transcontrol.setProgress(76);
		} else {
			Transcontrol.setProgress(100);
		}

		Bborrar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				letras.setText("");
			}
		});
		/* listener button1 */
		Bgenerar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The length difference counts the '*' characters: "AB**" is 4 long and 2 without
				// them, giving 2, which is refused.
				if ((letras.getText().toString().length() - letras.getText()
						.toString().replaceAll("\\*", "").length()) > 1) {
					Toast.makeText(MainActivity2.this,
							"Vous ne pouvez mettre plus d'un joker.",
							Toast.LENGTH_LONG).show();
				} else {
					letras.setText(letras.getText().toString().toUpperCase());
					// The button stays disabled, and the dialog cannot be cancelled, until
					// finBusca re-enables the button, so a second search cannot start while one is
					// running.
					Bgenerar.setEnabled(false);

					// crea dialogo de progreso
					dialog = new ProgressDialog(MainActivity2.this);

					dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

					// Establece un mensaje para mostrar mientras se carga el
					// dialogo
					dialog.setMessage("Recherche...");

					// Establece si el dialogo puede cerrarse o no utilizando
					// el boton Back del terminal
					dialog.setCancelable(false);

					// Muestra el dialogo
					dialog.show();
					// The search gets the uppercased letters; its results come back through
					// finBusca.
					new tareaGenerar().execute(letras.getText().toString());
				}
			}
		});
	}

	/* Rellena pantalla con los datos a partir de Palabras */

	private void rellena(HashSet<String> pal) {

		// mostrar publicidad
		if (interstitial != null && interstitial.isLoaded()) {
			// The AdMob interstitial exists only after onError, when the Facebook one failed to
			// load, and it is shown here at the next search once loaded.
			interstitial.show();
		}

		// Slots 1 to 15 are filled and slot 0 stays null, so each word's length once '*' is
		// removed, which is its bucket index, must be between 1 and 15.
		HashSet<String>[] palabras = new HashSet[16];
		data = new List[16];

		/* Rellena lista */
		adapter = new SeparatedListAdapter(this);

		for (int i = 1; i < 16; i++) {
			palabras[i] = new HashSet<String>();
			data[i] = new ArrayList<Map<String, String>>();
		}

		// Sorted first, so the maxResults words kept for each length are those with most points.
		List<String> todas = new ArrayList<String>(pal);
		Collections.sort(todas, new orden());
		Iterator<String> it = todas.iterator(); // recorre las palabras y se almacena en palabra
		while (it.hasNext()) {
			String x = it.next();
			// Because todas is already sorted, each bucket keeps the first maxResults words of its
			// length in that order; a 38th word of 5 letters is skipped.
			if (palabras[x.replace("*", "").length()].size() < maxResults)
				palabras[x.replace("*", "").length()].add(x);
		}

		// recorre las palabras de 15 letras a 1, ordenadas por los puntos, y se
		// agregan al listadapter
		for (int i = 15; i >= 1; i--) {
			// Each bucket is sorted again because a HashSet does not keep the order it was filled
			// in; empty lengths produce no section.
			data[i].clear();
			if (!palabras[i].isEmpty()) {
				List<String> list = new ArrayList(palabras[i]);
				Collections.sort(list, new orden());
				it = list.iterator();
				while (it.hasNext()) {
					String x = it.next();
					// Points come from the full string before any '-' suffix is cut.
					int puntos = orden.getValor(x);
					// quitar el comodin - en caso de existir
					if (x.indexOf('-') > 0) {
						// "ABC-x" becomes "ABC"; a '-' at index 0 is not cut, because the test
						// needs a positive index.
						x = x.substring(0, x.indexOf('-'));
					}

					Map<String, String> item = new HashMap<String, String>();
					// Entries read like "CASA - 6 pts", the form that onItemClick splits on " - ".
					item.put("name", x.concat(" - ").concat(
							String.valueOf(puntos).concat(" pts")));
					data[i].add(item);
				}
				MiAdaptador seccion = new MiAdaptador(this, data[i]);
				// Sections are added from 15 down to 1, so the longest words are listed first
				// under headers such as "15 LETTRES".
				adapter.addSection(String.valueOf(i).concat(" LETTRES"),
						seccion);
			}
		}
	}

	// Barra de notificación mientras esté en ejecución
	private void makePersistenteNotification() {
		Intent notificationIntent = new Intent(this, MainActivity2.class);
		// This extra is what makes onCreate find extras and start translucent when the
		// notification is tapped.
		notificationIntent.putExtra("T", "T"); // para indicar que se reabre desde la notificación
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(this)
				.setSmallIcon(R.drawable.icon50)
				.setContentTitle("Résoudre-Angry Words")
				.setContentText("Rouvrez (Menu->Fermer pour fermer)")
				.setContentIntent(pendingIntent);

		Notification n;
		// build() is used from API 16; older versions use getNotification().
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			n = builder.build();
		} else {
			// Exclusivo para <16
			n = builder.getNotification();
		}
		// These flags keep the notification in place until salir cancels it by NOTIFICATION_ID.
		n.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
		notificationManager.notify(NOTIFICATION_ID, n);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item ids 0, 1, 3 and 4 are the cases handled in onOptionsItemSelected; item 3 carries
		// its own ACTION_VIEW intent, which is started there after an analytics event.
		menu.add(0, 0, 0, "Aider").setIcon(R.drawable.ic_info_outline_white_24dp).setAlphabeticShortcut('A');
		menu.add(1, 1, 1, "Noter cette app").setIcon(R.drawable.ic_star_rate_white_18dp).setAlphabeticShortcut('P');
		urlWeb = menu
				.add(3, 3, 3, "Squares & Colors!")
				.setIcon(R.drawable.squares)
				.setAlphabeticShortcut('M')
				.setIntent(
						new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://links.example/squares")));
		menu.add(4, 4, 4, "Fermer").setIcon(R.drawable.ic_exit_to_app_white_24dp).setAlphabeticShortcut('E');
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean toret = true;
	    // Id 0 shows the help dialog, 1 opens the store page, 3 logs an event and starts the
	    // item's intent, and 4 closes through salir; other ids go to the superclass.
	    switch(item.getItemId()) {
		    case 0:
				acercaDe = new Dialog(this);
				acercaDe.setContentView(R.layout.acercade);
				acercaDe.setTitle(R.string.app_name);
				TextView textoAcerca = (TextView) acercaDe
						.findViewById(R.id.text);
				textoAcerca
						.setText("Cette application t'aidera quand tu jouies à Angry Words.\n\nVous devez simplement introduire les lettres et appuyer sur: Chercher. Si vous avez un joker, vouz devrez introduir un astérisque *.\n\n");
				ImageView imagen = (ImageView) acercaDe
						.findViewById(R.id.image);
				imagen.setImageResource(R.drawable.icon50);
				acercaDe.show();

		    	break;
		    case 1:
		    	startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=com.cylatra.palabrasfr")));
		    	break;
		    case 2:
		    	break;
		    case 3:
		    	tracker.trackEvent("Clicks", // Category
					"Button encuadrados", // Action
					"clicked", // Label
					77); // Value
				startActivity(item.getIntent());
		    	break;
		    case 4:
		    	salir();
		    	break;
		    default:
		    	toret = super.onOptionsItemSelected(item);
	    }
	    return toret;
	}

	private void salir() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(NOTIFICATION_ID);
		// Set before finish, so the onStop triggered by finishing sees it and does not post the
		// notification again.
		sal = true;
		finish();
	}

	public void finBusca(HashSet<String> pal) {

		// Spaces are removed, the list is rebuilt and the button is re-enabled before the try, so
		// these steps happen even if hiding the keyboard fails.
		letras.setText(letras.getText().toString().replace(" ", ""));
		rellena(pal);
		resultados.setAdapter(adapter);
		Bgenerar.setEnabled(true);

		/* Oculta el teclado virtual */
		try {
			if (dialog != null) {
				dialog.dismiss();
			}
			// getCurrentFocus can return null when nothing has focus; the empty catch lets that
			// pass without touching the shown results.
			InputMethodManager imm = (InputMethodManager) getSystemService(
					MainActivity2.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindow().getCurrentFocus()
					.getWindowToken(), 0);

		} catch (Exception e) {
		}

		// fin de la carga
	}

	/*** MOSTRAR DIALODO DE CALIFICACION AL INICIO ******/
	public void showRateDialog(final Context mContext) {
		settings = getSharedPreferences("palabrasFR", MODE_PRIVATE);
		editor = settings.edit();

		int veces = settings.getInt("veces", 0);

		// veces counts earlier launches, so the prompt appears on the 42nd, 100th and 286th
		// launch; the counter is still incremented below, so each value matches a single launch.
		if (veces == 41 || veces == 99 || veces == 285) {
			// Build an AlertDialog
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

			// Set a title for alert dialog
			alertDialog.setTitle("Noter cette app!");

			// Ask the final question
			alertDialog.setMessage("Si vous aimez cette app, s'il vous plaît noter qu'il!\n");
			alertDialog.setIcon(R.drawable.icon50);

			// Set the positive button, which opens the store page
			alertDialog.setPositiveButton("Noter", // DialogInterface.OnClickListener
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mContext.startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("market://details?id=com.cylatra.palabrasfr")));
							dialog.dismiss();
						}
					});

			// Set the Negative button with No name
			alertDialog.setNegativeButton(
					// DialogInterface.OnClickListener
					"No", null);

			// Show the alert dialog
			alertDialog.show();
		}
		editor.putInt("veces", veces + 1);
		editor.commit();
	}

	private void cargarIntersital() {
		settings = getSharedPreferences("palabrasFR", MODE_PRIVATE);
		Date date = new Date(System.currentTimeMillis());
		Date fechaUltimoAcceso = new Date(
				settings.getLong("time", 1L));

		// "time" defaults to 1, which marks that no time is stored yet; the first launch stores
		// the current time and so loads no ad.
		if (fechaUltimoAcceso.getTime() == 1L) {
			editor = settings.edit();
			editor.putLong("time", date.getTime());
			editor.commit();
			fechaUltimoAcceso = date;
		}

		// An interstitial loads only when more than 2808000 ms (46.8 minutes) have passed since
		// the stored time, which is then reset; with a stored time of 0, a time of 3000000 loads
		// one and 2000000 does not.
		if (date.getTime() > fechaUltimoAcceso.getTime() + 2808000L) {
			editor = settings.edit();
			editor.putLong("time", date.getTime());
			editor.commit();
			loadInterstitialAdFB();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private static void setCurrent(MainActivity2 current) {
		MainActivity2.currentInstance = current;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	// COOKIES
	public void MsgCookies() {
		final SharedPreferences localPrefs = getSharedPreferences(
				"localPreferences", MODE_PRIVATE);

		// The notice shows while "isFirstRunCookies" is true; only the neutral button clears it,
		// so closing the dialog any other way shows it again on the next launch.
		if (localPrefs.getBoolean("isFirstRunCookies", true)) {

			TextView tv = new TextView(this);
			tv.setMovementMethod(LinkMovementMethod.getInstance());
			tv.setText(Html.fromHtml(getString(R.string.cookies)));
			tv.setPadding(12, 6, 12, 0);

			AlertDialog d = new AlertDialog.Builder(this)
					.setTitle(R.string.titlecookies)
					.setView(tv)
					.setNeutralButton(R.string.cookiesOK,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									localPrefs.edit()
											.putBoolean("isFirstRunCookies",
													false).commit();
								}
							})
					.setNegativeButton(R.string.cookiesKO,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Declining closes the activity without storing anything, so
									// the notice returns on the next start.
									finish();
								}
							}).create();

			d.show();
		}
	}

	// ##################################################################################
	// ############# COMIENZO modulo INTERSITIAL
	// Usa facebook y google para lanzar intersitials
	// ##################################################################################

	// carga anuncio local de facebook
	private void loadInterstitialAdFB() {
		// Create the interstitial unit with a placement ID (generate your own
		// on the Facebook app settings).
		// Use different ID for each ad placement in your app.
		interstitialAdFB = new com.facebook.ads.InterstitialAd(this,
				"YOUR_PLACEMENT_ID");

		// Set a listener to get notified on changes or when the user
		// interact with the ad.
		interstitialAdFB.setAdListener(this);
		// Initiate the request to load the ad.
		interstitialAdFB.loadAd();
	}

	// facebook interstitial

	@Override
	public void onError(Ad ad, AdError error) {
		// When the Facebook interstitial fails to load, an AdMob interstitial is requested
		// instead, and rellena shows it once it has loaded.
		Log.e("PALA", "no carga FB, cargo AB");
		// carga an local de google
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// Crear una solicitud de anuncio.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Comenzar la carga del anuncio cruzada entre.
		interstitial.loadAd(adRequest);

	}

	@Override
	public void onAdLoaded(Ad ad) {
		// The Facebook interstitial is shown as soon as it loads, rather than waiting for a search
		// as the AdMob one does.
		interstitialAdFB.show();
	}

	@Override
	public void onAdClicked(Ad ad) {
		// Ad clicked
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
		// Interstitial displayed
	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
		// Interstitial dismissed
	}

	// ##################################################################################
	// fin interstitial
	// ##################################################################################
}
