package com.zentaro.yxtools.protractor;

/**
 * A class to smooth out the jittery angles obtained from the sensors.
 */
public final class AngleSmoothingFilter {
	private int windowSize;
	private float[] samples;
	private int cursor;
	
	/**
	 * Initializes a filter with 5 samples.
	 */
	private AngleSmoothingFilter() {
		this.windowSize = 5; 
		samples = new float[windowSize];
		cursor = 0;
	}
	
	/**
	 * Initializes a filter with 15 samples.
	 */
	private AngleSmoothingFilter(byte b) {
		this.windowSize = 15;
		samples = new float[windowSize];
		cursor = 0;
	}

	AngleSmoothingFilter(char c) {
		this((byte) 0);
	}

	AngleSmoothingFilter(short s) {
		this();
	}

	/**
	 * Applies the filter to a new sample. 
	 * 
	 * @param newSample
	 *            The new measurement.
	 * @return The filtered output.
	 */
	final static float filter(AngleSmoothingFilter filter, float newSample) {
		// Flip the stored samples when the sign of the values jumps
		boolean isOppositeSign = filter.samples[filter.cursor] * newSample < -1.0f;
		// If the newest stored sample times the new one is below -1, the whole window is negated.
		// This keeps a sign jump, such as crossing ±180, from averaging toward zero.
		if (isOppositeSign) {
			for (int i = 0; i<filter.samples.length; ++i) {
				filter.samples[i] = -filter.samples[i];
			}
		}
		// The cursor moves before the write, so it always points at the newest sample.
		if (++filter.cursor > filter.samples.length-1) {
			filter.cursor = 0;
		}
		
		filter.samples[filter.cursor] = newSample;

		float sum = 0.0f;
		float max = -360.0f;
		float min = 360.0f;
		for (float n : filter.samples) {
			max = Math.max(max, n); 
			min = Math.min(min, n);
			sum += n;
		}

		// Remove head and tail values
		sum = sum - max - min; 
		
		// This is a trimmed mean over length - 2 samples, so windows need at least 3. Unfilled
		// slots start at 0: in a 5-sample window with {0,0,0,0,10}, the result is (10 - 10 - 0) /
		// 3 = 0.
		return sum / (filter.samples.length - 2);
	}
}
