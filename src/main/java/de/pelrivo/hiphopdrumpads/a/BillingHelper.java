package de.pelrivo.hiphopdrumpads.a;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import de.pelrivo.hiphopdrumpads.billing.PurchaseListener;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to Google Play's in-app billing service (API version 3): connects to it, queries owned
 * items and item details, and runs the purchase flow. A purchase counts only when its signature
 * verifies against the app's public key.
 */
public class BillingHelper {
	// Codes of the helper itself; the service's own codes are 0 and up.
	static final int REMOTE_ERROR = -1001, BAD_RESPONSE = -1002, VERIFICATION_FAILED = -1003,
			SEND_INTENT_FAILED = -1004, USER_CANCELLED = -1005, UNKNOWN_RESULT = -1006, NOT_SET_UP = -1008;

	final Context context;
	final String publicKey;
	boolean debug;
	// True once setup succeeded, until dispose.
	boolean ready;
	IInAppBillingService service;
	ServiceConnection connection;
	/**
	 * Request code of the flow in progress, matched in handleActivityResult.
	 */
	int requestCode;
	/**
	 * Set only while a purchase flow waits for its result.
	 */
	PurchaseListener purchaseListener;

	public BillingHelper(Context context, String base64PublicKey) {
		// The application context keeps no activity alive and serves for both bind and unbind.
		this.context = context.getApplicationContext();
		publicKey = base64PublicKey;
	}

	public final void enableDebugLogging(boolean enable) {
		debug = enable;
	}

