/*
 * Wraps a TextView used as a text layer, tracking its font, alignment and whether its text came
 * from a template. When the user has typed nothing, it shows a per-font placeholder, and it
 * renders the view into a fixed-size square bitmap. The constructor applies the typeface, reads
 * the scaled density, computes the placeholder and sets the starting text. getTextForEdit and
 * getTextSize treat text equal to the placeholder, ignoring case and outer spaces, as empty.
 */
package com.obrobex.obrobex.presentation.model;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.obrobex.obrobex.data.api.model.Fonts;
import com.obrobex.obrobex.domain.controller.PlaceholderFabric;
import com.obrobex.obrobex.util.BitmapUtils;
import com.obrobex.obrobex.util.DrawableTextModel;
import com.obrobex.obrobex.util.MeasureHelper;

public class CustomText {
    public static final String EMPTY_STRING = "";
    /**
     * Side length of the square canvas handed to the bitmap renderer by getBitmapCustomText.
     */
    public static final int FULL_IMAGE_SIZE = 1600;
    private TextView textView;
    private Fonts font;
    /**
     * Scaled density read once in the constructor; setTextView does not refresh it.
     */
    private float dpi;
    private int fontGravity = Gravity.CENTER;
    /**
     * Empty for templates, otherwise the font's title placeholder; it is what separates user text
     * from placeholder text.
     */
    private String placeholderText = EMPTY_STRING;
    private boolean isTemplate = false;

    public CustomText(final Fonts font,
                      final Typeface typeface,
                      final TextView textView,
                      final int fontGravity,
                      final Boolean isTemplate) {
        this.font = font;
        this.textView = textView;
        textView.setTypeface(typeface);
        this.fontGravity = fontGravity;
        this.isTemplate = isTemplate;
        final MeasureHelper measureHelper = new MeasureHelper(textView.getContext());
        dpi = measureHelper.getScaledDensity();
        initPlaceholder();
        initVisibleText();
    }

    public Fonts getFont() {
        return font;
    }

    public void setFont(final Fonts font) {
        // Only when replacing an existing font, spacing above the new font's maximum is clamped
        // down and lower values are kept; for example, letter spacing 0.3 with a new maximum of
        // 0.2 becomes 0.2.
        if (this.font != null) {
            if (textView.getLineSpacingExtra() > font.getLineSpacing().getMaxValue()) {
                textView.setLineSpacing(font.getLineSpacing().getMaxValue(), 1f);
            }
            if (textView.getLetterSpacing() > font.getLetterSpacing().getMaxValue()) {
                textView.setLetterSpacing(font.getLetterSpacing().getMaxValue());
            }
        }
        // The check uses the old placeholder before it is recomputed. The font is assigned first
        // because initPlaceholder reads it, and size 100 matches what getTextSize reports for
        // empty text.
        if (getTextForEdit().isEmpty()) {
            this.font = font;
            initPlaceholder();
            textView.setTextSize(100f);
            textView.setText(placeholderText);
        }
        this.font = font;
    }

    public Bitmap getBitmapCustomText() {
        return BitmapUtils.drawTextInCenter(new DrawableTextModel(FULL_IMAGE_SIZE, FULL_IMAGE_SIZE, textView, fontGravity, dpi));
    }

    public TextView getTextView() {
        return textView;
    }

    public int getFontGravity() {
        return fontGravity;
    }

    public void setTextView(final TextView textView, final int gravity) {
        // Measuring with UNSPECIFIED specs lets the view take its natural size, and laying it out
        // at the origin gives it real bounds before it is stored.
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        this.textView = textView;
        this.fontGravity = gravity;
    }

    public String getTextForEdit() {
        if (textView != null) {
            final String text = textView.getText().toString().trim();
            // The match ignores case: with placeholder "Title", a view showing " title " yields an
            // empty result. Templates have an empty placeholder, so only blank text yields empty.
            if (!placeholderText.toLowerCase().equals(text.toLowerCase())) {
                return text;
            }
        }
        return EMPTY_STRING;
    }

    public float getTextSize() {
        // A non-template layer with nothing typed reports 100, the size setFont gives the
        // placeholder.
        if (getTextForEdit().isEmpty() && !isTemplate) {
            return 100;
        } else {
            return getScaledTextSize();
        }
    }

    private void initVisibleText() {
        final String visibleText = isTemplate ? textView.getText().toString() : PlaceholderFabric.getTitlePlaceholder(font);
        textView.setText(visibleText);
    }

    private float getScaledTextSize() {
        // Converts pixels to the scaled unit: 300 px at a scaledDensity of 3.0 gives 100.
        return textView.getTextSize() / textView.getResources().getDisplayMetrics().scaledDensity;
    }

    private void initPlaceholder() {
        placeholderText = isTemplate ? EMPTY_STRING : PlaceholderFabric.getTitlePlaceholder(font);
    }
}
