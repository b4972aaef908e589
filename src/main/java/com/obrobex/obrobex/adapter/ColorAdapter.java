/*
 * Shows a fixed palette of colour resources as tinted circles in a RecyclerView. Tapping a circle
 * records its position, sends the resolved colour to the ZoomView through setColorTitle and
 * rebinds every row so only that row gets the charcoal highlight; resetFocus clears the highlight
 * without touching the ZoomView.
 */
package com.obrobex.obrobex.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.view.ZoomView;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {
    private static final int NO_FOCUS_POSITION = -1;
    private ZoomView img;
    /**
     * Holds an adapter position, not a colour; -1 (NO_FOCUS_POSITION) means no row is highlighted.
     */
    private int selectedColor = -1;
    private Context context;
    /**
     * Colour resource ids, one per row; getItemCount returns this array's length of 32.
     */
    private int[] mDataset = {
            R.color.white, R.color.black, R.color.grey,
            R.color.light_mauve, R.color.dusky_rose, R.color.grape_purple, R.color.lipstick, R.color.tomato,
            R.color.tomato_two, R.color.bright_orange, R.color.squash, R.color.sun_yellow, R.color.sandy_yellow,
            R.color.light_sage, R.color.kiwi_green, R.color.sap_green, R.color.navy_green, R.color.blue_green,
            R.color.dusty_blue, R.color.seafoam_blue, R.color.bright_aqua, R.color.neon_blue,
            R.color.windows_blue, R.color.dusk_blue, R.color.azure, R.color.electric_blue,
            R.color.rich_blue, R.color.royal_blue, R.color.darkish_purple, R.color.lightish_purple,
            R.color.violet, R.color.vivid_purple
    };

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView circle;
        public View background;

        public ViewHolder(View v) {
            super(v);
            background = v;
            circle = (ImageView) v.findViewById(R.id.color_circle);
        }
    }

    public ColorAdapter(ZoomView img) {
        this.img = img;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is captured here and used by onBindViewHolder, which RecyclerView calls only
        // after a holder exists.
        context = parent.getContext();
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.circle_view, parent, false);
        return new ViewHolder(v);
    }

    public void resetFocus() {
        selectedColor = NO_FOCUS_POSITION;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Resources res = context.getResources();
        final int primaryColor = mDataset[position];
        int color;
        // From API 23 the theme-aware getColor is called with a null theme; older versions use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = res.getColor(primaryColor, null);
        } else {
            color = res.getColor(primaryColor);
        }
        holder.circle.setColorFilter(color);

        if (selectedColor == position) {
            holder.background.setBackgroundResource(R.color.charcoal_grey);
        } else {
            // Colour 0 is fully transparent, clearing a highlight left on a reused view.
            holder.background.setBackgroundColor(0);
        }
        final int clickColor = color;
        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time. Tapping row 1 (black) sets
                // selectedColor to 1, passes black's colour int to the ZoomView, and the full
                // rebind paints row 1 charcoal and every other row transparent.
                selectedColor = position;
                img.setColorTitle(clickColor);
                ColorAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataset.length;
    }
}
