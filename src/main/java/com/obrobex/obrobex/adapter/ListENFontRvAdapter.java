/*
 * Lists font preview images and tracks a single selected position, which starts at 0. The selected
 * row hides its fontBg overlay and every other row shows it. A tap or a call to setSelectPosition
 * moves the selection, asks for a rebind of the old and new rows so only those two redraw, and
 * reports the new position to the IOnTouchTitle listener when one is set.
 */
package com.obrobex.obrobex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.api.model.Fonts;
import com.obrobex.obrobex.controller.FileStoreController;

import java.util.List;

public class ListENFontRvAdapter extends RecyclerView.Adapter<FontListHolder> {
    private List<Fonts> fontList;
    private IOnTouchTitle listener;
    /**
     * Index of the highlighted font; 0 means the first font counts as selected before any tap.
     */
    private int selectPosition = 0;

    public interface IOnTouchTitle {
        public void onClickListener(int position);
    }

    public ListENFontRvAdapter(List<Fonts> fonts, IOnTouchTitle listener) {
        this.fontList = fonts;
        this.listener = listener;
    }

    @Override
    public FontListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_view_fonts, parent, false);
        FontListHolder fontListHolder = new FontListHolder(v);
        return fontListHolder;
    }

    @Override
    public void onBindViewHolder(FontListHolder holder, final int position) {
        FileStoreController.getThumbFonts(fontList.get(position).getPreviewImage(), holder.fontView);
        // The overlay marks unselected rows, so hiding it on the selected row is what makes the
        // selection visible.
        if (selectPosition == position) {
            holder.fontBg.setVisibility(View.GONE);
        } else {
            holder.fontBg.setVisibility(View.VISIBLE);
        }

        holder.fontView.setOnClickListener(getOnClickFontListener(position));
    }

    private View.OnClickListener getOnClickFontListener(int position) {

        return new OnClickFontItem(position);
    }

    @Override
    public int getItemCount() {
        return fontList.size();
    }

    /**
     * Lets code choose the font, for example to restore a saved choice. With the selection at 0,
     * setSelectPosition(3) rebinds rows 3 and 0 and then notifies the listener with 3.
     */
    public void setSelectPosition(int position) {
        int predPosition = this.selectPosition;
        this.selectPosition = position;
        notifyItemChanged(this.selectPosition);
        notifyItemChanged(predPosition);
        this.selectPosition = position;
        if (listener != null)
            listener.onClickListener(this.selectPosition);
    }


    private class OnClickFontItem implements View.OnClickListener {

        int fontPosition;

        public OnClickFontItem(int fontPosition) {
            this.fontPosition = fontPosition;
        }

        @Override
        public void onClick(View v) {
            int predPosition = selectPosition;
            selectPosition = fontPosition;
            // Both rows must be rebound: if the old row were skipped, two rows would be left
            // without the overlay. Tapping the row that is already selected rebinds it twice and
            // changes nothing visible.
            notifyItemChanged(predPosition);
            notifyItemChanged(selectPosition);
            if (listener != null)
                listener.onClickListener(selectPosition);

        }
    }


}
