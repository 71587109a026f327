package de.pelrivo.hiphopdrumpads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.PlayBillingService;

import de.pelrivo.hiphopdrumpads.a.BillingResult;
import de.pelrivo.hiphopdrumpads.a.Purchase;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    @Rule
    public Host host = new Host();

    /**
     * Runs both before and after, so each test starts with no stored purchases and no dialog even
     * if the one before failed midway.
     */
    @Before
    @After
    public void clean() {
        PlayBillingService.reset();
        DialogPresenter.currentDialog = null;
    }

    @Test
    public void withoutPlayEveryPackIsLockedAndOnlyAStoredPurchaseWarns() {
        // The "bought" flag is written before the start, so setup sees a stored purchase; without
        // Play this is what brings up the can't-connect dialog.
        storeBought();
        MainActivity a = host.startLoaded();
        assertLocked(a);
        assertTrue(showing());
        assertEquals(a.getString(R.string.can_t_connect_to_google_play),
                ((TextView) DialogPresenter.currentDialog.findViewById(R.id.title)).getText().toString());
        DialogPresenter.currentDialog.findViewById(R.id.button).performClick();
        host.idle();
        assertFalse(showing());

        // With the stored flag cleared, a second setup through a fresh BillingSetupListener fails
        // quietly: no dialog, and the packs are still locked.
        Prefs.setBought(false);
        a.billingHelper.startSetup(new BillingSetupListener(a));
        host.idle();
        assertFalse(showing());
        assertLocked(a);
    }

    @Test
    public void playSetsUpButAPurchaseItHoldsIsRefusedWithoutAKey() throws Exception {
        Host.installPlay();
        // The purchase comes with a signature that setup cannot check, so queryInventory leaves it
        // out and the stored "bought" flag ends up false.
        PlayBillingService.addPurchase("0_retro_button", purchase("0_retro_button"), "c2lnbmF0dXJl");
        storeBought();
        MainActivity a = host.startLoaded();
        assertNotNull(a.soundPacks);
        assertLocked(a);
        assertNull(a.billingHelper.queryInventory(false, Arrays.asList(MainActivity.soundPackNames))
                .getPurchase("0_retro_button"));
        assertFalse(Prefs.isBought());
        assertFalse(showing());
    }

    @Test
    public void aBuyInTheStoreEndsUnpaidAndAnUnverifiedSuccessUnlocksNothing() throws Exception {
        Host.installPlay();
        MainActivity a = host.startLoaded();
        AppState.drawer.showScreen(new StoreMenu());
        host.idle();
        StoreMenu store = (StoreMenu) AppState.drawer.currentScreen;
        // Row 1 of the store list opens its dialog, and the positive button starts the buy. The
        // buy ends unpaid, which leaves row 1 highlighted and nothing unlocked.
        shadowOf((ListView) a.findViewById(R.id.menu_items)).performItemClick(1);
        host.idle();
        DialogPresenter.currentDialog.findViewById(R.id.positive_button).performClick();
        host.idle();
        assertFalse(showing());
        assertTrue(((IconTextItem) store.adapter.getItem(1)).highlighted);
        assertLocked(a);

        // A one-element array lets the lambda record that the listener ran its callback.
        boolean[] ran = {false};
        new PackSelectListener(a, () -> ran[0] = true)
                .onSoundPackSelected(new BillingResult(0, ""), new Purchase(purchase("1_sound_pack_1")));
        assertTrue(ran[0]);
        assertLocked(a);
        assertFalse(Prefs.isBought());
    }

    private static String purchase(String sku) {
        // Builds the JSON that a Purchase is parsed from; only productId differs between calls.
        return "{\"productId\":\"" + sku + "\",\"orderId\":\"GPA.1\",\"developerPayload\":\"AA0123abcdnull\"}";
    }

    private static void storeBought() {
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit().putBoolean("bought", true).commit();
    }

    private static boolean showing() {
        return DialogPresenter.currentDialog != null && DialogPresenter.currentDialog.isShowing();
    }

    /**
     * Billing must count as ready, yet neither pack 0 nor pack 1 may be reported as bought.
     */
    private static void assertLocked(MainActivity a) {
        assertTrue(a.isBillingReady());
        assertFalse(a.isSoundPackPurchased((byte) 0) || a.isSoundPackPurchased((byte) 1));
    }
}
