/*
 * Editable text view that keeps typed text fitting its parent by stepping the text size up or down
 * after each edit. Callers can also nudge letter and line spacing within the limits of the current
 * Fonts object. afterTextChanged chooses height-based resizing when the line count changes and
 * width-based resizing otherwise. Each resize method compares the free space against the screen
 * width or the parent's height. setParentView and setFont must be called before editing or spacing
 * changes, because those paths dereference parent and font.
 */
package com.obrobex.obrobex.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.obrobex.obrobex.api.model.Fonts;
import com.obrobex.obrobex.util.AppUtils;

public final class ResizableEditText extends AppCompatEditText implements TextWatcher {
    /**
     * Sizes are in scaled pixels because setTextSize(float) uses sp. 42 is the starting size, and
     * the grow methods act only while the size is below it.
     */
    private static final int FONT_DEFAULT_SIZE = 42;
    private static final int FONT_MIN_SIZE = 9;
    /**
     * Pixel margins: the view counts as full when it is within 180 px of the screen width, or
     * within 200 px of the parent's height.
     */
    private static final int FONT_BORDER_HORIZONTAL = 180;
    private static final int FONT_BORDER_VERTICAL = 200;
    private static final int FONT_MULT_SPACE = 1;

    private static final int MIN_LINES_TO_SPACE = 2;

    private Typeface typeface;


    private Fonts font;

    /**
     * Last size passed to setTextSize. The resize steps accumulate on this field rather than
     * reading the view's size back.
     */
    private float textSize = FONT_DEFAULT_SIZE;

    private float lineSpace = 0.f;
    private float letterSpace = 0.f;

    private int numberLines = 1;

    private int viewHeight;
    private int viewWidth;

    /**
     * Text from the last edit that kept the same line count, compared by length to tell typing
     * from deleting.
     */
    private String prevText = "";

    private View parent;
    private int screenWidth;
    private int fontGravity = Gravity.CENTER;
    private int textAreaHeight = 0;

    private static final float STEP_CHANGE_HORIZONTAL_TEXT_SIZE = 1.44f;
    private static final float STEP_CHANGE_HORIZONTAL_SPACE_SIZE = 0.06f;
    private static final float STEP_CHANGE_VERTICAL_TEXT_SIZE = 4.f;
    private static final float STEP_CHANGE_VERTICAL_SPACE_SIZE = 1.44f;

    public ResizableEditText(Context context) {
        super(context);
        initEditText();
    }

