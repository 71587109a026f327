package de.pelrivo.hiphopdrumpads;

/** Dismisses the dialog on screen, if there is one; posted to the UI thread. */
class DialogDismisser implements Runnable {
	final DialogPresenter presenter;

	DialogDismisser(DialogPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void run() {
		if (DialogPresenter.currentDialog != null) {
			DialogPresenter.currentDialog.dismiss();
			// Clearing the static reference makes a later dismiss find nothing and do nothing.
			DialogPresenter.currentDialog = null;
		}
	}
}
