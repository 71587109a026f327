package de.pelrivo.hiphopdrumpads;

/** A drawer list row: a label with an icon. */
public final class PadItem {
	/**
	 * The label can change after creation; the icon cannot.
	 */
	public String label;
	public final int iconRes;

	public PadItem(String label, int iconRes) {
		this.label = label;
		this.iconRes = iconRes;
	}
}
