/*
 * Toggles the store preview. The first click tracks an event, loads an internal mp3 into the
 * shared StoreMenu.preview and plays it. The next click disposes it and clears the field.
 */
package de.pelrivo.hiphopdrumpads;

import android.view.View;

import com.badlogic.gdx.Gdx;

class PreviewClickListener implements View.OnClickListener {

	final StoreMenu store;
	
	PreviewClickListener(final StoreMenu item) {
		this.store = item;
	}
	
	@Override
	public final void onClick(final View v) {
		if(store.preview == null) {
			((MainApplication)AppState.activity.getApplication())
			.trackEvent("Store", "play", "Modern Sounds");
			store.preview = Gdx.audio.newMusic(Gdx.files.internal("e_1.mp3"));
			store.preview.play();
		} else {
			store.preview.dispose();
			store.preview = null;
		}
	}
	
}
