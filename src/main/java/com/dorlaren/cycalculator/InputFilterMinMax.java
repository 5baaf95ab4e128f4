/*
 * Works out the text that accepting an edit would give and vetoes the edit when that text parses
 * to an integer outside the inclusive bounds.
 */
package com.dorlaren.cycalculator;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Refuses an edit that would leave the field's text a number outside [min, max].
 */
public class InputFilterMinMax implements InputFilter {

	private final int min;
	private final int max;

	public InputFilterMinMax(String min, String max) {
		// The bounds arrive as strings, so a non-numeric bound makes the constructor throw
		// NumberFormatException.
		this.min = Integer.parseInt(min);
		this.max = Integer.parseInt(max);
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		String result = dest.subSequence(0, dstart).toString()
				+ source.subSequence(start, end) + dest.subSequence(dend, dest.length());
		try {
			int value = Integer.parseInt(result);
			// Returning "" drops the typed characters, while null keeps them; with max 23,
			// appending "4" to "2" gives 24, so it is dropped.
			return (value < min || value > max) ? "" : null;
		} catch (NumberFormatException e) {
			// Not a number, such as an emptied field: let it through
			return null;
		}
	}
}
