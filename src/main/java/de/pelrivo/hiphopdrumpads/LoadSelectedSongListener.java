/*
 * Button of PlaybackMenu: loads the checked song into AppState.sound together with the menu's
 * preview player, then closes the drawer whether or not a row was checked.
 */
package de.pelrivo.hiphopdrumpads;

import android.view.View;
import android.widget.ListView;

class LoadSelectedSongListener implements View.OnClickListener {
final PlaybackMenu menu;

    LoadSelectedSongListener(PlaybackMenu playbackMenu) {
        menu = playbackMenu;
    }

    @Override
    public final void onClick(View w) {
        int i = menu.listView.getCheckedItemPosition();
        
        if(i != ListView.INVALID_POSITION) {
            AppState.sound.loadSong(menu.player, SongStorage.getSongFile((String)menu.adapter.getItem(i)));
            // Cleared so PlaybackMenu.onHide does not dispose the player just handed to loadSong.
            menu.player = null;
        }
        
        menu.onMenuButton();
    }
}
