/*
 * Builds list rows from an array of IconTextItem entries, each row an icon beside a label. Every
 * row is inflated fresh from the icon_text layout, and the item's highlighted flag picks one color
 * that tints both the icon and its text.
 */
package de.pelrivo.hiphopdrumpads;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class IconTextAdapter extends ArrayAdapter {

	private MainActivity activity;

	public IconTextAdapter(MainActivity theActivity, IconTextItem[] elements) {
		super(theActivity, R.layout.icon_text, elements);
		activity = theActivity;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		IconTextItem currentElement = (IconTextItem) getItem(position);

		View view = activity.getLayoutInflater().inflate(R.layout.icon_text,
				null);

		// Determine color for this list element
		final int color;
		// Highlighted items stand out in white; all others take the lines color from the app
		// resources.
		if (currentElement.highlighted) {
			color = Color.WHITE;
		} else {
			color = activity.getResources().getColor(R.color.lines);
		}

		// Create icon
		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		icon.setImageResource(currentElement.iconRes);
		icon.setColorFilter(color);

		// Create text
		TextView name = (TextView) view.findViewById(R.id.name);
		name.setText(currentElement.label);
		name.setTextColor(color);
		return view;
	}
}
