package de.pelrivo.hiphopdrumpads;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    /**
     * Parent billing setup listener.
     */
    final BillingSetupListener setupListener;

    /**
     * Constructor for dismiss dialog preparation.
     *
     * @param setupListener Parent class.
     */
    DismissDialogListener(final BillingSetupListener setupListener) {
        this.setupListener = setupListener;
    }

    @Override
    public final void onClick(final View v) {
        AppState.dialogs.dismissDialog();
    }
}
