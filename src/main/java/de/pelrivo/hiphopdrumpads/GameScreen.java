package de.pelrivo.hiphopdrumpads;

import android.text.InputFilter;
import android.widget.EditText;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Arrays;

/**
 * The drum-pad game: draws the banner band, the tool header and the 3 x 4 pads, and plays, records
 * and sets up the pads. Screen touches count y from the top, libGDX drawing from the bottom.
 */
public final class GameScreen extends InputAdapter implements ApplicationListener {
	/** Sound id, long-sound flag and pitch of each of the 12 pads, filled by Prefs.loadSounds. */
	static int[] padSoundIds = new int[12];
	static boolean[] padLooping = new boolean[12];
	static float[] padPitches = new float[12];

	Texture buttonTexture, extraTexture, padTexture;
	TextureRegion buttonUp, buttonDown, footerRegion, headerRegion;
	TextureRegion[] toolIcons, digitRegions;
	Sound[] padSounds;
	/**
	 * Pixel layout: footerHeight is the banner band, gridOffsetY the header height, columnWidth
	 * and rowHeight one pad.
	 */
	int screenWidth, screenHeight, footerHeight, gridOffsetY, columnWidth, rowHeight;
	/** Non-zero while LoadingTask runs; it sets 0 once every field above is filled. */
	volatile byte loadState = 1;
	/**
	 * The player's choice; it only shows while pack 0 is bought, see render.
	 */
	boolean retroButtons;
	/** Set after a purchase or a button switch: render picks the button regions anew. */
	volatile boolean texturesStale;
	/** 0 the game, 1 pitch mode, 2 the local interstitial. */
	volatile byte screenMode;
	/** The billing state last set: the highest pack not bought, or -1. */
	byte packState = -1;

	private SpriteBatch batch;
	/** Stream id of each long sound that loops, 0 for none. */
	private final long[] loopIds = new long[12];
	/** The pad under each finger plus one, 0 for none, and the fingers on each pad. */
	private final byte[] pointerPads = new byte[20], padDown = new byte[12];
	/** -1 none, 12 while the next pad touched picks a sound, else the pad that assign() fills. */
	private volatile byte soundPad = -1;
	private volatile Music song, metronome;
	/**
	 * The file behind song, handed to RecordedEvent when a recording starts over a song.
	 */
	private FileHandle songFile;
	private boolean recording;
	/**
	 * Start time in ms, used only for the elapsed-time display.
	 */
	private long recordStart;

	/**
	 * Textures and the batch need the GL context, so they are made here; everything else loads on
	 * its own thread.
	 */
	@Override
	public final void create() {
		buttonTexture = new Texture(Gdx.files.internal("buttons.png"));
		extraTexture = new Texture(Gdx.files.internal("extras.png"));
		batch = new SpriteBatch();
		Gdx.input.setInputProcessor(this);
		// render and touchDown do nothing until this task sets loadState to 0.
		new Thread(new LoadingTask(this)).start();
	}

	@Override
	public final void resize(int width, int height) {
	}

