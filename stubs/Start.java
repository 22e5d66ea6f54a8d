/*
 * The start. Robolectric is the phone here: this starts the stand-in Server, puts the course file
 * named by -Dkurse (Kurse.txt's own form) into the app's files as on a phone with saved courses
 * (without it the app starts for the first time), creates Main as Android does, lets both loads
 * finish and prints the three columns and what the statistics stand-in received.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.main.Main;
import com.example.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Server.starten();
		String kurse = System.getProperty("kurse");
		if (kurse != null)
			Files.copy(Paths.get(kurse), new File(RuntimeEnvironment.getApplication().getFilesDir(), "Kurse.txt").toPath());
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		abwarten(main);
		System.out.println("Fach | Tag | Grund");
		for (String zeile : zeilen(main))
			System.out.println(zeile);
		System.out.println("Statistik hat empfangen: " + Server.empfangen);
	}

	/** Idles the main looper until both pages are done and an update reached the Server, ten seconds at most. */
	public static void abwarten(Activity main) throws InterruptedException {
		View fortschritt = main.findViewById(R.id.progressBar1);
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (fortschritt.getVisibility() == View.GONE && Server.empfangen.stream().anyMatch(m -> m.startsWith("aktualisierung=")))
				return;
			Thread.sleep(50);
		}
	}

	/** The rows of Main's three columns, each as "Fach | Tag | Grund", in the order shown. */
	public static List<String> zeilen(Activity main) {
		String[] links = spalte(main, R.id.textView6), mitte = spalte(main, R.id.textView7), rechts = spalte(main, R.id.textView8);
		List<String> zeilen = new ArrayList<String>();
		for (int i = 0; i < links.length && !links[i].isEmpty(); i++)
			zeilen.add(links[i] + " | " + mitte[i] + " | " + rechts[i]);
		return zeilen;
	}

	private static String[] spalte(Activity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString().split("\n");
	}
}
