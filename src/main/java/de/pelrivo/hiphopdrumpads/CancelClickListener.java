/*
 * Closes the current dialog over the song list through AppState.dialogs and changes no song or
 * screen state.
 */
package de.pelrivo.hiphopdrumpads;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
final SongListScreen screen;

    CancelClickListener(SongListScreen songListScreen) {
        screen = songListScreen;
    }

    @Override
    public final void onClick(View w) {
        AppState.dialogs.dismissDialog();
    }
}
