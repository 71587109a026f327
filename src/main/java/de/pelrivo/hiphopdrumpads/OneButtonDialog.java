/*
 * Builds and shows a dialog with an icon, title, body text and one button when run. All four come
 * in as resource ids. It wires the button to the given listener, then stores the new AlertDialog
 * in the static DialogPresenter.currentDialog and shows it.
 */
package de.pelrivo.hiphopdrumpads;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class OneButtonDialog implements Runnable {

	final DialogPresenter host;
	
	private final int iconRes, titleRes, textRes, buttonRes;
	private final View.OnClickListener listener;
	private final boolean cancelable;
	
	OneButtonDialog(DialogPresenter host, int iconRes, int titleRes, int textRes, int buttonRes, View.OnClickListener listener, boolean cancelable) {
		this.host = host;
		this.iconRes = iconRes;
		this.titleRes = titleRes;
		this.textRes = textRes;
		this.buttonRes = buttonRes;
		this.listener = listener;
		this.cancelable = cancelable;
	}
	
	public final void run() {
		host.dismissDialog();
		final View view = this.host.activity.getLayoutInflater().inflate(R.layout.dialog_text_1_button, null);
		((ImageView)view.findViewById(R.id.icon)).setImageResource(iconRes);
		((TextView)view.findViewById(R.id.title)).setText(titleRes);
		((TextView)view.findViewById(R.id.text)).setText(textRes);
		final Button button = (Button)view.findViewById(R.id.button);
		button.setText(buttonRes);
		// The dialog has no builder buttons, so this click only reaches the given listener, and
		// closing the dialog is up to that listener.
		button.setOnClickListener(listener);
		DialogPresenter.currentDialog = new AlertDialog.Builder(this.host.activity)
			.setView(view)
			.setCancelable(cancelable)
			.create();
		
		DialogPresenter.currentDialog.show();
	}
}
