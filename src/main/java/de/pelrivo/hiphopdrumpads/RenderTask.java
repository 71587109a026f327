package de.pelrivo.hiphopdrumpads;

import java.util.Collections;

/**
 * Background job that mixes the recorded events into the cache WAV file.
 */
class RenderTask implements Runnable {
private final int startOffset;
private final int[] intSamples;
private final float[] floatSamples;

    RenderTask(int startOffset, int[] intSamples, float[] floatSamples) {
        this.startOffset = startOffset;
        this.intSamples = intSamples;
        this.floatSamples = floatSamples;
    }

    @Override
    public void run() {
        // Events are sorted by EventTimeComparator before mixing.
        Collections.sort(RecordedEvent.events, new EventTimeComparator(this));
        if(!WavIo.mixSounds(com.badlogic.gdx.Gdx.files.external("/.beatmaker/drumpads/cache.wav"), 
                RecordedEvent.events, startOffset, intSamples, floatSamples, RecordedEvent.source, RecordedEvent.sampleRate))
            com.badlogic.gdx.Gdx.files.external("/.beatmaker/drumpads/cache.wav").delete();

        // Shared state is cleared so the next recording starts empty.
        RecordedEvent.events.clear();
        RecordedEvent.source = null;
    }
}
