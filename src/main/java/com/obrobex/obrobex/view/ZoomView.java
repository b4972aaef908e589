/*
 * Shows a photo fitted inside the view with a movable, tintable overlay bitmap on top. It also
 * lets the user paint a mask where the original photo is drawn back over the overlay, pick a
 * colour from the photo, and bake the result into one bitmap. setOriginBitmap must come first: it
 * makes a working copy (srbBitmap) and a transparent mask of the same size, and until then onDraw
 * draws nothing of its own. Each frame, onDraw rebuilds sourceMatrix, which maps photo pixels to
 * view pixels, composes everything into the offscreen bitmap main and copies that to the screen.
 * Touches are routed by the current Mode: PREVIEW moves the overlay through matrix2, EDIT paints
 * the mask and pans or zooms the photo through matrixErase, and COLOR tracks the picker point.
 */
package com.obrobex.obrobex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.controller.FileStoreController;
import com.obrobex.obrobex.controller.IDoubleTapListener;
import com.obrobex.obrobex.controller.IResetFocusFromColorPanelListener;
import com.obrobex.obrobex.util.AppUtils;
import com.obrobex.obrobex.util.Logger;

import java.util.LinkedList;

/**
 * Many fields here are shared state between the public calls, onDraw and onTouchEvent. Several
 * methods assume setOriginBitmap has run and a frame has been drawn, because srcCanvas,
 * eraseMaskBitmap, screenMaskBitmap and sourceMatrix are only set up there.
 */
public class ZoomView extends View {

    /**
     * PREVIEW moves the overlay, EDIT paints the mask and zooms the photo, and COLOR picks a
     * colour. The current value is kept in isMaskEditMode, which only setModePreview,
     * setModeEditMask and setColorMode assign.
     */
    enum Mode { PREVIEW, EDIT, COLOR }

    // -----------------------------------------------------------------------------------------------------------------------------------
    // global
    private boolean isNewChangesExist = false;

    //ERASE
    private Mode isMaskEditMode = Mode.PREVIEW;

    // label
    private int prevColorTitle;
    /**
     * Tint of the overlay. setColorLabel rebuilds titlePaint's SRC_IN filter from it, and
     * getEditImageBitmap uses it as the paint colour for the mask layer.
     */
    private int colorTitle = Color.BLACK;
    /**
     * Paint for the overlay bitmap wherever it is drawn; it carries the tint filter and the
     * opacity set by setOpacityLabel.
     */
    private Paint titlePaint;

    /**
     * True when the overlay is a font bitmap; it enables the double-tap callback and selects the
     * font placement in initCenterMatrix.
     */
    private boolean isFont;
    private boolean prevIsFont;
    /**
     * Set by setOverBitmap and never set back to false in this class; onDraw and setModeEditMask
     * draw the overlay only while it is true.
     */
    private boolean isTitle;
    /**
     * Last overlay committed by doneOverBitmap; together with prevMatrix and prevIsFont, it is
     * what cancelOverBitmap restores.
     */
    private Bitmap tmpOver;
    private Matrix prevMatrix;
    private Matrix prevSavedMatrix;
    private Matrix prevMatrixErase;
    private Matrix prevSavedMatrixErase;
    /**
     * Filled by setModeEditMask: matrix2 followed by the inverse of sourceMatrix, which takes
     * overlay pixels to photo pixels.
     */
    private Matrix backInvert = new Matrix();
    /**
     * Maps srbBitmap pixels to view pixels. drawZoom rebuilds it on every frame, and it is
     * inverted wherever a touch or pick point must become photo pixels.
     */
    private Matrix sourceMatrix = new Matrix();

    //paint eraser
    private int xCanvas, yCanvas;
    /**
     * canvas draws into main, the offscreen frame; srcCanvas draws into srbBitmap, the working
     * copy of the photo.
     */
    private Canvas canvas, srcCanvas;
    private boolean isInit = false;
    /**
     * Working copy of the photo, the same size as originBitmap. setModeEditMask and
     * getEditImageBitmap draw the overlay into it, and setModePreview draws originBitmap over it
     * again.
     */
    private Bitmap srbBitmap;
    /**
     * View-sized layer where the original photo is masked by eraseMaskBitmap on each frame before
     * being drawn onto main.
     */
    private Bitmap screenMaskBitmap;
    /**
     * Draws into eraseMaskBitmap; brush strokes and dots land here in photo pixel coordinates.
     */
    private Canvas fullMaskCanvas;
    private Canvas screenMaskCanvas;
    /**
     * Photo given to setOriginBitmap; it is read for resets, masking and colour picking, and
     * destroy recycles it.
     */
    private Bitmap originBitmap;
    /**
     * Mask in photo pixels, fully transparent at the start; wherever it has alpha, the original
     * photo is drawn back over the overlay.
     */
    private Bitmap eraseMaskBitmap;
    /**
     * Snapshot of the mask taken when EDIT mode is entered; cleanEraserMask copies it back.
     */
    private Bitmap tempEraseMaskBitmap;
    /**
     * Brush anchor and current point in view pixels. A segment is added only once the two are more
     * than 10 photo pixels apart, and the anchor then moves up.
     */
    private int x1ModeErase, x2ModeErase, y1ModeErase, y2ModeErase;
    /**
     * View point of the last touch-down in EDIT mode; a pinch clears it so that lifting the
     * fingers stamps no dot.
     */
    private float[] drawStart;
    private Paint erasePaint;
    /**
     * Receives oFocusReset when onDraw picks a colour; setColorMode assigns it only while it is
     * still null.
     */
    private IResetFocusFromColorPanelListener colorPanelListener;

    //erase/preview mode mask
    private Paint showEraserPaint;
    /**
     * When true, the mask is drawn a second time at alpha 50 so that painted areas can be seen.
     */
    private boolean showMask;

    /**
     * Set at the second finger's touch-down in PREVIEW mode; rotation is applied only while it is
     * non-null.
     */
    private float[] lastEvent = null;
    private float[] lastEventErase = null;
    /**
     * Angle in degrees between the two fingers at pointer-down; the rotation during the pinch is
     * the change from this value.
     */
    private float d = 0f;
    private float newRot = 0f;
    /**
     * Scale that setOverBitmapFontToCenterScreen gives the font overlay.
     */
    private float FONT_MATRIX_ZOOM = 0.6f;

