/*
 * Carries a state computed by BillingSetupListener onto the game thread via postRunnable and
 * applies it to AppState.sound.
 */
package de.pelrivo.hiphopdrumpads;

class BillingStateTask implements Runnable {
  final BillingSetupListener owner;

  private final byte state;

  BillingStateTask(BillingSetupListener listener, byte newState) {
    owner = listener;
    state = newState;
  }

  @Override
  public final void run() {
    AppState.sound.setState(state);
  }
}
