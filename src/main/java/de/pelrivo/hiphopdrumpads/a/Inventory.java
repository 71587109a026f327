package de.pelrivo.hiphopdrumpads.a;

import java.util.HashMap;

/**
 * The verified purchases and the item details that BillingHelper.queryInventory found, by SKU.
 */
public class Inventory {
	/**
	 * Written only by BillingHelper.queryInventory in this package; callers read through the
	 * getters.
	 */
	final HashMap<String, SkuDetails> details = new HashMap<String, SkuDetails>();
	final HashMap<String, Purchase> purchases = new HashMap<String, Purchase>();

	/** Null when the details were not queried or the store does not know the SKU. */
	public final SkuDetails getSkuDetails(String sku) {
		return details.get(sku);
	}

	/** Null when the SKU is not owned or its signature did not verify. */
	public final Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
