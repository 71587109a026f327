package de.pelrivo.hiphopdrumpads;

import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;

/**
 * Pad presses and releases recorded with sample timestamps, later mixed into a WAV file on a
 * background thread.
 */
public final class RecordedEvent {
private static long startTime;
static final ArrayList events = new ArrayList();
static FileHandle source;
static int sampleRate;
private static Thread renderThread;
final int timestamp;
final byte sound;
final boolean pressed;

    private RecordedEvent(int timestamp, byte sound, boolean pressed) {
        this.timestamp = timestamp;
        this.sound = sound;
        this.pressed = pressed;
    }

    // Timestamps are in samples at 44.1 kHz (22675.7 ns per sample).
    public static final void record(byte byte1, boolean flag) {
        events.add(new RecordedEvent(
                (int)((double)(System.nanoTime() - startTime) / 22675.700000000001D),
                byte1, flag));
    }

    public static final void start(FileHandle a1, float f) {
        events.clear();
        startTime = System.nanoTime();
        source = a1;
        // Scales the 44100 Hz base rate by f; e.g. f = 0.5 gives 22050.
        sampleRate = (int)((double)f * 44100D);
    }

    public static final void startRender(int ai[], float af[]) {
        // Caps the length at 15876000 samples, which is 360 seconds at 44.1 kHz.
        int i = Math.min(15876000,
                (int)((double)(System.nanoTime() - startTime) / 22675.700000000001D));
        renderThread = new Thread(new RenderTask(i, ai, af));
        renderThread.start();
    }

    public static final boolean isFull() {
        // True once the recording has reached the same 15876000-sample cap.
        return (double)(System.nanoTime() - startTime) / 22675.700000000001D >= 1.5876E+07D;
    }

    public static final void awaitRender() {
        try {
            renderThread.join();
        } catch(InterruptedException interruptedexception) {
            interruptedexception.printStackTrace();
        }
        // Cleared after join, so awaitRender must not be called again before the next startRender.
        renderThread = null;
    }
}
