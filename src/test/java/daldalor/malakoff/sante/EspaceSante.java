package daldalor.malakoff.sante;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import daldalor.malakoff.R;
import daldalor.malakoff.tabs.TabAccueil;
import daldalor.malakoff.tabs.TabSante;

import java.util.ArrayList;
import java.util.List;

import stubs.host.Host;

/** The member's part in the health jobs' tests: reaching the health space, tapping rows, reading screens. */
public final class EspaceSante {

	private EspaceSante() {
	}

	/** From Splash, logs in and taps the health space on the dashboard; returns TabSante. */
	public static Activity ouvrir(Host host, String login, String password) {
		Activity accueil = host.logIn(host.startSplash(), login, password);
		assertTrue(String.valueOf(accueil), accueil instanceof TabAccueil);
		accueil.findViewById(R.id.contrat_sante_button).performClick();
		Activity sante = host.settle();
		assertTrue(sante instanceof TabSante);
		return sante;
	}

	/** From Splash, logs in, opens the health space and taps that row of it; returns the screen reached. */
	public static Activity rubrique(Host host, String login, String password, int row) {
		ouvrir(host, login, password).findViewById(row).performClick();
		return host.settle();
	}

	/** Taps the item of a list at that position; returns the screen reached. */
	public static Activity tapItem(Host host, AdapterView<?> list, int position) {
		list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
		return host.settle();
	}

	/** The view the list's adapter gives for that position. */
	public static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps the toggle of that row of a slide-expandable list; returns the row, its hidden part shown. */
	public static View deplier(AdapterView<?> list, int position) {
		View row = row(list, position);
		row.findViewById(R.id.expandable_toggle_button).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.expandable).getVisibility());
		return row;
	}

	/** That text of each row of a list. */
	public static List<String> texts(AdapterView<?> list, int id) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(text(row(list, i), id));
		}
		return texts;
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	public static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}
}
