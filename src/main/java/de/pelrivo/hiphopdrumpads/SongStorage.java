/*
 * Maps song names to WAV files in the drumpads/wav folder on external storage and wraps the file
 * operations on them. These are listing, rename, delete, export and a probe for valid names. A
 * song's name is its file name without .wav, so callers pass bare names and getSongFile adds
 * folder and extension.
 */
package de.pelrivo.hiphopdrumpads;

import android.os.Environment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public final class SongStorage {

    public static final FileHandle getSongFile(String name) {
        // E.g. Beat 1 maps to /.beatmaker/drumpads/wav/Beat 1.wav on external storage.
        return Gdx.files.external("/.beatmaker/drumpads/wav/" + name + ".wav");
    }

    public static final ArrayList listSongs() {
        FileHandle[] files = Gdx.files.external("/.beatmaker/drumpads/wav/").list(".wav");
        // Gives the same case-insensitive order as listSongNames.
        Arrays.sort(files, new SoundFileComparator());
        ArrayList names = new ArrayList(files.length);
        int i = files.length;
        int j = 0;
        while (j < i) {
            FileHandle file = files[j];
            names.add(file.nameWithoutExtension());
            j++;
        }
        return names;
    }

    public static final void renameSong(String oldName, String newName) {
        getSongFile(oldName).moveTo(getSongFile(newName));
    }

    public static final boolean deleteSong(String name) {
        return getSongFile(name).delete();
    }

    public static final String[] listSongNames() {
        FileHandle[] files = Gdx.files.external("/.beatmaker/drumpads/wav/").list(".wav");
        Arrays.sort(files, new SongFileComparator());
        String[] names = new String[files.length];
        int i = files.length;
        int k = 0;
        while (k < i) {
            FileHandle file = files[k];
            names[k] = file.nameWithoutExtension();
            k++;
        }

        return names;
    }

    public static final void deleteAllSongs() {
        // Removes the whole wav folder with everything in it, not only .wav files.
        Gdx.files.external("/.beatmaker/drumpads/wav/").deleteDirectory();
    }

    public static final boolean hasSong(String name) {
        return getSongFile(name).exists();
    }

    public static final void exportSong(String name) {
        // The copy goes to the public Music folder under Drum Pads and keeps the .wav name.
        getSongFile(name).copyTo(Gdx.files.absolute(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
                        .getAbsolutePath() + "/Drum Pads/" + name + ".wav"));
    }

    public static final boolean hasNoSongs() {
        return Gdx.files.external("/.beatmaker/drumpads/wav/").list(".wav").length == 0;
    }

    // Checks that a file with this name can be created, then removes it again.
    public static final boolean createSong(String name) {
        try {
            FileHandle file = getSongFile(name);
            // The folder is created first so the probe works even when it does not exist yet, e.g.
            // right after deleteAllSongs.
            file.parent().mkdirs();
            file.file().createNewFile();
            file.delete();
        } catch(IOException ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }
}