	@Override
	public final void render() {
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// The loading screen stays plain until LoadingTask has filled every field.
		if (loadState != 0)
			return;

		// Cleared before the rebuild, so a flag set during this frame still triggers another
		// rebuild next frame.
		if (texturesStale) {
			texturesStale = false;
			// LoadingTask's rule: the retro regions only when chosen and pack 0 is bought.
			boolean retro = retroButtons && AppState.activity.isSoundPackPurchased((byte) 0);
			// Retro regions start at x 376 and 564 and are 186 high, the plain ones at 0 and 188
			// and 187 high; all are 186 wide.
			buttonUp = new TextureRegion(buttonTexture, retro ? 376 : 0, 0, 186, retro ? 186 : 187);
			buttonDown = new TextureRegion(buttonTexture, retro ? 564 : 188, 0, 186, retro ? 186 : 187);
		}
		// Checked every frame, so a full event buffer ends the take by itself.
		if (recording && RecordedEvent.isFull())
			stopRecording();

		batch.begin();
		// banner band at the top, then the header, then the grid below it
		int top = screenHeight - footerHeight;
		batch.draw(footerRegion, 0, top, screenWidth, footerHeight);
		top -= gridOffsetY;
		batch.draw(headerRegion, 0, top, screenWidth, gridOffsetY);
		// Six equal slots, each icon a square of side gridOffsetY centred in its slot; e.g. width
		// 1080 and header 120 put icon 2 at x 390.
		int w = screenWidth / 6;
		for (int i = 6; i-- != 0;)
			batch.draw(toolIcons[i], i * w + (w - gridOffsetY) / 2, top, gridOffsetY, gridOffsetY);
		// Pad i sits in column i % 3 and row i / 3 counted from the top, as touchDown maps it: pad
		// 0 top left, pad 11 bottom right.
		for (int i = 12; i-- != 0;)
			batch.draw(padDown[i] > 0 ? buttonDown : buttonUp, i % 3 * columnWidth, top - (i / 3 + 1) * rowHeight,
					columnWidth, rowHeight);

		if (recording) {
			// elapsed time as m:ss over the grid's top; region 10 is the separator
			int s = (int) ((System.currentTimeMillis() - recordStart) / 1000), h = rowHeight / 3;
			int[] glyphs = { s / 60 % 10, 10, s % 60 / 10, s % 10 };
			for (int i = 4; i-- != 0;)
				batch.draw(digitRegions[glyphs[i]], (screenWidth - 2 * h) / 2 + i * h / 2, top - h, h / 2, h);
		}
		// Drawn last, so the interstitial covers everything else.
		if (screenMode == 2 && padTexture != null)
			batch.draw(padTexture, 0, 0, screenWidth, screenHeight);
		batch.end();
	}

	@Override
	public final boolean touchDown(int x, int y, int pointer, int button) {
		// Touches before loading ends are not consumed.
		if (loadState != 0)
			return false;
		// Any touch closes the local interstitial.
		if (screenMode == 2) {
			screenMode = 0;
			return true;
		}
		// Make y relative to the band's lower edge; touches on the band itself are not handled.
		y -= footerHeight;
		if (y < 0)
			return false;
		if (y < gridOffsetY) {
			// x * 6 / screenWidth picks the slot; min keeps a touch at the very right edge in slot
			// 5.
			useTool(Math.min(5, x * 6 / screenWidth));
			return true;
		}
		// Row and column are clamped so edge touches stay on pads 0 to 11; e.g. header 120, rows
		// 400, y 930 gives row 2, and x 700 with columns 360 gives column 1, so pad 7.
		int pad = Math.min(3, (y - gridOffsetY) / rowHeight) * 3 + Math.min(2, x / columnWidth);
		// Only the first 20 pointers get the pressed look; higher pointers still play.
		if (pointer < 20) {
			pointerPads[pointer] = (byte) (pad + 1);
			padDown[pad]++;
		}
		// While the sounds tool waits, the touch picks this pad instead of playing it.
		if (soundPad == 12) {
			soundPad = (byte) pad;
			AppState.drawer.showScreen(new SoundsMenu());
		} else {
			if (screenMode == 1) {
				// Raises the pitch by 0.1, from 2.0 back to 0.5, kept exact to one decimal.
				padPitches[pad] = padPitches[pad] >= 1.95f ? 0.5f : Math.round(padPitches[pad] * 10f + 1f) / 10f;
				// E.g. 1.0 steps to 1.1, 1.9 to 2.0 and 2.0 back to 0.5; the pitch is saved at
				// once.
				Prefs.saveSounds(padSoundIds, padPitches);
			}
			play(pad);
		}
		return true;
	}

	@Override
	public final boolean touchUp(int x, int y, int pointer, int button) {
		// Undoes only a press that touchDown counted; header touches left pointerPads at 0.
		if (pointer < 20 && pointerPads[pointer] != 0) {
			padDown[pointerPads[pointer] - 1]--;
			pointerPads[pointer] = 0;
		}
		return true;
	}

