/*
 * Input filter for the song name field that rejects any inserted text containing a slash or
 * backslash.
 */
package de.pelrivo.hiphopdrumpads;

import android.text.InputFilter;
import android.text.Spanned;

class SaveSongNameFilter implements InputFilter {
  final GameScreen screen;

  SaveSongNameFilter(GameScreen gameScreen) {
    screen = gameScreen;
  }

  @Override
  public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    // Per the InputFilter contract, returning "" drops the whole insertion, e.g. pasting "a/b"
    // adds nothing. Returning null keeps the text as typed.
    for (int i = start; i != end; i++)
      if (source.charAt(i) == '\\' || source.charAt(i) == '/')
        return "";

    return null;
  }
}
