/*
 * Exception wrapping a BillingResult. Every constructor chains into the two-argument BillingResult
 * one. That constructor uses the result's message as the exception message and keeps the result in
 * a package-visible field.
 */
package de.pelrivo.hiphopdrumpads.a;

public class BillingResultException extends Exception {
	BillingResult result;

	public BillingResultException(int response, String message) {
		// The response code and message are first wrapped in a new BillingResult.
		this(new BillingResult(response, message));
	}

	public BillingResultException(int response, String message, Exception cause) {
		this(new BillingResult(response, message), cause);
	}

	public BillingResultException(BillingResult r) {
		this(r, null);
	}

	public BillingResultException(BillingResult r, Exception cause) {
		super(r.getMessage(), cause);
		result = r;
	}
}
