/*
 * Background loading step for the game screen. It loads the pad sound settings and cuts all
 * button, header, footer, icon and digit regions out of the two textures. It then creates the
 * twelve pad sounds and may show the rating prompt. It holds the loading screen for at least 4.5
 * seconds and, for buyers, waits until billing is ready. Finally it computes the pad grid layout
 * from the screen and ad sizes.
 */
package de.pelrivo.hiphopdrumpads;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

class LoadingTask implements Runnable {
	final GameScreen gameScreen;

	LoadingTask(GameScreen screen) {
		gameScreen = screen;
	}

	@Override
	public final void run() {
		// Start time for the minimum loading duration enforced further down.
		long startTime = System.currentTimeMillis();

		// Must run before the sound loop below, which builds file names from padSoundIds.
		AppState.settings.loadSounds(GameScreen.padSoundIds, GameScreen.padLooping, GameScreen.padPitches);

		gameScreen.retroButtons = Prefs.isButtonType();
		Gdx.input.setCatchBackKey(true);

		// The alternate 186x186 button pair is used only when the preference is set and pack 0 is
		// purchased; otherwise the default 186x187 pair is used.
		if (gameScreen.retroButtons && AppState.activity.isSoundPackPurchased((byte) 0)) {
			gameScreen.buttonUp = new TextureRegion(gameScreen.buttonTexture, 376, 0, 186, 186);
			gameScreen.buttonDown = new TextureRegion(gameScreen.buttonTexture, 564, 0, 186, 186);
		} else {
			gameScreen.buttonUp = new TextureRegion(gameScreen.buttonTexture, 0, 0, 186, 187);
			gameScreen.buttonDown = new TextureRegion(gameScreen.buttonTexture, 188, 0, 186, 187);
		}

		gameScreen.footerRegion = new TextureRegion(gameScreen.buttonTexture, 0, 188, 750, 107);

		gameScreen.headerRegion = new TextureRegion(gameScreen.extraTexture, 975, 118, 1, 200);

		gameScreen.toolIcons = new TextureRegion[6];
		// The post-decrement loop visits 5 down to 0, giving icons at x 0, 77, ..., 385 in the row
		// at y 241.
		for (byte i = 6; i-- != 0;)
			gameScreen.toolIcons[i] = new TextureRegion(gameScreen.extraTexture, i * 77, 241, 77, 77);

		gameScreen.digitRegions = new TextureRegion[11];
		// First row: digits 0 to 7 at x 0, 122, ..., 854, each 120 wide.
		for (byte i = 8; i-- != 0;)
			gameScreen.digitRegions[i] = new TextureRegion(gameScreen.extraTexture, i * 122, 0, 120, 240);
		// regions 8 to 10 lie in the second row of the texture
		for (byte i = 11; --i != 7;)
			gameScreen.digitRegions[i] = new TextureRegion(gameScreen.extraTexture, i * 122 - 366, 241, 120, 240);

		gameScreen.padSounds = new Sound[12];
		// Each pad plays the internal asset named by its sound id plus ".wav".
		for (byte i = 12; i-- != 0;)
			gameScreen.padSounds[i] = Gdx.audio.newSound(Gdx.files.internal(GameScreen.padSoundIds[i] + ".wav"));

		((MainApplication) AppState.activity.getApplication()).trackScreen("Game");

		// The rating dialog is created here during loading and reports its clicks through the two
		// listeners.
		if (Prefs.shouldShowDialog((byte) 0))
			AppState.dialogs.showDialogWithTwoButtons(R.drawable.ic_rate, R.string.rate, R.string.do_you_like_this_app_then_give_us_5_stars, R.string.yes_big, R.string.no_big, new RateClickListener(this), new RateCancelListener(this), false);

		System.gc();

		// keep the loading screen up for at least 4.5 seconds
		for (long timeLeft = 4500 - (System.currentTimeMillis() - startTime); timeLeft > 0; timeLeft = 4500 - (System.currentTimeMillis() - startTime))
			try {
				// The remaining time is recomputed after each sleep, so an interrupted sleep is
				// retried until 4.5 s have passed since startTime.
				Thread.sleep(timeLeft);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		// busy-wait until billing is ready
		if (Prefs.isBought())
			while (!AppState.activity.isBillingReady())
				;

		gameScreen.screenWidth = Gdx.graphics.getWidth();
		gameScreen.screenHeight = Gdx.graphics.getHeight();

		gameScreen.footerHeight = AppState.activity.getAdViewHeight();
		// Without an ad height the footer falls back to a seventh of the width, e.g. 720 gives
		// 102.
		if (gameScreen.footerHeight == 0)
			gameScreen.footerHeight = gameScreen.screenWidth / 7;

		// Example with a 720x1280 screen: gridOffsetY is 103 and columnWidth 240.
		gameScreen.gridOffsetY = (int) (gameScreen.screenWidth / 6.975f);
		gameScreen.columnWidth = gameScreen.screenWidth / 3;
		// The shift binds after the subtraction, so this is a quarter of the remaining height for
		// four rows, e.g. (1280-103-102)>>2 = 268.
		gameScreen.rowHeight = gameScreen.screenHeight - gameScreen.gridOffsetY - gameScreen.footerHeight >> 2;

		AppState.activity.showAdIfReady();

		// Assigned only after every region, sound and layout size above has been set.
		gameScreen.loadState = 0;
	}
}
