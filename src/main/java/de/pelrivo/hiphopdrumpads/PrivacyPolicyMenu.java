/*
 * Shows the privacy policy text with scrolling and opens the full online policy when it is tapped.
 * It also offers a checkbox for the analytics opt-out kept in Prefs. The menu button returns to
 * the main menu.
 */
package de.pelrivo.hiphopdrumpads;

import android.text.method.ScrollingMovementMethod;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class PrivacyPolicyMenu extends MenuScreen {

    @Override
    public final byte populate(RelativeLayout relativeLayout) {
        TextView tv = (TextView) relativeLayout.findViewById(R.id.menu_a_text);
        tv.setText(R.string.privacy_policy_text);
        tv.setMovementMethod(new ScrollingMovementMethod());
        tv.setOnClickListener(new OpenPolicyClickListener(this));
        CheckBox cbox = (CheckBox)relativeLayout.findViewById(R.id.menu_a_checkbox);
        cbox.setText(R.string.don_t_use_google_analytics_for_me);
        // The saved state is applied before the listener is attached, so opening the screen does
        // not trigger a tracker reset.
        cbox.setChecked(Prefs.isGaOptout());
        cbox.setOnCheckedChangeListener(new AnalyticsCheckedListener(this));

        return 3;
    }

    @Override
    public final String getTitle() {
        return AppState.activity.getString(R.string.privacy_policy);
    }

    @Override
    public final void onMenuButton() {
        AppState.drawer.showScreen(new MainMenuScreen());
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final String toString() {
        return "Privacy Policy";
    }
}