    public ResizableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditText();
    }

    public ResizableEditText(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEditText();
    }

    private void initEditText() {
        addTextChangedListener(this);
        screenWidth = AppUtils.getScreenWidth(getContext());
    }

    public Fonts getFont() {
        return font;
    }

    /**
     * For the first font, its defaults are applied. For later fonts, the current spacing is kept
     * but clamped down to the new font's maxima, and values below a new minimum are left as they
     * are.
     */
    public void setFont(Fonts font) {
        if(this.font != null) {
            if(lineSpace > font.getLineSpacing().getMaxValue()) {
                lineSpace = font.getLineSpacing().getMaxValue();
                setLineSpacing(lineSpace, FONT_MULT_SPACE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (letterSpace > font.getLetterSpacing().getMaxValue()) {
                    letterSpace = font.getLetterSpacing().getMaxValue();
                    setLetterSpacing(letterSpace);
                }
            }
            this.font = font;
        } else {
            this.font = font;
            setDefaultSettings();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the text resets size and spacing, so the next input starts from the defaults.
        if (s.toString().isEmpty())
            setDefaultSettings();
        checkLetterSpacing();
        int newLines = getLineCount();
        // A changed line count means the text wrapped or unwrapped: more lines shrink the text by
        // 4 sp, and fewer lines try to grow it. prevText is not updated in this branch, so the
        // next same-line edit compares against older text.
        if(newLines != numberLines) {
            if(numberLines > newLines)
                makeTextHeightBigger();
            else
                makeTextHeightSmaller();
            numberLines = newLines;
        } else {
            // With the same line count, longer text shrinks by one horizontal step, and equal or
            // shorter text tries to grow.
            if(prevText.length() < s.toString().length())
                makeTextWidthSmaller();
            else
                makeTextWidthBigger();
            prevText = s.toString();
        }
    }

    private void checkLetterSpacing() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (getLetterSpacing() != letterSpace)
                setLetterSpacing(letterSpace);
        }
    }

    public int getTextAreaHeight() {
        return textAreaHeight;
    }

    public void setTextAreaHeight(int textAreaHeight) {
        this.textAreaHeight = textAreaHeight;
    }

    public float getTextLastSize() {
        return textSize;
    }

    public void setDefaultSettings() {
        textSize = FONT_DEFAULT_SIZE;
        setTextSize(textSize);
        if (font != null) {
            lineSpace = font.getLineSpacing().getDefaultValue();
            setLineSpacing(lineSpace, FONT_MULT_SPACE);
            letterSpace = font.getLetterSpacing().getDefaultValue();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setLetterSpacing(letterSpace);
            }
        }
    }

    public void makeTextWidthSmaller() {
        viewWidth = getWidth();
        // Shrinks only when the view is within 180 px of the screen width. The size is checked
        // before the step, so it can end below the minimum: 9.5 minus 1.44 gives 8.06 with zero
        // letter spacing.
        if ((screenWidth - viewWidth) <= FONT_BORDER_HORIZONTAL
                && textSize > FONT_MIN_SIZE) {
            // The step grows with letter spacing: at 42 sp with spacing 0.06, the new size is 42 −
            // 1.5 = 40.5.
            textSize -= STEP_CHANGE_HORIZONTAL_TEXT_SIZE + letterSpace;
            setTextSize(textSize);
        }

    }

    public void makeTextHeightSmaller() {
        viewHeight = getHeight();
        if((parent.getHeight() - viewHeight) <= FONT_BORDER_VERTICAL
                && textSize > FONT_MIN_SIZE) {
            textSize -= STEP_CHANGE_VERTICAL_TEXT_SIZE;
            setTextSize(textSize);
        }
    }

    public void makeTextWidthBigger() {
        viewWidth = getWidth();
        viewHeight = getHeight();
        int deltaY = parent.getHeight() - viewHeight;
        // Grows only while there is more than 180 px of horizontal room and more than 200 px of
        // vertical room, and the size is under 42.
        if ((screenWidth - viewWidth) > FONT_BORDER_HORIZONTAL
                && textSize < FONT_DEFAULT_SIZE && deltaY > FONT_BORDER_VERTICAL) {
            textSize += STEP_CHANGE_HORIZONTAL_TEXT_SIZE + letterSpace;
            setTextSize(textSize);
        }
    }

    public void makeTextHeightBigger() {
        viewWidth = getWidth();
        viewHeight = getHeight();
        if ((parent.getHeight() - viewHeight) > FONT_BORDER_VERTICAL
                && textSize < FONT_DEFAULT_SIZE
                && (screenWidth - viewWidth) > FONT_BORDER_HORIZONTAL
                ) {
            textSize += STEP_CHANGE_VERTICAL_TEXT_SIZE;
            setTextSize(textSize);
        }
    }

    public Typeface getCustomTypeface() {
        return typeface;
    }

    public int getFontGravity() {
        return fontGravity;
    }

    public void setCustomTypeface(Typeface newTypeface) {
        typeface = newTypeface;
        setTypeface(newTypeface);
    }

    public float getLineSpace() {
        return lineSpace;
    }

    public float getLetterSpace() {
        return letterSpace;
    }

    public void decrLetterSpace() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lowers spacing by 0.06 only while it stays at or above the font's minimum, then
            // tries to regrow the text into the freed width. Below API 21, where letter spacing is
            // unavailable, nothing happens.
            if (letterSpace >= font.getLetterSpacing().getMinValue() + STEP_CHANGE_HORIZONTAL_SPACE_SIZE) {
                letterSpace -= STEP_CHANGE_HORIZONTAL_SPACE_SIZE;
                setLetterSpacing(letterSpace);
                makeTextWidthBigger();
            }
        }
    }

    public void incrLetterSpace() {
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Allowed when there is horizontal room or the text can still shrink. After spacing rises,
        // makeTextWidthSmaller shrinks the text if the view is now near the screen edge.
        if (((screenWidth - viewWidth) > FONT_BORDER_HORIZONTAL
                || textSize > FONT_MIN_SIZE)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (letterSpace < font.getLetterSpacing().getMaxValue()) {
                letterSpace += STEP_CHANGE_HORIZONTAL_SPACE_SIZE;
                setLetterSpacing(letterSpace);
                makeTextWidthSmaller();
            }
        }
    }

    public void incrLineSpace() {
        viewHeight = getHeight();
        int deltaY = parent.getHeight() - viewHeight;
        // Stops when there is no vertical room and the text cannot shrink further. Otherwise
        // spacing grows by 1.44 only while more than 200 px remain, and makeTextHeightSmaller then
        // shrinks the text if the view is near the parent's height.
        if (deltaY <= FONT_BORDER_VERTICAL && textSize <= FONT_MIN_SIZE)
            return;
        if (deltaY > FONT_BORDER_VERTICAL) {
            if(lineSpace < font.getLineSpacing().getMaxValue()) {
                lineSpace += STEP_CHANGE_VERTICAL_SPACE_SIZE;
                setLineSpacing(lineSpace, FONT_MULT_SPACE);
            }
        }
        makeTextHeightSmaller();
    }

    public void decrLineSpace() {
        // Mirrors incrLineSpace: lowers spacing by 1.44 while the font minimum allows, then tries
        // to regrow the text.
        if (lineSpace >= font.getLineSpacing().getMinValue() + STEP_CHANGE_VERTICAL_SPACE_SIZE) {
            lineSpace -= STEP_CHANGE_VERTICAL_SPACE_SIZE;
            setLineSpacing(lineSpace, FONT_MULT_SPACE);
            makeTextHeightBigger();
        }
    }

    public void setParentView(View parent) {
        this.parent = parent;
    }

    public void changeLayoutParam(int newGravity) {
        fontGravity = newGravity;
        // The cast requires the view to sit in a FrameLayout. The caller's horizontal gravity is
        // combined with vertical centring.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)getLayoutParams();
        params.gravity = newGravity | Gravity.CENTER_VERTICAL;
        setLayoutParams(params);
    }

    public String getReadyText() {
        String text = this.getText().toString();
        // Single-line text is padded with three spaces on each side; text of two or more lines is
        // returned as typed.
        if(this.getLineCount() < MIN_LINES_TO_SPACE)
            text = "   " + text + "   ";
        return text;
    }

    public void changeGravity() {
        // Applies the gravity stored by changeLayoutParam to the text inside the view.
        setGravity(fontGravity);
    }
}
