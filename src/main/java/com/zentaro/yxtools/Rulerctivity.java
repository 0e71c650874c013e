/*
 * Draws a full-screen landscape ruler on a SurfaceView: two ruler bitmaps plus two draggable
 * markers, with the distance between the markers shown in centimetres, decimal inches and 32nds of
 * an inch. onCreate derives pixel-per-centimetre factors from the display density, then starts a
 * loader thread that computes the layout, builds the Paints and scales the bitmaps before setting
 * the volatile loaded flag. A separate draw thread shows a progress ring until loaded is set, then
 * redraws the ruler, markers and buttons after a 10 ms sleep each frame. Touches are ignored until
 * both loaded and ready are true. CAL toggles a stretch mode whose dial changes stretchScale, and
 * the marker positions and stretchScale persist in SharedPreferences across pauses.
 */
package com.zentaro.yxtools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.net.Uri;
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.Locale;

/**
 * Acts as its own touch listener. onTouch changes the marker, mode and stretch fields on the UI
 * thread, while RulerSurfaceView's draw thread reads the same fields each frame without locking.
 */
public class Rulerctivity extends Activity implements View.OnTouchListener {

  RulerSurfaceView rulerView;
  /**
   * Assigned by loadPrefs; savePrefs reuses it, so loadPrefs must have run first, which onCreate
   * ensures.
   */
  SharedPreferences prefs;

  int densityDpi;
  /**
   * Dots per inch on each axis. After the rotation swap and the sanity check in onCreate, these
   * feed the per-centimetre factors below.
   */
  float xDpi, yDpi;
  float screenWidthPx, screenHeightPx;
  /**
   * Physical screen size, computed as pixels times cmPerPixel. screenWidthCm divided by
   * screenWidthPx equals cmPerPixelX, which pixelToCm relies on.
   */
  float screenWidthCm, screenHeightCm;
  float screenDiagonalCm;
  float pixelsPerCmX, pixelsPerCmY;
  
  // conversion factor
  float cmPerPixelX, cmPerPixelY;
  
  /**
   * Display rotation in degrees (0, 90, 180 or 270), used only to decide whether to swap xDpi and
   * yDpi.
   */
  float rotationDegrees;

  // ruler bitmaps position size
  float ruler1X, ruler1Y, ruler1Width, ruler1Height;
  float ruler2X, ruler2Y, ruler2Width, ruler2Height;
  float bgX, bgY, bgWidth, bgHeight;
  float calX, calY, calWidth, calHeight;
  float resetX, resetY, resetWidth, resetHeight;
  float copyX, copyY, copyWidth, copyHeight;
  float infoX, infoY, infoWidth, infoHeight;
  /**
   * Stretch dial rectangle. Its drawn and touchable x is stretchX plus stretchOffset, so the hit
   * box follows the dial while it slides.
   */
  float stretchX, stretchY, stretchWidth, stretchHeight;
  float ringWidth, ringHeight;
  float pivotX, pivotY;
  /**
   * Half a button side. A touch within this many pixels either side of a marker line can grab that
   * marker.
   */
  float handleRadius;

  // text size position color
  float smallTextSize, titleTextSize, subTextSize;
  /**
   * Baselines for the measurement text, set by computeLayout. The fraction text is drawn right
   * after the inch text on the same baseline.
   */
  float inchTextX, inchTextY;
  float cmTextX, cmTextY;
  Paint cmTextPaint, inchTextPaint, fractionTextPaint;

  /**
   * Multiplier applied to the ruler bitmaps and to every cm/pixel conversion; 1 means unstretched.
   * Persisted under StretchScale.
   */
  float stretchScale = 1;
  /**
   * Horizontal pixel shift of the stretch dial while it is dragged; the draw loop eases it back to
   * 0 after release.
   */
  float stretchOffset = 0;

  /**
   * Screen x of each marker line, kept in step with marker1Cm and marker2Cm through cmToPixel and
   * pixelToCm.
   */
  float marker1X = 0;
  float marker2X = 0;
  
  /**
   * Marker positions in centimetres from the ruler zero. These defaults are written to prefs on
   * the first run, and the saved values replace them afterwards.
   */
  float marker1Cm = 0.7f;
  float marker2Cm = 2.2f;
  
  /**
   * measureText joins cmText, inchText and fractionText. COPY puts it on the clipboard and stays
   * disabled while it is empty.
   */
  String measureText = "";
  String cmText = "";
  String inchText = "";
  String fractionText = "";
  /**
   * Index k holds k/32 of an inch in lowest terms; index 0 is empty so whole inches show no
   * fraction. updateMeasureText indexes this array with the remainder of a count of 32nds, so it
   * must keep exactly 32 entries.
   */
  String[] FRACTION_LABELS = {
		  "", 
		  "1/32", "1/16", "3/32", "1/8", "5/32", "3/16", "7/32", 
		  "1/4", "9/32", "5/16", "11/32", "3/8", "13/32", "7/16", "15/32", 
		  "1/2", "17/32", "9/16", "19/32", "5/8", "21/32", "11/16", "23/32",
		  "3/4", "25/32", "13/16", "27/32", "7/8", "29/32", "15/16", "31/32" };

  Paint marker1Paint, arrowPaint;
  Paint marker1ShadowPaint, markerHighlightPaint, markerGlowPaint, markerOuterPaint;
  Paint rangePaint;
  /**
   * Colour-filter paints for the button states: a pressed flash, active while in stretch mode, and
   * greyed out.
   */
  Paint pressedTintPaint, activeTintPaint, disabledPaint;
  
  /**
   * Scaled bitmaps created on the loader thread; the draw thread does not touch them until loaded
   * is true.
   */
  Bitmap backgroundBitmap, ruler1Bitmap, ruler2Bitmap;
  Bitmap calBitmap, resetBitmap, copyBitmap, ringBitmap;
  Bitmap stretchBitmap, stretchHighlightBitmap;

  // ruler data
  float rulerLengthUnits = 5000;
  /**
   * Constants feeding computeRulerScale. Together with rulerLengthUnits they set calibrationScale,
   * the ruler bitmap sizes and zeroOffset.
   */
  float rulerScaleOffset = 68;
  float rulerScaleReference = 4853.5f;
  float rulerScaleBase = 30;
  /**
   * Each ruler bitmap's height-to-width ratio is factor over units, 250/5000, so each ruler is one
   * twentieth as tall as it is wide.
   */
  float ruler1Factor = 250;
  float ruler2Units = 5000;
  float ruler2Factor = 250;
  /**
   * Ruler bitmap width in centimetres as computed by computeRulerScale; about 31.34 with the
   * defaults above.
   */
  float calibrationScale;
  
  /**
   * Set true at the end of onResume, after the markers are reloaded and clamped. onTouch returns
   * early until both this flag and loaded are true.
   */
  boolean ready = false;  // used to indicate when touch input is accepted
  /**
   * Written by the loader thread and read by the draw and UI threads. Because it is set last and
   * is volatile, the layout, paints and bitmaps are in place whenever another thread reads it as
   * true.
   */
  volatile boolean loaded = false; // used to indicate if the bitmaps are created
  /**
   * Raised by the loader thread to 16 in total. The loading ring maps 15 to a full circle and caps
   * the angle at 360 degrees.
   */
  int loadProgress = 0;

  /**
   * Touch x and dial state captured on ACTION_DOWN. Each move recomputes offset and scale from the
   * start of the gesture rather than adding up per-event deltas.
   */
  float touchDownX = 0;
  float stretchOffsetAtDown = 0;

