/*
 * Checks that the find-hour button of BusIdDetails lists only the chosen stop's rows due within
 * the typed number of hours, sorted by time, and rejects bad input.
 */
package com.ixmeZo.seniorprojecthsrapp;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BusIdDetailsTest {

	@Test
	public void testFindHourButton() {
		HSRDataSource hsrDataSource = new HSRDataSource(RuntimeEnvironment.getApplication());
		hsrDataSource.open();
		// Eight rows for stop 9999, each time given in minutes from now, so the test does not
		// depend on the clock.
		for (int minutes : new int[] { 90, 200, 300, 10, 90, 90, 45, -1 }) {
			String time = MainActivityTest.minutesFromNow(minutes);
			hsrDataSource.createDataRow("9999", time, time, "27");
		}
		// The ClickedItem extra tells the activity which stop to show.
		Intent intent = new Intent().putExtra("ClickedItem", "9999");
		BusIdDetails activity = Robolectric.buildActivity(BusIdDetails.class, intent).setup().get();
		EditText box = activity.findViewById(R.id.editTextHour);
		ListAdapter adapter = ((ListView) activity.findViewById(R.id.detailsBusView)).getAdapter();

		box.setText("4");
		activity.findViewById(R.id.findHourButton).performClick();
		// Four hours is 240 minutes, so 10, 45, 90 and 200 stay while 300 is too late and -1 is
		// already past. The three 90-minute rows are expected to show only once.
		int[] expected = { 10, 45, 90, 200 };
		Assert.assertEquals(expected.length, adapter.getCount());
		for (int i = 0; i < expected.length; i++) {
			String time = MainActivityTest.minutesFromNow(expected[i]);
			Assert.assertEquals("9999 " + time + " " + time + " 27", adapter.getItem(i).toString());
		}

		// Not a number, or more than 12 hours.
		for (String wrong : new String[] { "abc", "13" }) {
			// Each bad entry must replace the box text with the error message and leave the list
			// empty.
			box.setText(wrong);
			activity.findViewById(R.id.findHourButton).performClick();
			Assert.assertEquals("Wrong Entry, please reenter", box.getText().toString());
			Assert.assertEquals(0, adapter.getCount());
		}
	}
}
