/*
 * Handles the cancel button of the retro offer dialog by dismissing the current dialog through
 * AppState.dialogs.
 */
package de.pelrivo.hiphopdrumpads;

import android.view.View;

class RetroOfferCancelListener implements View.OnClickListener {
	
	final StoreMenu store;
	
	RetroOfferCancelListener(final StoreMenu item) {
		this.store = item;
	}

	@Override
	public final void onClick(final View v) {
		AppState.dialogs.dismissDialog();
	}
	
}
