/*
 * Opens each menu screen through the game's tools or its main menu and checks rows, dialogs and
 * the media players they create. start() hooks Robolectric's media player and data sources so each
 * opened source is recorded, assets by their offset in the package. opened() compares the latest
 * one with an expected asset name or file path. Rows are clicked through the ListView shadow and
 * buttons through the dialog or activity window, each followed by host.idle so the UI queue and
 * frames catch up. Row text colour tells states apart: white while a row still acts, the "lines"
 * colour once it is done or not available.
 */
package de.pelrivo.hiphopdrumpads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.widget.ListView;
import android.widget.TextView;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Settings, Store, Playback, Sounds and Metronome, reached through the game's tools. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
    @Rule
    public Host host = new Host();
    private MainActivity activity;
    /**
     * The colour of rows whose action is already done or not available.
     */
    private int grey;
    private final List<DataSource> opened = new ArrayList<>();

    /** Starts the game; each player made records its source, an asset by its offset in the package. */
    private void start() {
        activity = host.startLoaded();
        grey = activity.getColor(R.color.lines);
        // Set after loading, so players made while loading are not recorded; it keeps Host's 1000
        // ms duration.
        ShadowMediaPlayer.setMediaInfoProvider(s -> {
            opened.add(s);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        // Asset descriptors carry no path, so each one becomes "asset <offset>", which opened()
        // rebuilds for the expected asset.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset " + offset);
    }

    private void opened(String source) throws IOException {
        // Names starting with "/" are files on disk and are compared as they are; other names are
        // assets, opened to learn their offset.
        if (!source.startsWith("/"))
            try (AssetFileDescriptor fd = activity.getAssets().openFd(source)) {
                source = "asset " + fd.getStartOffset();
            }
        // Only the most recently opened source is checked.
        assertEquals(DataSource.toDataSource(source), opened.get(opened.size() - 1));
    }

    private MenuScreen screen() {
        return AppState.drawer.currentScreen;
    }

    private ListView list() {
        return activity.findViewById(R.id.menu_items);
    }

    private void click(int row) {
        shadowOf(list()).performItemClick(row);
        host.idle();
    }

    /** A row of the main menu, opened with the game's menu tool. */
    private void menu(int row) {
        host.touchTool(0);
        assertTrue(screen() instanceof MainMenuScreen);
        click(row);
    }

    /**
     * The menu button sits in the activity's window; every other button is looked up in the
     * current dialog's window.
     */
    private void press(int button) {
        (button == R.id.menu_button ? activity.getWindow() : DialogPresenter.currentDialog.getWindow())
                .findViewById(button).performClick();
        host.idle();
    }

    private TextView row(int row) {
        // A fresh row view is built from the adapter, so its colour shows the adapter's current
        // state rather than a view the list may reuse.
        return list().getAdapter().getView(row, null, list()).findViewById(R.id.name);
    }

    @Test
    public void settingsOfferResetsOnlyWhenChangedAndConfirmGreysTheRow() {
        // Sound 5 and pitch 1.5 on pad 0, plus the song file written below, give rows 1 to 3 each
        // something to reset, so all three start white.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit()
                .putInt("sound0", 5).putFloat("pitch0", 1.5f).commit();
        start();
        SongStorage.getSongFile("a").writeString("", false);
        menu(1);
        assertTrue(screen() instanceof SettingsMenu);
        // Row 0 only shows the coming-soon toast.
        click(0);
        assertEquals(activity.getString(R.string.coming_soon), ShadowToast.getTextOfLatestToast());
        for (int r = 1; r < 4; r++) {
            assertEquals(0xffffffff, row(r).getCurrentTextColor());
            click(r);
            press(R.id.positive_button);
            assertEquals(grey, row(r).getCurrentTextColor());
            // Once greyed, the row opens no dialog.
            click(r);
            assertNull(DialogPresenter.currentDialog);
        }
        assertTrue(AppState.sound.isPitchDefault());
        assertTrue(AppState.sound.areSoundsDefault());
        assertTrue(SongStorage.hasNoSongs());
    }

    @Test
    public void storeRowsLockedUntilBoughtAndRetroRowSwitchesOnlyOnceBought() {
        start();
        menu(1);
        // While pack 0 is unbought, Settings row 4 leads to the store.
        click(4);
        assertTrue(screen() instanceof StoreMenu);
        assertEquals(0xffffffff, row(0).getCurrentTextColor());
        // Marking pack 0 bought directly and reopening the store through main-menu row 2 greys its
        // row, and clicking it opens no dialog, while pack 1's row stays white.
        activity.purchasedFlags[0] = true;
        menu(2);
        assertEquals(grey, row(0).getCurrentTextColor());
        assertEquals(0xffffffff, row(1).getCurrentTextColor());
        click(0);
        assertNull(DialogPresenter.currentDialog);
        menu(1);
        // Once pack 0 is bought, row 4 changes the button style. Each click flips
        // Prefs.isButtonType and the row's label, and the game's button texture region follows.
        assertEquals(activity.getString(R.string.new_button), row(4).getText().toString());
        click(4);
        assertEquals(activity.getString(R.string.retro_button), row(4).getText().toString());
        assertFalse(Prefs.isButtonType());
        click(4);
        assertTrue(Prefs.isButtonType());
        assertEquals(376, AppState.sound.buttonUp.getRegionX());
    }

    @Test
    public void storeOffersPreviewTheSoundPackAndCheckPriceWithoutPlayShowsItsError() throws IOException {
        start();
        menu(2);
        StoreMenu store = (StoreMenu) screen();
        // Pack 0's dialog is titled retro_button, and its negative button closes it.
        click(0);
        assertEquals(activity.getString(R.string.retro_button),
                ((TextView) DialogPresenter.currentDialog.findViewById(R.id.title)).getText().toString());
        press(R.id.negative_button);
        assertNull(DialogPresenter.currentDialog);
        click(1);
        // The play button in pack 1's dialog starts a preview of the asset e_1.mp3; a second press
        // stops it and drops the screen's reference.
        press(R.id.play_button);
        opened("e_1.mp3");
        Music preview = store.preview;
        assertTrue(preview.isPlaying());
        press(R.id.play_button);
        assertFalse(preview.isPlaying());
        assertNull(store.preview);
        // Closing the dialog with either button also stops and clears the preview; after the loop
        // an error dialog is left showing.
        for (int button : new int[] {R.id.negative_button, R.id.positive_button}) {
            click(1);
            press(R.id.play_button);
            preview = store.preview;
            press(button);
            assertFalse(preview.isPlaying());
            assertNull(store.preview);
            assertNull(DialogPresenter.currentDialog);
        }
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        // The positive button on pack 0's dialog brings up a new error dialog rather than the
        // earlier one.
        click(0);
        press(R.id.positive_button);
        assertNotSame(error, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void playbackAndMetronomePreviewLoopingAndTheButtonHandsItToTheGame() throws IOException {
        start();
        SongStorage.getSongFile("beat").writeString("", false);
        SongStorage.getSongFile("Alpha").writeString("", false);
        host.touchTool(2);
        PlaybackMenu playback = (PlaybackMenu) screen();
        // Two song files are listed, with "Alpha" first.
        assertEquals(2, list().getCount());
        assertEquals("Alpha", list().getItemAtPosition(0));
        click(0);
        Music first = playback.player;
        // Picking another row stops the previous player and plays the picked file from disk,
        // looping.
        click(1);
        assertFalse(first.isPlaying());
        opened(SongStorage.getSongFile("beat").file().getPath());
        Music song = playback.player;
        assertTrue(song.isPlaying() && song.isLooping());
        // The menu button hands the playing player to the game: the screen drops its reference and
        // playback goes on until tool 2 is touched again.
        press(R.id.menu_button);
        assertNull(playback.player);
        assertTrue(song.isPlaying());
        host.touchTool(2);
        assertFalse(song.isPlaying());

        host.touchTool(3);
        MetronomeScreen metronome = (MetronomeScreen) screen();
        // Metronome row 2 loops m2.wav and is handed over by the menu button in the same way.
        click(2);
        opened("m2.wav");
        Music tick = metronome.metronomeSound;
        assertTrue(tick.isPlaying() && tick.isLooping());
        press(R.id.menu_button);
        assertNull(metronome.metronomeSound);
        assertTrue(tick.isPlaying());
        host.touchTool(3);
        assertFalse(tick.isPlaying());
    }

    @Test
    public void soundsListTheBoughtPackAndTheButtonGivesThePickedPadTheSound() throws IOException {
        start();
        host.touchTool(4);
        // Tool 4 then pad 7 opens the sound list for pad 7; with no pack bought it lists 24
        // sounds, 48 once pack 1 counts as bought.
        host.touchPad(7);
        SoundsMenu sounds = (SoundsMenu) screen();
        assertEquals(24, list().getCount());
        // The row index is the sound id, as padSoundIds shows after the handover; sound 22 is a
        // long sound and 40 is not.
        click(22);
        opened("22.wav");
        assertTrue(sounds.preview.isPlaying());
        Sound chosen = sounds.sound;
        press(R.id.menu_button);
        // The very Sound the screen loaded for the preview goes to the pad.
        assertSame(chosen, AppState.sound.padSounds[7]);
        assertEquals(22, GameScreen.padSoundIds[7]);
        assertTrue(GameScreen.padLooping[7]);
        activity.purchasedFlags[1] = true;
        host.touchTool(4);
        host.touchPad(2);
        assertEquals(48, list().getCount());
        click(40);
        press(R.id.menu_button);
        assertEquals(40, GameScreen.padSoundIds[2]);
        assertFalse(GameScreen.padLooping[2]);
    }
}
