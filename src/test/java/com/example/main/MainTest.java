/*
 * Robolectric tests of Main against the local HTTP server from stubs, which serves the timetable
 * pages and records each statistics message in Server.empfangen. Each test either writes Kurse.txt
 * into the app's files directory or lets the first start create it. It then builds Main and idles
 * the looper through Start.abwarten until the progress bar is gone and an update message has
 * arrived. The static helpers for the file, for view text and for clicking are shared with
 * LoeschenTest and MainneuTest.
 */
package com.example.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.Server;
import stubs.Start;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * starten creates the server only once. empfangen is static, so each test clears it to count
	 * only its own messages.
	 */
	@Before
	public void serverStarten() throws IOException {
		Server.starten();
		Server.empfangen.clear();
	}

	static Path datei() {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), "Kurse.txt").toPath();
	}

	static void kurse(String inhalt) throws IOException {
		// Replaces the whole file, or creates it. Lines are a four-digit id, the Jahrgang, then
		// one code#subject row per course.
		Files.write(datei(), inhalt.getBytes());
	}

	static String lesen() throws IOException {
		return new String(Files.readAllBytes(datei()));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Clicks the button of the screen that shows this word, so its layout's onClick is used. */
	static void klicken(Activity activity, String wort) {
		ArrayList<View> knoepfe = new ArrayList<View>();
		// findViewsWithText matches any view whose text contains the word, ignoring case, so the
		// first match is the one clicked and no match makes get(0) throw.
		activity.findViewById(android.R.id.content).findViewsWithText(knoepfe, wort, View.FIND_VIEWS_WITH_TEXT);
		knoepfe.get(0).performClick();
	}

	static Main laden() throws InterruptedException {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// abwarten gives up after 200 rounds without failing, so a load that never finishes shows
		// up in the following assertions.
		Start.abwarten(main);
		return main;
	}

	/** Start's rows of the three columns, sorted, as the pages may finish in either order. */
	static List<String> zeilen(Main main) {
		List<String> zeilen = new ArrayList<String>();
		for (String zeile : Start.zeilen(main))
			zeilen.add(zeile.trim());
		zeilen.sort(null);
		return zeilen;
	}

	@Test
	public void ersterStartLegtDateiAnUndMeldetEinmalAn() throws Exception {
		Main main = laden();
		// split drops the trailing empty string, so a length of 2 means exactly two lines.
		String[] datei = lesen().split("\n");
		assertEquals(2, datei.length);
		assertTrue(datei[0].matches("\\d{4}"));
		assertEquals("Jahrgang ", datei[1]);
		// Only an anmeldung carrying the id just written to the file counts, and it must appear
		// once.
		assertEquals(1, Server.empfangen.stream().filter(m -> m.startsWith("anmeldung=" + datei[0] + "_am_")).count());
		assertEquals("", text(main, R.id.textView6)); // no courses saved, nothing shown

		Server.empfangen.clear();
		laden();
		// On the second start the file must be unchanged, including its final newline, and no new
		// anmeldung is sent.
		assertEquals(String.join("\n", datei) + "\n", lesen());
		assertEquals(0, Server.empfangen.stream().filter(m -> m.startsWith("anmeldung")).count());
	}

	@Test
	public void ladenZeigtPassendeZeilenBeiderSeiten() throws Exception {
		kurse("4711\nQ1\nM1#Mathe\nD2#Deutsch\nPH1#Physik\n");
		Main main = laden();
		// Not shown: rows of year 10, and the courses KU3 and BIO2 that are not in the list.
		assertEquals(Arrays.asList("Deutsch | Montag | slbst.Arb.", "Mathe | Dienstag | Raumwechsel", "Mathe | Montag | Entfall",
				"Physik | Montag | ?"), zeilen(main));
		assertEquals(View.GONE, main.findViewById(R.id.progressBar1).getVisibility());
		// An existing file means no anmeldung; the single message is the update carrying the id
		// 4711.
		assertEquals(1, Server.empfangen.size());
		assertTrue(Server.empfangen.get(0).startsWith("aktualisierung=4711_am_"));
	}

	@Test
	public void treffernAmSeitenendeBeendenDasLaden() throws Exception {
		// Physik's row is the last on Montag's page, and another course follows it in the list.
		kurse("4711\nQ1\nPH1#Physik\nM1#Mathe\n");
		assertEquals(Arrays.asList("Mathe | Dienstag | Raumwechsel", "Mathe | Montag | Entfall", "Physik | Montag | ?"), zeilen(laden()));

		// An empty Jahrgang matches every cell, the last ones of each page too.
		kurse("4711\n\nM1#Mathe\n");
		// Cleared so that the count below covers only the second start.
		Server.empfangen.clear();
		Main main = laden();
		assertEquals(Arrays.asList("Mathe | Dienstag | Raumwechsel", "Mathe | Montag | Entfall", "Mathe | Montag | Vertretung"), zeilen(main));
		assertEquals(View.GONE, main.findViewById(R.id.progressBar1).getVisibility());
		assertEquals(1, Server.empfangen.size());
	}

	@Test
	public void aktualisierenNachKursImEditorZeigtNeueListe() throws Exception {
		kurse("4711\nQ1\nD2#Deutsch\n");
		Main main = laden();
		klicken(main, "Kurse");
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Mainneu.class.getName(), intent.getComponent().getClassName());
		// The editor is built from the intent Main started, so it opens just as it would from the
		// Kurse button.
		Mainneu editor = Robolectric.buildActivity(Mainneu.class, intent).setup().get();
		MainneuTest.eingeben(editor, "Q1", "M1", "Mathe");
		klicken(editor, "Hinzufügen");
		klicken(editor, "Zurück");

		Server.empfangen.clear();
		// The progress bar must show at once, before the looper has run the new load.
		klicken(main, "Aktualisieren");
		assertEquals(View.VISIBLE, main.findViewById(R.id.progressBar1).getVisibility());
		Start.abwarten(main);
		// Mathe now appears because the editor saved it to the file that Aktualisieren reads
		// again.
		assertEquals(Arrays.asList("Deutsch | Montag | slbst.Arb.", "Mathe | Dienstag | Raumwechsel", "Mathe | Montag | Entfall"), zeilen(main));
	}

	@Test
	public void planOeffnetBrowser() throws Exception {
		Main main = laden();
		klicken(main, "Plan");
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The Plan button hands the page to another app with a view intent instead of loading it
		// inside Main.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://schule.example/IT/vertretung_S/subst_001.htm", intent.getDataString());
	}

	@Test
	public void menueHatEinstellungen() throws Exception {
		// The menu is filled by Main itself, so the test sees the item that its menu code adds.
		RoboMenu menu = new RoboMenu(RuntimeEnvironment.getApplication());
		laden().onCreateOptionsMenu(menu);
		assertEquals("Einstellungen", menu.findItem(R.id.action_settings).getTitle().toString());
	}
}
