package de.pelrivo.hiphopdrumpads;

import android.view.View;
import android.widget.ListView;

/**
 * Handles the confirm button of the sound list. The checked sound is bound to the pending sound,
 * and then the screen returns to the menu.
 */
class SoundListClickListener implements View.OnClickListener {

	final SoundsMenu screen;
	
	private final ListView list;

	SoundListClickListener(SoundsMenu screen, ListView list) {
		this.screen = screen;
		this.list = list;
	}

	@Override
	public final void onClick(View v) {
		// Whatever sound is running is stopped before the new choice is applied.
		if(this.screen.preview != null) {
			this.screen.preview.stop();
		}
		final int pos = this.list.getCheckedItemPosition();
		// A position of -1 means no row is checked, and in that case nothing is assigned.
		if(pos != ListView.INVALID_POSITION) {
			// sounds_islong is indexed by the sound position, so it must have at least as many
			// entries as the list has rows.
			AppState.sound.assign(this.screen.sound, pos, AppState.activity.getResources().getIntArray(R.array.sounds_islong)[pos] == 1);
			this.screen.sound = null;
		}
		this.screen.onMenuButton();
	}
}
