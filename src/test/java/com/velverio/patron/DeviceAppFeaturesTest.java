/*
 * Checks how one record string of features separated by "~" is parsed. Each record is split on "|"
 * into name, flag, value and message, and the fields are read from the parsed object. Features
 * with no record keep their defaults.
 */
package com.velverio.patron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The device app features that switch the screens' jobs on and off, as the server's records set them. */
public class DeviceAppFeaturesTest {

    @Test
    public void recordsSetTheirFeatureAndOthersKeepDefaults() {
        // The wheel menu record carries extra "|" fields after its value, and all of them end up
        // in its message. "Beacon|true" has no value or message, and its flag is the word rather
        // than "1".
        DeviceAppFeatures daf = DeviceAppFeatures.GetDeviceAppFeatures(
                "HOME|1|x|hi~MR|0~RXWheelMenu|1|w|S1|Main|http://h/a^S2|Other|b~Beacon|true");
        assertTrue(daf.HOME.FLAG);
        assertEquals("x", daf.HOME.VALUE);
        assertEquals("hi", daf.HOME.MESSAGE);
        assertFalse(daf.MR.FLAG);
        // the wheel menu's message keeps its own '|' separators
        assertEquals("S1|Main|http://h/a^S2|Other|b", daf.RXWheelMenu.MESSAGE);
        // only "1" turns a feature on
        assertFalse(daf.Beacon.FLAG);
        // features without a record keep their defaults: EnablePoints starts on, GSL off
        assertTrue(daf.EnablePoints.FLAG);
        assertFalse(daf.GSL.FLAG);
    }
}
