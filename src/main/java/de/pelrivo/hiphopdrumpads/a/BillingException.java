/*
 * Checked exception for billing errors, created with or without a message.
 */
package de.pelrivo.hiphopdrumpads.a;

public class BillingException extends Exception
{
	public BillingException()
	{

	}

	public BillingException(String message)
	{
		super(message);
	}
}
