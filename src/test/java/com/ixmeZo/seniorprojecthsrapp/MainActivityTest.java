/*
 * Robolectric tests of the bus finder's MainActivity and the Maps, Technology, News and
 * BusIdDetails screens it reaches. Activities are built through Robolectric controllers. The clock
 * is driven by idling the main looper, and menu clicks are checked through the intent each one
 * starts. Stop searches type an id, click find and read the list adapter's rows as strings.
 * HSRDataSource is opened directly to count imported rows or to seed extra rows before an activity
 * is built. minutesFromNow turns an offset into a time string from MainActivity's own clock, and
 * the expected search rows and time differences are computed from it.
 */
package com.ixmeZo.seniorprojecthsrapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Made with new rather than started by Android, so only methods that touch no views or
	 * resources can be exercised.
	 */
	MainActivity testMainActivity = new MainActivity();

	@Before
	public void runAsyncTasksInPlace() {
		// The import then ends before onCreate returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void testOnResume() throws InterruptedException {
		// setup() takes the activity through create, start and resume, so the clock updates are
		// already running when the view is read.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		TextView clock = controller.get().findViewById(R.id.digitalClockTextView);
		assertClockTicks(clock);
		assertClockTicks(clock);

		// After pausing, the first idle flushes updates already posted. The 700 ms sleep gives any
		// update still scheduled time to post again, so an empty clock after the second idle shows
		// the updates stopped.
		controller.pause();
		shadowOf(Looper.getMainLooper()).idle();
		clock.setText("");
		Thread.sleep(700);
		shadowOf(Looper.getMainLooper()).idle();
		Assert.assertEquals("", clock.getText().toString());

		// Resuming must start the updates again for the clock to fill.
		controller.resume();
		assertClockTicks(clock);
		controller.pause();
	}

	// Empties the clock and waits for the timer to write the time again.
	private void assertClockTicks(TextView clock) throws InterruptedException {
		clock.setText("");
		// Polls up to 200 times at 10 ms, about two seconds, idling the looper each time so posted
		// updates run, and stops as soon as text appears.
		for (int i = 0; i < 200 && clock.getText().length() == 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Two digits per field are required, so "09:05:03" matches and "9:05:03" does not.
		Assert.assertTrue(clock.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void testStartNewIntent() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// The list item on MainActivity itself starts nothing, so no intent is recorded.
		Assert.assertNull(clickMenuItem(main, R.id.action_list));
		assertMenuOpensScreens(main);

		Intent details = new Intent().putExtra("ClickedItem", "1497");
		BusIdDetails busIdDetails = Robolectric.buildActivity(BusIdDetails.class, details).setup().get();
		Assert.assertEquals(MainActivity.class.getName(),
				clickMenuItem(busIdDetails, R.id.action_list).getComponent().getClassName());
		assertMenuOpensScreens(busIdDetails);

		ActivityController<Maps> maps = Robolectric.buildActivity(Maps.class).setup();
		Assert.assertEquals(MainActivity.class.getName(),
				clickMenuItem(maps.get(), R.id.action_list).getComponent().getClassName());
		assertMenuOpensScreens(maps.get());
		Bundle state = new Bundle();
		maps.saveInstanceState(state);
		// The default of true makes the check fail if Maps does not save the key at all.
		Assert.assertFalse(state.getBoolean("resolving_error", true));

		// A tapped row opens the details of the searched stop.
		find(main, "1497");
		ListView listView = main.findViewById(R.id.list);
		// A null convertView makes the adapter build a fresh view for row 0.
		View row = listView.getAdapter().getView(0, null, listView);
		// Row 0 is the first result of the search for 1497, whose id the started intent must
		// carry.
		listView.performItemClick(row, 0, 0);
		Intent started = shadowOf(main).getNextStartedActivity();
		Assert.assertEquals(BusIdDetails.class.getName(), started.getComponent().getClassName());
		Assert.assertEquals("1497", started.getStringExtra("ClickedItem"));
		controller.pause();
	}

	// Map, Technology and News each start their screen, which opens with its layout.
	@SuppressWarnings("unchecked")
	private void assertMenuOpensScreens(Activity activity) {
		int[] items = { R.id.action_map, R.id.action_technology, R.id.action_news };
		Class<?>[] screens = { Maps.class, Technology.class, News.class };
		for (int i = 0; i < items.length; i++) {
			Intent started = clickMenuItem(activity, items[i]);
			Assert.assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// The cast lets buildActivity take the Class<?> entries of the array.
			Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i], started).setup().get();
			ViewGroup content = screen.findViewById(android.R.id.content);
			// One child under the content frame shows the screen set its layout.
			Assert.assertEquals(1, content.getChildCount());
		}
	}

	// Robolectric tracks no focus, so getCurrentFocus() is null, as when no view holds it.
	private Intent clickMenuItem(Activity activity, int itemId) {
		Assert.assertNull(activity.getCurrentFocus());
		shadowOf(activity).clickMenuItem(itemId);
		// getNextStartedActivity consumes the recorded intent, so each call sees only what this
		// click started, or null if nothing was started.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void testReadTextFile() throws IOException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Assert.assertEquals("HSR Bus Finder", activity.getActionBar().getTitle());
		Assert.assertTrue(activity.findViewById(R.id.codeTitleEditText) instanceof EditText);
		Assert.assertTrue(activity.findViewById(R.id.findButton) instanceof Button);
		Assert.assertTrue(activity.findViewById(R.id.list) instanceof ListView);

		// Lines are counted straight from the asset, and the import must yield exactly one row per
		// line.
		BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getAssets().open("stop_times.txt")));
		long lines = reader.lines().count();
		reader.close();
		HSRDataSource hsrDataSource = new HSRDataSource(activity);
		hsrDataSource.open();
		Assert.assertEquals(lines, hsrDataSource.getAllData().size());
		// The first row for stop 1497 prints as the id and two times, followed by a trailing
		// space.
		Assert.assertEquals("1497 00:00:00 00:00:00 ", hsrDataSource.getSpecificRow("1497").get(0).toString());

		// A second MainActivity over the same database must not import again, or the count would
		// double.
		Robolectric.buildActivity(MainActivity.class).setup();
		Assert.assertEquals(lines, hsrDataSource.getAllData().size());
	}

	@Test
	public void testFindNextBuses() {
		HSRDataSource hsrDataSource = new HSRDataSource(RuntimeEnvironment.getApplication());
		hsrDataSource.open();
		for (int minutes : new int[] { 5, 30, 250, 120, 200, 30, -1, 400, 120, 5, 120 }) {
			String time = minutesFromNow(minutes);
			hsrDataSource.createDataRow("9999", time, time, "27");
		}
		// At 10 minutes this row would rank second if the search ignored the stop id.
		hsrDataSource.createDataRow("8888", minutesFromNow(10), minutesFromNow(10), "5");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		EditText box = activity.findViewById(R.id.codeTitleEditText);
		box.setText("9999");
		// Clicking the box clears whatever was typed.
		box.performClick();
		Assert.assertEquals("", box.getText().toString());

		List<String> expected = new ArrayList<String>();
		for (int minutes : new int[] { 5, 30, 120, 200, 250 }) {
			String time = minutesFromNow(minutes);
			expected.add("9999 " + time + " " + time + " 27");
		}
		Assert.assertEquals(expected, find(activity, "9999"));
		// An unknown stop id gives an empty list.
		Assert.assertEquals(Arrays.asList(), find(activity, "4242"));
	}

	// Types the stop id, clicks find and reads the rows of the list.
	private List<String> find(MainActivity activity, String stopId) {
		((EditText) activity.findViewById(R.id.codeTitleEditText)).setText(stopId);
		// The adapter is read right after the click, so results have to be in place when
		// performClick returns.
		activity.findViewById(R.id.findButton).performClick();
		ListAdapter adapter = ((ListView) activity.findViewById(R.id.list)).getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add(adapter.getItem(i).toString());
		}
		return rows;
	}

	// Now plus the given minutes as HH:mm:00, wrapping past midnight.
	static String minutesFromNow(int minutes) {
		// Built from getCurrentTime, so the times share MainActivity's clock and 24-hour format.
		// Seconds are forced to 00.
		String[] now = new MainActivity().getCurrentTime().split(":");
		// Adding 1440 keeps the sum non-negative for offsets down to -1440. For example, 23:58
		// plus 5 gives (1438 + 5 + 1440) % 1440 = 3, which formats as "00:03:00", and 00:00 minus
		// 1 gives 1439, "23:59:00".
		int time = (Integer.parseInt(now[0]) * 60 + Integer.parseInt(now[1]) + minutes + 1440) % 1440;
		return String.format("%02d:%02d:00", time / 60, time % 60);
	}

	@Test
	public void testGetCurrentTime() {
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

		// Both times become minutes since midnight, for example 23:30 is 1410 and 23:00 is 1380.
		int start = hourOfCurrentTime * 60 + minuteOfCurrentTime;
		int end = hourOfArrivalTime * 60 + minuteOfArrivalTime;
		int difference = end - start;

		// A negative gap means the arrival is tomorrow, so 1380 - 1410 = -30 becomes 1410.
		if (difference < 0) {
			difference += 24 * 60;
		}
		
		Assert.assertEquals(difference, testMainActivity.getTimeDifference(arrivalTime));
		// A bus that left a minute ago wraps to the next day.
		Assert.assertEquals(1439, testMainActivity.getTimeDifference(minutesFromNow(-1)));
	}

}
