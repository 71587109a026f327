/*
 * Declares an empty final class with no members.
 */
package de.pelrivo.hiphopdrumpads;

public final class BetweenExpensiveAndCheapInterstitial {
}
