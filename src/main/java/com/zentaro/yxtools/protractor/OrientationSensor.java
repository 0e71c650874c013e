/*
 * Chooses and registers the Android sensors that drive the protractor, and holds the settings the
 * listener reads on every event. start() registers the accelerometer and magnetic sensor together
 * when magneticEnabled is true and mode is 2 or 3. It registers the orientation sensor when
 * magneticEnabled is true in any other mode, and the accelerometer alone otherwise. stop()
 * unregisters them all. Set the mode, the magnetic flag and the RulerView before start(), because
 * the listener dereferences rulerView on each reading and picks its branch from the same fields.
 */
package com.zentaro.yxtools.protractor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

public final class OrientationSensor {
	public Context context;
	
	/**
	 * Subtracted from the roll, and only in the combined accelerometer and magnetic mode.
	 */
	public float angleOffset = 0.0F;
	
	public int mode = 4;
	
	public boolean magneticEnabled = false;
	
	/**
	 * The raw angle that mapAngle sends to 90. It must stay strictly between 0 and 180 so that
	 * neither branch divides by zero.
	 */
	private float threshold = 89.5f;
	
	/**
	 * There is one listener per instance, so its filters and counters survive stop() and start().
	 */
	public final SensorEventListener sensorListener 
		= new OrientationSensorListener(this);
	
	public SensorManager sensorManager;
	
	public Sensor primarySensor;
	public Sensor accelerometer; 
	public Sensor magneticSensor;
	
	public RulerView rulerView;
	
	public OrientationSensor(Context context) {
		this.context = context;
	}

	/**
	 * Starts listening to {@link SensorManager} for orientation changes.
	 */
	public final void start() {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		
		// Modes 2 and 3 combine accelerometer and magnetic field readings
		if ( magneticEnabled && (mode == 2 
				|| mode == 3) ) {
			
            List<Sensor> list = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
            if (list.size() > 0) {
                accelerometer = list.get(0);
            }
            
            list = sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);
            if (list.size() > 0) {
            	magneticSensor = list.get(0);
            }
            
            sensorManager.registerListener(sensorListener, 
            		accelerometer, SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(sensorListener, 
            		magneticSensor, SensorManager.SENSOR_DELAY_UI);
            return;
        }
		 
		// When magneticEnabled is true but mode is not 2 or 3, the orientation sensor is used, and
		// its values reach RulerView without smoothing.
		int sensorType = (magneticEnabled) ? Sensor.TYPE_ORIENTATION
				 : Sensor.TYPE_ACCELEROMETER;
		
		List<Sensor> list = sensorManager.getSensorList(sensorType);
        if (list.size() > 0) {
        	primarySensor = list.get(0);
        }
            
        sensorManager.registerListener(sensorListener, 
        		primarySensor, SensorManager.SENSOR_DELAY_GAME);
	}
	
	public final void setThreshold(float threshold) {
		this.threshold = threshold;
	}
	
	/**
	 * A piecewise linear stretch that sends threshold to 90 and 180 to 180. With threshold 89.5,
	 * 44.75 maps to 45 and 89.5 maps to 90, while 180 maps to 90.5 * 90 / 90.5 + 90 = 180. Inputs
	 * below threshold, negative ones included, are simply scaled by 90 / threshold.
	 */
	final static float mapAngle(OrientationSensor os, final float v) {
		float resp = v;
		if (resp < os.threshold) {
			resp = v * 90.0f / os.threshold;
		} else {
			resp = (v-os.threshold) * 90.0f / (180 - os.threshold) + 90.0f;
		}
		
		return resp;
	}
	
	public final void setAngleOffset(float offset) {
		angleOffset = offset;
	}
	
	/**
	 * The listener sees the new mode on its next event, but the registered sensors change only
	 * after stop() and start().
	 */
	public final void setMode(int mode) {
		this.mode = mode;
	}
	
	public final void setRulerView(RulerView rulerView) {
		this.rulerView = rulerView;
	}
	
	/**
	 * As with the mode, the listener picks up this flag at once, while the sensor set changes only
	 * on the next start().
	 */
	public final void setMagneticEnabled( boolean magneticEnabled ) {
		this.magneticEnabled = magneticEnabled;
	}
	
	/**
	 * Stops listening to {@link SensorManager} for orientation changes.
	 */
    public final void stop() {
    	if(sensorManager!=null) 
    	{
    		sensorManager.unregisterListener(sensorListener);
    	}
    	// Cleared so that a second stop() does nothing; start() fetches the manager again.
    	sensorManager = null;
    }   

}
