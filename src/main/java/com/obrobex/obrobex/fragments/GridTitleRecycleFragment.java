/*
 * Shows the title images of one set as a four-column grid, passing touches to the hosting
 * activity. The set id travels through the fragment arguments: newInstance stores it with
 * ArgsBuilder, and getCurrentSetId reads it back. onActivityCreated then asks the presenter for
 * that set and hands it to the grid adapter. onAttach, which the fragment lifecycle runs before
 * onActivityCreated, captures the host as the touch listener, so the adapter always receives a
 * non-null listener.
 */
package com.obrobex.obrobex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.adapter.GridTitleRvAdapter;
import com.obrobex.obrobex.api.model.Sets;
import com.obrobex.obrobex.base.BaseFragment;
import com.obrobex.obrobex.controller.IOnTouchTitle;
import com.obrobex.obrobex.controller.Storage;
import com.obrobex.obrobex.dagger.components.ManagerComponents;
import com.obrobex.obrobex.presenters.TitlesEditFragmentPresenter;

import javax.inject.Inject;

public class GridTitleRecycleFragment extends BaseFragment {

    private static final String ITEM_ID = "set_id";
    private static final int COLUMN_NUMBER = 4;

    @Inject
    TitlesEditFragmentPresenter titlesEditPresenter;
    @Inject
    Storage storage;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private IOnTouchTitle listener;


    /**
     * Only the layout is chosen here; the RecyclerView bound from it is used in onActivityCreated.
     */
    @Override
    public void setSettings(Settings settings) {
        settings.layout = R.layout.recycler_view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must be attached before getItemWithId is called on the next lines, and it
        // must already be injected through injectView.
        titlesEditPresenter.attachView(this);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), COLUMN_NUMBER));
        recyclerView.setAdapter(new GridTitleRvAdapter(getActivity(), titlesEditPresenter.getItemWithId(Sets.class, getCurrentSetId()), listener));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (IOnTouchTitle)context;
        } catch (ClassCastException ex) {
            throw new ClassCastException(context.toString() + " must implement IOnTouchTitle");
        }
    }


    /**
     * Requires the fragment to have been built by newInstance; getArguments is null otherwise, and
     * a Bundle without the key yields 0.
     */
    private int getCurrentSetId() {
        return getArguments().getInt(ITEM_ID);
    }

    public static Fragment newInstance(@NonNull ArgsBuilder args) {
        GridTitleRecycleFragment fragment = new GridTitleRecycleFragment();
        fragment.setArguments(args.build());
        return fragment;
    }

    public static class ArgsBuilder {
        private int setId;

        /**
         * The value given here becomes the set id that getCurrentSetId reads; if this is never
         * called, the id stays 0.
         */
        public GridTitleRecycleFragment.ArgsBuilder appendKey(int position) {
            this.setId = position;
            return this;
        }

        protected Bundle build() {
            Bundle bundle = new Bundle();
            bundle.putInt(ITEM_ID, setId);
            return bundle;
        }
    }

    @Override
    public void injectView(ManagerComponents.ObroBexComponent component) {
        component.inject(this);
    }
}
