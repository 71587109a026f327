/*
 * Opens a yes/no confirmation for deleting a song. Both button handlers get this listener, which
 * lets the cancel handler reach the game screen.
 */
package de.pelrivo.hiphopdrumpads;

import android.view.View;

class DeleteSongClickListener implements View.OnClickListener {
  final GameScreen screen;

  DeleteSongClickListener(GameScreen gameScreen) {
    screen = gameScreen;
  }

  @Override
  public final void onClick(View v) {
    // Both buttons' handlers are created per click, and the final false is passed through
    // unchanged to the dialog helper.
    AppState.dialogs.showDialogWithTwoButtons(R.drawable.ic_delete_song, R.string.delete_song, R.string.do_you_really_want_to_delete_this_song, R.string.yes_big, R.string.no_big, new DeleteSongConfirmListener(this), new DeleteSongCancelListener(this), false);
  }
}
