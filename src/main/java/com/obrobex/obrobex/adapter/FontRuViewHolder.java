/*
 * Holds the text view of one font row; makeLetterSpacing sets its letter spacing from a dimension
 * resource on API 21 and later and leaves older versions unchanged, since setLetterSpacing does
 * not exist there.
 */
package com.obrobex.obrobex.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obrobex.obrobex.R;

public class FontRuViewHolder extends RecyclerView.ViewHolder {
    TextView textView;

    public FontRuViewHolder(View v) {
        super(v);
        textView = (TextView) v.findViewById(R.id.title_font_space);
    }

    public void makeLetterSpacing(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textView.setLetterSpacing(context.getResources().getDimension(R.dimen.material_component_font_letter_spacing));
        }
    }
}
