package com.ixmeZo.seniorprojecthsrapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class HSRDataSource {
	//sets up the object that connects directly to the database
	private SQLiteDatabase database;
	private HSRDBOpenHelper dbHelper;
	/**
	 * cursorToData reads columns by position, so the names must stay in this order.
	 */
	private String[] allColumns = { "_id", "Bus_Stop_Id",
			"Arrival_Time", "Departure_Time", "Bus_Short_Name"};

	public HSRDataSource(Context context) {
		dbHelper = new HSRDBOpenHelper(context);
		dbHelper.createDataBase();
	}
	//opens and closes the table listener
	public void open() throws SQLException {
		// This must run before any other method that touches database, because it is null until
		// then.
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}
  //formulates the data in the correct manner to input into the sql database
	public HSRData createDataRow(String stopId, String arrivalTime, String departureTime, String busShortName) {
		ContentValues values = new ContentValues();
		values.put("Bus_Stop_Id", stopId);
		values.put("Arrival_Time", arrivalTime);
		values.put("Departure_Time", departureTime);
		values.put("Bus_Short_Name", busShortName);
		// insert returns the new row id, or -1 if the row was not written.
		long insertId = database.insert("HSRData",
				null, values);
		// This reads the row back so the returned object carries the generated _id.
		Cursor cursor = database.query("HSRData",
				allColumns, "_id = " + insertId, null,
				null, null, null);
		cursor.moveToFirst();
		HSRData newData = cursorToData(cursor);
		cursor.close();
		return newData;
	}
	//pulls specific rows form the database
	public List<HSRData> getSpecificRow(String inputtedStopId){
		List<HSRData> datas = new ArrayList<HSRData>();
		String columnLookingOn = "Bus_Stop_Id=?";
		String[] tempArray = {"Arrival_Time","Departure_Time"};
		Cursor cursor = database.query("HSRData",
				allColumns, columnLookingOn, new String[] { String.valueOf(inputtedStopId) }, null, null, null, null);
		
		// On an empty result moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			HSRData data = cursorToData(cursor);
			datas.add(data);
			cursor.moveToNext();
		}
		cursor.close();
		return datas;
	}
	
	public void upDateRow(String value, String stopId){
		String table = "HSRData";
		String whereClause = "Bus_Stop_Id=?";
		ContentValues args = new ContentValues();
		args.put("Bus_Short_Name", value);
		// This sets Bus_Short_Name on every row with that stop id, not on a single row.
		database.update(table, args, whereClause, new String[] { String.valueOf(stopId) });
		
	}

	public void deleteData(HSRData data) {
		long id = data.getId();
		System.out.println("Data deleted with id: " + id);
		database.delete("HSRData",
				"_id = " + id, null);
	}
	//pulls all the data from the database
	public List<HSRData> getAllData() {
		List<HSRData> datas = new ArrayList<HSRData>();
		Cursor cursor = database.query("HSRData",
				allColumns, null, null, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			HSRData data = cursorToData(cursor);
			datas.add(data);
			cursor.moveToNext();
		}
		cursor.close();
		return datas;
	}
	//turns the cursor into a data item
	private HSRData cursorToData(Cursor cursor) {
		HSRData data = new HSRData();
		data.setId(cursor.getLong(0));
		data.setStopId(cursor.getString(1));
		data.setArrivalTime(cursor.getString(2));
		data.setDepartureTime(cursor.getString(3));
		data.setBusShortName(cursor.getString(4));
		return data;
	}
}
