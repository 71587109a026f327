package de.pelrivo.hiphopdrumpads;

import android.view.View;

/**
 * Reopens the save dialog.
 */
class DeleteConfirmListener implements View.OnClickListener {
  final DeleteSongClickListener owner;

  DeleteConfirmListener(DeleteSongClickListener listener) {
    owner = listener;
  }

  @Override
  public final void onClick(View v) {
    owner.screen.showSaveDialog();
  }
}
