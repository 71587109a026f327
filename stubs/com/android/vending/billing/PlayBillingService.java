// Stand-in for Google Play's in-app billing service (package com.android.vending). It answers unpaid:
// billing supported, no purchases, details only for products a test added, every buy refused as unavailable.
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PlayBillingService extends Service {
	private static final LinkedHashMap<String, String> products = new LinkedHashMap<String, String>();
	private static final LinkedHashMap<String, String> purchases = new LinkedHashMap<String, String>();
	private static final LinkedHashMap<String, String> signatures = new LinkedHashMap<String, String>();

	/** Test only: getSkuDetails answers with this details JSON for the SKU. */
	public static synchronized void addProduct(String sku, String detailsJson) {
		products.put(sku, detailsJson);
	}

	/** Test only: getPurchases lists this purchase JSON and signature as owned. */
	public static synchronized void addPurchase(String sku, String purchaseJson, String signature) {
		purchases.put(sku, purchaseJson);
		signatures.put(sku, signature);
	}

	/** Test only: forgets every product and purchase. */
	public static synchronized void reset() {
		products.clear();
		purchases.clear();
		signatures.clear();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder();
	}

	/** A binder of the service, usable without Android starting it. */
	public static IBinder binder() {
		return new IInAppBillingService.Stub() {
			@Override
			public int isBillingSupported(int apiVersion, String packageName, String type) {
				return apiVersion >= 3 && "inapp".equals(type) ? 0 : 3;
			}

			@Override
			public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
				ArrayList<String> list = new ArrayList<String>();
				synchronized (PlayBillingService.class) {
					for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST"))
						if (products.containsKey(sku))
							list.add(products.get(sku));
				}
				Bundle b = response(0);
				b.putStringArrayList("DETAILS_LIST", list);
				return b;
			}

			@Override
			public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
				// Always refused with no BUY_INTENT; the real service returns one for a buyable
				// product.
				return response(4); // ITEM_UNAVAILABLE
			}

			@Override
			public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
				Bundle b = response(0);
				synchronized (PlayBillingService.class) {
					b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(purchases.keySet()));
					b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(purchases.values()));
					b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>(signatures.values()));
				}
				return b;
			}
		};
	}

	static Bundle response(int code) {
		Bundle b = new Bundle();
		b.putInt("RESPONSE_CODE", code);
		return b;
	}
}