    /**
     * Pan and zoom of the photo in EDIT mode. drawZoom ignores it in the other modes, and
     * setModePreview resets it.
     */
    private Matrix matrixErase = new Matrix();
    private Matrix savedMatrixErase = new Matrix();
    private PointF startErase = new PointF();
    private PointF midErase = new PointF();

    /**
     * Plain filtering paint, used for the original photo layer and for copying layers onto main
     * and onto the screen.
     */
    private Paint maskPaint;
    /**
     * Receives every touch event before the mode switch, so a double-tap reaches the font callback
     * in any mode.
     */
    private GestureDetectorCompat gestureDetector;

    // -----------------------------------------------------------------------------------------------------------------------------------
    // The three states (events) which the user is trying to perform
    private static final int NONE = 0;
    /**
     * Gesture states for mode and modeErase: DRAG is one finger, and ZOOM is a pinch begun with
     * the fingers more than 10 px apart.
     */
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    //canvas
    int xBlow;
    /**
     * xBlow and yBlow are the size, in view pixels, of the photo fitted into the view. resize sets
     * them, and drawZoom centres the photo in a box of this size.
     */
    int yBlow;

    private Paint zoomPaint;
    private IDoubleTapListener onClickFontListener;
    /**
     * Maps the overlay bitmap to view pixels. Null means no overlay is placed, and onTouchEvent
     * then handles no gestures.
     */
    private Matrix matrix2;
    private Matrix savedMatrix = new Matrix();
    /**
     * Gesture state for PREVIEW mode; modeErase is the matching state for EDIT mode.
     */
    private int mode = NONE;
    private int modeErase = NONE;
    private PointF start = new PointF();
    private PointF mid = new PointF();
    /**
     * Finger distance at pointer-down. The pinch scale is the current distance divided by this, so
     * 300 px growing to 450 px gives 1.5.
     */
    float oldDist = 1.0f;
    float oldDistErase = 1.0f;
    private float scaleEraseTmp = 0.0f;

    //path amd colour pick
    private Path mPath;
    private float mX, mY;
    /**
     * Minimum move, in photo pixels on either axis, before touch_move adds a curve segment.
     */
    private static final float TOUCH_TOLERANCE = 4;

    /**
     * Paths waiting to be drawn onto the mask; touch_move draws them all and leaves only mPath in
     * the list.
     */
    private LinkedList<Path> paths = new LinkedList<>();

    /**
     * Colour picker point in view pixels. Setting it to -1 on finger up hides the cross and the
     * sample circle, because onDraw needs both values above zero.
     */
    private float[] xyColorPick = new float[2];

    /**
     * main is the view-sized offscreen frame, over is the overlay bitmap, and mask is a view-sized
     * bitmap that resize makes again.
     */
    Bitmap main, over, mask;

    /**
     * The four bands around the fitted photo (top, bottom, left, right), cleared to transparent on
     * main each frame.
     */
    private Rect rect1 = new Rect();
    private Rect rect2 = new Rect();
    private Rect rect3 = new Rect();
    private Rect rect4 = new Rect();

    /**
     * Keeps onDraw to the default View drawing until setOriginBitmap is called.
     */
    private boolean toSkip = true;

    /**
     * Cleared when a new photo is set, so the next onDraw reads the view size and computes the fit
     * again.
     */
    private boolean isResize;
    /**
     * Brush behaviour in EDIT mode: true paints the mask opaque purple, false clears it to
     * transparent.
     */
    private boolean isClean;
    // -----------------------------------------------------------------------------------------------------------------------------------

    //colors
    private Bitmap colorCrossBitmap;
    /**
     * Brush colour for the mask. The masking uses only its alpha, through DST_IN; the colour
     * itself is seen only when showMask is on.
     */
    private int purpleColor = getResources().getColor(R.color.ugly_purple);
    private int blackColor = getResources().getColor(android.R.color.black);

