/*
 * Robolectric tests of the course editor Mainneu, using MainTest's helpers to write and read
 * Kurse.txt. textView5 lists the saved subjects, textView6 their codes, and editText3 holds the
 * Jahrgang. Each test fills the three input fields, presses a button by its label, and then checks
 * both the screen and the file's exact text.
 */
package com.example.main;

import static com.example.main.MainTest.klicken;
import static com.example.main.MainTest.kurse;
import static com.example.main.MainTest.lesen;
import static com.example.main.MainTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainneuTest {

	private static Mainneu oeffnen() {
		return Robolectric.buildActivity(Mainneu.class).setup().get();
	}

	/**
	 * Fills editText3 with the Jahrgang, editText2 with the code and editText1 with the subject.
	 */
	static void eingeben(Mainneu editor, String jahrgang, String kuerzel, String fach) {
		((EditText) editor.findViewById(R.id.editText3)).setText(jahrgang);
		((EditText) editor.findViewById(R.id.editText2)).setText(kuerzel);
		((EditText) editor.findViewById(R.id.editText1)).setText(fach);
	}

	@Test
	public void oeffnenZeigtGespeicherteKurseOderNichts() throws Exception {
		// Without a file the editor shows no courses and an empty Jahrgang.
		Mainneu leer = oeffnen();
		assertEquals("", text(leer, R.id.textView5));
		assertEquals("", text(leer, R.id.editText3));

		kurse("4711\nQ1\nM1#Mathe\nD2#Deutsch\n");
		Mainneu editor = oeffnen();
		assertEquals("Mathe\nDeutsch\n", text(editor, R.id.textView5));
		assertEquals("M1\nD2\n", text(editor, R.id.textView6));
		// The first line, the id, is never shown; only the Jahrgang from line two goes into the
		// field.
		assertEquals("Q1", text(editor, R.id.editText3));
	}

	@Test
	public void hinzufuegenSpeichertKursUndJahrgang() throws Exception {
		kurse("4711\nJahrgang \n");
		Mainneu editor = oeffnen();
		// The spaces are dropped on saving, so "M 1" and "Ma the" become M1 and Mathe in both the
		// list and the file.
		eingeben(editor, "Q1", "M 1", "Ma the");
		klicken(editor, "Hinzufügen");
		eingeben(editor, "Q1", "D2", "Deutsch");
		klicken(editor, "Hinzufügen");
		assertEquals("Mathe\nDeutsch\n", text(editor, R.id.textView5));
		assertEquals("M1\nD2\n", text(editor, R.id.textView6));
		// The id 4711 stays, "Jahrgang " is replaced by Q1, and the rows keep the order they were
		// added in.
		assertEquals("4711\nQ1\nM1#Mathe\nD2#Deutsch\n", lesen());

		eingeben(editor, "Q2", "", "Physik"); // no code: no row, but the Jahrgang is saved
		klicken(editor, "Hinzufügen");
		assertEquals("4711\nQ2\nM1#Mathe\nD2#Deutsch\n", lesen());
		assertEquals("Mathe\nDeutsch\n", text(editor, R.id.textView5));
	}

	@Test
	public void loeschenEntferntNachNameOderKuerzel() throws Exception {
		kurse("4711\nQ1\nM1#Mathe\nD2#Deutsch\nPH1#Physik\n");
		Mainneu editor = oeffnen();
		// One delete gives only a subject name and the other only a code, and either one is enough
		// to remove the matching row.
		eingeben(editor, "Q1", "", "Deutsch");
		klicken(editor, "Löschen");
		eingeben(editor, "Q1", "PH1", "");
		klicken(editor, "Löschen");
		assertEquals("Mathe\n", text(editor, R.id.textView5));
		assertEquals("4711\nQ1\nM1#Mathe\n", lesen());
	}

	@Test
	public void zurueckSchliesst() {
		Mainneu editor = oeffnen();
		klicken(editor, "Zurück");
		// Zurück ends the activity rather than starting another one.
		assertTrue(editor.isFinishing());
	}

	@Test
	public void menueHatEinstellungen() {
		RoboMenu menu = new RoboMenu(RuntimeEnvironment.getApplication());
		oeffnen().onCreateOptionsMenu(menu);
		assertEquals("Einstellungen", menu.findItem(R.id.action_settings).getTitle().toString());
	}
}
