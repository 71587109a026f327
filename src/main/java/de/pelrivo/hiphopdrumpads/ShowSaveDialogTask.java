/*
 * Runnable that opens the given screen's save dialog when run.
 */
package de.pelrivo.hiphopdrumpads;

class ShowSaveDialogTask implements Runnable {
	final GameScreen screen;

	ShowSaveDialogTask(GameScreen gameScreen) {
		screen = gameScreen;
	}

	@Override
	public final void run() {
		screen.showSaveDialog();
	}
}
