/*
 * Handles the "no" button of the rating prompt: it dismisses the dialog and records a Market
 * analytics event for the rate dialog.
 */
package de.pelrivo.hiphopdrumpads;

import android.view.View;

class RateCancelListener implements View.OnClickListener {
  final LoadingTask loader;

  RateCancelListener(LoadingTask loadingTask) {
    loader = loadingTask;
  }

  @Override
  public final void onClick(View v) {
    AppState.dialogs.dismissDialog();
    ((MainApplication)AppState.activity.getApplication()).trackEvent("Market", "cancle", "Rate Dialog");
  }
}
