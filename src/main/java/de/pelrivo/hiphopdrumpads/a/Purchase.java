package de.pelrivo.hiphopdrumpads.a;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An owned item, read from the purchase JSON of the billing service. BillingHelper makes one only
 * after the purchase's signature has been verified.
 */
public class Purchase {
	final String sku;
	final String orderId;
	final String developerPayload;

	public Purchase(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		// optString does not throw on a missing field; only unparsable JSON throws.
		sku = o.optString("productId");
		orderId = o.optString("orderId");
		developerPayload = o.optString("developerPayload");
	}

	public final String getSku() {
		return sku;
	}

	public final String getOrderId() {
		return orderId;
	}

	public final String getDeveloperPayload() {
		return developerPayload;
	}
}