	/** Binds to the billing service and reports whether in-app items are supported (failure at once if none). */
	public final void startSetup(final SetupFinishedListener listener) {
		// Explicit package, since newer Android releases reject implicit intents for bindService.
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				if (connection != this)
					return; // disposed meanwhile
				int response;
				try {
					// Any failure here, remote or otherwise, counts as REMOTE_ERROR.
					service = IInAppBillingService.Stub.asInterface(binder);
					// 3 is the billing API version, "inapp" the item type.
					response = service.isBillingSupported(3, context.getPackageName(), "inapp");
				} catch (Exception e) {
					response = REMOTE_ERROR;
				}
				// Ready only for response 0; the listener hears every outcome.
				ready = response == 0;
				log("Setup finished with response " + response);
				listener.onSetupFinished(new BillingResult(response, ready ? "Setup successful"
						: "In-app billing is not supported (response " + response + ")"));
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// Calls after a disconnect fail with NOT_SET_UP until setup runs again.
				ready = false;
				service = null;
			}
		};
		// No matching service or a refused bind reports response 3 at once; connection is cleared
		// so dispose does not unbind what was never bound.
		if (context.getPackageManager().queryIntentServices(intent, 0).isEmpty()
				|| !context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
			connection = null;
			listener.onSetupFinished(new BillingResult(3, "Billing service unavailable on this device"));
		}
	}

	/** Returns the owned items whose signatures verify and, if asked, the details of the SKUs. */
	public final Inventory queryInventory(boolean querySkuDetails, List<String> skus)
			throws BillingResultException {
		if (!ready)
			throw new BillingResultException(NOT_SET_UP, "Billing is not set up");
		Inventory inventory = new Inventory();
		String pkg = context.getPackageName();
		try {
			Bundle owned = service.getPurchases(3, pkg, "inapp", null);
			// The two lists are parallel: signature i belongs to purchase i.
			ArrayList<String> data = list(owned, "INAPP_PURCHASE_DATA_LIST");
			ArrayList<String> signatures = list(owned, "INAPP_DATA_SIGNATURE_LIST");
			// Purchases whose signature does not verify are left out.
			for (int i = 0; i < data.size(); i++)
				if (verify(data.get(i), signatures.get(i))) {
					Purchase p = new Purchase(data.get(i));
					// Keyed by SKU, so a second purchase of the same SKU replaces the first.
					inventory.purchases.put(p.sku, p);
				}
			if (querySkuDetails) {
				Bundle query = new Bundle();
				// Copied because the Bundle accepts only an ArrayList.
				query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(skus));
				// list throws on a failed details answer, so a partial inventory is never
				// returned.
				for (String json : list(service.getSkuDetails(3, pkg, "inapp", query), "DETAILS_LIST")) {
					SkuDetails d = new SkuDetails(json);
					inventory.details.put(d.sku, d);
				}
			}
		} catch (RemoteException e) {
			throw new BillingResultException(REMOTE_ERROR, "Billing service connection failed", e);
		} catch (JSONException e) {
			throw new BillingResultException(BAD_RESPONSE, "Bad answer from the billing service", e);
		}
		return inventory;
	}

	/** Opens Play's purchase screen; its outcome, or any failure before it, goes to the listener. */
	public final void launchPurchaseFlow(Activity activity, String sku, String itemType, int requestCode,
			PurchaseListener listener, String payload) {
		// Failures are reported through the listener, never thrown.
		if (!ready) {
			listener.onSoundPackSelected(new BillingResult(NOT_SET_UP, "Billing is not set up"), null);
			return;
		}
		int response;
		try {
			Bundle buy = service.getBuyIntent(3, context.getPackageName(), sku, itemType, payload);
			// A missing code counts as 0, see responseCode.
			response = responseCode(buy);
			if (response == 0) {
				PendingIntent intent = buy.getParcelable("BUY_INTENT");
				// Stored only when the flow really starts, so handleActivityResult answers this
				// request alone.
				this.requestCode = requestCode;
				purchaseListener = listener;
				// The result arrives in the activity's onActivityResult, which must pass it to
				// handleActivityResult.
				activity.startIntentSenderForResult(intent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
				return;
			}
		} catch (Exception e) {
			// Any failure, a missing BUY_INTENT included, becomes SEND_INTENT_FAILED.
			response = SEND_INTENT_FAILED;
		}
		// Cleared so a stray result cannot reach an earlier listener.
		purchaseListener = null;
		listener.onSoundPackSelected(new BillingResult(response, "Unable to buy item (response " + response + ")"), null);
	}

	/** Ends the purchase flow started with this request code; returns false for any other request. */
	public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Read into a local and cleared before the callback, so each flow is answered only once.
		PurchaseListener listener = purchaseListener;
		if (requestCode != this.requestCode || listener == null)
			return false;
		purchaseListener = null;
		int response = data == null ? BAD_RESPONSE
				: resultCode == Activity.RESULT_CANCELED ? USER_CANCELLED : responseCode(data.getExtras());
		// Only RESULT_OK with code 0 is success; code 0 with any other result becomes
		// UNKNOWN_RESULT.
		if (response == 0 && resultCode != Activity.RESULT_OK)
			response = UNKNOWN_RESULT;
		Purchase purchase = null;
		if (response == 0) {
			// Only a verified purchase is passed on; otherwise purchase stays null.
			String json = data.getStringExtra("INAPP_PURCHASE_DATA");
			try {
				if (verify(json, data.getStringExtra("INAPP_DATA_SIGNATURE")))
					purchase = new Purchase(json);
				else
					response = VERIFICATION_FAILED;
			} catch (JSONException e) {
				response = BAD_RESPONSE;
			}
		}
		log("Purchase finished with response " + response);
		listener.onSoundPackSelected(new BillingResult(response, response == 0 ? "Purchase successful"
				: response == VERIFICATION_FAILED ? "Purchase signature verification failed"
				: "Purchase failed (response " + response + ")"), purchase);
		return true;
	}

	/** Unbinds from the billing service; the helper is not usable afterwards. */
	public final void dispose() {
		// Cleared first, so any call after dispose fails with NOT_SET_UP.
		ready = false;
		purchaseListener = null;
		if (connection != null)
			context.unbindService(connection);
		connection = null;
	}

	/** True only when the signature verifies against the public key; false for a bad or empty key. */
	final boolean verify(String json, String signature) {
		try {
			// The key is base64 of an X.509 public key; purchases are checked with SHA1withRSA.
			Signature s = Signature.getInstance("SHA1withRSA");
			s.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
			// The signature is checked over the UTF-8 bytes of the JSON.
			s.update(json.getBytes("UTF-8"));
			return s.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			// A malformed key, signature or JSON counts as not verified.
			log("Signature check failed: " + e);
			return false;
		}
	}

	/** The bundle's RESPONSE_CODE; a missing code means success, as the service omits it then. */
	static int responseCode(Bundle b) {
		if (b == null)
			return BAD_RESPONSE;
		Object o = b.get("RESPONSE_CODE");
		// Integer and Long codes both pass; any other type is BAD_RESPONSE.
		return o == null ? 0 : o instanceof Number ? ((Number) o).intValue() : BAD_RESPONSE;
	}

	/** The answer's list under key; throws on a failed answer or a missing list. */
	static ArrayList<String> list(Bundle b, String key) throws BillingResultException {
		int response = responseCode(b);
		if (response != 0)
			throw new BillingResultException(response, "Billing request failed (response " + response + ")");
		// A success code without the list still counts as a bad answer.
		ArrayList<String> l = b.getStringArrayList(key);
		if (l == null)
			throw new BillingResultException(BAD_RESPONSE, "Bad answer from the billing service: no " + key);
		return l;
	}

	final void log(String message) {
		if (debug)
			Log.d("BillingHelper", message);
	}
}
