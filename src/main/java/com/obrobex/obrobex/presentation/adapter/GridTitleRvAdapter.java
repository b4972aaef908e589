/*
 * Shows the title images of one Sets object as square image views. setData swaps in a new set and
 * redraws. Each bind asks FileStoreController to load the thumbnail for the set ID and image ID
 * into the view, and clicks and long clicks report those same two IDs to IOnTouchTitle.
 */
package com.obrobex.obrobex.presentation.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.data.api.model.Sets;
import com.obrobex.obrobex.data.database.supportModel.TitleImages;
import com.obrobex.obrobex.domain.controller.FileStoreController;
import com.obrobex.obrobex.domain.intefraces.IOnTouchTitle;
import com.obrobex.obrobex.presentation.adapter.viewholder.TitleHolder;
import com.obrobex.obrobex.presentation.view.SquareImageView;

import java.util.List;

public class GridTitleRvAdapter extends RecyclerView.Adapter<TitleHolder> {

    /**
     * Stays null until setData is called, and getItemCount reports zero while it is, so no bind
     * runs without a set.
     */
    private Sets set;
    @NonNull
    private final IOnTouchTitle listener;
    private final FileStoreController fileStoreController;

    public GridTitleRvAdapter(@NonNull IOnTouchTitle listener, FileStoreController fileStoreController) {
        super();
        this.listener = listener;
        this.fileStoreController = fileStoreController;
    }

    public void setData(Sets set) {
        this.set = set;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public TitleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_view_titles, parent, false);
        // The layout's root must be a SquareImageView, or this cast fails.
        return new TitleHolder((SquareImageView) view);
    }

    @Override
    public void onBindViewHolder(TitleHolder holder, int position) {
        List<TitleImages> titleImageList = set.getTitleImages();
        // A thumbnail is addressed by set ID plus image ID, the same pair that is passed to the
        // listener.
        fileStoreController.loadThumbFromMemory(
                set.getId(),
                titleImageList.get(position).getId(),
                holder.view
        );
        holder.view.setOnClickListener(view -> {
            listener.onClickListener(
                    set.getId(),
                    titleImageList.get(position).getId()
            );
        });
        holder.view.setOnLongClickListener(view -> {
            // The listener's return value decides whether the long click is consumed.
            return listener.onLongClickListener(
                    set.getId(),
                    titleImageList.get(position).getId(),
                    view
            );
        });
    }

    @Override
    public int getItemCount() {
        List<TitleImages> titleImageList = set != null ? set.getTitleImages() : null;
        // No set yet, or a null title list, counts as empty.
        return titleImageList != null
                ? titleImageList.size() : 0;

    }

}
