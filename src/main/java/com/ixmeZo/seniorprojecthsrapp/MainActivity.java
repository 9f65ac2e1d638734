/*
 * Looks up bus arrivals for a stop typed by the user, from a timetable kept in HSRDataSource. On
 * the first start, when the table is empty, ReadTextFile parses the asset stop_times.txt line by
 * line and writes one row per line. Pressing Find queries rows for the typed stop, keeps those due
 * within 300 minutes, drops entries that share an arrival time, and sorts them soonest first;
 * orderData then runs the same steps once more before the adapter shows the list. The data source
 * is opened in onCreate and onResume and closed in onPause. The same pair of callbacks starts and
 * cancels a Timer that refreshes the clock view twice a second.
 */
package com.ixmeZo.seniorprojecthsrapp;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {

	/**
	 * Created on the UI thread, so Runnables posted to it from the Timer's own thread run on the
	 * UI thread and may update digitalClockView.
	 */
	private final Handler mHandler = new Handler();
	private Timer mTimer;
	TextView digitalClockView;
	EditText editTextView;
	ListView detailListView;
	ListView listView;
	Button findButtonView;
	private int progressBarStatus = 0;

	private Handler progressBarHandler = new Handler();
	private ProgressDialog progressBar;

	/**
	 * These three streams are opened in onPreExecute or readTextFile, read by the parse loop that
	 * follows, and closed once the loop reaches the end of the asset.
	 */
	private BufferedInputStream bis;
	private DataInputStream dis;
	private InputStream is;

	/**
	 * Per-line parse buffers: each field's characters are appended one at a time, and all four are
	 * reset to "" after each row is written.
	 */
	private String tripId;
	private String arrivalTime;
	private String departureTime;
	private String stopId;
	private int lineCount;
	private HSRDataSource hsrDataSource;
	private ArrayAdapter<HSRData> adapterForMainView;
	/**
	 * Holds the stop id read at the last Find press; an item click sends this value, not the
	 * clicked row, to BusIdDetails.
	 */
	private String inputtedStopId;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Show the Up button in the action bar.

		ActionBar actionBar = getActionBar();

		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("HSR Bus Finder");
		hsrDataSource = new HSRDataSource(this);
		hsrDataSource.open();
		// The timetable is read from the asset once, on the first start, while the table is empty.
		if (hsrDataSource.getAllData().isEmpty()) {
			new ReadTextFile().execute();
		}
		final List<HSRData> values;
		
		// This list backs adapterForMainView, so the adapter's clear and addAll calls below change
		// this same list.
		values = new ArrayList<HSRData>();
		if(!values.isEmpty()){
			adapterForMainView.clear();
			adapterForMainView.notifyDataSetChanged();
		}

		editTextView = (EditText) findViewById(R.id.codeTitleEditText);
		
		editTextView.setFocusableInTouchMode(true);
		 // Tapping the field empties it so a new stop id can be typed without deleting the old
		 // one.
		 editTextView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                  editTextView.setText("");
             }
        });
		adapterForMainView = new ArrayAdapter<HSRData>(this,
				android.R.layout.simple_list_item_1, values);

		listView = (ListView) findViewById(R.id.list);

		findButtonView = (Button) findViewById(R.id.findButton);

		findButtonView.setOnClickListener(new View.OnClickListener() {
					@SuppressLint("NewApi")
					@Override
					public void onClick(View v) {
						
						Log.d("It's working", "It's working");

						// Empties the backing list first so rows from an earlier search are not
						// mixed with the new ones.
						adapterForMainView.clear();
						adapterForMainView.notifyDataSetChanged();

						inputtedStopId = editTextView.getText().toString();

						final List<HSRData> datas = hsrDataSource
								.getSpecificRow(inputtedStopId);
						final List<HSRData> filteredDatas = new ArrayList<HSRData>();

						// The field is cleared only after its text has been saved in
						// inputtedStopId, which item clicks still need.
						editTextView.setText("");
						HSRData currentOption;
						HSRData tempHsr;
						//Filteration of the routes
						for (int i = 0; i < datas.size(); i++) {

							HSRData hsr = datas.get(i);
							// getTimeDifference returns the minutes until arrival, from 0 to 1439,
							// wrapping past midnight; for example, at 23:30 an arrival at 01:15
							// gives 105, so it is kept.
							if (getTimeDifference(hsr.getArrivalTime()) < 300) {
								filteredDatas.add(hsr);
								
							}
						}

						// Removal of routes with the same arrival time
						for (int i = 0; i < filteredDatas.size(); i++) {
							// Initializes the current option
							currentOption = filteredDatas.get(i);

							// Compares every other entry with entry i by the exact arrival-time
							// string and removes matches; j-- makes the loop re-read the element
							// that slid into slot j after the removal.
							for (int j = 0; j < filteredDatas.size(); j++) {

								tempHsr = filteredDatas.get(j);
								if (currentOption.getArrivalTime().equals(
										tempHsr.getArrivalTime()) && i != j) {
									filteredDatas.remove(j);
									j--;
								}

							}

						}
						
						
						
						// Ordering by time until arrival
						for (int i = 0; i < filteredDatas.size(); i++) {
							// Initializes the current option
							currentOption = filteredDatas.get(i);
							int tempValue = getTimeDifference(currentOption
									.getArrivalTime());

							// Swaps entry j into slot i whenever j is due later than the entry now
							// at i, then tracks the new entry at i; after every i this leaves the
							// list soonest first. Trace [30,10,20] minutes: i=1 swaps to
							// [10,30,20], i=2 swaps to [10,20,30].
							for (int j = 0; j < filteredDatas.size(); j++) {

								tempHsr = filteredDatas.get(j);
								if (tempValue < getTimeDifference(tempHsr
										.getArrivalTime())) {
									HSRData temp1 = filteredDatas.get(i);
									HSRData temp2 = filteredDatas.get(j);
									filteredDatas.set(j, temp1);
									filteredDatas.set(i, temp2);
									tempValue = getTimeDifference(temp2.getArrivalTime());
								}

							}

						}
						
						// orderData changes filteredDatas in place and returns that same list.
						List<HSRData> orderedList = orderData(filteredDatas, datas);

						// addAll fills the backing list and notifies the ListView, so the adapter
						// set on the next line shows the new rows.
						adapterForMainView.addAll(orderedList);

						listView.setAdapter(adapterForMainView);
					}
				});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The position and the clicked row are not read; every item opens details for the
				// last searched stop id.
				startNewIntentBusDetails(inputtedStopId, view);

			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with close in onPause, so the data source is open again whenever the activity
		// returns to the foreground.
		hsrDataSource.open();
		digitalClockView = (TextView) findViewById(R.id.digitalClockTextView);
		// A cancelled Timer cannot be reused, so a new one is made on every resume
		mTimer = new Timer();
		// Starts at once and fires every 500 ms, so the shown seconds trail the real time by at
		// most half a second.
		mTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				mHandler.post(new Runnable() {
					public void run() {
						Calendar cal = Calendar.getInstance();
						SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

						digitalClockView.setText(sdf.format(cal.getTime()));

					}
				});
			}
		}, 0, 500);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops further ticks, so nothing is posted to mHandler while the activity is not visible.
		mTimer.cancel();

		hsrDataSource.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		// Handle action bar item clicks here.
		int id = item.getItemId();
		switch (id) {
		case R.id.action_list:
			
			// This activity is the list screen, so the item does nothing; result stays true, which
			// marks the click as handled.
			break;
		case R.id.action_map:
			// These helpers call view.getContext(), so they get the content view, which is there
			// even when no view in the window has focus.
			startNewIntentMap(findViewById(android.R.id.content));
			break;
		case R.id.action_technology:
			startNewIntentTechnology(findViewById(android.R.id.content));
			break;
		case R.id.action_news:
			startNewIntentNews(findViewById(android.R.id.content));
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	protected static void startNewIntentMap(View view) {
		Intent activityChangeIntent = new Intent(view.getContext(), Maps.class);
		view.getContext().startActivity(activityChangeIntent);
	}

	protected static void startNewIntentTechnology(View view) {
		Intent activityChangeIntent = new Intent(view.getContext(),
				Technology.class);
		view.getContext().startActivity(activityChangeIntent);

	}

	protected static void startNewIntentNews(View view) {
		Intent activityChangeIntent = new Intent(view.getContext(), News.class);
		view.getContext().startActivity(activityChangeIntent);
	}

	/**
	 * Trims surrounding spaces from the stop id and sends it to BusIdDetails under the extra key
	 * "ClickedItem".
	 */
	protected void startNewIntentBusDetails(String clickedItem, View view) {
		Intent activityChangeIntent = new Intent(view.getContext(),
				BusIdDetails.class);

		String bufferBusId = clickedItem.trim();

		Log.d("Clicked Item", "" + bufferBusId);

		activityChangeIntent.putExtra("ClickedItem", bufferBusId);
		view.getContext().startActivity(activityChangeIntent);

	}
	
	
	/**
	 * Appends every row of datas due within 60 minutes to filteredDatas, then removes entries with
	 * the same arrival time and sorts the list soonest first, using the same loops as the Find
	 * handler.
	 */
	public List<HSRData> orderData(List<HSRData> filteredDatas, final List<HSRData> datas){
		HSRData currentOption;
		HSRData tempHsr;
		//Filteration of the routes
		for (int i = 0; i < datas.size(); i++) {

			HSRData hsr = datas.get(i);
			// Rows due within 60 minutes also pass the 300-minute filter, so the removal pass
			// below drops the copies that match an arrival time already in the list.
			if (getTimeDifference(hsr.getArrivalTime()) < 60) {
				filteredDatas.add(hsr);
				
			}
		}

		// Removal of routes with the same arrival time
		for (int i = 0; i < filteredDatas.size(); i++) {
			// Initializes the current option
			currentOption = filteredDatas.get(i);

			for (int j = 0; j < filteredDatas.size(); j++) {

				tempHsr = filteredDatas.get(j);
				if (currentOption.getArrivalTime().equals(
						tempHsr.getArrivalTime()) && i != j) {
					filteredDatas.remove(j);
					j--;
				}

			}

		}
		
		
		
		// Ordering by time until arrival
		for (int i = 0; i < filteredDatas.size(); i++) {
			// Initializes the current option
			currentOption = filteredDatas.get(i);
			int tempValue = getTimeDifference(currentOption
					.getArrivalTime());

			for (int j = 0; j < filteredDatas.size(); j++) {

				tempHsr = filteredDatas.get(j);
				if (tempValue < getTimeDifference(tempHsr
						.getArrivalTime())) {
					HSRData temp1 = filteredDatas.get(i);
					HSRData temp2 = filteredDatas.get(j);
					filteredDatas.set(j, temp1);
					filteredDatas.set(i, temp2);
					tempValue = getTimeDifference(temp2.getArrivalTime());
				}

			}

		}
		
		return filteredDatas;
	}

	/**
	 * Shows a cancelable horizontal dialog running from 0 to 100. A worker thread waits for
	 * progressBarStatus to reach 100, posts that value to the dialog through progressBarHandler,
	 * and dismisses the dialog two seconds later.
	 */
	protected void progressBarGenerator(View v, String inputtedStopId) {
		progressBar = new ProgressDialog(v.getContext());
		progressBar.setCancelable(true);
		progressBar.setMessage("Database Searching for Route...");
		progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressBar.setProgress(0);
		progressBar.setMax(100);
		progressBar.show();
		progressBarStatus = 0;
		new Thread(new Runnable() {
			public void run() {
				while (progressBarStatus < 100) {

				}
				progressBarHandler.post(new Runnable() {
					public void run() {
						progressBar.setProgress(progressBarStatus);
					}
				});
				if (progressBarStatus >= 100) {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {

						e.printStackTrace();
					}
					progressBar.dismiss();
				}
			}
		}).start();
	}

	/**
	 * onPreExecute opens the asset on the UI thread, and doInBackground then parses it and inserts
	 * the rows off the UI thread.
	 */
	private class ReadTextFile extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			tripId = "";
			arrivalTime = "";
			departureTime = "";
			stopId = "";
			lineCount = 0;

			try {
				AssetManager assetManager = getAssets();
				is = assetManager.open("stop_times.txt");
				bis = new BufferedInputStream(is);
				dis = new DataInputStream(bis);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Loops while the buffered stream reports unread bytes; readLine returns each line
				// without its line terminator.
				while (dis.available() != 0) {
					String lineStr = dis.readLine();
					int countComma = 0;

					// Splits on commas by counting them. For "T1,08:05:00,08:06:00,S42,1", tripId
					// is T1, arrivalTime is 08:05:00, departureTime is 08:06:00 and stopId is S42;
					// once four commas have been seen, every later character only increases the
					// count.
					for (int i = 0; i < lineStr.length(); i++) {
						if (lineStr.charAt(i) != ',' && countComma == 0) {
							tripId = tripId + lineStr.charAt(i);
						} else if (lineStr.charAt(i) != ',' && countComma == 1) {
							arrivalTime = arrivalTime + lineStr.charAt(i);
						} else if (lineStr.charAt(i) != ',' && countComma == 2) {
							departureTime = departureTime + lineStr.charAt(i);
						} else if (lineStr.charAt(i) != ',' && countComma == 3) {
							stopId = stopId + lineStr.charAt(i);
						} else {
							countComma++;
						}

					}

					// The row is stored with an empty string as the fourth argument, and tripId is
					// cleared without being written.
					hsrDataSource.createDataRow(stopId, arrivalTime,
							departureTime, "");
					lineCount++;

					tripId = "";
					arrivalTime = "";
					departureTime = "";
					stopId = "";
				}
				is.close();
				bis.close();
				dis.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

		}

		@Override
		protected void onProgressUpdate(String... text) {

		}

	}

	private class ReadingDatabaseAsyncTask extends
			AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... arg0) {

			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(String result) {

		}

	}

	/**
	 * Performs the same parse on the calling thread. Only fields one to three are collected here,
	 * so the tripId passed to createDataRow is always "".
	 */
	protected void readTextFile() {
		tripId = "";
		arrivalTime = "";
		departureTime = "";
		stopId = "";
		lineCount = 0;

		try {
			is = getAssets().open("stop_times.txt");
			bis = new BufferedInputStream(is);
			dis = new DataInputStream(bis);

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		try {
			while (dis.available() != 0) {
				String lineStr = dis.readLine();
				int countComma = 0;

				for (int i = 0; i < lineStr.length(); i++) {
					if (lineStr.charAt(i) != ',' && countComma == 1) {
						arrivalTime = arrivalTime + lineStr.charAt(i);
					} else if (lineStr.charAt(i) != ',' && countComma == 2) {
						departureTime = departureTime + lineStr.charAt(i);
					} else if (lineStr.charAt(i) != ',' && countComma == 3) {
						stopId = stopId + lineStr.charAt(i);
					} else if (lineStr.charAt(i) == ',') {
						countComma++;
					}

				}

				hsrDataSource.createDataRow(stopId, arrivalTime,
						departureTime, tripId);
				lineCount++;

				tripId = "";
				arrivalTime = "";
				departureTime = "";
				stopId = "";
			}
			is.close();
			bis.close();
			dis.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Formats the device's current local time as 24-hour HH:mm:ss, the form that getTimeDifference
	 * splits.
	 */
	protected String getCurrentTime() {

		String currentTime;

		final String TIME_FORMAT = "HH:mm:ss";

		DateFormat dateFormat = new SimpleDateFormat(TIME_FORMAT);

		Calendar cal = Calendar.getInstance();

		currentTime = dateFormat.format(cal.getTime());

		return currentTime;
	}

	/**
	 * Returns the minutes from now until the given arrival time, ignoring seconds; the arrival
	 * time must have at least hour and minute fields separated by ':'. At 14:50, an arrival at
	 * 15:05 gives 15, an arrival at 14:49 wraps to 1439, and 25:10 gives 620 because hours above
	 * 23 are not reduced.
	 */
	protected int getTimeDifference(String arrivalTime) {

		String currentTime = getCurrentTime();

		String[] currentTimeSeperated = currentTime.split(":");
		String[] arrivalTimeSeperated = arrivalTime.split(":");

		int hourOfCurrentTime = Integer.parseInt(currentTimeSeperated[0]);
		int minuteOfCurrentTime = Integer.parseInt(currentTimeSeperated[1]);

		int hourOfArrivalTime = Integer.parseInt(arrivalTimeSeperated[0]);
		int minuteOfArrivalTime = Integer.parseInt(arrivalTimeSeperated[1]);

		int start = hourOfCurrentTime * 60 + minuteOfCurrentTime;
		int end = hourOfArrivalTime * 60 + minuteOfArrivalTime;
		int difference = end - start;

		if (difference < 0) {
			difference += 24 * 60;
		}

		return difference;
	}

	/**
	 * Groups three view references for a list row: an icon, a title and an image.
	 */
	static class ViewHolder {
		ImageView icon;
		TextView title;
		ImageView image;

	}
}
