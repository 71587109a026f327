/*
 * Confirms the delete-all-songs dialog from SettingsMenu. It logs the event, removes the song
 * folder and clears the item's highlight, then closes the dialog and calls showTimedAd.
 */
package de.pelrivo.hiphopdrumpads;

import android.view.View;

class DeleteSongsConfirmListener implements View.OnClickListener {
final SettingsMenu menu;

    DeleteSongsConfirmListener(SettingsMenu settingsmenu) {
        menu = settingsmenu;
    }

    @Override
    public final void onClick(View w) {
        ((MainApplication)AppState.activity.getApplication())
                .trackEvent("Settings", "delete", "Songs");
        SongStorage.deleteAllSongs();
        ((IconTextItem)menu.adapter.getItem(3)).highlighted = false;
        menu.adapter.notifyDataSetChanged();
        AppState.dialogs.dismissDialog();
        AppState.activity.showTimedAd();
    }
}
