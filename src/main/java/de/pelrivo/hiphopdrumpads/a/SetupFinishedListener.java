package de.pelrivo.hiphopdrumpads.a;

/**
 * Told once whether BillingHelper.startSetup could connect to the billing service.
 */
public interface SetupFinishedListener {
	/**
	 * Called from the service connection, or at once from startSetup when binding fails.
	 */
	void onSetupFinished(BillingResult result);
}
