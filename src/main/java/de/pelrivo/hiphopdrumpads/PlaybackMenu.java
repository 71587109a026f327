/*
 * Drawer screen listing recorded songs. Tapping a row streams that song on loop through a libGDX
 * Music player, and the button passes that player to LoadSelectedSongListener. The menu owns
 * player until it is handed off there or the screen is hidden. Song names come from SongStorage in
 * case-insensitive file-name order.
 */
package de.pelrivo.hiphopdrumpads;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.GdxRuntimeException;

public final class PlaybackMenu extends MenuScreen implements AdapterView.OnItemClickListener {
ArrayAdapter adapter;
ListView listView;
Music player;

    @Override
    public final byte populate(RelativeLayout relativeLayout) {
        listView = (ListView)relativeLayout.findViewById(R.id.menu_items);
        // Entries are bare song names without .wav; getSongFile adds folder and extension back
        // when a song is opened.
        adapter = new ArrayAdapter(AppState.activity, R.layout.text, SongStorage.listSongNames());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(null);
        Button btn = (Button)relativeLayout.findViewById(R.id.menu_button);
        btn.setOnClickListener(new LoadSelectedSongListener(this));
        
        // With no songs, the empty list still shows, plus a hint to record a song first.
        if(adapter.getCount() == 0) {
            Toast.makeText(AppState.activity, R.string.record_a_song_to_play_it_back, Toast.LENGTH_SHORT).show();
        }

        return 1;
    }

    @Override
    public final String getTitle() {
        return AppState.activity.getString(R.string.playback);
    }

    @Override
    public final void onMenuButton() {
        AppState.drawer.closeDrawer();
    }

    @Override
    public final void onHide() {
        // Frees a preview the menu still owns when the screen goes away.
        if(player != null) {
            player.dispose();
            player = null;
        }

    }

    @Override
    public final void onItemClick(AdapterView parent, View view, 
            int position, long id) {
        if(player != null) {
            // The old preview is released before a new one starts, so two songs never play at
            // once.
            player.dispose();
        }

        try {
            player = Gdx.audio.newMusic(SongStorage.getSongFile((String)adapter.getItem(position)));
            player.setLooping(true);
            player.play();
        } catch(GdxRuntimeException ex) {
            // On a load failure the row is unchecked again, so it no longer looks selected.
            Toast.makeText(AppState.activity, R.string.can_t_load_song, Toast.LENGTH_SHORT).show();
            listView.setItemChecked(position, false);
        }
    }

    @Override
    public final String toString() {
        return "Playback";
    }
}
