/*
 * Checks that DeviceModel derives every capability flag from the model id string alone. Each case
 * sets one id on a fresh model and asserts which flags it turns on or off. The cases cover Cube,
 * Model One, Conx, Sub, CD, the Music System ids for two regions, and an id matching none.
 */
package com.syrerio.protocol.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DeviceModelTest {

    /**
     * The id is the only input set, so every flag asserted below follows from that string.
     */
    private static DeviceModel model(String id) {
        DeviceModel model = new DeviceModel();
        model.setModelId(id);
        return model;
    }

    @Test
    public void modelIdRules() {
        DeviceModel cube = model("Cube");
        assertEquals("Cube", cube.getDisplayName());
        assertTrue(cube.hasNetworkSupport() && cube.hasBluetoothSupport());
        assertFalse(cube.hasRadio());

        // A Model One id naming DAB gets FM and DAB but no AM.
        DeviceModel one = model("Mod_DAB");
        assertTrue(one.isModelOne());
        assertTrue(one.hasBluetoothSupport());
        assertTrue(one.hasFmTuner() && one.hasDabTuner());
        assertFalse(one.hasAmTuner());

        DeviceModel conx = model("Conx");
        assertTrue(conx.isConx() && conx.hasBluetoothSupport());
        assertFalse(conx.hasNetworkSupport());

        assertTrue(model("SUB_1").isSub());

        DeviceModel cd = model("CD_1");
        assertTrue(cd.isModelCd() && cd.hasCdSupport() && cd.hasBluetoothSupport());

        // The EU Music System id that includes AVS gets multiroom, AVS and all three tuners. The
        // NA id below has AM and FM but neither DAB nor AVS.
        DeviceModel eu = model("MSY_AVS_EU");
        assertTrue(eu.isMusicSystemHome() && eu.hasAvsSupport() && eu.hasMultiroomSupport());
        assertTrue(eu.hasAmTuner() && eu.hasFmTuner() && eu.hasDabTuner());

        DeviceModel na = model("MSY_NA");
        assertTrue(na.hasAmTuner() && na.hasFmTuner());
        assertFalse(na.hasDabTuner() || na.hasAvsSupport());

        // An id matching no known pattern is reported unknown, with no source, Bluetooth or radio
        // support.
        DeviceModel other = model("Speaker");
        assertTrue(other.isUnknownModel());
        assertFalse(other.hasSourceSupport() || other.hasBluetoothSupport() || other.hasRadio());
    }
}
