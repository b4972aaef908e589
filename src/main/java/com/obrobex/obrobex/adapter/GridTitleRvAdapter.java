/*
 * Shows one set's title images as a grid of square thumbnails, one cell per entry in the set's
 * title image list. onCreateViewHolder inflates a layout whose root is cast to SquareImageView.
 * onBindViewHolder loads the thumbnail for the set id and title image id through
 * FileStoreController and attaches new click and long-click listeners that keep the bound
 * position. At click time both listeners turn that position back into a title image id and pass
 * the set id and title id to the IOnTouchTitle callback.
 */
package com.obrobex.obrobex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.api.model.Sets;
import com.obrobex.obrobex.controller.FileStoreController;
import com.obrobex.obrobex.controller.IOnTouchTitle;
import com.obrobex.obrobex.database.supportModel.TitleImages;
import com.obrobex.obrobex.view.SquareImageView;

import java.util.List;

public class GridTitleRvAdapter extends RecyclerView.Adapter<TitleHolder> {

    private Context context;
    private Sets set;
    private IOnTouchTitle listener;

    public GridTitleRvAdapter(Context context, Sets set, IOnTouchTitle listener) {
        this.context = context;
        this.set = set;
        this.listener = listener;
    }

    @Override
    public TitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_view_titles, parent, false);
        // The root view of image_view_titles must be a SquareImageView; any other root type makes
        // this cast throw ClassCastException.
        TitleHolder titleHolder = new TitleHolder((SquareImageView) v);
        return titleHolder;
    }

    @Override
    public void onBindViewHolder(TitleHolder holder, final int position) {
        // Binding only happens for positions below getItemCount, which is the list size, so the
        // position is always a valid index into a non-null title image list.
        FileStoreController.getThumbFromMemory(context, set.getId(), set.getTitleImages().get(position).getId(), holder.view);
        // Holders are recycled, so new listeners are attached on every bind; the position they
        // keep must match the item now shown.
        holder.view.setOnClickListener(getOnClickTitleListener(position));
        holder.view.setOnLongClickListener(getOnLongClickTitleListener(position));
    }

    private View.OnLongClickListener getOnLongClickTitleListener(int position) {
        return new OnLongClickTitleListener(position);
    }

    private View.OnClickListener getOnClickTitleListener(final int position) {

        return new OnClickTitleListener(position);
    }

    @Override
    public int getItemCount() {
        // A null set and a null title list both give zero items, so an adapter built before its
        // data exists shows an empty grid instead of failing.
        int count = 0;
        if (set != null) {
            List<TitleImages> list = set.getTitleImages();
            if (list != null)
                count = list.size();
        }
        return count;
    }

    private class OnLongClickTitleListener implements View.OnLongClickListener {
        int position;

        public OnLongClickTitleListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so no click follows it. The pressed view is
            // passed on so the callback can anchor to it.
            listener.onLongListener(set.getId(), set.getTitleImages().get(position).getId(), v);
            return true;
        }
    }

    private class OnClickTitleListener implements View.OnClickListener {
        int position;

        public OnClickTitleListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            listener.onClickListener(set.getId(), set.getTitleImages().get(position).getId());

        }
    }
}
