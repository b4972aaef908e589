/*
 * Shows a color-picker list in which position 0 is a pipet button and positions 1 onward are
 * swatches, one per entry of a fixed palette of color resource IDs. A single
 * selectedColorPosition, shared by both holder types and the public setters, decides which item is
 * drawn as selected. Swatch and pipet clicks update it, rebind every item and report to the
 * OnItemClickListener. The pipet holder is kept from onCreateViewHolder so that unselectPipetIcon
 * and setPipetColor can reach it, so the pipet row must have been created before either is called.
 */
package com.obrobex.obrobex.presentation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.presentation.adapter.viewholder.ColorHolder;
import com.obrobex.obrobex.presentation.adapter.viewholder.PipetHolder;

public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * PIPET_POSITION is both the pipet's view type and its adapter position 0, while
     * COLOR_ITEM_POSITION is only a view type.
     */
    private static final int PIPET_POSITION = 0;
    private static final int COLOR_ITEM_POSITION = 1;
    private static final int NO_FOCUS_POSITION = -1;
    /**
     * Holds color resource IDs, not color values, and the swatch at adapter position p shows
     * colorList[p - 1].
     */
    private int[] colorList = new int[]{
            R.color.white,
            R.color.black,
            R.color.grey,
            R.color.light_mauve,
            R.color.dusky_rose,
            R.color.grape_purple,
            R.color.lipstick,
            R.color.tomato,
            R.color.tomato_two,
            R.color.bright_orange,
            R.color.squash,
            R.color.sun_yellow,
            R.color.sandy_yellow,
            R.color.light_sage,
            R.color.kiwi_green,
            R.color.sap_green,
            R.color.navy_green,
            R.color.blue_green,
            R.color.dusty_blue,
            R.color.seafoam_blue,
            R.color.bright_aqua,
            R.color.neon_blue,
            R.color.windows_blue,
            R.color.dusk_blue,
            R.color.azure,
            R.color.electric_blue,
            R.color.rich_blue,
            R.color.royal_blue,
            R.color.darkish_purple,
            R.color.lightish_purple,
            R.color.violet,
            R.color.vivid_purple
    };

    /**
     * Adapter position of the highlighted item: 0 for the pipet, 1 to colorList.length for a
     * swatch, or -1 for none.
     */
    private int selectedColorPosition = NO_FOCUS_POSITION;

    private Context context;
    @NonNull
    private OnItemClickListener chooseColorListener;
    private PipetHolder pipetHolder;

    public interface OnItemClickListener {
        void onChooseColor(int colorId);

        void onPipetClick(boolean isSelect);
    }

    public ColorAdapter(@NonNull OnItemClickListener chooseColorListener) {
        this.chooseColorListener = chooseColorListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keeps the parent's context for the color lookups in onBindViewHolder.
        context = parent.getContext();
        if (viewType == PIPET_POSITION) {
            pipetHolder = new PipetHolder(LayoutInflater.from(context)
                    .inflate(R.layout.pipet_view, parent, false));
            return pipetHolder;
        }
        return new ColorHolder(LayoutInflater.from(context)
                .inflate(R.layout.circle_view, parent, false), chooseColorListener);
    }

    /**
     * Takes a color resource ID, not a position. For example, R.color.grey at index 2 gives
     * position 3, and an ID that is not in the palette clears the selection.
     */
    public void setSelectedColorPosition(int colorId) {
        int selectedPosition = NO_FOCUS_POSITION;
        for (int i = 0; i < colorList.length; i++) {
            if (colorList[i] == colorId) {
                // the pipet occupies the first adapter position
                selectedPosition = i + 1;
                break;
            }
        }
        selectedColorPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Acts only when the pipet is the current selection, and otherwise leaves a swatch selection
     * untouched.
     */
    public void unselectPipetIcon() {
        if (selectedColorPosition == PIPET_POSITION) {
            pipetHolder.selectButton(false);
            selectedColorPosition = NO_FOCUS_POSITION;
        }
    }

    public void setPipetColor(int availableColor) {
        pipetHolder.setColor(availableColor);
    }

    public int getSelectedColorPosition() {
        return selectedColorPosition;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == COLOR_ITEM_POSITION) {
            ColorHolder colorViewHolder = (ColorHolder) viewHolder;
            // Shifts by one because the pipet takes position 0, and getColor turns the resource ID
            // into the color value used for the tint.
            final int colorId = colorList[position - 1];
            colorViewHolder.circle.setColorFilter(context.getResources().getColor(colorId));
            colorViewHolder.background.setSelected(selectedColorPosition == position);

            // The click records this swatch as selected and rebinds everything so the old
            // highlight disappears. It then clears the pipet's color and reports the resource ID.
            colorViewHolder.itemView.setOnClickListener(view -> {
                selectedColorPosition = position;
                notifyDataSetChanged();
                pipetHolder.cleanColor();
                chooseColorListener.onChooseColor(colorId);
            });
        } else {
            PipetHolder pipetViewHolder = (PipetHolder) viewHolder;
            pipetViewHolder.selectButton(selectedColorPosition == position);

            pipetViewHolder.setOnClickListener(view -> {
                // The state read from the pipet holder decides the outcome: selected makes the
                // pipet the selection, and unselected clears it. Either way the listener receives
                // that state.
                boolean isSelect = pipetViewHolder.isSelectButton();
                if (isSelect == false) {
                    selectedColorPosition = NO_FOCUS_POSITION;
                } else {
                    selectedColorPosition = PIPET_POSITION;
                }
                notifyDataSetChanged();
                chooseColorListener.onPipetClick(isSelect);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Adds one item for the pipet, so the 32 palette colors give a count of 33.
        return colorList.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return PIPET_POSITION;
        } else {
            return COLOR_ITEM_POSITION;
        }
    }
}