  /**
   * At a width of 1920 px and a 10 ms frame, the dial moves 0.002 * 10 * 1920 = 38.4 px back
   * toward 0 each frame.
   */
  float scrollFriction = 0.002f; // used to animate the stretch dial back into place
  Path loadingPath;
  boolean infoFlash;							// info button
  boolean copyFlash;							// copy button
  boolean calFlash, resetFlash;					// cal and reset
  boolean stretchDragging;						// stretch dial
  boolean marker1Dragging, marker2Dragging;		// marker handle
  
  /**
   * Finger x and marker x at the start of a marker drag. The new marker x is the start x plus the
   * finger's travel, so the marker keeps its offset from the finger.
   */
  float marker1TouchX;
  float marker2TouchX;
  float marker1StartX;
  float marker2StartX;

  // animation timing
  long lastFrameTime, frameTime;
  /**
   * Press timestamps that time each button's flash: 200 ms for CAL, 350 ms for RESET and COPY, and
   * 2000 ms for INFO.
   */
  long calPressTime, resetPressTime, copyPressTime, infoPressTime;

  // various bits and pieces
  float stretchScaleAtDown = 1;
  /**
   * Pixel distance from the ruler bitmap's left edge to its zero mark at stretchScale 1; cmToPixel
   * and pixelToCm both multiply it by stretchScale.
   */
  float zeroOffset = 0;

  /**
   * Incremented on each onResume and saved. Only a value of 0 triggers the calibration toast in
   * onCreate.
   */
  int runCount;
  /**
   * Chooses which links the info dialog's link row opens when tapped; if both flags are on, both
   * open from a single tap.
   */
  boolean marketLinkEnabled = true;
  boolean amazonLinkEnabled = false; // enable/disable Amazon link in info dialog

  /**
   * 0 is measure mode, with markers, arrows and text; 1 is stretch mode, with the dial. CAL
   * toggles between them.
   */
  int mode;

  // other
  Canvas canvas;
  /**
   * Reused by the draw thread for the scaled ruler draws and reset before each use.
   */
  Matrix drawMatrix = new Matrix();
  /**
   * Joined in onPause, so a pause during loading waits until loading ends.
   */
  Thread loaderThread;

