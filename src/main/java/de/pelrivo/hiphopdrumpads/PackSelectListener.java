package de.pelrivo.hiphopdrumpads;

import com.badlogic.gdx.Gdx;

import de.pelrivo.hiphopdrumpads.a.BillingResult;
import de.pelrivo.hiphopdrumpads.a.Purchase;
import de.pelrivo.hiphopdrumpads.billing.PurchaseListener;

/**
 * Reacts to a completed purchase by marking the matching sound pack as bought, choosing which pad
 * texture to load next and reporting the sale, then running onDone.
 */
class PackSelectListener implements PurchaseListener {

	final MainActivity activity;
	private final Runnable onDone;

	PackSelectListener(MainActivity activity, Runnable onDone) {
		this.activity = activity;
		this.onDone = onDone;
	}

	@Override
	public final void onSoundPackSelected(BillingResult date,
			Purchase purchase) {
		if (date.isSuccess()) {
			// Counts down from the last index so index 0 is checked last; the byte counter assumes
			// fewer than 128 packs.
			byte i = (byte) MainActivity.soundPackNames.length;
			while ((--i) != -1) {
				// A pack only counts as bought when both the SKU matches and the developer payload
				// verifies for that same pack name.
				if (MainActivity.soundPackNames[i].equals(purchase.getSku())
						&& MainActivity.verifyPayload(
								purchase.getDeveloperPayload(),
								MainActivity.soundPackNames[i])) {
					activity.purchasedFlags[i] = true;

					// save state in global variable so settings
					// don't disappear.
					Prefs.setBought(true);

					// developerPayload matches so set new texture.
					AppState.sound.texturesStale = true;

					// iterate backwards to find the last sound pack
					// that is not purchased yet (-1 if all are bought)
					byte next = (byte) activity.purchasedFlags.length;
					// Leaves next at -1 when every flag is true, which later marks all packs as
					// owned.
					while ((--next) != -1)
						if (!activity.purchasedFlags[next])
							break;

					activity.localInterstitialLoaded = false;
					// Paused becomes true exactly when no unbought pack is left.
					activity.paused = next == -1;

					final byte selected = next;
					// The texture load is handed to the game loop as a Runnable;
					// localInterstitialLoaded stays false until that Runnable has run.
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public final void run() {
							// load the pad texture for the found pack
							AppState.sound.loadPadTexture(selected);

							activity.localInterstitialLoaded = selected != -1;
						}
					});

					// Tracking needs the pack's title, price and currency, so it is skipped while
					// the pack details are not loaded yet.
					if (activity.soundPacks[i] != null) {
						MainApplication app = (MainApplication) AppState.activity
								.getApplication();
						app.trackTimedEvent(purchase.getOrderId(),
								MainActivity.soundPackNames[i],
								activity.soundPacks[i].getTitle(),
								i == 0 ? "Button" : "Sound Pack",
								activity.soundPacks[i].getPrice(),
								activity.soundPacks[i].getCurrencyCode());
					}
					// Stops after the first match so one purchase marks only one pack.
					break;
				}
			}
			// Runs after any successful result, even when no pack matched; a failed result never
			// calls it.
			onDone.run();
		}
	}
}
