/*
 * When run, builds and shows the app's two-button dialog from a custom layout. It dismisses any
 * current dialog and sets the icon, title, text and button labels from resource ids. The new
 * dialog is stored in the shared DialogPresenter.currentDialog before it is shown.
 */
package de.pelrivo.hiphopdrumpads;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class TwoButtonDialogTask implements Runnable {
final DialogPresenter presenter;
private final int iconRes, titleRes, textRes, positiveTextRes, negativeTextRes;
private final View.OnClickListener positiveListener, negativeListener;
private final boolean cancelable;
    TwoButtonDialogTask(DialogPresenter dialogPresenter, int icon, int title, int text, int positive, 
            View.OnClickListener positiveListener, int negative, 
            View.OnClickListener negativeListener, boolean cancelable) {
        presenter = dialogPresenter;
        iconRes = icon;
        titleRes = title;
        textRes = text;
        positiveTextRes = positive;
        this.positiveListener = positiveListener;
        negativeTextRes = negative;
        this.negativeListener = negativeListener;
        this.cancelable = cancelable;
    }

    @Override
    public final void run() {
        // Runs before currentDialog is replaced, because afterwards the old dialog is no longer
        // reachable through that field.
        presenter.dismissDialog();
        View view = presenter.activity.getLayoutInflater().inflate(R.layout.dialog_text_2_button, null);
        
        ((ImageView)view.findViewById(R.id.icon)).setImageResource(iconRes);
        ((TextView)view.findViewById(R.id.title)).setText(titleRes);
        ((TextView)view.findViewById(R.id.text)).setText(textRes);
        Button button = (Button) view.findViewById(R.id.positive_button);
        button.setText(positiveTextRes);
        // These buttons belong to the inflated view, not the dialog's own buttons, so a click does
        // not close the dialog by itself; the listeners here call dismissDialog.
        button.setOnClickListener(positiveListener);
        button = (Button)view.findViewById(R.id.negative_button);
        button.setText(negativeTextRes);
        button.setOnClickListener(negativeListener);
        
        DialogPresenter.currentDialog = new AlertDialog.Builder(presenter.activity)
                .setView(view)
                .setCancelable(cancelable)
                .create();
        
        DialogPresenter.currentDialog.show();
    }
}