  /**
   * Order matters here. loadPrefs supplies runCount before the display check decides on the toast,
   * and the cm factors must exist before computeRulerScale runs and before the loader calls
   * computeLayout. The SurfaceView is created last.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Remove the app title bar
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    
    // Keep the app screen in landscape mode
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    
    // make the status bar translucent
    QMUIStatusBarHelper.translucent(this); 
    
    // Get some information about the screen
    densityDpi = getResources().getDisplayMetrics().densityDpi;
    xDpi = getResources().getDisplayMetrics().xdpi;
    yDpi = getResources().getDisplayMetrics().ydpi;
    screenWidthPx = getResources().getDisplayMetrics().widthPixels;
    screenHeightPx = getResources().getDisplayMetrics().heightPixels;
    
    // Get the device orientation
    WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
    // Maps the Surface rotation constant to degrees; any other value leaves rotationDegrees at its
    // default of 0.
    int rotation = wm.getDefaultDisplay().getRotation();
    if (rotation == Surface.ROTATION_0) rotationDegrees = 0;
    if (rotation == Surface.ROTATION_90) rotationDegrees = 90;
    if (rotation == Surface.ROTATION_180) rotationDegrees = 180;
    if (rotation == Surface.ROTATION_270) rotationDegrees = 270;

    // swap x and y dpi if rotated by 90 or 270
    if ((rotationDegrees == 90) || (rotationDegrees == 270)) {
      // Swaps the two values so xDpi becomes the density pixelsPerCmX is computed from along the
      // current horizontal axis.
      float tmp = xDpi;
      xDpi = yDpi;
      yDpi = tmp;        
    }

    // Loaded here so runCount is known for the first-run toast below.
    loadPrefs();

    // Some devices return bizarre values from the device library 
    boolean badDisplayInfo=false;
    // Non-positive densities, or one axis at 40% or less of the other, count as bad. For example,
    // xDpi 400 with yDpi 150 fails because 150 <= 160, and both axes fall back to 160 dpi.
    if ((xDpi <= 0.0f) || (yDpi <= 0.0f)) badDisplayInfo=true;
    if ((xDpi <= (yDpi*0.4f)) || (yDpi <= (xDpi*0.4f))) badDisplayInfo=true;
    if (badDisplayInfo) {
      xDpi = yDpi = 160.0f;
      // The toast shows only while runCount is still 0, from the field default or from prefs.
      if (runCount==0) {
        Toast toast = Toast.makeText(this, "Unable to Autoscale Ruler.  Touch CAL to Calibrate first.", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
      }
    }

    // Calculate some conversion factors
    pixelsPerCmX = xDpi / 2.54f;
    // Example: 160 dpi gives 62.99 px per cm and 0.01588 cm per px, so a 1920 px wide screen is
    // 30.48 cm.
    cmPerPixelX = 1 / pixelsPerCmX;
    screenWidthCm = screenWidthPx * cmPerPixelX;

    pixelsPerCmY = yDpi / 2.54f;
    cmPerPixelY = 1 / pixelsPerCmY;
    screenHeightCm = screenHeightPx * cmPerPixelY;

    // The diagonal is shown only in the info dialog.
    screenDiagonalCm = 
      (float) Math.sqrt(screenWidthCm*screenWidthCm + screenHeightCm*screenHeightCm);

    // compute the ruler bitmap scaling
    computeRulerScale();

    // check current time
    frameTime = System.currentTimeMillis();
    // Seeds both timestamps so the first frame's delta is small rather than the full clock value,
    // which would otherwise throw the dial easing far in one step.
    lastFrameTime = frameTime;

    // Runs computeLayout, createPaints and loadBitmaps off the UI thread; computeRulerScale above
    // has already sized the rulers that the loader scales.
    startLoader();

    // set up the SurfaceView
    rulerView = new RulerSurfaceView(this);
    // Touches on the surface reach onTouch; the draw thread itself starts in onResume.
    rulerView.setOnTouchListener(this);
    setContentView(rulerView);
  }

  /**
   * Stops drawing before saving, so nothing renders after the pause, and writes prefs so the
   * markers and scale survive.
   */
  @Override
  public void onPause() {
    super.onPause();

    // clean up after rulerView
    rulerView.stopThread(); 
    savePrefs();

    // wait for loader to finish if currently running
    if (loaderThread.isAlive()) {
      try {
        loaderThread.join();
      }
      catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Clears the flash and drag flags so no gesture or animation carries over a pause, then reloads
   * prefs and clamps the markers before enabling touch.
   */
  @Override
  public void onResume() {
    super.onResume();

    rulerView.startThread();

    infoFlash = false;
    resetFlash = false;
    calFlash = false;
    copyFlash = false;
    stretchDragging = false;
    marker1Dragging = false;
    marker2Dragging = false;
    
    loadPrefs();
    // Counts resumes: the first onResume moves runCount from 0 to 1, so later onCreate calls skip
    // the toast.
    runCount++;
    
    clampMarkers();

    ready = true;
  }

  /**
   * Keeps each marker at 0 cm or more and at most 2 px left of the right edge, recomputing pixel x
   * from cm at the current stretchScale. On a 1920 px wide screen, a marker that maps to 1925 px
   * is placed at 1918 px and its cm value is recalculated from that.
   */
  private void clampMarkers() {
    if (marker1Cm < 0) marker1Cm = 0;
    if (marker2Cm < 0) marker2Cm = 0;

    marker1X = cmToPixel(marker1Cm);
    marker2X = cmToPixel(marker2Cm);

    // The assignment inside the call sets the marker x to width minus 2 and derives the cm value
    // from that same pixel.
    if (marker1X >= screenWidthPx-1) marker1Cm = pixelToCm(marker1X = screenWidthPx-2);
    if (marker2X >= screenWidthPx-1) marker2Cm = pixelToCm(marker2X = screenWidthPx-2);

    updateMeasureText();
  }
  
  private void updateMeasureText() {
    // update the text label strings
    float deltaCm = Math.abs(marker1Cm-marker2Cm);
    cmText = String.format(Locale.US, "%.2f", deltaCm) + " cm";
    float deltaInch = deltaCm / 2.54f;
    inchText = String.format(Locale.US, "%.2f", deltaInch) + " inch";
    
    // Rounds to the nearest 32nd. For example, 1.5 cm is 0.5906 inch, and 18.9 rounds to 19,
    // giving major 0 and frac 19, so fractionText is (19/32).
    int thirdyseconds = Math.round(deltaInch * 32);
    int frac = thirdyseconds % 32;
    // Integer division truncates before floor is applied; for a non-negative count, major is the
    // number of whole inches.
    int major = (int) Math.floor(thirdyseconds / 32);
    
    if (frac < 0 || frac >= 32) {
    	fractionText = "";
    }
    else {
    	String inchesstr = "";
    	if (major > 0) {
    		inchesstr = String.valueOf(major) + " ";
    	}
    	// Under half a 32nd no fraction is shown. For whole inches, such as 5.08 cm (64/32), the
    	// text becomes (2 ) because label 0 is empty.
    	if (major == 0 && frac == 0) {
    		fractionText = "";
    	}
    	else {
    		fractionText = "(" + inchesstr + FRACTION_LABELS[frac] + ")";
    	}
    }
    
    // With the default 0.7 and 2.2 cm markers this reads 1.50 cm, 0.59 inch (19/32).
    measureText = cmText + ", " + inchText + " " + fractionText; 
  }
  

  /**
   * Back ends the activity directly; onPause still runs and saves prefs.
   */
  @Override
  public void onBackPressed(){
    finish();
  }


  //-----------------------------------------------------------------------------------------------

  // Used with settings saved in prefs
  private void loadPrefs() {
    
    // Opens the private prefs file. The editor below fills any missing key with the current field
    // value, so the reads that follow always find a key.
    prefs = getSharedPreferences("prefs", MODE_PRIVATE);
    SharedPreferences.Editor p = prefs.edit();
    
    // write default values if they dont exist
    if (!prefs.contains("RunCount")) p.putInt("RunCount", runCount);
    if (!prefs.contains("StretchScale")) p.putFloat("StretchScale", stretchScale);
    if (!prefs.contains("Marker1_cm")) p.putFloat("Marker1_cm", marker1Cm);
    if (!prefs.contains("Marker2_cm")) p.putFloat("Marker2_cm", marker2Cm);

    // commit writes synchronously on the calling thread, which is the UI thread from both onCreate
    // and onResume.
    p.commit();

    // always get prefs
    runCount = prefs.getInt("RunCount", runCount); 
    stretchScale = prefs.getFloat("StretchScale", stretchScale);
    // Saved marker cm values can fall off-screen at the current scale; onResume runs clampMarkers
    // right after this.
    marker1Cm = prefs.getFloat("Marker1_cm", marker1Cm);
    marker2Cm = prefs.getFloat("Marker2_cm", marker2Cm);
  }

  /**
   * Called from onPause, RESET and the end of a dial drag. Marker cm values are saved only at
   * these points, not on each marker drag.
   */
  private void savePrefs() {
    SharedPreferences.Editor p = prefs.edit();
    p.putInt("RunCount", runCount);
    p.putFloat("StretchScale", stretchScale);
    p.putFloat("Marker1_cm", marker1Cm);
    p.putFloat("Marker2_cm", marker2Cm);
    p.commit();
  }

  //-----------------------------------------------------------------------------------------------

  // Show the loading screen, or draw the ruler once loading is finished
  // Continue to loop until onPause stops the rulerView surfaceview 
  public class RulerSurfaceView extends SurfaceView implements Runnable {
    /**
     * Holder of this surface; only the draw thread locks and posts its canvas.
     */
    SurfaceHolder surfaceHolder = getHolder();
    Thread drawThread = null;
    /**
     * Volatile so that stopThread, called on the UI thread, ends the run loop on the draw thread.
     */
    volatile boolean running = false;

    public RulerSurfaceView(Context context) {
      super(context);
    }

    /**
     * Clears running and waits for the current frame to finish, so the surface is not drawn after
     * onPause returns. startThread must have run first so that drawThread is set.
     */
    public void stopThread() {
      running = false;
      try {
        drawThread.join();
      }
      catch (InterruptedException e) {
        e.printStackTrace();
      }
    }

    /**
     * A fresh Thread is made on each resume, because a finished Thread cannot be started again.
     */
    public void startThread() {
      running = true;
      drawThread = new Thread(this); 
      drawThread.start();
    }

    /**
     * Each pass draws one frame only when the surface is valid; otherwise the loop goes straight
     * round again until the surface becomes valid or running is cleared.
     */
    @Override
    public void run() {
      while (running) {
        if (surfaceHolder.getSurface().isValid()){ // surface is ok

          // pause briefly before each frame
          frameTime = System.currentTimeMillis();
          // lastFrameTime comes from the previous frame, so this difference is zero or below. The
          // branch therefore sleeps 10 ms each frame and reads the time again.
          if (lastFrameTime - frameTime < 10) {
            try {
              Thread.sleep(10);
            }
            catch(InterruptedException ex) {
            }
            frameTime = System.currentTimeMillis();
          }
          // Milliseconds since the previous frame, used only to ease the stretch dial back;
          // lastFrameTime is updated right after.
          float frameTimeDelta = frameTime - lastFrameTime;
          lastFrameTime = frameTime;

          //--------------------------------------------------------------

          if (!loaded) { // Show a loading screen progress drawn in canvas objects


            // These paints are built per frame because createPaints may not have run yet on the
            // loader thread.
            Paint loadTextPaint = new Paint();
            loadTextPaint.setColor(Color.argb(0xff, 0xff, 0xff, 0xfa));
            loadTextPaint.setTextSize(0.11f * screenHeightPx);
            loadTextPaint.setStrokeWidth(1);
            
            Paint loadBarPaint = new Paint();
            
            Paint loadDotPaint = new Paint();
            loadDotPaint.setColor(Color.argb(0xff, 0xdc, 0xd2, 0xbe));
            loadDotPaint.setStrokeWidth(5);


            // lockCanvas may return null, in which case the frame is skipped.
            canvas = surfaceHolder.lockCanvas();
            if (canvas != null) {

              canvas.drawRGB(0, 0, 0);
              final float maxLoadProgress = 15;

              // The ring fills as loadProgress climbs; for example, 5 of 15 gives 120 degrees. The
              // loader reaches 16, hence the cap at 360.
              float loadDegree = (float)360*loadProgress / maxLoadProgress;

              if (loadDegree > 360) loadDegree = 360;

              for (float d=0; d<loadDegree; d++) {
                // draw dots that curve around the loading text

                float rbase = 150;

                // Opacity grows along the arc, from 50 at the start to 200 at 360 degrees.
                float pos = rbase*d/360;
                int alpha = (int) (50 + pos); // increase opacity
                if (loadDegree > 120) {
                  // Past 120 degrees, the first 1.5 * (loadDegree - 120) degrees get 54 extra
                  // alpha; at 200 degrees that covers every d below 120.
                  if (d < 1.5f*(loadDegree-120)) { // highlight the trailing edge a little
                    alpha = (int) (pos + 104);
                  }
                }
                
                loadDotPaint.setAlpha(alpha);

                // (d - 90) / 180 times pi is the angle in radians starting from the top, so degree
                // 0 draws straight up and the ring fills clockwise on screen.
                double angle = (float)((d-90)/180);
                float startX = (float)(0.3f*screenHeightPx*Math.cos((float)(angle*Math.PI)));
                float startY = (float)(0.3f*screenHeightPx*Math.sin((float)(angle*Math.PI)));
                // Each tick runs from 30% to 21% of the screen height out from the centre.
                float endX = 0.7f*startX;
                float endY = 0.7f*startY;

                canvas.drawLine(0.5f*screenWidthPx+startX, 0.5f*screenHeightPx+startY, 
                    0.5f*screenWidthPx+endX, 0.5f*screenHeightPx+endY, loadDotPaint);
              }

              // center the loading text on a path line
              loadingPath = new Path();
              // Builds a horizontal path the width of the text, centred on the screen centre;
              // drawTextOnPath moves the baseline 0.04 of the screen height downward.
              float halfLoadStringWidth = 0.5f * loadTextPaint.measureText("Loading");
              // using degrees so convert to radians
              double angle = (float)(Math.PI * 0 / 180);
              float dx = (float)(halfLoadStringWidth * Math.cos(angle));
              float dy = (float)(halfLoadStringWidth * Math.sin(angle));
              loadingPath.moveTo(0.5f*screenWidthPx - dx, 0.5f*screenHeightPx - dy);
              loadingPath.lineTo(0.5f*screenWidthPx + dx, 0.5f*screenHeightPx + dy);
              canvas.drawTextOnPath("Loading", loadingPath, 0, 0.04f*screenHeightPx, loadTextPaint);

              surfaceHolder.unlockCanvasAndPost(canvas);
            }

          } else { // draw the app

            frameTime = System.currentTimeMillis();

            canvas = surfaceHolder.lockCanvas();
            if (canvas != null) {

              canvas.drawRGB(0, 0, 0);
              
              
              /*
               * Draw the ruler elements on the canvas in screen
               */

              canvas.drawBitmap(backgroundBitmap, bgX, bgY, null);

              // draw the ruler 1 and ruler 2 bitmaps either with offsets or scaling settings
              if (stretchScale != 1) {
                // if scale is not 1

                // draw ruler 1
                drawMatrix.reset();
                // Scales about the origin first, then moves to the ruler position, so the bitmap's
                // left edge stays at ruler1X.
                drawMatrix.postScale(stretchScale, stretchScale);
                drawMatrix.postTranslate(ruler1X, ruler1Y);
                canvas.drawBitmap(ruler1Bitmap, drawMatrix, null);

                // draw ruler 2
                drawMatrix.reset();
                drawMatrix.postScale(stretchScale, stretchScale);
                // Ruler 2 is anchored to the bottom edge: its top is the screen height minus its
                // scaled height.
                drawMatrix.postTranslate(ruler2X, screenHeightPx - (ruler2Height * stretchScale));
                canvas.drawBitmap(ruler2Bitmap, drawMatrix, null);

              } else {
            	  // if scale is 1
                canvas.drawBitmap(ruler1Bitmap, ruler1X, ruler1Y, null);

                // At scale 1, the precomputed ruler2Y (screen height minus ruler2Height) gives the
                // same bottom alignment.
                canvas.drawBitmap(ruler2Bitmap, ruler2X, ruler2Y, null);

              }
              
              // Markers and their shaded range are drawn only in measure mode; stretch mode draws
              // the dial in their place.
              if (mode != 1) { // if not in stretch mode
            	  
            	  // draw marker1 (glow)
            	  if (marker1Dragging) {
            		  // A dragged marker gets three stacked strokes of 3, 5 and 7 px with falling
            		  // alpha as a glow; an idle marker gets one faint 3 px shadow.
            		  canvas.drawLine(marker1X, 0, marker1X, screenHeightPx, markerHighlightPaint);
                      canvas.drawLine(marker1X, 0, marker1X, screenHeightPx, markerGlowPaint);
                      canvas.drawLine(marker1X, 0, marker1X, screenHeightPx, markerOuterPaint);
            	  }
            	  else {
            		  canvas.drawLine(marker1X, 0, marker1X, screenHeightPx, marker1ShadowPaint);
            	  }
            	  // draw marker1 (line)
            	  canvas.drawLine(marker1X, 0, marker1X, screenHeightPx, marker1Paint);
            	  
            	  // draw marker2 (glow)
            	  if (marker2Dragging) {
            		  canvas.drawLine(marker2X, 0, marker2X, screenHeightPx, markerHighlightPaint);
                      canvas.drawLine(marker2X, 0, marker2X, screenHeightPx, markerGlowPaint);
                      canvas.drawLine(marker2X, 0, marker2X, screenHeightPx, markerOuterPaint);
            	  }
            	  else {
            		  canvas.drawLine(marker2X, 0, marker2X, screenHeightPx, marker1ShadowPaint);
            	  }
            	  // draw marker2 (line)
            	  canvas.drawLine(marker2X, 0, marker2X, screenHeightPx, marker1Paint);
            	  
            	  // A translucent fill covers the span between the two marker lines.
            	  canvas.drawRect(marker1X, 0, marker2X, screenHeightPx, rangePaint);
              } else {
            	  // draw stretch dial
                if (stretchDragging) {
                  // While dragging, the highlight bitmap follows the finger and no easing runs.
                  canvas.drawBitmap(stretchHighlightBitmap, stretchX+stretchOffset, stretchY, null);
                }
                else {
                  // After release, the offset moves toward 0 by scrollFriction * frameTimeDelta *
                  // screenWidthPx each frame and is clamped so it never passes 0.
                  if (Math.abs(stretchOffset) > 0) {
                    if (stretchOffset > 0) {
                      stretchOffset -= scrollFriction * frameTimeDelta * screenWidthPx;
                      if (stretchOffset < 0) stretchOffset = 0;
                    }
                    if (stretchOffset < 0) {
                      stretchOffset += frameTimeDelta * scrollFriction * screenWidthPx;
                      if (stretchOffset > 0) stretchOffset = 0;
                    }
                  }
                  // draw the dial at it's offset
                  canvas.drawBitmap(stretchBitmap, stretchX+stretchOffset, stretchY, null);
                }
              }


              // Flash length in ms for the button just drawn; each flash ends on the first frame
              // after that time has passed.
              int transitionTime;

              // draw CAL button							
              if (calFlash) {
                canvas.drawBitmap(ringBitmap, calX, calY, pressedTintPaint);
                canvas.drawBitmap(calBitmap, calX, calY, pressedTintPaint);

                transitionTime = 200;
                // Compared against the wall clock. The draw thread clears the flag, while onTouch
                // sets it on the UI thread.
                if ((System.currentTimeMillis() - calPressTime) > transitionTime) {
                  calFlash = false;
                }
              } else { 
            	  // draw static CAL button

                if (mode == 1) {
                  // In stretch mode, the CAL button and its ring stay tinted to show that the mode
                  // is active.
                  canvas.drawBitmap(ringBitmap, calX, calY, activeTintPaint);
                  canvas.drawBitmap(calBitmap, calX, calY, activeTintPaint);
                }
                else {
                  canvas.drawBitmap(calBitmap, calX, calY, null);
                }
              }

              
              // draw RESET button
              if (resetFlash) {
                canvas.drawBitmap(ringBitmap, resetX, resetY, pressedTintPaint);
                canvas.drawBitmap(resetBitmap, resetX, resetY, pressedTintPaint);
                transitionTime = 350;
                if ((System.currentTimeMillis() - resetPressTime) > transitionTime) {
                  resetFlash = false;
                }
              } else { 
            	  
            	  // draw static RESET button, enabled if the stretch scale is not 1
                if ((mode == 1) && stretchScale != 1) {
                  canvas.drawBitmap(resetBitmap, resetX, resetY, null);
                }
                else {
                  canvas.drawBitmap(resetBitmap, resetX, resetY, disabledPaint);
                }
              }

              
              // draw COPY button
              if (copyFlash) {
                canvas.drawBitmap(ringBitmap, copyX, copyY, pressedTintPaint);
                canvas.drawBitmap(copyBitmap, copyX, copyY, pressedTintPaint);
                transitionTime = 350;
                if ((System.currentTimeMillis() - copyPressTime) > transitionTime) {
                  copyFlash = false;
                }
              } else { // draw static Copy button
                // COPY looks enabled under the same test that onTouch uses: measure mode and a
                // non-empty measureText.
                if ((mode == 0) && (measureText.length() > 0)) {
                  canvas.drawBitmap(copyBitmap, copyX, copyY, null);
                }
                else {
                  canvas.drawBitmap(copyBitmap, copyX, copyY, disabledPaint);
                }
              }

              
              // draw INFO button
              if (infoFlash) {
                // No INFO base bitmap is drawn here; only the ring shows, while its 2-second flash
                // lasts.
                canvas.drawBitmap(ringBitmap, infoX, infoY, pressedTintPaint);
                transitionTime = 2000;
                if ((System.currentTimeMillis() - infoPressTime) > transitionTime) {
                  infoFlash = false;
                }
              }
              
              // draw measurement lines and text
              if (mode == 0) {

                // pre determine marker arrow end x coordinates based on line length
                float arrowlength = 0.017f * screenHeightPx;
                // Arrowhead size is 1.7% of the screen height, cut to 30% of the marker gap when
                // that is smaller. At 1080 px height the heads are 18.36 px, but markers 40 px
                // apart give 12 px heads.
                float absDeltaX = 0.3f * Math.abs(marker1X - marker2X);
                float arrowlength_min = 0.017f * screenHeightPx;
                if (absDeltaX < arrowlength_min) arrowlength = absDeltaX;
                // Negating the length when marker2 is left of marker1 keeps both heads pointing
                // outward at their markers.
                if (marker2X < marker1X) arrowlength = -arrowlength;

                // arrow line from marker1 to marker2
                canvas.drawLine(marker1X, 0.5f*screenHeightPx, marker2X, 0.5f*screenHeightPx, arrowPaint);
                
                // draw the ends of the arrow
                canvas.drawLine(marker1X, 0.5f*screenHeightPx, marker1X + arrowlength, 
                		0.5f*screenHeightPx - arrowlength, arrowPaint);
                // Each head is two 45-degree strokes from the marker point back toward the other
                // marker.
                canvas.drawLine(marker1X, 0.5f*screenHeightPx, marker1X + arrowlength, 
                		0.5f*screenHeightPx + arrowlength, arrowPaint);
                canvas.drawLine(marker2X, 0.5f*screenHeightPx, marker2X - arrowlength, 
                		0.5f*screenHeightPx - arrowlength, arrowPaint);
                canvas.drawLine(marker2X, 0.5f*screenHeightPx, marker2X - arrowlength, 
                		0.5f*screenHeightPx + arrowlength, arrowPaint);
                
                // draw the cm measurement text
                canvas.drawText(cmText, cmTextX, cmTextY, cmTextPaint);
                
                // draw the inch measurement text
                float len = inchTextPaint.measureText(inchText);
                // The measured width of the inch string places the fraction text directly after it
                // on the same baseline.
                canvas.drawText(inchText, inchTextX, inchTextY, inchTextPaint);
                
                // draw the inch fraction text
                canvas.drawText( " " + fractionText, inchTextX + len, inchTextY, fractionTextPaint);
              }
              // Posts the frame; each locked canvas is unlocked inside the same null check.
              surfaceHolder.unlockCanvasAndPost(canvas);
            }
          }
        }
      }
    }  
  }

  /**
   * Runs on the UI thread. DOWN hit-tests the buttons, then either a marker (measure mode) or the
   * dial (stretch mode); MOVE and UP update the active drag from its start values; CANCEL drops
   * drags without saving. Returns true so the rest of the gesture keeps arriving.
   */
  @Override
  public boolean onTouch(View v, MotionEvent event) {

    // Consumes but ignores touches while layout and bitmaps are not ready, so no hit test reads
    // unset coordinates.
    if (!loaded || !ready) return true;
    
    float x, y;
    int pointerIndex = event.getActionIndex();
    
    switch (event.getActionMasked()) {
    
      // user touches the screen
      case MotionEvent.ACTION_DOWN:
    	{
		    // note the touch coordinates
		    x = event.getX(pointerIndex);
		    y = event.getY(pointerIndex);
		
		    /*
		     * check touched hot spots
		     */
		
		    // For the CAL button
            boolean selected = false;
            // The bounds are exclusive on all four edges, as in every button test below.
            if ( (x > calX) && (x < calX + calWidth) && (y > calY) && (y < calY + calHeight) ) {
            	selected = true;
            }
            if (selected) {
                calFlash = true;
                calPressTime = System.currentTimeMillis();
                // On leaving stretch mode, a marker pushed past the right edge by the new scale
                // goes back to 0 cm; clampMarkers then refreshes x and the text before measure
                // mode resumes.
                if (mode == 1) {

                    marker1X = cmToPixel(marker1Cm);
                    if (marker1X > screenWidthPx) {
                        marker1Cm = 0;
                        marker1X = cmToPixel(marker1Cm);
                    }
                    
                    marker2X = cmToPixel(marker2Cm);
                    if (marker2X > screenWidthPx) {
                        marker2Cm = 0;
                        marker2X = cmToPixel(marker2Cm);
                      }
                    
                    clampMarkers();
                    mode = 0;
                }
                else {
                    mode = 1;

                  }
            }

		    // For the RESET button							
		    if ((x > resetX) && (x < resetX + resetWidth)) {
		      if ((y > resetY) && (y < resetY + resetHeight)) {
		        if (mode == 1) {
		          resetFlash = true;
		          resetPressTime = System.currentTimeMillis();
		
		          stretchScale = 1;
		          savePrefs();
		        }
		      }
		    }
		    
		    // For the COPY button
		    if ((x > copyX) && (x < copyX + copyWidth)) {
		      if ((y > copyY) && (y < copyY + copyHeight)) {
		        if (measureText.length() > 0 && mode == 0) {
		          copyFlash = true;
		          copyPressTime = System.currentTimeMillis();
		        
		          // The clipboard receives measureText as plain text, and a toast repeats the text
		          // at the top of the screen.
		          ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
	              ClipData clip = ClipData.newPlainText("Ruler Measurement", measureText);
	              cm.setPrimaryClip(clip);
	              
	              // show toast to indicate copied measurement
		          Toast toast = Toast.makeText(this, "\"" + measureText + "\" 复制到粘贴板", Toast.LENGTH_LONG);
		          toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
		          toast.show();
		          // Marks the touch as used so it cannot also start a marker drag.
		          selected = true;
		        }
		      }
		    }
		
		    // For the INFO button
		    if ((x > infoX) && (x < infoX + infoWidth)) {
		      if ((y > infoY) && (y < infoY + infoHeight)) {
		        infoFlash = true;
		        infoPressTime = System.currentTimeMillis();
		
		        // The dialog is built fresh on each tap.
		        showInfoDialog();
		        selected = true;
		      }
		    }
		
		    if (mode != 1) {
		      if (!selected) {
		    	// For Marker 1
		        if ((x > marker1X - handleRadius) && (x < marker1X + handleRadius)) {
		          float d1 = Math.abs(x - marker1X);
		          float d2 = Math.abs(x - marker2X);
		          if (d1 < d2) {
		            marker1Dragging = true;
		            marker1TouchX = x;
		            marker1StartX = marker1X;
		            selected = true;
		          }
		        }
		        // For Marker 2
		        if ((x > marker2X - handleRadius) && (x < marker2X + handleRadius) && !selected) {
		          marker2Dragging = true;
		          marker2TouchX = x;
		          marker2StartX = marker2X;
		        }
		      }
		    } else {
		    	// For the CAL dial
		      if ((x > stretchX + stretchOffset) && (x < stretchX + stretchOffset + stretchWidth)) {
		        if ((y > stretchY) && (y < stretchY + stretchHeight)) {
		
		          stretchDragging = true;
		          touchDownX = x;
		          stretchOffsetAtDown = stretchOffset;
		          // Saving the scale at touch down makes separate drags compound: two half-width
		          // drags to the right give 1.25 * 1.25 = 1.5625.
		          stretchScaleAtDown = stretchScale;
		        }
		      }
		    }
		    break;
    	}
		
	    
      // users touches screen but a finger has moved
      case MotionEvent.ACTION_MOVE:
    	{
    		x = event.getX(pointerIndex);
	        y = event.getY(pointerIndex);
	        
	        if (mode == 1) {
		          if (stretchDragging) {
		            // The dial follows the finger one to one.
		            stretchOffset = stretchOffsetAtDown + (x - touchDownX);
		            						
		            // The scale changes by half the drag, measured as a fraction of the screen
		            // width. From scale 1, a drag of 0.2 widths right gives 1.1, and the same
		            // distance left gives 0.9.
		            stretchScale = stretchScaleAtDown * (1 + 0.5f * (x - touchDownX)/screenWidthPx);
		          }
		    } else {
	            if (marker1Dragging) {
	                // Clamped to 0 and to 2 px short of the right edge, the same bounds
	                // clampMarkers uses. A negative cm value (left of the ruler zero) is moved to
	                // 0 cm.
	                float markerX = marker1StartX + (x - marker1TouchX);
	                if (markerX < 0) markerX = 0;
	                if (markerX >= screenWidthPx-1) markerX = screenWidthPx-2;
	                float markerCm = pixelToCm(markerX);
	                if (markerCm < 0) {
	                	markerCm = 0;
	                	markerX = cmToPixel(markerCm);
	                }
	
	                marker1Cm = markerCm;
	                marker1X = markerX;
	                
	                // The text is refreshed on every move so the draw thread shows the live
	                // distance.
	                updateMeasureText();
	            }
	            if (marker2Dragging) {
	                float markerX = marker2StartX + (x - marker2TouchX);
	                if (markerX < 0) markerX = 0;
	                if (markerX >= screenWidthPx-1) markerX = screenWidthPx-2;
	                float markerCm = pixelToCm(markerX);
	                if (markerCm < 0) {
	                	markerCm = 0;
	                	markerX = cmToPixel(markerCm);
	                }
	
	                marker2Cm = markerCm;
	                marker2X = markerX;
	                
	                updateMeasureText();
	            }
	          }
    		break;
    	}
	      
      // users moves all fingers up
      case MotionEvent.ACTION_UP:
    	{
    		x = event.getX(pointerIndex);
	    	y = event.getY(pointerIndex);
	    	
	    	// was performing stretch dragging previously
        	if (stretchDragging) {
            // UP repeats the last MOVE calculation at the lift point and saves, so the final scale
            // survives a pause.
            stretchOffset = stretchOffsetAtDown + (x - touchDownX);      	
            stretchScale = stretchScaleAtDown * (1 + 0.5f * (x - touchDownX)/screenWidthPx);
            stretchDragging = false;
            savePrefs();
        	}
        	
        	// was performing maker1 dragging previously
        	if (marker1Dragging) {
            // Same clamping as during MOVE, then the drag ends; the marker's cm value is saved
            // later by savePrefs.
            float markerX = marker1StartX + (x - marker1TouchX);
            if (markerX < 0) markerX = 0;
            if (markerX >= screenWidthPx-1) markerX = screenWidthPx-2;
            float markerCm = pixelToCm(markerX);
            if (markerCm < 0) {
            	markerCm = 0;
            	markerX = cmToPixel(markerCm);
            }

            marker1Cm = markerCm;
            marker1X = markerX;
            	
            marker1Dragging = false;
	          updateMeasureText();
        	}
        	
        	// was performing maker2 dragging previously
        	if (marker2Dragging) {
            float markerX = marker2StartX + (x - marker2TouchX);
            if (markerX < 0) markerX = 0;
            if (markerX >= screenWidthPx-1) markerX = screenWidthPx-2;
            float markerCm = pixelToCm(markerX);
            if (markerCm < 0) {
            	markerCm = 0;
            	markerX = cmToPixel(markerCm);
            }

            marker2Cm = markerCm;
            marker2X = markerX;
                          
            marker2Dragging = false;
	          updateMeasureText();
        	}
	        break;
        }

      // touch gesture cancelled
      case MotionEvent.ACTION_CANCEL:
        {
          // Cancel keeps the last positions set by MOVE and saves nothing.
          stretchDragging = false;
          marker1Dragging = false;
          marker2Dragging = false;
          break;
        }
    }
    return true;
  }

  //-----------------------------------------------------------------------------------------------

  private float cmToPixel(float cm) {
	  // Maps ruler centimetres to screen x as (cm * pixelsPerCmX + zeroOffset) * stretchScale. At
	  // 160 dpi and scale 1, 2.2 cm becomes 2.2 * 62.99 + 26.85 = 165.4 px.
	  return cm * pixelsPerCmX * stretchScale + zeroOffset * stretchScale;
  }
  
  private float pixelToCm( float pixel ) {
	  // Inverse of cmToPixel, because screenWidthCm / screenWidthPx is cmPerPixelX: 165.4 px at
	  // scale 1 maps back to 2.2 cm. stretchScale must not be 0.
	  return (pixel - zeroOffset * stretchScale) / screenWidthPx * (screenWidthCm / stretchScale);
  }
  
  //-----------------------------------------------------------------------------------------------
  
  public void showInfoDialog() {

    // Builds a scrolling column: a title row with a link, a privacy link, three screen-size lines,
    // a guide label, and a WebView showing a bundled asset page.
    AlertDialog.Builder infoDialogBuilder = new AlertDialog.Builder(this);

    // use scroll view and create vertical list with texts
    ScrollView dialogScrollView = new ScrollView(this);
    LinearLayout infoLayout = new LinearLayout (this);
    TextView infoTitle = new TextView(this);
    TextView guide = new TextView(this);
    TextView website = new TextView(this);
    TextView privacyLink = new TextView(this);
    TextView screenText = new TextView(this);
    WebView webView = new WebView(this);

    infoLayout.setOrientation(LinearLayout.VERTICAL);

    LinearLayout titleRow = new LinearLayout (this);
    titleRow.setOrientation(LinearLayout.HORIZONTAL);
    infoTitle.setText("Info");
    infoTitle.setTextSize(20);
    infoTitle.setPadding(4, 0, 4, 2);
    titleRow.addView(infoTitle);
    website.setText("    Tap here for more apps from Measurewise");
    website.setTextColor(Color.rgb(30, 170, 250));
    website.setTextSize(12);
    website.setPadding(4, 0, 4, 8);
    titleRow.addView(website);
    // The link turns purple when tapped and opens its targets through ACTION_VIEW intents; with
    // both link flags on, two intents start one after the other.
    website.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        website.setTextColor(Color.rgb(120, 100, 220));
        if (marketLinkEnabled) {
          Intent marketIntent = 
            new Intent(Intent.ACTION_VIEW, 
              Uri.parse("market://search?q=pub:measurewise"));
          startActivity(marketIntent);
        }
        if (amazonLinkEnabled) {
          Intent amazonIntent = 
            new Intent(Intent.ACTION_VIEW, 
              Uri.parse("http://www.amazon.com/gp/mas/dl/android?asin=YOUR_ASIN&showAll=1"));
          startActivity(amazonIntent);
        }
      }
    });
    infoLayout.addView(titleRow);

