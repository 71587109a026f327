/*
 * On click, tracks a price check, dismisses the offer dialog and starts buying pack 0. It passes a
 * RetroPurchaseDoneTask that holds this listener so it can reach the store.
 */
package de.pelrivo.hiphopdrumpads;

import android.view.View;

class RetroPurchaseClickListener implements View.OnClickListener {
	
	final StoreMenu store;
	
	RetroPurchaseClickListener(final StoreMenu mainMenu) {
		this.store = mainMenu;
	}

	@Override
	public final void onClick(final View v) {
		((MainApplication)AppState.activity.getApplication())
			.trackEvent("Store", "check price", "Retro Button");
		AppState.dialogs.dismissDialog();
		
		AppState.activity.purchaseSoundPack((byte)0, new RetroPurchaseDoneTask(this));
	}
}
