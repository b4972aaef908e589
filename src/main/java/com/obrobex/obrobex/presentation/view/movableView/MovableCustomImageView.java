/*
 * A movable frame showing one title bitmap that can be moved, rotated, scaled, recoloured, faded
 * and erased. A MultiTouchListener created per instance handles touches, and mode methods swap it
 * for a no-op listener and toggle translation. Erasing uses two EraserViews: the on-screen one
 * takes strokes and forwards them, multiplied by eraserViewScale, to a full-size one, whose result
 * saveEraserChanges copies back into bitmap. Selection highlighting chains two colour animators,
 * and isNewChangesExist is raised by saving edits for callers to poll and reset.
 */
package com.obrobex.obrobex.presentation.view.movableView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.data.api.model.Fonts;
import com.obrobex.obrobex.domain.controller.ErasedImageListener;
import com.obrobex.obrobex.domain.controller.MemoryController;
import com.obrobex.obrobex.domain.intefraces.IChangeViewListener;
import com.obrobex.obrobex.presentation.fragments.model.CustomText;
import com.obrobex.obrobex.presentation.view.bottomMenuView.IDragRemoveView;
import com.obrobex.obrobex.presentation.view.eraserView.EraserView;
import com.obrobex.obrobex.presentation.view.eraserView.IEraseEditListener;
import com.obrobex.obrobex.util.AppUtils;
import com.obrobex.obrobex.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class MovableCustomImageView extends FrameLayout {

    /**
     * Default colorId; being negative, it takes the raw-colour path wherever colorId is converted
     * to a colour.
     */
    public static final int NO_COLOR = -1;
    public static final int ROTATE_DEFAULT = 0;
    public static final int SCALE_DEFAULT = 1;
    public static final int OPACITY_DEFAULT = 255;

    /**
     * Image alpha on the 0–255 scale of setImageAlpha; getViewOpacity maps it to 0–1 for the
     * eraser views.
     */
    private int opacityLabel = 255;
    /**
     * Holds either a colour resource id (non-negative) or a packed ARGB int, which is negative
     * whenever its alpha byte is 0x80 or more; applyColor and the highlight animation branch on
     * the sign.
     */
    private int colorId = NO_COLOR;
    private boolean isErasedView;
    private boolean enableChangeColor;
    private boolean isFont = false;
    /**
     * Raised by setTitleBitmap, saving edits and eraser setup; only setNewChangesExist lowers it.
     */
    private boolean isNewChangesExist = false;

    /**
     * Current source image; saveEraserChanges replaces it with the erased result.
     */
    private Bitmap bitmap;
    /**
     * Mutable working copy used only during an erase session, possibly downscaled; freed by
     * cleanEraserBitmap.
     */
    private Bitmap bitmapWithEraser;
    /**
     * The bitmap last passed to setTitleBitmap, given to both eraser views as the restore source.
     */
    private Bitmap bitmapForRestore;
    /**
     * Snapshot of the rendered ImageView used for hit tests; built lazily and refreshed on save.
     */
    private Bitmap bitmapForTakeColor;
    /**
     * Mask produced by the last saved erase; setTitleBitmap drops it, so a new image starts with
     * no mask.
     */
    private Bitmap maskBitmap;

    private MultiTouchListener multiTouchListener;
    private ErasedImageListener erasedImageListener;
    private EditMode editMode = EditMode.PREVIEW;
    private boolean isFullSizeEnable = false;
    private boolean isLocked = false;
    /**
     * Maps on-screen eraser coordinates to full-size bitmap coordinates; setModeEraser also uses
     * it briefly as a downscale ratio.
     */
    private float eraserViewScale = 1;

    private boolean isCurrentView = false;

    //colors
    @BindColor(R.color.purply_pink)
    int colorAnimTo;
    /**
     * Colour in effect before the highlight started, restored when the highlight ends or is
     * cancelled.
     */
    private int colorAnimFrom;

    @BindView(R.id.movable_imageview)
    ImageView titleImageView;

    @BindView(R.id.erase_view)
    EraserView eraserView;

    @BindView(R.id.erase_full_size_view)
    EraserView eraserFullSizeView;

    @BindView(R.id.rendering_textview)
    TextView renderingTextView;

    /**
     * Tells selectCurrentViewAnimator whether the end it sees is the first or the second
     * animation's.
     */
    private boolean endAnimationFinished = false;

    private ValueAnimator colorStartAnimation;
    private ValueAnimator colorEndAnimation;

    private CustomText customText;

    public MovableCustomImageView(Context context) {
        super(context);
        // Inflation and binding come first so the child view fields exist before the touch
        // listener or any setter uses them.
        initView();
        initTouchListener();
    }

    public MovableCustomImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        initTouchListener();
    }

    public MovableCustomImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initTouchListener();
    }

    public void enableFullSize(boolean isFullSizeEnable) {
        this.isFullSizeEnable = isFullSizeEnable;
        updateImageViewSize();
    }

    public boolean isCurrentView() {
        return isCurrentView;
    }

    /**
     * Deselecting cancels a running highlight and reapplies the colour it started from.
     */
    public void setCurrentView(boolean currentView) {
        isCurrentView = currentView;
        if (!isCurrentView) {
            setUnselectColorToView();
        }
    }

    public void enableMoveTouchListener(boolean isEnabled) {
        // emptyTouchListener returns false, so touches on the image go through unhandled instead
        // of moving the view.
        titleImageView.setOnTouchListener(isEnabled ? multiTouchListener : emptyTouchListener);
    }

    public void setErasedImageListener(ErasedImageListener erasedImageListener) {
        this.erasedImageListener = erasedImageListener;
    }

    public void setMovableViewClickListener(@Nullable ISelectCurrentViewListener selectCurrentViewListener) {
        multiTouchListener.addSelectViewListener(selectCurrentViewListener);
    }

    public void setChangePropertyListener(IChangeViewListener changePropertyListener) {
        multiTouchListener.setChangeViewListener(changePropertyListener);
    }

    public void setRemoveViewData(Rect removeViewLayout, int smallImageWidth, IDragRemoveView removeView) {
        multiTouchListener.setRemoveViewData(removeViewLayout, smallImageWidth, removeView);
    }

    public void setEraserBrushSize(float brushSize) {
        eraserView.setBrushSize(brushSize);
        eraserFullSizeView.setBrushSize(brushSize);
    }

    public boolean enableChangeColor() {
        return enableChangeColor;
    }

    public boolean isErasedView() {
        return isErasedView;
    }

    /**
     * Full size fills the screen; otherwise both sides take material_component_title_size. The
     * same LayoutParams instance is given to the eraser view so the two keep matching sizes.
     */
    private void updateImageViewSize() {
        LayoutParams layoutParams = (LayoutParams) titleImageView.getLayoutParams();
        layoutParams.width = isFullSizeEnable
                ? AppUtils.getScreenWidth(getContext())
                : getResources().getDimensionPixelSize(R.dimen.material_component_title_size);
        layoutParams.height = isFullSizeEnable
                ? AppUtils.getScreenHeight(getContext())
                : getResources().getDimensionPixelSize(R.dimen.material_component_title_size);
        titleImageView.setLayoutParams(layoutParams);
        eraserView.setLayoutParams(layoutParams);
    }

    private void updateBitmapForTakeColor() {
        bitmapForTakeColor = getBitmapTitleImage();
    }

    /**
     * Resets the view for a new image: it becomes both working and restore source, any mask is
     * dropped and preview mode returns. Size is applied before setPivotPoint, which reads the
     * image size only after the next layout pass.
     */
    public void setTitleBitmap(Bitmap b, boolean isFont, boolean enableChangeColor, boolean isFullSizeEnable) {
        this.isFont = isFont;
        bitmap = b;
        this.enableChangeColor = enableChangeColor;
        bitmapForRestore = b;
        changeImageFilter();
        enableFullSize(isFullSizeEnable);
        titleImageView.setImageBitmap(b);
        maskBitmap = null;
        setModePreview();
        isNewChangesExist = true;
        eraserView.setErasedImageListener(erasedListener);
        setPivotPoint();
    }

    /**
     * Clears the filter only when recolouring is off; otherwise an existing tint stays on the new
     * image.
     */
    private void changeImageFilter() {
        if (!enableChangeColor) {
            titleImageView.clearColorFilter();
        }
    }

    public boolean isFont() {
        return isFont;
    }

    public boolean isFullSizeEnable() {
        return isFullSizeEnable;
    }

    public void setLockLayout(boolean locked) {
        // enableTranslateView also checks isLocked, so later mode switches cannot turn moving back
        // on while locked.
        isLocked = locked;
        enableTranslateView(!locked);
    }

    public boolean isLocked() {
        return isLocked;
    }

    /**
     * Frees only the derived bitmaps; bitmap and bitmapForRestore are left alone. Each freed field
     * is nulled so later null checks treat it as absent.
     */
    public void recycleBitmaps() {
        if (bitmapForTakeColor != null) {
            bitmapForTakeColor.recycle();
            bitmapForTakeColor = null;
        }
        if (bitmapWithEraser != null) {
            bitmapWithEraser.recycle();
            bitmapWithEraser = null;
        }
        if (maskBitmap != null) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
    }

    /**
     * Commits the rendered text, if any, then retakes the hit-test snapshot so isContentExist sees
     * the saved look.
     */
    public void saveTitleChanges() {
        if (customText != null) {
            customText.saveResult();
        }
        updateBitmapForTakeColor();
        isNewChangesExist = true;
    }

    /**
     * An existing CustomText that still has a text view is kept, so repeated calls do not reset
     * it.
     */
    public void initCustomText(Fonts font, Typeface typeface, int color) {
        if (customText == null || customText.getTextView() == null) {
            customText = new CustomText(font, typeface, renderingTextView);
        }
    }

    public void setOpacityLabel(int opacity) {
        opacityLabel = opacity;
        titleImageView.setImageAlpha(opacity);
    }

    public void setRotateValue(int rotate) {
        MoveViewUtils.rotate(this, rotate);
    }

    public void setScaleValue(float value) {
        // Clamps to 0.2–7 before scaling: 10 becomes 7, 0.1 becomes 0.2.
        MoveViewUtils.scale(this, Math.max(0.2f, Math.min(7f, value)));
    }

    public void saveOpacity() {
        isNewChangesExist = true;
    }

    public void saveColorId() {
        isNewChangesExist = true;
    }

    public void setColorId(int colorIdResource) {
        // Zero is ignored, leaving colorId and the filter unchanged.
        if (colorIdResource == 0) {
            return;
        }
        colorId = colorIdResource;
        applyColor(colorIdResource);
    }

    /**
     * Negative values are used as packed ARGB colours; others are resolved as colour resources.
     * SRC_IN keeps the image's alpha and replaces its colour.
     */
    private void applyColor(int colorIdResource) {
        if (colorIdResource < 0) {
            titleImageView.setColorFilter(new PorterDuffColorFilter(colorIdResource, PorterDuff.Mode.SRC_IN));
        } else {
            titleImageView.setColorFilter(getContext().getResources().getColor(colorIdResource), PorterDuff.Mode.SRC_IN);
        }
    }

    public float getScale() {
        return getScaleX();
    }

    public float getRotate() {
        return getRotation();
    }

    public Bitmap getErasedPrepareImage() {
        return isEraseMode()
                ? eraserFullSizeView.getErasedBitmap()
                : bitmap;
    }

    /**
     * Builds a 180 ms fade from the current colour to colorAnimTo and a matching fade back. Only
     * the first starts here; selectCurrentViewAnimator starts the second when the first ends.
     */
    public void showCurrentElementAnimation() {
        colorAnimFrom = colorId;
        endAnimationFinished = false;

        colorStartAnimation = ValueAnimator.ofObject(new ArgbEvaluator(),
                colorAnimFrom < 0 ? colorAnimFrom : getContext().getResources().getColor(colorAnimFrom),
                colorAnimTo);
        colorStartAnimation.setDuration(180);
        colorStartAnimation.addListener(selectCurrentViewAnimator);
        colorStartAnimation.addUpdateListener(updateViewAnimator);

        colorEndAnimation = ValueAnimator.ofObject(new ArgbEvaluator(),
                colorAnimTo,
                colorAnimFrom < 0 ? colorAnimFrom : getContext().getResources().getColor(colorAnimFrom));
        colorEndAnimation.setDuration(180);
        colorEndAnimation.addListener(selectCurrentViewAnimator);
        colorEndAnimation.addUpdateListener(updateViewAnimator);

        colorStartAnimation.start();
    }

    public int getColorId() {
        return colorId;
    }

    public int getOpacity() {
        return opacityLabel;
    }

    public EraserView getEraserView() {
        return eraserView;
    }

    public void setModePreview() {
        editMode = EditMode.PREVIEW;
        enableMoveTouchListener(true);
        enableTranslateView(true);
    }

    public void setColorMode() {
        if (editMode != EditMode.COLOR) {
            editMode = EditMode.COLOR;
        }
    }

    /**
     * Turning pipet off leaves editMode as it is and only restores touch handling and moving.
     */
    public void setPipetMode(boolean isPipetMode) {
        if (isPipetMode) {
            editMode = EditMode.PIPET;
        }
        enableMoveTouchListener(!isPipetMode);
        enableTranslateView(!isPipetMode);
    }

    private void enableTranslateView(boolean enable) {
        multiTouchListener.setEnableMoving(!isLocked() && enable);
    }

    /**
     * Makes a mutable ARGB_8888 copy of bitmap. If it is taller than 2048, enough memory is
     * required and it is downscaled: 1000×4096 gives ratio 0.5 and target width 500. The visible
     * eraser, mask and full-size eraser are then set up in turn; any failure skips the later steps
     * and leaves editMode unchanged.
     */
    public boolean setModeEraser(boolean isVisibleMask, MemoryController memoryController) {
        boolean success = true;
        bitmapWithEraser = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (bitmapWithEraser == null) {
            return false;
        }
        float bitmapWidth = bitmapWithEraser.getWidth();
        float bitmapHeight = bitmapWithEraser.getHeight();
        if (bitmapHeight > 2048f) {
            if (memoryController == null || !memoryController.isEnoughMemory()) {
                success = false;
            } else {
                // Temporary downscale ratio; it is recomputed once the visible eraser knows its
                // on-screen size.
                eraserViewScale = 2048f / bitmapHeight;
                bitmapWithEraser = BitmapUtils.scaleBitmapToSize(bitmapWithEraser, (int) (bitmapWidth * eraserViewScale));
                bitmapWidth = bitmapWithEraser.getWidth();
                bitmapHeight = bitmapWithEraser.getHeight();
            }
        }
        if (success) {
            success = configVisibleEraserView();
        }
        if (success) {
            eraserView.setFullEraseOnTouchListener(eraseEditListener);
            setMaskVisibility(isVisibleMask);
            // Full bitmap size over on-screen size along the shorter side, so eraseEditListener
            // can map screen strokes onto the full-size eraser.
            eraserViewScale = getEraserViewScale(eraserView.getImageScaledWidth(), eraserView.getImageScaledHeight(), bitmapWidth, bitmapHeight);
            success = configFullSizeEraserView();
        }
        if (success) {
            // Only on full success does the eraser replace the image on screen and take over
            // touch.
            editMode = EditMode.ERASER;
            eraserView.setVisibility(VISIBLE);
            titleImageView.setVisibility(GONE);
            enableMoveTouchListener(false);
        }
        return success;
    }

    private boolean configVisibleEraserView() {
        eraserView.setActionMode(4);
        return setEraserConfig(eraserView, getTitleImageWidth(), getTitleImageHeight(), 1.0f, true);
    }

    private boolean configFullSizeEraserView() {
        eraserFullSizeView.setFullEraseBitmap();
        eraserFullSizeView.setMaskVisibility(false);
        eraserFullSizeView.setActionMode(4);
        return setEraserConfig(eraserFullSizeView, bitmapWithEraser.getWidth(), bitmapWithEraser.getHeight(), eraserViewScale, false);
    }

    /**
     * Opacity is converted to 0–1 for the eraser. Because of &&, the mask is configured only if
     * the bitmap step succeeded.
     */
    private boolean setEraserConfig(EraserView eraserView, int bitmapWidth, int bitmapHeight, float eraserViewScale, boolean isVisibleEraserView) {
        isNewChangesExist = true;
        int max = Math.max(bitmapWidth, bitmapHeight);
        eraserView.setFullSizeImage(isFullSizeEnable);
        return eraserView.setEraseBitmap(bitmapWithEraser, bitmapForRestore, max, eraserViewScale, colorId, getViewOpacity(opacityLabel), isVisibleEraserView)
                && eraserView.setMaskBitmap(maskBitmap, max, eraserViewScale, isVisibleEraserView);
    }

    public boolean isEraseMode() {
        return editMode == EditMode.ERASER;
    }

    public boolean isPipetMode() {
        return editMode == EditMode.PIPET;
    }

    /**
     * Gives both eraser views the same action mode, chosen by isOnFullSize.
     */
    public void setModeBrush(boolean isOnFullSize) {
        editMode = EditMode.ERASER;
        eraserView.setActionMode(isOnFullSize
                ? 3
                : 4);
        eraserFullSizeView.setActionMode(isOnFullSize
                ? 3
                : 4);
    }

    private void setUnselectColorToView() {
        // Nothing to undo unless a highlight animator is still referenced; the second animator's
        // end clears both references.
        if (colorEndAnimation == null && colorStartAnimation == null) {
            return;
        }

        if (colorStartAnimation != null) {
            colorStartAnimation.cancel();
            colorStartAnimation = null;
        }
        if (colorEndAnimation != null) {
            colorEndAnimation.cancel();
            colorEndAnimation = null;
        }

        // Reapplies the pre-highlight colour; setColorId ignores it if it is zero.
        setColorId(colorAnimFrom);
    }

    public void setMaskVisibility(boolean isVisibleMask) {
        eraserView.setMaskVisibility(isVisibleMask);
    }

    /**
     * 255 gives 1.0 and 128 about 0.502.
     */
    private float getViewOpacity(int opacityLabel) {
        return (float) opacityLabel / 255;
    }

    public int getTitleImageWidth() {
        return titleImageView.getWidth();
    }

    public int getTitleImageHeight() {
        return titleImageView.getHeight();
    }

    public ImageView getTitleImageView() {
        return titleImageView;
    }

    private void initView() {
        inflate(getContext(), R.layout.movable_view_layout, this);
        ButterKnife.bind(this);
    }

    private void initTouchListener() {
        multiTouchListener = new MultiTouchListener(this);
    }


    /**
     * Ends the erase session: frees the working copy and shows the plain image again in place of
     * the eraser.
     */
    private void cleanEraserBitmap() {
        if (bitmapWithEraser != null) {
            bitmapWithEraser.recycle();
            bitmapWithEraser = null;
        }
        titleImageView.setVisibility(VISIBLE);
        eraserView.closeErasedImageView();
    }

    /**
     * If the full-size eraser has a result, the erased image and mask are copied into immutable
     * bitmaps held here, the eraser's bitmaps are recycled after copying, and the hit-test
     * snapshot is retaken. Either way the image is redisplayed and the session ended. Always
     * returns true.
     */
    public boolean saveEraserChanges() {
        if (eraserFullSizeView.enableGetBitmap()) {
            Bitmap erasedBitmap = eraserFullSizeView.getErasedBitmap();
            Bitmap maskBitmap = eraserFullSizeView.getMaskBitmap();
            eraserFullSizeView.cleanBitmaps();
            if (erasedBitmap != null) {
                bitmap = erasedBitmap.copy(Bitmap.Config.ARGB_8888, false);
                erasedBitmap.recycle();
            }
            if (maskBitmap != null) {
                this.maskBitmap = maskBitmap.copy(Bitmap.Config.ARGB_8888, false);
                maskBitmap.recycle();
            }
            titleImageView.setImageBitmap(bitmap);
            saveTitleChanges();
            isNewChangesExist = true;
        } else {
            titleImageView.setImageBitmap(bitmap);
        }
        cleanEraserBitmap();
        return true;
    }

    public CustomText getCustomText() {
        return customText;
    }

    public Bitmap getBitmapFromFontView() {
        return customText.getBitmapCustomText();
    }

    /**
     * Double clicks are forwarded only for font views, and the view's tag must hold an Integer
     * position or the unboxing cast fails.
     */
    public void setOnClickDetectListener(@Nonnull final DetectClickTypeListener detectClickTypeCallback) {
        multiTouchListener.addDetectClickListener(new ClickGestureListener.IDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                if (isFont) {
                    detectClickTypeCallback.onDoubleClick((Integer) getTag());
                }
            }
        });
    }

    public boolean isNewChangesExist() {
        return isNewChangesExist;
    }

    public void setNewChangesExist(boolean newChangesExist) {
        isNewChangesExist = newChangesExist;
    }

    public interface ISelectCurrentViewListener {
        void onSelectCurrentViewClick(MovableCustomImageView movableCustomImageView);
    }

    /**
     * Records the erased state and passes it to the outside listener when one is set.
     */
    private ErasedImageListener erasedListener = new ErasedImageListener() {
        @Override
        public void isImageErased(boolean isErased) {
            isErasedView = isErased;
            if (erasedImageListener != null) {
                erasedImageListener.isImageErased(isErased);
            }
        }
    };

    public interface DetectClickTypeListener {

        void onSelectViewClick(MovableCustomImageView movableCustomImageView);

        void onDoubleClick(int viewPosition);
    }

    enum EditMode {
        PREVIEW,
        ERASER,
        COLOR,
        PIPET
    }

    /**
     * Takes the snapshot on first use, then reports whether any point in the cluster around the
     * touch is non-transparent.
     */
    public boolean isContentExist(MotionEvent event) {
        if (bitmapForTakeColor == null) {
            updateBitmapForTakeColor();
        }
        return BitmapUtils.isPixelsNotTransparent(bitmapForTakeColor, getPointsToCheck(event.getX(), event.getY()));
    }

    /**
     * The touch point plus eight directions at offsets 3, 6, …, 24, which makes 65 points, so taps
     * near thin strokes still hit.
     */
    private List<PointF> getPointsToCheck(float x, float y) {
        List<PointF> pointFList = new ArrayList<>();
        pointFList.add(new PointF(x, y));
        for (int i = 0, c = 3; i < 8; i++, c += 3) {
            pointFList.add(new PointF(x + c, y));
            pointFList.add(new PointF(x - c, y));
            pointFList.add(new PointF(x, y + c));
            pointFList.add(new PointF(x, y - c));
            pointFList.add(new PointF(x + c, y + c));
            pointFList.add(new PointF(x - c, y - c));
            pointFList.add(new PointF(x - c, y + c));
            pointFList.add(new PointF(x + c, y - c));
        }
        return pointFList;
    }

    private void setPivotPoint() {
        // One-shot listener: it removes itself before centring the pivot, once layout has given
        // the image its size.
        titleImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                titleImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                configCenterPivot();
            }
        });
    }

    /**
     * Centres rotation and scaling on the image; 300×200 gives pivot (150, 100), using integer
     * division.
     */
    public void configCenterPivot() {
        setPivotX(titleImageView.getWidth() / 2);
        setPivotY(titleImageView.getHeight() / 2);
    }

    /**
     * Renders the ImageView through its drawing cache and returns an independent copy before the
     * cache is released; returns null if no cache could be built.
     */
    public Bitmap getBitmapTitleImage() {
        titleImageView.setDrawingCacheEnabled(true);
        titleImageView.buildDrawingCache();
        Bitmap drawingCache = titleImageView.getDrawingCache();
        if (drawingCache != null) {
            Bitmap result = drawingCache.copy(Bitmap.Config.ARGB_8888, false);
            titleImageView.destroyDrawingCache();
            titleImageView.setDrawingCacheEnabled(false);
            drawingCache.recycle();
            return result;
        }
        return null;
    }

    public Bitmap getBackgroundBitmap() {
        return bitmap;
    }

    /**
     * Uses the shorter side: a 1000×2000 bitmap shown at 250×500 has the shorter width, so 1000 /
     * 250 = 4.
     */
    private float getEraserViewScale(float scaledWidth, float scaledHeight, float bitmapWidth, float bitmapHeight) {
        return bitmapHeight > bitmapWidth ? bitmapWidth / scaledWidth : bitmapHeight / scaledHeight;
    }

    private View.OnTouchListener emptyTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    /**
     * Scales each stroke point into full-size coordinates, so with scale 4 a touch at (10, 20)
     * erases at (40, 80).
     */
    private IEraseEditListener eraseEditListener = new IEraseEditListener() {
        @Override
        public void startDrawMask(float x, float y) {
            eraserFullSizeView.startBottomErase(x * eraserViewScale, y * eraserViewScale);
        }

        @Override
        public void moveDrawMask(float x, float y) {
            eraserFullSizeView.moveBottomErase(x * eraserViewScale, y * eraserViewScale);
        }

        @Override
        public void endDrawMask(float x, float y) {
            eraserFullSizeView.stopBottomErase();
        }

        @Override
        public void drawLastLine() {
            eraserFullSizeView.drawLastLine();
        }
    };

    /**
     * Each frame applies the interpolated colour as the image's tint.
     */
    private ValueAnimator.AnimatorUpdateListener updateViewAnimator = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            applyColor((int) valueAnimator.getAnimatedValue());
        }
    };

    /**
     * The first end starts the reverse fade; the second restores colorId and drops both animators,
     * so setUnselectColorToView then has nothing to undo.
     */
    private AnimatorListenerAdapter selectCurrentViewAnimator = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (!endAnimationFinished) {
                endAnimationFinished = true;
                colorEndAnimation.start();
            } else {
                colorId = colorAnimFrom;
                colorEndAnimation = null;
                colorStartAnimation = null;
            }
        }
    };
}
