package de.pelrivo.hiphopdrumpads;

import com.badlogic.gdx.c.a;

import java.util.Comparator;

/**
 * Orders song files by name, ignoring case, for the song name list.
 */
class SongFileComparator implements Comparator {

    public final int compareFileNames(a file1, a file2) {
        return file1.i().toLowerCase().compareTo(file2.i().toLowerCase());
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareFileNames((a)arg0, (a)arg1);
    }

}
