/*
 * Menu screen that shows the imprint string in the menu's text view, takes its title from a string
 * resource and returns to the main menu when the menu button is used.
 */
package de.pelrivo.hiphopdrumpads;

import android.widget.RelativeLayout;
import android.widget.TextView;

/** Shows the imprint text. */
public final class ImprintScreen extends MenuScreen {

	@Override
	public final byte populate(RelativeLayout menu) {
		((TextView) menu.findViewById(R.id.menu_text)).setText(R.string.imprint_text);
		// show only the text
		return 2;
	}

	@Override
	public final String getTitle() {
		return AppState.activity.getString(R.string.imprint);
	}

	@Override
	public final void onMenuButton() {
		AppState.drawer.showScreen(new MainMenuScreen());
	}

	@Override
	public final void onHide() {
	}

	@Override
	public final String toString() {
		// A fixed English name, unlike the localized title above.
		return "Imprint";
	}
}
