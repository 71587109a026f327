package de.pelrivo.hiphopdrumpads;

/** Simple struct that holds state shared between various parts of the app. */
public final class AppState {
	public static MainActivity activity;
	public static GameScreen sound;
	public static DialogPresenter dialogs;
	public static DrawerController drawer;
	public static Prefs settings;
}
