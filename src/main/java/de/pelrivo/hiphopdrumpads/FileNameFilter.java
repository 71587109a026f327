/*
 * An InputFilter for song names that blocks backslashes and slashes, so a typed name stays a
 * single file name inside the song folder.
 */
package de.pelrivo.hiphopdrumpads;

import android.text.InputFilter;
import android.text.Spanned;

class FileNameFilter implements InputFilter {
final SongListScreen screen;
    FileNameFilter(SongListScreen songListScreen) {
        screen = songListScreen;
    }

    // Rejects the whole input if it contains a path separator.
    @Override
    public final CharSequence filter(CharSequence charSequence, 
            int start, int end, 
            Spanned spanned, 
            int start2, int end2) {
        int i;
        // Only the newly inserted range start..end is scanned; text already in spanned is not
        // checked again.
        for(i = start; i != end; ++i) {
            if(charSequence.charAt(i) == '\\' || charSequence.charAt(i) == '/') {
                // An empty result drops the whole insertion, e.g. pasting a/b inserts nothing.
                return "";
            }
        }

        // null tells Android to keep the inserted text unchanged.
        return null;
    }
}
