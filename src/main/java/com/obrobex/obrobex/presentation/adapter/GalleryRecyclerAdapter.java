/*
 * Lists image URIs after a leading gallery button. updateGalleryAdapter rebuilds the backing list
 * with a placeholder URI at index 0, so adapter positions match list indexes and position 0 gets
 * the button's view type. Button clicks go to OnGalleryClick, and image clicks go to OnItemClick
 * with the URI and its position. Images are loaded with Glide.
 */
package com.obrobex.obrobex.presentation.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrobex.obrobex.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class GalleryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String GALLERY_TITLE = "Gallery";
    private static final int GALLERY_POSITION = 0;
    private OnItemClick onItemClick;
    private OnGalleryClick onGalleryClick;
    /**
     * Once updateGalleryAdapter has run, index 0 holds the placeholder. Before that the list is
     * empty and nothing is shown.
     */
    private List<Uri> uriList = new ArrayList<>();


    public interface OnItemClick {
        void onItemClick(Uri uri, int position);
    }

    public interface OnGalleryClick {
        void onGalleryClick();
    }

    /**
     * Expects the inflated layout's root view to be an ImageView.
     */
    public static class ImageHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ImageHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

    public static class GalleryHolder extends RecyclerView.ViewHolder {
        private View button;

        public GalleryHolder(View view) {
            super(view);
            button = view.findViewById(R.id.btn_gallery);
        }
    }

    public GalleryRecyclerAdapter(OnItemClick onItemClick, OnGalleryClick onGalleryClick) {
        this.onItemClick = onItemClick;
        this.onGalleryClick = onGalleryClick;
    }

    /**
     * The caller's URIs are copied into the internal list, so later changes to the caller's list
     * do not reach the adapter. An empty list leaves only the button.
     */
    public void updateGalleryAdapter(List<Uri> uriList) {
        this.uriList.clear();
        // placeholder entry for the gallery button
        this.uriList.add(GALLERY_POSITION, Uri.parse(GALLERY_TITLE));
        this.uriList.addAll(uriList);
        notifyDataSetChanged();
    }

    /**
     * Leaves only the gallery button.
     */
    public void allowGalleryButton() {
        updateGalleryAdapter(new ArrayList<Uri>());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case GALLERY_POSITION:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.gallery_view, parent, false);
                return new GalleryHolder(view);
            default:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.gallery_image_view, parent, false);
                // The cast fails as soon as the holder is created if the layout root is not an
                // ImageView.
                return new ImageHolder((ImageView) view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == GALLERY_POSITION) {
            final GalleryHolder galleryHolder = (GalleryHolder) viewHolder;
            galleryHolder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onGalleryClick.onGalleryClick();
                }
            });
        } else {
            ImageHolder imageHolder = (ImageHolder) viewHolder;
            imageHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URI is read from the list when the click happens, using the position
                    // captured at bind time.
                    onItemClick.onItemClick(uriList.get(position), position);
                }
            });
            Uri uri = uriList.get(position);
            // override with a single value sizes the request to a square of that many pixels,
            // centerCrop fills the square, and a failed load shows the placeholder icon.
            int imageHeight = viewHolder.itemView.getResources()
                    .getDimensionPixelSize(R.dimen.material_component_thumbnail_gallery_height);
            Glide.with(viewHolder.itemView.getContext())
                    .load(uri)
                    .apply(new RequestOptions().override(imageHeight).centerCrop().error(R.drawable.ic_placeholder_gallery_icon))
                    .into(imageHolder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return uriList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position other than 0 maps to view type 1, which onCreateViewHolder's default
        // branch inflates as an image.
        if (position != GALLERY_POSITION) {
            return 1;
        }
        return GALLERY_POSITION;
    }
}
