/*
 * Drives the game through Host's simulated touches and checks what reaches the audio calls and the
 * disk. A proxy spies on pad sounds, and recordings are stopped and saved through the save dialog.
 * Each saved WAV is read back and matched sample by sample against the pads' own WAV assets,
 * placed at the offsets found in it. Tool 1 starts and stops recording, tool 5 switches pitch mode
 * on and off, and tool 4 opens the sound list for the next touched pad. Pad settings live in
 * GameScreen's static arrays and in AppState.settings, which is how a restart is checked.
 */
package de.pelrivo.hiphopdrumpads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    @Rule
    public Host host = new Host();

    @Test
    public void aTouchedPadPlaysItsSoundAtItsPitchAndALongSoundLoopsUntilTouchedAgain() {
        host.startLoaded();
        // The spies are installed after loading, so they wrap the sounds that loading put into
        // padSounds.
        List<String> pad = spy(4), longPad = spy(10);
        host.touchPad(4);
        host.touchTool(5);
        // The first touch of pad 4 played at 1.0 before pitch mode. Each of these eleven touches
        // raises the pitch by 0.1, from 1.1 up to 2.0, and the eleventh wraps to 0.5.
        for (int i = 0; i < 11; i++) host.touchPad(4);
        List<String> want = new ArrayList<>();
        // Sound.play and loop take volume, pitch and pan; i = 15 expects pitch 1.5 and i = 21
        // expects 0.5.
        for (int i = 10; i <= 21; i++) want.add("play[1.0, " + (i > 20 ? 0.5f : i / 10f) + ", 0.0]");
        assertEquals(want, pad);
        assertEquals(0.5f, GameScreen.padPitches[4], 0f);
        host.touchTool(5);
        host.touchPad(10);
        assertEquals(List.of("loop[1.0, 1.0, 0.0]"), longPad);
        // The second touch of a long-sound pad stops it, seen as stop with id 1.
        host.touchPad(10);
        assertEquals(List.of("loop[1.0, 1.0, 0.0]", "stop[1]"), longPad);
    }

    @Test
    public void aRecordingOfTwoPadsIsSavedAsAWavWithTheirSoundsAtTheirOffsets() {
        host.startLoaded();
        // t[0] and t[1] bracket the record tool's touch; t[2+2i] and t[3+2i] bracket the i-th pad
        // touch.
        long[] t = new long[8];
        t[0] = System.nanoTime();
        host.touchTool(1);
        t[1] = System.nanoTime();
        // pad 0, then pad 10's long sound from its first touch to its second
        for (int i = 0; i < 3; i++) {
            // The 300 ms pauses put the three events about 13230 samples apart.
            Host.sleep(300);
            t[2 + 2 * i] = System.nanoTime();
            host.touchPad(i == 0 ? 0 : 10);
            t[3 + 2 * i] = System.nanoTime();
        }
        // 22675.7 ns is one sample at 44100 Hz. The lower bound counts from the end of the record
        // touch to the start of the pad touch, the upper bound from its start to the end, with 2
        // samples of slack. A 300 ms gap, for example, gives about 13230.
        int[] at = sounds(save("beat"), 0, 10);
        // each press and the release lie within their touches, counted from the record tool's touch
        for (int i = 0; i < 3; i++)
            assertTrue(at[i] >= (t[2 + 2 * i] - t[1]) / 22675.7 - 2 && at[i] <= (t[3 + 2 * i] - t[0]) / 22675.7 + 2);
    }

    @Test
    public void aLongSoundPlayingWhenTheRecordingStartsIsMixedInFromTheStart() {
        host.startLoaded();
        // pad 10's long sound, touched before the record tool and released after its whole sample: alone, then before pad 0
        int[][] takes = {{10}, {10, 0}};
        for (int[] pads : takes) {
            host.touchPad(10);
            host.touchTool(1);
            Host.sleep(1600);
            for (int pad : pads) host.touchPad(pad);
            assertEquals(0, sounds(save("held" + pads.length), pads)[0]);
        }
    }

    @Test
    public void aRecordingOverALoadedSongHoldsTheSong() {
        host.startLoaded();
        // A ramp of 0 to 999 repeated over 22050 samples, so any misalignment shows up after the
        // subtraction below.
        short[] song = new short[22050];
        for (int i = 0; i < song.length; i++) song[i] = (short) (i % 1000);
        FileHandle file = SongStorage.getSongFile("song");
        WavIo.writeWav(file, song, new byte[4096]);
        Music player = Gdx.audio.newMusic(file);
        // The recording must start where playback stands, so below the song is subtracted from
        // sample 11025 on, wrapping modulo its length.
        player.setPosition(0.25f);
        AppState.sound.loadSong(player, file);
        host.idle();
        host.touchTool(1);
        Host.sleep(300);
        host.touchPad(2);
        short[] mix = save("mix");
        // Removing the song leaves pad 2's sound, which sounds() then checks as the whole
        // remainder.
        for (int i = 0; i < mix.length; i++) mix[i] -= song[(i + 11025) % song.length];
        sounds(mix, 2);
    }

    @Test
    public void theSaveDialogChecksTheNameAndAsksBeforeDiscarding() {
        MainActivity activity = host.startLoaded();
        WavIo.writeWav(SongStorage.getSongFile("beat"), new short[1], new byte[4]);
        host.touchTool(1);
        stopRecording();
        // A name containing a slash is refused as a whole, leaving the field empty.
        name().setText("a/b");
        assertEquals("", name().getText().toString());
        // A blank name is ignored: saving shows no toast.
        name().setText("  ");
        click(R.id.positive_button);
        assertNull(ShadowToast.getLatestToast());
        name().setText("beat");
        click(R.id.positive_button);
        assertEquals(activity.getString(R.string.a_song_with_this_name_already_exists), ShadowToast.getTextOfLatestToast());
        assertTrue(DialogPresenter.currentDialog.isShowing());
        // On the save dialog the negative button asks whether to delete. Negative there goes back
        // to saving, and negative then positive discards the recording, leaving only the "beat"
        // file written above.
        click(R.id.negative_button);
        assertEquals(activity.getString(R.string.delete_song), title());
        click(R.id.negative_button);
        assertEquals(activity.getString(R.string.save_song), title());
        click(R.id.negative_button);
        click(R.id.positive_button);
        assertNull(DialogPresenter.currentDialog);
        assertArrayEquals(new String[] {"beat"}, SongStorage.listSongNames());
    }

    @Test
    public void aSoundAndAPitchSetInTheGameLastAcrossARestart() {
        MainActivity activity = host.startLoaded();
        host.touchTool(5);
        host.touchPad(2);
        host.touchTool(5);
        float[] pitch = new float[12];
        // loadSounds reads the stored settings, showing that pitch 1.1 was stored right away,
        // before any restart.
        AppState.settings.loadSounds(new int[12], new boolean[12], pitch);
        assertEquals(1.1f, pitch[2], 0f);
        host.touchTool(4);
        host.touchPad(2);
        host.waitFor(() -> AppState.drawer.currentScreen instanceof SoundsMenu);
        // Row 22 is picked and handed to pad 2 with the menu button; after the restart pad 2 must
        // have sound id 22 as a long sound.
        shadowOf((ListView) activity.findViewById(R.id.menu_items)).performItemClick(22);
        activity.findViewById(R.id.menu_button).performClick();
        // A full pause, stop and destroy, then a fresh start; pitch and sound must survive it.
        host.stop();
        host.startLoaded();
        assertEquals(22, GameScreen.padSoundIds[2]);
        assertTrue(GameScreen.padLooping[2]);
        assertEquals(1.1f, GameScreen.padPitches[2], 0f);
    }

    /** Replaces a pad's sound by one that records each call and passes it on. */
    private static List<String> spy(int pad) {
        // Vector is synchronized, so entries can be added and read on different threads.
        List<String> calls = new Vector<>();
        Sound sound = AppState.sound.padSounds[pad];
        AppState.sound.padSounds[pad] = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(),
                new Class<?>[] {Sound.class}, (p, m, args) -> {
                    calls.add(m.getName() + Arrays.toString(args));
                    // Every call is passed on to the real sound, so playback goes on as without
                    // the spy.
                    return m.invoke(sound, args);
                });
        return calls;
    }

    /** Stops the recording (after a pause) and waits for the save dialog. */
    private void stopRecording() {
        Host.sleep(300);
        // Clearing the current dialog lets the wait below notice the save dialog this touch opens,
        // not one left from before.
        DialogPresenter.currentDialog = null;
        host.touchTool(1);
        host.waitFor(() -> DialogPresenter.currentDialog != null);
    }

    /** Stops the recording, saves it under the name and returns the song's samples. */
    private short[] save(String song) {
        stopRecording();
        name().setText(song);
        click(R.id.positive_button);
        FileHandle file = SongStorage.getSongFile(song);
        // The file may only appear some frames after the click, so wait for it before reading.
        host.waitFor(file::exists);
        return WavIo.readWav(file, new byte[4096]);
    }

    /** Asserts that the mix holds the pads' sounds one after another, the last one up to where the mix ends, and
     *  nothing else; returns their offsets and that end. */
    private static int[] sounds(short[] mix, int... pads) {
        // want starts silent and gets each pad's samples copied in at its offset, so any stray
        // sound in the mix fails the comparison.
        short[] want = new short[mix.length];
        int[] at = new int[pads.length + 1];
        // The end is trimmed back past trailing zeros to the last non-silent sample; a mix ending
        // in 100 zeros gets an end 100 smaller.
        at[pads.length] = mix.length;
        while (mix[at[pads.length] - 1] == 0) at[pads.length]--;
        for (int i = 0, from = 0; i < pads.length; i++) {
            short[] s = WavIo.readWav(Gdx.files.internal(GameScreen.padSoundIds[pads[i]] + ".wav"), new byte[4096]);
            // Aligns the first non-silent sample of the pad's WAV with the next non-silent sample
            // of the mix after the previous sound. A sound with 10 leading zeros found at 13240,
            // for example, sits at 13230.
            at[i] = sound(mix, from) - sound(s, 0);
            // The last sound may be cut off where the mix ends, so only up to that end is copied.
            System.arraycopy(s, 0, want, at[i], Math.min(s.length, at[pads.length] - at[i]));
            from = at[i] + s.length;
        }
        assertArrayEquals(want, mix);
        return at;
    }

    /** The first sample from this one on that is not silent. */
    private static int sound(short[] samples, int from) {
        while (samples[from] == 0) from++;
        return from;
    }

    private static EditText name() {
        // The name field is the second child of the icon's grandparent in the save dialog's
        // layout.
        return (EditText) ((android.view.ViewGroup) DialogPresenter.currentDialog.findViewById(R.id.icon).getParent().getParent()).getChildAt(1);
    }

    private static String title() {
        return ((TextView) DialogPresenter.currentDialog.findViewById(R.id.title)).getText().toString();
    }

    private void click(int id) {
        DialogPresenter.currentDialog.findViewById(id).performClick();
        host.idle();
    }
}
