package com.obrobex.obrobex.presentation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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

/**
 * Grid of title thumbnails for one set. Each cell shows the stored thumb for the set id and its
 * title image id.
 */
public class GridTitleRvAdapter extends RecyclerView.Adapter<TitleHolder> {

    @NonNull
    private final Sets set;
    @NonNull
    private final IOnTouchTitle listener;
    private Context context;

    public GridTitleRvAdapter(Context context, @NonNull Sets set, @NonNull IOnTouchTitle listener) {
        super();
        this.context = context;
        this.set = set;
        this.listener = listener;
    }

    @Override
    @NonNull
    public TitleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_view_titles, parent, false);
        return new TitleHolder((SquareImageView) view);
    }

    @Override
    public void onBindViewHolder(TitleHolder holder, int position) {
        // The list is read on every bind, so changes to the set's images appear after a notify.
        List<TitleImages> titleImageList = set.getTitleImages();
        FileStoreController.getThumbFromMemory(
                context,
                set.getId(),
                titleImageList.get(position).getId(),
                holder.view
        );
        // Click callbacks look up the id when clicked, using the bound position.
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
        List<TitleImages> titleImageList = set.getTitleImages();
        // A null title list counts as empty.
        return titleImageList != null
                ? titleImageList.size() : 0;

    }

}
