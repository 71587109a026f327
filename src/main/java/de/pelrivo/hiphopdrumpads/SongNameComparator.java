package de.pelrivo.hiphopdrumpads;

import java.util.Comparator;

/**
 * Orders PadItem entries by label ignoring case. RenameSongClickListener re-sorts the song list
 * with it, so a renamed song moves to its alphabetical place.
 */
class SongNameComparator implements Comparator {
final RenameSongClickListener listener;

    SongNameComparator(RenameSongClickListener renameListener) {
        listener = renameListener;
    }

    public final int compareSongNames(PadItem pad1, PadItem pad2) {
        return pad1.label.toLowerCase().compareTo(pad2.label.toLowerCase());
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareSongNames((PadItem)arg0, (PadItem)arg1);
    }

    
}
