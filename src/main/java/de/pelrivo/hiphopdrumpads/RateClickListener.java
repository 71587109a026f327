/*
 * Handles the "yes" button of the rating prompt. It opens the store page for this app, dismisses
 * the dialog and records a Market click event.
 */
package de.pelrivo.hiphopdrumpads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RateClickListener implements View.OnClickListener {
  final LoadingTask loader;

  RateClickListener(LoadingTask loadingTask) {
    loader = loadingTask;
  }

  @Override
  public final void onClick(View v) {
    AppState.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppState.activity.getPackageName())));
    AppState.dialogs.dismissDialog();
    ((MainApplication)AppState.activity.getApplication()).trackEvent("Market", "click", "Rate Dialog");
  }
}
