/*
 * Task handed to purchaseSoundPack for pack 0. When run, it clears the highlight on the store's
 * first row, refreshes the list and tracks a purchase.
 */
package de.pelrivo.hiphopdrumpads;

class RetroPurchaseDoneTask implements Runnable {

	final RetroPurchaseClickListener clickListener;

	RetroPurchaseDoneTask(final RetroPurchaseClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void run() {
		((IconTextItem) clickListener.store.adapter.getItem(0)).highlighted = false;
		clickListener.store.adapter.notifyDataSetChanged();
		((MainApplication)AppState.activity.getApplication()).trackEvent("Store", "purchase", "Retro Button");
	}

}
