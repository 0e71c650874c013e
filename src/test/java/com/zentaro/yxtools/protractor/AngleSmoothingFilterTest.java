/*
 * Checks the static AngleSmoothingFilter.filter, which keeps its samples in the instance passed to
 * it. A single sample gives 0. Samples 10 to 50 give (20 + 30 + 40) / 3 = 30. Samples 1 to 15 give
 * the mean of 2 to 14, which is 8.
 */
package com.zentaro.yxtools.protractor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AngleSmoothingFilterTest {

    @Test
    public void filterIsTheMeanWithoutTheHighestAndLowestSample() {
        AngleSmoothingFilter five = new AngleSmoothingFilter((short) 0);
        assertEquals(0, AngleSmoothingFilter.filter(five, 10), 0);
        for (float sample : new float[]{20, 30, 40}) {
            AngleSmoothingFilter.filter(five, sample);
        }
        assertEquals(30, AngleSmoothingFilter.filter(five, 50), 1e-5f);

        AngleSmoothingFilter fifteen = new AngleSmoothingFilter('c');
        float out = 0;
        for (int i = 1; i <= 15; i++) {
            out = AngleSmoothingFilter.filter(fifteen, i);
        }
        assertEquals(8, out, 1e-5f);
    }

    @Test
    public void aSignJumpNegatesTheWindowInsteadOfAveragingTowardZero() {
        AngleSmoothingFilter filter = new AngleSmoothingFilter((short) 0);
        for (int i = 0; i < 5; i++) {
            AngleSmoothingFilter.filter(filter, 170);
        }
        // After five samples of 170, a sample of -170 gives -170, not a mean near 0.
        assertEquals(-170, AngleSmoothingFilter.filter(filter, -170), 1e-4f);
    }
}
