/*
 * Text view that works as a progress bar by drawing its own text twice under two clips that
 * together cover the view. The left part, sized by value over maxValue, is drawn in the active
 * purple and the rest in white. Callers set maxValue and the progress value, and the next draw
 * reflects them.
 */
package com.obrobex.obrobex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.obrobex.obrobex.R;

public class ProgressTextView extends AppCompatTextView {
    private int maxValue;
    private int value;
    private int onetemSize;

    public ProgressTextView(Context context) {
        super(context);
    }

    public ProgressTextView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public ProgressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxValue(int mMaxValue) {
        this.maxValue = mMaxValue;
    }

    public void setProgressValue(int value) {
        this.value = value;
    }

    @Override
    public void draw(Canvas canvas) {
        int activeColor = getResources().getColor(R.color.ugly_purple);
        int inactiveColor = getResources().getColor(R.color.white);
        // Integer division truncates the step, so the filled width can fall short. Width 300 with
        // maxValue 7 gives 42 px per step, and value 7 fills only 294 px. When maxValue is 0 the
        // previous step size (initially 0) is kept, so the whole view is drawn inactive.
        if(maxValue != 0)
            onetemSize = getWidth()/maxValue;
        Rect activeRect = new Rect();
        //the level we need to display
        canvas.save();
        setTextColor(activeColor);
        int rightBorderActive = value * onetemSize;
        activeRect.set(0, 0, rightBorderActive, getHeight());
        // The clip limits this superclass draw to the active strip, so only that strip is painted
        // in activeColor.
        canvas.clipRect(activeRect);
        super.draw(canvas);
        canvas.restore();
        //and the rest is the opposite color
        canvas.save();
        setTextColor(inactiveColor);
        // The second pass starts exactly where the active strip ends, so the two clips cover the
        // view without overlapping.
        activeRect.set(rightBorderActive, 0, getWidth(), getHeight());
        canvas.clipRect(activeRect);
        super.draw(canvas);
        canvas.restore();
    }

}