    /**
     * Double-tap calls onClickFontListener only for a font overlay; in every other case it returns
     * false.
     */
    private GestureDetector.OnGestureListener doubleTapListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            boolean result = false;
            if (null != onClickFontListener && isFont) {
                onClickFontListener.onClick();
                result = true;
            }
            return result;
        }
    };

    /**
     * Builds the paints, the first path, the gesture detector and the cross icon. The isInit guard
     * and synchronized make a second call do nothing.
     */
    private synchronized void init(Context context) {
        if (!isInit) {
            gestureDetector = new GestureDetectorCompat(context, doubleTapListener);
            mPath = new Path();
            paths.add(mPath);
            initMaskPaint();
            initPaintLabel();
            initPaintEraser();
            initZoomPaint();
            initVisibleErasePoint();

            // colors
            colorCrossBitmap = FileStoreController.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_plus_small);
            isInit = true;
        }
    }

    /**
     * This constructor calls init like the others, so paints, path list and gesture detector are set.
     */
    public ZoomView(Context context) {
        super(context);
        init(context);
    }

    public ZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    // ---------------------------------------------------------------------------------------------------
    // global functions
    public void setOnClickFontListener(IDoubleTapListener onClickFontListener) {
        this.onClickFontListener = onClickFontListener;
    }

    /**
     * Draws the overlay and the masked-original layer into srbBitmap and returns that same bitmap,
     * or null when there is no usable working copy. Both layers are mapped back into photo pixels:
     * the overlay by matrix2 then the inverse of sourceMatrix, the mask layer by matrixErase then
     * that inverse. Without an overlay nothing is drawn, but the bitmap is still returned and the
     * change flag is still cleared.
     */
    public Bitmap getEditImageBitmap() {
        Bitmap result = null;
        if (null != srbBitmap && !srbBitmap.isRecycled()) {
            Canvas saveCanvas = new Canvas(srbBitmap);
            final Matrix matrixTitle = new Matrix();
            final Paint paintTitle = new Paint();
            paintTitle.setAntiAlias(true);
            paintTitle.setDither(true);
            paintTitle.setColor(colorTitle);
            // preConcat puts matrix2 before this inverse, so overlay pixels go to view pixels
            // first and then to photo pixels.
            sourceMatrix.invert(matrixTitle);
            if (matrix2 != null && over != null) {
                matrixTitle.preConcat(matrix2);
                saveCanvas.drawBitmap(over, matrixTitle, titlePaint);
                // Set back to the plain inverse before matrixErase is added for the mask layer.
                sourceMatrix.invert(matrixTitle);
                matrixTitle.preConcat(matrixErase);
                saveCanvas.drawBitmap(screenMaskBitmap, matrixTitle, paintTitle);
            }

            isNewChangesExist = false;
            result = srbBitmap;
        }
        return result;
    }

    // ---------------------------------------------------------------------------------------------------
    public void setOverBitmap(Bitmap over, boolean isFont) {
        // A null bitmap is ignored. Switching between font and non-font drops the old placement so
        // that initCenterMatrix places the overlay again; otherwise the new bitmap keeps the
        // current matrix2.
        if (null != over) {
            if (this.isFont != isFont && matrix2 != null) {
                matrix2 = null; //reset
            }
            this.isFont = isFont;
            isTitle = true;
            this.over = over;
            if (null == matrix2) {
                initCenterMatrix(isFont);
            }
            invalidate();
        }
    }

    /**
     * The next setOverBitmap centres the overlay again; until then onTouchEvent handles no
     * gestures.
     */
    public void resetPosition() {
        matrix2 = null;
    }

    /**
     * Leaves matrix2 as a scale of 0.6 followed by a translation in view pixels. The left edge
     * goes to half the view width minus half of textWidth, and the top goes to a third of the view
     * height. For example, a view 1080 wide with textWidth 500 puts x at 540 - 250 = 290.
     */
    public void setOverBitmapFontToCenterScreen(Bitmap over, int textWidth) {
        if (null != over) {
            this.over = over;
            int sfw = this.over.getWidth() / getResources().getDimensionPixelSize(R.dimen.material_component_font_matrix_size);
            int sfh = this.over.getHeight() / getResources().getDimensionPixelSize(R.dimen.material_component_font_matrix_size);
            float[] values2 = new float[9];
            if (null == matrix2) {
                matrix2 = new Matrix();
            }
            if (null != matrix2) {
                matrix2.setScale(FONT_MATRIX_ZOOM, FONT_MATRIX_ZOOM);
                matrix2.postTranslate(xCanvas / 2f - textWidth / 2, yCanvas / 3f);
                matrix2.getValues(values2);
                values2[0] = (1f / sfh);
                values2[4] = (1f / sfw);
            }
            invalidate();
        }
    }

    /**
     * A font overlay is placed unscaled at the left edge, a third of the way down. Any other
     * overlay is scaled so its drawn width and height both equal the text_edit_size dimension, and
     * it is centred. With a view 1080 wide, an overlay 600 wide and a dimension of 150, the scale
     * is 0.25 and x is 540 - 75 = 465. The scale is written after the translate, so the
     * translation stays in view pixels.
     */
    private void initCenterMatrix(final boolean isFont) {
        float[] values2 = new float[9];
        matrix2 = new Matrix();
        if (isFont) {
            matrix2.setTranslate(0, yCanvas / 3f);
            matrix2.getValues(values2);
            values2[0] = 1f;
            values2[4] = 1f;
        } else {
            // Float division, e.g. over 600 wide and dimension 150
            // gives 4.
            float sfw = (float) over.getWidth() / getResources().getDimensionPixelSize(R.dimen.material_component_text_edit_size);
            float sfh = (float) over.getHeight() / getResources().getDimensionPixelSize(R.dimen.material_component_text_edit_size);
            matrix2.setTranslate(xCanvas / 2 - over.getWidth() / sfw / 2f, yCanvas / 2 - over.getHeight() / sfh / 2f);
            matrix2.getValues(values2);
            values2[0] = (1f / sfw);
            values2[4] = (1f / sfh);
        }
        matrix2.setValues(values2);
    }

    /**
     * With nothing committed, this removes the overlay entirely. Otherwise it restores the
     * committed bitmap, placement and font flag, unless the current overlay is null, recycled or
     * already the committed one. After a restore, matrix2 is the same object as prevMatrix, so
     * later moves also change the saved placement until the next doneOverBitmap.
     */
    public void cancelOverBitmap() {
        if (null == tmpOver || tmpOver.isRecycled()) {
            over = null;
            matrix2 = null;
            invalidate();
        } else {
            if (over == null || over.isRecycled() || over.equals(tmpOver)) {
                return;
            }
            over = tmpOver;
            matrix2 = prevMatrix;
            isFont = prevIsFont;
            invalidate();
        }
    }

    public boolean isFontMode(){
        return isFont;
    }

    /**
     * Commits the current overlay as the state cancelOverBitmap returns to and marks the view as
     * changed; it does nothing when there is no overlay.
     */
    public void doneOverBitmap() {
        if (null != this.over) {
            tmpOver = over;
            // prevMatrix is a copy, so a cancel returns to this position; the others hold the
            // same Matrix objects, not copies.
            prevMatrix = new Matrix(matrix2);
            prevIsFont = isFont;
            prevSavedMatrix = savedMatrix;
            prevMatrixErase = matrixErase;
            prevSavedMatrixErase = savedMatrixErase;
            prevColorTitle = colorTitle;
            invalidate();
            isNewChangesExist = true;
        }
    }

    // TITLE
    public void savePrevColorTitle() {
        prevColorTitle = colorTitle;
    }

    public void setColorTitle(int colorTitle) {
        setColorLabel(colorTitle, true);
    }

    /**
     * SRC_IN keeps each overlay pixel's alpha and replaces its colour, so the whole overlay takes
     * this one colour. With invalidate false, as when onDraw picks a colour, the listener is
     * notified instead of a new frame being requested. That path needs colorPanelListener to have
     * been set by setColorMode.
     */
    public void setColorLabel(int colorTitle, boolean invalidate) {
        this.colorTitle = colorTitle;
        titlePaint.setColorFilter(new PorterDuffColorFilter(colorTitle, PorterDuff.Mode.SRC_IN));
        if (invalidate) {
            invalidate();
        } else {
            colorPanelListener.oFocusReset();
        }
    }

    public int getColorTitle() {
        return colorTitle;
    }

    /**
     * Alpha of titlePaint, from 0 to 255; it applies to every draw of the overlay.
     */
    public int getOpacityLabel() {
        return titlePaint.getAlpha();
    }

    public void setOpacityLabel(int alpha) {
        titlePaint.setAlpha(alpha);
        invalidate();
        isNewChangesExist = true;
    }

    public void setShowMask(boolean show) {
        showMask = show;
        invalidate();
    }

    public void setClean(boolean isClean) {
        this.isClean = isClean;
    }

    /**
     * Resets to preview first, which redraws srbBitmap from the photo and clears the photo zoom,
     * and then switches to COLOR. The listener is kept from the first call that supplied one.
     */
    public void setColorMode(IResetFocusFromColorPanelListener listener) {
        setModePreview();
        isMaskEditMode = Mode.COLOR;
        if (null == colorPanelListener) {
            colorPanelListener = listener;
        }
    }

    /**
     * Draws originBitmap over the working copy at 0,0, covering what setModeEditMask baked into
     * it; this lines up because srbBitmap was copied from a bitmap of the same size. It also puts
     * the photo back at its fitted, unzoomed position. Needs setOriginBitmap to have run, so that
     * srcCanvas exists.
     */
    public void setModePreview() {
        isMaskEditMode = Mode.PREVIEW;
        matrixErase.reset();
        srcCanvas.drawBitmap(originBitmap, 0, 0, null);
        setShowMask(false);
    }

    /**
     * Skips null and already recycled bitmaps, so the same bitmap can safely be passed in more
     * than one call.
     */
    private void recycler(Bitmap ... bitmap) {
        for (Bitmap b : bitmap) {
            if (null != b && !b.isRecycled()) {
                b.recycle();
            }
        }
    }
    // ---------------------------------------------------------------------------------------------------
    public void setModeEditMask() {
        if (null != over) {
            isMaskEditMode = Mode.EDIT;
            tempEraseMaskBitmap = eraseMaskBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Matrix overMat = new Matrix(matrix2);
            sourceMatrix.invert(backInvert);
            backInvert.preConcat(overMat);
            if (isTitle) {
                srcCanvas.drawBitmap(over, backInvert, titlePaint);
            }
            setClean(true);
        }
    }

    /**
     * Recycles the bitmaps made from the previous photo, but not the previous originBitmap; the
     * new bitmap is kept by reference and later recycled by destroy.
     */
    public void setOriginBitmap(Bitmap bitmap) {
        toSkip = false;
        recycler(srbBitmap, eraseMaskBitmap, tempEraseMaskBitmap);
        originBitmap = bitmap;
        initStartBitmap(originBitmap);
    }

    /**
     * Both copies are mutable ARGB_8888 bitmaps so that canvases can draw into them. The mask
     * starts fully transparent, so no original shows over the overlay yet. Clearing isResize makes
     * the next frame compute the fit again.
     */
    private void initStartBitmap(Bitmap orignBitmap) {
        srbBitmap = orignBitmap.copy(Bitmap.Config.ARGB_8888, true);
        srcCanvas = new Canvas(srbBitmap);
        eraseMaskBitmap = orignBitmap.copy(Bitmap.Config.ARGB_8888, true);
        eraseMaskBitmap.eraseColor(getResources().getColor(android.R.color.transparent));
        fullMaskCanvas = new Canvas(eraseMaskBitmap);
        isResize = false;
        invalidate();
    }

    /**
     * Computes the fitted size xBlow by yBlow against main, which has the view's size, and makes
     * the view-sized mask bitmap again. onDraw runs it once after each new photo.
     */
    private void resize(Canvas canvas) {
        if (null != originBitmap && null != canvas) {

            // мы знаем размеры главгного полотна, мы знаем рамзеры битмапа, мы знаем как посчитать к ним матрицы.
            int canvasWidth = canvas.getWidth();
            int canvasHeight = canvas.getHeight();

            int bgrWidth = originBitmap.getWidth();
            int bgrHeight = originBitmap.getHeight();

            // Для начала вписываем так, чтобы по ширине был точно совпадал размер с canvas.width
            int x = canvasWidth;
            int y = canvasHeight;

            // Fit to the width first. For example, a 2000×1000 photo in a 1000×1600 view gives
            // 1000×500, while a 1000×4000 photo gives a height of 4000, which is too tall, so the
            // fit becomes 400×1600.
            yBlow = (int) (bgrHeight / ((float) bgrWidth / canvasWidth));
            xBlow = x;

            // Проверяем, не вылезли ли мы за пределы canvas по высоте.
            if (yBlow > y) {
                yBlow = y;
                xBlow = (int) (bgrWidth / ((float) bgrHeight / canvasHeight));
            }

            recycler(mask);
            mask = Bitmap.createBitmap(canvasWidth,
                    canvasHeight,
                    Bitmap.Config.ARGB_8888);
            isResize = true;
        }
    }

    /**
     * Frame order matters. drawZoom runs first, so sourceMatrix is current for this frame. Then
     * the overlay is drawn outside EDIT mode, then the masked original, which covers the overlay
     * wherever the mask is painted. After that the letterbox bands are cleared, the colour picker
     * is drawn, and finally main is copied to the screen.
     */
    @Override
    protected void onDraw(Canvas canvas0) {

        if (toSkip || !(srbBitmap != null)) {
            super.onDraw(canvas0);
        } else {

            if (!isResize) {
                xCanvas = canvas0.getWidth();
                yCanvas = canvas0.getHeight();
                // main and the screen mask layer are made only once, at the size of the first
                // frame; if an OutOfMemoryError occurs, this frame is skipped.
                if (main == null && xCanvas > 0 && yCanvas > 0) {
                    try{
                        main = Bitmap.createBitmap(xCanvas, yCanvas, Bitmap.Config.ARGB_8888);
                        canvas = new Canvas(main);
                        screenMaskBitmap = main.copy(Bitmap.Config.ARGB_8888, true);
                        screenMaskCanvas = new Canvas(screenMaskBitmap);
                    }catch (OutOfMemoryError error){
                        Logger.e("onDraw() ", error.getMessage());
                        return;
                    }
                }
                resize(canvas);
            }

            // The screen canvas is passed only for its size; drawZoom paints into main.
            drawZoom(canvas0);
            super.onDraw(canvas0);

            // In EDIT mode the overlay is already baked into srbBitmap, so drawing it here would
            // show it twice.
            if (isMaskEditMode != Mode.EDIT && isTitle) {
                if (null != over && over != null && matrix2 != null) {
                    canvas.drawBitmap(over, matrix2, titlePaint);
                }
            }

            // ERASER
            screenMaskCanvas.drawBitmap(originBitmap, sourceMatrix, maskPaint);
            screenMaskCanvas.drawBitmap(eraseMaskBitmap, sourceMatrix, erasePaint);
            if (showMask) {
                screenMaskCanvas.drawBitmap(eraseMaskBitmap, sourceMatrix, showEraserPaint);
            }
            canvas.drawBitmap(screenMaskBitmap, 0, 0, maskPaint);

            // CLEAR makes the bands around the fitted photo transparent on main, trimming anything
            // drawn past the photo's edges.
            canvas.drawRect(rect1, zoomPaint);
            canvas.drawRect(rect2, zoomPaint);
            canvas.drawRect(rect3, zoomPaint);
            canvas.drawRect(rect4, zoomPaint);

            // COLOR
            if (isMaskEditMode == Mode.COLOR) {

                // draw cross that indicates "Color picker" coordinates
                if (xyColorPick.length == 2 && xyColorPick[0] > 0 && xyColorPick[1] > 0) {
                    canvas.drawBitmap(colorCrossBitmap,
                            xyColorPick[0] - colorCrossBitmap.getWidth() / 2,
                            xyColorPick[1] - colorCrossBitmap.getHeight() / 2, null);
                }

                // trying to determint the color
                float[] xyOrigin = xyColorPick.clone();
                Matrix pew = new Matrix();
                sourceMatrix.invert(pew);
                pew.mapPoints(xyOrigin, xyOrigin);

                if (xyOrigin.length == 2 && xyOrigin[0] > 0 && xyOrigin[1] > 0) {
                    int pxColor;
                    // check extra getPixel() out of bounds
                    if (xyOrigin[0] >= originBitmap.getWidth() || xyOrigin[1] >= originBitmap.getHeight()) {
                        pxColor = blackColor; // black
                    } else {
                        pxColor = originBitmap.getPixel((int) xyOrigin[0], (int) xyOrigin[1]);
                    }
                    Paint circle = new Paint();
                    circle.setColor(pxColor);
                    // The picked colour becomes the overlay tint immediately; false keeps
                    // setColorLabel from calling invalidate while inside onDraw.
                    setColorLabel(pxColor, false);
                    circle.setAntiAlias(true);
                    float dp = AppUtils.dpToPx(20);
                    float wx = colorCrossBitmap.getWidth() / 2f;
                    float hy = colorCrossBitmap.getHeight() / 2f;

                    float f = wx + 2 * dp;
                    float yOffset = hy + 2 * dp;
                    // The sample circle has a 20 dp radius and is drawn above the cross, raised by
                    // half the cross height plus two radii.
                    canvas.drawCircle(xyColorPick[0], xyColorPick[1] - yOffset, dp, circle);
                }

            }

            canvas0.drawBitmap(main, new Matrix(), maskPaint);

        }
    }

    // PAINTS -------------------------------------------------------------------
    private void initPaintEraser() {
        // DST_IN multiplies what is already in the layer by the alpha of the bitmap being drawn.
        erasePaint = new Paint();
        erasePaint.setAntiAlias(true);
        erasePaint.setFilterBitmap(true);
        erasePaint.setDither(true);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    private void initPaintLabel() {
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setFilterBitmap(true);
        titlePaint.setDither(true);
        titlePaint.setColor(colorTitle);
        titlePaint.setColorFilter(new PorterDuffColorFilter(colorTitle, PorterDuff.Mode.SRC_IN));
    }

    private void initMaskPaint() {
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setFilterBitmap(true);
        maskPaint.setDither(true);
    }

    private void initZoomPaint() {
        zoomPaint = new Paint();
        // CLEAR sets the covered pixels to fully transparent, whatever the paint colour is.
        zoomPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        zoomPaint.setAntiAlias(true);
    }

    private void initVisibleErasePoint() {
        showEraserPaint = new Paint();
        // Alpha 50 out of 255 makes the mask overlay faint.
        showEraserPaint.setAlpha(50);
    }

    /**
     * Discards mask edits made since setModeEditMask by copying the snapshot back, then returns to
     * preview. The snapshot is recycled here, so a second call without a new EDIT session leaves
     * the mask as it is.
     */
    public void cleanEraserMask() {

        if (null != tempEraseMaskBitmap && !tempEraseMaskBitmap.isRecycled()) {
            eraseMaskBitmap = tempEraseMaskBitmap.copy(Bitmap.Config.ARGB_8888, true);
            fullMaskCanvas = new Canvas(eraseMaskBitmap);
            tempEraseMaskBitmap.recycle();
        }
        setModePreview();
        invalidate();
    }

    /**
     * Keeps the painted mask and returns to preview; the snapshot stays until setModeEditMask
     * replaces it or setOriginBitmap recycles it.
     */
    public void saveEraserMask() {
        setModePreview();
        invalidate();
    }

    @Override
    public void setForeground(Drawable foreground) {
        super.setForeground(foreground);
    }


    // ---------- FUNCTIONS FOR DRAWING ------------------------------------------------
    private void touch_start(float x, float y, Canvas canvas, Paint paint) {
        mPath.reset();
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
    }

    /**
     * Adds a quadratic segment with the last point as the control point and the midpoint as the
     * end. Moving from (100,100) to (120,100) curves toward (110,100), and the last point becomes
     * (120,100). The listed paths are then drawn onto the mask, so the whole path so far is drawn
     * again on each move. The only caller passes steps over 10 photo pixels, which means at least
     * 7 on one axis, so the 4-pixel tolerance is always met.
     */
    private void touch_move(float x, float y, Canvas canvas, Paint paint) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);

        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;
        }

        for (Path p : paths) {
            canvas.drawPath(p, paint);
        }
        paths.clear();
        paths.add(mPath);
    }

    /**
     * Ends the path at the last point, draws it once and starts a fresh path, so the list never
     * keeps a finished stroke.
     */
    private void touch_up(Canvas canvas, Paint paint) {
        mPath.lineTo(mX, mY);
        // commit the path to our offscreen
        canvas.drawPath(mPath, paint);
        // kill this so we don't double draw
        paths.clear();
        mPath = new Path();
        paths.add(mPath);
    }

    /** @param m Matrix 3x3 */
    private void multiplayMV(final float[] m, final float[] v, final float[] out) {
        // Multiplies a row-major 3×3 matrix by a column vector, in the same order as
        // Matrix.getValues. With v = (x, y, 1), out[0] is the mapped x; a scale of 2 with an x
        // shift of -1000 maps x 1000 to 1000.
        out[0] = m[0] * v[0] + m[1] * v[1] + m[2] * v[2];
        out[1] = m[3] * v[0] + m[4] * v[1] + m[5] * v[2];
        out[2] = m[6] * v[0] + m[7] * v[1] + m[8] * v[2];
    }

    /** draw zoom Image */
    private void drawZoom(final Canvas canvaz) {

        // Computes this frame's sourceMatrix and letterbox bands and draws the working copy into
        // main. pp1 and pp2 are the corners of the fitted box, centred in the view; a 1000×1600
        // view with a 1000×500 fit gives (0,550) and (1000,1050). All corners go through
        // matrixErase, so zooming moves the box and the bands together, and FILL stretches the
        // whole photo onto the box.
        if (null == canvaz) {
            return;
        }

        // This local copy shadows the field and stays the identity outside EDIT mode, so the photo
        // is shown at its fitted position there.
        Matrix matrixErase = new Matrix();
        if (isMaskEditMode == Mode.EDIT) {
            matrixErase.set(this.matrixErase);
        }

        float[] pp1 = new float[2];
        float[] pp2 = new float[2];
        pp1[0] = (xCanvas - xBlow) / 2;
        pp1[1] = canvaz.getHeight() / 2 - yBlow / 2;
        pp2[0] = canvaz.getWidth() - (xCanvas - xBlow) / 2;
        pp2[1] = canvaz.getHeight() / 2 + yBlow / 2;

        // вычисленные координаты нжуно трансформировать с помощью уже построенных
        // интересующих нас матриц
        float[] r1_1 = new float[2];
        float[] r1_2 = new float[2];
        float[] r2_1 = new float[2];
        float[] r2_2 = new float[2];
        float[] r3_1 = new float[2];
        float[] r3_2 = new float[2];

        r1_1[0] = 0;
        r1_1[1] = 0;
        r1_2[0] = canvaz.getWidth();
        r1_2[1] = canvaz.getHeight() / 2 - yBlow / 2;

        r2_1[0] = 0;
        r2_1[1] = canvaz.getHeight() / 2 + yBlow / 2;
        r2_2[0] = canvaz.getWidth();
        r2_2[1] = canvaz.getHeight();

        r3_1[0] = (xCanvas - xBlow) / 2;
        r3_1[1] = canvaz.getHeight();

        r3_2[0] = canvaz.getWidth() - (xCanvas - xBlow) / 2;
        r3_2[1] = canvaz.getHeight();

        matrixErase.mapPoints(pp1, pp1);
        matrixErase.mapPoints(pp2, pp2);

        matrixErase.mapPoints(r1_1, r1_1);
        matrixErase.mapPoints(r1_2, r1_2);

        matrixErase.mapPoints(r2_1, r2_1);
        matrixErase.mapPoints(r2_2, r2_2);

        matrixErase.mapPoints(r3_1, r3_1);
        matrixErase.mapPoints(r3_2, r3_2);

        // rect1 and rect2 are the top and bottom bands; rect3 and rect4 are the left and right
        // bands, each spanning the full height. The int casts truncate the mapped corners.
        rect1.set((int)r1_1[ 0 ], (int)r1_1[ 1 ], (int)r1_2[ 0 ], (int)r1_2[ 1 ]);
        rect2.set((int)r2_1[ 0 ], (int)r2_1[ 1 ], (int)r2_2[ 0 ], (int)r2_2[ 1 ]);
        rect3.set((int)r1_1[ 0 ], (int)r1_1[ 1 ], (int)r3_1[ 0 ], (int)r3_1[ 1 ]);
        rect4.set((int)r3_2[ 0 ], (int)r1_1[ 1 ], (int)r2_2[ 0 ], (int)r2_2[ 1 ]);

        Matrix mt = new Matrix();
        mt.setTranslate(0, yCanvas / 2 - yBlow / 2);

        int curX = (int) pp1[0];

        curX = -1 * curX;
        int srcX = srbBitmap.getWidth();
        int scaleX = srcX / xCanvas;
        curX = curX * scaleX;

        float ratioTmp = srbBitmap.getWidth() / srbBitmap.getHeight();

        RectF src = new RectF(0, 0, srbBitmap.getWidth(), srbBitmap.getHeight());

        RectF dest = new RectF(pp1[0], pp1[1], pp2[0], pp2[1]);

        // Rebuilt on every frame, so code that inverts it outside onDraw uses the last drawn
        // frame's value.
        sourceMatrix.setRectToRect(src, dest, Matrix.ScaleToFit.FILL);

        // Draws onto main through the canvas field, not onto canvaz.
        canvas.drawBitmap(srbBitmap, sourceMatrix, null);
    }

    /**
     * Called after each pinch step in EDIT mode; it sets isNewChangesExist, so needToSaveChanges
     * reports true.
     */
    private void recalcZoomImg(final Matrix pew) {

        float[] pp1 = new float[2];
        float[] pp2 = new float[2];
        pp1[0] = 0;
        pp1[1] = yCanvas / 2 - yBlow / 2;
        pp2[0] = 0;
        pp2[1] = yCanvas - (yCanvas / 2 - yBlow / 2);

        pew.mapPoints(pp1, pp1);
        pew.mapPoints(pp2, pp2);

        Matrix mt = new Matrix();
        mt.setTranslate(0, yCanvas / 2 - yBlow / 2);

        int curX = (int) pp1[0];

        curX = -1 * curX;
        int srcX = srbBitmap.getWidth();
        int scaleX = srcX / xCanvas;
        curX = curX * scaleX;

        mt.setScale(2,2);

        isNewChangesExist = true;

    }

    // --------------------------------------------------------------------------------

    private void drawingStart(float x, float y, float r, Paint paint, Matrix matrix, boolean isErase) {
        // Maps a view point into photo pixels with matrix, which callers pass as the inverse of
        // sourceMatrix. It can stamp a filled dot of radius r there, and it always restarts mPath
        // at that point.
        float[] ppq = {x, y};
        matrix.mapPoints(ppq, ppq);
        if (isErase) {
            fullMaskCanvas.drawCircle(ppq[0], ppq[1], r, paint);
        }
        touch_start(ppq[0], ppq[1], fullMaskCanvas, paint);
    }

    /**
     * Returns false without doing anything when no overlay is placed; on ACTION_DOWN this means
     * the view gets no more events of that gesture. Otherwise the result is always true, and
     * handling splits by mode.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        gestureDetector.onTouchEvent(event);

        boolean result = false;
        if (null == matrix2) {
            invalidate();
            return result;
        }

        // ERASER ------- --------------------------------------------------------------------------------------------------------------------------------------
        if (isMaskEditMode == Mode.EDIT) {

            final float r = getResources().getDimensionPixelSize(R.dimen.material_component_edit_color_radius_size);

            Paint p2 = new Paint();
            p2.setColor(purpleColor);
            p2.setStyle(Paint.Style.FILL);
            p2.setAntiAlias(true);
            p2.setDither(true);

            Matrix pew = new Matrix();
            Paint p1 = new Paint();
            p1.setAntiAlias(true);
            p1.setDither(true);
            p1.setColor(purpleColor);
            p1.setStyle(Paint.Style.STROKE);
            p1.setStrokeJoin(Paint.Join.ROUND);
            p1.setStrokeCap(Paint.Cap.ROUND);

            // The brush radius is turned from view pixels into photo pixels by mapping (0,0) and
            // (0,r) through the inverse of sourceMatrix. For a photo drawn at half size, r of 20
            // gives an rScaled of 40 and a stroke width of 80.
            sourceMatrix.invert(pew);
            float[] ppr0 = new float[] {0, 0};
            float[] ppr1 = new float[] {0, r};
            pew.mapPoints(ppr0, ppr0);
            pew.mapPoints(ppr1, ppr1);

            float rScaled = length(ppr0, ppr1);
            p1.setStrokeWidth(2 * rScaled);
            // Painting draws opaque purple into the mask. Clearing uses SRC with a transparent
            // colour, which replaces mask pixels instead of blending with them, so they go back to
            // alpha 0.
            if (isClean) {
                p1.setColor(purpleColor);
                p2.setColor(purpleColor);
            } else {
                p1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                p1.setColor(Color.TRANSPARENT);
                p2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                p2.setColor(Color.TRANSPARENT);
            }

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // The down point becomes the brush anchor and the dot position for finger up;
                    // the path starts there, but nothing is drawn yet.
                    savedMatrixErase.set(matrixErase);
                    startErase.set(event.getX(), event.getY());
                    modeErase = DRAG;
                    lastEventErase = null;
                    x1ModeErase = (int)event.getX();
                    y1ModeErase = (int)event.getY();
                    drawStart = new float[]{event.getX(), event.getY()};

                    drawingStart(event.getX(), event.getY(), rScaled, p1, pew, false);
                    invalidate();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP: {
                    // Runs only when no pinch happened. It stamps a dot at the down point and
                    // restarts mPath there, so touch_up adds only a zero-length segment at that
                    // point; the segments drawn during moves are already on the mask.
                    if (null != drawStart) {
                        drawingStart(drawStart[0], drawStart[1], rScaled, p2, pew, true);
                        touch_up(fullMaskCanvas, p1);
                        invalidate();
                    }
                    lastEventErase = null;
                    if (event.getPointerCount() == 1) {
                    }
                    // When pointer 0 or 1 lifts, the anchor moves to the pointer that stays, so
                    // the next single-finger move measures from it.
                    if (event.getPointerCount() > 1) {
                        if (event.getActionIndex() == 0) {
                            x1ModeErase = (int)event.getX(1);
                            y1ModeErase = (int)event.getY(1);
                        }
                        if (event.getActionIndex() == 1) {
                            x1ModeErase = (int)event.getX(0);
                            y1ModeErase = (int)event.getY(0);
                        }
                    }
                    modeErase = NONE;
                    break;
                }

                case MotionEvent.ACTION_POINTER_DOWN:
                    // A pinch starts only if the fingers are more than 10 px apart; otherwise
                    // modeErase is left as it was.
                    oldDistErase = spacing(event);
                    if (oldDistErase > 10f) {
                        savedMatrixErase.set(matrixErase);
                        midPoint(midErase, event);
                        modeErase = ZOOM;
                    }

                    lastEventErase = new float[4];
                    lastEventErase[0] = event.getX(0);
                    lastEventErase[1] = event.getX(1);
                    lastEventErase[2] = event.getY(0);
                    lastEventErase[3] = event.getY(1);
                    break;
                case MotionEvent.ACTION_MOVE: {

                    // One finger paints, and both points are compared in photo pixels, so the step
                    // needed on screen shrinks as the photo is zoomed in. The DRAG branch below is
                    // reached only with several fingers when the pinch did not switch to ZOOM.
                    if (event.getPointerCount() == 1) {
                        x2ModeErase = (int)event.getX();
                        y2ModeErase = (int)event.getY();

                        float[] ppq1 = {x1ModeErase, y1ModeErase};
                        float[] ppq2 = {x2ModeErase, y2ModeErase};

                        sourceMatrix.invert(pew);
                        pew.mapPoints(ppq1, ppq1);
                        pew.mapPoints(ppq2, ppq2);

                        float ppRadius = length(ppq1, ppq2);
                        // The step is measured from the last drawn point, in bitmap pixels;
                        // steps of 10 or less draw nothing.
                        if (ppRadius > 10) {
                            touch_move(ppq2[0], ppq2[1], fullMaskCanvas, p1);
                            x1ModeErase = x2ModeErase;
                            y1ModeErase = y2ModeErase;
                        }

                    } else if (modeErase == DRAG) {

                        // Starts again from the matrix saved at touch-down, so the offset is
                        // measured from there and does not build up across moves.
                        matrixErase.set(savedMatrixErase);
                        matrixErase.postTranslate(event.getX() - startErase.x, event.getY() - startErase.y);

                    } else if (modeErase == ZOOM && event.getPointerCount() == 2) {

                        // Clearing drawStart stops the finger-up dot after a pinch.
                        drawStart = null;

                        boolean flagDrag = true;

                        float newDist = spacing(event);
                        matrixErase.set(savedMatrixErase);
                        float[] q = new float[9];
                        float[] w1 = new float[3];
                        float[] w2 = new float[3];

                        w1[0] = 0;
                        w1[1] = yCanvas / 2;
                        w1[2] = 1;

                        w2[0] = xCanvas;
                        w2[1] = yCanvas / 2;
                        w2[2] = 1;
                        // Zooming out past the fitted size is refused: a resulting scale under 1
                        // is set back to 1 with no x shift, and this event's pan step is skipped.
                        if (newDist > 10f) {
                            float scale = newDist / oldDistErase;
                            scaleEraseTmp = newDist / oldDistErase;
                            matrixErase.postScale(scale, scale, midErase.x, midErase.y);
                            matrixErase.getValues(q);

                            if(Float.compare(q[ 0 ] - 1, 0) < 0){
                                q[ 0 ] = 1;
                                q[ 2 ] = 0;
                                q[ 4 ] = 1;
                                matrixErase.setValues(q);
                                flagDrag = false;
                            }
                        }
                        // A pinch also pans by the first finger's movement since the original
                        // touch-down.
                        if (flagDrag) {
                            matrixErase.postTranslate(event.getX() - startErase.x, event.getY() - startErase.y);
                            matrixErase.getValues(q);
                        }

                        matrixErase.getValues(q);

                        // w1 is the left edge at mid-height; if it maps to the right of 0, the x
                        // shift is cleared so no gap opens on the left.
                        multiplayMV(q, w1, w1);
                        if (w1[0] > 0) {
                            q[2] = 0;
                            matrixErase.setValues(q);
                        }

                        multiplayMV(q, w2, w2);

                        float[] ww = new float[2];
                        ww[0] = xCanvas;
                        ww[1] = yCanvas / 2;

                        matrixErase.mapVectors(ww);

                        // z1 and z2 are the top and bottom of the fitted photo in view pixels; a
                        // view 1600 high with a 500 fit gives 550 and 1050. If the zoomed photo's
                        // top falls below z1, or its bottom rises above z2, the y shift moves back
                        // so that edge lines up.
                        float z1 = yCanvas / 2 - yBlow / 2;
                        float z2 = yCanvas - (yCanvas / 2 - yBlow / 2);

                        float[] pp1 = new float[2];
                        float[] pp2 = new float[2];
                        pp1[0] = 0;
                        pp1[1] = yCanvas / 2 - yBlow / 2;
                        pp2[0] = 0;
                        pp2[1] = yCanvas - (yCanvas / 2 - yBlow / 2);
                        matrixErase.mapPoints(pp1);
                        matrixErase.mapPoints(pp2);

                        if (pp1[1] > z1) {
                            q[5] -= pp1[1] - z1;
                            matrixErase.setValues(q);
                        }
                        if (pp2[1] < z2) {
                            q[5] += z2 - pp2[1];
                            matrixErase.setValues(q);
                        }
                        // If the right edge maps to the left of the view's right edge, the x shift
                        // is set so that edge lands exactly on it. With scale 2 and width 1000,
                        // q[2] becomes -1000.
                        if (w2[0] < xCanvas) {
                            q[2] = -(q[0] * xCanvas - xCanvas);
                            matrixErase.setValues(q);
                        }

                        recalcZoomImg(matrixErase);
                    }
                    // Every EDIT event redraws, painting included, so mask changes show straight
                    // away.
                    invalidate();
                    break;
                }

            }
            result = true;
            // PREVIEW mode -----------------------------------------------------------------------------------------------------------------------------------
        } else {
            // One finger drags the overlay. Two fingers scale it about their midpoint and rotate
            // it about the view centre by the change in finger angle.
            if (isMaskEditMode == Mode.PREVIEW) { // edit mode - preview
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        savedMatrix.set(matrix2);
                        start.set(event.getX(), event.getY());
                        mode = DRAG;
                        lastEvent = null;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_UP:
                        mode = NONE;
                        lastEvent = null;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        oldDist = spacing(event);
                        if (oldDist > 10f) {
                            savedMatrix.set(matrix2);
                            midPoint(mid, event);
                            mode = ZOOM;
                        }

                        lastEvent = new float[4];
                        lastEvent[0] = event.getX(0);
                        lastEvent[1] = event.getX(1);
                        lastEvent[2] = event.getY(0);
                        lastEvent[3] = event.getY(1);
                        d = rotation(event);
                        break;
                    case MotionEvent.ACTION_MOVE:

                        if (mode == DRAG) {
                            // Starts from savedMatrix on each move, so drag, scale and rotation
                            // are all measured from the gesture's start rather than added up.
                            matrix2.set(savedMatrix);
                            matrix2.postTranslate(event.getX() - start.x, event.getY() - start.y);
                        } else if (mode == ZOOM && event.getPointerCount() == 2) {
                            float newDist = spacing(event);
                            matrix2.set(savedMatrix);
                            if (newDist > 10f) {
                                float scale = (newDist / oldDist);
                                matrix2.postScale(scale, scale, mid.x, mid.y);
                            }
                            if (lastEvent != null) {
                                newRot = rotation(event);
                                float r = newRot - d;
                                matrix2.postRotate(r, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
                            }
                        }
                        break;
                }// end switch
            }// end PREVIEW

            // COLOR picker MODE ------------------------------------------------------------------------------------------------------------------------------------
            if (isMaskEditMode == Mode.COLOR) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    // There is no break here: ACTION_DOWN falls through to the move case, so a
                    // touch places the picker at once.
                    case MotionEvent.ACTION_DOWN: {
                    }

                    case MotionEvent.ACTION_MOVE: {
                        xyColorPick[0] = event.getX();
                        xyColorPick[1] = event.getY();
                        break;
                    }

                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_UP: {
                        // Negative values hide the cross and the sample circle on the next frame.
                        xyColorPick[0] = -1;
                        xyColorPick[1] = -1;
                        break;
                    }
                }
            }

            // Any touch outside EDIT mode counts as a change, even in COLOR mode.
            isNewChangesExist = true;
            invalidate();

            result = true;
        }
        return result;
    }// end on touch

    /**
     * Angle of the line from the second pointer to the first, in degrees from -180 to 180. With
     * the first pointer to the right of the second at the same height it is 0; directly below it
     * is 90, because view y grows downward.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Straight-line distance in view pixels between the first two pointers; needs at least two
     * pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Writes the point halfway between the first two pointers into point.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Euclidean distance between two points given as two-element arrays; used here for the brush
     * radius and the step length in photo pixels.
     */
    public static float length(float[] p1, float[] p2) {
        final float xs = p1[0] - p2[0];
        final float ys = p1[1] - p2[1];
        return (float) Math.sqrt(xs*xs + ys*ys);
    }

    /**
     * Recycles every bitmap this view holds, including the photo given to setOriginBitmap and the
     * committed overlay. A recycled bitmap cannot be drawn, so the view must not be drawn again
     * after this.
     */
    public void destroy() {
        recycler(mask, main, tmpOver, screenMaskBitmap, srbBitmap, originBitmap, eraseMaskBitmap, tempEraseMaskBitmap);
    }

    // global getters
    public boolean needToSaveChanges() {
        // True after doneOverBitmap, setOpacityLabel, any touch outside EDIT mode, or a pinch in
        // EDIT mode; getEditImageBitmap clears it. Brush strokes on their own do not set it.
        return isNewChangesExist;
    }
}
