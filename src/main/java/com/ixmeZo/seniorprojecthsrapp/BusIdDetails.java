package com.ixmeZo.seniorprojecthsrapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class BusIdDetails extends Activity {
	//creates variables and objects used in the activity
	private ListView detailListView;
	private HSRDataSource hsrDataSource;
	private ArrayAdapter adapterForBusDetailView;
	private EditText editHourTextView;
	private String inputtedHour;
	private Button findHourButtonView;
	private Bundle extras;
    private SimpleDateFormat sdf = new SimpleDateFormat("EEE','dd' 'MMM");
    private Date rightNow = new Date();
    private String output = sdf.format(rightNow);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//extends the activity class and sets the layout
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_id_times_list);
		//retrieves variable passed in from previous intent
		extras = getIntent().getExtras();
		//sets time settings
		final String clickedItem = extras.getString("ClickedItem");
		// output was formatted when the fields were initialised, before this call, so UTC applies
		// only to later uses of sdf.
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		//opens a reference to the datasource that handles the passage of information to and from the database
		hsrDataSource = new HSRDataSource(this);
		hsrDataSource.open();
		//creates a list that that will hold the data to be view by the listview
		List<HSRData> values = new ArrayList<HSRData>();
		//instantiates the arrayadapter object
		adapterForBusDetailView = new ArrayAdapter<HSRData>(this, android.R.layout.simple_list_item_1, values);
		//adds the adapter to the listview
		detailListView = (ListView) findViewById(R.id.detailsBusView);
		detailListView.setAdapter(adapterForBusDetailView);
		//retrieves edittext view that user will enter the hour into
		editHourTextView =(EditText)findViewById(R.id.editTextHour);
		//adds a listener to the edittext so that when clicked, what is in it will be removed
		editHourTextView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0){
				editHourTextView.setText("");
			}
		});
		//links the findHourButton button to the layout
		findHourButtonView=(Button)findViewById(R.id.findHourButton);
		//add a listener for then the button is clicked
		findHourButtonView.setOnClickListener(new View.OnClickListener(){
			//when clicked, runs onClick
			@Override
			@SuppressLint("NewApi")
			public void onClick(View arg0) {
				//clears the adapter from the old data
				adapterForBusDetailView.clear();
				adapterForBusDetailView.notifyDataSetChanged();
				//gets what the user entered and gets all the times for the selected bus for that day
				inputtedHour = editHourTextView.getText().toString();
				List<HSRData> datas = hsrDataSource.getSpecificRow(clickedItem);
				List<HSRData> filteredDatas = new ArrayList<HSRData>();
				//makes sure the user input a number is within time frame and parses it
				int hour;
				// A non-numeric entry stops here and leaves the prompt text in the box, so the
				// list stays cleared.
				try {
					hour = Integer.parseInt(inputtedHour);
				} catch (NumberFormatException e) {
					//not a number, put back to prompt
					editHourTextView.setText("Wrong Entry, please reenter");
					return;
				}
				// Only the upper bound is checked, so 0 or a negative hour passes and gives an
				// empty list because no time difference is below 0.
				if (hour > 12){
					//if not a valid number, put back to prompt
					editHourTextView.setText("Wrong Entry, please reenter");
				}
				//if the number is valid get the data in the time frame, sort it and set it to the view
				else{
					// orderData fills the empty list passed in and returns that same list.
					filteredDatas = orderData(filteredDatas, datas, hour);
					adapterForBusDetailView.addAll(filteredDatas);
					detailListView.setAdapter(adapterForBusDetailView);
				}
			}
		});
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//closes the datasource opened in onCreate
		hsrDataSource.close();
	}
	//keeps the data arriving within the given hours, removes duplicate arrival times and sorts it by calling getTimeDifference
    public List<HSRData> orderData(List<HSRData> filteredDatas, List<HSRData> datas, int inputtedHour){
    	
		// This is the window in minutes from now, so hour 2 gives 120 and keeps arrivals 0 to 119
		// minutes ahead.
		int windowInMinutes = inputtedHour*60;
		for (int i = 0; i < datas.size(); i++){
			HSRData data = datas.get(i);
			if (getTimeDifference(data.getArrivalTime()) < windowInMinutes){
				filteredDatas.add(data);
				}
			}
		// Duplicates are found by the exact text of the arrival time, so "8:00:00" and "08:00:00"
		// both stay.
		for (int i = 0; i < filteredDatas.size(); i++){
			HSRData data = filteredDatas.get(i);
			for (int j = 0; j < filteredDatas.size(); j++){
				HSRData data1 = filteredDatas.get(j);
				if (data.getArrivalTime().equals(data1.getArrivalTime()) && i != j){
					filteredDatas.remove(j);
					j--;
					}
				}
			}

    	// This reorders the list in place by minutes until arrival, and each comparison reads the
    	// clock again through getTimeDifference.
    	for (int i = 0; i < filteredDatas.size(); i++){
    		HSRData data = filteredDatas.get(i);
    		int tempValue = getTimeDifference(data.getArrivalTime());
    		for (int j = 0; j < filteredDatas.size(); j++){
    			HSRData data1 = filteredDatas.get(j);
				if (tempValue < getTimeDifference(data1.getArrivalTime())){
					HSRData tempData = filteredDatas.get(i);
					HSRData tempData1 = filteredDatas.get(j);
					filteredDatas.set(j, tempData);
					filteredDatas.set(i, tempData1);
					tempValue = getTimeDifference(tempData1.getArrivalTime());
					
				}
    		}
    	}
    	return filteredDatas;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
    	boolean wasOptionSelected = true;
        int id = item.getItemId();
        if (id == R.id.action_list) {
        	Intent activityChangeIntent = new Intent(this, MainActivity.class);
        		       
            startActivity(activityChangeIntent);
        }
  
        else if (id == R.id.action_map) {
        	MainActivity.startNewIntentMap(findViewById(android.R.id.content));
        }
        
        else if (id == R.id.action_technology) {
        	MainActivity.startNewIntentTechnology(findViewById(android.R.id.content));
        }
        
        else if (id == R.id.action_news) {
        	MainActivity.startNewIntentNews(findViewById(android.R.id.content));
        }
        
        else{
        	// Items not handled above go to the superclass, and its result is returned.
        	wasOptionSelected = super.onOptionsItemSelected(item);
        }
    	
        return wasOptionSelected;
    }
    
   //functions that determine the difference in time
    protected String getCurrentTime(){
        // HH gives a 24-hour clock in the device's default time zone, unlike sdf which is set to
        // UTC.
        DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        return dateFormat.format(cal.getTime()); 
    }
    
    /**
     * arrivalTime must have at least two colon-separated numbers, such as "23:00:00". Seconds are
     * ignored, and other forms throw.
     */
    protected int getTimeDifference(String arrivalTime){
    	String currentTime = getCurrentTime();
    	String[] tempCurrentTime = currentTime.split(":");
    	String[] tempArrivalTime = arrivalTime.split(":");
    	
    	int hCurrent = Integer.parseInt(tempCurrentTime[0]);
    	int mCurrent = Integer.parseInt(tempCurrentTime[1]);
    	int hArrival = Integer.parseInt(tempArrivalTime[0]);
    	int mArrival = Integer.parseInt(tempArrivalTime[1]);

    	int start = (hCurrent*60)+(mCurrent);
    	int end= (hArrival*60)+(mArrival);
    	
    	// Passing midnight wraps forward, so now 23:50 (1430) and arrival 00:10 (10) give -1420,
    	// plus 1440 = 20 minutes. With hours 0 to 23 the result is always 0 to 1439.
    	int timeDifference = (end-start);
    	if (timeDifference < 0){
    		timeDifference = (1440 + timeDifference);
    	}
    	return timeDifference;
    }

}
