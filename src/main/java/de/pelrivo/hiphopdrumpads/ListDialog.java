/*
 * Builds and shows a titled list dialog when run. It inflates a layout, fills in the icon and
 * title, and backs the list with a MenuItemAdapter over the given items. It then stores the new
 * AlertDialog in the static DialogPresenter.currentDialog and shows it. Every input is captured at
 * construction, so the Runnable can be posted and run later.
 */
package de.pelrivo.hiphopdrumpads;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

class ListDialog implements Runnable {

	final DialogPresenter host;
	
	private final int iconRes;
	private final String title;
	private final PadItem[] items;
	private final AdapterView.OnItemClickListener listener;
	private final boolean cancelable;
	
	ListDialog(DialogPresenter host, int iconRes, String title, PadItem[] items, AdapterView.OnItemClickListener listener, boolean cancelable) {
		this.host = host;
		this.iconRes = iconRes;
		this.title = title;
		this.items = items;
		this.listener = listener;
		this.cancelable = cancelable;
	}
	
	public final void run() {
		// Runs before currentDialog is reassigned below, while that field still refers to any
		// earlier dialog.
		host.dismissDialog();
		final View view = this.host.activity.getLayoutInflater().inflate(R.layout.dialog_list, null);
		((ImageView)view.findViewById(R.id.icon)).setImageResource(iconRes);
		((TextView)view.findViewById(R.id.title)).setText(title);
		final ListView list = (ListView)view.findViewById(R.id.items);
        // The new ArrayList copies the array's elements, so the adapter's list is separate from
        // the caller's array.
        list.setAdapter(new MenuItemAdapter(host.activity, new ArrayList<PadItem>(Arrays.asList(items))));
        list.setOnItemClickListener(listener);
		DialogPresenter.currentDialog = new AlertDialog.Builder(this.host.activity)
			.setView(view)
			.setCancelable(cancelable)
			.create();
		DialogPresenter.currentDialog.show();
	}
}
