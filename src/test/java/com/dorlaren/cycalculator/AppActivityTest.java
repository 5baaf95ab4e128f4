/*
 * Robolectric tests that launch AppActivity and drive both screens as a user would: they fill
 * fields, pick spinner items and click buttons through view IDs, then read the result views.
 * Helpers switch tabs and wrap the common input-and-click steps, and a fresh activity is built
 * before each test.
 */
package com.dorlaren.cycalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	private AppActivity activity;

	@Before
	public void launch() {
		// setup() carries the activity through create, start and resume, so the first tab is
		// selected and the speed screen attached before each test.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	private void selectTab(int position) {
		activity.getSupportActionBar().setSelectedNavigationItem(position);
		// Idling the main looper runs the tab's pending fragment transaction, so the new screen's
		// views can be found straight afterwards.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private EditText edit(int id) {
		return (EditText) activity.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Fills the distance and H/M/S fields, then clicks calculate; callers read the result view or
	 * the latest toast afterwards.
	 */
	private void speedFor(String distance, String hh, String mm, String ss) {
		edit(R.id.distanceEditText1).setText(distance);
		edit(R.id.editTextHH).setText(hh);
		edit(R.id.editTextMM).setText(mm);
		edit(R.id.editTextSS).setText(ss);
		activity.findViewById(R.id.calculateSpeedButton).performClick();
	}

	private String skidPatches(String chainring, String cog, boolean ambidextrous) {
		select((Spinner) activity.findViewById(R.id.chainringSpinner), chainring);
		select((Spinner) activity.findViewById(R.id.cassetteSpinner), cog);
		((CheckBox) activity.findViewById(R.id.ambiCheckBox)).setChecked(ambidextrous);
		activity.findViewById(R.id.calculateSkidPatchButton).performClick();
		return text(R.id.txtSkidPatchesValue);
	}

	/**
	 * Matches an item by its display text; if no item matches, it throws AssertionError naming the
	 * item, so a renamed spinner entry fails loudly.
	 */
	private static void select(Spinner spinner, String item) {
		for (int i = 0; i < spinner.getCount(); i++) {
			if (item.equals(spinner.getItemAtPosition(i).toString())) {
				spinner.setSelection(i);
				return;
			}
		}
		throw new AssertionError(item);
	}

	@Test
	public void tabsShowTheirScreens() {
		assertNotNull(activity.findViewById(R.id.txtSpeedValue));
		selectTab(1);
		assertNotNull(activity.findViewById(R.id.txtSkidPatchesValue));
		assertNull(activity.findViewById(R.id.txtSpeedValue));
		selectTab(0);
		assertNotNull(activity.findViewById(R.id.txtSpeedValue));
	}

	@Test
	public void speedIsDistanceOverTimeWithTheCheckedUnit() {
		speedFor("30", "1", "30", "0");
		// 30 over 1 h 30 m, which is 1.5 h, gives 20.0.
		assertEquals("20.0 mph", text(R.id.txtSpeedValue));
		((RadioGroup) activity.findViewById(R.id.radioGroupSpeedUnits)).check(R.id.radioKm);
		speedFor("-30", "1", "30", "0");
		// A negative distance is rewritten as its absolute value, "30.0", and the speed is
		// computed from that.
		assertEquals("30.0", text(R.id.distanceEditText1));
		assertEquals("20.0 kmph", text(R.id.txtSpeedValue));
	}

	@Test
	public void speedToastsForBlankOrZeroInput() {
		// A blank hours field raises the blank-field toast; the all-zero time in the next call
		// gets its own message.
		speedFor("30", "", "30", "0");
		assertEquals("Fields cannot be blank.", ShadowToast.getTextOfLatestToast());
		speedFor("30", "0", "0", "0");
		assertEquals("Time entered cannot be zero.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void timeFieldsRefuseValuesOutOfRange() {
		EditText hours = edit(R.id.editTextHH);
		hours.setText("2");
		// append passes through the filter: "24" is refused, so the field stays "2", while "23" is
		// kept.
		hours.append("4");
		assertEquals("2", hours.getText().toString());
		hours.append("3");
		assertEquals("23", hours.getText().toString());
		// "60" is refused whole, leaving the minutes field empty, while "59" is kept in seconds.
		edit(R.id.editTextMM).setText("60");
		assertEquals("", text(R.id.editTextMM));
		edit(R.id.editTextSS).setText("59");
		assertEquals("59", text(R.id.editTextSS));
	}

	@Test
	public void speedResetClearsAndRestoresMph() {
		((RadioGroup) activity.findViewById(R.id.radioGroupSpeedUnits)).check(R.id.radioKm);
		speedFor("30", "1", "30", "0");
		activity.findViewById(R.id.resetSpeedButton).performClick();
		assertEquals("", text(R.id.distanceEditText1));
		assertEquals("", text(R.id.editTextHH) + text(R.id.editTextMM) + text(R.id.editTextSS));
		assertEquals("0.0 mph", text(R.id.txtSpeedValue));
		assertEquals(R.id.radioMile,
				((RadioGroup) activity.findViewById(R.id.radioGroupSpeedUnits)).getCheckedRadioButtonId());
	}

	@Test
	public void skidPatchesFromChainringAndCog() {
		selectTab(1);
		// Expected counts per pair: 45/18 gives 2, or 4 when ambidextrous; 46/17 gives 17 either
		// way; 48/16 gives 1, or 2.
		assertEquals("2", skidPatches("45T", "18T", false));
		assertEquals("4", skidPatches("45T", "18T", true));
		assertEquals("17", skidPatches("46T", "17T", false));
		assertEquals("17", skidPatches("46T", "17T", true));
		assertEquals("1", skidPatches("48T", "16T", false));
		assertEquals("2", skidPatches("48T", "16T", true));

		// The speed screen is detached at this point, so this ID finds the skid patch screen's own
		// reset button.
		activity.findViewById(R.id.resetSpeedButton).performClick();
		assertEquals(0, ((Spinner) activity.findViewById(R.id.chainringSpinner)).getSelectedItemPosition());
		assertEquals(0, ((Spinner) activity.findViewById(R.id.cassetteSpinner)).getSelectedItemPosition());
		assertFalse(((CheckBox) activity.findViewById(R.id.ambiCheckBox)).isChecked());
		assertEquals("", text(R.id.txtSkidPatchesValue));
	}
}
