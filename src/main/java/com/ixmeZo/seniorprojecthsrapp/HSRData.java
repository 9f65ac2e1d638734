/*
 * Holds one timetable row in memory: a numeric id plus the stop id, arrival time, departure time
 * and bus short name, all kept as text. Setters store whatever they are given, and toString joins
 * the four text fields with single spaces.
 */
package com.ixmeZo.seniorprojecthsrapp;

//one row of the HSRData table
public class HSRData {
	private long id;
	private String stopId;
	private String arrivalTime;
	private String departureTime;
	private String busShortName;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getStopId() {
		return stopId;
	}

	public void setStopId(String stopId) {
		this.stopId = stopId;
	}

	public String getArrivalTime() {
		return arrivalTime;
	}

	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public String getDepartureTime() {
		return departureTime;
	}

	public void setDepartureTime(String departureTime) {
		this.departureTime = departureTime;
	}

	public String getBusShortName() {
		return busShortName;
	}

	public void setBusShortName(String busShortName) {
		this.busShortName = busShortName;
	}

	//used by the ArrayAdapter to show the row in the lists
	@Override
	public String toString() {
		// For example, 1497, 08:00:00, 08:00:00 and 27 print as 1497 08:00:00 08:00:00 27, and a
		// null field prints as null.
		return stopId + " " + arrivalTime + " " + departureTime + " " + busShortName;
	}
}
