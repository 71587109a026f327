package de.pelrivo.hiphopdrumpads;

/**
 * A Runnable that only reopens the save dialog.
 */
class ReloadTask implements Runnable {
	final GameScreen screen;

	ReloadTask(GameScreen gameScreen) {
		screen = gameScreen;
	}

	@Override
	public final void run() {
		screen.showSaveDialog();
	}
}
