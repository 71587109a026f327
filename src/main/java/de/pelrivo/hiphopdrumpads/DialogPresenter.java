/*
 * Lets code on any thread show or dismiss dialogs. Each call wraps its arguments in a Runnable
 * task and posts it to MainActivity.runOnUiThread, so the dialog work happens on the UI thread.
 * Every task receives this presenter. The static currentDialog field is shared by all presenter
 * instances.
 */
package de.pelrivo.hiphopdrumpads;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

public final class DialogPresenter {
    protected MainActivity activity;
    /**
     * Static, so it is shared across every presenter rather than held per instance.
     */
    static AlertDialog currentDialog;

    public DialogPresenter(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Resource IDs are passed through as ints, and cancelable is handed to the task along with the
     * listener.
     */
    public final void showDialogWithOneButton(final int icon, final int title, final int message, final int buttonText,
                                              final View.OnClickListener listener, final boolean cancelable) {
        this.activity.runOnUiThread(new OneButtonDialog(this, icon, title, message, buttonText, listener, cancelable));
    }

    public final void showDialogWithTwoButtons(final int icon, final int title, final int message, final int firstButtonText, final int secondButtonText,
                                               final View.OnClickListener firstListener, final View.OnClickListener secondListener, final boolean cancelable) {
        // The task's constructor takes each button's text followed by its listener, which is a
        // different order from this method's parameters.
        this.activity.runOnUiThread(new TwoButtonDialogTask(this, icon, title, message, firstButtonText, firstListener,
                secondButtonText, secondListener, cancelable));
    }

    public final void showViewDialog(final int icon, final int title, final View child, final int positive, final int negative,
                                     final View.OnClickListener positiveListener, final View.OnClickListener negativeListener, final boolean cancelable) {
        // Arguments are passed in the order the TwoButtonDialog constructor expects: the child
        // view, then each button's text followed by its listener.
        this.activity.runOnUiThread(new TwoButtonDialog(this, icon, title, child, positive, positiveListener, negative,
                negativeListener, cancelable));
    }

    public final void showListDialog(final int icon, final String title, final PadItem[] items, final AdapterView.OnItemClickListener listener, final boolean cancelable) {
        this.activity.runOnUiThread(new ListDialog(this, icon, title, items, listener, cancelable));
    }

    public final void dismissDialog() {
        // Dismissal is posted to the UI thread as well, so it stays in order with show requests
        // already queued there.
        this.activity.runOnUiThread(new DialogDismisser(this));
    }
}
