/*
 * Turns a stream of MotionEvents into pinch-zoom callbacks. Each onTouchEvent call recomputes the
 * focus and span of the fingers still down, then decides whether a scale gesture starts, continues
 * or ends. It tells the listener at each step. The fields carry state between calls, so every
 * event of a gesture, from DOWN to UP or CANCEL, must be fed in order. A gesture starts only when
 * the span is at least minSpan and has moved more than spanSlop since the pointer set last
 * changed, unless a gesture was running when that change happened.
 */
package com.obrobex.obrobex.domain.controller;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Pinch detector after android.view.ScaleGestureDetector, with a settable minimum span between the
 * fingers.
 */
public class ConfigScaleDetector {

    public interface OnScaleGestureListener {
        boolean onScale(ConfigScaleDetector detector);

        boolean onScaleBegin(ConfigScaleDetector detector);

        void onScaleEnd(ConfigScaleDetector detector);
    }

    /**
     * Returns true from onScaleBegin so gestures start, and false from onScale, so the scale
     * factor stays relative to the span at the start.
     */
    public static class SimpleOnScaleGestureListener implements OnScaleGestureListener {
        public boolean onScale(ConfigScaleDetector detector) {
            return false;
        }

        public boolean onScaleBegin(ConfigScaleDetector detector) {
            return true;
        }

        public void onScaleEnd(ConfigScaleDetector detector) {
        }
    }

    private final OnScaleGestureListener listener;
    private final int spanSlop;
    /**
     * Zero until setMinSpan is called, so any span qualifies.
     */
    private int minSpan;
    private float focusX;
    private float focusY;
    private float currSpan;
    private float prevSpan;
    private float initialSpan;
    private boolean inProgress;

    public ConfigScaleDetector(Context context, OnScaleGestureListener listener) {
        this.listener = listener;
        // Twice the system touch slop: how far the span must drift from initialSpan before a fresh
        // gesture begins.
        spanSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
    }

    public void setMinSpan(int minSpan) {
        this.minSpan = minSpan;
    }

    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        final boolean streamComplete = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        // DOWN opens a new stream and UP or CANCEL close it, so any running gesture ends here.
        // After UP or CANCEL nothing more is computed.
        if (action == MotionEvent.ACTION_DOWN || streamComplete) {
            if (inProgress) {
                listener.onScaleEnd(this);
                inProgress = false;
                initialSpan = 0;
            }
            if (streamComplete) return true;
        }

        final boolean configChanged = action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_POINTER_DOWN;
        final boolean pointerUp = action == MotionEvent.ACTION_POINTER_UP;
        // On POINTER_UP the lifting finger is still in the event, so its index is skipped and div
        // uses count - 1. For example, with three pointers and one lifting, the average is over
        // two.
        final int skipIndex = pointerUp ? event.getActionIndex() : -1;

        // Focus is the average of the pointers still down
        final int count = event.getPointerCount();
        final int div = pointerUp ? count - 1 : count;
        float sumX = 0, sumY = 0;
        for (int i = 0; i < count; i++) {
            if (skipIndex == i) continue;
            sumX += event.getX(i);
            sumY += event.getY(i);
        }
        final float fx = sumX / div;
        final float fy = sumY / div;

        // Span is twice the average distance of the pointers from the focus
        float devSumX = 0, devSumY = 0;
        for (int i = 0; i < count; i++) {
            if (skipIndex == i) continue;
            devSumX += Math.abs(event.getX(i) - fx);
            devSumY += Math.abs(event.getY(i) - fy);
        }
        final float spanX = devSumX / div * 2;
        final float spanY = devSumY / div * 2;
        // Example: two fingers at x=100 and x=300 on the same y give focus 200 and deviations of
        // 100 each. spanX is then 200/2*2 = 200 and spanY is 0, so span is 200, the distance
        // between them.
        final float span = (float) Math.hypot(spanX, spanY);

        final boolean wasInProgress = inProgress;
        focusX = fx;
        focusY = fy;
        // A pointer change ends the gesture even above minSpan. Dropping below minSpan also ends
        // it, and initialSpan restarts the slop test from the current span.
        if (inProgress && (span < minSpan || configChanged)) {
            listener.onScaleEnd(this);
            inProgress = false;
            initialSpan = span;
        }
        if (configChanged) {
            // Every pointer change resets the baseline, so the next scale factor does not jump by
            // the difference between the old and new finger sets.
            prevSpan = currSpan = initialSpan = span;
        }
        // wasInProgress lets a gesture broken by a pointer change restart in the same event
        // without waiting for the slop. A false from onScaleBegin keeps it off.
        if (!inProgress && span >= minSpan && (wasInProgress || Math.abs(span - initialSpan) > spanSlop)) {
            prevSpan = currSpan = span;
            inProgress = listener.onScaleBegin(this);
        }
        if (action == MotionEvent.ACTION_MOVE) {
            currSpan = span;
            // prevSpan advances only when the listener returns true, so a declining listener sees
            // cumulative factors. Spans of 200, then 220, then 242 give 1.1, then 1.21.
            if (inProgress && listener.onScale(this)) {
                prevSpan = currSpan;
                }
        }
        return true;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    public float getScaleFactor() {
        // Returns 1 before any span is recorded, which avoids dividing by zero.
        return prevSpan > 0 ? currSpan / prevSpan : 1;
    }
}
