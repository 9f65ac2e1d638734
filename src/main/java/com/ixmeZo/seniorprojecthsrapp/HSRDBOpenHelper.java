package com.ixmeZo.seniorprojecthsrapp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//creates and opens the database that holds the timetable
public class HSRDBOpenHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "hsr.db";
	private static final int DATABASE_VERSION = 1;

	public HSRDBOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	//opening it once makes the file and runs onCreate on the first start
	public void createDataBase() {
		getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table HSRData (_id integer primary key autoincrement, "
				+ "Bus_Stop_Id text, Arrival_Time text, Departure_Time text, Bus_Short_Name text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists HSRData");
		onCreate(db);
	}
}
