/*
 * Records pad presses and releases against a start time, then mixes them into a WAV on a
 * background RenderTask. start must come first, since it clears events and sets the clock, song
 * and offset. startRender spawns the render thread, which reads and then clears the static events
 * and source. awaitRender waits for that thread.
 */
package de.pelrivo.hiphopdrumpads;

import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;

public final class RecordedEvent {
private static long startTime;
static final ArrayList events = new ArrayList();
static FileHandle source;
static int sourceOffset;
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
    public static final void record(byte sound, boolean pressed) {
        events.add(new RecordedEvent(
                (int)((System.nanoTime() - startTime) / 22675.7D),
                sound, pressed));
    }

    public static final void start(FileHandle song, float position) {
        events.clear();
        startTime = System.nanoTime();
        source = song;
        // The song's position in samples at 44.1 kHz; e.g. 0.5 seconds gives 22050.
        sourceOffset = (int)(position * 44100D);
    }

    public static final void startRender(int[] sounds, float[] pitch) {
        // Samples since start, capped at 15876000, i.e. 360 seconds at 44100 per second; e.g. 2
        // seconds gives 88200.
        int length = Math.min(15876000,
                (int)((System.nanoTime() - startTime) / 22675.7D));
        renderThread = new Thread(new RenderTask(length, sounds, pitch));
        renderThread.start();
    }

    public static final boolean isFull() {
        // Uses the same 360-second cap as startRender, so it turns true from that moment on.
        return (System.nanoTime() - startTime) / 22675.7D >= 15876000;
    }

    public static final void awaitRender() {
        try {
            // Requires an earlier startRender, since renderThread is null otherwise.
            renderThread.join();
        } catch(InterruptedException e) {
            e.printStackTrace();
        }
        renderThread = null;
    }
}