    privacyLink.setText("Tap here for Privacy Policy");
    privacyLink.setTextColor(Color.rgb(30, 170, 250));
    privacyLink.setTextSize(12);
    privacyLink.setPadding(4, 24, 4, 28);
    privacyLink.setOnClickListener( new View.OnClickListener() {
      @Override
      public void onClick (View view) {
        privacyLink.setTextColor(Color.rgb(120, 100, 220));
        startActivity(new Intent(
          Intent.ACTION_VIEW, Uri.parse("http://www.measurewise.example/privacy_policy/pp36.html")));
      }
    });
    infoLayout.addView(privacyLink);

    // The screen figures come from the dpi-based sizes computed in onCreate, so they reflect the
    // 160 dpi fallback whenever it was applied.
    screenText.setText("  Screen width = "+
      String.format(Locale.US, "%.2f", screenWidthCm)+
      " cm ("+
      (int) screenWidthPx+" pixels)");
    screenText.setTextColor(Color.rgb(150, 150, 150));
    screenText.setTextSize(12);
    infoLayout.addView(screenText);

    // screenText is reassigned for each line, so every line is a separate TextView added to the
    // column.
    screenText = new TextView(this);
    screenText.setText("  Screen height = "+
      String.format(Locale.US, "%.2f", screenHeightCm)+
      " cm ("+
      (int) screenHeightPx+" pixels)");
    screenText.setTextColor(Color.rgb(150, 150, 150));
    screenText.setTextSize(12);
    infoLayout.addView(screenText);

