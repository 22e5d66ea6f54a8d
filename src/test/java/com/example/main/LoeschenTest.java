/*
 * Exercises the Loeschen screen under Robolectric. Rows of its ListView are clicked to check them
 * and its Löschen button is pressed through MainTest.klicken. After each step the rows and their
 * check marks are read back as one string, so a wrong removal or a leftover mark fails a single
 * comparison.
 */
package com.example.main;

import static com.example.main.MainTest.klicken;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoeschenTest {

	/**
	 * Clicks each given position the way a tap would, passing the row's view and id. The
	 * ListView's choice mode decides whether that checks the row.
	 */
	private static ListView ankreuzen(Loeschen loeschen, int... zeilen) {
		ListView liste = (ListView) loeschen.findViewById(R.id.listView1);
		for (int zeile : zeilen)
			liste.performItemClick(liste.getChildAt(zeile), zeile, liste.getItemIdAtPosition(zeile));
		return liste;
	}

	/**
	 * Writes each row as its text, then a plus if checked, then a semicolon, so a checked second
	 * row reads "Choice B+;".
	 */
	private static String eintraege(ListView liste) {
		StringBuilder eintraege = new StringBuilder();
		for (int i = 0; i < liste.getCount(); i++)
			eintraege.append(liste.getItemAtPosition(i)).append(liste.isItemChecked(i) ? "+" : "").append(";");
		return eintraege.toString();
	}

	@Test
	public void abschickenEntferntAngekreuzte() {
		Loeschen loeschen = Robolectric.buildActivity(Loeschen.class).setup().get();
		ListView liste = ankreuzen(loeschen, 1, 3);
		assertEquals("Choice A;Choice B+;Choice C;Choice D+;Choice E;", eintraege(liste)); // several rows checked at once
		klicken(loeschen, "Löschen");
		// The expected string has no plus sign left, so the delete must also clear the marks of
		// the rows that remain.
		assertEquals("Choice A;Choice C;Choice E;", eintraege(liste));
		klicken(loeschen, "Löschen"); // nothing checked: the list stays
		assertEquals("Choice A;Choice C;Choice E;", eintraege(liste));
	}
}
