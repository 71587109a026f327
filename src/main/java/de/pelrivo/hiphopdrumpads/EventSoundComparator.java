package de.pelrivo.hiphopdrumpads;

import java.util.Comparator;

/**
 * Comparator used to order recorded events before mixing: by pad, as WavIo.mixSounds takes one
 * pad's sound at a time; the stable sort keeps each pad's events in time order.
 */
class EventSoundComparator implements Comparator {
final RenderTask task;
    EventSoundComparator(RenderTask renderTask) {
        task = renderTask;
    }
    
    public final int compareTimes(RecordedEvent recordedEvent1, RecordedEvent recordedEvent2) {
        // Subtracting bytes cannot overflow an int.
        return recordedEvent1.sound - recordedEvent2.sound;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareTimes((RecordedEvent)arg0, (RecordedEvent)arg1);
    }

}
