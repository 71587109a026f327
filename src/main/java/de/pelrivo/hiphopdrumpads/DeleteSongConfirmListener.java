/*
 * Handles the "yes" button of the delete-song confirmation; its click only dismisses the current
 * dialog through AppState.dialogs.
 */
package de.pelrivo.hiphopdrumpads;

import android.view.View;

class DeleteSongConfirmListener implements View.OnClickListener {
  final DeleteSongClickListener owner;

  DeleteSongConfirmListener(DeleteSongClickListener listener) {
    owner = listener;
  }

  @Override
  public final void onClick(View v) {
    AppState.dialogs.dismissDialog();
  }
}
