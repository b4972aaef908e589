/*
 * Keeps a font, the TextView it styles, and a snapshot of the previous view, font and text, so
 * that a font menu session can be committed with saveResult or rolled back with
 * cancelFontMenuResult. Placeholder text from PlaceholderFabric fills the view when nothing has
 * been typed, and getTextForEdit treats that placeholder as empty. getBitmapCustomText draws the
 * current view into a square bitmap using the stored gravity.
 */
package com.obrobex.obrobex.presentation.fragments.model;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.data.api.model.Fonts;
import com.obrobex.obrobex.domain.controller.PlaceholderFabric;
import com.obrobex.obrobex.util.BitmapUtils;

/**
 * Holds a custom font and the TextView it is applied to
 */

public class CustomText {

    /**
     * Width and height in pixels of the bitmap from getBitmapCustomText, so the output is always
     * 1600 by 1600.
     */
    private static final int FULL_IMAGE_SIZE = 1600;

    private Fonts font;
    private String text;
    private int lineCount;

    private TextView textView;
    private int fontGravity = Gravity.CENTER;

    /**
     * Snapshot written by saveResult and read back by cancelFontMenuResult.
     */
    private TextView prevTextView;
    private Fonts prevFont;


    public CustomText(Fonts font, Typeface typeface, TextView textView) {
        this.font = font;
        this.textView = textView;
        this.textView.setTypeface(typeface);
        this.textView.setText(PlaceholderFabric.getPlaceholder(font));
        text = this.textView.getText().toString();
    }

    public Fonts getFont() {
        return font;
    }

    public void setFont(Fonts font) {
        if (this.font != null) {
            // Spacing is clamped only when a font was already set; for example, extra line spacing
            // of 12 with a new maximum of 8 becomes 8, with a multiplier of 1.0.
            if (textView.getLineSpacingExtra() > font.getLineSpacing().getMaxValue())
                textView.setLineSpacing(font.getLineSpacing().getMaxValue(), 1.0F);

            if (textView.getLetterSpacing() > font.getLetterSpacing().getMaxValue())
                textView.setLetterSpacing(font.getLetterSpacing().getMaxValue());
        }

        // When the view holds no user text (blank, whitespace only, or a placeholder), the size is
        // reset and the new font's placeholder is shown.
        if (getTextForEdit().isEmpty()) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getContext().getResources().getDimension(R.dimen.text_size_double_tap_bitmap));
            textView.setText(PlaceholderFabric.getPlaceholder(font));
        }

        this.font = font;
    }

    public Bitmap getBitmapCustomText() {
        return BitmapUtils.drawTextInCenter(FULL_IMAGE_SIZE, FULL_IMAGE_SIZE, textView, fontGravity);
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView, int fontGravity) {
        // Measuring with UNSPECIFIED lets the view take its natural size, and laying it out at the
        // origin gives it bounds before it is drawn into a bitmap.
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        this.textView = textView;
        this.fontGravity = fontGravity;
    }

    public void saveResult() {
        prevTextView = textView;
        prevFont = font;

        if (textView != null)
            text = textView.getText().toString();
    }

    /**
     * If saveResult was never called, the view becomes null, so getTextForEdit then returns "" and
     * setPrevText does nothing.
     */
    public void cancelFontMenuResult() {
        if (prevTextView != null) {
            textView = prevTextView;
            setPrevText();
            font = prevFont;
        } else {
            textView = null;
        }
    }

    public void setPrevText() {
        // Saved text is restored only over real text, so a placeholder stays in place.
        if (textView != null && !PlaceholderFabric.isPlaceholder(textView.getText().toString()))
            textView.setText(text);
    }

    public String getTextForEdit() {
        // Returns the trimmed text, or "" when the view is null or shows a placeholder.
        return textView != null && !PlaceholderFabric.isPlaceholder(textView.getText().toString())
                ? textView.getText().toString().trim()
                : "";
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public int getLineCount() {
        return lineCount;
    }
}
