package com.belnonia.orpheus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belnonia.orpheus.sharedp.SharedP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OperatingConditionImplTest {

    /**
     * The free version keeps 1 music folder of at most 30 charts and 1 set list; a subscription
     * lifts every limit, from the next question on.
     */
    @Test
    public void subscriptionLiftsFreeLimits() {
        OperatingCondition conditions = new OperatingConditionImpl();
        assertEquals(Integer.valueOf(1), conditions.getMusicFolderLimit());
        assertEquals(Integer.valueOf(30), conditions.getMusicFolderChartLimit());
        assertEquals(Integer.valueOf(1), conditions.getSetListLimit());

        new SharedP(RuntimeEnvironment.getApplication()).setBool(Constants.HAS_SUBSCRIBE, true);
        assertNull(conditions.getMusicFolderLimit());
        assertNull(conditions.getMusicFolderChartLimit());
        assertNull(conditions.getSetListLimit());
    }
}
