/*
 * Validates the song name typed into the save dialog and, if it is accepted, starts saving the
 * recording on a new thread.
 */
package de.pelrivo.hiphopdrumpads;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class SaveSongClickListener implements View.OnClickListener {
  final GameScreen screen;
  private final EditText nameField;

  SaveSongClickListener(GameScreen gameScreen, EditText text) {
    screen = gameScreen;
    nameField = text;
  }

  @Override
  public final void onClick(View v) {
    // Surrounding whitespace is dropped, so a name of only spaces counts as empty.
    String name = nameField.getText().toString().trim();

    // An empty name does nothing and leaves the dialog open; a taken name or a failed createSong
    // shows a short toast instead.
    if (!name.equals(""))
      if (SongStorage.hasSong(name))
        Toast.makeText(AppState.activity, R.string.a_song_with_this_name_already_exists, Toast.LENGTH_SHORT).show();
      else if (!SongStorage.createSong(name))
        Toast.makeText(AppState.activity, R.string.invalid_characters, Toast.LENGTH_SHORT).show();
      else {
        AppState.activity.showTimedAd();

        // The save runs on its own thread because SaveSongTask first waits for rendering to
        // finish.
        new Thread(new SaveSongTask(this, name)).start();

        AppState.dialogs.dismissDialog();
      }
  }
}
