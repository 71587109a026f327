package de.pelrivo.hiphopdrumpads.a;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store listing of one item, read from the details JSON of the billing service.
 */
public class SkuDetails {
	final String sku;
	final String title;
	final double price;
	final String currencyCode;

	public SkuDetails(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		sku = o.optString("productId");
		title = o.optString("title");
		// Micros to units: 990000 gives 0.99; a missing field reads as 0.
		price = o.optLong("price_amount_micros") / 1e6;
		currencyCode = o.optString("price_currency_code");
	}

	public final String getTitle() {
		return title;
	}

	/** The price in units of the currency, e.g. 0.99. */
	public final double getPrice() {
		return price;
	}

	public final String getCurrencyCode() {
		return currencyCode;
	}
}
