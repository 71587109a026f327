/*
 * Exercises the drum-pad app's drawer menu under Robolectric through the Host rule. Each test
 * opens the main menu, then clicks list rows or dialog buttons and polls
 * AppState.drawer.currentScreen or DialogPresenter.currentDialog until the expected screen or
 * dialog appears. The tests check started intents, toasts, song WAV files in the external drum-pad
 * folder, the analytics opt-out and back-button handling. Every helper that finds views reads the
 * activity field that start() sets, so start() must run first in each test.
 */
package de.pelrivo.hiphopdrumpads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets a fresh Host rule.
     */
    @Rule
    public Host host = new Host();
    /**
     * Null until start() runs; helpers that look up views throw NullPointerException before then.
     */
    MainActivity activity;

    /** Starts the app and opens the main menu with the game's menu tool. */
    private ListView start() {
        activity = host.startLoaded();
        host.touchTool(0);
        // Polls until the main menu is current before returning the list, so the caller's row
        // clicks hit main-menu rows.
        host.waitFor(() -> AppState.drawer.currentScreen instanceof MainMenuScreen);
        return activity.findViewById(R.id.menu_items);
    }

    /** Clicks a row of the drawer list and waits for the screen it opens. */
    private MenuScreen row(int position, Class<?> screen) {
        shadowOf((ListView) activity.findViewById(R.id.menu_items)).performItemClick(position);
        host.waitFor(() -> screen.isInstance(AppState.drawer.currentScreen));
        // Returned after the wait, so callers can cast it to the class they passed in.
        return AppState.drawer.currentScreen;
    }

    /**
     * Brings back the main menu between row clicks, because opening a row replaces the current
     * screen.
     */
    private void menuButton() {
        activity.findViewById(R.id.menu_t).performClick();
        host.waitFor(() -> AppState.drawer.currentScreen instanceof MainMenuScreen);
    }

    /**
     * Idles after the click so that posted work, such as closing the dialog or showing a toast,
     * has run before the caller asserts.
     */
    private void click(int button) {
        DialogPresenter.currentDialog.findViewById(button).performClick();
        host.idle();
    }

    /**
     * Null when no toast has been shown yet in the test.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private String text(int id) {
        return activity.getString(id);
    }

    private static FileHandle song(String name) {
        return Gdx.files.external("/.beatmaker/drumpads/wav/" + name + ".wav");
    }

    /**
     * Each file gets a short array of 100 zeros and a 4096-byte zero array; the tests only need
     * the files to exist.
     */
    private static void write(String... names) {
        for (String name : names) WavIo.writeWav(song(name), new short[100], new byte[4096]);
    }

    @Test
    public void mainMenuRowsOpenScreensAndStartViews() {
        ListView list = start();
        row(1, SettingsMenu.class);
        menuButton();
        row(2, StoreMenu.class);
        menuButton();
        // uris[i] is the prefix of the data expected when row views[i] is clicked; for example,
        // row 9 is checked against the fifth prefix.
        String[] uris = {"market://search?q=pub:", "https://facebook.", "https://plus.", "https://twitter.", "https://studio.example/drumpads/videos/", "market://details?id="};
        int[] views = {4, 6, 7, 8, 9, 12};
        for (int i = 0; i < views.length; i++) {
            shadowOf(list).performItemClick(views[i]);
            // getNextStartedActivity removes the intent from the queue, so each pass of the loop
            // sees only the row it just clicked.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertTrue(intent.getDataString(), intent.getDataString().startsWith(uris[i]));
        }
    }

    @Test
    public void feedbackNeedsBothFieldsThenPostsAndToastsTheFailure() {
        ListView list = start();
        // Row 11 opens the feedback dialog.
        shadowOf(list).performItemClick(11);
        host.waitFor(() -> DialogPresenter.currentDialog != null);
        EditText email = DialogPresenter.currentDialog.findViewById(R.id.email);
        EditText feedback = DialogPresenter.currentDialog.findViewById(R.id.feedback);
        // This first click is made with both fields empty.
        click(R.id.positive_button);
        email.setText("me@home.example");
        // Feedback that is only whitespace counts as empty, so the dialog stays open after this
        // click.
        feedback.setText("  ");
        click(R.id.positive_button);
        assertTrue(DialogPresenter.currentDialog.isShowing());
        feedback.setText("Great pads");
        click(R.id.positive_button);
        // Once both fields are filled, the dialog closes and currentDialog becomes null.
        assertNull(DialogPresenter.currentDialog);
        String failure = text(R.string.there_was_an_error_your_feedback_could_not_be_sent_please_try_again_later);
        // The post fails in the test environment and the failure toast appears later, so the test
        // polls for it.
        host.waitFor(() -> failure.equals(toast()));
        // Waits and idles again so that any second toast would have appeared before the count is
        // checked against exactly one.
        Host.sleep(500);
        host.idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void mySongsListsSortedShowsInstructionsOnceAndPlays() throws Exception {
        start();
        SongListScreen screen = (SongListScreen) row(0, SongListScreen.class);
        // With no WAV files yet, opening My Songs toasts that the list is empty and opens no
        // instructions dialog.
        assertEquals(text(R.string.there_are_no_songs), toast());
        assertNull(DialogPresenter.currentDialog);
        // These files are written after the first visit, so the next visit has to read the folder
        // again.
        write("beta", "Charlie", "Alpha");
        // The first visit with songs shows the instructions dialog, which its button dismisses;
        // the second visit shows none.
        for (int visit = 0; visit < 2; visit++) {
            menuButton();
            screen = (SongListScreen) row(0, SongListScreen.class);
            assertEquals(visit == 0, DialogPresenter.currentDialog != null);
            if (visit == 0) click(R.id.button);
        }
        // The sort ignores case, which puts beta between Alpha and Charlie; plain String order
        // would put Charlie before beta.
        assertEquals("[Alpha, beta, Charlie]", labels(screen));
        ListView list = activity.findViewById(R.id.menu_items);
        // The private field holds the Music that is playing; the test reads it by reflection to
        // check playback.
        Field field = SongListScreen.class.getDeclaredField("song");
        field.setAccessible(true);
        // Row 1 is beta: the first click starts it playing, and the second stops it and sets the
        // field to null.
        shadowOf(list).performItemClick(1);
        Music music = (Music) field.get(screen);
        assertTrue(music.isPlaying());
        shadowOf(list).performItemClick(1);
        assertFalse(music.isPlaying());
        assertNull(field.get(screen));
    }

    /**
     * Joins the adapter labels as "[a, b, c]" so the list order can be checked with a single
     * string assertion.
     */
    private static String labels(SongListScreen screen) {
        StringBuilder s = new StringBuilder("[");
        for (int i = 0; i < screen.adapter.getCount(); i++) {
            s.append(i > 0 ? ", " : "").append(((PadItem) screen.adapter.getItem(i)).label);
        }
        return s.append("]").toString();
    }

    @Test
    public void mySongsOptionsDeleteRenameExportShare() {
        start();
        write("beta", "Charlie", "Alpha", "delta");
        SongListScreen screen = (SongListScreen) row(0, SongListScreen.class);
        ListView list = activity.findViewById(R.id.menu_items);
        // The list was loaded while delta's file still existed, so the list keeps a row for delta.
        song("delta").delete();
        // Sorted rows are Alpha, beta, Charlie, delta. Deleting row 3 (delta, whose file is gone)
        // leaves its row in place, and deleting row 2 removes Charlie and its file, giving the
        // label check below.
        for (int row = 3; row > 1; row--) {
            option(list, row, 0);
            click(R.id.positive_button);
        }
        assertEquals("[Alpha, beta, delta]", labels(screen));
        assertFalse(song("Charlie").exists());
        // Option 1 on row 1 renames beta.
        option(list, 1, 1);
        EditText name = (EditText) ((ViewGroup) DialogPresenter.currentDialog.findViewById(R.id.positive_button).getParent().getParent())
                .getChildAt(1);
        // Each bad name keeps the dialog open. A blank name shows no toast (null, since none has
        // appeared yet in this test), while an existing name and a name containing a NUL character
        // each toast their own error.
        String[] toasts = {null, text(R.string.a_song_with_this_name_already_exists), text(R.string.invalid_characters)};
        String[] names = {" ", "Alpha", "a\0b"};
        for (int i = 0; i < 3; i++) {
            name.setText(names[i]);
            click(R.id.positive_button);
            assertEquals(toasts[i], toast());
            assertTrue(DialogPresenter.currentDialog.isShowing());
        }
        // aa sorts first and takes beta's place, and the file is renamed on disk.
        name.setText("aa");
        click(R.id.positive_button);
        assertEquals("[aa, Alpha, delta]", labels(screen));
        assertTrue(song("aa").exists());
        assertFalse(song("beta").exists());
        // Option 2 on row 0 exports aa; after confirming, the copy is in the public Music folder
        // under Drum Pads.
        option(list, 0, 2);
        click(R.id.positive_button);
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Drum Pads/aa.wav").exists());
        // Option 3 on row 1 shares Alpha through a chooser that wraps ACTION_SEND, with the song
        // file's Uri as the stream.
        option(list, 1, 3);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(song("Alpha").file()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Long-presses a song row and picks an option (0 delete, 1 rename, 2 export, 3 share). */
    private void option(ListView list, int position, int option) {
        // The listener is called directly with a null view and id 0, so the app's long-click
        // handling can depend only on the position.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
        host.idle();
        shadowOf((ListView) DialogPresenter.currentDialog.findViewById(R.id.items)).performItemClick(option);
        host.idle();
    }

    /** Runs the drawer's slide, which Robolectric does not draw, until the condition holds. */
    private void settle(BooleanSupplier condition) {
        host.waitFor(() -> {
            // On each poll, advances the main looper by 50 ms and lets the drawer step its scroll
            // before checking the condition.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            AppState.drawer.drawer.computeScroll();
            return condition.getAsBoolean();
        });
    }

    @Test
    public void privacyPolicyImprintAndBack() {
        start();
        // Opt-out is set before the screen opens, so the checkbox starts out checked.
        Prefs.setGaOptout(true);
        row(13, PrivacyPolicyMenu.class);
        CheckBox box = activity.findViewById(R.id.menu_a_checkbox);
        assertTrue(box.isChecked());
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(activity.getApplication());
        // Each click flips the opt-out in both Prefs and GoogleAnalytics, first to false and then
        // back to true.
        for (boolean on : new boolean[] {false, true}) {
            box.performClick();
            assertEquals(on, Prefs.isGaOptout());
            assertEquals(on, analytics.getAppOptOut());
        }
        activity.findViewById(R.id.menu_a_text).performClick();
        assertEquals(Uri.parse("https://pads-maker.example/apps/drumpads/privacypolicy17.html"),
                shadowOf(activity).getNextStartedActivity().getData());
        activity.onBackPressed();
        host.waitFor(() -> AppState.drawer.currentScreen instanceof MainMenuScreen);
        row(14, ImprintScreen.class);
        TextView imprint = activity.findViewById(R.id.menu_text);
        assertEquals(View.VISIBLE, imprint.getVisibility());
        assertEquals(text(R.string.imprint_text), imprint.getText().toString());
        activity.onBackPressed();
        host.waitFor(() -> AppState.drawer.currentScreen instanceof MainMenuScreen);
        // Waits for the drawer to finish opening; the next back press closes it and clears
        // currentScreen.
        settle(() -> AppState.drawer.drawer.isDrawerOpen(AppState.drawer.menuLayout));
        activity.onBackPressed();
        settle(() -> AppState.drawer.currentScreen == null);
        // After tool 5 is touched, the first back press resets screenMode to 0 and keeps the
        // activity running; the second back press finishes it.
        host.touchTool(5);
        activity.onBackPressed();
        assertEquals(0, AppState.sound.screenMode);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
