/*
 * Accepts an EditText only when its text parses as a float inside an inclusive min–max range;
 * unparsable text is rejected.
 */
package com.andreabaccega.formedittextvalidator;

import android.widget.EditText;

public class FloatNumericRangeValidator extends Validator {
	private float floatmax, floatmin;

	public FloatNumericRangeValidator(String _customErrorMessage, float min, float max) {
		super(_customErrorMessage);
		this.floatmin = min;
		this.floatmax = max;
	}

	@Override
	public boolean isValid(EditText et) {
		float number = 0;
		try {
			number = Float.parseFloat(et.getText().toString());
			// With min 1 and max 5, "5" and "1.0" pass and "5.1" fails; NaN fails both
			// comparisons.
			return number >= floatmin && number <= floatmax;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
