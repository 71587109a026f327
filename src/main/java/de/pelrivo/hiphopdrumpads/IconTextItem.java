package de.pelrivo.hiphopdrumpads;

/** A row for IconTextAdapter; highlighted rows can be acted on and are drawn white. */
public final class IconTextItem {
	/**
	 * Label and highlight are mutable so a row can be updated in place.
	 */
	public String label;
	public final int iconRes;
	public boolean highlighted;

	public IconTextItem(String label, int iconRes, boolean highlighted) {
		this.label = label;
		this.iconRes = iconRes;
		this.highlighted = highlighted;
	}
}
