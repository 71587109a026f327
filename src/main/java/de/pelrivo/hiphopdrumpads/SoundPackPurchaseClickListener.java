/*
 * On click, tracks a price check, disposes any preview, dismisses the offer dialog and starts
 * buying pack 1. The SoundPackPurchaseDoneTask it passes keeps this listener to reach the store.
 */
package de.pelrivo.hiphopdrumpads;

import android.view.View;

class SoundPackPurchaseClickListener implements View.OnClickListener {
	
	final StoreMenu store;
	
	SoundPackPurchaseClickListener(final StoreMenu item) {
		this.store = item;
	}

	@Override
	public final void onClick(final View v) {
		((MainApplication)AppState.activity.getApplication())
			.trackEvent("Store", "check price", "Modern Sounds");
		if(store.preview != null) {
			store.preview.dispose();
			store.preview = null;
		}
		AppState.dialogs.dismissDialog();
		
		AppState.activity.purchaseSoundPack((byte)1, new SoundPackPurchaseDoneTask(this));
	}
}
