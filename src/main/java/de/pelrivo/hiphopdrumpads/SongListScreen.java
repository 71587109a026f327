/*
 * Lists the recorded songs in the drawer, plays one on a short press and offers song actions on a
 * long press. selectedIndex, set by both click handlers, tells each later step which adapter row
 * to act on, and song holds the one Music being played so it can be released before another
 * starts, before the options dialog, and when the screen hides. runAction is a small dispatcher:
 * action 0 shows the options list, whose row p runs action p + 1 for delete, rename, export or
 * share, and action 5 shows the usage hint.
 */
package de.pelrivo.hiphopdrumpads;

import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.ArrayList;

public final class SongListScreen extends MenuScreen implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Built in populate; the actions read and remove rows through it, so populate must run before
	 * any click.
	 */
	MenuItemAdapter adapter;
	/**
	 * Row last clicked or long-pressed; -1 until then.
	 */
	int selectedIndex = -1;
	private Music song;

	private final void runAction(int action) {
		switch (action) {
		case 0:
			// initialize the adapter for the dialog
			PadItem[] elements = new PadItem[] {
					new PadItem(AppState.activity
							.getString(R.string.delete_small),
							R.drawable.ic_delete_song),
					new PadItem(AppState.activity
							.getString(R.string.rename_small),
							R.drawable.ic_rename),
					new PadItem(AppState.activity
							.getString(R.string.export_small),
							R.drawable.ic_export),
					new PadItem(AppState.activity
							.getString(R.string.share_small),
							R.drawable.ic_share) };

			// show list dialog with callback
			AppState.dialogs.showListDialog(R.drawable.ic_song,
					((PadItem) adapter.getItem(selectedIndex)).label, elements,
					new AdapterView.OnItemClickListener() {
						@Override
						public final void onItemClick(AdapterView parent,
								View view, int position, long id) {
							// Options row 0 maps to action 1 (delete) and row 3 to action 4
							// (share), following the order of elements above.
							runAction(1 + position);
						}
					}, true);
			break;

		case 1:
			// Ask user if she really wants to delete this song.
			AppState.dialogs
					.showDialogWithTwoButtons(R.drawable.ic_delete_song,
							R.string.delete,
							R.string.do_you_really_want_to_delete_this_song,
							R.string.yes_big, R.string.no_big,
							new View.OnClickListener() {
								@Override
								public final void onClick(View view) {
									((MainApplication) AppState.activity
											.getApplication()).trackEvent(
											"My Songs", "delete", "Song");

									// The row is removed only if storage reports that the delete
									// succeeded; the dialog closes and a timed ad is offered
									// either way.
									if (SongStorage
											.deleteSong(((PadItem) adapter
													.getItem(selectedIndex)).label)) {
										// remove item from drawer list
										adapter.remove((PadItem) adapter
												.getItem(selectedIndex));
									}

									AppState.dialogs.dismissDialog();

									AppState.activity.showTimedAd();
								}
							}, new View.OnClickListener() {
								@Override
								public final void onClick(View view) {
									AppState.dialogs.dismissDialog();
								}
							}, true);
			break;

		case 2:
			// Create input controls
			final EditText songNameInput = (EditText) AppState.activity
					.getLayoutInflater().inflate(R.layout.song_name_input, null);

			// own filter for the song name
			final FileNameFilter inputFilter = new FileNameFilter(this);

			// create new array with old one
			final InputFilter[] oldFilters = songNameInput.getFilters();
			// Copies the field's existing filters and appends FileNameFilter last: with two old
			// filters the new array has length 3, i walks 1 then 0, and the name filter lands at
			// index 2. With no old filters the loop body never runs.
			final InputFilter[] newFilters = new InputFilter[oldFilters.length + 1];
			int i = oldFilters.length;
			while ((--i) != -1) {
				newFilters[i] = oldFilters[i];
			}

			// then add own filter
			newFilters[newFilters.length - 1] = inputFilter;

			// add filter to input text field
			songNameInput.setFilters(newFilters);

			// Show the view with input and buttons to react to user input.
			AppState.dialogs.showViewDialog(R.drawable.ic_rename,
					R.string.rename, songNameInput, R.string.rename_big,
					R.string.cancel_big, new RenameSongClickListener(this,
							songNameInput), new DismissClickListener(this),
					true);
			break;

		case 3:
			AppState.dialogs.showDialogWithTwoButtons(R.drawable.ic_export,
					R.string.export,
					R.string.do_you_want_to_copy_this_song_in_your_music_folder,
					R.string.yes_big, R.string.no_big,
					new ExportSongClickListener(this), new CancelClickListener(
							this), true);
			break;

		case 4:
			// Tell tracker about the share.
			((MainApplication) AppState.activity.getApplication()).trackEvent(
					"My Songs", "share", "Song");

			// Share is reached from the options list dialog, so that dialog is closed before the
			// chooser launches.
			AppState.dialogs.dismissDialog();

			// Share the file using android's share feature.
			AppState.activity.startActivity(Intent.createChooser(new Intent(
					Intent.ACTION_SEND).setType("audio/wav").putExtra(
					Intent.EXTRA_STREAM, Uri.fromFile(SongStorage
							.getSongFile(
									((PadItem) adapter
											.getItem(selectedIndex)).label)
							.file())),
					AppState.activity.getString(R.string.share)));
			break;

		case 5:
			// Show instruction dialog
			AppState.dialogs
					.showDialogWithOneButton(
							R.drawable.ic_song,
							R.string.my_songs,
							R.string.here_you_can_find_your_recorded_songs_short_press_play_song_long_press_options,
							R.string.ok_big, new OkClickListener(this), true);
			break;
		}
	}

	@Override
	public final String getTitle() {
		return AppState.activity.getString(R.string.my_songs);
	}

	@Override
	public final byte populate(RelativeLayout menu) {
		ArrayList<String> songNames = SongStorage.listSongs();
		// An empty song list only shows a toast; the hint dialog appears when songs exist and
		// Prefs allows dialog 1.
		if (songNames.isEmpty()) {
			Toast.makeText(AppState.activity, R.string.there_are_no_songs,
					Toast.LENGTH_SHORT).show();
		} else if (Prefs.shouldShowDialog((byte) 1)) {
			runAction(5);
		}

		// Create a pad item for each song name
		ArrayList<PadItem> items = new ArrayList<PadItem>(songNames.size());
		for (String songName : songNames) {
			items.add(new PadItem(songName, R.drawable.ic_song));
		}

		// Create an adapter and attach it
		adapter = new MenuItemAdapter(AppState.activity, items);
		final ListView itemList = (ListView) menu.findViewById(R.id.menu_items);
		itemList.setAdapter(adapter);
		itemList.setOnItemClickListener(this);
		itemList.setOnItemLongClickListener(this);
		// show only the item list
		return 0;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// A click on the song that is still playing stops it; any other click, including the same
		// row after playback has ended, starts the clicked song from the beginning.
		if (selectedIndex == position
				&& song != null && song.isPlaying()) {
			song.dispose();
			song = null;
		} else {
			selectedIndex = position;

			if (song != null) {
				// The previous song is released before a new one is loaded, so at most one Music
				// is held.
				song.dispose();
			}

			try {
				song = Gdx.audio.newMusic(SongStorage
						.getSongFile(((PadItem) adapter
								.getItem(selectedIndex)).label));
				song.play();
			} catch (GdxRuntimeException e) {
				song = null;
				Toast.makeText(AppState.activity, R.string.can_t_load_song,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		// if a song is playing stop it
		// before showing the dialog
		((MainApplication) AppState.activity.getApplication()).trackEvent(
				"My Songs", "open", "Menu");
		if (song != null) {
			song.dispose();
			song = null;
		}

		// selectedIndex must be set before runAction(0), which reads it for the dialog title.
		this.selectedIndex = position;
		runAction(0);
		// Returning true consumes the long press, so no short click follows it.
		return true;
	}

	@Override
	public final void onMenuButton() {
		// Here the menu button goes back to the main menu instead of closing the drawer;
		// showScreen first calls onHide on this screen.
		AppState.drawer.showScreen(new MainMenuScreen());
	}

	@Override
	public final void onHide() {
		if (song != null) {
			song.dispose();
			song = null;
		}
	}

	@Override
	public final String toString() {
		return "My Songs";
	}
}
