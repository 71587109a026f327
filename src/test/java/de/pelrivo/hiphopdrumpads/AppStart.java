/*
 * Runs the app once under Robolectric with Play installed and prints what the loaded game shows.
 * It prints the banner's class, width, footer height and whether a request went out, then each of
 * the twelve pads with its sound name, pitch and long-sound flag, then any showing dialog, drawer
 * screen or toast. Host's rule starts the activity and waits for loading, and the report reads
 * static state in GameScreen, AppState and DialogPresenter that the started app fills in.
 */
package de.pelrivo.hiphopdrumpads;

import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start here: Robolectric stands in for the phone (with Google Play installed). Starts
 * MainActivity, waits until the game has loaded, prints what the screen shows and exits.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Rule
    public Host host = new Host();

    @Test
    public void start() {
        // Play is installed before the activity starts, so the start already finds the billing
        // service to bind to.
        Host.installPlay();
        MainActivity activity = host.startLoaded();
        String[] names = activity.getResources().getStringArray(R.array.sounds_name);
        System.out.println("Game loaded (" + Host.WIDTH + " x " + Host.HEIGHT + ")");
        System.out.println("Banner: " + activity.adView.getClass().getSimpleName() + " " + activity.adView.getWidth()
                + " x " + AppState.sound.footerHeight + " at the top, request " + (activity.adView.request != null ? "sent" : "none"));
        for (int pad = 0; pad < 12; pad++) {
            // padSoundIds holds an index into the sounds_name array, so a pad with id 22 prints
            // the 23rd name.
            System.out.println("Pad " + (pad + 1) + ": " + names[GameScreen.padSoundIds[pad]] + ", pitch "
                    + GameScreen.padPitches[pad] + (GameScreen.padLooping[pad] ? ", long sound" : ""));
        }
        if (DialogPresenter.currentDialog != null && DialogPresenter.currentDialog.isShowing()) {
            System.out.println("Dialog: " + text(R.id.title) + " - " + text(R.id.text));
        }
        if (AppState.drawer.currentScreen != null) {
            System.out.println("Drawer: " + AppState.drawer.currentScreen);
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Returns "" when the dialog has no view with that id, so a dialog without a title or text
     * still prints.
     */
    private static String text(int id) {
        TextView view = DialogPresenter.currentDialog.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
