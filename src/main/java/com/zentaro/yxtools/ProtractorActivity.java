/*
 * Runs a portrait protractor: two draggable markers on a half-dial measure the angle between them
 * in degrees and radians, optionally over a live back-camera preview, with accelerometer-driven
 * plumb lines that markers can snap to or follow, plus a two-step accelerometer calibration
 * screen. onCreate derives the dial geometry from screen size and dpi and starts a loader thread
 * that lays out controls, builds paints and scales bitmaps before setting loaded. onResume reloads
 * preferences, registers the accelerometer and starts the DrawSurface render thread; onPause stops
 * that thread before releasing the camera and saving. The sensor callback writes samples into a
 * ring buffer, and each frame the render thread turns the newest one, through the calibration
 * angles, into a heading that places the plumb lines. Touch handling on the UI thread only changes
 * shared fields and timestamps, which the render thread reads on its next frame to draw markers,
 * button flashes and calibration fades.
 */
package com.zentaro.yxtools;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.Locale;

/**
 * Serves as the accelerometer listener, the camera surface's callback and the touch listener for
 * the drawing view, so most state is plain fields shared by the UI thread, the loader thread and
 * the render thread, coordinated only by the loaded flag and the computing and sensorWriting
 * flags.
 */
public class ProtractorActivity extends Activity implements SensorEventListener, SurfaceHolder.Callback, View.OnTouchListener
{
	/**
	 * Transparent drawing surface stacked above the camera preview; its own thread paints every
	 * frame.
	 */
	DrawSurface drawView;

	/**
	 * Used by the render thread for both the splash and the main screens; valid only between
	 * lockCanvas and unlockCanvasAndPost within one frame.
	 */
	Canvas canvas;

	/**
	 * Decoded and scaled by loadBitmaps on the loader thread; the render loop draws them only
	 * after loaded becomes true.
	 */
	Bitmap topBitmap, underBitmap, torchBitmap, pauseBitmap, infoBitmap, copyBitmap, cameraBitmap, plumbBitmap, ringBitmap, tickBitmap;
	Bitmap calButtonNhBitmap, calButtonHBitmap, calButtonDBitmap;
	Bitmap calBitmap;
	Bitmap flatTabletBitmap, perpTabletBitmap;

	/**
	 * Built by createPaints on the loader thread, after layoutElements has set the text sizes they
	 * use.
	 */
	Paint angleTextPaint, radiansTextPaint, thirdTextPaint, linePaint, underlayPaint, arcPaint, sectorPaint, fadePaint, accelTextPaint, clearTextPaint, cancelTextPaint, copyTextPaint, copyBgPaint;
	Paint ghostPaint, ghostPaint2, faintPaint, dimPaint1, dimPaint2, sweepPaint;
	Paint dragPaint1, dragPaint2, dragPaint3, purplePaint1, purplePaint2, purplePaint3, greenPaint1, greenPaint2, greenPaint3;
	Paint calHeaderPaint, clearActivePaint, cancelActivePaint, clearBoxPaint, cancelBoxPaint, clearBoxActivePaint, cancelBoxActivePaint, hintHighlightPaint, grayPaint, lineGlowPaint, hintGrayPaint, hintShadowPaint, guidePaint;

	/**
	 * Scratch path for vertical text on the splash, calibration and banner screens; it is replaced
	 * or reset before each use.
	 */
	Path markerPath;
	/**
	 * Reset before every use and reused each frame for the angle, radians and copied-message text.
	 */
	Path textPath = new Path();

	/**
	 * Rebuilt for each button every frame: an optional 180° turn about the icon centre, then a
	 * move to the button's corner.
	 */
	Matrix iconMatrix = new Matrix(), spareMatrix = new Matrix();

	/**
	 * Each moves a calibration bitmap so its centre lands on the matching knob point; set once in
	 * layoutElements.
	 */
	Matrix knobMatrix1 = new Matrix(), knobMatrix2 = new Matrix(), knobMatrix3 = new Matrix(), knobMatrix4 = new Matrix();

	/**
	 * A drag keeps the offset between finger and marker: the marker moves by the finger's change
	 * since touch-down, added to startValue, so grabbing it off-centre causes no jump.
	 */
	float touchStart1, touchStart2, startValue1, startValue2;

	/**
	 * dialRect bounds the filled sector and arcRect the smaller angle arc; both are widened
	 * horizontally by dialScale like every other horizontal dial distance.
	 */
	RectF dialRect, arcRect;

	float screenWidth, screenHeight;

	/**
	 * Dial geometry in pixels. Radii are vertical lengths; horizontal components are multiplied by
	 * dialScale when drawn and divided by it when touches are converted.
	 */
	float dialHeight, dialSize, dialRadius, arcRadius, arcRadiusSmall, offsetX, offsetY;
	float angleTextX, angleTextY, radiansTextX, radiansTextY;
	float layoutX, layoutY, layoutWidth, layoutHeight, primaryTextSize, secondaryTextSize, tertiaryTextSize;
	float copyTextSize;
	float centerX, centerY;
	/**
	 * Marker directions in degrees: 0 points straight up from the dial centre, 90 to the right,
	 * 180 straight down. Dragging and snapping keep them within 0..180.
	 */
	float marker1Angle = 0, marker2Angle = 30;
	float buttonSize, buttonHalf, buttonHalfCopy, calButtonW, calButtonH, calButtonX, calButtonY, copyW, copyH, copyX, copyY, infoW, infoH, infoX, infoY;
	float plumbW, plumbH, plumbX, plumbY, cameraBtnW, cameraBtnH, cameraBtnX, cameraBtnY, pauseW, pauseH, pauseX, pauseY, torchW, torchH, torchX, torchY, torchHalf;
	float ringW, ringH, spareA, spareB;
	/**
	 * Reference layout of a 2000-pixel-high screen with an 1110-pixel-wide dial centred at (109,
	 * 1000); onCreate scales these to the real screen.
	 */
	float refHeight = 2000, refDialSize = 1110, refCenterX = 109, refCenterY = 1000, dialScale = 1;

	/**
	 * Physical screen measures derived from the reported dpi, at 2.54 cm per inch.
	 */
	float widthCm, heightCm, diagonalCm, pixelsPerCmX, pixelsPerCmY, cmPerPixelX, cmPerPixelY;

	// calibration screen layout
	float knob1X, knob1Y, knob2X, knob2Y, knob3X, knob3Y, knob4X, knob4Y;
	/**
	 * calButtonSize serves as the knob bitmap half-size and its touch radius; the tick sizes
	 * mirror it.
	 */
	float calButtonSize, calButtonRadius, tickSize, tickRadius;
	float calCompleteHalfWidth, headerSize, headerCenterX, textPadA, textPadB, calHeaderTextSize, hintTextSize;
	/**
	 * Rectangles of the Clear CAL and Cancel boxes on the calibration screen, near the left edge.
	 */
	float clearBoxX, clearBoxY, clearBoxW, clearBoxH, cancelBoxX, cancelBoxY, cancelBoxW, cancelBoxH;
	float clearTextSize, cancelTextSize, accelHeaderTextSize, clearTextHalf, cancelTextHalf;

	/**
	 * Kept so an earlier toast can be cancelled before a new one is shown.
	 */
	private Toast toast;

	/**
	 * The preview surface sits in cameraHolder under drawView inside rootLayout; onResume rebuilds
	 * that order.
	 */
	SurfaceHolder cameraSurfaceHolder;
	SurfaceView cameraSurface;
	RelativeLayout cameraHolder;
	FrameLayout rootLayout;

	/**
	 * Loader thread running layoutElements, createPaints and loadBitmaps; onPause joins it if it
	 * is still running.
	 */
	Thread thread;

	/**
	 * Set at the end of onResume; touches are ignored until both ready and loaded are true.
	 */
	boolean ready = false;
	/**
	 * Used by the render loop to space frames at least 15 ms apart.
	 */
	long frameTime, lastFrameTime;

	/**
	 * Written by the loader thread and read by the render and UI threads, hence volatile; it turns
	 * true only after every bitmap is scaled.
	 */
	volatile boolean loaded = false; //app initialization done
	/**
	 * Raised once per loader step, 20 in all; the splash draws 20° of ring per step and clamps at
	 * a full circle from step 18 on.
	 */
	int loadProgress = 0;

	/**
	 * First phase of entering calibration: the dial fades to black, and after 260 ms the render
	 * loop sets calibrating.
	 */
	boolean enteringCalibration = false;
	long enterCalibrationTime = 0, calibrationStartTime = 0;
	/**
	 * Active keeps a knob highlighted for 2000 ms after its tap; Pending schedules the gravity
	 * sample that the render loop takes once 2000 ms have passed since PendingTime.
	 */
	boolean tickAActive = false, tickBActive = false, tickAPending = false, tickBPending = false;
	long tickATime = 0, tickBTime = 0, tickAPendingTime, tickBPendingTime;
	/**
	 * Clear and Cancel boxes stay highlighted for 400 ms after a press.
	 */
	boolean clearPressed = false, cancelPressed = false;
	long clearPressTime = 0, cancelPressTime = 0;
	boolean torchPressed, pausePressed;
	long torchPressTime, pausePressTime;
	boolean secondMarkShown = false;
	boolean infoPressed;
	long infoPressTime;
	boolean copyPressed;
	long copyPressTime;
	boolean calPressed, plumbPressed, cameraPressed;
	long calPressTime, plumbPressTime, cameraPressTime;
	/**
	 * True while the calibration screen is shown; the render loop sets it after the entry fade and
	 * clears it once the finishing fade-out has run its full duration.
	 */
	Boolean calibrating = false;
	/**
	 * stageTwo means the flat sample is taken and the upright one awaited; finishing means a
	 * fade-out is running, during which knobs and boxes ignore taps.
	 */
	boolean stageTwo = false, finishing = false, stageOneDone = false;
	/**
	 * fadeOutDuration is 1200 ms after completion or Clear and 300 ms after Cancel or Back;
	 * fadeInDuration matches it for the return to the dial.
	 */
	long fadeOutStart = 0;
	int fadeOutDuration = 1200;
	/**
	 * Show the fading Calibration Complete or Calibration Cleared banner for 2400 ms from its
	 * time.
	 */
	boolean showComplete = false;
	long completeTime = 0;
	boolean showCleared = false;
	long clearedTime = 0;
	/**
	 * Black overlay that fades away over fadeInDuration after leaving calibration.
	 */
	boolean fadeIn = false;
	long fadeInTime = 0;
	int fadeInDuration = 1200;
	/**
	 * Shows the copied-to-clipboard banner for 2000 ms after copyPressTime.
	 */
	boolean copiedShown;

	SensorManager sensorManager;
	Sensor accelerometer;

	/**
	 * raw holds the newest sample, or NaN when it is older than 1200 ms; avg equals raw; snap is
	 * the sample after the calibration rotation; world is snap after the roll rotation, from which
	 * heading and tilt come.
	 */
	float rawX = 0, rawY = 0, rawZ = 0, avgX = 0, avgY = 0, avgZ = 0, worldX = 0, worldY = 0, worldZ = 0, snapX = 0, snapY = 0, snapZ = 0;
	/**
	 * grav holds the flat sample from stage one and calAvg the upright sample from stage two;
	 * calSnap is written only by calibrateLevel.
	 */
	float gravX, gravY, gravZ, calAvgX, calAvgY, calAvgZ, calSnapX, calSnapY, calSnapZ;
	float maxAbsX, maxAbsY, maxAbsZ;
	/**
	 * Results of updateOrientation. headingAngle places the plumb lines and drives text flipping;
	 * tiltAngle is the angle between the gravity vector and the device Z axis.
	 */
	float magnitude, tiltAngle, headingAngle, tiltX, tiltY;

	/**
	 * Per-axis factors applied to raw readings, persisted as Xmf, Ymf and Zmf.
	 */
	float xScale = 1, yScale = 1, zScale = 1;

	/**
	 * Total samples received; updateOrientation does nothing until the first arrives.
	 */
	long sampleCount = 0;
	/**
	 * computing and sensorWriting form a busy-wait handshake between updateOrientation and
	 * onSensorChanged: each waits while the other's flag is set before raising its own.
	 */
	boolean computing = false, sampling = false, sensorWriting = false;

	/**
	 * Display rotation in degrees, read once in onCreate; with the portrait lock it is normally 0.
	 */
	int screenRotation = 0;
	/**
	 * anchorAngle is subtracted from headingAngle each frame; anchorAngleCopy is copied into it at
	 * the start of each frame, and calibration endings set both to angleBase, which stays 0.
	 */
	float angleBase = 0, anchorAngle = 0, anchorAngleCopy = 0;
	/**
	 * Calibration rotation in degrees: yaw and pitch align the flat reading with Z, roll turns the
	 * result into screen axes. Persisted as Beta, Gamma and Epsilon.
	 */
	float yawAngle = 0, pitchAngle = 0, rollAngle = 0, rotationOffset = 0;
	/**
	 * Values from before calibration began, restored by Cancel and the Back key.
	 */
	float savedYaw, savedPitch, savedRoll, savedXScale, savedYScale, savedZScale;

	// ring buffer of the last 100 accelerometer samples
	float[] ax = new float[100];
	float[] ay = new float[100];
	float[] az = new float[100];
	/**
	 * Wall-clock time of each sample, so updateOrientation can tell when the newest sample is
	 * stale.
	 */
	long[] aTime = new long[100];
	/**
	 * Slot the next sample goes into; the newest sample sits at sampleIndex − 1, wrapping to 99.
	 */
	int sampleIndex = 0;

	SharedPreferences prefs;
	/**
	 * runCount rises by one on each onResume and gates the startup permission request.
	 * cameraStatus is 0 off, 1 preview running, 2 paused. plumbMode is 0 or 1. cameraOrientation
	 * is the back camera's mounting angle.
	 */
	int runCount = 0, plumbMode = 0, cameraStatus = 0, cameraOrientation = 0;

	/**
	 * Marker angles that lie on the purple and green plumb lines, recomputed every frame.
	 */
	float snapAngle1 = 0, snapAngle2 = 90;
	/**
	 * Which marker follows which plumb line every frame: 1 and 2 put marker 1 or 2 on snapAngle1,
	 * 3 and 4 on snapAngle2; 0 means none.
	 */
	int lastMarker = 0;
	/**
	 * True when the heading lies strictly between 80 and 260 with tilt over 15°; text and most
	 * icons are then drawn turned 180°.
	 */
	Boolean textFlipped = false;

