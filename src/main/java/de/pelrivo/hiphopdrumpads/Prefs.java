/*
 * Keeps pad settings and flags in the libGDX preferences store named "prefs". Each of the twelve
 * pads stores a sound index under "sound"+i and a pitch under "pitch"+i. loadSounds falls back to
 * resource defaults, and saveSounds writes the values and flushes. The remaining methods read or
 * write single flags.
 */
package de.pelrivo.hiphopdrumpads;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public final class Prefs {

	private final MainActivity activity;

	public Prefs(final MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * All three arrays need at least 12 entries. sounds is filled first because isLong is looked
	 * up by each pad's chosen sound index.
	 */
	public final void loadSounds(final int[] sounds, final boolean[] isLong, final float[] pitch) {
		final Preferences prefs = Gdx.app.getPreferences("prefs");
		final int[] defaultSounds = this.activity.getResources().getIntArray(R.array.default_pad_sounds);
		final int[] isLongSound = this.activity.getResources().getIntArray(R.array.sounds_islong);
		// Each loop counts i from 11 down to 0, because the decrement happens before the check.
		byte i;
		i = 12;
		while(true) {
			--i;
			if(i == -1) {
				break;
			}
			sounds[i] = prefs.getInteger("sound"+i, defaultSounds[i]);
		}
		i = 12;
		while(true) {
			--i;
			if(i == -1) {
				break;
			}
			// A stored sound index outside sounds_islong throws an ArrayIndexOutOfBoundsException
			// here.
			isLong[i] = isLongSound[sounds[i]] == 1;
		}
		i = 12;
		while(true) {
			--i;
			if(i == -1) {
				break;
			}
			pitch[i] = prefs.getFloat("pitch"+i, 1.0f);
		}
	}

	public static final void saveSounds(final int[] sounds, final float[] pitch) {
		final Preferences prefs = Gdx.app.getPreferences("prefs");
		byte i;
		i = 12;
		while(true) {
			--i;
			if(i == -1) {
				break;
			}
			prefs.putInteger("sound"+i, sounds[i]);
		}
		i = 12;
		while(true) {
			--i;
			if(i == -1) {
				break;
			}
			prefs.putFloat("pitch"+i, pitch[i]);
		}
		prefs.flush();
	}

	/**
	 * Identifier 0 counts calls, capped at 6, and returns true only on the fifth call (counts 1,
	 * 2, 3, 4, 5 true, 6, 6). Identifier 1 returns true only once and then stores that it was
	 * shown. Any other identifier returns false without touching storage.
	 */
	public static final boolean shouldShowDialog(final byte identifier) {
		boolean result = false;
		final Preferences prefs = Gdx.app.getPreferences("prefs");
		switch (identifier) {
		case 0:
			final byte times = (byte)Math.min(6, prefs.getInteger("dialog"+identifier, 0) + 1);
			prefs.putInteger("dialog"+identifier, times);
			prefs.flush();
			result = times == 5;
			break;
		case 1:
			result = ! prefs.getBoolean("dialog"+identifier, false);
			if(result) {
				prefs.putBoolean("dialog"+identifier, true);
				prefs.flush();
			}
			break;
		}
		return result;
	}

	public static final void setButtonType(final boolean value) {
		final Preferences prefs = Gdx.app.getPreferences("prefs");
		prefs.putBoolean("buttontype", value);
		prefs.flush();
	}

	public static final boolean isButtonType() {
		final Preferences prefs = Gdx.app.getPreferences("prefs");
		return prefs.getBoolean("buttontype", true);
	}

	public static final void setBought(final boolean value) {
		final Preferences prefs = Gdx.app.getPreferences("prefs");
		prefs.putBoolean("bought", value);
		prefs.flush();
	}

	public static final boolean isBought() {
		final Preferences prefs = Gdx.app.getPreferences("prefs");
		return prefs.getBoolean("bought", false);
	}

	public static final void setGaOptout(final boolean value) {
		final Preferences prefs = Gdx.app.getPreferences("prefs");
		prefs.putBoolean("gaoptout", value);
		prefs.flush();
	}

	public static final boolean isGaOptout() {
		final Preferences prefs = Gdx.app.getPreferences("prefs");
		return prefs.getBoolean("gaoptout", false);
	}

}
