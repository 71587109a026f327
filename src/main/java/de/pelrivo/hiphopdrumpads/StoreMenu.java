/*
 * Store screen listing two sound packs, each highlighted while it is not purchased. Clicking an
 * unpurchased row opens an offer dialog. That dialog's purchase and cancel listeners receive this
 * screen, so they can reach the shared preview music and the adapter. Rows match pack numbers by
 * position: row 0 is pack 0 and row 1 is pack 1.
 */
package de.pelrivo.hiphopdrumpads;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.badlogic.gdx.audio.Music;

public final class StoreMenu extends MenuScreen implements AdapterView.OnItemClickListener {

	/**
	 * Preview music shared with the click listeners, null when nothing is loaded. Every path that
	 * sets it to null disposes it first.
	 */
	Music preview;
	
	/**
	 * Set in populate. The purchase tasks read rows 0 and 1 from it, so the item order must match
	 * the pack numbers.
	 */
	IconTextAdapter adapter;

	@Override
	public final byte populate(final RelativeLayout stage) {
		final IconTextItem[] items = new IconTextItem[] {
				new IconTextItem(AppState.activity.getString(R.string.retro_button), R.drawable.ic_retrobutton, ! AppState.activity.isSoundPackPurchased((byte)0)),
				new IconTextItem(AppState.activity.getString(R.string.sound_pack_1), R.drawable.ic_song, !AppState.activity.isSoundPackPurchased((byte)1))
		};
		adapter = new IconTextAdapter(AppState.activity, items);
		final ListView listView = (ListView)stage.findViewById(R.id.menu_items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Removes any long-click listener from this list view, so only plain clicks act on the
		// store rows.
		listView.setOnItemLongClickListener(null);
		return 0;
	}

	@Override
	public final String getTitle() {
		return AppState.activity.getString(R.string.store);
	}

	@Override
	public final void onMenuButton() {
		AppState.drawer.showScreen(new MainMenuScreen());
	}

	@Override
	public final void onHide() {
		// Releases the preview when the screen is hidden, so playback does not outlast the store.
		if(preview != null) {
			preview.dispose();
			preview = null;
		}
	}

	@Override
	public final String toString() {
		return "Store";
	}

	@Override
	public final void onItemClick(AdapterView<?> list, View view, int position, long rowid) {
		// A purchased pack does nothing when clicked, and neither does any other position.
		switch(position) {
		case 0:
			if(! AppState.activity.isSoundPackPurchased((byte)0)) {
				((MainApplication)AppState.activity.getApplication())
				.trackEvent("Store", "click", "Retro Button");
				
				AppState.dialogs.showViewDialog(R.drawable.ic_retrobutton, R.string.retro_button, AppState.activity.getLayoutInflater().inflate(R.layout.retro_button, null),
						R.string.check_price_big, R.string.cancel_big, new RetroPurchaseClickListener(this), new RetroOfferCancelListener(this), false);
			}
			break;
		case 1:
			if(! AppState.activity.isSoundPackPurchased((byte)1)) {
				((MainApplication)AppState.activity.getApplication())
				.trackEvent("Store", "click", "Modern Sounds");
				
				final View packView = AppState.activity.getLayoutInflater().inflate(R.layout.sound_pack, null);
				packView.findViewById(R.id.play_button).setOnClickListener(new PreviewClickListener(this));
				
				// This dialog uses SoundPackOfferCancelListener so that cancelling also stops the
				// preview.
				AppState.dialogs.showViewDialog(R.drawable.ic_song, R.string.sound_pack_1, packView,
						R.string.check_price_big, R.string.cancel_big, new SoundPackPurchaseClickListener(this), new SoundPackOfferCancelListener(this), false);
			}
			break;
		}
	}

}