	Boolean sensorAvailable = false;

	boolean draggingMarker1 = false, draggingMarker2 = false;
	boolean hasTouch1, hasTouch2;
	long touch1Time, touch2Time;

	/**
	 * Gates the store-search link in the info dialog.
	 */
	Boolean infoLinkEnabled = true;

	/**
	 * measurementText is what the copy button puts on the clipboard; updateMeasurementText
	 * rebuilds all three texts together.
	 */
	String measurementText = "", angleText = "", radiansText = "", copiedMessage = "";

	int densityDpi;
	float xdpi, ydpi;

	//camera initialization
	int cameraId;
	int cameraCount;
	/**
	 * Mirrors the torch state set on cameraParameters; every path that stops the preview turns the
	 * torch off first.
	 */
	boolean flashOn = false;
	boolean exposureLocked = false, whiteBalanceLocked = false;
	boolean exposureLockSupported = false, whiteBalanceLockSupported = false;

	PackageManager manager;
	/**
	 * Legacy Camera instance; non-null from a successful open until release in onPause.
	 */
	Camera mCamera = null;
	/**
	 * Parameters read at open and reused for every torch change.
	 */
	Camera.Parameters cameraParameters;
	/**
	 * previewStarted means the camera is open and bound to the preview surface; previewRunning
	 * means startPreview has been called. onPause resets both.
	 */
	Boolean previewStarted = false;
	Boolean previewRunning = false;
	boolean hasFlash = false;
	Boolean hasCamera = false;

	/**
	 * Whether the camera permission is held; checked before any open.
	 */
	boolean cameraPermitted = false;


	/**
	 * Measures the display and builds the dial geometry, handles the camera permission on first
	 * run, starts the loader thread and builds the view tree; sensors, preferences and drawing
	 * start later in onResume.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// A launcher MAIN intent that arrives when this activity is not the root of its task
		// finishes this instance at once, before any setup.
		if (!isTaskRoot()) {
			final Intent intent = getIntent();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
				finish();
				return;
			}
		}

		// Window features must be requested before setContentView; the screen stays on and
		// portrait is fixed.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		densityDpi = getResources().getDisplayMetrics().densityDpi;
		xdpi = getResources().getDisplayMetrics().xdpi;
		ydpi = getResources().getDisplayMetrics().ydpi;

		// Pixel size of the display in its current orientation.
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;

		int rotationNumber = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRotation();
		if (rotationNumber == Surface.ROTATION_0) {screenRotation = 0; rotationOffset = 90;}
		if (rotationNumber == Surface.ROTATION_90) {screenRotation = 90; rotationOffset = 180;}
		if (rotationNumber == Surface.ROTATION_180) {screenRotation = 180; rotationOffset = -90;}
		if (rotationNumber == Surface.ROTATION_270) {screenRotation = 270; rotationOffset = 0;}

		// Initial roll is screenRotation + 90, so a ROTATION_0 display starts at 90 unless
		// preferences hold a saved value; Clear CAL later restores rollAngle to this
		// rotationOffset.
		rollAngle = rotationOffset = screenRotation + 90;
		angleBase = 0; anchorAngle = 0; anchorAngleCopy = 0;

		if (screenRotation == 90 || screenRotation == 270)
		{
			// Swap so the dpi values conform to the rotated axes.
			float tmp = xdpi;
			xdpi = ydpi;
			ydpi = tmp;
		}
		// Sanity check of the reported dpi values
		if (xdpi <= 0 || ydpi <= 0 || xdpi <= ydpi * 0.4f || ydpi <= xdpi * 0.4f) {ydpi = 160; xdpi = 160;}

		dialHeight = screenHeight;
		offsetX = 0;
		offsetY = 0;

		pixelsPerCmY = ydpi / 2.54f;
		cmPerPixelY = 1.0f / pixelsPerCmY;
		heightCm = cmPerPixelY * screenHeight;
		pixelsPerCmX = xdpi / 2.54f;
		// The dial is 2220/4000 = 0.555 of the screen height in physical cm, converted to
		// horizontal pixels. Example: 2000 px high at 400 dpi on both axes gives 12.7 cm, and 12.7
		// × 0.555 × 157.48 ≈ 1110 px, the reference size.
		dialSize = (int) (heightCm / 4000.0f * 2220.0f * pixelsPerCmX);

		// Ratio of the real dial width to 0.555 × screenHeight, in effect xdpi / ydpi; it
		// stretches horizontal radii so the dial stays round on non-square pixels. The 400-dpi
		// example above gives 1.
		dialScale = dialSize / (refDialSize / refHeight * screenHeight);
		// The centre sits 109/1110 of the dial width from the left edge and at mid-height.
		centerX = refCenterX / refDialSize * dialSize;
		centerY = refCenterY / refHeight * screenHeight;
		// dialRadius bounds touch hits and marker length; arcRadius sizes the sector;
		// arcRadiusSmall sizes the angle arc and arrow heads.
		dialRadius = 0.51f * screenHeight;
		arcRadius = 0.5f * screenHeight;
		arcRadiusSmall = screenHeight * 0.315f;
		dialRect = new RectF(centerX - arcRadius * dialScale, centerY - arcRadius, centerX + dialScale * arcRadius, centerY + arcRadius);
		arcRect = new RectF(centerX - arcRadiusSmall * dialScale, centerY - arcRadiusSmall, centerX + dialScale * arcRadiusSmall, centerY + arcRadiusSmall);

		pixelsPerCmX = xdpi / 2.54f;
		cmPerPixelX = 1.0f / pixelsPerCmX;
		widthCm = screenWidth * cmPerPixelX;
		diagonalCm = (float) Math.sqrt(widthCm * widthCm + heightCm * heightCm);

		manager = getPackageManager();
		// Without a camera, cameraPermitted stays false and no camera code runs.
		hasCamera = manager.hasSystemFeature(PackageManager.FEATURE_CAMERA);
		cameraPermitted = false;
		if (hasCamera)
		{
			// Below Android 6 permissions are granted at install, so no runtime check is made.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {cameraPermitted = true;}
			else if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
			{
				// prefs is opened here so the stored RunCount can be read before loadPreferences
				// runs. It stays 0 until the first save after a resume, so only a first launch
				// asks for the camera at startup, with request code 2.
				prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				if (!prefs.contains("RunCount")) {editor.putInt("RunCount", runCount);}
				editor.commit();
				runCount = prefs.getInt("RunCount", runCount);
				if (runCount <= 0) {requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);}
			}
			else {cameraPermitted = true;}
		}
		// Only picks the back camera id; the camera itself opens in surfaceCreated or on a
		// camera-button tap.
		if (hasCamera && cameraPermitted) {initCamera();}

		// Loading starts before the views exist; the render loop shows a progress ring until
		// loaded.
		lastFrameTime = frameTime = System.currentTimeMillis();
		startThread();

		drawView = new DrawSurface(this);  //create an instance of the class that will draw to the screen
		drawView.setOnTouchListener(this);

		rootLayout = new FrameLayout(this);
		rootLayout.addView(drawView);

		// Camera preview surface; this activity receives its surface callbacks.
		cameraSurface = new SurfaceView(this);
		cameraSurfaceHolder = cameraSurface.getHolder();
		cameraSurfaceHolder.addCallback(this);
		// Before Honeycomb a camera preview surface must be of push-buffer type.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {cameraSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);}
		cameraHolder = new RelativeLayout(this);
		cameraHolder.addView(cameraSurface);
		rootLayout.addView(cameraHolder);

		setContentView(rootLayout);
	}

	/**
	 * Handles codes 0 (camera button) and 2 (first-run prompt), plus 1. An empty grantResults, as
	 * from a dismissed prompt, changes nothing. A grant re-reads the camera ids and, only for code
	 * 0, turns the camera on and saves; a denial turns the camera off, saves and, for codes 0 and
	 * 2, explains in a toast.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		if ((requestCode == 0 || requestCode == 1 || requestCode == 2) && grantResults.length > 0)
		{
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				initCamera();
				cameraPermitted = true;
				if (requestCode == 0) {cameraStatus = 1; savePreferences();}
			}
			else
			{
				cameraPermitted = false;
				cameraStatus = 0; savePreferences();
				if (requestCode == 0 || requestCode == 2) {
					if (toast != null) {toast.cancel();}
					toast = Toast.makeText(this, "Camera Permission has been denied.  You can change the granted permissions for this app in the Android settings.", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		}
	}

	/**
	 * Scans every camera and keeps the last back-facing one; with none found, cameraId stays 0 and
	 * cameraOrientation keeps its old value.
	 */
	private void initCamera()
	{
		cameraCount = Camera.getNumberOfCameras();

		Camera.CameraInfo camInfo = new Camera.CameraInfo();

		for (int camIdx = 0; camIdx < cameraCount; camIdx++)
		{
			Camera.getCameraInfo(camIdx, camInfo);
			if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) { //select the back facing camera
				cameraId = camIdx;
				cameraOrientation = camInfo.orientation;
			}
		}

