/*
 * Robolectric tests of analytics hits, ads and the rate dialog, each driving a MainActivity
 * started through the Host rule. hits reads the tracker's recorded hits from MainApplication by
 * reflection, and sent searches them for key/value pairs, which screen and event build on.
 * fifthStart stores 4 under dialog0 before the start so that the rate dialog shows. Dialogs are
 * inspected through the static DialogPresenter.currentDialog, which carries over between tests.
 */
package de.pelrivo.hiphopdrumpads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.analytics.Tracker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Rule
    public Host host = new Host();

    private static final String FLOOR = "Interstitial (AdMob eCPM Floor Beta)";

    @Test
    public void analyticsKeepsTheScreensAndEventsSentUntilOptOut() throws Exception {
        MainActivity activity = fifthStart();
        assertTrue(screen("Game"));
        AlertDialog rate = DialogPresenter.currentDialog;
        // The negative button must close the dialog and send a Market event labelled Rate Dialog.
        rate.findViewById(R.id.negative_button).performClick();
        assertFalse(rate.isShowing());
        assertTrue(event("Market", "cancle", "Rate Dialog"));
        host.touchTool(0);
        assertTrue(screen("Main Menu"));
        ((ListView) activity.findViewById(R.id.menu_items)).performItemClick(null, 13, 0);
        assertTrue(screen("Privacy Policy"));
        activity.findViewById(R.id.menu_a_checkbox).performClick();
        // Hits counted right after the checkbox is clicked; leaving the screen must add none.
        int kept = hits().size();
        activity.onBackPressed();
        assertTrue(AppState.drawer.currentScreen instanceof MainMenuScreen);
        assertEquals(kept, hits().size());
    }

    @Test
    public void adsShowTheBannerAndAtMostOneInterstitialAnHour() throws Exception {
        // Cleared since the static slot may still hold a dialog from an earlier test.
        DialogPresenter.currentDialog = null;
        MainActivity activity = host.startLoaded();
        host.idle();
        assertEquals(null, DialogPresenter.currentDialog); // no rate dialog on a first start
        assertTrue(activity.adView.request != null && activity.adView.getAdListener() instanceof SmartBannerAdListener);
        activity.adView.getAdListener().onAdOpened();
        assertTrue(event("Ads", "click", "Smart Banner (AdMob)"));
        // loaded at onStart, shown when loading ended
        assertTrue(event("", "open", FLOOR) && event("", "close", FLOOR));
        activity.interstitialAd.loadAd(null);
        activity.showTimedAd();
        assertTrue(activity.interstitialAd.isLoaded());
        // Moves the last show back by just over an hour (3600000 ms). The call before fell inside
        // the hour and left the ad loaded; this one is due and shows it.
        activity.lastInterstitialTime -= 3600001;
        activity.showTimedAd();
        assertFalse(activity.interstitialAd.isLoaded());

        activity.localInterstitialLoaded = true;
        // Posted to the libGDX thread, which makes the texture; idle runs it before the ad check.
        Gdx.app.postRunnable(() -> AppState.sound.loadPadTexture((byte) 1));
        host.idle();
        activity.interstitialAd.loadAd(null);
        activity.lastInterstitialTime -= 3600001;
        // With a local interstitial loaded and a pack texture set, a due ad shows the local one:
        // screen mode 2 and the store menu, while the network ad stays loaded.
        activity.showTimedAd();
        assertTrue(activity.interstitialAd.isLoaded());
        assertEquals(2, AppState.sound.screenMode);
        assertTrue(AppState.drawer.currentScreen instanceof StoreMenu);
        assertTrue(event("", "open", "Interstitial (Local)"));
    }

    @Test
    public void rateDialogOnTheFifthStartOpensTheMarket() throws Exception {
        MainActivity activity = fifthStart();
        DialogPresenter.currentDialog.findViewById(R.id.positive_button).performClick();
        assertEquals(null, DialogPresenter.currentDialog);
        assertEquals("market://details?id=de.pelrivo.hiphopdrumpads",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** Starts the app for the fifth time: the rate dialog is due. */
    private MainActivity fifthStart() {
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit().putInt("dialog0", 4).commit();
        MainActivity activity = host.startLoaded();
        host.idle();
        assertTrue(DialogPresenter.currentDialog.isShowing());
        assertEquals(activity.getString(R.string.rate),
                ((TextView) DialogPresenter.currentDialog.findViewById(R.id.title)).getText().toString());
        return activity;
    }

    private static List<Map<String, String>> hits() throws Exception {
        Field tracker = MainApplication.class.getDeclaredField("tracker");
        // The tracker field is private, so it is opened by reflection; its hits are maps from
        // parameter key to value.
        tracker.setAccessible(true);
        return ((Tracker) tracker.get(AppState.activity.getApplication())).hits;
    }

    private static boolean screen(String name) throws Exception {
        return sent("&t", "screenview", "&cd", name);
    }

    private static boolean event(String category, String action, String label) throws Exception {
        return sent("&ec", category, "&ea", action, "&el", label);
    }

    /** Whether a kept hit holds these keys and values. */
    private static boolean sent(String... pairs) throws Exception {
        // Walks a copy, so hits added meanwhile do not disturb the loop.
        for (Map<String, String> hit : new ArrayList<>(hits())) {
            int i = 0;
            while (i < pairs.length && pairs[i + 1].equals(hit.get(pairs[i]))) i += 2;
            if (i == pairs.length) return true;
        }
        return false;
    }
}
