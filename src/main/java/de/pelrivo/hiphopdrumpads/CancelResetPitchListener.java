/*
 * Cancel button of the reset-pitch confirmation in SettingsMenu: closes the dialog, leaving pitch
 * and the item's highlight unchanged.
 */
package de.pelrivo.hiphopdrumpads;

import android.view.View;

class CancelResetPitchListener implements View.OnClickListener {
final SettingsMenu menu;

    CancelResetPitchListener(SettingsMenu settingsmenu) {
        menu = settingsmenu;
    }

    @Override
    public final void onClick(View w) {
        AppState.dialogs.dismissDialog();
    }
}
