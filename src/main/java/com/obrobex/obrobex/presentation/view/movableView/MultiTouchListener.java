/*
 * Turns touch events on one MovableCustomImageView into dragging, two-finger rotation, pinch zoom
 * and a drag-to-remove gesture. onTouch feeds each event to a ConfigScaleDetector, whose callback
 * reaches reformView, and to an optional GestureDetector while moving is enabled. It then switches
 * on the action: one finger translates the view and checks the remove area, and two fingers rotate
 * the view and, outside a scale gesture, translate it. Start coordinates, the active pointer, the
 * zoom flag and the saved pre-remove scale and rotation persist between calls.
 */
package com.obrobex.obrobex.presentation.view.movableView;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.obrobex.obrobex.domain.controller.ConfigScaleDetector;
import com.obrobex.obrobex.domain.intefraces.IChangeViewListener;
import com.obrobex.obrobex.presentation.view.bottomMenuView.IDragRemoveView;
import com.obrobex.obrobex.util.AppUtils;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class MultiTouchListener implements View.OnTouchListener {

    private static final String TAG = MultiTouchListener.class.getSimpleName();

    private static final float SCALE_FOR_REMOVE_VIEW = 0.3f;
    private static final float PRE_REMOVE_OFFSET = 0.09f;
    private static final float PRE_REMOVE_ROTATION = 0;
    private static final int INVALID_POINTER_ID = -1;
    private static final int TWO_FINGERS = 2;
    private static final int MIN_SPAN = 30; //minimal scale gesture range

    @NonNull
    private IChangeViewListener changeViewListener;

    @Nullable
    private MovableCustomImageView.ISelectCurrentViewListener movableViewClickListener;

    /**
     * The scale detector reports each step here, and reformView applies it only while
     * isZoomEnabled is set by a two-finger move.
     */
    private ScaleGestureListener.IScaleCallback scaleCallback =
            new ScaleGestureListener.IScaleCallback() {
                @Override
                public void onScale(TransformViewStateEntity transformViewStateEntity) {
                    reformView(transformViewStateEntity);
                }
            };

    private Rect preRemoveRect;
    private MovableCustomImageView customView;
    private int activePointerId = INVALID_POINTER_ID;
    private float startX, startY;
    private float startRotationDegree = 0;
    private boolean isZoomEnabled = false;
    private boolean removeViewLocationEnter = false;
    private float rotateBeforeRemove, scaleBeforeRemove;
    private int availableImageHeight;
    @NonNull
    private IDragRemoveView dragRemoveView;
    private boolean enableTranslate = true;
    @Nullable
    private GestureDetector gestureDetector;

    @Nonnull
    private final ConfigScaleDetector scaleGestureDetector;

    public MultiTouchListener(@NonNull final MovableCustomImageView customView) {
        this.customView = customView;
        this.scaleGestureDetector =
                new ConfigScaleDetector(customView.getContext(),
                        new ScaleGestureListener(scaleCallback));
        // Pinches narrower than this span are ignored by the detector, so small finger jitter does
        // not start a zoom.
        scaleGestureDetector.setMinSpan(MIN_SPAN);
    }

    /**
     * Until this is called, preRemoveRect is null and checkPreRemoveConditions does nothing, so
     * drag-to-remove stays off.
     */
    public void setRemoveViewData(@NonNull final Rect preRemoveRect, final int yAvailableImageView,
                           @NonNull final IDragRemoveView dragRemoveView) {
        this.preRemoveRect = preRemoveRect;
        this.availableImageHeight = yAvailableImageView;
        this.dragRemoveView = dragRemoveView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // With moving disabled, neither detector sees the event, so no scale or click gesture can
        // start.
        if (enableTranslate) {
            scaleGestureDetector.onTouchEvent(event);
            if (gestureDetector != null) {
                gestureDetector.onTouchEvent(event);
            }
        }
        final int action = event.getAction();
        switch (action & event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                activePointerId = event.getPointerId(0);

                if (movableViewClickListener != null) {
                    // A touch that misses the view's content is not consumed, so the touch can
                    // reach other views.
                    if (customView.isContentExist(event)) {
                        movableViewClickListener.onSelectCurrentViewClick(customView);
                    } else {
                        return false;
                    }
                } else if (!enableTranslate) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger while inside the remove area removes the view.
                if (removeViewLocationEnter && dragRemoveView != null) {
                        dragRemoveView.removeCurrentView();
                }
                // ACTION_UP falls through so that isZoomEnabled is also cleared, just as when a
                // second finger lifts.
                activePointerId = INVALID_POINTER_ID;
            case MotionEvent.ACTION_POINTER_UP:
                isZoomEnabled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the currently selected view reacts to moves.
                if (!enableTranslate || !customView.isCurrentView()) {
                    return false;
                }
                if (event.getPointerCount() < TWO_FINGERS) {
                    // While the view is parked in the remove area it is not dragged, but the area
                    // is still checked so leaving it restores the view.
                    if (!removeViewLocationEnter) {
                        translateView(event);
                    }
                    checkPreRemoveConditions(event);
                } else {
                    isZoomEnabled = true;
                    rotateView(event);
                    // During an active pinch, reformView already translates by the focus shift, so
                    // the view is not moved twice.
                    if (!scaleGestureDetector.isInProgress()) {
                        adjustTranslation(event.getX() - startX, event.getY() - startY);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (enableTranslate) {
                    // Records the two-finger angle at the moment the second finger lands, and
                    // rotateView measures change from it.
                    startRotationDegree = MoveViewUtils.getRotation(event);
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                activePointerId = INVALID_POINTER_ID;
                break;
        }
        return true;
    }

    private void rotateView(final MotionEvent event) {
        // The delta is the current angle between the fingers minus the angle at pointer-down,
        // added to the view's present rotation.
        final float rotationDelta = MoveViewUtils.getRotation(event) - startRotationDegree;
        final float updatedRotation = MoveViewUtils.adjustAngle(customView.getRotation() + rotationDelta);
        MoveViewUtils.rotate(customView, updatedRotation);
        changeViewListener.getRotateValue(updatedRotation);
    }

    private void translateView(final MotionEvent event) {
        // Returns -1 when the first finger has lifted, and then the move is skipped.
        final int pointerIndexMove = event.findPointerIndex(activePointerId);
        if (pointerIndexMove != -1) {
            float currX = event.getX(pointerIndexMove);
            float currY = event.getY(pointerIndexMove);
            // Touch coordinates are in the view's own frame, which moves with it, so the offset
            // from the grab point gives this step's movement.
            adjustTranslation(currX - startX, currY - startY);
        }
    }

    private void checkPreRemoveConditions(final MotionEvent event) {
        if (preRemoveRect == null) {
            return;
        }
        final float rawX = event.getRawX();
        final float rawY = event.getRawY();

        // The remove area is entered when the raw screen point is right of the rect's left edge
        // and above its bottom.
        if (rawX > preRemoveRect.left && rawY < preRemoveRect.bottom) {
            if (!removeViewLocationEnter) {
                removeViewLocationEnter = true;
                scaleBeforeRemove = customView.getScaleX();
                rotateBeforeRemove = customView.getRotation();
                MoveViewUtils.setPreRemoveState(customView, SCALE_FOR_REMOVE_VIEW,
                        PRE_REMOVE_ROTATION);

                // Example: a rect right of 1000 and an image width of 400 give 1000 − 0.3·400 =
                // 880 as the target x.
                final float scaledImageWidth = SCALE_FOR_REMOVE_VIEW * customView.getTitleImageWidth();
                final float xNearRemoveX = preRemoveRect.right - scaledImageWidth;

                // Example: an image height of 500 gives a y offset of 0.09·500 = 45.
                final int yNearRemoveY = (int) (customView.getTitleImageHeight() * PRE_REMOVE_OFFSET);

                MoveViewUtils.translateWithAnim(customView, (int) xNearRemoveX, yNearRemoveY);

                final int fullImageViewOffset = AppUtils
                        .getScreenHeight(customView.getContext()) - availableImageHeight;

                // Example: screen height minus available height equals 200, so half of that is
                // 100; 100 < 45 is false, so the view is hidden.
                if (fullImageViewOffset / 2 < yNearRemoveY) {
                    customView.setVisibility(View.VISIBLE);
                } else {
                    customView.setVisibility(View.GONE);
                }
            }
        } else {
            if (removeViewLocationEnter) {
                removeViewLocationEnter = false;
                // On leaving the area, the scale and rotation saved on entry are restored, and the
                // view is shown again after 300 ms.
                MoveViewUtils.setPreRemoveState(customView, scaleBeforeRemove, rotateBeforeRemove);
                customView.postDelayed(
                        () -> customView.setVisibility(View.VISIBLE),
                        300L
                );
            }
        }
    }

    private void reformView(TransformViewStateEntity transformViewStateEntity) {
        if (isZoomEnabled) {
            // The new scale is clamped to 0.2–7.0. For example, a scale of 6.5 times a delta of
            // 1.2 gives 7.8, which becomes 7.0.
            final float scaleFactor = Math.max(0.2f,
                    Math.min(7.0f,
                            customView.getScaleX() * transformViewStateEntity.deltaScale));
            MoveViewUtils.scale(customView, scaleFactor);
            adjustTranslation(transformViewStateEntity.deltaX, transformViewStateEntity.deltaY);
            // changeViewListener must be set before zooming or rotating, because it is called here
            // and in rotateView without a null check.
            changeViewListener.getZoomValue(scaleFactor);
        }
    }

    private void adjustTranslation(float deltaX, float deltaY) {
        final float[] deltas = {deltaX, deltaY};
        // mapVectors applies the view's rotation and scale but not its translation, which turns
        // view-frame deltas into parent-frame offsets.
        customView.getMatrix().mapVectors(deltas);
        final float tX = deltas[0] + customView.getTranslationX();
        final float tY = deltas[1] + customView.getTranslationY();
        MoveViewUtils.translate(customView, tX, tY);
    }

    public void addDetectClickListener(ClickGestureListener.IDoubleClickListener clickListener) {
        // Replaces any earlier detector, and from then on each event is passed to it while moving
        // is enabled.
        this.gestureDetector = new GestureDetector(customView.getContext(),
                new ClickGestureListener(clickListener));
    }

    public void addSelectViewListener(@Nullable MovableCustomImageView.ISelectCurrentViewListener clickListener) {
        movableViewClickListener = clickListener;
    }

    public void setEnableMoving(boolean enableMoving) {
        enableTranslate = enableMoving;
    }

    public void setChangeViewListener(@NonNull IChangeViewListener changeViewListener) {
        this.changeViewListener = changeViewListener;
    }

}
