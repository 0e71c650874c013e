/*
 * Turns raw sensor readings into the tilt angle and roll shown by RulerView, choosing a branch on
 * each event from the controller's magneticEnabled flag and mode. In modes 2 and 3 with magnetism
 * on, it keeps the latest accelerometer and magnetic vectors and builds a rotation matrix on each
 * magnetic reading. It then smooths and maps the orientation angles, and gives up with a toast if
 * magnetic readings stop arriving. In other cases it either forwards orientation-sensor values or
 * derives both angles from accelerometer components through acos. All smoothing uses
 * AngleSmoothingFilter instances that last as long as the listener.
 */
package com.zentaro.yxtools.protractor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zentaro.yxtools.R;

public final class OrientationSensorListener implements SensorEventListener {
	/**
	 * The rotation matrix, the inclination matrix and the remapped copy are reused for every
	 * computation rather than allocated per event.
	 */
	private float[] rMat = new float[9];
	private float[] remapedMat = new float[9];
	private float[] iMat = new float[9];
	private float[] gravity = new float[3];
	private float[] geomagnetic = new float[3];
	private boolean isMagneticReady = false;    
    /**
     * Two 15-sample filters; index 0 always receives x and index 1 always receives y. Each filter
     * drops its maximum and minimum and averages the other 13 samples.
     */
    private AngleSmoothingFilter[] accelFilter = {new AngleSmoothingFilter('\0'),
    											  new AngleSmoothingFilter('\0')};
    /**
     * Five-sample filters for azimuth, pitch and roll, in the order getOrientation fills them.
     * Each averages 3 samples after dropping the extremes.
     */
    private AngleSmoothingFilter[] orientationFilter = { new AngleSmoothingFilter((short) 0),
    												     new AngleSmoothingFilter((short) 0),
    												     new AngleSmoothingFilter((short) 0) };
    private float[] orientation = new float[3];
    private float angle = 0.0F;
    private float roll = 0.0F;
    /**
     * Counts accelerometer events since the last magnetic event and is reset only when a magnetic
     * reading arrives.
     */
    private int accelEventCount = 0;
    /**
     * Set when the listener is built, not at start(), so the 3000 ms grace period counts from
     * construction.
     */
    private long createdTime = System.currentTimeMillis();
    /**
     * Cleared after the magnetic-failure toast, so the toast appears at most once for this
     * listener.
     */
    private boolean newLoop = true;
	
	private OrientationSensor controller;
	
	OrientationSensorListener(OrientationSensor os) {
		controller = os;
	}

