/*
 * Cancel button of the reset-sounds confirmation in SettingsMenu: closes the dialog, leaving
 * sounds and the item's highlight unchanged.
 */
package de.pelrivo.hiphopdrumpads;

import android.view.View;

class CancelResetSoundsListener implements View.OnClickListener {
final SettingsMenu menu;

    CancelResetSoundsListener(SettingsMenu settingsmenu) {
        menu = settingsmenu;
    }

    @Override
    public final void onClick(View w) {
        AppState.dialogs.dismissDialog();
    }
}
