/*
 * Task passed to purchaseSoundPack for pack 1. When run, it clears the highlight on row 1, the
 * sound pack row in StoreMenu.populate, then refreshes the list and tracks the purchase.
 */
package de.pelrivo.hiphopdrumpads;

class SoundPackPurchaseDoneTask implements Runnable {

	final SoundPackPurchaseClickListener clickListener;

	SoundPackPurchaseDoneTask(final SoundPackPurchaseClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void run() {
		((IconTextItem) clickListener.store.adapter.getItem(1)).highlighted = false;
		clickListener.store.adapter.notifyDataSetChanged();
		((MainApplication)AppState.activity.getApplication()).trackEvent("Store", "purchase", "Modern Sounds");
	}

}
