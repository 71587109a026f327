/*
 * Handles the end of billing setup. It resumes the banner, then on success queries the store
 * inventory for every sound pack name and stores SKU details and verified purchase flags on the
 * activity. It then posts a BillingStateTask carrying the derived state to the game thread. If
 * setup fails or any step throws, control falls through to a failure path. That path posts a
 * BillingFailureTask, replaces the flags with all-false and, when Prefs says the user bought
 * before, shows a cannot-connect dialog.
 */
package de.pelrivo.hiphopdrumpads;

import com.badlogic.gdx.Gdx;

import de.pelrivo.hiphopdrumpads.a.BillingResult;
import de.pelrivo.hiphopdrumpads.a.Inventory;
import de.pelrivo.hiphopdrumpads.a.Purchase;
import de.pelrivo.hiphopdrumpads.a.SetupFinishedListener;
import de.pelrivo.hiphopdrumpads.a.SkuDetails;

import java.util.ArrayList;

class BillingSetupListener implements SetupFinishedListener {
  final MainActivity activity;

  BillingSetupListener(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public final void onSetupFinished(BillingResult result) {
    // The banner is resumed only when its ad unit id does not contain the placeholder text.
    if(!activity.adView.getAdUnitId().contains("AD_UNIT_ID_PLACEHOLDER"))
      activity.adView.resume();

    if (result.isSuccess())
      try {
        ArrayList<String> skus = new ArrayList<String>();
        for (String s : MainActivity.soundPackNames)
          skus.add(s);

        // Any exception from the query or the steps after it is caught below and leads to the
        // failure path.
        Inventory inventory = activity.billingHelper.queryInventory(true, skus);

        boolean[] purchases = new boolean[MainActivity.soundPackNames.length];
        byte firstLocked = -1;
        boolean localBought = false;

        activity.soundPacks = new SkuDetails[MainActivity.soundPackNames.length];
        for (byte i = 0; i < purchases.length; i++) {
          activity.soundPacks[i] = inventory.getSkuDetails(MainActivity.soundPackNames[i]);

          Purchase p = inventory.getPurchase(MainActivity.soundPackNames[i]);
          // A pack counts as purchased only if a purchase exists and its developer payload passes
          // verifyPayload for that pack name.
          purchases[i] = p != null && MainActivity.verifyPayload(p.getDeveloperPayload(), MainActivity.soundPackNames[i]);

          // firstLocked keeps the highest index that is not purchased, e.g. flags true,false,false
          // leave firstLocked at 2 and localBought true.
          if (purchases[i]) {
            localBought = true;
          } else
            firstLocked = i;
        }

        // -1 when nothing has been bought
        byte state;
        // state is also -1 when every pack verifies, because firstLocked then never leaves -1.
        if (localBought)
          state = firstLocked;
        else
          state = -1;

        // This is true exactly when state ends up different from -1.
        activity.localInterstitialLoaded = localBought && firstLocked != -1;

        activity.paused = state == -1;

        // setState is run via postRunnable on the game thread rather than from this callback.
        Gdx.app.postRunnable(new BillingStateTask(this, state));

        Prefs.setBought(localBought);

        activity.purchasedFlags = purchases;
        // Returning here skips the failure path; purchasedFlags is only replaced once every
        // earlier step has succeeded.
        return;
      } catch (Exception e1) {
        e1.printStackTrace();
      }

    activity.paused = true;

    Gdx.app.postRunnable(new BillingFailureTask(this));

    // On failure every pack reads as not purchased.
    activity.purchasedFlags = new boolean[MainActivity.soundPackNames.length];

    if (Prefs.isBought())
      AppState.dialogs.showDialogWithOneButton(R.drawable.ic_store, R.string.can_t_connect_to_google_play, R.string.can_t_connect_to_google_play_text, R.string.ok_big, new DismissDialogListener(this), false);
  }
}