	/** Plays a pad at its pitch; a long sound loops until its pad is touched again. */
	private final void play(int pad) {
		// The stop is recorded by stopLoop, not as a new hit.
		if (loopIds[pad] != 0) {
			stopLoop(pad);
			return;
		}
		if (recording)
			RecordedEvent.record((byte) pad, true);
		// loop returns a stream id, kept so this one stream can be stopped later.
		if (padLooping[pad])
			loopIds[pad] = padSounds[pad].loop(1f, padPitches[pad], 0f);
		else
			padSounds[pad].play(1f, padPitches[pad], 0f);
	}

	/** Stops a looping long sound; while recording, its end is recorded too. */
	private final void stopLoop(int pad) {
		padSounds[pad].stop(loopIds[pad]);
		loopIds[pad] = 0;
		if (recording)
			RecordedEvent.record((byte) pad, false);
	}

	/** The six tools, left to right: menu, record, playback, metronome, sounds, pitch. */
	private final void useTool(int tool) {
		switch (tool) {
		case 0:
			AppState.drawer.showScreen(new MainMenuScreen());
			break;
		case 1:
			if (recording)
				stopRecording();
			else {
				// Start time is set first; song is copied to a local below because it is volatile
				// and may be cleared between the check and the call.
				recording = true;
				recordStart = System.currentTimeMillis();
				// A loaded song is mixed in from where it plays now.
				Music s = song;
				if (s != null)
					RecordedEvent.start(songFile, s.getPosition());
				else
					RecordedEvent.start(null, 0);
			}
			break;
		case 2:
			// A running song is stopped by this tool; otherwise the menu to pick one opens.
			if (song != null) {
				song.dispose();
				song = null;
			} else
				AppState.drawer.showScreen(new PlaybackMenu());
			break;
		case 3:
			// Same toggle as playback: stop a running metronome, else open its screen.
			if (metronome != null) {
				metronome.dispose();
				metronome = null;
			} else
				AppState.drawer.showScreen(new MetronomeScreen());
			break;
		case 4:
			// Touching the tool again cancels the wait for a pad.
			soundPad = (byte) (soundPad == 12 ? -1 : 12);
			break;
		case 5:
			// Toggles pitch mode; it also ends the interstitial if that was showing.
			screenMode = (byte) (screenMode == 1 ? 0 : 1);
			break;
		}
	}

	/** Ends the recording: the mix renders on its own thread while the save dialog opens. */
	private final void stopRecording() {
		// Cleared first so render and play add no events once the render has started.
		recording = false;
		RecordedEvent.startRender(padSoundIds, padPitches);
		// Dialogs must be built on the UI thread, not the GL thread.
		AppState.activity.runOnUiThread(new ShowSaveDialogTask(this));
	}

	/** Asks for the song's name; run on the UI thread. Discarding asks for a confirm first. */
	final void showSaveDialog() {
		EditText input = (EditText) AppState.activity.getLayoutInflater().inflate(R.layout.song_name_input, null);
		// the field's own filters stay, the name filter comes last
		InputFilter[] filters = Arrays.copyOf(input.getFilters(), input.getFilters().length + 1);
		filters[filters.length - 1] = new SaveSongNameFilter(this);
		input.setFilters(filters);
		AppState.dialogs.showViewDialog(R.drawable.ic_song, R.string.save_song, input, R.string.save_big,
				R.string.delete_big, new SaveSongClickListener(this, input), new DeleteSongClickListener(this), false);
	}

	/** Keeps a song looping for recordings to be mixed over; a null player is made from the file. */
	final void loadSong(Music player, FileHandle file) {
		// A null player means only the file was given.
		if (player == null)
			player = Gdx.audio.newMusic(file);
		// The old song is released before the new one is kept, so only one plays.
		if (song != null)
			song.dispose();
		// songFile must stay paired with song, since a recording reads both.
		songFile = file;
		player.setLooping(true);
		player.play();
		song = player;
	}

	/** Keeps the metronome running, releasing one that ran before. */
	final void startMetronome(Music music) {
		if (metronome != null)
			metronome.dispose();
		music.setLooping(true);
		music.play();
		metronome = music;
	}

