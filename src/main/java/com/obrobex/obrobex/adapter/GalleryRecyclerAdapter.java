/*
 * Lists a gallery button as the first cell, followed by thumbnails of image URIs loaded with
 * Picasso. updateGalleryAdapter rebuilds the list with a placeholder at index 0, so list indices
 * line up with adapter positions. Position 0 binds the button, which calls onGalleryClick, and
 * every other position loads its URI and reports taps through onItemClick. Until
 * updateGalleryAdapter runs the list is empty and nothing is shown.
 */
package com.obrobex.obrobex.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrobex.obrobex.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GalleryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private OnItemClick onItemClick;
    private OnGalleryClick onGalleryClick;
    private List<Uri> uriList = new ArrayList<>();
    /**
     * View type of position 0; every other position uses type 1, which onCreateViewHolder treats
     * as an image cell.
     */
    private static final int GALLERY = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved for onBindViewHolder, which needs it for resources and Picasso.
        context = parent.getContext();
        RecyclerView.ViewHolder vh;
        View v;
        switch (viewType) {
            case GALLERY:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.gallery_view, parent, false);
                vh = new GalleryHolder(v);
                return vh;

            default:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.gallery_image_view, parent, false);
                // The image layout's root must be an ImageView for this cast to succeed.
                vh = new ImageHolder((ImageView) v);
                return vh;
        }
    }

    public GalleryRecyclerAdapter(OnItemClick onItemClick, OnGalleryClick onGalleryClick) {
        this.onItemClick = onItemClick;
        this.onGalleryClick = onGalleryClick;
    }

    public void updateGalleryAdapter(List<Uri> list) {
        uriList.clear();
        // The placeholder is never loaded; it only shifts real entries by one. With two URIs the
        // count is 3, and positions 1 and 2 show those URIs.
        uriList.add(0, Uri.parse("Gallery"));
        uriList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return GALLERY;
            default:
                return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case GALLERY:
                GalleryHolder galleryHolder = (GalleryHolder) holder;
                galleryHolder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onGalleryClick.onGalleryClick();
                    }
                });
                break;
            default:
                final ImageHolder imageHolder = (ImageHolder) holder;
                imageHolder.v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reported position counts the gallery cell, so the first real image
                        // is reported as 1, not 0; the URI is read from the list at tap time.
                        onItemClick.onItemClick(uriList.get(position), position);
                    }
                });
                Uri filePath = uriList.get(position);
                // Each thumbnail is centre-cropped into a square whose side is this dimension in
                // pixels, and the launcher icon is shown if loading fails.
                int size = context.getResources().getDimensionPixelSize(R.dimen.material_component_thumbnail_gallery_height);
                Picasso.with(context)
                        .load(filePath)
                        .centerCrop()
                        .resize(size, size)
                        .error(R.mipmap.ic_launcher)
                        .into(imageHolder.v);
        }
    }

    @Override
    public int getItemCount() {
        return uriList.size();
    }

    public static class GalleryHolder extends RecyclerView.ViewHolder {
        private View button;

        public GalleryHolder(View v) {
            super(v);
            button = (View) v.findViewById(R.id.btn_gallery);
        }
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        private ImageView v;

        public ImageHolder(ImageView v) {
            super(v);
            this.v = v;
        }
    }

    public interface OnItemClick {
        void onItemClick(Uri position, int i);
    }

    public interface OnGalleryClick {
        void onGalleryClick();
    }
}
