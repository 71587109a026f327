package de.pelrivo.hiphopdrumpads.a;

/**
 * The answer of a billing call: the service's response code (0 is success, negative codes come
 * from BillingHelper itself) and a plain message.
 */
public class BillingResult {
	final int response;
	final String message;

	public BillingResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public final String getMessage() {
		return message;
	}

	/**
	 * Negative helper codes and positive service codes both count as failure.
	 */
	public final boolean isSuccess() {
		return response == 0;
	}
}
