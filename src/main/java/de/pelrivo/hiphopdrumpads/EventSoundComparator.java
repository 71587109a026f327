/*
 * Orders recorded events by ascending sound number for RenderTask's sort; compare only casts, so a
 * non-RecordedEvent element throws ClassCastException.
 */
package de.pelrivo.hiphopdrumpads;

import java.util.Comparator;

class EventSoundComparator implements Comparator {
final RenderTask task;
    EventSoundComparator(RenderTask renderTask) {
        task = renderTask;
    }
    
    public final int compareSounds(RecordedEvent recordedEvent1, RecordedEvent recordedEvent2) {
        // Both operands are bytes, so the difference stays within -255..255 and cannot overflow.
        return recordedEvent1.sound - recordedEvent2.sound;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareSounds((RecordedEvent)arg0, (RecordedEvent)arg1);
    }

}
