/*
 * Draws a horizontal ruler across the view, with millimetre ticks or sixteenth-inch ticks chosen
 * by SmartRuler.unitSystem, and a red cursor line whose distance from the ruler's origin, or from
 * a start line, is printed in both units. Layout values such as pixel scale, tick count, text
 * scale, offsets and colour are computed lazily in onDraw whenever needsLayout is set. They come
 * from static settings in SmartRuler and insets from RulerUtils. Touch input moves the cursor, a
 * two-finger touch sets a start line so the readout becomes the span between the fingers, and
 * arrow buttons at the top shift the ruler by whole view widths across pages 0 to 8. D-pad keys
 * nudge the cursor one pixel; both the key and touch handlers post an invalidate so onDraw
 * repaints from the updated fields.
 */
package com.zentaro.yxtools.ruler;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.zentaro.yxtools.R;

/**
 * Acts as its own touch, long-click and key listener, so all input state lives in fields that
 * onDraw reads back on the next frame.
 */
public final class RulerView extends View implements View.OnKeyListener, View.OnLongClickListener, View.OnTouchListener {
    private Resources resources;
    private Context context;
    private int viewWidth;
    private int viewHeight;
    private String cursorLabel;
    /**
     * Pixel distance between neighbouring ticks: one millimetre, or a sixteenth of an inch when
     * unitSystem is positive.
     */
    private float tickSpacing;
    /**
     * Inset from RulerUtils that pushes the arrow buttons and their touch zone down from the top
     * edge.
     */
    private int topInset;
    private Bitmap goRightBitmap;
    private Bitmap goLeftBitmap;
    /**
     * Number of ticks that fit in one view width; it is also the tick index offset from one page
     * to the next.
     */
    private int tickCount;
    private Path arrowPath;
    private int labelOffset;
    private int textColor = Color.BLACK;

    private float scale = 1.0F;
    private float cursorX = 0.0F;
    private float cursorY = 0.0F;
    /**
     * X of the start line; 0 means there is no start line, and the readouts then measure from the
     * ruler's origin including the page offset.
     */
    private float startX = 0.0F;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String metricUnit = "";
    private String inchUnit = "";
    /**
     * Multiplier on the pixel distance before dividing by pixels per unit; each layout pass resets
     * it to 1.
     */
    private float metricFactor;
    private float inchFactor;
    /**
     * Index of the view-width section of the ruler on screen, kept within 0 to 8 by onTouch; ticks
     * are shifted left by page * viewWidth pixels.
     */
    private int page = 0;
    /**
     * Pixels lifted off the bottom edge for the readouts; 0 makes the next layout pass recompute
     * it.
     */
    private int bottomOffset = 0;
    /**
     * Set by the public refresh methods and cleared at the end of the layout block in onDraw.
     */
    private boolean needsLayout = true;
    // Pixels per millimetre and per inch, refined once the canvas size is known
    private float pixelsPerMm = getContext().getResources().getDisplayMetrics().ydpi / 25.4F;
    private float pixelsPerInch = this.pixelsPerMm * 25.4F;
    private float densityDpi = getContext().getResources().getDisplayMetrics().densityDpi;

