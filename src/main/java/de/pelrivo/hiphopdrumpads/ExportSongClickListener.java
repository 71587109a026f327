/*
 * Exports the song selected in SongListScreen, using that item's label as the song name. It then
 * closes the dialog and calls showTimedAd.
 */
package de.pelrivo.hiphopdrumpads;

import android.view.View;

class ExportSongClickListener implements View.OnClickListener {
    final SongListScreen screen;

    ExportSongClickListener(SongListScreen songListScreen) {
        screen = songListScreen;
    }

    @Override
    public final void onClick(View w) {
        ((MainApplication)AppState.activity.getApplication())
                .trackEvent("My Songs", "export", "Song");
        // selectedIndex must point at a valid adapter item while this dialog is open.
        SongStorage.exportSong(((PadItem)screen.adapter.getItem(screen.selectedIndex)).label);
        AppState.dialogs.dismissDialog();
        AppState.activity.showTimedAd();
    }
}
