/*
 * Handles the privacy screen's opt-out checkbox. It writes the new checked state to Prefs first,
 * and only then has MainApplication reset its tracker.
 */
package de.pelrivo.hiphopdrumpads;

import android.widget.CompoundButton;

class AnalyticsCheckedListener implements CompoundButton.OnCheckedChangeListener {
final PrivacyPolicyMenu menu;
    AnalyticsCheckedListener(PrivacyPolicyMenu privacypolicymenu) {
        menu = privacypolicymenu;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Prefs.setGaOptout(isChecked);
        ((MainApplication)AppState.activity.getApplication()).resetTracker();
    }
}