    /**
     * Bitmaps are decoded once here and reused every frame. Focusable in touch mode so D-pad
     * events reach onKey.
     */
    public RulerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.context = context;
        this.resources = getResources();
        this.arrowPath = new Path();
        this.goRightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circle_goright);
        this.goLeftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circle_goleft);
        setOnTouchListener(this);
        setOnLongClickListener(this);
        setOnKeyListener(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Forces onDraw to recompute layout, picking up changed SmartRuler settings such as unit
     * system or colours; postInvalidate may be called off the UI thread.
     */
    public final void requestLayoutRefresh() {
        this.needsLayout = true;
        postInvalidate();
    }

    /**
     * Integer division shrinks the offset in steps, e.g. 90 to 30 to 10 to 3 to 1 to 0. Once it
     * reaches 0, the next layout pass computes a fresh value.
     */
    public final void shrinkBottomOffset() {
        this.bottomOffset /= 3;
        this.needsLayout = true;
        postInvalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Layout waits until the first draw because canvas width and height are only known here.
        if (this.needsLayout) {
            this.viewWidth = canvas.getWidth();
            this.viewHeight = canvas.getHeight();
            this.topInset = RulerUtils.getTopInset(this.context);
            // Once SmartRuler.screenDiagonalInches is above 1 it becomes the divisor of the longer
            // canvas side. Otherwise it is seeded from the width and the dpi-based pixelsPerMm, so
            // later layouts take the first branch.
            if (SmartRuler.screenDiagonalInches > 1.0F) {
                this.pixelsPerMm = Math.max(this.viewWidth, this.viewHeight) / SmartRuler.screenDiagonalInches;
            } else {
                SmartRuler.screenDiagonalInches = this.viewWidth / this.pixelsPerMm;
            }
            this.pixelsPerInch = this.pixelsPerMm * 25.4F;
            this.labelOffset = this.topInset;
            // Large text scale for the listed size conditions and 1.3 for the listed model and
            // size; otherwise scale keeps its current value, 1.0 unless an earlier layout set it.
            if (SmartRuler.screenDiagonalInches > 170.0F || (SmartRuler.isScreenCaptured && (SmartRuler.screenDiagonalInches > 150.0F || (SmartRuler.screenDiagonalInches <= 0.0F && this.viewWidth >= 1280 && this.densityDpi <= 160.0F)))) {
                this.scale = 1.7F;
            } else if (Build.MODEL.equals("Nexus 7") || (SmartRuler.screenDiagonalInches > 150.0F && this.viewWidth == 1024 && this.viewHeight == 600)) {
                this.scale = 1.3F;
            }
            // Only computed while zero, so a value already reduced by shrinkBottomOffset survives
            // relayout.
            if (this.bottomOffset == 0) {
                this.bottomOffset = RulerUtils.getBottomInset(this.context) + ((int) ((this.pixelsPerMm * 1.3F) * this.scale));
            }
            // Ticks per width: with viewWidth 1080 and pixelsPerMm 16 in metric mode, 1080 / 16 =
            // 67.5 truncates to 67. In inch mode the width is counted in sixteenths of an inch.
            this.tickCount = (int) ((SmartRuler.unitSystem > 0 ? this.viewWidth * 16.0f : this.viewWidth) / ((SmartRuler.unitSystem > 0 ? this.pixelsPerInch : this.pixelsPerMm)));
            this.tickSpacing = SmartRuler.unitSystem > 0 ? this.pixelsPerInch / 16.0f : this.pixelsPerMm;
            this.metricUnit = " 毫米";
            this.metricFactor = 1.0F;
            this.inchUnit = " 英寸";
            this.inchFactor = 1.0F;
            if (SmartRuler.backgroundColor == Color.BLACK) {
                // White, so text stays visible on a black background.
                this.textColor = Color.WHITE;
            } else {
                this.textColor = SmartRuler.lineColor;
            }
            // Stroke width is left at 0 (hairline) from the previous frame, so tick lines draw
            // thin.
            this.paint.setStyle(Paint.Style.FILL);
            this.needsLayout = false;
        }
        canvas.drawColor(SmartRuler.backgroundColor);
        this.paint.setColor(this.textColor);
        this.paint.setTextSize(this.pixelsPerMm * 2.8F);
        // The right-edge button pages forward and is hidden on the last page, 8; the left-edge one
        // pages back and is hidden on page 0.
        if (this.page < 8) {
            canvas.drawBitmap(this.goLeftBitmap, this.viewWidth - this.goLeftBitmap.getWidth(), ((5.0F * this.pixelsPerMm) + this.topInset) - (this.goLeftBitmap.getHeight() / 2), this.paint);
        }
        if (this.page > 0) {
            canvas.drawBitmap(this.goRightBitmap, 0.0F, (5.0F * this.pixelsPerMm + this.topInset) - (this.goRightBitmap.getHeight() / 2), this.paint);
        }
        // Indices run from tickCount * page + 1 past the page end by 2 + page extra ticks. With
        // tickCount 67 and page 1 that is 68 to 137, and tick 70 lands at x = 70 * 16 - 1080 = 40.
        for (int count = this.tickCount * this.page + 1; count <= this.tickCount * (this.page + 1) + 2 + this.page; ++count) {
            float height;
            if (SmartRuler.unitSystem != 0) {
                // Each tick starts 5 mm long; whole inches (every 16th) gain 5 mm and a number,
                // half inches (every 8th) gain 3 mm.
                if (count % 16 == 0) {
                    height = 5.0F * this.pixelsPerMm;
                    // Numbers below 10 shift left by 2 mm and wider numbers by 3.2 mm, so the
                    // label stays roughly centred on its tick.
                    if (count < 160) {
                        canvas.drawText("" + (count / 16), count * this.tickSpacing - 2.0F * this.pixelsPerMm - this.page * this.viewWidth, 10.0F * this.pixelsPerMm, this.paint);
                    } else {
                        canvas.drawText("" + (count / 16), count * this.tickSpacing - 3.2F * this.pixelsPerMm - this.page * this.viewWidth, 10.0F * this.pixelsPerMm, this.paint);
                    }
                } else if (count % 8 == 0) {
                    height = 3.0F * this.pixelsPerMm;
                } else {
                    height = 0.0F;
                }
            } else if (count % 10 == 0) {
                height = 5.0F * this.pixelsPerMm;
                if (count < 100) {
                    canvas.drawText("" + (count / 10), count * this.tickSpacing - 2.0F * this.pixelsPerMm - this.page * this.viewWidth, 10.0F * this.pixelsPerMm, this.paint);
                } else {
                    canvas.drawText("" + (count / 10), count * this.tickSpacing - 3.2F * this.pixelsPerMm - this.page * this.viewWidth, 10.0F * this.pixelsPerMm, this.paint);
                }
            } else {
                height = 0.0F;
            }
            canvas.drawLine(count * this.tickSpacing - this.page * this.viewWidth, 0.0F, count * this.tickSpacing - this.page * this.viewWidth, this.pixelsPerMm * 5.0F + height, this.paint);
        }
        // Distance in pixels is the page offset plus cursorX when there is no start line, or
        // cursorX minus startX when there is one. For example, page 1, width 1080, cursorX 200 and
        // pixelsPerMm 16 give (1080 + 200) / 16 = 80 mm.
        String metricText = (this.metricUnit.equals(" km")
                ? RulerUtils.kmFormat
                : RulerUtils.defaultFormat).format((((this.startX > 0.0F ? 0.0F : (float) (this.page * this.viewWidth)) + (this.cursorX - this.startX)) * this.metricFactor) / this.pixelsPerMm);
        // Same pixel distance divided by pixelsPerInch, always formatted with kmFormat.
        String inchText = RulerUtils.kmFormat.format((((this.startX > 0.0F ? 0.0F : (float) (this.page * this.viewWidth)) + (this.cursorX - this.startX)) * this.inchFactor) / this.pixelsPerInch);
        this.paint.setTextSize(this.pixelsPerMm * 3.0F * this.scale);
        canvas.drawText(metricText + this.metricUnit, this.pixelsPerMm * 2.5F * this.scale, (this.viewHeight - 3.0F * this.pixelsPerMm * this.scale) - this.bottomOffset, this.paint);
        canvas.drawText(inchText + this.inchUnit, 2.5F * this.pixelsPerMm * this.scale, this.viewHeight - this.bottomOffset, this.paint);
        if (SmartRuler.unitSystem != 0) {
            // Show the cursor distance as whole inches plus the nearest 1/32 fraction
            float inches = (((this.startX > 0.0F ? 0.0F : (float) (this.page * this.viewWidth)) + (this.cursorX - this.startX)) * this.inchFactor) / this.pixelsPerInch;
            int wholeInches = (int) inches;
            String label = "";
            String wholePart = wholeInches > 0 ? Integer.toString(wholeInches) : "";
            float fraction = inches - wholeInches;
            // Buckets are 1/32 inch wide and centred on each 32nd, with edges at odd 64ths. For
            // example, 2.3 inches gives whole 2 and fraction 0.3, which falls in (0.296875,
            // 0.328125] and prints "2 5/16".
            if (!(fraction <= 0.015625F) && !(fraction > 0.046875F)) {
                label = wholePart + " 1/32\"";
            } else if (!(fraction <= 0.046875F) && !(fraction > 0.078125F)) {
                label = wholePart + " 1/16\"";
            } else if (!(fraction <= 0.078125F) && !(fraction > 0.109375F)) {
                label = wholePart + " 3/32\"";
            } else if (!(fraction <= 0.109375F) && !(fraction > 0.140625F)) {
                label = wholePart + " 1/8\"";
            } else if (!(fraction <= 0.140625F) && !(fraction > 0.171875F)) {
                label = wholePart + " 5/32\"";
            } else if (!(fraction <= 0.171875F) && !(fraction > 0.203125F)) {
                label = wholePart + " 3/16\"";
            } else if (!(fraction <= 0.203125F) && !(fraction > 0.234375F)) {
                label = wholePart + " 7/32\"";
            } else if (!(fraction <= 0.234375F) && !(fraction > 0.265625F)) {
                label = wholePart + " 1/4\"";
            } else if (!(fraction <= 0.265625F) && !(fraction > 0.296875F)) {
                label = wholePart + " 9/32\"";
            } else if (!(fraction <= 0.296875F) && !(fraction > 0.328125F)) {
                label = wholePart + " 5/16\"";
            } else if (!(fraction <= 0.328125F) && !(fraction > 0.359375F)) {
                label = wholePart + " 11/32\"";
            } else if (!(fraction <= 0.359375F) && !(fraction > 0.390625F)) {
                label = wholePart + " 3/8\"";
            } else if (!(fraction <= 0.390625F) && !(fraction > 0.421875F)) {
                label = wholePart + " 13/32\"";
            } else if (!(fraction <= 0.421875F) && !(fraction > 0.453125F)) {
                label = wholePart + " 7/16\"";
            } else if (!(fraction <= 0.453125F) && !(fraction > 0.484375F)) {
                label = wholePart + " 15/32\"";
            } else if (!(fraction <= 0.484375F) && !(fraction > 0.515625F)) {
                label = wholePart + " 1/2\"";
            } else if (!(fraction <= 0.515625F) && !(fraction > 0.546875F)) {
                label = wholePart + " 17/32\"";
            } else if (!(fraction <= 0.546875F) && !(fraction > 0.578125F)) {
                label = wholePart + " 9/16\"";
            } else if (!(fraction <= 0.578125F) && !(fraction > 0.609375F)) {
                label = wholePart + " 19/32\"";
            } else if (!(fraction <= 0.609375F) && !(fraction > 0.640625F)) {
                label = wholePart + " 5/8\"";
            } else if (!(fraction <= 0.640625F) && !(fraction > 0.671875F)) {
                label = wholePart + " 21/32\"";
            } else if (!(fraction <= 0.671875F) && !(fraction > 0.703125F)) {
                label = wholePart + " 11/16\"";
            } else if (!(fraction <= 0.703125F) && !(fraction > 0.734375F)) {
                label = wholePart + " 23/32\"";
            } else if (!(fraction <= 0.734375F) && !(fraction > 0.765625F)) {
                label = wholePart + " 3/4\"";
            } else if (!(fraction <= 0.765625F) && !(fraction > 0.796875F)) {
                label = wholePart + " 25/32\"";
            } else if (!(fraction <= 0.796875F) && !(fraction > 0.828125F)) {
                label = wholePart + " 13/16\"";
            } else if (!(fraction <= 0.828125F) && !(fraction > 0.859375F)) {
                label = wholePart + " 27/32\"";
            } else if (!(fraction <= 0.859375F) && !(fraction > 0.890625F)) {
                label = wholePart + " 7/8\"";
            } else if (!(fraction <= 0.890625F) && !(fraction > 0.921875F)) {
                label = wholePart + " 29/32\"";
            } else if (!(fraction <= 0.921875F) && !(fraction > 0.953125F)) {
                label = wholePart + " 15/16\"";
            } else if (!(fraction <= 0.953125F) && !(fraction > 0.984375F)) {
                label = wholePart + " 31/32\"";
            } else if (fraction >= 0.984375F) {
                label = (wholeInches + 1) + ".0\"";
            } else if (wholeInches > 0 && !(fraction > 0.015625F)) {
                label = wholePart + ".0\"";
            }
            this.cursorLabel = label;
        } else {
            this.cursorLabel = metricText;
        }

        // With no start line the label is centred above the cursor. With one, the larger label is
        // centred between startX and cursorX, from (cursorX + startX - textWidth) / 2.
        if (this.startX == 0.0F) {
            this.paint.setTextSize(4.5F * this.pixelsPerMm);
            canvas.drawText(this.cursorLabel, this.cursorX - this.paint.measureText(this.cursorLabel) / 2.0F, 8.0F * this.pixelsPerMm + (this.labelOffset << 1) / 3, this.paint);
        } else {
            this.paint.setTextSize(5.5F * this.pixelsPerMm);
            canvas.drawText(this.cursorLabel, ((this.cursorX + this.startX) - this.paint.measureText(this.cursorLabel)) / 2.0F, 9.0F * this.pixelsPerMm + this.labelOffset / 2, this.paint);
        }

        this.paint.setTextSize(SmartRuler.textSizeFactor * this.pixelsPerMm * this.scale);
        if (SmartRuler.unitSystem != 0) {
            // Width is measured with an extra "m" so the centred number leaves room for the
            // smaller unit text drawn after it.
            canvas.drawText(inchText, (this.viewWidth - this.paint.measureText("m" + inchText)) / 2.0F, this.viewHeight * 0.7F - this.bottomOffset, this.paint);
        } else {
            canvas.drawText(metricText, (this.viewWidth - this.paint.measureText("m" + metricText)) / 2.0F, this.viewHeight * 0.7F - this.bottomOffset, this.paint);
        }
        // Unit text is two thirds of the number size and starts at (viewWidth + numberWidth) / 2,
        // measured at this smaller size.
        this.paint.setTextSize(((SmartRuler.textSizeFactor << 1) / 3.0F) * this.pixelsPerMm * this.scale);
        if (SmartRuler.unitSystem != 0) {
            canvas.drawText(this.inchUnit, (this.viewWidth + this.paint.measureText(inchText)) / 2.0F, this.viewHeight * 0.7F - this.bottomOffset, this.paint);
        } else {
            canvas.drawText(this.metricUnit, (this.paint.measureText(metricText) + this.viewWidth) / 2.0F, this.viewHeight * 0.7F - this.bottomOffset, this.paint);
        }

        this.paint.setTextSize(2.7F * this.pixelsPerMm * this.scale);
        // Device model and resolution with density, right-aligned 2 mm from the edge on the same
        // rows as the left-hand readouts.
        canvas.drawText(Build.MODEL, (this.viewWidth - this.paint.measureText(Build.MODEL)) - 2.0F * this.pixelsPerMm * this.scale, (this.viewHeight - 3.0F * this.pixelsPerMm * this.scale) - this.bottomOffset, this.paint);
        canvas.drawText("" + this.viewWidth + "x" + this.viewHeight + " (" + ((int) this.densityDpi) + " ppi)", (this.viewWidth - this.paint.measureText("" + this.viewWidth + "x" + this.viewHeight + " (" + ((int) this.densityDpi) + " ppi)")) - 2.0F * this.pixelsPerMm * this.scale, this.viewHeight - this.bottomOffset, this.paint);
        this.paint.setColor(Color.RED);
        // Cursor and start lines get thicker on wider canvases: over 1280 px 2.5, over 480 px 1.5,
        // else 1.
        this.paint.setStrokeWidth(this.viewWidth > 1280 ? 2.5F : this.viewWidth > 480 ? 1.5F : 1.0F);
        canvas.drawLine(this.cursorX, 0.0F, this.cursorX, this.viewHeight, this.paint);
   /**绘制起点线*/
        if (this.startX != 0.0) {
            canvas.drawLine(this.startX, 0.0F, this.startX, this.viewHeight, this.paint);
            this.paint.setColor(this.resources.getColor(R.color.redlight_color));
            this.paint.setStyle(Paint.Style.FILL);
            // Outline of a double-headed arrow between the two lines: tips at 2.5 mm, heads 1.5 mm
            // long spanning 1 to 4 mm, shaft from 1.8 to 3.2 mm.
            this.arrowPath.reset();
            this.arrowPath.moveTo(this.startX, 2.5F * this.pixelsPerMm);
            this.arrowPath.lineTo(this.startX + 1.5F * this.pixelsPerMm, 1.0F * this.pixelsPerMm);
            this.arrowPath.lineTo(this.startX + 1.5F * this.pixelsPerMm, 1.8F * this.pixelsPerMm);
            this.arrowPath.lineTo(this.cursorX - 1.5F * this.pixelsPerMm, 1.8F * this.pixelsPerMm);
            this.arrowPath.lineTo(this.cursorX - 1.5F * this.pixelsPerMm, 1.0F * this.pixelsPerMm);
            this.arrowPath.lineTo(this.cursorX, 2.5F * this.pixelsPerMm);
            this.arrowPath.lineTo(this.cursorX - 1.5F * this.pixelsPerMm, 4.0F * this.pixelsPerMm);
            this.arrowPath.lineTo(this.cursorX - 1.5F * this.pixelsPerMm, 3.2F * this.pixelsPerMm);
            this.arrowPath.lineTo(this.startX + 1.5F * this.pixelsPerMm, 3.2F * this.pixelsPerMm);
            this.arrowPath.lineTo(this.startX + 1.5F * this.pixelsPerMm, 4.0F * this.pixelsPerMm);
            this.arrowPath.lineTo(this.startX, 2.5F * this.pixelsPerMm);
            canvas.drawPath(this.arrowPath, this.paint);
        }
        // Back to hairline so the next frame's ticks are thin again.
        this.paint.setStrokeWidth(0.0F);
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Each press reaches here twice, as key down and key up; only the key down moves.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Each press moves one pixel; moves stop short of the edges, so the cursor stays
                // within about 1 to width - 1.
                if (this.cursorX > 1.0F) {
                    this.cursorX = this.cursorX - 1.0F;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (this.cursorX < this.viewWidth - 1) {
                    this.cursorX = this.cursorX + 1.0F;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (this.cursorY > 1.0F) {
                    this.cursorY = this.cursorY - 1.0F;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (this.cursorY < this.viewHeight - 1) {
                    this.cursorY = this.cursorY + 1.0F;
                }
                break;
        }
        postInvalidate();
        // Returning false leaves the event unconsumed.
        return false;
    }

    /**
     * Finger span saved when one of two pointers lifts, used to restore the start and cursor lines
     * after a near-simultaneous release.
     */
    private float lastMinX;
    private float lastMaxX;
    private float lastMaxY;

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Time of the last two-finger pointer-up, 0 after a fresh ACTION_DOWN; restoreSpan stays set
     * from a quick final lift until the next ACTION_DOWN.
     */
    private long pointerUpTime = 0L;
    private boolean restoreSpan = false;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // Every touch event repaints, including ones consumed by the arrow buttons.
        postInvalidate();
        // Arrow buttons along the top: right edge pages forward, left edge pages back
        if (this.goLeftBitmap != null
                && y >= this.topInset
                && y <= (this.pixelsPerMm * 7.0F) + (float) this.topInset + (this.goLeftBitmap.getHeight() / 2)) {
            if (this.goLeftBitmap != null && x >= (float) (this.viewWidth - this.goLeftBitmap.getWidth())) {
                // Only ACTION_DOWN changes page, so one tap moves one page. Returning true for
                // other actions in the zone keeps the cursor from jumping there.
                if (this.page < 8 && action == MotionEvent.ACTION_DOWN) {
                    this.page++;
                    this.startX = 0.0F;
                    ((Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50L);
                }
                return true;
            }
            if (this.goRightBitmap != null && x <= this.goRightBitmap.getWidth()) {
                if (this.page > 0 && action == MotionEvent.ACTION_DOWN) {
                    this.page--;
                    this.startX = 0.0F;
                    ((Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50L);
                }
                return true;
            }
        }

        // With two or more pointers only the first two are read.
        if (motionEvent.getPointerCount() > 1) {
            float x0 = motionEvent.getX(0);
            float y0 = motionEvent.getY(0);
            float x1 = motionEvent.getX(1);
            float y1 = motionEvent.getY(1);
            int actionPointerEvent = motionEvent.getAction();
            if ((actionPointerEvent & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
                // A raw ACTION_POINTER_UP has index bits zero, so pointer 0 lifted and pointer 1
                // becomes the cursor. Otherwise pointer 0 stays. The span is saved
                // so a quick final lift can bring it back.
                if (actionPointerEvent == MotionEvent.ACTION_POINTER_UP) {
                    this.cursorX = x1;
                    this.cursorY = y1;
                } else {
                    this.cursorX = x0;
                    this.cursorY = y0;
                }
                this.lastMinX = Math.min(x0, x1);
                this.lastMaxX = Math.max(x0, x1);
                this.lastMaxY = Math.max(y0, y1);
                this.startX = 0.0F;
                this.pointerUpTime = System.currentTimeMillis();
            } else {
                // Fingers within 4 mm on both axes are treated as one touch and change nothing.
                if (Math.abs(x0 - x1) <= this.pixelsPerMm * 4.0F && Math.abs(y0 - y1) <= this.pixelsPerMm * 4.0F) {
                    return true;
                }
                // Left finger becomes the start line and right finger the cursor, so the readout
                // shows the gap between them.
                this.startX = Math.min(x0, x1);
                this.cursorX = Math.max(x0, x1);
                this.cursorY = Math.max(y0, y1);
            }
            return true;
        }

        // A quick lift right after a second pointer went up keeps the measured span
        if (action == MotionEvent.ACTION_UP) {
            // If the last finger leaves under 40 ms after the other, the span is kept. A later
            // lift leaves the single cursor where that finger was.
            if (this.pointerUpTime > 0L && System.currentTimeMillis() - this.pointerUpTime < 40L) {
                this.restoreSpan = true;
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            // A new gesture clears the start line and any pending span restore.
            this.startX = 0.0F;
            this.restoreSpan = false;
            this.pointerUpTime = 0L;
        }
        if (this.restoreSpan) {
            this.startX = this.lastMinX;
            this.cursorX = this.lastMaxX;
            this.cursorY = this.lastMaxY;
            postInvalidate();
        } else {
            this.cursorX = x;
            this.cursorY = y;
        }
        return true;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Returning true marks the long click as handled.
        return true;
    }
}
