/*
 * Draws a full-width angle dial and marker guides in a custom View, and turns touch, key and
 * orientation input into the angle it shows. Orientation arrives through updateOrientation,
 * setSensorAngles or setRawAngles, which store pitch and roll unless a hold is active. Touches and
 * D-pad keys move one or two marker points. onDraw sizes everything in millimetres derived from
 * the display and from shared SmartProtractor settings, caches that layout until needsLayout is
 * set, and picks what to draw from the integer mode. Volume keys and on-screen buttons step a
 * static zoom level that is passed to Preview, and a long press can store a roll offset in
 * SmartProtractor.
 */
package com.zentaro.yxtools.protractor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.zentaro.yxtools.R;

/**
 * The view registers itself as its own touch, long-click and key listener in the constructor, so
 * all input lands in the methods below. onKeyDown is the View override and only receives keys
 * while the view has focus.
 */
public final class RulerView extends View implements View.OnLongClickListener, View.OnTouchListener, View.OnKeyListener {
    /**
     * Static, so whether the zoom buttons are shown is shared by every instance of this view.
     * onKeyDown toggles it and onDraw reads it before drawing the buttons.
     */
    private static boolean zoomEnabled;
    /**
     * Set by an ACTION_DOWN on the roll-zero button and cleared by any other ACTION_DOWN. In mode
     * 3, onLongClick uses it to choose between storing a roll offset and swapping the text colors.
     */
    private boolean rollZeroPressed;
    /**
     * Static zoom step, kept between 0 and ProtractorUtils.maxZoom because setZoomLevel is its
     * only writer.
     */
    private static int zoomLevel;
    /**
     * Vertical shift of the zoom buttons, equal to the status bar height once layout has run.
     * onDraw and onTouch both add it, so the drawn buttons and their hit boxes stay aligned.
     */
    private int zoomOffsetY;
    private Bitmap zoomOutBitmap;
    private Bitmap zoomInBitmap;
    private Bitmap zoomOutDisabledBitmap;
    private Bitmap zoomInDisabledBitmap;
    /**
     * Degrees as mapped by whichever angle setter ran last. roll drives the plumb line and the
     * main readout outside mode 1, and pitch is printed in modes 2 and 3.
     */
    private float pitch;
    private float roll;
    /**
     * Dial center in pixels. Outside modes 0, 4 and 5, layout puts centerX at half the width and
     * centerY at a third of the status bar height, so the dial hangs from the top of the view.
     */
    private float centerX;
    private float centerY;
    private boolean plumbHidden;
    private int primaryColor;
    private int secondaryColor;
    private int highlightColor;
    private int altColor;
    /**
     * Turned on by a mode 3 touch outside the zoom-out column. After that, mode 3 draws guide
     * lines through the touched points and measures the angle between them.
     */
    private boolean tiltEnabled;
    /**
     * Multiplier for text and ring sizes. Layout sets it to 1.3 or 1.7 on large screens and
     * otherwise leaves it at 1.
     */
    private float scaleFactor;
    private float arcRadius;
    private float leftArcX;
    private float arcCenterY;
    /**
     * True when the setters decide the device is turned over. onDraw then rotates the main readout
     * by 180 degrees.
     */
    private boolean upsideDown;
    /**
     * Only read by onLongClick, where it stops an upside-down roll from being negated before it
     * becomes the offset.
     */
    private boolean flipped;
    /**
     * Main marker point in pixels, moved by touches, D-pad keys and two-finger gestures. secondX
     * and secondY hold an optional second point, and a value of 0 means there is none.
     */
    private float pointX;
    private float pointY;
    private float secondX;
    private float secondY;
    /**
     * While true, the angle setters ignore new readings, so the displayed values freeze. onDraw
     * also blinks a hold notice.
     */
    private boolean holding;
    /**
     * Scratch rectangle reused for every arc bound during layout.
     */
    private RectF rectBounds;
    /**
     * Selects the drawing and touch behaviour. Values 0 to 5 are tested in the code below.
     */
    private int mode;
    private int statusHeight;
    /**
     * Pixels kept clear at the bottom for the corner readouts and the roll-zero button. It is
     * larger when the plumb bitmap is shown.
     */
    private int bottomMargin;
    private Context context;
    private Bitmap plumbBitmap;
    private Bitmap circleZeroBitmap;
    private int canvasWidth;
    private int canvasHeight;
    /**
     * When true, the next onDraw recomputes sizes, centers and colors. Only the constructor and
     * hidePlumb set it.
     */
    private boolean needsLayout;
    /**
     * Pixels per millimetre. Every physical size in this view is a multiple of it.
     */
    private float mmUnit;
    private float densityDpi;
    /**
     * Time in ms when a two-finger lift was seen in modes 0 or 5. A value of 0 means no lift is
     * pending.
     */
    private long touchDownTime;
    /**
     * Bounding box of the two fingers at that lift, used to restore both points when the second
     * finger follows quickly.
     */
    private float minX;
    private float minY;
    private float maxX;
    private float maxY;
    /**
     * Set when the last finger lifts within 40 ms of the first. While it is set, onTouch keeps
     * restoring the saved two-point box.
     */
    private boolean doubleTap;
    private Path markerPath;
    private Path ringPath;
    private Resources resources;
    private Paint paint;

