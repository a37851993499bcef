/*
 * Checks FcmIntentService.isSilentPush on six triples: a second argument of "1" makes a push
 * silent even with text; a non-empty third argument makes it silent only when the first is blank
 * (a lone space counts as blank); all empty is not silent.
 */
package net.velverio.patron.clocks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rule that routes a push: silent ones are applied, the others shown. */
@RunWith(RobolectricTestRunner.class)
public class SilentPushTest {

    @Test
    public void silentMeansContentAvailableOrAChannelWithoutAlert() {
        FcmIntentService service = Robolectric.buildService(FcmIntentService.class).get();
        assertTrue(service.isSilentPush("Doors open", "1", ""));
        assertTrue(service.isSilentPush("", "", "4|16"));
        assertTrue(service.isSilentPush(" ", "0", "2|1"));
        assertFalse(service.isSilentPush("Doors open", "", "4|16"));
        assertFalse(service.isSilentPush("Doors open", "0", ""));
        assertFalse(service.isSilentPush("", "", ""));
    }
}
