/*
 * Handles the "no" button of the delete-song confirmation by reopening the owning screen's save
 * dialog.
 */
package de.pelrivo.hiphopdrumpads;

import android.view.View;

class DeleteSongCancelListener implements View.OnClickListener {
  final DeleteSongClickListener owner;

  DeleteSongCancelListener(DeleteSongClickListener listener) {
    owner = listener;
  }

  @Override
  public final void onClick(View v) {
    owner.screen.showSaveDialog();
  }
}
