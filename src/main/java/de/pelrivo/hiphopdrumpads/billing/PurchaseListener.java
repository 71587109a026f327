package de.pelrivo.hiphopdrumpads.billing;

import de.pelrivo.hiphopdrumpads.a.BillingResult;
import de.pelrivo.hiphopdrumpads.a.Purchase;

/**
 * Told how a purchase flow ended; the purchase is null unless the result is a success.
 */
public interface PurchaseListener {
	/**
	 * Called once per flow, also for failures before the purchase screen opens.
	 */
	void onSoundPackSelected(BillingResult result, Purchase purchase);
}
