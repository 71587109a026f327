/*
 * Drawer screen for picking a pad sound from the built-in sound names; the second 24 are added
 * once sound pack 1 is bought. Tapping a row streams its WAV as a preview and also loads it as a
 * Sound. Both are held in fields and disposed in onHide or on the next tap. The menu button is
 * wired to SoundListClickListener with the list view.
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
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;

public final class SoundsMenu extends MenuScreen implements AdapterView.OnItemClickListener {
Music preview;
Sound sound;

    @Override
    public final byte populate(RelativeLayout layout) {
        String[] names = AppState.activity.getResources().getStringArray(R.array.sounds_name);
        ArrayList items = new ArrayList();
        // The first 24 names are always listed; names must hold at least 48 names for the purchased
        // set.
        for(int i = 0; i < 24; i++)
            items.add(names[i]);

        // The second set of sounds is only listed once it has been purchased.
        if(AppState.activity.isSoundPackPurchased((byte)1))
            for(int j = 24; j < 48; j++)
                items.add(names[j]);

        ListView listview = (ListView)layout.findViewById(R.id.menu_items);
        listview.setAdapter(new ArrayAdapter(
                AppState.activity, R.layout.text, items));
        listview.setOnItemClickListener(this);
        listview.setOnItemLongClickListener(null);
        Button btn = (Button)layout.findViewById(R.id.menu_button);
        btn.setOnClickListener(new SoundListClickListener(this, listview));

        return 1;
    }

    @Override
    public final String getTitle() {
        return AppState.activity.getString(R.string.select_a_sound);
    }

    @Override
    public final void onMenuButton() {
        AppState.drawer.closeDrawer();
    }

    @Override
    public final void onHide() {
        // Both resources are freed when the screen is hidden, and the fields are cleared so
        // nothing is disposed twice later.
        if(preview != null) {
            preview.dispose();
            preview = null;
        }
        if(sound != null) {
            sound.dispose();
            sound = null;
        }
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, 
            int position, long id) {
        // The row position doubles as the asset name, e.g. row 3 plays 3.wav from internal files,
        // so list order must match the numbered files.
        FileHandle file = Gdx.files.internal(position + ".wav");
        // The previous preview is released before the field is replaced, so only one stays alive.
        if(preview != null)
            preview.dispose();

        preview = Gdx.audio.newMusic(file);
        preview.play();
        if(sound != null)
            sound.dispose();

        // The pad's sound is loaded from the same file next to the streamed preview.
        sound = Gdx.audio.newSound(file);
    }

    @Override
    public final String toString() {
        return "Sounds";
    }
}