    screenText = new TextView(this);
    screenText.setText("  Screen diagonal = "+
      String.format(Locale.US, "%.2f", screenDiagonalCm)+
      " cm");
    screenText.setTextColor(Color.rgb(150, 150, 150));
    screenText.setTextSize(12);
    infoLayout.addView(screenText);    


    guide.setText("A brief guide to this app follows:");
    guide.setTextSize(12);
    guide.setPadding(4, 14, 4, 8);

    infoLayout.addView(guide);
    infoLayout.addView(webView);
    // Loads a page packaged in the app's assets folder.
    webView.loadUrl("file:///android_asset/index_ruler.html");

    dialogScrollView.addView(infoLayout);

    infoDialogBuilder.setView(dialogScrollView);

    AlertDialog dlg = infoDialogBuilder.create();

    // Copies the dialog window's attributes and overrides the size to 95% of the screen, centred,
    // before show is called.
    WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
    wmlp.copyFrom(dlg.getWindow().getAttributes());
    wmlp.width = (int) (0.95f * screenWidthPx);
    wmlp.height = (int) (0.95f * screenHeightPx);
    wmlp.x = 0;
    wmlp.y = 0;
    wmlp.gravity = Gravity.CENTER;
    dlg.getWindow().setAttributes(wmlp);
    dlg.show();
  }

  //-----------------------------------------------------------------------------------------------

  private void computeLayout() {


    // Runs on the loader thread before createPaints and loadBitmaps, which read the sizes set
    // here. Every size is a fraction of the screen size, so the layout scales with resolution.
    bgHeight = screenHeightPx;
    bgWidth = screenWidthPx;

    bgX = 0;
    bgY = 0;

    // The int cast truncates: at 1080 px height, small and title text are 86 px and sub text is 70
    // px.
    smallTextSize = (int) (0.08f * screenHeightPx);
    subTextSize = (int) (0.065f * screenHeightPx);
    titleTextSize = smallTextSize;

    // vertical positions of the 'cm' and 'inch' text
    inchTextY = (int) (screenHeightPx * 0.585);
    cmTextY = (int) (screenHeightPx * 0.475);

    // place the 'cm' and 'inch' text at 10% of the screen width
    inchTextX = (int) (0.1f * screenWidthPx);
    cmTextX = (int) (0.1f * screenWidthPx);

    // work out the edge length of the various middle buttons
    int buttonSide = (int) (screenHeightPx / 7);

    // Middle items
    calWidth = buttonSide;
    calHeight = buttonSide;

    // The buttons form a two-by-two block at the right edge, with CAL and COPY in the left column
    // and RESET and INFO in the right. At 1080 px height a side is 154 px; CAL and RESET sit at y
    // 277.2, COPY and INFO at y 646.8.
    calX = screenWidthPx - buttonSide - calWidth;
    calY = 1.8f * calWidth;

    resetX = screenWidthPx - buttonSide;
    resetY = calY;

    resetWidth = buttonSide;
    resetHeight = buttonSide;

    copyWidth = buttonSide;
    copyHeight = buttonSide;

    copyX = screenWidthPx - buttonSide - copyWidth;
    copyY = 4.2f * copyWidth;

    infoX = screenWidthPx - buttonSide;
    infoY = copyY;

    infoWidth = buttonSide;
    infoHeight = buttonSide;

    stretchWidth = buttonSide + buttonSide;
    stretchHeight = buttonSide;

    // The dial is two buttons wide and centred horizontally; at 1080 px height it sits at y 462.
    stretchX = 0.5f * screenWidthPx - buttonSide;
    stretchY = 3.0f * buttonSide;

    handleRadius = 0.5f * buttonSide;

    ringWidth = buttonSide;
    ringHeight = buttonSide;

    pivotX = 0.5f * screenWidthPx - buttonSide;
    pivotY = stretchY;

  }
  
  //-----------------------------------------------------------------------------------------------

  private void computeRulerScale() {

    // With the field defaults: 30 + (5000 - 4785.5) / (4785.5 / 30) = 30 + 214.5 / 159.52, about
    // 31.34.
    calibrationScale = rulerScaleBase + 
        ((rulerLengthUnits - (rulerScaleReference-rulerScaleOffset)) /
          ((rulerScaleReference-rulerScaleOffset)/rulerScaleBase));

    // ruler1Factor and ruler2Factor give a 5000:250 bitmap ratio
    // Scale both rulers equally by calibrationScale and the screen width

    ruler1Width = (calibrationScale/screenWidthCm) * screenWidthPx;
    // The width equals calibrationScale * pixelsPerCmX, because screenWidthPx / screenWidthCm is
    // pixels per cm; at 160 dpi that is about 1974 px wide and 98.7 px tall.
    ruler1Height = (ruler1Width/rulerLengthUnits) * ruler1Factor;
						
    // The ruler's zero mark lies rulerScaleOffset bitmap units in from the left; at 160 dpi that
    // is 1974 / 5000 * 68, about 26.85 px.
    zeroOffset = (ruler1Width/rulerLengthUnits) * rulerScaleOffset;

    ruler2Width = (calibrationScale/screenWidthCm) * screenWidthPx;
    ruler2Height = (ruler2Width/ruler2Units) * ruler2Factor;

    ruler1Y = 0;
    ruler1X = 0;

    // Ruler 2 sits flush with the bottom edge at scale 1.
    ruler2Y = screenHeightPx - ruler2Height;
    ruler2X = 0;
	
  }
  
  //-----------------------------------------------------------------------------------------------

  private void loadBitmaps() {

    // Each decoded resource is scaled to its layout size. inScaled false stops the decode from
    // applying density scaling, so the scaling step alone decides the final size.
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inScaled = false; // do not scale pixels for target density
    options.inSampleSize = 1;
    options.inTargetDensity = 320;

    Bitmap newBitmap;

    // background
    newBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.new_bg, options);
    backgroundBitmap = Bitmap.createScaledBitmap(newBitmap, (int)bgWidth, (int)bgHeight, true);

    // Progress steps are 4 for the background, 1 for each of six button and dial bitmaps, and 2
    // for each ruler: 14 in all, plus 2 from startLoader.
    loadProgress += 4;

    // cal
    newBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cal, options);
    calBitmap = Bitmap.createScaledBitmap(newBitmap, (int)calWidth, (int)calHeight, true);

    loadProgress++;

    // reset button
    newBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.reset, options);
    resetBitmap = Bitmap.createScaledBitmap(newBitmap, (int)resetWidth, (int)resetHeight, true);

    loadProgress++;

    // copy button
    newBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.copy, options);
    copyBitmap = Bitmap.createScaledBitmap(newBitmap, (int)copyWidth, (int)copyHeight, true);

    loadProgress++;

    newBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ring, options);
    ringBitmap = Bitmap.createScaledBitmap(newBitmap, (int)ringWidth, (int)ringHeight, true);

    loadProgress++;

    // stretch
    newBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stretch, options);
    stretchBitmap = Bitmap.createScaledBitmap(newBitmap, (int)stretchWidth, (int)stretchHeight, true);

    loadProgress++;

    newBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stretch_hl, options);
    stretchHighlightBitmap = Bitmap.createScaledBitmap(newBitmap, (int)stretchWidth, (int)stretchHeight, true);

    loadProgress++;

    // Ruler 1
    newBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ruler1, options);
    // Width and height are truncated to int; createScaledBitmap throws if either comes out below 1
    // px.
    ruler1Bitmap = Bitmap.createScaledBitmap(newBitmap, (int)ruler1Width, (int)ruler1Height, true);

    loadProgress += 2;
    
    // Ruler 2
    newBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ruler2, options);
    ruler2Bitmap = Bitmap.createScaledBitmap(newBitmap, (int)ruler2Width, (int)ruler2Height, true);

    loadProgress += 2;
  }

  //-----------------------------------------------------------------------------------------------

  private void createPaints() {

    // text display object
    cmTextPaint = new Paint();
    // The text paints use monospace at 85% horizontal scale, so the numeric strings keep steady
    // widths as the digits change.
    cmTextPaint.setColor(Color.argb(0xff, 0x21, 0x45, 0x96));
    cmTextPaint.setTextSize(titleTextSize);
    cmTextPaint.setTextScaleX(0.85f);
    cmTextPaint.setTypeface(Typeface.MONOSPACE);
    cmTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);

    inchTextPaint = new Paint();
    inchTextPaint.setColor(Color.argb(0xff, 0x96, 0x64, 0x2a));
    inchTextPaint.setTextSize(smallTextSize);
    inchTextPaint.setTextScaleX(0.85f);
    inchTextPaint.setTypeface(Typeface.MONOSPACE);
    inchTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);

    fractionTextPaint = new Paint();
    fractionTextPaint.setColor(Color.argb(0xff, 0x78, 0x64, 0x50));
    fractionTextPaint.setTextSize(subTextSize * 1.0f);
    fractionTextPaint.setTextScaleX(0.85f);
    fractionTextPaint.setTypeface(Typeface.MONOSPACE);
    fractionTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    
    // button tint objects
    ColorMatrix cm = new ColorMatrix();
    cm.reset();
    // setRotate(2, 90) rotates colours about the blue axis by 90 degrees; with alpha 100 the
    // pressed button looks shifted and translucent.
    cm.setRotate(2, 90);             
    ColorMatrixColorFilter finalFilter = new ColorMatrixColorFilter(cm);
    pressedTintPaint = new Paint();
    pressedTintPaint.setColorFilter(finalFilter); // tint decals when pressed
    pressedTintPaint.setAlpha(100);

    cm.reset(); // tint for displaying buttons when stretch mode active
    // A rotation of -90 degrees about the red axis gives the stretch-mode tint.
    cm.setRotate(0, -90);             
    finalFilter = new ColorMatrixColorFilter(cm);
    activeTintPaint = new Paint();
    activeTintPaint.setColorFilter(finalFilter);
    activeTintPaint.setAlpha(100);

    cm.reset(); // tint for displaying greyed buttons
    // Zero saturation draws disabled buttons in greyscale at reduced alpha.
    cm.setSaturation(0);             
    finalFilter = new ColorMatrixColorFilter(cm);
    disabledPaint = new Paint();
    disabledPaint.setColorFilter(finalFilter);
    disabledPaint.setAlpha(100);

    // marker objects
    marker1Paint = new Paint();
    marker1Paint.setColor(Color.argb(0xcd, 20, 205, 170));
    marker1Paint.setStrokeWidth(1); 
    arrowPaint = new Paint();
    arrowPaint.setColor(Color.argb(0xcd, 10, 105, 85));
    arrowPaint.setStrokeWidth(1);
    marker1ShadowPaint = new Paint();
    marker1ShadowPaint.setColor(Color.argb(0x50, 20, 205, 170));
    marker1ShadowPaint.setStrokeWidth(3);

    // handle pressed states
    markerHighlightPaint = new Paint();
    markerHighlightPaint.setColor(Color.argb(0x9b, 20, 155, 200));
    markerHighlightPaint.setStrokeWidth(3); 
    markerGlowPaint = new Paint();
    markerGlowPaint.setColor(Color.argb(0x78, 20, 155, 200));
    markerGlowPaint.setStrokeWidth(5); 
    markerOuterPaint = new Paint();
    markerOuterPaint.setColor(Color.argb(0x50, 20, 155, 200));
    markerOuterPaint.setStrokeWidth(7); 
    
    // region range between markers
    rangePaint = new Paint();
    // Alpha 0x1e (30 of 255) keeps the range fill faint.
    rangePaint.setColor(Color.argb(0x1e, 20, 200, 170));
    rangePaint.setStrokeWidth(1); 
    rangePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    
  }

  //-----------------------------------------------------------------------------------------------

  private void startLoader() {

    // Runs computeLayout, createPaints and loadBitmaps in that order, then sets loaded = true. The
    // draw thread and onTouch both wait for loaded before reading these fields, and onPause joins
    // this thread.
    loaderThread = new Thread(new Runnable() {
      @Override
      public void run() {
        computeLayout();
        loadProgress++;

        createPaints();
        loadProgress++;

        loadBitmaps();

        loaded = true;
      }
    });
    loaderThread.start();
  }
  
  //-----------------------------------------------------------------------------------------------
}
