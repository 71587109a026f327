/*
 * Lets the user preview metronome sounds and pick one. Clicking a row loads and loops the matching
 * asset in metronomeSound; the menu button hands that same Music object to AppState.sound and
 * closes the drawer, and onHide releases any preview that was not handed over.
 */
package de.pelrivo.hiphopdrumpads;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

/** Screen with a list of the possible metronome sounds. */
public final class MetronomeScreen extends MenuScreen implements
		AdapterView.OnItemClickListener {

	/**
	 * Preview now playing; this screen owns it until it is passed to startMetronome, after which
	 * the field is set to null.
	 */
	Music metronomeSound;

	@Override
	public final String getTitle() {
		return AppState.activity.getString(R.string.metronome);
	}

	@Override
	public final byte populate(RelativeLayout menu) {
		final ListView metronomeList = (ListView) menu
				.findViewById(R.id.menu_items);
		metronomeList.setAdapter(new ArrayAdapter(AppState.activity,
				R.layout.text, AppState.activity.getResources()
						.getStringArray(R.array.metronome_list)));
		metronomeList.setOnItemClickListener(this);
		metronomeList.setOnItemLongClickListener(null);

		Button menuButton = (Button) menu.findViewById(R.id.menu_button);
		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				if (metronomeList.getCheckedItemPosition() != ListView.INVALID_POSITION) {
					AppState.sound.startMetronome(metronomeSound);
					// Clearing the field keeps onHide, which runs when the drawer closes, from
					// disposing the sound the metronome now uses.
					metronomeSound = null;
				}
				onMenuButton();
			}
		});
		// show the item list and the button
		return 1;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (metronomeSound != null) {
			metronomeSound.dispose();
		}

		// The row position picks the file: position 2 loads m2.wav, so asset numbering must follow
		// the order of metronome_list.
		metronomeSound = Gdx.audio.newMusic(Gdx.files.internal("m"
				+ position + ".wav"));
		metronomeSound.setLooping(true);
		metronomeSound.play();
	}

	@Override
	public final void onHide() {
		if (metronomeSound != null) {
			metronomeSound.dispose();
			metronomeSound = null;
		}
	}

	@Override
	public final void onMenuButton() {
		AppState.drawer.closeDrawer();
	}

	@Override
	public final String toString() {
		return "Metronome";
	}
}
