/*
 * Background job started after a song name is accepted. It waits for rendering and then moves the
 * cached recording to the song's file, recording an analytics event. If no cached file exists, it
 * records a terminate event and shows an error toast.
 */
package de.pelrivo.hiphopdrumpads;

import android.widget.Toast;

import com.badlogic.gdx.Gdx;

class SaveSongTask implements Runnable {
  final SaveSongClickListener saver;

  private final String songName;

  SaveSongTask(SaveSongClickListener listener, String name) {
    saver = listener;
    songName = name;
  }

  @Override
  public final void run() {
    // Blocks this worker thread until rendering completes, so the cache file is checked only
    // afterwards.
    RecordedEvent.awaitRender();

    // The cache file is moved, not copied, so it is gone after a successful save.
    if (Gdx.files.external("/.beatmaker/drumpads/cache.wav").exists()) {
      Gdx.files.external("/.beatmaker/drumpads/cache.wav").moveTo(SongStorage.getSongFile(songName));
      ((MainApplication)AppState.activity.getApplication()).trackEvent("Game", "complete", "Record");
    } else {
      ((MainApplication)AppState.activity.getApplication()).trackEvent("Game", "terminate", "Record");
      // The toast goes through the activity's showToast helper rather than through Toast directly.
      AppState.activity.showToast(R.string.there_was_an_error_recording_failed, Toast.LENGTH_LONG);
    }
  }
}
