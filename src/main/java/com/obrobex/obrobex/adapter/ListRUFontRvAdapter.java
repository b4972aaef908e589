/*
 * Lists font previews with one extra view type: the item whose position equals the size passed to
 * the constructor is a divider row using title_font_divider, and every other position is a font
 * row. Font rows bind a preview image, show or hide the fontBg overlay depending on whether they
 * hold the selected position, and pass taps to the listener. The Context is saved in
 * onCreateViewHolder and later handed to the divider holder.
 */
package com.obrobex.obrobex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.api.model.Fonts;
import com.obrobex.obrobex.controller.FileStoreController;

import java.util.List;

public class ListRUFontRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Fonts> fontList;
    private IOnTouchTitle listener;
    private int selectPosition = 0;
    /**
     * Position of the divider row. For example, size 5 makes position 5 the divider and every
     * other position a font row.
     */
    int size;
    private static final int FONT_ITEM = 2;
    public static final int DIVIDER_ITEM = 1;


    public interface IOnTouchTitle {
        public void onClickListener(int position);
    }

    public ListRUFontRvAdapter(List<Fonts> fonts, int size, IOnTouchTitle listener) {
        this.fontList = fonts;
        this.size = size;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved for onBindViewHolder, which needs a Context to set the divider's letter spacing; a
        // holder is always created before it can be bound.
        context = parent.getContext();
        View v;
        RecyclerView.ViewHolder recyclerViewHolder;
        if (viewType == FONT_ITEM) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.image_view_fonts, parent, false);
            recyclerViewHolder = new FontListHolder(v);


        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.title_font_divider, parent, false);
            recyclerViewHolder = new FontRuViewHolder(v);
        }

        return recyclerViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // At most one position can be the divider. A size at or beyond the item count, or a
        // negative size, means no divider appears.
        return position == size ? DIVIDER_ITEM : FONT_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The view type picks the branch and the instanceof checks guard the casts, so a holder of
        // the wrong class is left unbound instead of throwing.
        if (getItemViewType(position) == DIVIDER_ITEM) {
            if (holder instanceof FontRuViewHolder)
                ((FontRuViewHolder) holder).makeLetterSpacing(context);

        } else {

            if (holder instanceof FontListHolder) {
                // Font rows use the adapter position itself as the index into fontList.
                FileStoreController.getThumbFonts(fontList.get(position).getPreviewImage(), ((FontListHolder) holder).fontView);
                if (selectPosition == position) {
                    ((FontListHolder) holder).fontBg.setVisibility(View.GONE);
                } else {
                    ((FontListHolder) holder).fontBg.setVisibility(View.VISIBLE);
                }
                ((FontListHolder) holder).fontView.setOnClickListener(getOnClickFontListener(position));


            }
        }
    }


    private View.OnClickListener getOnClickFontListener(int position) {

        return new OnClickFontItem(position);
    }

    @Override
    public int getItemCount() {
        return fontList.size();
    }

    /**
     * Same flow as a tap, but started by code: the new and previous rows are rebound and the
     * listener receives the new position.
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
            // Each call only marks a row for rebinding, so the order of these two calls has no
            // effect on the result.
            notifyItemChanged(selectPosition);
            notifyItemChanged(predPosition);
            if (listener != null)
                listener.onClickListener(selectPosition);
        }
    }

}
