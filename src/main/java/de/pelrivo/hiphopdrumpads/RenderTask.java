package de.pelrivo.hiphopdrumpads;

import com.badlogic.gdx.Gdx;

import java.util.Collections;

/**
 * Background job that mixes the recorded events into the cache WAV file.
 */
class RenderTask implements Runnable {
private final int length;
private final int[] sounds;
private final float[] pitch;

    RenderTask(int length, int[] sounds, float[] pitch) {
        this.length = length;
        this.sounds = sounds;
        this.pitch = pitch;
    }

    @Override
    public void run() {
        // Events are sorted by pad before mixing, as WavIo.mixSounds takes one pad's sound at a time;
        // the stable sort keeps each pad's events in time order.
        Collections.sort(RecordedEvent.events, new EventSoundComparator(this));
        if(!WavIo.mixSounds(Gdx.files.external("/.beatmaker/drumpads/cache.wav"), 
                RecordedEvent.events, length, sounds, pitch, RecordedEvent.source, RecordedEvent.sourceOffset))
            Gdx.files.external("/.beatmaker/drumpads/cache.wav").delete();

        // Shared state is cleared so the next recording starts empty.
        RecordedEvent.events.clear();
        RecordedEvent.source = null;
    }
}
