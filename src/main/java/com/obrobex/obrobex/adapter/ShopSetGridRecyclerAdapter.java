/*
 * A BaseAdapter that shows the thumbnails of one set's title images in a grid. getView reuses
 * convertView and the holder stored in its tag. When the set is marked downloaded it loads each
 * thumbnail from stored files, otherwise from the title image's thumbnail string. Raw touch events
 * on each thumbnail go to OnGridTitleClickListener with their position, and the listener's return
 * value decides whether the touch is consumed.
 */
package com.obrobex.obrobex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.api.model.Sets;
import com.obrobex.obrobex.controller.FileStoreController;
import com.obrobex.obrobex.database.supportModel.TitleImages;
import com.obrobex.obrobex.util.Logger;
import com.obrobex.obrobex.view.SquareImageView;

public class ShopSetGridRecyclerAdapter extends BaseAdapter {


    private Context context;
    private Sets set;
    private OnGridTitleClickListener onGridTitleClickListener;
    /**
     * Picks the image source: true loads the stored thumbnail by set id and title id, false loads
     * the thumbnail string of the title image.
     */
    private boolean isDownloadedSet;

    public interface OnGridTitleClickListener {

        public boolean onTouchListener(int position, View v, MotionEvent event);
    }

    public ShopSetGridRecyclerAdapter(OnGridTitleClickListener onGridTitleClickListener, Sets set, boolean isDownloadedSet) {
        this.onGridTitleClickListener = onGridTitleClickListener;
        this.set = set;
        this.isDownloadedSet = isDownloadedSet;

    }

    public int getCount() {
        // Needs a non-null set with a non-null title image list; an empty list gives an empty
        // grid.
        return set.getTitleImages().size();
    }

    public String getItem(int position) {
        return set.getTitleImages().get(position).getThumbNails();
    }

    public long getItemId(int position) {
        // The item id is the title image id, widened to long.
        return set.getTitleImages().get(position).getId();
    }

    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        this.context = viewGroup.getContext();
        SliderHolder holder;
        // A null convertView means there is no row to recycle, so a view is inflated and its
        // holder stored in the tag. Recycled views get the holder back from the tag without
        // another findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.shop_set_grid_view, viewGroup, false);
            holder = new SliderHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SliderHolder) convertView.getTag();
        }

        if (isDownloadedSet) {
            FileStoreController.getThumbFromMemory(context, set.getId(), getTitleId(position), holder.iv);
        } else {
            String SliderImage = getTitleGridThumbnail(position);
            FileStoreController.loadImage(SliderImage, holder.iv);
        }

        // A new touch listener is attached on each call so that the position it keeps matches the
        // row now shown.
        holder.iv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger.i("onTouch", "position " + position);
                // If the callback returns true it consumes the gesture; if it returns false, the
                // view goes on handling the touch.
                return onGridTitleClickListener.onTouchListener(position, v, event);
            }
        });

        return convertView;

    }

    private String getTitleGridThumbnail(int position) {
        return set.getTitleImages().get(position).getThumbNails();
    }

    private int getTitleId(int position) {
        return set.getTitleImages().get(position).getId();
    }


    private static class SliderHolder {
        SquareImageView iv;

        public SliderHolder(View v) {
            iv = (SquareImageView) v.findViewById(R.id.iv_thumb);
        }
    }
}
