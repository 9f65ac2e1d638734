/*
 * Checks that each HSRData setter stores a value that its matching getter returns unchanged, and
 * that toString combines the four string fields. Each test writes through the shared instance and
 * then reads the value back, so the get and set tests exercise the same accessor pairs.
 */
package com.ixmeZo.seniorprojecthsrapp;

import org.junit.Assert;
import org.junit.Test;

//test functions test all the getters and setters for the HSR data object
public class HSRDataTest {
 
    /**
     * JUnit 4 creates a new HSRDataTest instance for each test method, so this object starts fresh
     * in every test and values set in one test never carry into another.
     */
    HSRData data = new HSRData();

    @Test
    public void testGetId() {
    	data.setId(5557L);
    	long id = data.getId();
        Assert.assertEquals(id, 5557L);
    }

    @Test
    public void testSetId() {
        data.setId(5557L);
    	long id = data.getId();
        Assert.assertEquals(id, 5557L);
    }

    @Test
    public void testGetStopId() {
    	data.setStopId("1497");
        Assert.assertEquals(data.getStopId(), "1497");
    }

    @Test
    public void testGetArrivalTime() {
    	// Uses the colon-separated hours:minutes:seconds form that BusIdDetails splits on ':',
    	// though the accessor itself only stores and returns the string.
    	data.setArrivalTime("23:00:00");
        Assert.assertEquals(data.getArrivalTime(), "23:00:00");
    }

    @Test
    public void testGetDepartureTime() {
    	data.setDepartureTime("23:00:00");
        Assert.assertEquals(data.getDepartureTime(), "23:00:00");
    }

    @Test
    public void testGetBusShortName() {
        data.setBusShortName("27");
        Assert.assertEquals(data.getBusShortName(), "27");
    }

    @Test
    public void testSetStopId() {
    	data.setStopId("1497");
        Assert.assertEquals(data.getStopId(), "1497");
    }

    @Test
    public void testSetArrivalTime() {
    	data.setArrivalTime("23:00:00");
        Assert.assertEquals(data.getArrivalTime(), "23:00:00");
    }

    @Test
    public void testSetDepartureTime() {
    	data.setDepartureTime("23:00:00");
        Assert.assertEquals(data.getDepartureTime(), "23:00:00");
    }

    @Test
    public void testSetBusShortName() {
        data.setBusShortName("27");
        Assert.assertEquals(data.getBusShortName(), "27");
    }

    @Test
    public void testToString() {
    	// The id is left unset here, so the expected text is built only from the stop, arrival,
    	// departure and bus name values.
    	data.setStopId("1497");
    	data.setArrivalTime("23:00:00");
    	data.setDepartureTime("23:00:00");
    	data.setBusShortName("27");
        String stopId = data.getStopId();
        String arrivalTime = data.getArrivalTime();
        String departureTime = data.getDepartureTime();
        String busShortName = data.getBusShortName();

        // toString joins the four getter values with single spaces.
        Assert.assertEquals(stopId + " " + arrivalTime + " " + departureTime + " "
                + busShortName, data.toString());
    }
}
