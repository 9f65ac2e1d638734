package com.ixmeZo.seniorprojecthsrapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

public class Maps extends FragmentActivity{
	private static final String STATE_RESOLVING_ERROR = "resolving_error";

	private static final int REQUEST_RESOLVE_ERROR = 1001;
	private static final String DIALOG_ERROR = "dialog_error";

	// Bool to track whether the app is already resolving an error
	private boolean mResolvingError = false;

	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps mResolvingError across recreation, such as a rotation, under
		// STATE_RESOLVING_ERROR.
		outState.putBoolean(STATE_RESOLVING_ERROR, mResolvingError);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maps);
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
		if (id == R.id.action_list) {
			// The branches below hand on the content view, which is there even when no view
			// has focus.
			Intent activityChangeIntent = new Intent(this, MainActivity.class);
			startActivity(activityChangeIntent);
		} else if (id == R.id.action_map) {
			// Sends a fresh Maps intent even though this screen is Maps.
			MainActivity.startNewIntentMap(findViewById(android.R.id.content));
		} else if (id == R.id.action_technology) {
			MainActivity.startNewIntentTechnology(findViewById(android.R.id.content));
		} else if (id == R.id.action_news) {
			MainActivity.startNewIntentNews(findViewById(android.R.id.content));
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

}
