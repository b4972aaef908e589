/*
 * Feeds a RecyclerView menu where position 0 is a fixed shop button and each later position shows
 * one Sets name. The constructor and updateData both rebuild setsList as the single placeholder
 * from btnItems followed by the given sets, so each incoming set sits one position higher than in
 * the caller's list. setSelector stores a highlighted position and rebinds every row. Clicks go to
 * the listener: onShopClick for position 0 and onTitleClick with the adapter position otherwise.
 */
package com.obrobex.obrobex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.api.model.Sets;

import java.util.ArrayList;
import java.util.List;

public class TextTitleAdapter extends RecyclerView.Adapter<TextTitleAdapter.ViewHolder> {

    /**
     * Holds btnItems' placeholder first, then the caller's sets; the caller's list is copied in,
     * so its later changes show only after updateData.
     */
    private List<Sets> setsList = new ArrayList<>();
    private List<Sets> btnItems = new ArrayList<>();
    /**
     * Captured in onCreateViewHolder and used in onBindViewHolder to load the shop icon.
     */
    private Context context;
    private IonRecViewTitlesMenuClick listener;
    private int pos;

    private static final int SHOP_POSITION = 0;
    private static final int CLOCK_POSITION = 1;

    public TextTitleAdapter(List<Sets> setsList, IonRecViewTitlesMenuClick listener) {
        this.btnItems.add(new Sets());
        this.setsList.addAll(btnItems);
        this.setsList.addAll(setsList);
        this.listener = listener;
    }

    public void updateData(List<Sets> setsList) {
        this.setsList.clear();
        this.setsList.addAll(btnItems);
        this.setsList.addAll(setsList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_view, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    public void setSelector(int position) {
        this.pos = position;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return setsList.get(position).getId();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Drawable ico = null;
        final Sets set = setsList.get(position);
        // Position 0 gets the shop icon and empty text; every other row gets its set's name and no
        // icon.
        switch(position){
            case SHOP_POSITION:
                holder.tvMenuText.setText("");
                ico = context.getResources().getDrawable(R.drawable.ic_bag_inactive);
                break;
            default:
                if(set != null){
                    holder.tvMenuText.setText(set.getName());
                }

        }

        // ico stays null for title rows, which clears an icon left on a recycled shop row.
        holder.ivMenuIcon.setImageDrawable(ico);

        // The pos > 0 test keeps the shop row unhighlighted even after setSelector(0); e.g.
        // setSelector(3) highlights the caller's third set, which sits at adapter position 3.
        if(pos == position && pos > 0){
            holder.itemView.setBackgroundResource(R.color.charcoal_grey);
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the bind-time value captured by this listener; title clicks pass it
                // unchanged, so the caller's first set reports 1, not 0.
                switch(position){
                    case SHOP_POSITION:
                        listener.onShopClick();
                        break;
                    default:
                        listener.onTitleClick(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return setsList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivMenuIcon;
        public TextView tvMenuText;

        public ViewHolder(View v) {
            super(v);

            ivMenuIcon = (ImageView) v.findViewById(R.id.iv_menu_icon);
            tvMenuText = (TextView) v.findViewById(R.id.tv_menu_name);
        }
    }

    public interface IonRecViewTitlesMenuClick {
        void onShopClick();
        void onTitleClick(int setId);
        void onClockClick();
    }
}
