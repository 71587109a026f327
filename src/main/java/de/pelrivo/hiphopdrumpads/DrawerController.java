package de.pelrivo.hiphopdrumpads;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** Controller for the navigation drawer. */
public final class DrawerController {

	/** Instance of the main activity. */
	private MainActivity activity;

	/** Drawer UI object. */
	DrawerLayout drawer;

	/** Menu UI wrapper. */
	RelativeLayout menuLayout;

	/** The currently displayed screen. */
	MenuScreen currentScreen;

	/** Constructor. */
	public DrawerController(MainActivity activity, DrawerLayout drawer) {
		this.activity = activity;
		this.drawer = drawer;

		// lock drawer in closed state
		this.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

		menuLayout = (RelativeLayout) drawer.findViewById(R.id.menu);

		RelativeLayout menuButton = (RelativeLayout) drawer
				.findViewById(R.id.menu_t);
		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				// Assumes a screen is set; a click after the drawer closes has nulled
				// currentScreen would throw.
				currentScreen.onMenuButton();
			}
		});

		drawer.setDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public final void onDrawerStateChanged(int newState) {
			}

			@Override
			public final void onDrawerOpened(View drawerView) {
				// drawer has opened, unlock it
				DrawerController.this.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			}

			@Override
			public final void onDrawerSlide(View drawerView, float slideOffset) {
			}

			@Override
			public final void onDrawerClosed(View drawerView) {
				// drawer has closed, lock it in closed state
				DrawerController.this.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				// On close the current screen releases its resources and is cleared, so the next
				// showScreen starts from nothing.
				currentScreen.onHide();

				currentScreen = null;

				((MainApplication) AppState.activity.getApplication())
						.trackScreen("Game");
			}
		});
	}

	/** Call this when the drawer is to be closed. */
	public final void closeDrawer() {
		// Drawer changes must run on the UI thread because callers may come from the game thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				drawer.closeDrawers();
			}
		});
	}

	/** Opens the drawer on the store, for the local interstitial. */
	public final void openDrawer() {
		showScreen(new StoreMenu());
	}

	/** Call this when a certain screen is to be opened. */
	public final void showScreen(final MenuScreen screen) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				// Calls onHide on the previous screen before it is replaced, for example so it can
				// stop any sound it started.
				if (currentScreen != null) {
					currentScreen.onHide();
				}

				currentScreen = screen;

				((MainApplication) AppState.activity.getApplication())
						.trackScreen(currentScreen.toString());

				// The byte returned by populate picks which views are visible; any value outside 0
				// to 3 leaves the visibility as the previous screen set it.
				switch (currentScreen.populate(menuLayout)) {
				case 0:
					// only the item list
					menuLayout.findViewById(R.id.menu_button).setVisibility(
							View.GONE);
					menuLayout.findViewById(R.id.menu_text).setVisibility(
							View.GONE);
					menuLayout.findViewById(R.id.menu_items).setVisibility(
							View.VISIBLE);
					menuLayout.findViewById(R.id.menu_a).setVisibility(
							View.GONE);
					break;

				case 1:
					// item list and button
					menuLayout.findViewById(R.id.menu_text).setVisibility(
							View.GONE);
					menuLayout.findViewById(R.id.menu_items).setVisibility(
							View.VISIBLE);
					menuLayout.findViewById(R.id.menu_button).setVisibility(
							View.VISIBLE);
					menuLayout.findViewById(R.id.menu_a).setVisibility(
							View.GONE);
					break;

				case 2:
					// only the text
					menuLayout.findViewById(R.id.menu_items).setVisibility(
							View.GONE);
					menuLayout.findViewById(R.id.menu_button).setVisibility(
							View.GONE);
					menuLayout.findViewById(R.id.menu_text).setVisibility(
							View.VISIBLE);
					menuLayout.findViewById(R.id.menu_a).setVisibility(
							View.GONE);
					break;

				case 3:
					// only the menu_a view
					menuLayout.findViewById(R.id.menu_items).setVisibility(
							View.GONE);
					menuLayout.findViewById(R.id.menu_button).setVisibility(
							View.GONE);
					menuLayout.findViewById(R.id.menu_text).setVisibility(
							View.GONE);
					menuLayout.findViewById(R.id.menu_a).setVisibility(
							View.VISIBLE);
					break;

				default:
					break;
				}

				// Update menu title
				((TextView) menuLayout.findViewById(R.id.menu_title))
						.setText(currentScreen.getTitle());

				// Opens the drawer onto the menu view once it is filled; the drawer listener then
				// unlocks it.
				drawer.openDrawer(menuLayout);
			}
		});
	}

	/** Call this when the current visible menu screen is to be hidden. */
	public final void hideCurrentScreen() {
		if (currentScreen != null) {
			currentScreen.onHide();
		}
	}

	/**
	 * Passes the menu button action to the current screen. Returns false if
	 * no screen is shown.
	 */
	public final boolean showCurrentScreen() {
		// Also serves as a back-button check: it returns false when no screen is open.
		if (currentScreen != null) {
			currentScreen.onMenuButton();
			return true;
		}
		return false;
	}
}
