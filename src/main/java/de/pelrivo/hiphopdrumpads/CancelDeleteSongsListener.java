/*
 * Cancel button of the delete-all-songs confirmation in SettingsMenu: closes the dialog, so songs
 * and the item's highlight stay.
 */
package de.pelrivo.hiphopdrumpads;

import android.view.View;

class CancelDeleteSongsListener implements View.OnClickListener {
final SettingsMenu menu;

    CancelDeleteSongsListener(SettingsMenu settingsmenu) {
        menu = settingsmenu;
    }

    @Override
    public final void onClick(View w) {
        AppState.dialogs.dismissDialog();
    }
}