	/** Gives the pad picked with the sounds tool this sound; without such a pad it is released. */
	final void assign(Sound sound, int id, boolean isLong) {
		// Read and cleared first, so a second sound arriving later finds no pad and is disposed.
		int pad = soundPad;
		soundPad = -1;
		// -1 means no pad was picked and 12 means still waiting; in both cases the sound is
		// released.
		if (pad < 0 || pad > 11) {
			sound.dispose();
			return;
		}
		setSound(pad, sound, id, isLong);
		Prefs.saveSounds(padSoundIds, padPitches);
	}

	private final void setSound(int pad, Sound sound, int id, boolean isLong) {
		// The old sound is stopped and released before the slot is overwritten; its loop id would
		// refer to that sound, so it is reset too.
		padSounds[pad].stop();
		padSounds[pad].dispose();
		loopIds[pad] = 0;
		padSounds[pad] = sound;
		padSoundIds[pad] = id;
		padLooping[pad] = isLong;
	}

	final boolean isPitchDefault() {
		for (float pitch : padPitches)
			if (pitch != 1f)
				return false;
		return true;
	}

	final void resetPitch() {
		Arrays.fill(padPitches, 1f);
		Prefs.saveSounds(padSoundIds, padPitches);
	}

	final boolean areSoundsDefault() {
		return Arrays.equals(padSoundIds, AppState.activity.getResources().getIntArray(R.array.default_pad_sounds));
	}

	/** Puts the default sounds back on every pad that has another one. */
	final void resetSounds() {
		int[] ids = AppState.activity.getResources().getIntArray(R.array.default_pad_sounds);
		int[] isLong = AppState.activity.getResources().getIntArray(R.array.sounds_islong);
		// ids[i] is the default sound id, the index into sounds_islong and the file name, e.g. id
		// 7 loads 7.wav.
		for (int i = 12; i-- != 0;)
			if (padSoundIds[i] != ids[i])
				setSound(i, Gdx.audio.newSound(Gdx.files.internal(ids[i] + ".wav")), ids[i], isLong[ids[i]] == 1);
		// Saved even when no pad changed.
		Prefs.saveSounds(padSoundIds, padPitches);
	}

	final void toggleRetroButtons() {
		retroButtons = !retroButtons;
		Prefs.setButtonType(retroButtons);
		// The next frame picks the button regions anew.
		texturesStale = true;
	}

	/** From billing, on the game thread. */
	final void setState(byte state) {
		packState = state;
		loadPadTexture(state);
	}

	/** Loads the texture of a pack that is not bought yet; -1 leaves none. */
	final void loadPadTexture(byte pack) {
		if (padTexture != null)
			padTexture.dispose();
		// The previous texture is released first, so at most one is held; e.g. pack 2 loads
		// pack2.png.
		padTexture = pack == -1 ? null : new Texture(Gdx.files.internal("pack" + pack + ".png"));
	}

	/** True when back closed something of the game's own. */
	final boolean onBackPressed() {
		// Checked before the reset, so true only when pitch mode, the interstitial or the sound
		// pick was open.
		boolean closed = screenMode != 0 || soundPad == 12;
		screenMode = 0;
		soundPad = -1;
		return closed;
	}

	/** No billing key is shipped: ten characters of zeros, which MainActivity drops, leave it empty. */
	final byte[] getBillingKeyBytes() {
		return new byte[20];
	}

	/** Stops the loops; the backend itself pauses and resumes music and the sound pool. */
	@Override
	public final void pause() {
		// Stopping through stopLoop also records each loop's end while recording.
		for (int i = 12; i-- != 0;)
			if (loopIds[i] != 0)
				stopLoop(i);
	}

	@Override
	public final void resume() {
	}

	@Override
	public final void dispose() {
		buttonTexture.dispose();
		extraTexture.dispose();
		if (padTexture != null)
			padTexture.dispose();
		batch.dispose();
		// padSounds stays null until LoadingTask has filled it.
		if (padSounds != null)
			for (Sound sound : padSounds)
				if (sound != null)
					sound.dispose();
		if (song != null)
			song.dispose();
		if (metronome != null)
			metronome.dispose();
	}
}
