package de.pelrivo.hiphopdrumpads;

import android.view.View;

/**
 * Only closes the dialog.
 */
class DeleteCancelListener implements View.OnClickListener {
  final DeleteSongClickListener owner;

  DeleteCancelListener(DeleteSongClickListener listener) {
    owner = listener;
  }

  @Override
  public final void onClick(View v) {
    AppState.dialogs.dismissDialog();
  }
}
