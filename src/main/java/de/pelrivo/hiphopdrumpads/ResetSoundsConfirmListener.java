/*
 * Confirms the reset-sounds dialog: logs the event, restores the default sounds, clears the
 * highlight and closes the dialog.
 */
package de.pelrivo.hiphopdrumpads;

import android.view.View;

class ResetSoundsConfirmListener implements View.OnClickListener {
final SettingsMenu menu;

    ResetSoundsConfirmListener(SettingsMenu settingsmenu) {
        menu = settingsmenu;
    }

    @Override
    public final void onClick(View w) {
        ((MainApplication)AppState.activity.getApplication())
                .trackEvent("Settings", "reset", "Sounds");
        AppState.sound.resetSounds();
        ((IconTextItem)menu.adapter.getItem(2)).highlighted = false;
        menu.adapter.notifyDataSetChanged();
        AppState.dialogs.dismissDialog();
        AppState.activity.showTimedAd();
    }
}
