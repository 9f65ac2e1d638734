/*
 * Shows the activity_news layout as its screen, with no logic of its own.
 */
package com.ixmeZo.seniorprojecthsrapp;

import android.app.Activity;
import android.os.Bundle;

public class News extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
	}
}
