/*
 * Checks UiUtils.getBatteryIconRes, which picks a drawable from a BatteryInformation's level and
 * state byte. It returns -1 where no icon is shown and the error icon for null.
 */
package com.syrerio.utils;

import static org.junit.Assert.assertEquals;

import com.syrerio.R;
import com.syrerio.protocol.message.BatteryInformation;

import org.junit.Test;

public class UiUtilsTest {

    private static int icon(int value, int state) {
        return UiUtils.getBatteryIconRes(new BatteryInformation((short) value, (byte) state));
    }

    @Test
    public void batteryIconFollowsStateAndLevel() {
        assertEquals(R.drawable.icn_batter_state_level_2, icon(1600, 1));
        assertEquals(R.drawable.icn_batter_charging_level_4, icon(1700, 2));
        // State 4 shows the full charging icon even at the low level 1000.
        assertEquals(R.drawable.icn_batter_charging_level_full, icon(1000, 4));
        // adapter only and unknown state show no icon
        assertEquals(-1, icon(1800, 3));
        assertEquals(-1, icon(1800, 5));
        assertEquals(R.drawable.icn_batter_state_error, UiUtils.getBatteryIconRes(null));
    }
}
