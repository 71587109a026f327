/*
 * Case-insensitive file-name order, the same as SongFileComparator; SongStorage.listSongs uses it,
 * so both song listings come back in identical order.
 */
package de.pelrivo.hiphopdrumpads;

import com.badlogic.gdx.files.FileHandle;

import java.util.Comparator;

class SoundFileComparator implements Comparator {

    public final int compareFileNames(FileHandle file1, FileHandle file2) {
        return file1.name().toLowerCase().compareTo(file2.name().toLowerCase());
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareFileNames((FileHandle)arg0, (FileHandle)arg1);
    }
    
}
