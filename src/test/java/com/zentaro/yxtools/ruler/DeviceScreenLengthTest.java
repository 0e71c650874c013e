/*
 * Checks DeviceScreenLength by model name. forModel sets Build.MODEL through ShadowBuild before
 * building a new instance, so each check sees only that model. A listed model gives its stored
 * length, and the length decides the tablet answer. Separate lists override that answer: GT-P6200
 * is a tablet, while SM-P585 at 216.8 is not. An unlisted model gives -1 and counts as a tablet
 * only when the screen size qualifier is large or xlarge.
 */
package com.zentaro.yxtools.ruler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceScreenLengthTest {

    private DeviceScreenLength forModel(String model) {
        ShadowBuild.setModel(model);
        return new DeviceScreenLength(RuntimeEnvironment.getApplication());
    }

    @Test
    public void listedModelsTakeTheirLengthAndTheLengthDecidesTablet() {
        assertEquals(409.5f, forModel("SM-T670").getScreenLength(), 0);
        assertTrue(forModel("SM-T670").isTablet());
        assertEquals(64.7f, forModel("LG-E405").getScreenLength(), 0);
        assertFalse(forModel("LG-E405").isTablet());
    }

    @Test
    public void explicitListsOverrideTheLength() {
        assertTrue(forModel("GT-P6200").isTablet());
        assertEquals(216.8f, forModel("SM-P585").getScreenLength(), 0);
        assertFalse(forModel("SM-P585").isTablet());
    }

    @Test
    public void unlistedModelHasNoLengthAndIsNoTabletOnANormalScreen() {
        assertEquals(-1, forModel("Pixel 9").getScreenLength(), 0);
        assertFalse(forModel("Pixel 9").isTablet());
    }

    @Test
    @Config(qualifiers = "large")
    public void onALargeScreenOnlyAnUnlistedModelFallsBackToTablet() {
        assertTrue(forModel("Pixel 9").isTablet());
        assertFalse(forModel("LG-E405").isTablet());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void onAnExtraLargeScreenAnUnlistedModelFallsBackToTabletToo() {
        assertTrue(forModel("Pixel 9").isTablet());
    }
}
