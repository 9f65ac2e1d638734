/*
 * Runs HSRDataSource through create, update, read and delete on rows for two stops, and checks
 * that each step touches only the rows it should.
 */
package com.ixmeZo.seniorprojecthsrapp;

import java.util.List;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HSRDataSourceTest {

	@Test
	public void testUpDateRowAndDeleteData() {
		HSRDataSource hsrDataSource = new HSRDataSource(RuntimeEnvironment.getApplication());
		hsrDataSource.open();
		// Each call stores a row and returns it with its new id.
		HSRData first = hsrDataSource.createDataRow("1497", "08:00:00", "08:00:00", "27");
		HSRData second = hsrDataSource.createDataRow("1497", "08:30:00", "08:30:00", "27");
		HSRData other = hsrDataSource.createDataRow("2034", "08:10:00", "08:10:00", "5");
		Assert.assertEquals("1497 08:00:00 08:00:00 27", first.toString());
		Assert.assertNotEquals(first.getId(), second.getId());

		// Every row of the stop, and no other.
		hsrDataSource.upDateRow("51", "1497");
		List<HSRData> rows = hsrDataSource.getSpecificRow("1497");
		Assert.assertEquals(2, rows.size());
		for (HSRData row : rows) {
			Assert.assertEquals("51", row.getBusShortName());
		}
		Assert.assertEquals("5", hsrDataSource.getSpecificRow("2034").get(0).getBusShortName());

		// Deleting goes by the row's id, and getAllData is expected to return the remaining rows
		// in the order they were added.
		hsrDataSource.deleteData(first);
		rows = hsrDataSource.getAllData();
		Assert.assertEquals(2, rows.size());
		Assert.assertEquals(second.getId(), rows.get(0).getId());
		Assert.assertEquals(other.getId(), rows.get(1).getId());
	}
}