	@Override
	public final void onSensorChanged(SensorEvent se) {
		if (controller.magneticEnabled && (controller.mode == 2 
				|| controller.mode == 3)) {
			int type = se.sensor.getType();
    		if (type == Sensor.TYPE_ACCELEROMETER) {
    			gravity = se.values.clone();
    			accelEventCount++;
    			// Many accelerometer events without a magnetic one: the magnetic sensor is not working
    			if (accelEventCount > 200) {
    				if (newLoop) {
    					long now = System.currentTimeMillis();
        				if (now - createdTime >= 3000) {
        					ProtractorUtils.showToast(controller.context, 
        							controller.context.getString(R.string.magnetic_sensor_error));
        					if (controller.sensorManager != null && null != controller.sensorListener) {
        						if (null != controller.accelerometer) {
        							controller.sensorManager.unregisterListener(controller.sensorListener, controller.accelerometer);
        						}
        						if (null != controller.magneticSensor) {
        							controller.sensorManager.unregisterListener(controller.sensorListener, controller.magneticSensor);
        						}
        						if (null != controller.primarySensor) {
        							controller.sensorManager.unregisterListener(controller.sensorListener, controller.primarySensor);
        						}
        						// This final call removes the listener from every sensor, covering
        						// any still registered after the calls above.
        						controller.sensorManager.unregisterListener(controller.sensorListener);
        					}
        					
        					newLoop = false;
        				}
    				}
    			}
    		} else if (type == Sensor.TYPE_MAGNETIC_FIELD) {
    			geomagnetic = se.values.clone();
    			isMagneticReady = true;
    			accelEventCount = 0;
    		}

    		if ( null == geomagnetic || null == gravity ) {
    			return;
    		}
    		
    		// Only a magnetic event sets this flag, and it is cleared after each computation. The
    		// angles are therefore recomputed once per magnetic reading, using the most recent
    		// gravity vector.
    		if (!isMagneticReady) {
    			return;
    		}
    		
    		// getOrientation below fills azimuth, pitch and roll in radians from the remapped
    		// matrix.
    		SensorManager.getRotationMatrix(rMat, iMat, gravity, geomagnetic);
    		// Swapping Y for Z measures pitch and roll relative to a device held upright rather
    		// than lying flat.
    		SensorManager.remapCoordinateSystem(rMat, SensorManager.AXIS_X, SensorManager.AXIS_Z, remapedMat);
    		SensorManager.getOrientation(remapedMat, orientation);

    		// The azimuth is not shown, but its filter is still fed
    		calculateOrientationValue(0);
    		// Pitch becomes a tilt from vertical. A smoothed pitch of 45 degrees gives 45, which
    		// mapAngle with the default threshold of 89.5 turns into about 45.25.
    		angle = 90.0f - calculateOrientationValue(1);
    		// Roll is shifted by 90 degrees and reduced by the user's offset; this is the only
    		// place angleOffset is applied.
    		roll = calculateOrientationValue(2) + 90.0f - controller.angleOffset;
    		angle = OrientationSensor.mapAngle(controller, angle);
    		controller.rulerView.updateOrientation(angle, roll);
    		controller.rulerView.postInvalidate();
    		isMagneticReady = false;
        } else {
        	gravity = se.values.clone();
        	
        	if (controller.magneticEnabled) {
        		// In this branch the registered sensor is the orientation sensor, so values[1] and
        		// values[2] are pitch and roll in degrees, passed on without smoothing.
        		angle = gravity[1];
                roll = gravity[2];
                // Readings within 0.08 degrees of zero are shown as exactly zero.
                if (angle > -0.08F && angle < 0.08F) {
                	angle = 0;
                }
                if (roll > -0.08F && roll < 0.08F) {
                	roll = 0;
                }
                controller.rulerView.setRawAngles(angle, roll);
        	} else {
        		// Clamped to a value just inside GRAVITY_EARTH in either direction. After
        		// smoothing, the ratio passed to Math.acos therefore stays within [-1, 1] instead
        		// of giving NaN.
        		if (gravity[0] <= -SensorManager.GRAVITY_EARTH ) {
                    gravity[0] = -9.806641F;
                } else if ( gravity[0] >= SensorManager.GRAVITY_EARTH ) {
                    gravity[0] = 9.806641F;
                }
                
                if (gravity[1] <= -SensorManager.GRAVITY_EARTH ) {
                    gravity[1] = -9.806641F;
                } else if ( gravity[1] >= SensorManager.GRAVITY_EARTH ) {
                    gravity[1] = 9.806641F;
                }
                
                if (controller.mode == 4) {
                	// Mode 4: angle is 90 minus acos(-y/g) in degrees, so y = 0 gives 0 and y = -g
                	// gives 90. Roll does the same with +x, so x = g gives 90.
                	angle = 90.0f - (float) (Math.acos(-AngleSmoothingFilter.filter(accelFilter[1], gravity[1]) / SensorManager.GRAVITY_EARTH) 
                            / Math.PI * 180);
                	
                	roll = 90.0f - (float) (Math.acos(AngleSmoothingFilter.filter(accelFilter[0], gravity[0]) / SensorManager.GRAVITY_EARTH) 
                            / Math.PI * 180);
                	if (angle > -0.08F && angle < 0.08F) {
                		angle = 0;
                    }
                    if (roll > -0.08F && roll < 0.08F) {
                    	roll = 0;
                    }
                    controller.rulerView.setRawAngles(angle, roll);
                    
                } else {
                	// Other modes take angle from x as acos(-x/g) - 90, giving 0 at x = 0, -90 at
                	// x = -g and 90 at x = g. The result then goes through mapAngle, and roll
                	// comes from y.
                	angle = ((float) (Math.acos(-AngleSmoothingFilter.filter(accelFilter[0], gravity[0]) / SensorManager.GRAVITY_EARTH) 
                            / Math.PI * 180)) - 90.0f;
                	
                	roll = 90.0f - (float) (Math.acos(AngleSmoothingFilter.filter(accelFilter[1], gravity[1]) / SensorManager.GRAVITY_EARTH) 
                            / Math.PI * 180);
                	angle = OrientationSensor.mapAngle(controller, angle);
                	if (angle > -0.08F && angle < 0.08F) {
                		angle = 0;
                    }
                    if (roll > -0.08F && roll < 0.08F) {
                    	roll = 0;
                    }
                    
                    controller.rulerView.setSensorAngles(angle, roll);
                }
        	}
            // Requests a redraw after either of the two branches above; the combined branch makes
            // its own request.
            controller.rulerView.postInvalidate();
        }
    }
	
	/**
	 * Calculates orientation angle from accelerometer and magnetometer output.
	 */
	private float calculateOrientationValue(int orientationIndex) {
		// Smooths the radian value first and converts to degrees afterwards, so the filter windows
		// hold radians.
		return (float) (Math.toDegrees(AngleSmoothingFilter.filter(orientationFilter[orientationIndex], 
				orientation[orientationIndex])));
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
}
