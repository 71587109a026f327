/*
 * Builds and shows an alert dialog from the two-button layout. run asks the presenter to dismiss
 * first, inflates the layout, fills icon and title, puts the given child view where the text view
 * was, and wires each button to its label and listener. The created dialog goes into the static
 * DialogPresenter.currentDialog before it is shown, which is where DialogDismisser looks for it.
 */
package de.pelrivo.hiphopdrumpads;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Builds and shows a dialog with an icon, title, a given child view in place of the text and two
 * buttons; run as a Runnable so it can be posted to the UI thread.
 */
class TwoButtonDialog implements Runnable {
final DialogPresenter presenter;
private final int iconRes, titleRes, positiveTextRes, negativeTextRes;
private final View child;
private final View.OnClickListener positiveListener, negativeListener;
/**
 * When false, neither back nor a touch outside closes the dialog, so only the button listeners
 * decide.
 */
private final boolean cancelable;
    TwoButtonDialog(DialogPresenter dialogPresenter, int icon, int title, View child, int positive,
            View.OnClickListener positiveListener, int negative,
            View.OnClickListener negativeListener, boolean cancelable) {
        presenter = dialogPresenter;
        iconRes = icon;
        titleRes = title;
        this.child = child;
        positiveTextRes = positive;
        this.positiveListener = positiveListener;
        negativeTextRes = negative;
        this.negativeListener = negativeListener;
        this.cancelable = cancelable;
    }

    @Override
    public final void run() {
        // Called before currentDialog is replaced below.
        presenter.dismissDialog();
        View view = presenter.activity.getLayoutInflater().inflate(R.layout.dialog_text_2_button, null);

        ((ImageView)view.findViewById(R.id.icon)).setImageResource(iconRes);
        ((TextView)view.findViewById(R.id.title)).setText(titleRes);
        // The child takes the place of the text view.
        View text = view.findViewById(R.id.text);
        ViewGroup parent = (ViewGroup) text.getParent();
        // Inserting at the removed view's index keeps the child in the text view's place among its
        // siblings.
        int index = parent.indexOfChild(text);
        parent.removeView(text);
        // The child must not have a parent yet, or addView throws IllegalStateException.
        parent.addView(child, index);
        Button button = (Button) view.findViewById(R.id.positive_button);
        button.setText(positiveTextRes);
        button.setOnClickListener(positiveListener);
        button = (Button)view.findViewById(R.id.negative_button);
        button.setText(negativeTextRes);
        button.setOnClickListener(negativeListener);

        // currentDialog is set before show, so a dismissal that runs later finds this dialog.
        DialogPresenter.currentDialog = new AlertDialog.Builder(presenter.activity)
                .setView(view)
                .setCancelable(cancelable)
                .create();

        DialogPresenter.currentDialog.show();
    }
}
