/*
 * Shows the shop as a list of set cards built from three sources that can arrive in any order: the
 * set list, a map of owned sets, and prices keyed by product id. Each update method replaces or
 * extends its own state and calls notifyDataSetChanged. onBindViewHolder combines the three for
 * each card to choose the price label, the owned mark and the click actions. Buy clicks pass the
 * lower-cased product id to OnShopClickListener, and cover clicks pass the set id.
 */
package com.obrobex.obrobex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anjlab.android.iab.v3.SkuDetails;
import com.obrobex.obrobex.R;
import com.obrobex.obrobex.api.model.Sets;
import com.obrobex.obrobex.controller.FileStoreController;
import com.obrobex.obrobex.view.ShopListImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ShopRecyclerAdapter extends RecyclerView.Adapter<ShopRecyclerAdapter.SliderHolder> {

    private Context context;
    private List<Sets> list = new ArrayList<>();
    private static final String NEW_SET_CATEGORY = "new";
    private OnShopClickListener onShopClickListener;
    /**
     * Keyed by lower-cased product id; a true value marks a set the user owns.
     */
    private HashMap<String, Boolean> myOwnSets = new HashMap<>();
    /**
     * Price text keyed by the product id that billing reports. Entries are only ever added, so
     * each call to updateSetPrice keeps the prices from earlier calls.
     */
    private HashMap<String, String> setPrise = new HashMap<>();

    public interface OnShopClickListener {
        public void onBuyClick(String sku);

        public void onPreviewSetClick(int setId);
    }

    public ShopRecyclerAdapter(OnShopClickListener onShopClickListener) {
        this.onShopClickListener = onShopClickListener;
    }

    /**
     * Only sets whose isShown() is true are kept; hidden sets never reach the list.
     */
    public void updateSetShopData(List<Sets> list) {
        ArrayList<Sets> newList = new ArrayList<>();
        for (Sets set : list) {
            if (set.isShown())
                newList.add(set);
        }


        // Places sets in the "new" category first, then orders by order number.
        Collections.sort(newList, new Comparator<Sets>() {
            @Override
            public int compare(Sets o1, Sets o2) {
                int result = 0;
                if (o1.getCategory() != null && o1.getCategory().equals(NEW_SET_CATEGORY)) {
                    if (o2.getCategory() != null && o2.getCategory().equals(NEW_SET_CATEGORY))
                        result = o1.getOrderNumber() - o2.getOrderNumber();
                    else
                        result = -1;
                } else if (o2.getCategory() != null && o2.getCategory().equals(NEW_SET_CATEGORY))
                    result = 1;
                else
                    result = o1.getOrderNumber() - o2.getOrderNumber();
                return result;
            }


        });


        // Collections.sort is stable, so this pass by order number alone sets the final order, and
        // the earlier pass only decides ties. For example, two sets with order number 2, one "new"
        // and one not, keep the "new" set first.
        Collections.sort(newList, new Comparator<Sets>() {
            @Override
            public int compare(Sets o1, Sets o2) {
                return o1.getOrderNumber() - o2.getOrderNumber();
            }
        });


        this.list.clear();
        this.list = newList;

        notifyDataSetChanged();
    }

    public void updateMyOwnSetData(HashMap<String, Boolean> sets) {
        this.myOwnSets = sets;

        notifyDataSetChanged();
    }

    public void updateSetPrice(List<SkuDetails> skuDetailsList) {
        for (SkuDetails skuDetails : skuDetailsList) {
            // The price text is the numeric value followed directly by the currency code; for
            // example, 1.99 and USD give 1.99USD.
            setPrise.put(skuDetails.productId, String.valueOf(skuDetails.priceValue).concat(skuDetails.currency));
        }

        notifyDataSetChanged();
    }

    @Override
    public SliderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved for onBindViewHolder, which reads string resources and loads images with it.
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shop_view, parent, false);
        SliderHolder slideHolder = new SliderHolder(v);
        return slideHolder;
    }


    @Override
    public void onBindViewHolder(final SliderHolder holder, int position) {
        final Sets set = list.get(position);
        final String setId;
        // A set without a product id is treated as free and shows the free label.
        if (set.getProductId() == null)
            setId = null;
        else
            setId = set.getProductId().toLowerCase();

        FileStoreController.loadScreenWidthImageToImageView(context, set.getCoverImage(), holder.imageView);

        if (setId == null) {
            holder.textView.setText(context.getResources().getString(R.string.price_free));
        } else {
            // Until prices arrive the card shows the price-absent label; the next updateSetPrice
            // rebinds the card with the real price.
            if (!setPrise.isEmpty() && setPrise.containsKey(setId)) {
                holder.textView.setText(setPrise.get(setId));
            } else
                holder.textView.setText(context.getResources().getString(R.string.price_absent));


            holder.ivMySet.setVisibility(View.GONE);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShopClickListener.onBuyClick(setId);
                }
            });

        }
        // An entry of true clears the price text and shows the owned mark; when there is no entry,
        // the mark is hidden.
        if (!myOwnSets.isEmpty() && myOwnSets.containsKey(setId)) {
            if (myOwnSets.get(setId)) {

                holder.textView.setText("");
                holder.ivMySet.setVisibility(View.VISIBLE);
            }
        } else
            holder.ivMySet.setVisibility(View.GONE);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previews open by set id, read from the bound set, so free sets can be previewed
                // too.
                onShopClickListener.onPreviewSetClick(set.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class SliderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.shop_img)
        ShopListImageView imageView;
        @BindView(R.id.shop_txt)
        TextView textView;
        @BindView(R.id.iv_my_set)
        ImageView ivMySet;

        public SliderHolder(View itemView) {
            super(itemView);

            // Fills the three annotated fields with this row's views.
            ButterKnife.bind(this, itemView);
        }
    }
}
