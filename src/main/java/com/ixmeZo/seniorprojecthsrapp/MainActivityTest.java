package com.ixmeZo.seniorprojecthsrapp;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Assert;
import org.junit.Test;

public class MainActivityTest {
	/**
	 * Made with new rather than started by Android, so only methods that touch no views or
	 * resources can be exercised.
	 */
	MainActivity testMainActivity = new MainActivity();

	@Test
	public void testOnResume() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testStartNewIntent() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testReadTextFile() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testGetCurrentTime() {
		Assert.fail("Not yet implemented");
		String currentTime;

		final String TIME_FORMAT = "HH:mm:ss";

		DateFormat dateFormat = new SimpleDateFormat(TIME_FORMAT);

		Calendar cal = Calendar.getInstance();

		currentTime = dateFormat.format(cal.getTime());

		Assert.assertEquals(testMainActivity.getCurrentTime(), currentTime);
	}

	@Test
	public void testGetTimeDifference() {
		String arrivalTime = "23:00:00";
		
		String currentTime = testMainActivity.getCurrentTime();

		String[] currentTimeSeperated = currentTime.split(":");
		String[] arrivalTimeSeperated = arrivalTime.split(":");

		int hourOfCurrentTime = Integer.parseInt(currentTimeSeperated[0]);
		int minuteOfCurrentTime = Integer.parseInt(currentTimeSeperated[1]);
		// Seconds are parsed but, as in getTimeDifference, left out of the difference.
		int secondOfCurrentTime = Integer.parseInt(currentTimeSeperated[2]);

		int hourOfArrivalTime = Integer.parseInt(arrivalTimeSeperated[0]);
		int minuteOfArrivalTime = Integer.parseInt(arrivalTimeSeperated[1]);
		int secondOfArrivalTime = Integer.parseInt(arrivalTimeSeperated[2]);

		int start = hourOfCurrentTime * 60 + minuteOfCurrentTime;
		int end = hourOfArrivalTime * 60 + minuteOfArrivalTime;
		int difference = end - start;

		if (difference < 0) {
			difference += 24 * 60;
		}
		
		// Passes only when the clock reads 11:09: 23:00 is 1380 minutes, and 1380 - 669 = 711 =
		// 11*60 + 51.
		Assert.assertEquals(difference, 11*60 + 51);
	}

}
