package de.pelrivo.hiphopdrumpads;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    /**
     * parent MainActivity.
     */
    final MainActivity activity;

    /**
     * Private field, which contains text to be displayed.
     */
    private final int text;

    /**
     * Private field,  which contains short or long duration.
     */
    private final int duration;

    /**
     * Constructor for text display functionality.
     *
     * @param mainActivity Parent class.
     * @param text         The text we are Showing on the Toaster.
     * @param length       We decide if Duration will be short or long.
     */
    ToastRunnable(final MainActivity mainActivity, final int text, final int length) {
        this.activity = mainActivity;
        this.text = text;
        this.duration = length;
    }

    @Override
    public final void run() {
        Toast.makeText(this.activity.getApplicationContext(), this.text, this.duration).show();
    }
}
