/*
 * Checks that FloatNumericRangeValidator accepts both bounds and values between them, and rejects
 * values just outside, empty text, non-numeric text and NaN.
 */
package com.andreabaccega.formedittextvalidator;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FloatNumericRangeValidatorTest {
	@Test
	public void boundsAreInclusiveAndBadTextIsInvalid() {
		FloatNumericRangeValidator validator = new FloatNumericRangeValidator("out of range", -1.5f, 10f);
		EditText text = new EditText(RuntimeEnvironment.getApplication());
		String[] inputs = { "-1.5", "10", "3.25", "-1.51", "10.001", "", "abc", "NaN" };
		// Paired by index with inputs: -1.51 and 10.001 lie just outside the bounds.
		boolean[] valid = { true, true, true, false, false, false, false, false };
		for (int i = 0; i < inputs.length; i++) {
			text.setText(inputs[i]);
			assertEquals("\"" + inputs[i] + "\"", valid[i], validator.isValid(text));
		}
	}
}
