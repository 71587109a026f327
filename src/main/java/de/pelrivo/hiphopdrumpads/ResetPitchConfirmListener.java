/*
 * Confirms the reset-pitch dialog: logs the event, resets pitch in AppState.sound, clears the
 * highlight and closes the dialog.
 */
package de.pelrivo.hiphopdrumpads;

import android.view.View;

class ResetPitchConfirmListener implements View.OnClickListener {
final SettingsMenu menu;

    ResetPitchConfirmListener(SettingsMenu settingsmenu) {
        menu = settingsmenu;
    }

    @Override
    public final void onClick(View w) {
        ((MainApplication)AppState.activity.getApplication())
                .trackEvent("Settings", "reset", "Pitch");
        AppState.sound.resetPitch();
        ((IconTextItem)menu.adapter.getItem(1)).highlighted = false;
        menu.adapter.notifyDataSetChanged();
        AppState.dialogs.dismissDialog();
        AppState.activity.showTimedAd();
    }
}