    public RulerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        plumbHidden = false;
        primaryColor = Color.BLACK;
        secondaryColor = Color.LTGRAY;
        highlightColor = Color.WHITE;
        altColor = Color.BLACK;
        tiltEnabled = false;
        scaleFactor = 1.0F;
        upsideDown = false;
        flipped = false;
        pointX = 0.0F;
        pointY = 0.0F;
        secondX = 0.0F;
        secondY = 0.0F;
        holding = false;
        mode = 0;
        statusHeight = 0;
        bottomMargin = 0;
        needsLayout = true;
        // ydpi is in dots per inch and an inch is 25.4 mm. For example, 254 dpi gives 10 px per
        // mm. onDraw may replace this with a value derived from the stored screen size.
        mmUnit = getContext().getResources().getDisplayMetrics().ydpi / 25.4F;
        densityDpi = getContext().getResources().getDisplayMetrics().densityDpi;
        touchDownTime = 0L;
        minX = 0.0F;
        minY = 0.0F;
        maxX = 0.0F;
        maxY = 0.0F;
        doubleTap = false;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.context = context;
        resources = getResources();
        markerPath = new Path();
        ringPath = new Path();
        rectBounds = new RectF();
        // All bitmaps are decoded once here. decodeResource returns null if decoding fails, and
        // the draw code checks some of them for null.
        plumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.plumb);
        circleZeroBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circle_zero);
        zoomInBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zoom_in);
        zoomOutBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zoom_out);
        zoomInDisabledBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zoom_in_no);
        zoomOutDisabledBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zoom_out_no);
        // The listeners must be set and focus requested so that touches, long clicks and D-pad or
        // volume keys reach this view.
        setOnTouchListener(this);
        setOnLongClickListener(this);
        setOnKeyListener(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    /**
     * Draws the red marker lines. Modes 0 and 5 draw vertical lines at each point, plus an arrow
     * between them in mode 0. Mode 1, and mode 3 once tilt is enabled, draw lines through the dial
     * center. Modes 2 and 3 also draw the plumb line rotated by roll. The stroke width is reset to
     * a hairline at the end.
     */
    private void drawGuideLines(Canvas canvas) {
        float edgeY = 0.0F;
        float edgeX = 0.0F;
        paint.setColor(Color.RED);
        // Thicker lines on wider canvases: 2.5 px above 1280 px, 1 px at 480 px or less, and 1.5
        // px otherwise.
        paint.setStrokeWidth(canvasWidth > 1280 ? 2.5F : canvasWidth <= 480 ? 1.0F : 1.5F);
        // Mode 4 falls through both branches and draws no point lines here, although onDraw
        // already skips this method in mode 4.
        if (mode != 0 && mode != 5) {
            if (mode == 1 || (mode == 3 && tiltEnabled)) {
                // Extend the line through the touched point to the screen edge it hits
                float slopeLimit = (2.0F * ((float) canvasHeight - centerY)) / (float) canvasWidth;
                // slopeLimit is the slope from the center to a bottom corner when centerX is half
                // the width. The line leaves through the left edge, the right edge or the bottom
                // edge depending on where the slope falls. Example: width 1000, height 1600 and
                // centerY 100 give a limit of 3. Point (300,400) has slope 1.5, so it takes the
                // left-edge branch with edgeY (400000-60000)/400 = 850.
                float slope = (pointY - centerY) / (centerX - pointX);
                if (slope >= 0.0F && slope <= slopeLimit) {
                    edgeX = 0.0F;
                    // This is the y where the line through the center and the point meets x = 0,
                    // written for centerX = width/2.
                    edgeY = (1.0F * (((float) canvasWidth * pointY) - 2.0F * pointX * centerY)) / ((float) canvasWidth - 2.0F * pointX);
                } else if (slope < 0.0F && slope >= -slopeLimit) {
                    edgeY = 1.0F * (((float) canvasWidth * pointY) + 2.0F * (pointX - (float) canvasWidth) * centerY) / (2.0F * pointX - (float) canvasWidth);
                    edgeX = canvasWidth;
                } else if (slope > slopeLimit || slope < -slopeLimit) {
                    edgeY = canvasHeight;
                    // This is the x where the line meets the bottom edge. If pointY equals centerY
                    // the divisor is zero, but that case has slope 0 and takes the first branch
                    // instead.
                    edgeX = (1.0F * (((float) canvasWidth * pointY) - (float) canvasWidth * (float) canvasHeight + 2.0F * pointX * ((float) canvasHeight - centerY))) / (2.0F * (pointY - centerY));
                }
                canvas.drawLine(centerX, centerY, edgeX, edgeY, paint);
                // The second segment ends at the reflection of the edge point through the center,
                // so the line continues past the center. In the example above, (0,850) reflects to
                // (1000,-650).
                canvas.drawLine(centerX, centerY, (float) canvasWidth - edgeX, ((centerY - edgeY) * ((float) canvasWidth - 2.0F * edgeX)) / (centerX - edgeX) + edgeY, paint);
                // A second point adds its own line from the center. It has no mirrored half, so
                // the two lines form the measured angle.
                if (secondX > 0.0F && secondY > 0.0F) {
                    float secondSlope = (secondY - centerY) / (centerX - secondX);
                    if (secondSlope >= 0.0F && secondSlope <= slopeLimit) {
                        edgeX = 0.0F;
                        edgeY = (1.0F * (((float) canvasWidth * secondY) - 2.0F * secondX * centerY)) / ((float) canvasWidth - 2.0F * secondX);
                    } else if (secondSlope < 0.0F && secondSlope >= -slopeLimit) {
                        edgeY = 1.0F * (((float) canvasWidth * secondY) + 2.0F * (secondX - (float) canvasWidth) * centerY) / (2.0F * secondX - (float) canvasWidth);
                        edgeX = canvasWidth;
                    } else if (secondSlope > slopeLimit) {
                        edgeY = canvasHeight;
                        edgeX = (1.0F * (((float) canvasWidth * secondY) - (float) canvasWidth * (float) canvasHeight + 2.0F * secondX * ((float) canvasHeight - centerY))) / (2.0F * (secondY - centerY));
                    } else if (secondSlope < -slopeLimit) {
                        edgeY = canvasHeight;
                        edgeX = (1.0F * (((float) canvasWidth * secondY) - (float) canvasWidth * (float) canvasHeight + 2.0F * secondX * ((float) canvasHeight - centerY))) / (2.0F * (secondY - centerY));
                    }
                    canvas.drawLine(centerX, centerY, edgeX, edgeY, paint);
                } else if (mode == 1) {
                    canvas.drawLine(0.0F, centerY, centerX, centerY, paint);
                }
            }
        } else {
            // Modes 0 and 5 use only x: each point becomes a full-height vertical line.
            canvas.drawLine(pointX, 0.0F, pointX, canvasHeight, paint);
            if (secondX != 0.0F) {
                canvas.drawLine(secondX, 0.0F, secondX, canvasHeight, paint);
                paint.setColor(resources.getColor(R.color.redlight_color));
                paint.setStyle(Paint.Style.FILL);
                if (mode == 0) {
                    // Mode 0 rebuilds a double-headed arrow between the two lines, centred 2.5 mm
                    // from the top with heads 1.5 mm long. Mode 5 draws whatever the path last
                    // held.
                    markerPath.reset();
                    markerPath.moveTo(secondX, mmUnit * 2.5F);
                    markerPath.lineTo(secondX + mmUnit * 1.5F, mmUnit * 1.0F);
                    markerPath.lineTo(secondX + mmUnit * 1.5F, mmUnit * 1.8F);
                    markerPath.lineTo(pointX - mmUnit * 1.5F, mmUnit * 1.8F);
                    markerPath.lineTo(pointX - mmUnit * 1.5F, mmUnit * 1.0F);
                    markerPath.lineTo(pointX, mmUnit * 2.5F);
                    markerPath.lineTo(pointX - mmUnit * 1.5F, mmUnit * 4F);
                    markerPath.lineTo(pointX - mmUnit * 1.5F, mmUnit * 3.2F);
                    markerPath.lineTo(secondX + mmUnit * 1.5F, mmUnit * 3.2F);
                    markerPath.lineTo(secondX + mmUnit * 1.5F, mmUnit * 4F);
                    markerPath.lineTo(secondX, mmUnit * 2.5F);
                }
                canvas.drawPath(markerPath, paint);
            }
        }
        if (mode == 2 || mode == 3) {
            canvas.save();
            // The plumb line hangs from the center. Rotating by -roll makes it tilt against the
            // device so it stays visually vertical. save and restore keep the rotation away from
            // later drawing.
            canvas.rotate(-roll, centerX, centerY);
            paint.setStrokeWidth(canvasWidth > 1280 ? 3F : 2.0F);
            paint.setColor(Color.DKGRAY);
            try {
                // The line is drawn twice, dark and wide and then light and narrow on top, which
                // gives it an outline.
                canvas.drawLine(centerX, centerY, centerX, (centerX - (float) plumbBitmap.getHeight() + centerY) + mmUnit * 1.5F,
                        paint);
                paint.setStrokeWidth(canvasWidth > 1280 ? 1.5F : 1.0F);
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(centerX, centerY, centerX, (centerX - (float) plumbBitmap.getHeight() + centerY) + mmUnit * 1.5F,
                        paint);
                // If the bitmap would extend past the bottom margin, it is pinned to sit on that
                // margin. Otherwise it hangs just below the end of the line.
                if (!plumbHidden && (canvasWidth / 2 + plumbBitmap.getHeight() + mmUnit + centerY > (float) canvasHeight - bottomMargin)) {
                    canvas.drawBitmap(plumbBitmap, (canvasWidth - plumbBitmap.getWidth()) / 2, canvasHeight - bottomMargin - plumbBitmap.getHeight(),
                            paint);
                } else {
                    canvas.drawBitmap(plumbBitmap, (canvasWidth - plumbBitmap.getWidth()) / 2,
                            (canvasWidth / 2 - plumbBitmap.getHeight() + mmUnit + centerY), paint);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            canvas.restore();
        }
        // A stroke width of 0 means a one-pixel hairline on Android, so later unstroked drawing is
        // not left with the red line width.
        paint.setStrokeWidth(0.0F);
    }

    /**
     * Levels above maxZoom and levels from -98 to -1 are ignored. For example, a zoom-out tap at
     * level 0 asks for -1 and changes nothing. -99 is forwarded to Preview without being stored,
     * and levels from 0 to maxZoom are stored and forwarded.
     */
    private static void setZoomLevel(int level) {
        if (level <= ProtractorUtils.maxZoom) {
            // -99 toggles the zoom controls without changing the stored level
            if (level >= 0 || level <= -99) {
                if (level != -99) {
                    zoomLevel = level;
                }
                Preview.setZoom(level);
            }
        }
    }

    public final void hidePlumb() {
        plumbHidden = true;
        needsLayout = true;
        postInvalidate();
    }

    /**
     * In landscape, roll is shifted by 90 degrees. Below 10 degrees of pitch, roll is forced to 0.
     * A roll that lands past ±90 is brought back by 180 degrees and marks the view upside down,
     * for example 120 becomes -60. The early returns skip the final line, which clears upsideDown.
     */
    public final void updateOrientation(float newPitch, float newRoll) {
        if (!holding) {
            pitch = newPitch;
            roll = newRoll;
            if (SmartProtractor.landscape) {
                roll = roll - 90F;
            }
            if (pitch < 10F) {
                roll = 0.0F;
            }
            if (!SmartProtractor.landscape && roll > 90F) {
                roll = roll - 180F;
                upsideDown = true;
                return;
            }
            if (SmartProtractor.landscape && !(roll >= -90F && roll <= 90F)) {
                if (roll < -90F) {
                    roll = roll + 180F;
                } else {
                    roll = roll - 180F;
                }
                upsideDown = true;
                return;
            }
            upsideDown = false;
        }
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    /**
     * Portrait swaps the two sensor axes. Both orientations subtract the stored roll offset, so a
     * zeroed roll reads 0. Portrait pitch below -20 degrees, or any negative landscape pitch,
     * counts as upside down and negates roll.
     */
    public final void setSensorAngles(float roll, float pitch) {
        if (!holding) {
            if (SmartProtractor.landscape) {
                this.pitch = pitch;
                this.roll = ((-roll) - SmartProtractor.rollOffset);
            } else {
                this.pitch = roll;
                this.roll = (pitch - SmartProtractor.rollOffset);
            }
            if (!SmartProtractor.landscape && this.pitch < -20F) {
                this.roll = -this.roll;
                upsideDown = true;
            } else if (SmartProtractor.landscape && !(this.pitch >= 0F)) {
                this.roll = -this.roll;
                upsideDown = true;
            } else {
                upsideDown = false;
            }
        }
    }

    /**
     * Same axis mapping as setSensorAngles, but without the roll offset and without changing
     * upsideDown.
     */
    public final void setRawAngles(float roll, float pitch) {
        if (!holding) {
            if (SmartProtractor.landscape) {
                this.pitch = pitch;
                this.roll = -roll;
            } else {
                this.pitch = roll;
                this.roll = pitch;
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Layout runs on the first draw and again after hidePlumb. Sizes come from the canvas
        // because the view size is not known in the constructor.
        if (needsLayout) {
            canvasWidth = canvas.getWidth();
            canvasHeight = canvas.getHeight();
            // Every value below depends on these canvas sizes, the status bar height and mmUnit,
            // so they are computed first.
            statusHeight = ProtractorUtils.getStatusHeight(context);
            // A stored screenSizeMm above 1 is taken as the longest side in mm. Example: 1920 px
            // over 120 mm gives 16 px/mm. Otherwise the longest side in mm is derived from the
            // dpi-based mmUnit and written back to the shared static.
            if (SmartProtractor.screenSizeMm > 1.0F) {
                mmUnit = (float) Math.max(canvasWidth, canvasHeight) / SmartProtractor.screenSizeMm;
            } else {
                SmartProtractor.screenSizeMm = (float) Math.max(canvasWidth, canvasHeight) / mmUnit;
            }
            // The zoom buttons sit just below the status bar.
            zoomOffsetY = statusHeight;
            // 1.7 applies above 170 mm, or in landscape above 150 mm. 1.3 applies for the named
            // model, or for a 1024x600 canvas above 150 mm outside mode 5. Because screenSizeMm
            // was made positive above whenever mmUnit is positive, the third landscape test needs
            // a value of 0 or less.
            if (SmartProtractor.screenSizeMm > 170F || (SmartProtractor.landscape && (SmartProtractor.screenSizeMm > 150F
                    || (SmartProtractor.screenSizeMm <= 0.0F && canvasWidth >= 1280 && densityDpi <= 160.0F)))) {
                scaleFactor = 1.7F;
            } else if (Build.MODEL.equals("Nexus 7")
                    || (SmartProtractor.screenSizeMm > 150F && canvasWidth == 1024 && canvasHeight == 600 && mode != 5)) {
                scaleFactor = 1.3F;
            }
            // With the plumb hidden, only 2 mm is kept. Otherwise the system bottom bar height
            // plus 1.3 mm is kept, both scaled.
            if (plumbHidden) {
                bottomMargin = (int) (2.0F * mmUnit * scaleFactor);
            } else {
                bottomMargin = ProtractorUtils.getBottomBarHeight(context) + (int) (1.3F * mmUnit * scaleFactor);
            }
            switch (mode) {
                case 0:
                case 5:
                    break;

                case 4:
                    // Mode 4 uses a margin of 1/25 of the width and a radius from the height. It
                    // builds ringPath and markerPath from arcs over 2 px wide rectangles, which
                    // makes rounded-end strokes. The paths are appended and stored, but this
                    // method does not draw them.
                    leftArcX = canvasWidth / 25;
                    arcCenterY = leftArcX / 2.0F;
                    centerX = canvasWidth / 2;
                    centerY = canvasHeight / 2 - leftArcX;
                    arcRadius = (canvasHeight - (3F * leftArcX) / 2.0F * scaleFactor) / 2.0F;
                    rectBounds.set(centerX - arcRadius, arcCenterY - 1.0F, (centerX - arcRadius) + 1.0F,
                            arcCenterY + 1.0F);
                    ringPath.addArc(rectBounds, 90F, 180F);
                    ringPath.lineTo(centerX + arcRadius, arcCenterY - 1.0F);
                    rectBounds.set(centerX + arcRadius, arcCenterY - 1.0F, centerX + arcRadius, arcCenterY + 1.0F);
                    ringPath.addArc(rectBounds, 270F, 180F);
                    ringPath.lineTo(centerX - arcRadius, arcCenterY + 1.0F);
                    // A 320 px wide canvas shrinks the radius by 10 percent after ringPath is
                    // built, so only markerPath uses the smaller radius.
                    if (canvasWidth == 320) {
                        arcRadius = arcRadius * 0.9F;
                    }
                    markerPath.reset();
                    rectBounds.set(leftArcX - 1.0F, centerY - arcRadius, leftArcX + 1.0F, centerY - arcRadius);
                    markerPath.addArc(rectBounds, 180F, 180F);
                    markerPath.lineTo(leftArcX + 1.0F, centerY + arcRadius);
                    rectBounds.set(leftArcX - 1.0F, centerY + arcRadius, leftArcX + 1.0F, centerY + arcRadius);
                    markerPath.addArc(rectBounds, 0.0F, 180F);
                    markerPath.lineTo(leftArcX - 1.0F, centerY - arcRadius);
                    break;

                default:
                    centerX = (float) canvasWidth / 2.0F;
                    centerY = statusHeight / 3;
                    // The point starts at the left edge, level with the center, so mode 1 first
                    // shows a 0 degree line.
                    pointX = 0.0F;
                    pointY = centerY;
                    break;
            }
            // A black background switches to white marks and dark gray rings. Any other background
            // uses the configured foreground color and keeps the light gray ring.
            if (SmartProtractor.backgroundColor == Color.BLACK) {
                primaryColor = Color.WHITE;
                secondaryColor = Color.DKGRAY;
            } else {
                primaryColor = SmartProtractor.foregroundColor;
            }
            paint.setStyle(Paint.Style.FILL);
            needsLayout = false;
        }
        // Mode 3 skips the background fill, and a few lines further on it skips the filled rings,
        // drawing only their outlines in altColor.
        if (mode != 3) {
            canvas.drawColor(SmartProtractor.backgroundColor);
            paint.setColor(primaryColor);
        } else {
            paint.setColor(altColor);
        }
        // The dial is drawn only in modes 1, 2 and 3.
        if (mode != 0 && mode != 4 && mode != 5) {
            if (mode != 3) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(secondaryColor);
                // The outer radius equals centerX, so the dial touches both side edges. The ring's
                // inner edge is W/4 minus 5 mm in from the rim, and a disc of 10 mm sits at the
                // center.
                canvas.drawCircle(centerX, centerY, centerX, paint);
                paint.setColor(SmartProtractor.backgroundColor);
                canvas.drawCircle(centerX, centerY, centerX - ((float) (canvasWidth / 4) - 5F * mmUnit * scaleFactor), paint);
                paint.setColor(secondaryColor);
                canvas.drawCircle(centerX, centerY, 10F * mmUnit * scaleFactor, paint);
                paint.setColor(primaryColor);
                canvas.drawCircle(centerX, centerY, 0.3F * mmUnit, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(centerX, centerY, centerX, paint);
            canvas.drawCircle(centerX, centerY, centerX - ((float) (canvasWidth / 4) - 5F * mmUnit * scaleFactor), paint);
            canvas.drawCircle(centerX, centerY, 10F * mmUnit * scaleFactor, paint);
            canvas.drawCircle(centerX, centerY, 0.6F * mmUnit, paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.save();
            // One tick per degree, rotating the canvas around the center after each
            for (int i = 0; i <= 180; i++) {
                float tickLength = 0.0F;
                // Ticks 0 and 180 get no label, because they lie on the horizontal line.
                if (i % 10 == 0 && i != 0 && i != 180) {
                    int innerLabel;
                    int outerLabel;
                    // Mode 1 labels 0 to 180 outside and the reverse inside. The other modes label
                    // the distance from vertical outside and its complement inside. For example, i
                    // = 30 gives an outer 60 and an inner 30.
                    if (mode == 1) {
                        innerLabel = 180 - i;
                        outerLabel = i;
                    } else {
                        outerLabel = Math.abs(90 - i);
                        innerLabel = 90 - outerLabel;
                    }
                    tickLength = 3F * mmUnit;
                    paint.setTextSize(2.8F * mmUnit * scaleFactor);
                    float labelWidth = paint.measureText("M");
                    canvas.save();
                    // Rotating 90 degrees around the label anchor turns the text to run along the
                    // radius. The anchor sits 6.5 mm plus one "M" width in from the edge.
                    canvas.rotate(90F, labelWidth + 6.5F * mmUnit, centerY);
                    // In mode 1 on canvases at least 480 px wide, the 90 label is drawn larger, at
                    // height/14.
                    if (i == 90 && canvasWidth >= 480 && mode == 1) {
                        paint.setTextSize(canvasHeight / 14);
                        if (canvasWidth > 480) {
                            canvas.drawText(String.valueOf(outerLabel), (labelWidth + 6.5F * mmUnit) - paint.measureText(String.valueOf(outerLabel)) / 2.0F,
                                    labelWidth - (float) (canvasHeight / 18) * scaleFactor + centerY, paint);
                        } else {
                            canvas.drawText(String.valueOf(outerLabel), (labelWidth + 6.5F * mmUnit) - paint.measureText(String.valueOf(outerLabel)) / 2.0F,
                                    labelWidth - (float) (canvasHeight / 45) + centerY, paint);
                        }
                    } else if (canvasWidth > 480) {
                        canvas.drawText(String.valueOf(outerLabel), (labelWidth + 6.5F * mmUnit) - paint.measureText(String.valueOf(outerLabel)) / 2.0F,
                                (labelWidth - 0.3F * mmUnit * scaleFactor + centerY), paint);
                    } else {
                        if (canvasWidth == 480) {
                            canvas.drawText(String.valueOf(outerLabel), (labelWidth + 6.5F * mmUnit) - paint.measureText(String.valueOf(outerLabel)) / 2.0F,
                                    labelWidth + 0.4F * mmUnit + centerY, paint);
                        } else {
                            paint.setTextSize(canvasHeight / 18);
                            canvas.drawText(String.valueOf(outerLabel), (labelWidth + 6.5F * mmUnit) - paint.measureText(String.valueOf(outerLabel)) / 2.0F,
                                    labelWidth + 0.3F * mmUnit + centerY, paint);
                        }
                    }
                    canvas.restore();
                    // Inner labels and their ring ticks are drawn only when the ring is wide
                    // enough: W/4 minus two "M" widths must exceed 12 mm times (scale/2 + 0.5).
                    // That is 12 mm at scale 1 and 16.2 mm at scale 1.7.
                    if (canvasWidth >= 480 && ((float) (canvasWidth / 4) - 2.0F * labelWidth) > 12F * mmUnit * (scaleFactor / 2.0F + 0.5F)) {
                        paint.setTextSize(2.0F * mmUnit * scaleFactor);
                        float innerLabelWidth = paint.measureText("M");
                        canvas.save();
                        canvas.rotate(90F, ((float) (canvasWidth / 4) - 3.5F * mmUnit * scaleFactor) - innerLabelWidth, centerY);
                        // Mode 1 leaves out an inner 90, because the large outer 90 already marks
                        // that spot.
                        if (innerLabel != 90 || mode != 1) {
                            if (canvasWidth > 480) {
                                canvas.drawText(String.valueOf(innerLabel),
                                        (((float) (canvasWidth / 4) - 3.5F * mmUnit * scaleFactor) - innerLabelWidth)
                                                - paint.measureText(String.valueOf(innerLabel)) / 2.0F, innerLabelWidth * (1.8F) + centerY, paint);
                            } else {
                                canvas.drawText(String.valueOf(innerLabel),
                                        (((float) (canvasWidth / 4) - 3.5F * mmUnit * scaleFactor) - innerLabelWidth)
                                                - paint.measureText(String.valueOf(innerLabel)) / 2.0F, innerLabelWidth * (1.7F) + centerY, paint);
                            }
                        }
                        canvas.restore();
                        canvas.drawLine(((float) (canvasWidth / 4) - 5F * mmUnit * scaleFactor) - 1.5F * mmUnit * scaleFactor, centerY,
                                (float) (canvasWidth / 4) - 5F * mmUnit * scaleFactor, centerY, paint);
                    }
                } else if (i % 5 == 0) {
                    tickLength = 1.5F * mmUnit;
                    if (canvasWidth >= 480) {
                        canvas.drawLine(((float) (canvasWidth / 4) - 5F * mmUnit * scaleFactor) - 1.0F * mmUnit * scaleFactor, centerY,
                                (float) (canvasWidth / 4) - 5F * mmUnit * scaleFactor, centerY, paint);
                    }
                } else {
                    tickLength = 0.0F;
                }
                // The restore after the labels has put the canvas back to this tick's rotation, so
                // the tick lands at the right angle before the next 1 degree turn.
                canvas.drawLine(0.0F, centerY, tickLength + 3F * mmUnit, centerY, paint);
                canvas.rotate(-1F, centerX, centerY);
            }

            // This restore undoes the 181 accumulated one-degree turns.
            canvas.restore();
            // Angles are kept in tenths of a degree
            int angle;
            int complementAngle;
            if (mode == 1) {
                // The angle of the point seen from the center, in tenths of a degree, folded into
                // the range 0 to 1800. Example: a point below and to the right at 45 degrees gives
                // -450, which becomes 1350. Mode 1's second value is the supplement, 1800 minus
                // this angle.
                angle = (int) (10D * Math.toDegrees(Math.atan((pointY - centerY) / (centerX - pointX))));
                if (angle < 0) {
                    angle += 1800;
                }
                complementAngle = 1800 - angle;
            } else {
                // Other modes read the absolute roll, so 12.34 degrees gives 123, and its
                // complement 900 minus that, here 777.
                angle = (int) Math.abs(roll * 10F);
                complementAngle = 900 - angle;
            }
            if (mode == 3) {
                paint.setColor(highlightColor);
            }
            int measuredAngle;
            if (mode == 3 && tiltEnabled) {
                // The tilt angle is measured from the downward vertical. Each line's value is
                // drawn rotated along that line, then made positive.
                measuredAngle = (int) (10D * Math.toDegrees(Math.atan((centerX - pointX) / (pointY - centerY))));
                canvas.save();
                paint.setTextSize(SmartProtractor.textScale * mmUnit * 2.0F / 3.0F * scaleFactor);
                canvas.rotate(measuredAngle / 10.0F, canvasWidth / 2, centerY);
                if (measuredAngle < 0) {
                    measuredAngle = -measuredAngle;
                }
                float lineDegrees = measuredAngle / 10.0F;
                canvas.drawText(ProtractorUtils.angleFormat.format(lineDegrees) + "\u02DA",
                        (canvasWidth - paint.measureText(lineDegrees + "\u02DA")) / 2.0F,
                        centerX - mmUnit + centerY, paint);
                canvas.restore();
                if (secondX > 0.0F && secondY > 0.0F) {
                    int secondAngle = (int) (10D * Math.toDegrees(Math.atan((centerX - secondX) / (secondY - centerY))));
                    canvas.save();
                    paint.setTextSize(SmartProtractor.textScale * mmUnit * 2.0F / 3.0F * scaleFactor);
                    canvas.rotate(secondAngle / 10.0F, canvasWidth / 2, centerY);
                    if (secondAngle < 0) {
                        secondAngle = -secondAngle;
                    }
                    float secondDegrees = secondAngle / 10.0F;
                    canvas.drawText(ProtractorUtils.angleFormat.format(secondDegrees) + "\u02DA",
                            (canvasWidth - paint.measureText(secondDegrees + "\u02DA")) / 2.0F,
                            centerX - mmUnit + centerY, paint);
                    canvas.restore();
                    // If both points lie on the same side of the middle column, the angle between
                    // them is the difference of their tilts. If they lie on opposite sides, it is
                    // the sum. Example: 300 and 200 on the same side give 100.
                    if ((pointX - (float) (canvasWidth / 2)) * (secondX - (float) (canvasWidth / 2)) > 0.0F) {
                        measuredAngle = Math.abs(measuredAngle - secondAngle);
                    } else {
                        measuredAngle = secondAngle + measuredAngle;
                    }
                    angle = measuredAngle;
                }
            } else if (mode == 1) {
                measuredAngle = (int) (10D * Math.toDegrees(Math.atan((centerX - pointX) / (pointY - centerY))));
                if (measuredAngle < 0) {
                    measuredAngle = -measuredAngle;
                }
                if (secondX > 0.0F && secondY > 0.0F) {
                    int secondAngle = (int) (10D * Math.toDegrees(Math.atan((centerX - secondX) / (secondY - centerY))));
                    if (secondAngle < 0) {
                        secondAngle = -secondAngle;
                    }
                    if ((pointX - (float) (canvasWidth / 2)) * (secondX - (float) (canvasWidth / 2)) > 0.0F) {
                        angle = Math.abs(measuredAngle - secondAngle);
                    } else {
                        angle = secondAngle + measuredAngle;
                    }
                    measuredAngle = angle;
                }
            } else {
                measuredAngle = 0;
            }
            paint.setTextSize((SmartProtractor.textScale * mmUnit * scaleFactor));
            float letterWidth = paint.measureText("M");
            if (upsideDown) {
                canvas.save();
                // The 180 degree turn is around the readout's own baseline area, so upside-down
                // text stays in place.
                canvas.rotate(180F, canvasWidth / 2, canvasWidth * 0.195F + centerY);
            }
            // angleUnit 0 shows degrees, 1 shows percent grade, 2 shows radians, and other values
            // show the rise per 12.
            if (SmartProtractor.angleUnit == 0) {
                float angleDegrees = angle / 10F;
                String angleText = ProtractorUtils.angleFormat.format(angleDegrees) + "\u02DA";
                canvas.drawText(angleText,
                        (canvasWidth - paint.measureText("" + angleDegrees)) / 2.0F,
                        canvasWidth * 0.195F + letterWidth / 2.0F + centerY, paint);
                // In mode 3 the degree text is redrawn in the alternate color, then outlined in
                // the highlight color, so it stays readable over any background.
                if (mode == 3) {
                    paint.setColor(altColor);
                    canvas.drawText(angleText,
                            (canvasWidth - paint.measureText("" + angleDegrees)) / 2.0F,
                            canvasWidth * 0.195F + letterWidth / 2.0F + centerY, paint);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(highlightColor);
                    canvas.drawText(angleText,
                            (canvasWidth - paint.measureText("" + angleDegrees)) / 2.0F,
                            canvasWidth * 0.195F + letterWidth / 2.0F + centerY, paint);
                    paint.setStyle(Paint.Style.FILL);
                }
            } else if (SmartProtractor.angleUnit == 1) {
                // Percent is the tangent times 100, found by rounding tan × 1000 and dividing by
                // 10. Example: 45 degrees gives 1000, then 100 %. Magnitudes above 5000 % are
                // shown as infinity.
                double rounded = Math.round(Math.tan(Math.toRadians(angle / 10F)) * 1000.0);
                int percent = (int) (rounded / 10.0);
                String text = percent < -5000 || percent > 5000 ? "\u221E" : String.valueOf(percent);
                canvas.drawText(text, (float) (canvasWidth / 2) - paint.measureText(text) * 2.0F / 3.0F,
                        canvasWidth * 0.195F + letterWidth / 2.0F + centerY, paint);
                paint.setTextSize(SmartProtractor.textScale * mmUnit * 3.0F / 4.0F * scaleFactor);
                canvas.drawText(" %", paint.measureText(text) / 3.0F + (float) (canvasWidth / 2),
                        letterWidth / 2.0F + canvasWidth * 0.195F + centerY, paint);
            } else if (SmartProtractor.angleUnit == 2) {
                String text = ProtractorUtils.radianFormat.format(Math.toRadians(angle / 10F));
                canvas.drawText(text, (float) (canvasWidth / 2) - paint.measureText(text) * 2.0F / 3.0F,
                        canvasWidth * 0.195F + letterWidth / 2.0F + centerY, paint);
                paint.setTextSize(SmartProtractor.textScale * mmUnit * 3.0F / 4.0F * scaleFactor);
                canvas.drawText(" rad", paint.measureText(text) / 3.0F + (float) (canvasWidth / 2),
                        letterWidth / 2.0F + canvasWidth * 0.195F + centerY, paint);
            } else {
                float degrees = angle / 10F;
                boolean showUnit = SmartProtractor.angleUnit != 3;
                String text;
                if (SmartProtractor.angleUnit == 0) {
                    text = ProtractorUtils.angleFormat.format(degrees) + (showUnit ? "\u02DA" : "");
                } else if (SmartProtractor.angleUnit == 1) {
                    double rounded = Math.round(Math.tan(Math.toRadians(degrees)) * 1000.0);
                    int percent = (int) (rounded / 10.0);
                    if (percent < -1000 || percent > 1000) {
                        text = "\u221E";
                    } else {
                        text = percent + (showUnit ? " %" : "");
                    }
                } else if (SmartProtractor.angleUnit == 2) {
                    text = ProtractorUtils.radianFormat.format(Math.toRadians(degrees)) + (showUnit ? " rad" : "");
                } else {
                    // Rise over a 12 inch run, rounded to the nearest eighth
                    float rise = (float) (Math.tan(Math.toRadians(degrees)) * 12.0);
                    // Values below -91 degrees, or between 89 and 91, show infinity instead of a
                    // rise.
                    if (!(degrees >= -89F) && !(degrees >= -91F) || !(degrees <= 89F) && !(degrees >= 91F)) {
                        text = "\u221E";
                    } else {
                        float absRise = Math.abs(rise);
                        int wholeInches = (int) absRise;
                        String riseText = wholeInches > 0 ? Integer.toString(wholeInches) : "0";
                        float fraction = absRise - (float) wholeInches;
                        // The fraction is snapped to the nearest eighth with bounds halfway
                        // between eighths. Fractions up to 0.0625 add nothing, and 0.9375 or more
                        // rounds up to the next whole inch.
                        if (fraction > 0.0625F && fraction <= 0.1875F) {
                            riseText = riseText + "\u215B";
                        } else if (fraction > 0.1875F && fraction <= 0.3125F) {
                            riseText = riseText + "\u00BC";
                        } else if (fraction > 0.3125F && fraction <= 0.4375F) {
                            riseText = riseText + "\u215C";
                        } else if (fraction > 0.4375F && fraction <= 0.5625F) {
                            riseText = riseText + "\u00BD";
                        } else if (fraction > 0.5625F && fraction <= 0.6875F) {
                            riseText = riseText + "\u215D";
                        } else if (fraction > 0.6875F && fraction <= 0.8125F) {
                            riseText = riseText + "\u00BE";
                        } else if (fraction > 0.8125F && fraction <= 0.9375F) {
                            riseText = riseText + "\u215E";
                        } else if (fraction >= 0.9375F) {
                            riseText = Integer.toString(wholeInches + 1);
                        }
                        text = riseText + (showUnit ? "/12\"" : "");
                    }
                }
                canvas.drawText(text, (float) (canvasWidth / 2) - paint.measureText(text),
                        canvasWidth * 0.195F + letterWidth / 2.0F + centerY, paint);
                paint.setTextSize(SmartProtractor.textScale * mmUnit * 3.0F / 4.0F * scaleFactor);
                canvas.drawText(" / 12\"", (float) (canvasWidth / 2), letterWidth / 2.0F + canvasWidth * 0.195F + centerY, paint);
            }
            if (upsideDown) {
                canvas.restore();
            }
            // While holding with tilt on in mode 3, the corner readouts switch to the tilt
            // measurement. The complement is taken from 180 degrees when two points exist and from
            // 90 degrees for one.
            if (mode == 3 && tiltEnabled && holding) {
                if (secondX > 0.0F && secondY > 0.0F) {
                    complementAngle = 1800 - measuredAngle;
                } else {
                    complementAngle = 900 - measuredAngle;
                }
                angle = measuredAngle;
            }
            // In mode 1 with two points, the angle between them is also shown at the bottom right.
            if (mode == 1 && secondX > 0.0F && secondY > 0.0F) {
                float angleDegrees = angle / 10F;
                canvas.drawText(ProtractorUtils.angleFormat.format(angleDegrees) + "\u02DA",
                        (float) canvasWidth - mmUnit * 2.0F - paint.measureText(angleDegrees + "\u02DA"),
                        canvasHeight - bottomMargin, paint);
            }
            paint.setTextSize(3F * mmUnit * scaleFactor);
            float angleDegrees = angle / 10F;
            // The two corner lines stack the angle above its complement, right-aligned near 9 mm
            // from the left.
            canvas.drawText(ProtractorUtils.angleFormat.format(angleDegrees) + context.getString(R.string.angle_unit),
                    9F * mmUnit * scaleFactor - paint.measureText("" + angleDegrees),
                    (canvasHeight - 3F * mmUnit * scaleFactor - bottomMargin), paint);
            float complementDegrees = complementAngle / 10F;
            canvas.drawText(ProtractorUtils.angleFormat.format(complementDegrees) + context.getString(R.string.angle_unit),
                    9F * mmUnit * scaleFactor - paint.measureText("" + complementDegrees), canvasHeight - bottomMargin, paint);
            paint.setTextSize(3F * mmUnit * scaleFactor);
            switch (mode) {
                case 2:
                    // The bracket shows the complement toward ±90 degrees, with the same sign as
                    // pitch. For example, pitch -30 gives -60.
                    canvas.drawText(context.getString(R.string.protractor_pitch) + " = "
                            + ProtractorUtils.angleFormat.format(pitch) + "\u02DA ("
                            + ProtractorUtils.angleFormat.format(pitch >= 0.0F ? (double) (90F - pitch) : -90F - pitch) + "\u02DA)",
                            (canvasWidth - paint.measureText(context.getString(R.string.protractor_pitch)
                            + " = " + ProtractorUtils.angleFormat.format(pitch))) / 2.0F, canvasHeight - bottomMargin,
                            paint);
                    paint.setColor(Color.GRAY);
                    paint.setTextSize(1.6F * mmUnit);
                    if (SmartProtractor.showRollZero) {
                        // The roll-zero button sits 2 mm from the right and 1.5 mm above the
                        // bottom margin. onTouch tests this same rectangle.
                        canvas.drawBitmap(circleZeroBitmap, ((canvasWidth - 2F * mmUnit) - (float) circleZeroBitmap.getWidth()),
                                ((canvasHeight - bottomMargin - 1.5F * mmUnit) - (float) circleZeroBitmap.getHeight()), paint);
                        // A label wider than the button plus 2 mm is right-aligned to the edge. A
                        // narrower one is centred under the button.
                        canvas.drawText(context.getString(R.string.set_roll_zero),
                                (float) (paint.measureText(context.getString(R.string.set_roll_zero)) > (float) circleZeroBitmap.getWidth()
                                        + 2.0F * mmUnit ? (float) (canvasWidth - paint.measureText(context
                                                .getString(R.string.set_roll_zero))) : (canvasWidth - 2.0F * mmUnit)
                                        - (circleZeroBitmap.getWidth() + paint.measureText(context.getString(R.string.set_roll_zero)))
                                        / 2.0F), ((float) canvasHeight - (float) bottomMargin - 0.5F * mmUnit), paint);
                    }
                    break;

                case 3:
                    canvas.drawText(context.getString(R.string.protractor_pitch) + " = "
                            + ProtractorUtils.angleFormat.format(pitch) + "\u02DA ("
                            + ProtractorUtils.angleFormat.format(90F - pitch) + "\u02DA)",
                            (canvasWidth - paint.measureText(context.getString(R.string.protractor_pitch)
                            + " = " + ProtractorUtils.angleFormat.format(pitch))) / 2.0F, canvasHeight - bottomMargin,
                            paint);
                    paint.setColor(Color.GRAY);
                    paint.setTextSize(1.6F * mmUnit);
                    if (SmartProtractor.showRollZero) {
                        canvas.drawBitmap(circleZeroBitmap, (canvasWidth - 2.0F * mmUnit - circleZeroBitmap.getHeight()),
                                ((canvasHeight - bottomMargin - 1.5F * mmUnit) - (float) circleZeroBitmap.getHeight()), paint);
                        canvas.drawText(context.getString(R.string.set_roll_zero),
                                (float) (paint.measureText(context.getString(R.string.set_roll_zero)) > (float) circleZeroBitmap.getWidth()
                                        + 2.0F * mmUnit ? (float) (canvasWidth - paint.measureText(context
                                                .getString(R.string.set_roll_zero))) : (canvasWidth - 2.0F * mmUnit)
                                        - (circleZeroBitmap.getWidth() + paint.measureText(context.getString(R.string.set_roll_zero)))
                                        / 2.0F), ((float) canvasHeight - (float) bottomMargin - 0.5F * mmUnit), paint);
                    }
                    paint.setColor(Color.RED);
                    paint.setStrokeWidth(canvasWidth > 1280 ? 3F : 2.0F);
                    // Mode 3 adds a red cross: a horizontal line through the center and a vertical
                    // line down from it.
                    canvas.drawLine(0.0F, centerY, canvasWidth, centerY, paint);
                    canvas.drawLine(centerX, centerY, centerX, canvasHeight, paint);
                    paint.setStrokeWidth(0.0F);
                    break;

                default:
                    break;
            }
        }
        // Mode 4 gets no guide or plumb lines.
        if (mode != 4) {
            drawGuideLines(canvas);
        }
        // Blink the hold notice every half second
        if (holding && (System.currentTimeMillis() / 500L) % 2L == 0L) {
            // Visible during alternate half-second windows of the wall clock, only in frames that
            // happen to be drawn then.
            paint.setTextSize(4.5F * mmUnit * scaleFactor);
            paint.setColor(Color.RED);
            canvas.drawText(context.getString(R.string.holding),
                    (canvasWidth - paint.measureText(context.getString(R.string.holding))) / 2.0F,
                    canvasHeight / 2.1F, paint);
        }
        if (mode == 3 && zoomEnabled) {
            // The zoom-out button sits just left of the middle and zoom-in just right of it, both
            // centred at height/12 below the status bar. Each shows its disabled image at its
            // limit.
            if (zoomOutDisabledBitmap != null && zoomOutBitmap != null) {
                if (zoomLevel == 0) {
                    canvas.drawBitmap(zoomOutDisabledBitmap, canvasWidth / 2 - zoomOutBitmap.getWidth() + 1,
                            canvasHeight / 12 - zoomOutDisabledBitmap.getHeight() / 2 + zoomOffsetY, null);
                } else {
                    canvas.drawBitmap(zoomOutBitmap, canvasWidth / 2 - zoomOutBitmap.getWidth() + 1,
                            canvasHeight / 12 - zoomOutBitmap.getHeight() / 2 + zoomOffsetY, null);
                }
            }
            if (zoomInDisabledBitmap != null && zoomInBitmap != null) {
                if (zoomLevel == ProtractorUtils.maxZoom) {
                    canvas.drawBitmap(zoomInDisabledBitmap, canvasWidth / 2,
                            canvasHeight / 12 - zoomInDisabledBitmap.getHeight() / 2 + zoomOffsetY, null);
                } else {
                    canvas.drawBitmap(zoomInBitmap, canvasWidth / 2,
                            canvasHeight / 12 - zoomInBitmap.getHeight() / 2 + zoomOffsetY, null);
                }
            }
        }
    }

    /**
     * The D-pad keys nudge the point by 1 px, kept inside about 1..size-1. It returns false for every key, so onKeyDown still sees volume keys.
     */
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            default:
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (pointX > 1.0F) {
                    pointX = pointX - 1.0F;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (pointX < canvasWidth - 1) {
                    pointX = 1.0F + pointX;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_UP:
                if (pointY > 1.0F) {
                    pointY = pointY - 1.0F;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (pointY < canvasHeight - 1) {
                    pointY = 1.0F + pointY;
                }
                break;
        }
        // Redraws after every key, including keys that change nothing.
        postInvalidate();
        return false;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // In mode 3 the volume keys drive zoom and return true, so the key is consumed. Other keys
        // and other modes fall through to the default handling.
        if (mode == 3) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                // At level 0 with the buttons hidden, the first volume-up press only shows them,
                // by sending -99. Later presses step up, and setZoomLevel ignores steps past
                // maxZoom.
                if (zoomLevel == 0 && !zoomEnabled) {
                    zoomEnabled = true;
                    setZoomLevel(-99);
                } else {
                    setZoomLevel(1 + zoomLevel);
                }
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // Volume down steps down to 0. At 0 it toggles the buttons, sending -99 only when
                // they are turned on.
                if (zoomLevel > 0) {
                    setZoomLevel(-1 + zoomLevel);
                } else {
                    if (zoomLevel == 0) {
                        zoomEnabled = !zoomEnabled;
                        if (zoomEnabled) {
                            setZoomLevel(-99);
                        }
                    }
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final boolean onLongClick(View view) {
        // The && binds first, so this branch runs in mode 2, or in mode 3 after the press started
        // on the roll-zero button.
        if (mode == 2 || mode == 3 && rollZeroPressed) {
            // The offset is stored only when the device stands steeply, with pitch beyond ±60
            // degrees.
            if (pitch > 60.0F || pitch < -60.0F) {
                // Adding the current roll to the old offset makes the next setSensorAngles reading
                // come out near 0. Upside down and not flipped, roll is negated first, because
                // setSensorAngles negated it.
                SmartProtractor.setRollOffset((!flipped && upsideDown ? -roll : roll) + SmartProtractor.rollOffset);
                ProtractorUtils.showToast(context, context.getString(R.string.ok_roll_zero)
                        + " (" + ProtractorUtils.angleFormat.format(SmartProtractor.rollOffset) + "\u02DA)",
                        Toast.LENGTH_SHORT);
            } else {
                ProtractorUtils.showToast(context, context.getString(R.string.noerect_msg)
                        + " (Pitch=" + ProtractorUtils.angleFormat.format(this.pitch) + "\u02DA)",
                        Toast.LENGTH_SHORT);
            }
        } else if (mode == 3 && !rollZeroPressed) {
            // A long press elsewhere in mode 3 swaps highlight and alternate colors, which inverts
            // the mode 3 readout's fill and outline.
            if (highlightColor == Color.WHITE) {
                highlightColor = Color.BLACK;
                altColor = Color.WHITE;
            } else {
                highlightColor = Color.WHITE;
                altColor = Color.BLACK;
            }
        }
        // Always consumes the long click.
        return true;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // These modes move points with the finger, so each event asks for a redraw.
        if (mode == 0 || mode == 1 || (mode == 3 && tiltEnabled) || mode == 5) {
            postInvalidate();
        }
        // Only the first two pointers are used. Any further fingers are ignored.
        if (motionEvent.getPointerCount() > 1) {
            float x1 = motionEvent.getX(0);
            float y1 = motionEvent.getY(0);
            float x2 = motionEvent.getX(1);
            float y2 = motionEvent.getY(1);
            int pointerAction = motionEvent.getAction();
            if (mode == 0 || mode == 5) {
                // A whole action of ACTION_POINTER_UP means pointer index 0 lifted, so the finger
                // that stays is index 1. Otherwise index 1 lifted and index
                // 0 stays. The span and time are kept so a near-simultaneous lift can restore it.
                if ((pointerAction & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
                    if (pointerAction == MotionEvent.ACTION_POINTER_UP) {
                        pointX = x2;
                        pointY = y2;
                    } else {
                        pointX = x1;
                        pointY = y1;
                    }
                    minX = Math.min(x1, x2);
                    minY = Math.min(y1, y2);
                    maxX = Math.max(x1, x2);
                    maxY = Math.max(y1, y2);
                    secondX = 0.0F;
                    secondY = 0.0F;
                    touchDownTime = System.currentTimeMillis();
                    return true;
                }
                // Fingers more than 4 mm apart on either axis become two points. Here the second
                // point is the top-left corner of their box and the main point the bottom-right.
                if (Math.abs(x1 - x2) > 4F * mmUnit || Math.abs(y1 - y2) > 4F * mmUnit) {
                    secondX = Math.min(x1, x2);
                    secondY = Math.min(y1, y2);
                    pointX = Math.max(x1, x2);
                    pointY = Math.max(y1, y2);
                    return true;
                }
            } else if (mode == 1 || mode == 3) {
                // Same lift handling as above, but nothing is saved for restoring, so a lift in
                // these modes always leaves a single point.
                if ((pointerAction & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
                    if (pointerAction == MotionEvent.ACTION_POINTER_UP) {
                        pointX = x2;
                        pointY = y2;
                    } else {
                        pointX = x1;
                        pointY = y1;
                    }
                    secondX = 0.0F;
                    secondY = 0.0F;
                    return true;
                }
                if (Math.abs(x1 - x2) > 4F * mmUnit || Math.abs(y1 - y2) > 4F * mmUnit) {
                    // Here each finger keeps its own coordinates. The leftmost finger becomes the
                    // second point, because the angle code compares points by side.
                    secondX = Math.min(x1, x2);
                    pointX = Math.max(x1, x2);
                    secondY = secondX == x1 ? y1 : y2;
                    pointY = secondX == x1 ? y2 : y1;
                    return true;
                }
                // Fingers closer than 4 mm clear the second point. The event then continues as a
                // single touch at the first pointer.
                secondX = 0.0F;
                secondY = 0.0F;
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // A last finger lifting within 40 ms of the saved two-finger lift restores both
            // points.
            if (touchDownTime > 0L && System.currentTimeMillis() - touchDownTime < 40L) {
                doubleTap = true;
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            // ACTION_DOWN starts a fresh gesture: it clears the double-tap state, the roll-zero
            // press and any second point.
            doubleTap = false;
            rollZeroPressed = false;
            touchDownTime = 0L;
            secondX = 0.0F;
            secondY = 0.0F;
        }
        // While doubleTap stays set, every later event up to the next ACTION_DOWN restores the
        // saved box and returns early.
        if (doubleTap) {
            secondX = minX;
            secondY = minY;
            pointX = maxX;
            pointY = maxY;
            postInvalidate();
            return true;
        }
        if (SmartProtractor.showRollZero) {
            // The hit box spans the button's width, and vertically everything below the button's
            // top edge.
            if ((mode == 2 || mode == 3 || mode == 4) && x > (float) canvasWidth - 2.0F * mmUnit - (float) circleZeroBitmap.getWidth()
                    && x < (float) canvasWidth - 2.0F * mmUnit
                    && y > (float) (canvasHeight - bottomMargin) - 1.5F * mmUnit - (float) circleZeroBitmap.getHeight()) {
                if (action != MotionEvent.ACTION_DOWN) {
                    // A finger that went down elsewhere may lift here; that still ends holding.
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        holding = false;
                    }
                    return true;
                }
                rollZeroPressed = true;
                // This is the one touch path that returns false. It passes ACTION_DOWN to the
                // view's own touch handling, which detects long presses, so onLongClick can fire
                // from a press that starts on the button.
                return false;
            }
        }
        // Holding freezes the reading: the angle setters ignore sensor input while a finger is
        // down in modes 2 to 4. ACTION_UP or ACTION_CANCEL ends it.
        if (mode >= 2 && mode <= 4) {
            if (action == MotionEvent.ACTION_DOWN) {
                holding = true;
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                holding = false;
            }
        }
        // A single touch moves the main point to the finger, including in modes that do not draw
        // it.
        pointX = x;
        pointY = y;
        if (mode == 3 && zoomEnabled) {
            // Any touch in the zoom-in column returns here, so it never enables tilt. Only
            // ACTION_DOWN inside the button steps the zoom, once per press.
            if (pointX > canvasWidth / 2 && pointX < canvasWidth / 2 + zoomInBitmap.getWidth()) {
                if (pointY > canvasHeight / 12 - zoomInBitmap.getHeight() / 2 + zoomOffsetY
                        && pointY < canvasHeight / 12 + zoomInBitmap.getHeight() / 2 + zoomOffsetY) {
                    if (action == MotionEvent.ACTION_DOWN) {
                        setZoomLevel(zoomLevel + 1);
                    }
                }
                return true;
            }
        }
        // A touch in the zoom-out column changes nothing else. Any other mode 3 touch enables the
        // tilt lines.
        if (mode == 3 && zoomEnabled && pointX > canvasWidth / 2 - zoomOutBitmap.getWidth() && pointX < canvasWidth / 2) {
            if (pointY > canvasHeight / 12 - zoomOutBitmap.getHeight() / 2 + zoomOffsetY
                    && pointY < canvasHeight / 12 + zoomOutBitmap.getHeight() / 2 + zoomOffsetY) {
                if (action == MotionEvent.ACTION_DOWN) {
                    setZoomLevel(zoomLevel - 1);
                }
            }
        } else if (mode == 3) {
            tiltEnabled = true;
        }
        return true;
    }
}
