package de.pelrivo.hiphopdrumpads;

import com.badlogic.gdx.g;
import com.badlogic.gdx.t;

/**
 * Keeps pad setup, dialog counters and flags in the "prefs" store. Each setter flushes at once, so
 * a value survives if the process is killed.
 */
public final class Prefs {

	private final MainActivity activity;

	public Prefs(final MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Fills the three caller arrays for the 12 pads, indices 11 down to 0. Each array must hold at
	 * least 12 entries.
	 */
	public final void loadSounds(final int[] sounds, final boolean[] isPlaying, final float[] pitch) {
		final t prefs = g.a.a("prefs");
		final int[] defaultSounds = this.activity.getResources().getIntArray(R.array.default_pad_sounds);
		final int[] isLongSound = this.activity.getResources().getIntArray(R.array.sounds_islong);
		byte i;
		i = 12;
		while(true) {
			--i;
			if(i == -1) {
				break;
			}
			// A pad with no saved sound takes its value from default_pad_sounds, which therefore
			// needs at least 12 entries.
			sounds[i] = prefs.b("sound"+i, defaultSounds[i]);
		}
		i = 12;
		while(true) {
			--i;
			if(i == -1) {
				break;
			}
			// This runs after all sounds are loaded because it uses each sound as an index into
			// sounds_islong.
			isPlaying[i] = isLongSound[sounds[i]] == 1;
		}
		i = 12;
		while(true) {
			--i;
			if(i == -1) {
				break;
			}
			pitch[i] = prefs.b("pitch"+i, 1.0f);
		}
	}

	/**
	 * Writes every pad's sound and pitch and then flushes once.
	 */
	public static final void saveSounds(final int[] sounds, final float[] pitch) {
		final t prefs = g.a.a("prefs");
		byte i;
		i = 12;
		while(true) {
			--i;
			if(i == -1) {
				break;
			}
			prefs.a("sound"+i, sounds[i]);
		}
		i = 12;
		while(true) {
			--i;
			if(i == -1) {
				break;
			}
			prefs.a("pitch"+i, pitch[i]);
		}
		prefs.a();
	}

	/**
	 * Identifier 0 returns true only on the fifth call. The counter stops at 6, so it never wraps
	 * and never reaches 5 again. Identifier 1 returns true only the first time. Any other
	 * identifier returns false and stores nothing.
	 */
	public static final boolean shouldShowDialog(final byte identifier) {
		boolean result = false;
		final t prefs = g.a.a("prefs");
		switch (identifier) {
		case 0:
			// For example, a stored 4 becomes 5 and returns true. A stored 6 stays 6.
			final byte times = (byte)Math.min(6, prefs.b("dialog"+identifier, 0) + 1);
			prefs.a("dialog"+identifier, times);
			prefs.a();
			result = times == 5;
			break;
		case 1:
			result = ! prefs.b("dialog"+identifier, false);
			if(result) {
				prefs.a("dialog"+identifier, true);
				prefs.a();
			}
			break;
		}
		return result;
	}

	public static final void setButtonType(final boolean value) {
		final t prefs = g.a.a("prefs");
		prefs.a("buttontype", value);
		prefs.a();
	}

	public static final boolean isButtonType() {
		final t prefs = g.a.a("prefs");
		// With nothing stored, the result is true.
		return prefs.b("buttontype", true);
	}

	public static final void setBought(final boolean value) {
		final t prefs = g.a.a("prefs");
		prefs.a("bought", value);
		prefs.a();
	}

	public static final boolean isBought() {
		final t prefs = g.a.a("prefs");
		return prefs.b("bought", false);
	}

	public static final void setGaOptout(final boolean value) {
		final t prefs = g.a.a("prefs");
		prefs.a("gaoptout", value);
		prefs.a();
	}

	public static final boolean isGaOptout() {
		final t prefs = g.a.a("prefs");
		return prefs.b("gaoptout", false);
	}

}
