/*
 * Starts the app through MainActivity and checks the loaded state: all 12 pads hold the default
 * sound ids from resources and a loaded sound, and the layout sizes come from the host width and
 * the ad view.
 */
package de.pelrivo.hiphopdrumpads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public Host host = new Host();

    @Test
    public void appStartsThroughMainActivityAndTheGameLoads() {
        MainActivity activity = host.startLoaded();
        int[] defaults = activity.getResources().getIntArray(R.array.default_pad_sounds);
        for (int pad = 0; pad < 12; pad++) {
            assertEquals(defaults[pad], GameScreen.padSoundIds[pad]);
            assertNotNull(AppState.sound.padSounds[pad]);
        }
        // Integer division gives a third of the host width, with any remainder dropped.
        assertEquals(Host.WIDTH / 3, AppState.sound.columnWidth);
        assertEquals(activity.getAdViewHeight(), AppState.sound.footerHeight);
    }
}
