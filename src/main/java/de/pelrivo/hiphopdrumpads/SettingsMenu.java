/*
 * Settings drawer screen with five fixed entries: language, reset pitch, reset sounds, delete
 * songs and the button style. Each reset or delete entry is highlighted only while there is
 * something to reset or delete. A tap on one opens a two-button confirmation whose confirm
 * listener does the work and clears the highlight by list index. The last entry switches the
 * button style when sound pack 0 is owned and otherwise opens the store.
 */
package de.pelrivo.hiphopdrumpads;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

public final class SettingsMenu extends MenuScreen implements AdapterView.OnItemClickListener {
IconTextAdapter adapter;

    @Override
    public final byte populate(RelativeLayout relativeLayout) {
        // The array order is relied on elsewhere: onItemClick switches on these positions, and the
        // confirm listeners clear highlights at indexes 1, 2 and 3. The last label is new_button
        // only when pack 0 is owned and retroButtons is on, otherwise retro_button. That item is
        // highlighted whenever the pack is owned.
        IconTextItem items[] = {
                new IconTextItem(AppState.activity.getString(R.string.language), R.drawable.ic_language, false), 
                new IconTextItem(AppState.activity.getString(R.string.reset_pitch), R.drawable.ic_reset_pitch, !AppState.sound.isPitchDefault()), 
                new IconTextItem(AppState.activity.getString(R.string.reset_sounds), R.drawable.ic_reset_sounds, !AppState.sound.areSoundsDefault()), 
                new IconTextItem(AppState.activity.getString(R.string.delete_songs), R.drawable.ic_delete_song, !SongStorage.hasNoSongs()), 
                new IconTextItem(AppState.activity.getString(AppState.activity.isSoundPackPurchased((byte)0) && AppState.sound.retroButtons ? R.string.new_button
                        : R.string.retro_button),
                        R.drawable.ic_retrobutton,
                        AppState.activity.isSoundPackPurchased((byte)0))
        };
        adapter = new IconTextAdapter(AppState.activity, items);
        ListView listView = (ListView)relativeLayout.findViewById(R.id.menu_items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(null);

        return 0;
    }

    @Override
    public final String getTitle() {
        return AppState.activity.getString(R.string.settings);
    }

    @Override
    public final void onMenuButton() {
        AppState.drawer.showScreen(new MainMenuScreen());
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, 
            int position, long id) {
        switch(position) {
        case 0:
            ((MainApplication)AppState.activity.getApplication())
                    .trackEvent("Settings", "click", "Language");
            AppState.activity.showToast(R.string.coming_soon, Toast.LENGTH_LONG);
            break;
        case 1: 
            // With nothing to reset the tap is ignored and no dialog opens; the same check decides
            // the highlight in populate.
            if(AppState.sound.isPitchDefault())
                return;
            AppState.dialogs.showDialogWithTwoButtons(R.drawable.ic_reset_pitch, R.string.reset_pitch, 
                    R.string.do_you_really_want_to_reset_the_pitch, R.string.yes_big, 
                    R.string.no_big, new ResetPitchConfirmListener(this), 
                    new CancelResetPitchListener(this), true);
            break;
        case 2: 
            if(AppState.sound.areSoundsDefault())
                return;
            AppState.dialogs.showDialogWithTwoButtons(R.drawable.ic_reset_sounds, R.string.reset_sounds, 
                    R.string.do_you_really_want_to_reset_the_sounds, R.string.yes_big, 
                    R.string.no_big, new ResetSoundsConfirmListener(this), 
                    new CancelResetSoundsListener(this), true);
            break;
        case 3:
            // With no .wav files left the tap does nothing.
            if(SongStorage.hasNoSongs())
                return;
            AppState.dialogs.showDialogWithTwoButtons(R.drawable.ic_delete_song,
                    R.string.delete_songs, R.string.do_you_really_want_to_delete_all_your_songs, 
                    R.string.yes_big, R.string.no_big, 
                    new DeleteSongsConfirmListener(this), 
                    new CancelDeleteSongsListener(this), true);
            break;
        case 4: 
            // Owners switch the style in place and only that item's label is updated; everyone
            // else is sent to StoreMenu.
            if(AppState.activity.isSoundPackPurchased((byte)0)) {
                ((MainApplication)AppState.activity.getApplication())
                        .trackEvent("Settings", "switch", "Buttons");
                AppState.sound.toggleRetroButtons();
                ((IconTextItem)adapter.getItem(4)).label =
                        AppState.activity.getString(AppState.sound.retroButtons ? R.string.new_button
                                : R.string.retro_button);
                adapter.notifyDataSetChanged();
            } else {
                ((MainApplication)AppState.activity.getApplication())
                        .trackEvent("Ads", "click", "Settings : Store");
                AppState.drawer.showScreen(new StoreMenu());
            }
            break;
        }
    }

    @Override
    public final String toString() {
        return "Settings";
    }
}
