/*
 * Acknowledges a dialog over the song list by closing it; nothing else changes.
 */
package de.pelrivo.hiphopdrumpads;

import android.view.View;

class OkClickListener implements View.OnClickListener {
final SongListScreen screen;

    OkClickListener(SongListScreen songListScreen) {
        screen = songListScreen;
    }

    @Override
    public final void onClick(View w) {
        AppState.dialogs.dismissDialog();
    }
}
