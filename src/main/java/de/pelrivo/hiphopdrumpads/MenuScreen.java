package de.pelrivo.hiphopdrumpads;

import android.widget.RelativeLayout;

/** Base class for a menu screen. */
public abstract class MenuScreen {

	/**
	 * Should populate the given layout with items. Returns which parts of the
	 * menu to show: 0 the item list, 1 the item list and the button, 2 the
	 * text, 3 the menu_a view.
	 */
	public abstract byte populate(RelativeLayout menu);

	/** Should return the title of the screen. */
	public abstract String getTitle();

	/** Should handle the menu button. */
	public abstract void onMenuButton();

	/** Do some work when the screen will be hidden. */
	public abstract void onHide();
}
