package de.pelrivo.hiphopdrumpads;

import com.badlogic.gdx.c.a;

import java.util.Comparator;

/**
 * Orders sound files by name, ignoring case.
 */
class SoundFileComparator implements Comparator {

    public final int compareFileNames(a file1, a file2) {
        return file1.i().toLowerCase().compareTo(file2.i().toLowerCase());
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareFileNames((a)arg0, (a)arg1);
    }
    
}
