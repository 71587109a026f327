/*
 * Turns a list of PadItem entries into rows for a menu ListView. A null entry becomes a blank row
 * from the empty layout, which MainMenuScreen uses as separators; any other entry becomes an
 * untinted icon and label row.
 */
package de.pelrivo.hiphopdrumpads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public final class MenuItemAdapter extends ArrayAdapter {

	private MainActivity activity;

	public MenuItemAdapter(MainActivity theActivity,
			ArrayList<PadItem> elements) {
		super(theActivity, R.layout.icon_text, elements);
		activity = theActivity;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PadItem currentElement = (PadItem) getItem(position);

		View view;
		// Null entries carry no icon or label, so they get the empty layout instead.
		if (currentElement == null) {
			view = activity.getLayoutInflater().inflate(R.layout.empty, null);
		} else {
			view = activity.getLayoutInflater().inflate(R.layout.icon_text,
					null);

			ImageView icon = (ImageView) view.findViewById(R.id.icon);
			icon.setImageResource(currentElement.iconRes);

			TextView name = (TextView) view.findViewById(R.id.name);
			name.setText(currentElement.label);
		}
		return view;
	}
}
