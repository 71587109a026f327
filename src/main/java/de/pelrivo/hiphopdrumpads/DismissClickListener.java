/*
 * Closes the current dialog shown over the song list; no song or screen state is touched.
 */
package de.pelrivo.hiphopdrumpads;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
final SongListScreen screen;

    DismissClickListener(SongListScreen songListScreen) {
        screen = songListScreen;
    }

    @Override
    public final void onClick(View w) {
        AppState.dialogs.dismissDialog();
    }
}
