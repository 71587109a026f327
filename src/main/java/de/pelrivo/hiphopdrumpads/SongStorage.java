package de.pelrivo.hiphopdrumpads;

import android.os.Environment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Song files live as name.wav under one fixed folder; the song name is the file name without
 * extension.
 */
public final class SongStorage {

    public static final FileHandle getSongFile(String s) {
        return Gdx.files.external((new StringBuilder()).append("/.beatmaker/drumpads/wav/")
                .append(s).append(".wav").toString());
    }

    public static final ArrayList listSongs() {
        // Only files ending in .wav are listed.
        FileHandle afile[] = Gdx.files.external("/.beatmaker/drumpads/wav/").list(".wav");
        // Sorted case-insensitively by name, so list order does not depend on the file system.
        Arrays.sort(afile, new SoundFileComparator());
        ArrayList arraylist = new ArrayList(afile.length);
        int i = afile.length;
        int j = 0;
        while (j < i) {
            FileHandle file = afile[j];
            arraylist.add(file.nameWithoutExtension());
            j++;
        }
        return arraylist;
    }

    public static final void renameSong(String s, String s1) {
        // Moves the old file onto the new name; callers check first that the new name is free.
        Gdx.files.external((new StringBuilder()).append("/.beatmaker/drumpads/wav/")
                .append(s).append(".wav").toString())
                .moveTo(Gdx.files.external((new StringBuilder()).append("/.beatmaker/drumpads/wav/").append(s1).append(".wav").toString()));
    }

    public static final boolean deleteSong(String s) {
        return Gdx.files.external((new StringBuilder()).append("/.beatmaker/drumpads/wav/")
                .append(s).append(".wav").toString()).delete();
    }

    public static final String[] listSongNames() {
        FileHandle afile[] = Gdx.files.external("/.beatmaker/drumpads/wav/").list(".wav");
        Arrays.sort(afile, new SongFileComparator());
        String as[] = new String[afile.length];
        int i = afile.length;
        int j = 0;
        int k = 0;
        while (k < i) {
            FileHandle file = afile[k];
            as[j] = file.nameWithoutExtension();
            k++;
            j++;
        }

        return as;
    }

    public static final void deleteAllSongs() {
        // Removes the whole song folder with all its files.
        Gdx.files.external("/.beatmaker/drumpads/wav/").deleteDirectory();
    }

    public static final boolean hasSong(String s) {
        return Gdx.files.external((new StringBuilder()).append("/.beatmaker/drumpads/wav/")
                .append(s).append(".wav").toString()).exists();
    }

    public static final void exportSong(String s) {
        Gdx.files.external((new StringBuilder()).append("/.beatmaker/drumpads/wav/")
                .append(s).append(".wav").toString()).copyTo(Gdx.files.absolute((new StringBuilder())
                        .append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
                                .getAbsolutePath()).append("/Drum Pads/")
                .append(s).append(".wav").toString()));
    }

    public static final boolean hasNoSongs() {
        return Gdx.files.external("/.beatmaker/drumpads/wav/").list(".wav").length == 0;
    }

    // Checks that a file with this name can be created, then removes it again.
    public static final boolean createSong(String s) {
        // A name the file system rejects makes createNewFile throw, so false means the name cannot
        // be used.
        try {
            FileHandle file = Gdx.files.external((new StringBuilder()).append("/.beatmaker/drumpads/wav/")
                    .append(s).append(".wav").toString());
            // Parent folders are created first so the probe fails only because of the name.
            file.parent().mkdirs();
            file.file().createNewFile();
            // The probe file is removed at once; only the check is needed.
            file.delete();
        } catch(IOException ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }
}
