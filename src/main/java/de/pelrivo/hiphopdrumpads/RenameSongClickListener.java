/*
 * Confirms the rename dialog. The trimmed name must be non-empty, unused and creatable as a file.
 * Only then is the selected song's WAV moved, and its list item relabelled and re-sorted.
 */
package de.pelrivo.hiphopdrumpads;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class RenameSongClickListener implements View.OnClickListener {
final SongListScreen screen;
private final EditText nameInput;

    RenameSongClickListener(SongListScreen songListScreen, EditText editText) {
        screen = songListScreen;
        nameInput = editText;
    }

    @Override
    public final void onClick(View w) {
        String s = nameInput.getText().toString().trim();
        
        // An empty or all-space name does nothing and keeps the dialog open.
        if(!s.equals("")) {
            // Renaming a song to its current name also lands here, as that name is already taken.
            if(SongStorage.hasSong(s)) {
                Toast.makeText(AppState.activity, R.string.a_song_with_this_name_already_exists, Toast.LENGTH_SHORT).show();
            } else if(!SongStorage.createSong(s)) {
                Toast.makeText(AppState.activity, R.string.invalid_characters, Toast.LENGTH_SHORT).show();
            } else {
                PadItem item = (PadItem)screen.adapter.getItem(screen.selectedIndex);
                SongStorage.renameSong(item.label, s);
                item.label = s;
                screen.adapter.sort(new SongNameComparator(this));
                ((MainApplication)AppState.activity.getApplication())
                        .trackEvent("My Songs", "rename", "Song");
                AppState.dialogs.dismissDialog();
                AppState.activity.showTimedAd();
            }

        }
    }
}
