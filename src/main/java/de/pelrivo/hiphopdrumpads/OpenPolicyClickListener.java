/*
 * When the privacy text is tapped, opens the full online privacy policy with an ACTION_VIEW
 * intent, which Android hands to an app able to show it.
 */
package de.pelrivo.hiphopdrumpads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenPolicyClickListener implements View.OnClickListener {
final PrivacyPolicyMenu menu;

    OpenPolicyClickListener(PrivacyPolicyMenu privacyPolicyMenu) {
        menu = privacyPolicyMenu;
    }

    @Override
    public final void onClick(View w) {
        AppState.activity.startActivity(
                new Intent(Intent.ACTION_VIEW, 
                        Uri.parse("https://pads-maker.example/apps/drumpads/privacypolicy17.html")));
    }
}
