/*
 * Cancels the sound pack offer. Any preview is disposed and cleared before the dialog is
 * dismissed, so playback stops with the dialog.
 */
package de.pelrivo.hiphopdrumpads;

import android.view.View;

class SoundPackOfferCancelListener implements View.OnClickListener {
	final StoreMenu store;
	SoundPackOfferCancelListener(final StoreMenu item) {
		this.store = item;
	}
	@Override
	public final void onClick(final View v) {
		if(store.preview != null) {
			store.preview.dispose();
			store.preview = null;
		}
		AppState.dialogs.dismissDialog();
	}
}