		manager = getPackageManager();
		hasFlash = manager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	}

	/**
	 * Drawing stops first so the render thread no longer touches the camera or canvas; the torch
	 * goes off before stopPreview, the camera is released and set to null, then settings are
	 * saved.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		drawView.stopDrawing();

		if (sensorAvailable) {sensorManager.unregisterListener(this);}
		if (mCamera != null)
		{
			if (previewStarted)
			{
				if (flashOn) {cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF); mCamera.setParameters(cameraParameters); flashOn = false;} //turn off flash if necessary
				mCamera.stopPreview();
			}
			mCamera.release();
			mCamera = null;
		}

		savePreferences();

		// Waits for the loader thread when the activity is paused while still loading.
		if (thread.isAlive())
		{
			try {thread.join();
			} catch (InterruptedException e) {e.printStackTrace();}
		}

		// Cleared so the next surfaceCreated or camera tap opens the camera again.
		previewStarted = false;
		previewRunning = false;
	}

	/**
	 * Rebuilds the view stack, resets transient button state, reloads preferences, registers the
	 * accelerometer and restarts the render thread; ready is set last so touches wait for all of
	 * this.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		// The camera holder is added first and drawView last, and drawView is marked as a media
		// overlay and on top, so its transparent surface composites above the preview.
		cameraHolder.removeAllViews();
		cameraHolder.addView(cameraSurface);

		rootLayout.removeAllViews();
		rootLayout.addView(cameraHolder);
		rootLayout.addView(drawView);

		cameraSurface.setZOrderMediaOverlay(false);
		drawView.setZOrderMediaOverlay(true);
		drawView.setZOrderOnTop(true);

		// Clears button flashes and drags left from before the pause.
		infoPressed = false; cameraPressed = false; copyPressed = false; calPressed = false; plumbPressed = false; pausePressed = false; torchPressed = false;
		copiedShown = false;
		hasTouch1 = false;
		hasTouch2 = false;
		draggingMarker1 = false;
		draggingMarker2 = false;

		loadPreferences();
		// Counted in memory here and persisted at the next savePreferences.
		runCount = runCount + 1;

		// A paused camera (2) resumes as running (1); without a camera or the permission it is
		// forced off.
		if (!hasCamera) {cameraStatus = 0;}
		else if (!cameraPermitted) {cameraStatus = 0;}
		else {if (cameraStatus > 0) {cameraStatus = 1;}}

		updateMeasurementText();

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		if (sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() == 0)
		{
			sensorAvailable = false;
			toast = Toast.makeText(this, "No Accelerometer Sensor Detected!", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		else
		{
			sensorAvailable = true;
			accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			// Sampling period of 25000 µs, about 40 samples a second.
			sensorManager.registerListener(this, accelerometer, 25000);
		}

		// The render thread starts before ready is set; until loaded it draws the splash.
		drawView.startDrawing();
		ready = true;
	}

	/**
	 * Angle between the markers. Example: 0 and 30 give 30.0° and 30/180 × π = 0.524 radians,
	 * joined as 30.0°, 0.524 radians. Locale.US keeps a dot as decimal separator.
	 */
	private void updateMeasurementText()
	{
		float angle = Math.abs(marker1Angle - marker2Angle);
		angleText = String.format(Locale.US, "%.1f", angle) + "\u00b0";

		double halfTurns = angle / 180.0f;
		radiansText = String.format(Locale.US, "%.3f", halfTurns * Math.PI) + " radians";

		measurementText = angleText + ", " + radiansText;
	}

	/**
	 * Does nothing when the camera is already bound; an open failure turns the camera off. Display
	 * orientation is mounting angle minus screen rotation, lifted to non-negative: 90 − 270 = −180
	 * becomes 180.
	 */
	public void openCamera() //code to initialize the camera
	{
		if (!previewStarted)
		{
			try {mCamera = Camera.open(cameraId);} //open() is blocking
			catch (Exception ex) {mCamera = null; cameraStatus = 0;}

			if (mCamera != null)
			{
				int degrees;
				for (degrees = cameraOrientation - screenRotation; degrees < 0; degrees += 360) {}

				Camera.Parameters parameters = mCamera.getParameters();

				cameraParameters = mCamera.getParameters();
				exposureLockSupported = cameraParameters.isAutoExposureLockSupported();
				whiteBalanceLockSupported = cameraParameters.isAutoWhiteBalanceLockSupported();
				exposureLocked = false;
				whiteBalanceLocked = false;

				// Focus prefers continuous video, then continuous picture, else the camera's
				// default stays.
				if (cameraParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
				{cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);}
				else if (cameraParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
				{cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);}

				mCamera.setParameters(cameraParameters);

				parameters.setPreviewSize((int) screenHeight, (int) screenWidth);
				mCamera.setDisplayOrientation(degrees);

				// previewStarted is set only after the surface is bound; an IOException leaves it
				// false, so startCameraPreview will not run.
				try {
					mCamera.setPreviewDisplay(cameraSurfaceHolder);
					previewStarted = true;
				} catch (IOException e) {e.printStackTrace();}
			}
		}
	}

	/**
	 * previewRunning is set before startPreview so a second call does nothing, and is cleared
	 * again if startPreview throws.
	 */
	public void startCameraPreview() //start the camera display
	{
		if (mCamera != null && previewStarted && !previewRunning)
		{
			try
			{
				previewRunning = true;
				mCamera.startPreview();
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
				previewRunning = false;
			}
		}
	}

	/**
	 * Stops the preview but keeps the camera open, so pause and camera-off can restart it later;
	 * the torch is turned off first and flashOn cleared.
	 */
	public void stopCameraPreview() //stop the camera display
	{
		if (mCamera != null && previewStarted) {
			if (flashOn) {
				cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF); mCamera.setParameters(cameraParameters); flashOn = false; //turn off the flash if necessary
			}
			if (previewRunning) {
				mCamera.stopPreview();
				previewRunning = false;
			}
		}
	}

	/**
	 * Opens and starts the camera when the saved status asks for it; a lost permission turns the
	 * status off instead.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		if (hasCamera && cameraStatus > 0 && !previewStarted)
		{
			if (!cameraPermitted) {cameraStatus = 0; return;}
			openCamera();
			startCameraPreview();
		}
	}

	/**
	 * Outside calibration Back closes the activity. During calibration it acts like Cancel: saved
	 * values come back and a 300 ms fade-out starts. While a fade-out already runs it is ignored.
	 */
	@Override
	public void onBackPressed()
	{
		if (!calibrating)
		{
			finish();
		}
		else if (!finishing)
		{
			// cancel the calibration and restore the previous values
			yawAngle = savedYaw;
			pitchAngle = savedPitch;
			rollAngle = savedRoll;
			xScale = savedXScale;
			yScale = savedYScale;
			zScale = savedZScale;
			stageTwo = false;
			secondMarkShown = false;
			finishing = true;
			anchorAngle = anchorAngleCopy = angleBase;
			fadeOutStart = cancelPressTime = System.currentTimeMillis();
			fadeOutDuration = 300; fadeInDuration = 300;
			cancelPressed = true;
		}
	}

	// ****  Worker Thread ****
	private void startThread()
	{
		thread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				layoutElements();
				loadProgress++;
				createPaints();
				loadProgress++;
				loadBitmaps();
				loaded = true;
			}
		});
		thread.start();
	}

	/**
	 * Handles taps on buttons, calibration knobs and markers. Every event then sleeps 20 ms on the
	 * UI thread and returns true, so the rest of the gesture keeps arriving here.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		float x, y, xOffset, yOffset, dist, angle;

		if (loaded && ready)
		{
			int index = event.getActionIndex();
			switch (event.getActionMasked())
			{
				case MotionEvent.ACTION_DOWN:
					boolean handled = false;
					x = event.getX(index);
					y = event.getY(index);

					if (!calibrating)
					{
						//calibrate
						if (x > calButtonX && x < calButtonX + calButtonW && y > calButtonY && y < calButtonY + calButtonH && plumbMode > 0)
						{
							calPressed = true;
							calPressTime = System.currentTimeMillis();
							enterCalibrationTime = System.currentTimeMillis();
							cancelPressed = false; clearPressed = false; tickBActive = false; tickAActive = false;
							tickBPending = false; tickAPending = false;
							stageTwo = false;
							finishing = false;
							secondMarkShown = false;
							enteringCalibration = true;
							savedYaw = yawAngle;
							savedPitch = pitchAngle;
							savedRoll = rollAngle;
							savedXScale = xScale;
							savedYScale = yScale;
							savedZScale = zScale;
							fadeOutDuration = 1200; fadeInDuration = 1200;
							handled = true;
						}

						//camera button
						if (x > cameraBtnX && x < cameraBtnX + cameraBtnW)
						{
							if (y > cameraBtnY && y < cameraBtnY + cameraBtnH)
							{
								// With permission the button toggles the preview and saves;
								// without it, below Android 6 a toast appears, and from 6 on the
								// permission is requested with code 0.
								if (!hasCamera) {cameraStatus = 0;}
								else if (cameraPermitted)
								{
									if (cameraStatus > 0) {cameraStatus = 0; stopCameraPreview();}
									else {cameraStatus = 1; openCamera(); startCameraPreview();}
									cameraPressed = true;
									cameraPressTime = System.currentTimeMillis();
									savePreferences();
								}
								else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
								{
									if (toast != null) {toast.cancel();}
									toast = Toast.makeText(this, "\u9700\u8981\u76f8\u673a\u6743\u9650\uff0c\u8bf7\u6253\u5f00\u76f8\u673a\u6743\u9650\u3002", Toast.LENGTH_LONG);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								}
								else
								{
									requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
								}
							}
						}

						//pause button
						if (cameraStatus > 0)
						{
							if (x > pauseX && x < pauseX + pauseW)
							{
								if (y > pauseY && y < pauseY + pauseH)
								{
									if (cameraStatus == 1) {cameraStatus = 2; stopCameraPreview();}
									else {cameraStatus = 1; startCameraPreview();}
									pausePressed = true;
									pausePressTime = System.currentTimeMillis();
								}
							}
						}

						//torch button
						if (cameraStatus > 0)
						{
							if (x > torchX && x < torchX + torchW)
							{
								if (y > torchY && y < torchY + torchH && hasFlash && previewStarted)
								{
									if (flashOn) {cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF); mCamera.setParameters(cameraParameters); flashOn = false;}
									else {cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH); mCamera.setParameters(cameraParameters); flashOn = true;}
									torchPressed = true;
									torchPressTime = System.currentTimeMillis();
								}
							}
						}

						// plumb button
						if (x > plumbX && x < plumbX + plumbW)
						{
							if (y > plumbY && y < plumbY + plumbH)
							{
								if (plumbMode > 0) {plumbMode = 0; lastMarker = 0;}
								else {plumbMode = 1;}
								plumbPressed = true;
								plumbPressTime = System.currentTimeMillis();
								savePreferences();
							}
						}

						//copy measurements to clipboard
						if (x > copyX && x < copyX + copyW)
						{
							if (y > copyY && y < copyY + copyH && measurementText.length() > 0)
							{
								copyPressed = true;
								copyPressTime = System.currentTimeMillis();
								ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
								clipboard.setPrimaryClip(ClipData.newPlainText("Ruler Measurement", measurementText));
								copiedMessage = "\"" + measurementText + "\" copied to clipboard";
								copiedShown = true;
								handled = true;
							}
						}

						//info button
						if (x > infoX && x < infoX + infoW)
						{
							if (y > infoY && y < infoY + infoH)
							{
								infoPressed = true;
								infoPressTime = System.currentTimeMillis();
								showInfoDialog();
								handled = true;
							}
						}

						//measure
						if (!handled)
						{
							xOffset = (x - centerX) / dialScale;
							yOffset = y - centerY;

							dist = (float) Math.sqrt(xOffset * xOffset + yOffset * yOffset);
							angle = computeAngle(xOffset, yOffset) + 90;

							while (angle < -180) {angle = angle + 360;}
							while (angle > 180) {angle = angle - 360;}

							// Touches beyond dialRadius, measured in unstretched units, start no
							// drag.
							if (dist <= dialRadius)
							{
								if (plumbMode > 0)
								{
									if (angle > snapAngle1 - 10 && angle < snapAngle1 + 10)
									{
										if (Math.abs(angle - marker1Angle) < Math.abs(angle - marker2Angle))
										{
											marker1Angle = snapAngle1;
											draggingMarker1 = true;
											touchStart1 = angle;
											startValue1 = marker1Angle;

											// a second tap within a second toggles following the plumb line
											if (hasTouch1)
											{
												// A tap on the same line within 1000 ms sets
												// lastMarker to this marker's code, or clears it if
												// already set; a slower tap clears it. With no
												// earlier tap on this line since resume it stays
												// unchanged.
												if (System.currentTimeMillis() - touch1Time >= 1000) {lastMarker = 0;}
												else if (lastMarker == 1) {lastMarker = 0;}
												else {lastMarker = 1;}
											}

											// touch1Time is refreshed on every tap, so taps at 0,
											// 600 and 900 ms first turn following on and then off
											// again.
											hasTouch1 = true;
											touch1Time = System.currentTimeMillis();
										}
										else
										{
											marker2Angle = snapAngle1;
											draggingMarker2 = true;
											touchStart2 = angle;
											startValue2 = marker2Angle;

											if (hasTouch1)
											{
												if (System.currentTimeMillis() - touch1Time >= 1000) {lastMarker = 0;}
												else if (lastMarker == 2) {lastMarker = 0;}
												else {lastMarker = 2;}
											}

											hasTouch1 = true;
											touch1Time = System.currentTimeMillis();
										}
										handled = true;
									}

									if (!handled)
									{
										if (angle > snapAngle2 - 10 && angle < snapAngle2 + 10)
										{
											if (Math.abs(angle - marker1Angle) < Math.abs(angle - marker2Angle))
											{
												marker1Angle = snapAngle2;
												draggingMarker1 = true;
												touchStart1 = angle;
												startValue1 = marker1Angle;

												if (hasTouch2)
												{
													if (System.currentTimeMillis() - touch2Time >= 1000) {lastMarker = 0;}
													else if (lastMarker == 3) {lastMarker = 0;}
													else {lastMarker = 3;}
												}

												hasTouch2 = true;
												touch2Time = System.currentTimeMillis();
											}
											else
											{
												marker2Angle = snapAngle2;
												draggingMarker2 = true;
												touchStart2 = angle;
												startValue2 = marker2Angle;

												if (hasTouch2)
												{
													if (System.currentTimeMillis() - touch2Time >= 1000) {lastMarker = 0;}
													else if (lastMarker == 4) {lastMarker = 0;}
													else {lastMarker = 4;}
												}

												hasTouch2 = true;
												touch2Time = System.currentTimeMillis();
											}
											handled = true;
										}
									}
								}

								// Otherwise grab a marker within 10° of the touch. Marker 1 must
								// also be strictly nearer; marker 2 needs only the 10° window.
								// Example: markers at 40 and 45 and a touch at 44 grab marker 2.
								if (!handled)
								{
									if (angle > marker1Angle - 10 && angle < marker1Angle + 10
											&& Math.abs(angle - marker1Angle) < Math.abs(angle - marker2Angle))
									{
										draggingMarker1 = true;
										touchStart1 = angle;
										startValue1 = marker1Angle;
										handled = true;
									}
									if (angle > marker2Angle - 10 && angle < marker2Angle + 10 && !handled)
									{
										draggingMarker2 = true;
										touchStart2 = angle;
										startValue2 = marker2Angle;
									}
								}
							}
						}
					}
					else
					{
						//clear
						if (x > clearBoxX && x < clearBoxX + clearBoxW)
						{
							// Clear CAL resets to the uncalibrated state of yaw 0, pitch 0, roll
							// rotationOffset and unit scales, saves at once, and starts the
							// fade-out with the duration set on entry, showing Calibration
							// Cleared.
							if (y > clearBoxY && y < clearBoxY + clearBoxH && !finishing)
							{
								pitchAngle = 0;
								yawAngle = 0;
								rollAngle = rotationOffset;
								zScale = 1;
								yScale = 1;
								xScale = 1;
								savePreferences();

								stageTwo = false;
								secondMarkShown = false;
								finishing = true;
								anchorAngle = anchorAngleCopy = angleBase;
								showCleared = true;
								long now = System.currentTimeMillis();
								clearedTime = now;
								clearPressTime = now;
								fadeOutStart = now;
								clearPressed = true;
							}
						}

						//cancel
						if (x > cancelBoxX && x < cancelBoxX + cancelBoxW)
						{
							// Cancel restores the values saved on entry and runs a short 300 ms
							// fade-out; taps during any fade-out are ignored.
							if (y > cancelBoxY && y < cancelBoxY + cancelBoxH && !finishing)
							{
								yawAngle = savedYaw;
								pitchAngle = savedPitch;
								rollAngle = savedRoll;
								xScale = savedXScale;
								yScale = savedYScale;
								zScale = savedZScale;
								stageTwo = false;
								secondMarkShown = false;
								finishing = true;
								anchorAngle = anchorAngleCopy = angleBase;
								fadeOutStart = cancelPressTime = System.currentTimeMillis();
								fadeOutDuration = 300; fadeInDuration = 300;
								cancelPressed = true;
							}
						}

						// Stage-one knob: a tap within 1.1 × its radius, before stage two and
						// while not already highlighted, schedules the flat sample 2000 ms later.
						xOffset = knob1X - x;
						yOffset = knob1Y - y;
						if ((float) Math.sqrt(xOffset * xOffset + yOffset * yOffset) < calButtonRadius * 1.1f && !stageTwo && !finishing && !tickAActive)
						{
							tickAPendingTime = tickATime = System.currentTimeMillis();
							tickAActive = true;
							tickAPending = true;
						}

						// The stage-two knob works the same way but only during stage two.
						xOffset = knob2X - x;
						yOffset = knob2Y - y;
						if ((float) Math.sqrt(xOffset * xOffset + yOffset * yOffset) < calButtonRadius * 1.1f && stageTwo && !finishing && !tickBActive)
						{
							tickBPendingTime = tickBTime = System.currentTimeMillis();
							tickBActive = true;
							tickBPending = true;
						}
					}
					break;

				// Drag update. Wrapping into −90..270 keeps the angle continuous across 180,
				// straight down. The marker moves by the finger's change since touch-down and is
				// clamped to 0..180. Example: start 170 at touch 170, finger at 190 gives 190,
				// clamped to 180.
				case MotionEvent.ACTION_MOVE:
					x = event.getX(index);
					y = event.getY(index);

					if (draggingMarker1)
					{
						xOffset = (x - centerX) / dialScale;
						yOffset = y - centerY;

						dist = (float) Math.sqrt(xOffset * xOffset + yOffset * yOffset);
						angle = computeAngle(xOffset, yOffset) + 90;

						while (angle < -90) {angle = angle + 360;}
						while (angle > 270) {angle = angle - 360;}

						angle = startValue1 + (angle - touchStart1);
						if (angle < 0) {angle = 0;}
						if (angle > 180) {angle = 180;}
						marker1Angle = angle;
						updateMeasurementText();
					}

					if (draggingMarker2)
					{
						xOffset = (x - centerX) / dialScale;
						yOffset = y - centerY;

						dist = (float) Math.sqrt(xOffset * xOffset + yOffset * yOffset);
						angle = computeAngle(xOffset, yOffset) + 90;
						while (angle < -90) {angle = angle + 360;}
						while (angle > 270) {angle = angle - 360;}

						angle = startValue2 + (angle - touchStart2);
						if (angle < 0) {angle = 0;}
						if (angle > 180) {angle = 180;}
						marker2Angle = angle;
						updateMeasurementText();
					}
					break;

				// Same update as a move, then the drag ends.
				case MotionEvent.ACTION_UP:
					x = event.getX(index);
					y = event.getY(index);

					if (draggingMarker1)
					{
						xOffset = (x - centerX) / dialScale;
						yOffset = y - centerY;

						dist = (float) Math.sqrt(xOffset * xOffset + yOffset * yOffset);
						angle = computeAngle(xOffset, yOffset) + 90;
						while (angle < -90) {angle = angle + 360;}
						while (angle > 270) {angle = angle - 360;}
						angle = startValue1 + (angle - touchStart1);
						if (angle < 0) {angle = 0;}
						if (angle > 180) {angle = 180;}
						marker1Angle = angle;
						draggingMarker1 = false;
						updateMeasurementText();
					}

					if (draggingMarker2)
					{
						xOffset = (x - centerX) / dialScale;
						yOffset = y - centerY;

						dist = (float) Math.sqrt(xOffset * xOffset + yOffset * yOffset);
						angle = computeAngle(xOffset, yOffset) + 90;
						while (angle < -90) {angle = angle + 360;}
						while (angle > 270) {angle = angle - 360;}
						angle = startValue2 + (angle - touchStart2);
						if (angle < 0) {angle = 0;}
						if (angle > 180) {angle = 180;}
						marker2Angle = angle;
						draggingMarker2 = false;
						updateMeasurementText();
					}
					break;

				// A cancelled gesture drops the drags without moving the markers.
				case MotionEvent.ACTION_CANCEL:
					draggingMarker1 = false;
					draggingMarker2 = false;
					break;
			}
		}

		// Runs for every event, including those ignored before loading ends.
		try {Thread.sleep(20);} catch (InterruptedException e) {e.printStackTrace();}

		return true;
	}

	// *** Info Dialog ***
	public void showInfoDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LinearLayout infoLayout = new LinearLayout(this);
		TextView infoTitle = new TextView(this);
		TextView infoBody = new TextView(this);

		infoLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout titleRow = new LinearLayout(this);
		titleRow.setOrientation(LinearLayout.HORIZONTAL);

		infoTitle.setText("Info");
		infoTitle.setTextSize(20);
		infoTitle.setPadding(4, 0, 4, 2);
		titleRow.addView(infoTitle);

		TextView website = new TextView(this);
		website.setText("    Tap here for more apps from Sample Studio");
		website.setTextColor(Color.rgb(2, 150, 250));
		website.setTextSize(12);
		website.setPadding(4, 20, 4, 16);
		titleRow.addView(website);

		website.setOnClickListener(
			new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Follows the link only while infoLinkEnabled is true.
					if (infoLinkEnabled)
					{
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://search?q=pub:samplestudio"));
						startActivity(intent);
					}
				}
			});

		infoLayout.addView(titleRow);
		TextView privacyLink = new TextView(this);
		privacyLink.setText("Tap here for Privacy Policy");
		privacyLink.setTextColor(Color.rgb(82, 180, 250));
		privacyLink.setTextSize(12);
		privacyLink.setPadding(4, 12, 4, 12);
		privacyLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.samplestudio.example/privacy_policy/pp5.html")));
			}
		});
		infoLayout.addView(privacyLink);

		infoBody.setText("A brief guide to this app follows:");
		infoBody.setTextSize(12);
		infoBody.setPadding(4, 8, 4, 8);

		WebView webView = new WebView(this);
		infoLayout.addView(infoBody);
		infoLayout.addView(webView);

		// Loads from the app's assets folder.
		webView.loadUrl("file:///android_asset/index_protractor.html");

		builder.setView(infoLayout);
		builder.create().show();
	}

	// *** Sensors ***
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	/**
	 * Waits until updateOrientation is not computing, then stores the three axes and the
	 * wall-clock time in the current slot and advances it, wrapping after slot 99. All 100 slots
	 * are kept, but only the newest is read.
	 */
	@Override
	public void onSensorChanged(SensorEvent event)
	{
		while (computing) {
			try {Thread.sleep(1);
			} catch (InterruptedException jie) {}
		}
		sensorWriting = true;

		float x, y, z;
		x = event.values[0];
		y = event.values[1];
		z = event.values[2];

		ax[sampleIndex] = x;
		ay[sampleIndex] = y;
		az[sampleIndex] = z;
		aTime[sampleIndex] = System.currentTimeMillis();

		sampleIndex++;
		if (sampleIndex >= 100) {sampleIndex = 0;}

		sampleCount++;
		sensorWriting = false;
	}

	/**
	 * Called by the render thread every frame. Uses only the newest sample, treats it as missing
	 * when over 1200 ms old, applies the scales and the yaw/pitch rotation, then the roll
	 * rotation, and derives tilt and heading.
	 */
	public void updateOrientation()
	{
		while (sensorWriting) {
			try {Thread.sleep(1);
			} catch (InterruptedException jie) {}
		}
		computing = true;
		if (sampleCount > 0) //if new values available do stuff
		{
			long aTimeCurrent = System.currentTimeMillis();
			// The newest sample sits one slot before sampleIndex; slot 0 wraps to 99.
			int aTimeIndx = sampleIndex - 1;
			if (aTimeIndx < 0) {aTimeIndx = aTimeIndx + 100;}
			long lastSampleTime = aTime[aTimeIndx];

			rawZ = 0; rawY = 0; rawX = 0;

			//if gravity has been detected recently, the last sample is valid, else use NaN.
			if (aTimeCurrent - lastSampleTime <= 1200) {rawX = ax[aTimeIndx]; rawY = ay[aTimeIndx]; rawZ = az[aTimeIndx];}
			else {rawX = Float.NaN; rawY = Float.NaN; rawZ = Float.NaN;}

			// NaN readings flow into world and headingAngle, while tiltAngle keeps its last value
			// because magnitude > 0 is false for NaN.
			avgX = rawX; avgY = rawY; avgZ = rawZ;

			// With no yaw or pitch the readings are only scaled; otherwise the XY part is rotated
			// by yaw into tilted, and pitch then mixes tilted with Z.
			if (yawAngle == 0 && pitchAngle == 0)
			{
				worldX = rawX * xScale;
				worldY = avgY * yScale;
				worldZ = avgZ * zScale;
			}
			else
			{
				double yawRad = yawAngle / 180.0f * Math.PI;
				double pitchRad = pitchAngle / 180.0f * Math.PI;
				double tilted = (float) ((rawX * xScale) * Math.cos(yawRad) + (rawY * yScale) * Math.sin(yawRad));
				worldZ = (float) ((rawZ * zScale) * Math.cos(pitchRad) + Math.sin(pitchRad) * tilted);
				worldX = (float) ((rawZ * zScale) * Math.cos((pitchAngle + 90.0f) / 180.0f * Math.PI) + tilted * Math.cos(pitchRad));
				worldY = (float) ((rawX * xScale) * Math.cos((yawAngle + 90.0f) / 180.0f * Math.PI) + (rawY * yScale) * Math.sin((yawAngle + 90.0f) / 180.0f * Math.PI));
				// Past 90° of pitch, X and Y are exchanged.
				if (pitchAngle > 90) {float tmp = worldX; worldX = worldY; worldY = tmp;}
			}

			snapX = worldX;
			snapY = worldY;
			snapZ = worldZ;

			// rotate into the screen orientation
			double rollRad = rollAngle / 180.0f * Math.PI;
			// Example with rollAngle 90: worldX = −snapY and worldY = snapX, so an upright
			// portrait reading of about (0, 9.8) becomes (−9.8, 0).
			worldX = (float) (snapX * Math.cos(rollRad) - snapY * Math.sin(rollRad));
			worldY = (float) (snapY * Math.cos(rollRad) + snapX * Math.sin(rollRad));

			magnitude = (float) Math.sqrt(worldX * worldX + worldY * worldY + worldZ * worldZ);
			if (magnitude > 0)
			{
				// 0° when gravity lies along +Z, as when lying face up; 90° when upright.
				tiltAngle = (float) (Math.acos(worldZ / magnitude) / Math.PI * 180);
			}

			float tiltH = (float) Math.sqrt(worldY * worldY + worldZ * worldZ);
			tiltY = computeAngle(worldY, (float) Math.sqrt(worldX * worldX + worldZ * worldZ));
			tiltX = computeAngle(worldX, tiltH);

			// Direction of gravity in the screen plane. Continuing the upright example,
			// computeAngle(0, −9.8) is 270, wrapped below to −90.
			headingAngle = computeAngle(worldY, worldX);

			tiltX = tiltX - 90;
			if (tiltX < -180) {tiltX = tiltX + 360;}
			if (tiltX > 180) {tiltX = tiltX - 360;}

			tiltY = 90 - tiltY;
			if (tiltY < -180) {tiltY = tiltY + 360;}
			if (tiltY > 180) {tiltY = tiltY - 360;}

			if (headingAngle < -180) {headingAngle = headingAngle + 360;}
			if (headingAngle > 180) {headingAngle = headingAngle - 360;}
		}
		computing = false;
	}

	/**
	 * Stage-one (flat) sample: copies the current reading into grav and sets all three maxAbs to
	 * its largest absolute component, e.g. (0.1, 0.2, 9.8) sets each to 9.8. It waits only on
	 * sensorWriting.
	 */
	public void captureGravityMax()
	{
		while (sensorWriting) {
			try {Thread.sleep(1);
			} catch (InterruptedException jie) {}
		}
		sampling = true;
		gravX = avgX; gravY = avgY; gravZ = avgZ;
		float absX = Math.abs(gravX), absY = Math.abs(avgY), absZ = Math.abs(avgZ);

		if (absX > absY && absX > absZ) {maxAbsX = absX; maxAbsY = absX; maxAbsZ = absX;}
		else if (absY > absZ) {maxAbsX = absY; maxAbsY = absY; maxAbsZ = absY;}
		else {maxAbsX = absZ; maxAbsY = absZ; maxAbsZ = absZ;}
		sampling = false;
	}

	/**
	 * Stage-two (upright) sample: copies the reading into calAvg and raises only the maxAbs of its
	 * dominant axis.
	 */
	public void captureGravityMaxPartial()
	{
		while (sensorWriting) {
			try {Thread.sleep(1);
			} catch (InterruptedException jie) {}
		}
		sampling = true;
		calAvgX = avgX; calAvgY = avgY; calAvgZ = avgZ;
		float absX = Math.abs(calAvgX), absY = Math.abs(avgY), absZ = Math.abs(avgZ);

		if (absX > absY && absX > absZ) {maxAbsX = absX;}
		else if (absY > absZ) {maxAbsY = absY;}
		else {maxAbsZ = absZ;}
		sampling = false;
	}

	/**
	 * Pitch is the flat reading's angle from +Z and yaw the direction of its XY part; the upright
	 * reading, rotated by these, gives roll = 90 − its direction. Example: flat (0, 0, 9.8) gives
	 * pitch 0 and yaw 90, as computeAngle(0, 0) is 90, so the rotation branch runs; upright (0,
	 * 9.8, 0) becomes (9.8, 0, 0), direction 0, roll 90. An all-zero flat reading leaves pitch
	 * unchanged.
	 */
	public void calibrateLevel()
	{
		while (sensorWriting) {
			try {Thread.sleep(1);
			} catch (InterruptedException jie) {}
		}
		sampling = true;
		calSnapX = avgX; calSnapY = avgY; calSnapZ = avgZ;
		float absX = Math.abs(calSnapX), absY = Math.abs(avgY), absZ = Math.abs(avgZ);

		if (absX > absY && absX > absZ) {maxAbsX = absX;}
		else if (absY > absZ) {maxAbsY = absY;}
		else {maxAbsZ = absZ;}

		xScale = 10 / maxAbsX;
		yScale = 10 / maxAbsY;
		zScale = 10 / maxAbsZ;

		xScale = 1; yScale = 1; zScale = 1;
		gravX = gravX * xScale; gravY = gravY * yScale; gravZ = gravZ * zScale;

		float gravMagnitude = (float) Math.sqrt(gravX * gravX + gravY * gravY + gravZ * gravZ);
		if (gravMagnitude > 0)
		{
			pitchAngle = (float) (Math.acos(gravZ / gravMagnitude) / Math.PI * 180);
		}
		yawAngle = computeAngle(gravX, gravY);

		if (yawAngle < -180) {yawAngle = yawAngle + 360;}
		if (yawAngle > 180) {yawAngle = yawAngle - 360;}
		if (yawAngle == 0 && pitchAngle == 0)
		{
			worldX = calAvgX * xScale;
			worldY = calAvgY * yScale;
			worldZ = calAvgZ * zScale;
		}
		else
		{
			double yawRad = yawAngle / 180.0f * Math.PI;
			double pitchRad = pitchAngle / 180.0f * Math.PI;
			double tilted = (float) ((calAvgX * xScale) * Math.cos(yawRad) + (calAvgY * yScale) * Math.sin(yawRad));
			worldZ = (float) ((calAvgZ * zScale) * Math.cos(pitchRad) + Math.sin(pitchRad) * tilted);
			worldX = (float) ((calAvgZ * zScale) * Math.cos((pitchAngle + 90.0f) / 180.0f * Math.PI) + tilted * Math.cos(pitchRad));
			worldY = (float) ((calAvgX * xScale) * Math.cos((yawAngle + 90.0f) / 180.0f * Math.PI) + (calAvgY * yScale) * Math.sin((yawAngle + 90.0f) / 180.0f * Math.PI));
			if (pitchAngle > 90) {float tmp = worldX; worldX = worldY; worldY = tmp;}
		}

		rollAngle = 90 - computeAngle(worldX, worldY);
		if (rollAngle < -180) {rollAngle = rollAngle + 360;}
		if (rollAngle > 180) {rollAngle = rollAngle - 360;}
		sampling = false;
	}

	// angle of the vector (xVal, yVal) in degrees, 0..360
	public float computeAngle(float xVal, float yVal)
	{
		// Standard maths orientation, counter-clockwise from +x; with screen y pointing down the
		// same values run clockwise. Examples: (−1, 1) gives 135, (1, −1) gives 315, (0, 0) gives
		// 90. NaN input gives NaN.
		if (yVal >= 0)
		{
			if (xVal < 0) {return (float) (180 - Math.atan(yVal / (-xVal)) / Math.PI * 180);}
			if (xVal == 0) {return 90;}
			return (float) (Math.atan(yVal / xVal) / Math.PI * 180);
		}
		if (xVal < 0) {return (float) (Math.atan(yVal / xVal) / Math.PI * 180 + 180);}
		if (xVal == 0) {return 270;}
		return (float) (360 - Math.atan(-yVal / xVal) / Math.PI * 180);
	}

	/**
	 * Places every control from the screen size. Buttons are squares of 0.11 × height, e.g. 220 px
	 * on a 2000-px screen, in the right-hand column: camera top-right with plumb to its left,
	 * pause below camera and the smaller torch below pause, info bottom-right with copy to its
	 * left and calibrate above info.
	 */
	private void layoutElements()
	{
		layoutHeight = screenHeight;
		layoutWidth = screenWidth;
		layoutX = 0;
		layoutY = 0;

		// Text sizes follow the dial width; the angle text sits at 48% and the radians text at 35%
		// of it, both at mid-height.
		primaryTextSize = (int) (0.14f * dialSize);
		secondaryTextSize = tertiaryTextSize = (int) (dialSize * 0.08f);

		radiansTextY = (int) (layoutHeight * 0.5);
		angleTextY = (int) (screenHeight * 0.5);

		radiansTextX = (int) (dialSize * 0.35f);
		angleTextX = (int) (dialSize * 0.48f);

		buttonSize = (int) (screenHeight / 2000.0f * 220.0f);
		buttonHalf = buttonSize * 0.5f;

		calButtonW = buttonSize; calButtonH = buttonSize;
		calButtonX = screenWidth - buttonSize;
		calButtonY = screenHeight - buttonSize - buttonSize;
		cameraBtnW = buttonSize; cameraBtnH = buttonSize;
		cameraBtnX = screenWidth - buttonSize;
		cameraBtnY = 0;
		copyW = buttonSize; copyH = buttonSize;
		copyX = screenWidth - buttonSize - buttonSize;
		copyY = screenHeight - buttonSize;
		infoW = buttonSize; infoH = buttonSize;
		infoX = screenWidth - buttonSize;
		infoY = screenHeight - buttonSize;
		plumbW = buttonSize; plumbH = buttonSize;
		plumbX = screenWidth - buttonSize - buttonSize;
		plumbY = 0;
		pauseW = buttonSize; pauseH = buttonSize;
		pauseX = screenWidth - buttonSize;
		pauseY = buttonSize;
		torchW = 0.55f * buttonSize; torchH = torchW;
		torchX = screenWidth - torchW;
		torchY = 1.035f * buttonSize + buttonSize;
		torchHalf = torchW * 0.5f;
		buttonHalfCopy = buttonHalf;

		ringW = buttonSize; ringH = buttonSize;
		spareA = screenWidth * 0.5f - buttonSize;
		spareB = buttonSize * 3.0f;

		calButtonSize = (int) (layoutHeight * 322.0f / 1600.0f) / 2.0f;
		calButtonRadius = calButtonSize;
		tickSize = calButtonSize;
		tickRadius = calButtonSize;

		calHeaderTextSize = (int) (layoutWidth * 0.12f);
		headerCenterX = headerSize;

		// The knob half-size comes from the width: 322/1600 of it, truncated, then halved; a
		// 1080-px width gives 217 / 2 = 108.5.
		calButtonSize = (int) (322.0f * layoutWidth / 1600.0f) / 2.0f;
		calButtonRadius = calButtonSize;
		tickSize = calButtonSize;
		tickRadius = calButtonSize;

		textPadA = (int) (0.11f * layoutWidth);
		textPadB = (int) (0.045f * layoutWidth);
		calHeaderTextSize = (int) (layoutWidth * 0.12f);

		// Both boxes sit at 1% of the width from the left edge and are 0.4 × width tall; Clear's
		// top is 0.45 × width above the bottom and Cancel's 0.95 × width, so Cancel sits just
		// above Clear.
		clearBoxW = (int) layoutWidth * 0.12f;
		clearBoxH = (int) layoutWidth * 0.4f;
		clearBoxY = layoutY + layoutHeight - (int) layoutWidth * 0.45f;
		clearBoxX = (int) layoutWidth * 0.01f + layoutX;
		cancelBoxW = (int) layoutWidth * 0.12f;
		cancelBoxH = (int) layoutWidth * 0.4f;
		cancelBoxY = layoutY + layoutHeight - (int) layoutWidth * 0.95f;
		cancelBoxX = (int) layoutWidth * 0.01f + layoutX;

		clearTextSize = (int) (layoutWidth * 0.055f);
		accelHeaderTextSize = (int) (0.07f * layoutWidth);
		hintTextSize = (int) (0.055f * layoutWidth);
		cancelTextSize = (int) (0.06f * layoutWidth);

		// Knobs 1 and 2, the tap targets, sit at 80% height and knobs 3 and 4, the ticks and
		// progress rings, at 60%; the first of each pair at 70% width, the second at 35%.
		knob1Y = (int) (layoutHeight * 0.8f) + layoutY;
		knob1X = (int) (layoutWidth * 0.7f) + layoutX;
		knob2Y = (int) (0.8f * layoutHeight) + layoutY;
		knob2X = (int) (layoutWidth * 0.35f) + layoutX;
		knob3Y = (int) (layoutHeight * 0.6f) + layoutY;
		knob3X = (int) (0.7f * layoutWidth) + layoutX;
		knob4Y = layoutY + (int) (layoutHeight * 0.6f);
		knob4X = layoutX + (int) (layoutWidth * 0.35f);

		// Offset by the radius so bitmaps of 2 × radius are centred on the knob points.
		knobMatrix1.reset();
		knobMatrix1.postTranslate(knob1X - calButtonRadius, knob1Y - calButtonRadius);
		knobMatrix2.reset();
		knobMatrix2.postTranslate(knob2X - calButtonRadius, knob2Y - calButtonRadius);
		knobMatrix3.reset();
		knobMatrix3.postTranslate(knob3X - tickRadius, knob3Y - tickRadius);
		knobMatrix4.reset();
		knobMatrix4.postTranslate(knob4X - tickRadius, knob4Y - tickRadius);
	}

	/**
	 * Decodes each drawable at its stored pixel size and scales it to the size layoutElements
	 * computed, raising loadProgress after each for the splash ring. The two dial layers are
	 * dialSize wide and full screen high.
	 */
	private void loadBitmaps()
	{
		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inScaled = false;
		options.inSampleSize = 1; // turn off image scaling
		options.inTargetDensity = 320;

		topBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.protractor_top, options), (int) dialSize, (int) dialHeight, true);
		loadProgress += 2;

		underBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.protractor_under, options), (int) dialSize, (int) dialHeight, true);
		loadProgress += 2;

		torchBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.torch, options), (int) torchW, (int) torchH, true);
		loadProgress++;

		infoBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.info1, options), (int) infoW, (int) infoH, true);
		loadProgress++;

		calBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.cal, options), (int) calButtonW, (int) calButtonH, true);
		loadProgress++;

		cameraBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.camera, options), (int) cameraBtnW, (int) cameraBtnH, true);
		loadProgress++;

		plumbBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.plumb, options), (int) plumbW, (int) plumbH, true);
		loadProgress++;

		pauseBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.pause, options), (int) pauseW, (int) pauseH, true);
		loadProgress++;

		copyBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.copy, options), (int) copyW, (int) copyH, true);
		loadProgress++;

		ringBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ring, options), (int) ringW, (int) ringH, true);
		loadProgress++;

		calButtonNhBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cal_button_nh, options);
		calButtonNhBitmap = Bitmap.createScaledBitmap(calButtonNhBitmap, (int) calButtonRadius * 2, (int) calButtonRadius * 2, true);
		loadProgress++;

		calButtonHBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cal_button_h, options);
		calButtonHBitmap = Bitmap.createScaledBitmap(calButtonHBitmap, (int) calButtonRadius * 2, (int) calButtonRadius * 2, true);
		loadProgress++;

		calButtonDBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cal_button_d, options);
		calButtonDBitmap = Bitmap.createScaledBitmap(calButtonDBitmap, (int) calButtonRadius * 2, (int) calButtonRadius * 2, true);
		loadProgress++;

		tickBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.green_tick, options);
		tickBitmap = Bitmap.createScaledBitmap(tickBitmap, (int) tickRadius * 2, (int) tickRadius * 2, true);
		loadProgress++;

		flatTabletBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flat_tablet, options);
		flatTabletBitmap = Bitmap.createScaledBitmap(flatTabletBitmap, (int) (layoutWidth * 0.3f), (int) (layoutWidth * 0.45f), true);
		loadProgress++;

		perpTabletBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.perp_tablet, options);
		perpTabletBitmap = Bitmap.createScaledBitmap(perpTabletBitmap, (int) (0.3f * layoutWidth), (int) (layoutWidth * 0.45f), true);
		loadProgress++;
	}

	/**
	 * Creates every paint used after loading. Text paints take their sizes from layoutElements;
	 * half-widths of fixed labels are measured once here for centring on vertical paths.
	 */
	private void createPaints()
	{
		underlayPaint = new Paint();
		underlayPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		underlayPaint.setAlpha(75);

		angleTextPaint = new Paint();
		angleTextPaint.setColor(Color.argb(255, 33, 69, 150));
		angleTextPaint.setTextSize(primaryTextSize);
		angleTextPaint.setTextScaleX(0.85f);
		angleTextPaint.setTypeface(Typeface.MONOSPACE);
		angleTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		radiansTextPaint = new Paint();
		radiansTextPaint.setColor(Color.argb(255, 150, 100, 42));
		radiansTextPaint.setTextSize(secondaryTextSize);
		radiansTextPaint.setTextScaleX(0.85f);
		radiansTextPaint.setTypeface(Typeface.MONOSPACE);
		radiansTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		thirdTextPaint = new Paint();
		thirdTextPaint.setColor(Color.argb(255, 120, 100, 80));
		thirdTextPaint.setTextSize(tertiaryTextSize);
		thirdTextPaint.setTextScaleX(0.85f);
		thirdTextPaint.setTypeface(Typeface.MONOSPACE);
		thirdTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		copyTextSize = screenHeight * 0.03f;
		copyTextPaint = new Paint();
		copyTextPaint.setColor(Color.argb(255, 240, 240, 240));
		copyTextPaint.setTextSize((int) copyTextSize);
		copyTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		copyBgPaint = new Paint();
		copyBgPaint.setColor(Color.argb(180, 20, 100, 85));
		copyBgPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		// ghostPaint turns colours 90° about the blue axis at alpha 100; it draws pressed icons
		// and their rings.
		ColorMatrix colorMatrix = new ColorMatrix();
		colorMatrix.reset();
		colorMatrix.setRotate(2, 90);
		ColorMatrixColorFilter colorCycle = new ColorMatrixColorFilter(colorMatrix);
		ghostPaint = new Paint();
		ghostPaint.setColorFilter(colorCycle);
		ghostPaint.setAlpha(100);

		colorMatrix.reset();
		colorMatrix.setRotate(0, -90);
		colorCycle = new ColorMatrixColorFilter(colorMatrix);
		ghostPaint2 = new Paint();
		ghostPaint2.setColorFilter(colorCycle);
		ghostPaint2.setAlpha(100);

		// Fully desaturated; faintPaint at alpha 35 draws the camera icon when no usable camera
		// exists.
		colorMatrix.reset();
		colorMatrix.setSaturation(0.0f);
		ColorMatrixColorFilter colorDim = new ColorMatrixColorFilter(colorMatrix);

		grayPaint = new Paint();
		grayPaint.setColorFilter(colorDim);
		grayPaint.setAlpha(100);

		faintPaint = new Paint();
		faintPaint.setColorFilter(colorDim);
		faintPaint.setAlpha(35);

		// dimPaint2 keeps 40% saturation for idle icons; dimPaint1 applies that desaturation first
		// via preConcat, then turns hue −90° about the red axis at alpha 150, marking icons whose
		// feature is on.
		colorMatrix.reset();
		colorMatrix.setSaturation(0.4f);
		colorDim = new ColorMatrixColorFilter(colorMatrix);
		dimPaint2 = new Paint();
		dimPaint2.setColorFilter(colorDim);

		ColorMatrix rotatedMatrix = new ColorMatrix();
		rotatedMatrix.reset();
		rotatedMatrix.setRotate(0, -90);
		rotatedMatrix.preConcat(colorMatrix);
		colorDim = new ColorMatrixColorFilter(rotatedMatrix);
		dimPaint1 = new Paint();
		dimPaint1.setColorFilter(colorDim);
		dimPaint1.setAlpha(150);

		// Three strokes of falling alpha and rising width are drawn over each other to give plumb
		// and dragged marker lines a glow.
		purplePaint1 = new Paint();
		purplePaint1.setColor(Color.argb(225, 150, 50, 180));
		purplePaint1.setStrokeWidth(1);
		purplePaint2 = new Paint();
		purplePaint2.setColor(Color.argb(120, 150, 50, 180));
		purplePaint2.setStrokeWidth(3);
		purplePaint3 = new Paint();
		purplePaint3.setColor(Color.argb(70, 150, 50, 180));
		purplePaint3.setStrokeWidth(5);
		greenPaint1 = new Paint();
		greenPaint1.setColor(Color.argb(225, 110, 180, 50));
		greenPaint1.setStrokeWidth(1);
		greenPaint2 = new Paint();
		greenPaint2.setColor(Color.argb(120, 110, 180, 50));
		greenPaint2.setStrokeWidth(3);
		greenPaint3 = new Paint();
		greenPaint3.setColor(Color.argb(70, 110, 180, 50));
		greenPaint3.setStrokeWidth(5);

		linePaint = new Paint();
		linePaint.setColor(Color.argb(205, 20, 205, 170));
		linePaint.setStrokeWidth(1);

		arcPaint = new Paint();
		arcPaint.setColor(Color.argb(205, 10, 105, 85));
		arcPaint.setStrokeWidth(2);
		arcPaint.setStyle(Paint.Style.STROKE);

		lineGlowPaint = new Paint();
		lineGlowPaint.setColor(Color.argb(80, 20, 205, 170));
		lineGlowPaint.setStrokeWidth(3);

		dragPaint1 = new Paint();
		dragPaint1.setColor(Color.argb(155, 20, 155, 200));
		dragPaint1.setStrokeWidth(3);
		dragPaint2 = new Paint();
		dragPaint2.setColor(Color.argb(120, 20, 155, 200));
		dragPaint2.setStrokeWidth(5);
		dragPaint3 = new Paint();
		dragPaint3.setColor(Color.argb(80, 20, 155, 200));
		dragPaint3.setStrokeWidth(7);

		sectorPaint = new Paint();
		sectorPaint.setColor(Color.argb(50, 20, 200, 170));
		sectorPaint.setStrokeWidth(1);
		sectorPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		calHeaderPaint = new Paint();
		calHeaderPaint.setColor(Color.argb(255, 255, 255, 255));
		calHeaderPaint.setTextSize((int) calHeaderTextSize);
		calCompleteHalfWidth = calHeaderPaint.measureText("Calibration Complete ") * 0.5f;

		clearTextPaint = new Paint();
		clearTextPaint.setColor(Color.argb(255, 255, 255, 255));
		clearTextPaint.setTextSize((int) clearTextSize);
		clearTextHalf = clearTextPaint.measureText("Clear CAL") * 0.5f;
		clearActivePaint = new Paint();
		clearActivePaint.setColor(Color.argb(255, 50, 255, 200));
		clearActivePaint.setTextSize((int) clearTextSize);

		accelTextPaint = new Paint();
		accelTextPaint.setColor(Color.argb(255, 255, 255, 255));
		accelTextPaint.setTextSize((int) accelHeaderTextSize);

		cancelTextPaint = new Paint();
		cancelTextPaint.setColor(Color.argb(255, 255, 255, 255));
		cancelTextPaint.setTextSize((int) cancelTextSize);
		cancelTextHalf = cancelTextPaint.measureText("Cancel") * 0.5f;
		cancelActivePaint = new Paint();
		cancelActivePaint.setColor(Color.argb(255, 50, 255, 200));
		cancelActivePaint.setTextSize((int) cancelTextSize);

		clearBoxPaint = new Paint();
		clearBoxPaint.setColor(Color.argb(255, 0, 25, 50));
		cancelBoxPaint = new Paint();
		cancelBoxPaint.setColor(Color.argb(255, 0, 50, 75));

		clearBoxActivePaint = new Paint();
		clearBoxActivePaint.setColor(Color.argb(255, 25, 80, 120));
		cancelBoxActivePaint = new Paint();
		cancelBoxActivePaint.setColor(Color.argb(255, 25, 80, 120));

		fadePaint = new Paint();
		fadePaint.setColor(Color.argb(255, 0, 0, 0));
		sweepPaint = new Paint();
		sweepPaint.setColor(Color.argb(255, 0, 150, 255));
		sweepPaint.setStrokeWidth(5);
		hintHighlightPaint = new Paint();
		hintHighlightPaint.setColor(Color.argb(255, 255, 200, 25));
		hintHighlightPaint.setTextSize((int) hintTextSize);
		hintGrayPaint = new Paint();
		hintGrayPaint.setColor(Color.argb(255, 70, 70, 70));
		hintGrayPaint.setTextSize((int) hintTextSize);
		hintShadowPaint = new Paint();
		hintShadowPaint.setColor(Color.argb(255, 25, 25, 45));
		hintShadowPaint.setTextSize((int) hintTextSize);

		guidePaint = new Paint();
		guidePaint.setColor(Color.argb(255, 245, 135, 20));
		guidePaint.setStrokeWidth(2);
	}

	/**
	 * Writes any missing key from the current field value, then reads every key back, so a first
	 * run persists the defaults. Beta, Gamma and Epsilon hold yaw, pitch and roll; Xmf, Ymf and
	 * Zmf the axis scales.
	 */
	private void loadPreferences()
	{
		prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		if (!prefs.contains("RunCount")) {editor.putInt("RunCount", runCount);}
		if (!prefs.contains("CameraMode")) {editor.putInt("CameraMode", cameraStatus);}
		if (!prefs.contains("PlumbMode")) {editor.putInt("PlumbMode", plumbMode);}
		if (!prefs.contains("Beta")) {editor.putFloat("Beta", yawAngle);}
		if (!prefs.contains("Gamma")) {editor.putFloat("Gamma", pitchAngle);}
		if (!prefs.contains("Epsilon")) {editor.putFloat("Epsilon", rollAngle);}
		if (!prefs.contains("Xmf")) {editor.putFloat("Xmf", xScale);}
		if (!prefs.contains("Ymf")) {editor.putFloat("Ymf", yScale);}
		if (!prefs.contains("Zmf")) {editor.putFloat("Zmf", zScale);}
		if (!prefs.contains("Marker1_Angle")) {editor.putFloat("Marker1_Angle", marker1Angle);}
		if (!prefs.contains("Marker2_Angle")) {editor.putFloat("Marker2_Angle", marker2Angle);}
		editor.commit();

		runCount = prefs.getInt("RunCount", runCount);
		cameraStatus = prefs.getInt("CameraMode", cameraStatus);
		plumbMode = prefs.getInt("PlumbMode", plumbMode);
		yawAngle = prefs.getFloat("Beta", yawAngle);
		pitchAngle = prefs.getFloat("Gamma", pitchAngle);
		rollAngle = prefs.getFloat("Epsilon", rollAngle);
		xScale = prefs.getFloat("Xmf", xScale);
		yScale = prefs.getFloat("Ymf", yScale);
		zScale = prefs.getFloat("Zmf", zScale);
		marker1Angle = prefs.getFloat("Marker1_Angle", marker1Angle);
		marker2Angle = prefs.getFloat("Marker2_Angle", marker2Angle);
	}

	/**
	 * Writes all settings synchronously with commit; needs prefs, which onCreate or
	 * loadPreferences has opened.
	 */
	private void savePreferences()
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("RunCount", runCount);
		editor.putInt("CameraMode", cameraStatus);
		editor.putInt("PlumbMode", plumbMode);
		editor.putFloat("Beta", yawAngle);
		editor.putFloat("Gamma", pitchAngle);
		editor.putFloat("Epsilon", rollAngle);
		editor.putFloat("Xmf", xScale);
		editor.putFloat("Ymf", yScale);
		editor.putFloat("Zmf", zScale);
		editor.putFloat("Marker1_Angle", marker1Angle);
		editor.putFloat("Marker2_Angle", marker2Angle);
		editor.commit();
	}

	/**
	 * Camera teardown lives in onPause, so surface changes need no work here.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {}

	//***** DrawSurface ********
	public class DrawSurface extends SurfaceView implements Runnable
	{
		SurfaceHolder surfaceHolder;
		Thread drawThread;
		volatile boolean drawing;

		public DrawSurface(Context context)
		{
			super(context);
			surfaceHolder = getHolder();
			drawThread = null;
			drawing = false;
			// Transparent format so cleared pixels show the camera preview below.
			surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		}

		/**
		 * Clears the flag and waits for the current frame to finish.
		 */
		public void stopDrawing()
		{
			drawing = false;
			try {
				drawThread.join();
			} catch (InterruptedException e) {e.printStackTrace();}
		}

		public void startDrawing()
		{
			drawing = true;
			drawThread = new Thread(this);
			drawThread.start();
		}

		// *** DRAW TO SCREEN ***
		@Override
		public void run()
		{
			while (drawing)
			{
				if (surfaceHolder.getSurface().isValid())
				{
					frameTime = System.currentTimeMillis();
					// Less than 15 ms since the last frame sleeps a full 15 ms.
					if (frameTime - lastFrameTime < 15) {
						try {Thread.sleep(15);
						} catch (InterruptedException e) {}
						frameTime = System.currentTimeMillis();
					}
					lastFrameTime = frameTime;

					if (!loaded) //splash screen and initial loading
					{
						Paint textPaint = new Paint();
						textPaint.setColor(Color.argb(255, 255, 255, 250));
						textPaint.setTextSize(screenWidth * 0.1f);
						textPaint.setStrokeWidth(1);

						Paint linePaint = new Paint();
						linePaint.setColor(Color.argb(255, 220, 210, 150));
						linePaint.setStrokeWidth(5);

						canvas = surfaceHolder.lockCanvas();
						if (canvas != null)
						{
							canvas.drawRGB(0, 0, 0);

							//draw progress circle
							float degFloat = loadProgress * 360.0f / 18.0f;
							// 20° per loader step: 9 steps draw a half ring; the clamp stops at a
							// full circle.
							if (degFloat > 360) {degFloat = 360;}

							// One tick per degree; alpha climbs from 50 toward 200 along the ring,
							// and once the ring passes 120° its early part is re-lit from 104.
							for (float degrees = 0; degrees < degFloat; degrees += 1.0f)
							{
								float shadeStep = 150.0f * degrees / 360.0f;
								int shade = (int) (50.0f + shadeStep);
								if (degFloat > 120 && degrees < (degFloat - 120) * 1.5f) {shade = (int) (shadeStep + 104.0f);}
								linePaint.setAlpha(shade);
								double rad = (float) (degrees / 180.0f * Math.PI);
								float rx = (float) (screenWidth * 0.3f * Math.cos(rad));
								float ry = (float) (screenWidth * 0.3f * Math.sin(rad));
								canvas.drawLine(screenWidth * 0.5f + rx, screenHeight * 0.5f + ry, screenWidth * 0.5f + rx * 0.75f, screenHeight * 0.5f + ry * 0.75f, linePaint);
							}
							// The text path at π/2 runs straight down through the centre, so
							// Loading reads top to bottom like the other labels.
							markerPath = new Path();
							double textHalf = textPaint.measureText("Loading") * 0.5f;
							double textAngle = (float) (Math.PI / 2);
							float tx = (float) (Math.cos(textAngle) * textHalf);
							float ty = (float) (textHalf * Math.sin(textAngle));
							markerPath.moveTo(screenWidth * 0.5f - tx, screenHeight * 0.5f - ty);
							markerPath.lineTo(screenWidth * 0.5f + tx, screenHeight * 0.5f + ty);
							canvas.drawTextOnPath("Loading", markerPath, 0, screenWidth * 0.04f, textPaint);
							surfaceHolder.unlockCanvasAndPost(canvas);
						}
						continue;
					}

					frameTime = System.currentTimeMillis();
					if (calibrating)
					{
						// Two seconds after the stage-one tap the flat sample is taken and stage
						// two begins.
						if (tickAPending && frameTime - tickAPendingTime > 2000)
						{
							captureGravityMax();
							stageTwo = true;
							tickAPending = false;
						}
						// Two seconds after the stage-two tap the upright sample is taken, the
						// calibration computed, and the Complete banner and 1200 ms fade-out
						// begin. The new angles reach preferences at the next savePreferences,
						// such as in onPause.
						if (tickBPending && frameTime - tickBPendingTime > 2000)
						{
							captureGravityMaxPartial();
							calibrateLevel();
							completeTime = fadeOutStart = System.currentTimeMillis();
							showComplete = true;
							anchorAngle = anchorAngleCopy = angleBase;
							finishing = true;
							secondMarkShown = true;
							tickBPending = false;
						}
					}

					// *** Calculate Angle ***
					updateOrientation();

					// Picks up anchor changes made since the last frame.
					if (anchorAngleCopy != anchorAngle)
					{
						anchorAngle = anchorAngleCopy;
					}

					// Heading relative to the anchor, moved into 0..360; e.g. −90 becomes 270.
					float heading = headingAngle - anchorAngle;
					if (heading < 0) {heading = heading + 360;} //convert range to 0-360
					if (heading > 360) {heading = heading - 360;}
					// plumbAngle starts a quarter turn behind heading. Below, text flips when
					// heading is strictly between 80 and 260 and tilt exceeds 15°, e.g. heading
					// 180 at tilt 60; a nearly flat device never flips.
					float plumbAngle = heading - 90;

					// flip the text when the device is held upside down
					if (!(heading >= 260) && !(heading <= 80) && !(tiltAngle <= 15)) {textFlipped = true;}
					else {textFlipped = false;}

					// plumbAngle is heading − 90 folded into 0..180, and snapAngle2 is its
					// perpendicular, also folded. Example: heading 30 gives snapAngle1 = 120 and
					// snapAngle2 = 30. These are the marker angles of the purple and green plumb
					// lines drawn below, so a snapped marker lies exactly on a line.
					while (plumbAngle < 0) {plumbAngle = plumbAngle + 180;}
					while (plumbAngle > 180) {plumbAngle = plumbAngle - 180;}

					snapAngle1 = plumbAngle;
					float perpendicularAngle;
					for (perpendicularAngle = plumbAngle + 90; perpendicularAngle > 180; perpendicularAngle = perpendicularAngle - 180) {}
					snapAngle2 = perpendicularAngle;

					// In follow mode the chosen marker is moved onto its line every frame and the
					// texts rebuilt.
					if (plumbMode > 0 && lastMarker > 0)
					{
						if (lastMarker == 1) {marker1Angle = snapAngle1;}
						if (lastMarker == 2) {marker2Angle = snapAngle1;}
						if (lastMarker == 3) {marker1Angle = snapAngle2;}
						if (lastMarker == 4) {marker2Angle = snapAngle2;}
						updateMeasurementText();
					}

					canvas = surfaceHolder.lockCanvas();
					if (canvas != null)
					{
						// Calibration screen: labels run vertically, step 1 is highlighted until
						// stage two and step 2 while stage two waits, with a guide line between
						// the two device pictures.
						if (calibrating)
						{
							canvas.drawRGB(0, 0, 0);

							String calHeader = "Calibrate Accelerometer";
							float titleWidth = accelTextPaint.measureText(calHeader) * 0.5f;
							textPath.reset();
							textPath.moveTo(layoutX + layoutWidth * 0.9f, layoutY + layoutHeight * 0.5f - titleWidth);
							textPath.lineTo(layoutX + layoutWidth * 0.9f, layoutHeight * 0.5f + titleWidth * 1.1f);
							canvas.drawTextOnPath(calHeader, textPath, 0, 0, accelTextPaint);

							canvas.drawBitmap(flatTabletBitmap, layoutX + layoutWidth * 0.55f, layoutY + layoutHeight * 0.05f, null);
							canvas.drawBitmap(perpTabletBitmap, layoutX + layoutWidth * 0.2f, layoutY + layoutHeight * 0.05f, null);

							markerPath = new Path();
							markerPath.moveTo((float) (layoutX + layoutWidth * 0.785), layoutY + layoutHeight * 0.05f);
							markerPath.lineTo((float) (layoutX + layoutWidth * 0.785), layoutY + layoutHeight);
							if (!stageTwo && !stageOneDone)
							{
								canvas.drawTextOnPath("1. Lay flat & Touch CAL", markerPath, 12, 2, hintShadowPaint);
								canvas.drawTextOnPath("1. Lay flat & Touch CAL", markerPath, 10, 0, hintHighlightPaint);
							}
							else
							{
								canvas.drawTextOnPath("1. Lay flat & Touch CAL", markerPath, 10, 0, hintGrayPaint);
							}

							markerPath.reset();
							markerPath.moveTo((float) (layoutX + layoutWidth * 0.44), layoutY + layoutHeight * 0.05f);
							markerPath.lineTo((float) (layoutX + layoutWidth * 0.44), layoutY + layoutHeight);
							if (stageTwo && !finishing)
							{
								canvas.drawTextOnPath("2. Stand Horizontal & Touch CAL", markerPath, 12, 2, hintShadowPaint);
								canvas.drawTextOnPath("2. Stand Horizontal & Touch CAL", markerPath, 10, 0, hintHighlightPaint);
							}
							else
							{
								canvas.drawTextOnPath("2. Stand Horizontal & Touch CAL", markerPath, 10, 0, hintGrayPaint);
							}
							canvas.drawLine(layoutX + layoutWidth * 0.525f, layoutY + layoutHeight * 0.05f, layoutX + layoutWidth * 0.525f, layoutY + layoutHeight * 0.95f, guidePaint);

							float clearTextX = clearBoxX + clearBoxW * 0.32f;
							float clearTextY = clearBoxY + clearBoxH * 0.5f;
							markerPath.reset();
							markerPath.moveTo(clearTextX, clearTextY - clearTextHalf);
							markerPath.lineTo(clearTextX, clearTextY + clearTextHalf * 1.1f);

							// A pressed box keeps its active colours for 400 ms of frames.
							if (clearPressed)
							{
								canvas.drawRect(clearBoxX, clearBoxY, clearBoxX + clearBoxW, clearBoxY + clearBoxH, clearBoxActivePaint);
								canvas.drawTextOnPath("Clear CAL", markerPath, 0, 0, clearActivePaint);
								if (frameTime - clearPressTime > 400) {clearPressed = false;}
							}
							else
							{
								canvas.drawRect(clearBoxX, clearBoxY, clearBoxX + clearBoxW, clearBoxY + clearBoxH, clearBoxPaint);
								canvas.drawTextOnPath("Clear CAL", markerPath, 0, 0, clearTextPaint);
							}

							float cancelTextX = cancelBoxX + cancelBoxW * 0.32f;
							float cancelTextY = cancelBoxY + cancelBoxH * 0.5f;
							markerPath.reset();
							markerPath.moveTo(cancelTextX, cancelTextY - cancelTextHalf);
							markerPath.lineTo(cancelTextX, cancelTextY + cancelTextHalf * 1.1f);

							if (cancelPressed)
							{
								canvas.drawRect(cancelBoxX, cancelBoxY, cancelBoxX + cancelBoxW, cancelBoxY + cancelBoxH, cancelBoxActivePaint);
								if (frameTime - cancelPressTime > 400) {cancelPressed = false;}
								canvas.drawTextOnPath("Cancel", markerPath, 0, 0, cancelActivePaint);
							}
							else
							{
								canvas.drawRect(cancelBoxX, cancelBoxY, cancelBoxX + cancelBoxW, cancelBoxY + cancelBoxH, cancelBoxPaint);
								canvas.drawTextOnPath("Cancel", markerPath, 0, 0, cancelTextPaint);
							}

							// Knob bitmaps: highlighted for 2000 ms after a tap, dimmed once their
							// stage is over or not yet reached, normal when awaiting a tap; both
							// dimmed during a fade-out.
							if (!finishing)
							{
								if (tickAActive)
								{
									canvas.drawBitmap(calButtonHBitmap, knobMatrix1, null);
									if (frameTime - tickATime > 2000) {tickAActive = false;}
								}
								else if (stageTwo) {canvas.drawBitmap(calButtonDBitmap, knobMatrix1, null);}
								else {canvas.drawBitmap(calButtonNhBitmap, knobMatrix1, null);}

								if (tickBActive)
								{
									canvas.drawBitmap(calButtonHBitmap, knobMatrix2, null);
									if (frameTime - tickBTime > 2000) {tickBActive = false;}
								}
								else if (stageTwo && !finishing) {canvas.drawBitmap(calButtonNhBitmap, knobMatrix2, null);}
								else {canvas.drawBitmap(calButtonDBitmap, knobMatrix2, null);}
							}
							else
							{
								canvas.drawBitmap(calButtonDBitmap, knobMatrix1, null);
								canvas.drawBitmap(calButtonDBitmap, knobMatrix2, null);
							}

							// progress ring while the first sample is taken
							if (tickAPending && frameTime - tickAPendingTime < 2000)
							{
								// Integer arithmetic on the elapsed ms: 1000 ms gives 1000 × 360 /
								// 2000 = 180°, drawn as ticks every 5° around knob 3.
								float sweep = (int) (frameTime - tickAPendingTime) * 360 / 2000;
								if (sweep < 0) {sweep = 0;}
								if (sweep > 360) {sweep = 360;}
								for (float degrees = 0; degrees < sweep; degrees += 5)
								{
									float shadeStep = 150.0f * degrees / 360.0f;
									int alpha = (int) (25.0f + shadeStep);
									if (sweep > 120 && degrees < (sweep - 120) * 1.5f) {alpha = (int) (shadeStep + 104.0f);}
									sweepPaint.setAlpha(alpha);
									double rad = (float) (degrees / 180.0f * Math.PI);
									float rx = (float) (tickRadius * 1.1f * Math.cos(rad));
									float ry = (float) (tickRadius * 1.1f * Math.sin(rad));
									canvas.drawLine(knob3X + rx, knob3Y + ry, knob3X + rx * 0.7f, knob3Y + ry * 0.7f, sweepPaint);
								}
							}

							// progress ring while the second sample is taken
							if (tickBPending && frameTime - tickBPendingTime < 2000)
							{
								// Same ring around knob 4 for the upright sample.
								float sweep = (int) (frameTime - tickBPendingTime) * 360 / 2000;
								if (sweep < 0) {sweep = 0;}
								if (sweep > 360) {sweep = 360;}
								for (float degrees = 0; degrees < sweep; degrees += 5)
								{
									float shadeStep = 150.0f * degrees / 360.0f;
									int alpha = (int) (25.0f + shadeStep);
									if (sweep > 120 && degrees < (sweep - 120) * 1.5f) {alpha = (int) (shadeStep + 104.0f);}
									sweepPaint.setAlpha(alpha);
									double rad = (float) (degrees / 180.0f * Math.PI);
									float rx = (float) (tickRadius * 1.1f * Math.cos(rad));
									float ry = (float) (tickRadius * 1.1f * Math.sin(rad));
									canvas.drawLine(knob4X + rx, knob4Y + ry, knob4X + rx * 0.7f, knob4Y + ry * 0.7f, sweepPaint);
								}
							}

							// Green ticks mark completed stages.
							if (stageTwo) {canvas.drawBitmap(tickBitmap, knobMatrix3, null);}

							if (secondMarkShown) {canvas.drawBitmap(tickBitmap, knobMatrix4, null);}

							// Fade in from black over the first 400 ms of calibration; at 200 ms
							// alpha is 255 − 125 = 130.
							if (frameTime - calibrationStartTime < 400)
							{
								int alpha = (int) (255L - (frameTime - calibrationStartTime) * 250L / 400L);
								if (alpha < 0) {alpha = 0;}
								if (alpha > 255) {alpha = 255;}
								fadePaint.setAlpha(alpha);
								canvas.drawRect(layoutX, layoutY, layoutX + layoutWidth, layoutY + layoutHeight, fadePaint);
							}
							if (finishing)
							{
								// Fade to black over fadeOutDuration; with Cancel's 300 ms, 150 ms
								// gives alpha 125. Once it has fully run, the dial returns with
								// fadeIn and calibrating ends.
								int alpha = (int) ((frameTime - fadeOutStart) * 250L / fadeOutDuration);
								if (alpha < 0) {alpha = 0;}
								if (alpha > 255) {alpha = 255;}
								fadePaint.setAlpha(alpha);
								canvas.drawRect(layoutX, layoutY, layoutX + layoutWidth, layoutY + layoutHeight, fadePaint);

								if (frameTime - fadeOutStart > fadeOutDuration)
								{
									fadeIn = true;
									fadeInTime = System.currentTimeMillis();
									calibrating = false;
								}
							}
						}
						else //NOT calibrating
						{
							// Without the camera the background is white; with it the surface is
							// cleared to transparent and the lower dial layer drawn at alpha 75 so
							// the preview shows through.
							if (cameraStatus == 0) {canvas.drawRGB(250, 250, 250);}
							else {canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);}

							if (cameraStatus > 0) {canvas.drawBitmap(underBitmap, offsetX, offsetY, underlayPaint);}
							else {canvas.drawBitmap(underBitmap, offsetX, offsetY, (Paint) null);}

							canvas.drawBitmap(topBitmap, offsetX, offsetY, (Paint) null);

							//Draw Marker1
							double marker1Rad = (float) ((marker1Angle - 90.0f) / 180.0f * Math.PI);
							float outerX = (float) (dialRadius * dialScale * Math.cos(marker1Rad));
							float outerY = (float) (dialRadius * Math.sin(marker1Rad));
							if (draggingMarker1)
							{
								canvas.drawLine(centerX, centerY, centerX + outerX, centerY + outerY, dragPaint1);
								canvas.drawLine(centerX, centerY, centerX + outerX, centerY + outerY, dragPaint2);
								canvas.drawLine(centerX, centerY, centerX + outerX, centerY + outerY, dragPaint3);
							}
							else
							{
								canvas.drawLine(centerX, centerY, centerX + outerX, centerY + outerY, lineGlowPaint);
							}
							canvas.drawLine(centerX, centerY, centerX + outerX, centerY + outerY, linePaint);

							//Draw Marker2
							double marker2Rad = (float) ((marker2Angle - 90.0f) / 180.0f * Math.PI);
							outerX = (float) (dialRadius * dialScale * Math.cos(marker2Rad));
							outerY = (float) (dialRadius * Math.sin(marker2Rad));
							if (draggingMarker2)
							{
								canvas.drawLine(centerX, centerY, centerX + outerX, centerY + outerY, dragPaint1);
								canvas.drawLine(centerX, centerY, centerX + outerX, centerY + outerY, dragPaint2);
								canvas.drawLine(centerX, centerY, centerX + outerX, centerY + outerY, dragPaint3);
							}
							else
							{
								canvas.drawLine(centerX, centerY, centerX + outerX, centerY + outerY, lineGlowPaint);
							}
							canvas.drawLine(centerX, centerY, centerX + outerX, centerY + outerY, linePaint);

							//Draw plumb lines
							if (plumbMode > 0)
							{
								// plumbHeading folds heading into −90..90 so the purple line
								// points into the right half where the dial is; the green line is
								// its perpendicular, folded to 90 or less. Example: heading 270
								// folds to 90, a line straight down, with the green line at 0,
								// pointing right; these match snapAngle1 180 and snapAngle2 90.
								float plumbHeading = heading;
								while (plumbHeading < -90) {plumbHeading = plumbHeading + 180;}
								while (plumbHeading > 90) {plumbHeading = plumbHeading - 180;}

								double plumbRad = (float) (plumbHeading / 180.0f * Math.PI);
								outerX = (float) (dialRadius * dialScale * Math.cos(plumbRad));
								outerY = (float) (dialRadius * Math.sin(plumbRad));

								canvas.drawLine(centerX, centerY, centerX + outerX, centerY + outerY, purplePaint3);
								canvas.drawLine(centerX, centerY, centerX + outerX, centerY + outerY, purplePaint2);
								canvas.drawLine(centerX, centerY, centerX + outerX, centerY + outerY, purplePaint1);

								float perp;
								for (perp = plumbHeading + 90; perp > 90; perp = perp - 180) {}
								double perpRad = (float) (perp / 180.0f * Math.PI);
								outerX = (float) (dialRadius * dialScale * Math.cos(perpRad));
								outerY = (float) (dialRadius * Math.sin(perpRad));

								canvas.drawLine(centerX, centerY, centerX + outerX, centerY + outerY, greenPaint3);
								canvas.drawLine(centerX, centerY, centerX + outerX, centerY + outerY, greenPaint2);
								canvas.drawLine(centerX, centerY, centerX + outerX, centerY + outerY, greenPaint1);
							}

							//Draw arcs and angles.
							canvas.drawArc(dialRect, marker1Angle - 90, marker2Angle - marker1Angle, true, sectorPaint);

							// Arrow-head length is 0.017 × height but at most 40% of the arc
							// length. On a 2000-px screen the arc radius is 630: markers 30° apart
							// give 329.9 × 0.4 ≈ 132, so 34 is used; 5° apart give 55 × 0.4 ≈ 22.
							// The sign follows the sweep direction.
							float lineAdj = screenHeight * 0.017f;
							double sweepHalfTurns = Math.abs(marker1Angle - marker2Angle) / 180.0f;
							float arcLength = (float) (sweepHalfTurns * Math.PI * arcRadiusSmall) * 0.4f;
							if (arcLength < lineAdj) {lineAdj = arcLength;}
							if (marker2Angle < marker1Angle) {lineAdj = -lineAdj;}

							canvas.drawArc(arcRect, marker1Angle - 90, marker2Angle - marker1Angle, false, arcPaint);

							// arrow head at marker 1
							double arcStart = (float) ((marker1Angle - 90.0f) / 180.0f * Math.PI);
							float lineX = (float) (arcRadiusSmall * dialScale * Math.cos(arcStart)) + centerX;
							float lineY = (float) (arcRadiusSmall * Math.sin(arcStart)) + centerY;
							double adj = lineAdj;
							double offsetW = (float) (arcStart + Math.PI / 4);
							canvas.drawLine(lineX, lineY, lineX + (float) (Math.cos(offsetW) * adj), lineY + (float) (Math.sin(offsetW) * adj), arcPaint);
							double offsetW2 = (float) (offsetW + Math.PI / 2);
							canvas.drawLine(lineX, lineY, lineX + (float) (Math.cos(offsetW2) * adj), lineY + (float) (Math.sin(offsetW2) * adj), arcPaint);

							// arrow head at marker 2
							double arcEnd = (float) ((marker2Angle - 90.0f) / 180.0f * Math.PI);
							lineX = (float) (arcRadiusSmall * dialScale * Math.cos(arcEnd)) + centerX;
							lineY = (float) (arcRadiusSmall * Math.sin(arcEnd)) + centerY;
							offsetW = (float) (arcEnd + Math.PI / 4);
							canvas.drawLine(lineX, lineY, lineX - (float) (Math.cos(offsetW) * adj), lineY - (float) (Math.sin(offsetW) * adj), arcPaint);
							offsetW2 = (float) (offsetW + Math.PI / 2);
							canvas.drawLine(lineX, lineY, lineX - (float) (Math.cos(offsetW2) * adj), lineY - (float) (Math.sin(offsetW2) * adj), arcPaint);

							// Values are written along vertical paths centred on their anchor
							// points; when flipped the path runs upward, turning the text 180°,
							// and an offset of 0.72 × text size moves it across the path.
							float titleHalf = angleTextPaint.measureText(angleText) * 0.5f;
							textPath.reset(); //removes all lines from the text path
							if (textFlipped)
							{
								textPath.moveTo(angleTextX, angleTextY + titleHalf);
								textPath.lineTo(angleTextX, angleTextY - titleHalf * 1.2f);
								canvas.drawTextOnPath(angleText, textPath, 0, primaryTextSize * 0.72f, angleTextPaint);
							}
							else
							{
								textPath.moveTo(angleTextX, angleTextY - titleHalf);
								textPath.lineTo(angleTextX, angleTextY + titleHalf * 1.2f);
								canvas.drawTextOnPath(angleText, textPath, 0, 0, angleTextPaint);
							}

							titleHalf = radiansTextPaint.measureText(radiansText) * 0.5f;
							textPath.reset();
							if (textFlipped)
							{
								textPath.moveTo(radiansTextX, radiansTextY + titleHalf);
								textPath.lineTo(radiansTextX, radiansTextY - titleHalf * 1.2f);
								canvas.drawTextOnPath(radiansText, textPath, 0, secondaryTextSize * 0.72f, radiansTextPaint);
							}
							else
							{
								textPath.moveTo(radiansTextX, radiansTextY - titleHalf);
								textPath.lineTo(radiansTextX, radiansTextY + titleHalf * 1.2f);
								canvas.drawTextOnPath(radiansText, textPath, 0, 0, radiansTextPaint);
							}

							//CALIBRATE
							iconMatrix.reset();
							if (textFlipped) {iconMatrix.postRotate(180, buttonHalf, buttonHalf);}
							iconMatrix.postTranslate(calButtonX, calButtonY);
							if (calPressed)
							{
								canvas.drawBitmap(ringBitmap, calButtonX, calButtonY, ghostPaint);
								canvas.drawBitmap(calBitmap, iconMatrix, ghostPaint);
								if (System.currentTimeMillis() - calPressTime > 200) {calPressed = false;}
							}
							else if (plumbMode > 0)
							{
								canvas.drawBitmap(calBitmap, iconMatrix, dimPaint2);
							}

							//CAMERA
							iconMatrix.reset();
							if (textFlipped) {iconMatrix.postRotate(180, buttonHalf, buttonHalf);}
							iconMatrix.postTranslate(cameraBtnX, cameraBtnY);
							if (cameraPressed)
							{
								canvas.drawBitmap(ringBitmap, cameraBtnX, cameraBtnY, ghostPaint);
								canvas.drawBitmap(cameraBitmap, iconMatrix, ghostPaint);
								if (System.currentTimeMillis() - cameraPressTime > 150) {cameraPressed = false;}
							}
							else if (hasCamera && cameraPermitted)
							{
								// Camera icon: hue-shifted when on, dimmed when off, faint without
								// a usable camera.
								if (cameraStatus > 0) {canvas.drawBitmap(cameraBitmap, iconMatrix, dimPaint1);}
								else {canvas.drawBitmap(cameraBitmap, iconMatrix, dimPaint2);}
							}
							else
							{
								canvas.drawBitmap(cameraBitmap, iconMatrix, faintPaint);
							}

							//COPY
							iconMatrix.reset();
							if (textFlipped) {iconMatrix.postRotate(180, buttonHalf, buttonHalf);}
							iconMatrix.postTranslate(copyX, copyY);
							if (copyPressed)
							{
								canvas.drawBitmap(ringBitmap, copyX, copyY, ghostPaint);
								canvas.drawBitmap(copyBitmap, iconMatrix, ghostPaint);
								if (System.currentTimeMillis() - copyPressTime > 200) {copyPressed = false;}
							}
							else {canvas.drawBitmap(copyBitmap, iconMatrix, dimPaint2);}

							//INFO
							iconMatrix.reset();
							if (textFlipped) {iconMatrix.postRotate(180, buttonHalf, buttonHalf);}
							iconMatrix.postTranslate(infoX, infoY);
							if (infoPressed)
							{
								canvas.drawBitmap(ringBitmap, infoX, infoY, ghostPaint);
								canvas.drawBitmap(infoBitmap, iconMatrix, ghostPaint);
								if (System.currentTimeMillis() - infoPressTime > 2000) {infoPressed = false;}
							}
							else {canvas.drawBitmap(infoBitmap, iconMatrix, dimPaint2);}

							//PLUMB
							iconMatrix.reset();
							if (textFlipped) {iconMatrix.postRotate(180, buttonHalf, buttonHalf);}
							iconMatrix.postTranslate(plumbX, plumbY);
							if (plumbPressed)
							{
								canvas.drawBitmap(ringBitmap, plumbX, plumbY, ghostPaint);
								canvas.drawBitmap(plumbBitmap, iconMatrix, ghostPaint);
								if (System.currentTimeMillis() - plumbPressTime > 150) {plumbPressed = false;}
							}
							else if (plumbMode > 0) {canvas.drawBitmap(plumbBitmap, iconMatrix, dimPaint1);}
							else {canvas.drawBitmap(plumbBitmap, iconMatrix, dimPaint2);}

							//PAUSE
							if (cameraStatus > 0)
							{
								// The pause icon is drawn without the matrix, so it is not
								// flipped; the hue-shifted look marks the paused state (2).
								if (pausePressed)
								{
									canvas.drawBitmap(ringBitmap, pauseX, pauseY, ghostPaint);
									canvas.drawBitmap(pauseBitmap, pauseX, pauseY, ghostPaint);
									if (System.currentTimeMillis() - pausePressTime > 150) {pausePressed = false;}
								}
								else if (cameraStatus == 1) {canvas.drawBitmap(pauseBitmap, pauseX, pauseY, dimPaint2);}
								else {canvas.drawBitmap(pauseBitmap, pauseX, pauseY, dimPaint1);}
							}

							//TORCH
							if (cameraStatus > 0 && hasFlash)
							{
								iconMatrix.reset();
								if (textFlipped) {iconMatrix.postRotate(180, torchHalf, torchHalf);}
								iconMatrix.postTranslate(torchX, torchY);
								if (torchPressed)
								{
									// Ring scaled to 0.55 to match the smaller torch button.
									Matrix ringMatrix = new Matrix();
									ringMatrix.reset();
									ringMatrix.postScale(0.55f, 0.55f);
									ringMatrix.postTranslate(torchX, torchY);
									canvas.drawBitmap(ringBitmap, ringMatrix, ghostPaint);
									canvas.drawBitmap(torchBitmap, iconMatrix, ghostPaint);
									if (System.currentTimeMillis() - torchPressTime > 150) {torchPressed = false;}
								}
								else if (!flashOn) {canvas.drawBitmap(torchBitmap, iconMatrix, dimPaint2);}
								else {canvas.drawBitmap(torchBitmap, iconMatrix, dimPaint1);}
							}

							// Banner on a bar near the right edge, text vertical and centred at
							// the dial centre's height; it hides 2000 ms after the copy.
							if (copiedShown)
							{
								if (System.currentTimeMillis() - copyPressTime > 2000) {copiedShown = false;}
								titleHalf = copyTextPaint.measureText(copiedMessage) * 0.5f;
								float boxHalf = titleHalf * 1.1f;
								canvas.drawRect(screenWidth * 0.88f, centerY - boxHalf, 0.96f * screenWidth, centerY + boxHalf, copyBgPaint);

								textPath.reset();
								if (textFlipped)
								{
									textPath.moveTo(screenWidth * 0.9f, centerY + titleHalf);
									textPath.lineTo(screenWidth * 0.9f, centerY - titleHalf * 1.2f);
									canvas.drawTextOnPath(copiedMessage, textPath, 0, copyTextSize * 0.73f, copyTextPaint);
								}
								else
								{
									textPath.moveTo(screenWidth * 0.9f, centerY - titleHalf);
									textPath.lineTo(screenWidth * 0.9f, centerY + titleHalf * 1.2f);
									canvas.drawTextOnPath(copiedMessage, textPath, 0, 0, copyTextPaint);
								}
							}
						}

						//fade out when the Calibration button is pressed
						if (enteringCalibration)
						{
							// Fade to black on entering calibration: alpha reaches 162 at 260 ms
							// (260 × 250 / 400), when the calibration screen takes over and its
							// own fade-in starts.
							int alpha = (int) ((frameTime - enterCalibrationTime) * 250L / 400L);
							if (alpha < 0) {alpha = 0;}
							if (alpha > 255) {alpha = 255;}
							fadePaint.setAlpha(alpha);
							canvas.drawRect(layoutX, layoutY, layoutX + layoutWidth, layoutY + layoutHeight, fadePaint);
							if (frameTime - enterCalibrationTime > 260.0f)
							{
								enteringCalibration = false;
								tickBActive = false;
								tickAActive = false;
								showComplete = false;
								calibrating = true;
								calibrationStartTime = System.currentTimeMillis();
							}
						}

						//fade in whenever the user leaves the Calibrate screen
						if (fadeIn)
						{
							// Fade back in over fadeInDuration on the dial: halfway through a 1200
							// ms fade, alpha is 255 − 125 = 130.
							int alpha = (int) (255L - (frameTime - fadeInTime) * 250L / fadeInDuration);
							if (alpha < 0) {alpha = 0;}
							if (alpha > 255) {alpha = 255;}
							fadePaint.setAlpha(alpha);
							canvas.drawRect(layoutX, layoutY, layoutX + layoutWidth, layoutY + layoutHeight, fadePaint);

							if (frameTime - fadeInTime > fadeInDuration)
							{
								fadeIn = false;
							}
						}

						if (showComplete)
						{
							// Banners fade over 2400 ms, in two vertical lines at 55% and 42% of
							// the width.
							int alpha = (int) (255L - (frameTime - completeTime) * 250L / 2400L);
							if (alpha < 0) {alpha = 0;}
							if (alpha > 255) {alpha = 255;}
							calHeaderPaint.setAlpha(alpha);

							float titleHalf = calHeaderPaint.measureText("Calibration") * 0.5f;
							markerPath.reset();
							markerPath.moveTo(layoutX + layoutWidth * 0.55f, layoutY + layoutHeight * 0.5f - titleHalf);
							markerPath.lineTo(layoutX + layoutWidth * 0.55f, layoutY + layoutHeight * 0.5f + titleHalf * 1.1f);
							canvas.drawTextOnPath("Calibration", markerPath, 0, 0, calHeaderPaint);

							titleHalf = calHeaderPaint.measureText("Complete") * 0.5f;
							markerPath.reset();
							markerPath.moveTo(layoutX + layoutWidth * 0.42f, layoutY + layoutHeight * 0.5f - titleHalf);
							markerPath.lineTo(layoutX + layoutWidth * 0.42f, layoutY + layoutHeight * 0.5f + titleHalf * 1.1f);
							canvas.drawTextOnPath("Complete", markerPath, 0, 0, calHeaderPaint);

							if (frameTime - completeTime > 2400)
							{
								showComplete = false;
							}
						}

						// The Cleared banner uses the same fade and placement.
						if (showCleared)
						{
							int alpha = (int) (255L - (frameTime - clearedTime) * 250L / 2400L);
							if (alpha < 0) {alpha = 0;}
							if (alpha > 255) {alpha = 255;}
							calHeaderPaint.setAlpha(alpha);

							float titleHalf = calHeaderPaint.measureText("Calibration") * 0.5f;
							markerPath.reset();
							markerPath.moveTo(layoutX + layoutWidth * 0.55f, layoutY + layoutHeight * 0.5f - titleHalf);
							markerPath.lineTo(layoutX + layoutWidth * 0.55f, layoutY + layoutHeight * 0.5f + titleHalf * 1.1f);
							canvas.drawTextOnPath("Calibration", markerPath, 0, 0, calHeaderPaint);

							titleHalf = calHeaderPaint.measureText("Cleared") * 0.5f;
							markerPath.reset();
							markerPath.moveTo(layoutX + layoutWidth * 0.42f, layoutY + layoutHeight * 0.5f - titleHalf);
							markerPath.lineTo(layoutX + layoutWidth * 0.42f, layoutY + layoutHeight * 0.5f + titleHalf * 1.1f);
							canvas.drawTextOnPath("Cleared", markerPath, 0, 0, calHeaderPaint);

							if (frameTime - clearedTime > 2400)
							{
								showCleared = false;
							}
						}

						surfaceHolder.unlockCanvasAndPost(canvas);
					}
				}
			}
		}
	}
}
