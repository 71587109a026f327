/*
 * Runnable posted to the game thread when billing setup fails; it sets the sound state to -1.
 */
package de.pelrivo.hiphopdrumpads;

class BillingFailureTask implements Runnable {
  final BillingSetupListener owner;

  BillingFailureTask(BillingSetupListener listener) {
    owner = listener;
  }

  @Override
  public final void run() {
    AppState.sound.setState((byte) -1);
  }
}
